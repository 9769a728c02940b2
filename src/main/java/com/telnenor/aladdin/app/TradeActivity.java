/*
 * Shows the signed-in user's trade log as a paged pull-to-refresh list beneath a header of balance
 * totals. Every server request (first page, refresh, next page, totals) goes through TradeNet with
 * a callback that posts the MtopResponse to the handler under its own message code, so all view
 * updates happen in one switch. The fields page, total, currentMode, tradeLogList and
 * tradeLogItemAdapter are shared by those branches: a first-page result rebuilds the list and
 * resets page to 1, a next-page result appends and advances it. onCreate loads the log and totals,
 * and onResume compares the stored login state and user id with RunTimeAccount to reload or clear
 * the screen.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.adapter.TradeLogItemAdapter;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.model.TradeLog;
import com.telnenor.aladdin.app.model.TradeTotal;
import com.telnenor.aladdin.app.network.CommonDecoder;
import com.telnenor.aladdin.app.network.TradeDecoder;
import com.telnenor.aladdin.app.network.TradeNet;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.genie.network.MBGenieApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class TradeActivity extends BaseActivity {
	
	private Context mContext;
	private ImageButton goTop;
	private ProgressBar tradeLogInfoPb;
	private TextView tradeLogInfoTv;
	private PullToRefreshListView tradeLogListview;
	private TradeLogItemAdapter tradeLogItemAdapter;
	
	private TextView tradeValidJfbTv;//可用金币
	private TextView tradeCostTv;    //转账消费
	private TextView tradeFreezeTv;  //冻结积分（单位：元）
	private TextView tradeFaqTv;    //常见问题

	private List<TradeLog> tradeLogList;
	/**
	 * Message codes that tell the handler which request a posted MtopResponse answers, so each
	 * result takes its own branch.
	 */
	private static final int HANDLER_DATA_LOAD = 2;
	private static final int HANDLER_DATA_REFRESH = 3;
	private static final int HANDLER_DATA_LOADMORE = 4;
	private static final int HANDLER_DATA_LOAD_TOTAL = 5;
	/**
	 * page is the 1-based number of the last page shown, total is the record count the server
	 * reported with it, and both feed Controller.hasNextPage to decide whether pull-up stays
	 * enabled.
	 */
	private int page = 1;
	private final int pageSize = 10;
	private int total = 0;

	/** Used for listview has dropdown and pullup function.
	 * <ul> 
	 * <li>Mode.PULL_FORM_START: only pulldown enable
	 * <li>Mode.PULL_FORM_END: only pullup enable
	 * <li>Mode.BOTH: pulldown and pullup all enable
	 */
	private Mode currentMode = Mode.BOTH;
	
	/**
	 *  Current login status.
	 *  True: logged in when activity created or login success.
	 *  False: not logged in or logged out.
	 */
	private boolean isLogin = false;
	
	/**
	 * Current user userId
	 */
	private String currentUserId;

	/**
	 * Runs the response handling for every request. Messages queued here are dropped in onDestroy.
	 */
	private MGBHandler<TradeActivity> handler = new MGBHandler<TradeActivity>(this, new MGBHandlerListener() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DATA_LOAD:
				// The progress bar is hidden before checking success, so a failed first load
				// leaves only the info text showing.
				tradeLogInfoPb.setVisibility(View.GONE);
				MtopResponse responseV1 = (MtopResponse) msg.obj;
				if(responseV1.isApiSuccess()) {
					tradeLogListview.setVisibility(View.VISIBLE);
					// A first-page result replaces both the list and its adapter instead of
					// appending, so nothing from a previous user or session stays on screen.
					tradeLogList = TradeDecoder.decodeTradeLogListFromJson(responseV1
							.getDataJsonObject());
					tradeLogItemAdapter = new TradeLogItemAdapter(
							mContext, tradeLogList);
					tradeLogListview.getRefreshableView().setAdapter(tradeLogItemAdapter);
						
					total = CommonDecoder.decodeTotalFromJson(responseV1
							.getDataJsonObject());
					// The request asked for page 1, so page is reset rather than incremented. For
					// example, after two load-mores page is 3, and this puts it back to 1.
					page = 1;
					// If hasNextPage reports another page, both pull directions stay on. Otherwise
					// only pull-down is left, so the user cannot request past the end.
					if (Controller.hasNextPage(total, page, pageSize)) {
						currentMode = Mode.BOTH;
					} else {
						currentMode = Mode.PULL_FROM_START;
					}
					tradeLogListview.setMode(currentMode);
				} else {
					// On failure the info text is shown in place of the list. Its click listener
					// in initViews retries both requests, which is why the retry wording is used
					// for system and network errors.
					tradeLogInfoTv.setVisibility(View.VISIBLE);
					if (responseV1.isSessionInvalid()) {
						tradeLogInfoTv.setText(getString(R.string.login_expire));
					} else if (responseV1.isSystemError() || responseV1.isNetworkError() || responseV1.isExpiredRequest() || responseV1.is41XResult() || responseV1.isApiLockedResult() || responseV1.isMtopSdkError()) {
						tradeLogInfoTv.setText(getString(R.string.load_fail_and_refresh));
					} else {
						tradeLogInfoTv.setText(responseV1.getRetMsg());
					}
				}
				break;
			case HANDLER_DATA_REFRESH:
				MtopResponse responseV3 = (MtopResponse) msg.obj;
				// The pull gesture is ended first so the refreshing indicator stops whether or not
				// the request succeeded.
				tradeLogListview.onRefreshComplete();
				if(responseV3.isApiSuccess()) {	
					tradeLogList = TradeDecoder.decodeTradeLogListFromJson(responseV3
							.getDataJsonObject());
					tradeLogItemAdapter = new TradeLogItemAdapter(
							mContext, tradeLogList);
					tradeLogListview.getRefreshableView().setAdapter(tradeLogItemAdapter);
						
					total = CommonDecoder.decodeTotalFromJson(responseV3
							.getDataJsonObject());
					page = 1;
					if (Controller.hasNextPage(total, page, pageSize)) {
						currentMode = Mode.BOTH;
					} else {
						currentMode = Mode.PULL_FROM_START;
					}
					tradeLogListview.setMode(currentMode);
				} else {
					// refreshData narrowed the mode to pull-down only for the duration of the
					// request, so a failure puts back the mode from the last successful load.
					tradeLogListview.setMode(currentMode);
				  if (responseV3.isSessionInvalid()) {
					  AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
				  } else if (responseV3.isSystemError() || responseV3.isNetworkError() || responseV3.isExpiredRequest() || responseV3.is41XResult() || responseV3.isApiLockedResult() || responseV3.isMtopSdkError()) {
					  AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
				  } else {
					  AppUtils.showToast(mContext, responseV3.getRetMsg(), Toast.LENGTH_SHORT);
				  }	
				}
				break;
			case HANDLER_DATA_LOADMORE:	
				MtopResponse responseV4 = (MtopResponse) msg.obj;
				tradeLogListview.onRefreshComplete();
				if(responseV4.isApiSuccess()) {
					// Appending relies on tradeLogList and tradeLogItemAdapter from an earlier
					// successful first-page load, and notifying the same adapter keeps the scroll
					// position.
					tradeLogList.addAll(TradeDecoder.decodeTradeLogListFromJson(responseV4
							.getDataJsonObject()));
					tradeLogItemAdapter.notifyDataSetChanged();
					
					total = CommonDecoder.decodeTotalFromJson(responseV4
							.getDataJsonObject());
					// page advances only on success, so a failed load-more asks for the same page
					// again next time. For example, with page 1 a pull-up requests page 2, and
					// success sets page to 2.
					page = page + 1;
					if (Controller.hasNextPage(total, page, pageSize)) {
						currentMode = Mode.BOTH;
					} else {
						currentMode = Mode.PULL_FROM_START;
					}
					tradeLogListview.setMode(currentMode);
					
				} else {
					// loadMoreData limited the mode to pull-up only, so this restores the mode the
					// list had before the request.
					tradeLogListview.setMode(currentMode);
					if (responseV4.isSessionInvalid()) {
						AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
					} else if (responseV4.isSystemError() || responseV4.isNetworkError() || responseV4.isExpiredRequest() || responseV4.is41XResult() || responseV4.isApiLockedResult() || responseV4.isMtopSdkError()) {
						AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
					} else {
						AppUtils.showToast(mContext, responseV4.getRetMsg(), Toast.LENGTH_SHORT);
					}
				}
				break;
			case HANDLER_DATA_LOAD_TOTAL:
				MtopResponse responseV5 = (MtopResponse) msg.obj;
				// A failed totals request is silently ignored and the header keeps its previous
				// values.
				if (responseV5.isApiSuccess()) {
					TradeTotal tradeTotal = TradeDecoder.decodeTradeTotalInfo(responseV5.getDataJsonObject());
					tradeValidJfbTv.setText(String.valueOf(tradeTotal.getBalance()));
					tradeCostTv.setText(String.valueOf(tradeTotal.getCostPoint()));
					tradeFreezeTv.setText(String.valueOf(tradeTotal.getFreezeCpaPoint()));
				}
				break;
			}
		}

	});

	/**
	 *  Refresh data from server if login status changed.
	 */
	private void checkToRefresh() {
		// Reloads when an account is signed in but this screen had recorded no login, has no
		// stored user id, or stored a different user. It clears the screen when the account has
		// signed out since the last check. When nothing changed, no request is made, so the
		// onResume that follows onCreate does not load twice.
		if (RunTimeAccount.getInstance().isLogin()) {
			if (!isLogin || TextUtils.isEmpty(currentUserId) || !RunTimeAccount.getInstance().getUserInfo().getUserId().equals(currentUserId)) {
				doLogin();
			}
		} else {
			if (isLogin) {
				doLogout();
			}
		}
	}
	
	/**
	 * Starts both requests and then records the current user, so the next checkToRefresh sees no
	 * change until the account changes again.
	 */
	private void doLogin() {
		loadData();
		loadTradeTotal();
		isLogin = true;
		currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
	}
	
	/**
	 * Hides the list and shows the expired-login message in the info text. Tapping that text still
	 * calls loadData and loadTradeTotal through its click listener.
	 */
	private void doLogout() {
		tradeLogInfoPb.setVisibility(View.GONE);
		tradeLogListview.setVisibility(View.GONE);
		tradeLogInfoTv.setVisibility(View.VISIBLE);
		tradeLogInfoTv.setText(getString(R.string.login_expire));
		isLogin = false;
		currentUserId = null;		
	}

	/**
	 *  Init layout.
	 */
	private void initViews() {	
		setTitleBar();
		goTop = (ImageButton) findViewById(R.id.go_top);
		tradeLogListview = (PullToRefreshListView) findViewById(R.id.trade_log_list);
		tradeLogInfoTv = (TextView) findViewById(R.id.trade_log_info_tv);
		tradeLogInfoPb = (ProgressBar) findViewById(R.id.trade_log_info_pb);		
		tradeLogInfoTv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadData();
				loadTradeTotal();
			}
		});
		// The totals header is added to the list here, before the handler sets any adapter, and it
		// scrolls with the log entries.
		View tradeHeader = getLayoutInflater().inflate(R.layout.trade_header_view, null);
		tradeValidJfbTv = (TextView) tradeHeader.findViewById(R.id.trade_valid_jfb);
		tradeCostTv = (TextView) tradeHeader.findViewById(R.id.trade_cost);
		tradeFreezeTv = (TextView) tradeHeader.findViewById(R.id.trade_freeze);
		tradeFaqTv = (TextView) tradeHeader.findViewById(R.id.trade_faq);
		tradeFaqTv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Controller.toCommonWebPage(mContext, getString(R.string.title_faq), MBGenieApi.getRefactorUrl(MBGenieApi.faqUrlString()));
			}
		});
		tradeLogListview.getRefreshableView().addHeaderView(tradeHeader);							
		tradeLogListview.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollStatus) {
			}
			@Override
			public void onScroll(AbsListView view, int firstItemIndex, int visiableItemCount, int totalItemCount) {
				// The go-top button appears once the first visible row is past index 0 and hides
				// again at the top.
				if (firstItemIndex > 0) {
					goTop.setVisibility(View.VISIBLE);
				} else {
					goTop.setVisibility(View.GONE);
				}
			}
		});
		tradeLogListview.setOnRefreshListener(new RefreshListener());
	}
	
	/** 
	 *  Load data from server. 
	 */
	private void loadData() {
		// Only the progress bar is visible while the first page loads. The handler then shows
		// either the list or the info text.
		tradeLogInfoPb.setVisibility(View.VISIBLE);
		tradeLogListview.setVisibility(View.GONE);
		tradeLogInfoTv.setVisibility(View.GONE);	
		// Requests page 1 with ten entries. The result arrives as HANDLER_DATA_LOAD.
		TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, 10, new MtopCallback.MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object object) {
				handler.sendMsg(HANDLER_DATA_LOAD, event.getMtopResponse());
			}
		});
	}
	
	/**
	 *  Load more data from server.
	 */
	private void loadMoreData() {
		// Only pull-up stays enabled while the next page is requested, so a pull-down cannot start
		// a competing first-page load. The handler restores the mode afterwards.
		tradeLogListview.setMode(Mode.PULL_FROM_END);
		TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), page + 1,
				10, new MtopCallback.MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object object) {
				handler.sendMsg(HANDLER_DATA_LOADMORE, event.getMtopResponse());
			}
		});			
	}
	
	/**
	 *  Load trade total info from server. 
	 */
	private void loadTradeTotal() {
		TradeNet.requestTotalTradeInfo(mContext, MBGenieApi.getInstance().getSDKPVID(), new MtopCallback.MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object object) {
				handler.sendMsg(HANDLER_DATA_LOAD_TOTAL, event.getMtopResponse());
			}
		});
	}
	
	/** Refresh data
	 */
	private void refreshData() {
		// Only pull-down stays enabled during the refresh, so a pull-up cannot append to a list
		// that is about to be replaced.
		tradeLogListview.setMode(Mode.PULL_FROM_START);
		TradeNet.requestTotalTradeLog(mContext, MBGenieApi.getInstance().getSDKPVID(), 1,
				10, new MtopCallback.MtopFinishListener() {
					@Override
					public void onFinished(MtopFinishEvent event, Object object) {
						handler.sendMsg(HANDLER_DATA_REFRESH, event.getMtopResponse());
					}
		});
	}

	private class RefreshListener<T extends View> implements OnRefreshListener2<T> {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
			// A pull-down refreshes both the first log page and the header totals. A pull-up only
			// fetches the next log page.
			refreshData();
			loadTradeTotal();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
			loadMoreData();
		}
	}
	
	/**
	 * Set titlebar
	 */
	private void setTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(getString(R.string.title_trade));		
	}

	/**
	 * Go back top.
	 */
	public void goTop(View v) {
		// The selection is moved only while the list is visible, since it is hidden during
		// loading, on errors and after logout.
		if (tradeLogListview != null && tradeLogListview.getVisibility() == View.VISIBLE) {
			tradeLogListview.getRefreshableView().setSelection(0);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.trade);
		// The login state and user id are captured before the first load, so the onResume check
		// that follows sees no change and does not reload.
		isLogin = RunTimeAccount.getInstance().isLogin();
		if (isLogin) {
			currentUserId = RunTimeAccount.getInstance().getUserInfo().getUserId();
		}
		initViews();
		loadData();
		loadTradeTotal();
		MBGenieApi.sendTrackInfoToJs("350.2");
	}

	@Override
	protected void onDestroy() {
		// Clears queued response messages so none is handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}	

	@Override
	protected void onResume() {
		/**
		 *  User maybe changed in other page. so,must get current login status from RunTimeAccount 
		 */
		checkToRefresh();
		super.onResume();
	}
}
