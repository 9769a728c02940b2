/*
 * Shows a paged, pull-to-refresh list of exchangeable products and opens a product's exchange
 * screen when one is tapped, logging the user in first if needed. onCreate builds the views and
 * calls loadData. loadData, refreshData and loadMoreData each request one page through ProductNet,
 * and their callbacks post the response to the handler. The handler's cases then rebuild or extend
 * the list and update page, total and the pull mode on the UI thread. The pull mode is narrowed
 * while a request runs and reset from currentMode afterwards, so only one pull direction is active
 * at a time.
 */
package com.telnenor.aladdin.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.adapter.ExchangeItemAdapter;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.Product;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.network.CommonDecoder;
import com.telnenor.aladdin.app.network.ProductDecoder;
import com.telnenor.aladdin.app.network.ProductNet;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class ExchangeActivity extends BaseActivity {

    private Context mContext;   // 上下文  
    private MGBHandler<ExchangeActivity> handler;   // handler  
    private PullToRefreshListView exchangeListview;  // 商品listview  
    private TextView exchangeInfoTv;    // 商品信息  
    private ProgressBar exchangeInfoPb; // 进度条  
    private List<Product> exchangeItemList; // 商品列表数据  
    private ExchangeItemAdapter exchangeItemAdapter;    // 适配器  
    /**
     * Mode to restore once a pull request ends: BOTH while more pages remain, PULL_FROM_START once
     * the last page is shown, and left as it was when a request fails.
     */
    private PullToRefreshBase.Mode currentMode = PullToRefreshBase.Mode.BOTH;   // listview刷新模式  

    private final int pageSize = 10;    // 每页数量  
    /**
     * Last page already shown. It is reset to 1 on every full load or refresh and incremented only
     * after a load-more succeeds, so a failed load-more asks for the same page again.
     */
    private int page = 1;   // 当前页码  
    /**
     * Item count from the latest successful response, passed to Controller.hasNextPage together
     * with page and pageSize.
     */
    private int total = 0;  // 列表总数量  

    /**
     * These codes sit above the login results -1, 0 and 1, so both kinds of message can share the
     * one handler.
     */
    private static final int HANDLER_DATA_LOAD = 2; // loadData  
    private static final int HANDLER_DATA_REFRESH = 3;  // refreshData  
    private static final int HANDLER_DATA_LOADMORE = 4; // loadMoreData  

    /**
     * The handler is built in the constructor, before onCreate sets mContext and the views. This
     * works because messages only arrive after requests or logins started from onCreate or from
     * user actions.
     */
    public ExchangeActivity() {
        /* 创建handler */
        handler = new MGBHandler<ExchangeActivity>(this, new MGBHandlerListener() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case -1:    // 登录失败
                    dismissProgress();
                    AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
                    break;
                case 0:     // 登录完成，继续执行取消分支
                    dismissProgress();
                case 1:     // 登录取消
                    dismissProgress();
                    break;
                // Result of the initial load or a tap-to-retry. The spinner is hidden in every
                // case. Success shows the list with a fresh adapter; failure shows the info text
                // instead, and tapping that text loads again.
                case HANDLER_DATA_LOAD:
                    exchangeInfoPb.setVisibility(View.GONE);
                    MtopResponse response = (MtopResponse) msg.obj;
                    if (response.isApiSuccess()) {
                        exchangeListview.setVisibility(View.VISIBLE);
                        exchangeItemList = ProductDecoder.decodeProductListFromJson(response.getDataJsonObject());
                        exchangeItemAdapter = new ExchangeItemAdapter(mContext, exchangeItemList);
                        exchangeListview.getRefreshableView().setAdapter(exchangeItemAdapter);
                        total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
                        // Page goes back to 1 because this response holds the first page.
                        page = 1;
                        // Pull-up stays enabled only when Controller.hasNextPage reports items
                        // beyond the current page; otherwise only pull-down refresh is allowed.
                        if (Controller.hasNextPage(total, page, pageSize)) {
                            currentMode = PullToRefreshBase.Mode.BOTH;
                        } else {
                            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                        }
                        exchangeListview.setMode(currentMode);
                    } else {
                        exchangeInfoTv.setVisibility(View.VISIBLE);
                        if (response.isSessionInvalid()) {
                        } else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult()
                                || response.isApiLockedResult() || response.isMtopSdkError()) {
                            // Transport and server-side failures get a generic hint to tap and
                            // refresh; any other failure shows the server's own message.
                            exchangeInfoTv.setText(getString(R.string.load_fail_and_refresh));
                        } else {
                            exchangeInfoTv.setText(response.getRetMsg());
                        }
                    }
                    break;
                // Result of a pull-down refresh. Unlike the initial load, the old list stays
                // visible on failure and only a toast is shown.
                case HANDLER_DATA_REFRESH:
                    MtopResponse responseRefresh = (MtopResponse) msg.obj;
                    // Ends the pull animation before handling success or failure, so the header is
                    // never left spinning.
                    exchangeListview.onRefreshComplete();
                    if (responseRefresh.isApiSuccess()) {
                        exchangeItemList = ProductDecoder.decodeProductListFromJson(responseRefresh.getDataJsonObject());
                        exchangeItemAdapter = new ExchangeItemAdapter(mContext, exchangeItemList);
                        exchangeListview.getRefreshableView().setAdapter(exchangeItemAdapter);
                        total = CommonDecoder.decodeTotalFromJson(responseRefresh.getDataJsonObject());
                        page = 1;
                        if (Controller.hasNextPage(total, page, pageSize)) {
                            currentMode = PullToRefreshBase.Mode.BOTH;
                        } else {
                            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                        }
                        exchangeListview.setMode(currentMode);
                    } else {
                        // Restores the mode saved before refreshData narrowed it to
                        // PULL_FROM_START.
                        exchangeListview.setMode(currentMode);
                        if (responseRefresh.isSessionInvalid()) {
                        } else if (responseRefresh.isSystemError() || responseRefresh.isNetworkError() || responseRefresh.isExpiredRequest()
                                || responseRefresh.is41XResult() || responseRefresh.isApiLockedResult() || responseRefresh.isMtopSdkError()) {
                            AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
                        } else {
                            AppUtils.showToast(mContext, responseRefresh.getRetMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                // Result of a pull-up. New items are appended to the existing list and adapter
                // rather than replacing them, so this case relies on the list and adapter created
                // by an earlier load or refresh.
                case HANDLER_DATA_LOADMORE:
                    MtopResponse responseMore = (MtopResponse) msg.obj;
                    exchangeListview.onRefreshComplete();
                    if (responseMore.isApiSuccess()) {
                        exchangeItemList.addAll(ProductDecoder.decodeProductListFromJson(responseMore.getDataJsonObject()));
                        exchangeItemAdapter.notifyDataSetChanged();
                        total = CommonDecoder.decodeTotalFromJson(responseMore.getDataJsonObject());
                        // Page advances only here. For example, after page 1 loadMoreData asked
                        // for page 2; on success page becomes 2, so the next pull-up asks for page
                        // 3.
                        page++;
                        if (Controller.hasNextPage(total, page, pageSize)) {
                            currentMode = PullToRefreshBase.Mode.BOTH;
                        } else {
                            currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
                        }
                        exchangeListview.setMode(currentMode);
                    } else {
                        // On failure the mode from before loadMoreData set PULL_FROM_END comes
                        // back, and page stays unchanged.
                        exchangeListview.setMode(currentMode);
                        if (responseMore.isSessionInvalid()) {
                        } else if (responseMore.isSystemError() || responseMore.isNetworkError() || responseMore.isExpiredRequest()
                                || responseMore.is41XResult() || responseMore.isApiLockedResult() || responseMore.isMtopSdkError()) {
                            AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
                        } else {
                            AppUtils.showToast(mContext, responseMore.getRetMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        });
    }

    private void initViews() {
        setTitleBar();
        exchangeListview = (PullToRefreshListView) findViewById(R.id.exchange_list);
        exchangeInfoTv = (TextView) findViewById(R.id.exchange_info_tv);
        exchangeInfoPb = (ProgressBar) findViewById(R.id.exchange_info_pb);

        // Stored in the inherited progressDialog field. It is cancelable, so the user can back out
        // while a login is pending.
        progressDialog = new Dialog(mContext, R.style.MyDialogStyle);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.setCancelable(true);

        // After a failed first load, tapping the info text reruns the full load.
        exchangeInfoTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        exchangeListview.setOnRefreshListener(new RefreshListener<ListView>());
        exchangeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are handled only when the adapter returns one for this position.
                if (parent.getItemAtPosition(position) != null) {
                    Product product = (Product) parent.getItemAtPosition(position);
                    // A logged-in user goes straight to the exchange screen with the product as an
                    // extra. Otherwise a login starts, and its result only dismisses the progress
                    // dialog, so the user must tap the item again afterwards.
                    if (RunTimeAccount.getInstance().isLogin()) {
                        Intent intent = new Intent(mContext, ExchangeActionActivity.class);
                        intent.putExtra("product", product);
                        startActivity(intent);
                    } else {
                        showProgress();
                        RunTimeAccount.getInstance().login(new LoginFinishedListener() {

                            @Override
                            public void onLoginFinish() {
                                handler.sendMsg(0, null);
                            }

                            @Override
                            public void onLoginFail() {
                                handler.sendMsg(-1, null);
                            }

                            @Override
                            public void onLoginCancel() {
                                handler.sendMsg(1, null);
                            }
                        });
                    }
                    // Tracking is sent for every handled tap, logged in or not, with the index
                    // given as position minus one.
                    MBGenieApi.sendTrackInfoToJs("390.2", "index=" + (position - 1) + "&productid=" + product.getProductId());
                }
            }
        });

    }

    /**
     * Full reload of page 1. It hides both the list and the info text behind the spinner until
     * HANDLER_DATA_LOAD arrives.
     */
    private void loadData() {
        exchangeInfoPb.setVisibility(View.VISIBLE);
        exchangeListview.setVisibility(View.GONE);
        exchangeInfoTv.setVisibility(View.GONE);
        ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {
                handler.sendMsg(HANDLER_DATA_LOAD, finishEvent.getMtopResponse());
            }
        });
    }

    private void loadMoreData() {
        // Allows pulling only from the end while this request runs, so a pull-down refresh cannot
        // start alongside it.
        exchangeListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Requests the page after the last one shown; page itself changes only once the response
        // succeeds.
        ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(), page + 1, pageSize, new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {
                handler.sendMsg(HANDLER_DATA_LOADMORE, finishEvent.getMtopResponse());
            }
        });
    }

    private void refreshData() {
        // Likewise blocks pull-up while a refresh is running.
        exchangeListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopCallback.MtopFinishListener() {

            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object object) {
                handler.sendMsg(HANDLER_DATA_REFRESH, finishEvent.getMtopResponse());
            }
        });
    }

    private void setTitleBar() {
        ((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.title_exchange));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews and loadData, which use it for the dialog, the adapter and
        // the request.
        mContext = this;
        setContentView(R.layout.exchange);
        initViews();
        // The first page is requested only after initViews, because the handler's cases use the
        // views it looks up.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages, so no late response or login result touches this activity's views
        // after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Maps the two pull gestures to the two requests; each fires only in a direction the current
     * mode allows.
     */
    private class RefreshListener<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
            refreshData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
            loadMoreData();
        }
    }
}
