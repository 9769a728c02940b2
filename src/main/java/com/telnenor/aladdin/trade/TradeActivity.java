/*
 * Shows the user's trade log as a paged, pull-to-refresh list under a header of balance figures,
 * and keeps it in step with the logged-in account. Every network request ends in a callback that
 * posts the response to one handler under a message code. All view updates therefore happen in
 * handleMessage: a first load, a pull refresh and a load-more of the log, plus a separate totals
 * request. The fields page, total and tradeLogList are shared by those branches. onResume compares
 * the account with the user remembered earlier, and reloads or blanks the screen when it has
 * changed.
 */
package com.telnenor.aladdin.trade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.decoder.CommonDecoder;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.ui.BaseActivity;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.ui.view.pagingView.PagingListView;
import com.telnenor.aladdin.trade.adapter.TradeLogItemAdapter;
import com.telnenor.aladdin.trade.model.TradeLog;
import com.telnenor.aladdin.trade.model.TradeTotal;
import com.telnenor.aladdin.trade.network.TradeDecoder;
import com.telnenor.aladdin.trade.network.TradeNet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telnenor.aladdin.app.ui.view.PullToRefreshPagingListView;

import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class TradeActivity extends BaseActivity {

    /**
     * Each case first casts msg.obj to the MtopResponse that the matching request's callback
     * attached. The three log cases check errors in the same order (expired session, network,
     * grouped system and SDK errors, else the server's own message) but report them in different
     * places.
     */
    private MGBHandler<TradeActivity> handler = new MGBHandler<>(this, new MGBHandlerListener() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A full load replaces the list and adapter and resets page to 1. On failure the
                // list stays hidden and the info text shows the reason, and tapping that text
                // retries.
                case HANDLER_DATA_LOAD:
                    titleTv.setClickable(true);
                    tradeLogInfoPb.setVisibility(View.GONE);
                    MtopResponse mtopResponse = (MtopResponse) msg.obj;
                    if (mtopResponse.isApiSuccess()) {
                        tradeLogListview.setVisibility(View.VISIBLE);
                        tradeLogList = TradeDecoder.decodeTradeLogListFromJson(mtopResponse.getDataJsonObject());
                        // A new adapter is built rather than notifying the old one, because
                        // tradeLogList now points at a freshly decoded list.
                        tradeLogItemAdapter = new TradeLogItemAdapter(mContext, tradeLogList);
                        tradeLogListview.getRefreshableView().setAdapter(tradeLogItemAdapter);
                        total = CommonDecoder.decodeTotalFromJson(mtopResponse.getDataJsonObject());
                        page = 1;
                        // Tells the paging list whether another page may exist, using the total
                        // decoded from this same response.
                        tradeLogListview.getRefreshableView().loadFinish(Controller.hasNextPage(total, page, pageSize));
                    } else {
                        tradeLogInfoTv.setVisibility(View.VISIBLE);
                        if (mtopResponse.isSessionInvalid()) {
                            tradeLogInfoTv.setText(getString(R.string.login_expire));
                        }else if(mtopResponse.isNetworkError()) {
                            tradeLogInfoTv.setText(getString(R.string.network_error));
                        } else if (mtopResponse.isSystemError() || mtopResponse.isExpiredRequest()
                                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult()
                                || mtopResponse.isMtopSdkError()) {
                            tradeLogInfoTv.setText(getString(R.string.load_fail_and_refresh));
                        } else {
                            tradeLogInfoTv.setText(mtopResponse.getRetMsg());
                        }
                    }
                    break;
                // A pull refresh keeps the current list visible on failure and only shows a toast,
                // unlike the full load, which hides the list.
                case HANDLER_DATA_REFRESH:
                    titleTv.setClickable(true);
                    tradeLogListview.onRefreshComplete();
                    mtopResponse = (MtopResponse) msg.obj;
                    if (mtopResponse.isApiSuccess()) {
                        tradeLogList = TradeDecoder.decodeTradeLogListFromJson(mtopResponse.getDataJsonObject());
                        tradeLogItemAdapter = new TradeLogItemAdapter(mContext, tradeLogList);
                        tradeLogListview.getRefreshableView().setAdapter(tradeLogItemAdapter);
                        total = CommonDecoder.decodeTotalFromJson(mtopResponse.getDataJsonObject());
                        page = 1;
                        tradeLogListview.getRefreshableView().loadFinish(Controller.hasNextPage(total, page, pageSize));
                    } else {
                        if (mtopResponse.isSessionInvalid()) {
                            AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
                        }else if(mtopResponse.isNetworkError()) {
                            AppUtils.showToast(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT);
                        } else if (mtopResponse.isSystemError() || mtopResponse.isExpiredRequest()
                                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult()
                                || mtopResponse.isMtopSdkError()) {
                            AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
                        } else {
                            AppUtils.showToast(mContext, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                // Appends the next page into the list the adapter already holds, so
                // notifyDataSetChanged is enough. page advances only on success: after the first
                // load page is 1, loadMoreData asks for 2, and page becomes 2. A failure leaves
                // page at 1, so the next attempt asks for page 2 again, and the failure text goes
                // to loadFail.
                case HANDLER_DATA_LOADMORE:
                    mtopResponse = (MtopResponse) msg.obj;
                    if (mtopResponse.isApiSuccess()) {
                        tradeLogList.addAll(TradeDecoder.decodeTradeLogListFromJson(mtopResponse.getDataJsonObject()));
                        tradeLogItemAdapter.notifyDataSetChanged();
                        total = CommonDecoder.decodeTotalFromJson(mtopResponse.getDataJsonObject());
                        page++;
                        tradeLogListview.getRefreshableView().loadFinish(Controller.hasNextPage(total, page, pageSize));
                    } else {
                        if (mtopResponse.isSessionInvalid()) {
                            tradeLogListview.getRefreshableView().loadFail(getString(R.string.login_expire));
                        }else if(mtopResponse.isNetworkError()) {
                            tradeLogListview.getRefreshableView().loadFail(getString(R.string.network_error));
                        } else if (mtopResponse.isSystemError() || mtopResponse.isExpiredRequest()
                                || mtopResponse.is41XResult() || mtopResponse.isApiLockedResult()
                                || mtopResponse.isMtopSdkError()) {
                            tradeLogListview.getRefreshableView().loadFail(getString(R.string.load_fail_and_retry));
                        } else {
                            tradeLogListview.getRefreshableView().loadFail(mtopResponse.getRetMsg());
                        }

                    }
                    break;
                // The totals fill the three header figures; a failed totals request changes
                // nothing and shows no message.
                case HANDLER_DATA_LOAD_TOTAL:
                    mtopResponse = (MtopResponse) msg.obj;
                    if (mtopResponse.isApiSuccess()) {
                        TradeTotal tradeTotal = TradeDecoder.decodeTradeTotalInfo(mtopResponse.getDataJsonObject());
                        tradeValidJfbTv.setText(String.valueOf(tradeTotal.getBalance()));
                        tradeCostTv.setText(String.valueOf(tradeTotal.getCostPoint()));
                        tradeFreezeTv.setText(String.valueOf(tradeTotal.getFreezeCpaPoint()));
                    }
                    break;
            }
        }
    });


    private TradeLogItemAdapter tradeLogItemAdapter;
    private PullToRefreshPagingListView tradeLogListview;
    private List<TradeLog> tradeLogList;

    /**
     * Last page number loaded: reset to 1 by a load or refresh and increased by each successful
     * load-more.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Item count reported by the server, passed with page and pageSize to decide whether more
     * pages exist.
     */
    private int total = 0;

    private TextView titleTv;
    private TextView tradeLogInfoTv;
    private ProgressBar tradeLogInfoPb;
    private ImageButton goTop;
    private TextView tradeValidJfbTv;
    private TextView tradeCostTv;
    private TextView tradeFreezeTv;
    private TextView tradeFaqTv;
    private TextView tradeTitleText;
    private Context mContext;

    /**
     * Login state and user id captured at creation or at the last login change; checkToRefresh
     * compares them with the current account.
     */
    private boolean isLogin = false;
    private String currentUserId;

    /**
     * Message codes that route each response to its case in handleMessage.
     */
    private static final int HANDLER_DATA_LOAD = 2;
    private static final int HANDLER_DATA_REFRESH = 3;
    private static final int HANDLER_DATA_LOADMORE = 4;
    private static final int HANDLER_DATA_LOAD_TOTAL = 5;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.trade);
        // Snapshots the account here, so that checkToRefresh on the first onResume sees no change
        // and does not load a second time.
        isLogin = RunTimeAccount.getInstance().isLogin();
        if (isLogin) {
            currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
        }
        initViews();
        loadData();
        MBGenieApi.sendTrackInfoToJs("350.2");
    }

    @Override
    protected void onResume() {
        // The totals are fetched on every resume. onCreate does not request them itself, so the
        // first header figures come from here.
        loadTradeTotal();
        checkToRefresh();
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "收入";
    }

    /**
     * Reloads when the account is logged in now but was not before, had no remembered id, or
     * belongs to a different user. Blanks the screen when it was logged in and now is not. If
     * nothing has changed, it does nothing.
     */
    private void checkToRefresh() {
        if (RunTimeAccount.getInstance().isLogin()) {
            if (!isLogin || TextUtils.isEmpty(currentUserId) || !(RunTimeAccount.getInstance().getUserInfo().getUserId().equals( currentUserId ))) {
                doLogin();
            }
        } else {
            if (isLogin) {
                doLogout();
            }
        }
    }

    /**
     * Requests both the log and the totals, then records the new user so the next resume sees no
     * change.
     */
    private void doLogin() {
        loadData();
        loadTradeTotal();
        isLogin = true;
        currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
    }

    /**
     * Hides the list and the progress bar and shows the expired-login text; tapping that text
     * still calls loadData.
     */
    private void doLogout() {
        tradeLogInfoPb.setVisibility(View.GONE);
        tradeLogListview.setVisibility(View.GONE);
        tradeLogInfoTv.setVisibility(View.VISIBLE);
        tradeLogInfoTv.setText(getString(R.string.login_expire));
        isLogin = false;
        currentUserId = null;
    }

    private void initViews() {
        setTitleBar();
        goTop = (ImageButton) findViewById(R.id.go_top);
        tradeLogListview = (PullToRefreshPagingListView) findViewById(R.id.trade_log_list);
        tradeLogInfoTv = (TextView) findViewById(R.id.trade_log_info_tv);
        tradeLogInfoPb = (ProgressBar) findViewById(R.id.trade_log_info_pb);
        // The info text doubles as a retry button after a failed load or a logout.
        tradeLogInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                loadTradeTotal();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.trade_header_view, null);
        tradeValidJfbTv = (TextView) headerView.findViewById(R.id.trade_valid_jfb);
        tradeCostTv = (TextView) headerView.findViewById(R.id.trade_cost);
        tradeFreezeTv = (TextView) headerView.findViewById(R.id.trade_freeze);
        tradeFaqTv = (TextView) headerView.findViewById(R.id.trade_faq);
        tradeTitleText = (TextView) headerView.findViewById(R.id.trade_title_text);

        // 设置文字混排
        SpannableString builder = new SpannableString(getString(R.string.trade_log_detail) + getString(R.string.trade_log_detail_days));
        // Sets characters 0 to 4 to 18sp and characters 6 to 11 to 14sp, leaving index 5 at the
        // default size. The fixed indices require the two joined resource strings to be at least
        // 12 characters long, otherwise setSpan throws.
        builder.setSpan(new AbsoluteSizeSpan(AppUtils.sp2px(mContext, 18)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(AppUtils.sp2px(mContext, 14)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tradeTitleText.setText(builder);

        tradeFaqTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controller.toCommonWebPage(mContext, getString(R.string.title_faq), MBGenieApi.getRefactorUrl(MBGenieApi.faqUrlString()));
            }
        });

        // Adding the header as a list header makes it scroll with the log, and it takes position
        // 0.
        tradeLogListview.getRefreshableView().addHeaderView(headerView);

        tradeLogListview.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the header, so the button appears once the header has
                // scrolled past the top.
                if (firstVisibleItem > 0) {
                    goTop.setVisibility(View.VISIBLE);
                } else {
                    goTop.setVisibility(View.GONE);
                }
            }
        });

        tradeLogListview.getRefreshableView().setLoadMoreListener(new PagingListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });

        tradeLogListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PagingListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<PagingListView> refreshView) {
                loadTradeTotal();
                refreshData();
            }
        });
    }

    private void setTitleBar() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getString(R.string.title_trade));
        //显示文字的同时显示图片
        final Drawable drawble = mContext.getResources().getDrawable(R.drawable.refresh);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // a real size before the call.
        drawble.setBounds(0, 0, drawble.getMinimumWidth(), drawble.getMinimumHeight());//设置图片的显示边界
        titleTv.setCompoundDrawables(null, null, drawble, null);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title reloads everything, in the same way as tapping the info text.
                loadData();
                loadTradeTotal();
            }
        });
    }

    public void goTop(View v) {
        // Scrolls only while the list is shown; it is hidden during a full load and after logout.
        if (tradeLogListview != null && tradeLogListview.getVisibility() == View.VISIBLE) {
            tradeLogListview.getRefreshableView().setSelection(0);
        }
    }

    /**
     * Starts a full load: shows the progress bar and hides the list and info text. It also ends
     * any running pull-to-refresh indicator so that it does not stay over the hidden list.
     */
    private void loadData() {
        tradeLogInfoPb.setVisibility(View.VISIBLE);
        tradeLogListview.setVisibility(View.GONE);
        tradeLogInfoTv.setVisibility(View.GONE);
        // The title stays unclickable until the HANDLER_DATA_LOAD or HANDLER_DATA_REFRESH case
        // re-enables it, which stops repeated taps from starting overlapping loads.
        titleTv.setClickable(false);
        if (tradeLogListview.isRefreshing()) {
            tradeLogListview.onRefreshComplete();
        }
        // Always requests page 1 with the fixed pageSize of 10.
        TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                handler.sendMsg(HANDLER_DATA_LOAD, event.getMtopResponse());
            }
        });
    }

    private void loadTradeTotal() {
        TradeNet.requestTotalTradeInfo(mContext, MBGenieApi.getInstance().getSDKPVID(), new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                handler.sendMsg(HANDLER_DATA_LOAD_TOTAL, event.getMtopResponse());
            }
        });
    }

    /**
     * Makes the same page-1 request as loadData but leaves the list visible, and reports through
     * HANDLER_DATA_REFRESH.
     */
    private void refreshData() {
        titleTv.setClickable(false);
        TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                handler.sendMsg(HANDLER_DATA_REFRESH, event.getMtopResponse());
            }
        });
    }

    private void loadMoreData() {
        // Requests the page after the last one loaded; page itself changes only when the response
        // succeeds.
        TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), page + 1, pageSize, new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object object) {
                handler.sendMsg(HANDLER_DATA_LOADMORE, event.getMtopResponse());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter exists only after the first successful load or refresh.
        if (tradeLogItemAdapter != null) {
            tradeLogItemAdapter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so that a response already posted is not handled after the views
        // are gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
