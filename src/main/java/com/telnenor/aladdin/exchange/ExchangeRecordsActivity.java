/*
 * Shows the user's exchange records as a paged list, with pull-down to refresh and pull-up to load
 * more. Each request's completion listener forwards its MtopResponse to a handler built in an
 * instance initializer, and handleMessage decodes the response and updates the views, picking the
 * case by message code. The first load and a refresh both fetch page 1 and replace the adapter.
 * Load-more fetches page + 1 and appends to the shared list. The fields page, total and
 * currentMode carry paging state between requests, and each success sets the list's pull mode from
 * Controller.hasNextPage.
 */
package com.telnenor.aladdin.exchange;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.telnenor.aladdin.app.ui.BaseActivity;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.exchange.adapter.ExchangeRecordsItemAdapter;
import com.telnenor.aladdin.exchange.model.ConsummerLog;
import com.telnenor.aladdin.exchange.network.ProductDecoder;
import com.telnenor.aladdin.exchange.network.ProductNet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import mtopsdk.mtop.common.MtopCallback.MtopFinishListener;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

public class ExchangeRecordsActivity extends BaseActivity {
	/**
	 * Message codes that tell handleMessage which request a response belongs to: first load,
	 * pull-down refresh or pull-up load-more.
	 */
	private static final int HANDLER_DATA_LOAD = 2;
	private static final int HANDLER_DATA_REFRESH = 3;
	private static final int HANDLER_DATA_LOADMORE = 4;

	private Context mContext;
	private MGBHandler<ExchangeRecordsActivity> handler;
	/**
	 * Records per request, also passed to Controller.hasNextPage to decide whether another page
	 * exists.
	 */
	private final int pageSize = 10;
	/**
	 * Last page loaded successfully. A successful load or refresh resets it to 1, and only a
	 * successful load-more increments it, so a failed load-more leaves it unchanged and the next
	 * pull-up asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Record count decoded from the most recent successful response.
	 */
	private int total = 0;

	private PullToRefreshListView exchangeRecordsListview;
	private TextView exchangeRecordsInfoTv;
	private ProgressBar exchangeRecordsInfoPb;
	private ExchangeRecordsItemAdapter exchangeRecordsItemAdapter;
	private List<ConsummerLog> exchangeRecordsItemList;
	/**
	 * Pull mode to restore after a failed refresh or load-more, because those requests narrow the
	 * mode while they are in flight.
	 */
	private Mode currentMode = Mode.BOTH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.exchange_records);
		initViews();
		loadData();
	}

	@Override
	public String getPageName() {
		return "兑换记录";
	}

	private void initViews() {
		setTitleBar();
		exchangeRecordsListview = (PullToRefreshListView) findViewById(R.id.exchange_records_list);
		exchangeRecordsInfoTv = (TextView) findViewById(R.id.exchange_records_info_tv);
		exchangeRecordsInfoPb = (ProgressBar) findViewById(R.id.exchange_records_info_pb);
		// After a failed first load, the info text becomes visible and acts as a retry button that
		// reruns the full load.
		exchangeRecordsInfoTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				loadData();
			}
		});
		exchangeRecordsListview.setOnRefreshListener(new RefreshListener());
	}

	private void setTitleBar() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		ImageButton backBtn = (ImageButton) findViewById(R.id.title_back);
		titleTv.setText(getString(R.string.me_exchange_record));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Shows only the progress bar while page 1 is fetched, then HANDLER_DATA_LOAD shows either the
	 * list or the info text.
	 */
	private void loadData() {
		exchangeRecordsInfoPb.setVisibility(View.VISIBLE);
		exchangeRecordsListview.setVisibility(View.GONE);
		exchangeRecordsInfoTv.setVisibility(View.GONE);
		ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object handler) {
				ExchangeRecordsActivity.this.handler.sendMsg(HANDLER_DATA_LOAD, event.getMtopResponse());
			}
		});
	}

	private void refreshData() {
		// Allows only pull-from-start while the refresh runs, so a pull-up cannot start a second
		// request at the same time.
		exchangeRecordsListview.setMode(Mode.PULL_FROM_START);
		ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize, new MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object handler) {
				ExchangeRecordsActivity.this.handler.sendMsg(HANDLER_DATA_REFRESH, event.getMtopResponse());
			}
		});
	}

	private void loadMoreData() {
		// Allows only pull-from-end while this request runs. For example, after two pages have
		// loaded, page is 2, so page 3 is requested.
		exchangeRecordsListview.setMode(Mode.PULL_FROM_END);
		ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), page + 1, pageSize, new MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent event, Object handler) {
				ExchangeRecordsActivity.this.handler.sendMsg(HANDLER_DATA_LOADMORE, event.getMtopResponse());
			}
		});

	}

	/**
	 * Routes the pull-down gesture to refreshData and the pull-up gesture to loadMoreData.
	 */
	private class RefreshListener<T extends View> implements OnRefreshListener2<T> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
			refreshData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
			loadMoreData();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops queued messages so no queued response is handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	{
		// An instance initializer runs before onCreate, so the handler exists before loadData
		// sends the first request.
		handler = new MGBHandler<ExchangeRecordsActivity>(ExchangeRecordsActivity.this, new MGBHandlerListener() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_DATA_LOAD:
					exchangeRecordsInfoPb.setVisibility(View.GONE);
					MtopResponse response = (MtopResponse) msg.obj;
					// On success the list becomes visible and gets a new adapter over the decoded
					// records. This also creates the list and adapter that load-more later appends
					// to.
					if (response.isApiSuccess()) {
						exchangeRecordsListview.setVisibility(View.VISIBLE);
						exchangeRecordsItemList = ProductDecoder.decodeConsummerLogListFromJson(response.getDataJsonObject());
						exchangeRecordsItemAdapter = new ExchangeRecordsItemAdapter(mContext, exchangeRecordsItemList);
						exchangeRecordsListview.getRefreshableView().setAdapter(exchangeRecordsItemAdapter);
						total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
						page = 1;
						// Both pull directions are enabled only while hasNextPage reports more
						// records; otherwise only pull-down refresh stays available.
						if (Controller.hasNextPage(total, page, pageSize)) {
							currentMode = Mode.BOTH;
						} else {
							currentMode = Mode.PULL_FROM_START;
						}
						exchangeRecordsListview.setMode(currentMode);
					} else {
						// On failure the list stays hidden, and the info text gives a
						// login-expired message, a generic load-failure message for system,
						// network, expiry, 41X, locked or SDK errors, or the server's own message.
						exchangeRecordsInfoTv.setVisibility(View.VISIBLE);
						if (response.isSessionInvalid()) {
							exchangeRecordsInfoTv.setText(getString(R.string.login_expire));
						} else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult()
								|| response.isApiLockedResult() || response.isMtopSdkError()) {
							exchangeRecordsInfoTv.setText(getString(R.string.load_fail_and_refresh));
						} else {
							exchangeRecordsInfoTv.setText(response.getRetMsg());
						}
					}
					break;
				case HANDLER_DATA_REFRESH:
					MtopResponse mtopResponse = (MtopResponse) msg.obj;
					// Ends the pull indicator before checking the result, so it stops on success
					// and failure alike.
					exchangeRecordsListview.onRefreshComplete();
					if (mtopResponse.isApiSuccess()) {
						exchangeRecordsItemList = ProductDecoder.decodeConsummerLogListFromJson(mtopResponse.getDataJsonObject());
						exchangeRecordsItemAdapter = new ExchangeRecordsItemAdapter(mContext, exchangeRecordsItemList);
						exchangeRecordsListview.getRefreshableView().setAdapter(exchangeRecordsItemAdapter);
						total = CommonDecoder.decodeTotalFromJson(mtopResponse.getDataJsonObject());
						// A refresh replaces all earlier pages, so paging restarts from page 1.
						page = 1;
						if (Controller.hasNextPage(total, page, pageSize)) {
							currentMode = Mode.BOTH;
						} else {
							currentMode = Mode.PULL_FROM_START;
						}
						exchangeRecordsListview.setMode(currentMode);
					} else {
						// Restores the mode from before the pull, undoing the narrowing in
						// refreshData. Errors appear as toasts because the list is already
						// showing.
						exchangeRecordsListview.setMode(currentMode);
						if (mtopResponse.isSessionInvalid()) {
							AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
						} else if (mtopResponse.isSystemError() || mtopResponse.isNetworkError() || mtopResponse.isExpiredRequest()
								|| mtopResponse.is41XResult() || mtopResponse.isApiLockedResult() || mtopResponse.isMtopSdkError()) {
							AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
						} else {
							AppUtils.showToast(mContext, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
						}
					}
					break;
				case HANDLER_DATA_LOADMORE:
					MtopResponse mtopResponseLoadMore = (MtopResponse) msg.obj;
					exchangeRecordsListview.onRefreshComplete();
					if (mtopResponseLoadMore.isApiSuccess()) {
						// Appends the new page to the existing list and notifies the adapter,
						// keeping the scroll position instead of rebuilding the adapter.
						exchangeRecordsItemList.addAll(ProductDecoder.decodeConsummerLogListFromJson(mtopResponseLoadMore.getDataJsonObject()));
						exchangeRecordsItemAdapter.notifyDataSetChanged();
						total = CommonDecoder.decodeTotalFromJson(mtopResponseLoadMore.getDataJsonObject());
						// Advances page only after the appended data succeeded, keeping page in
						// step with the records actually shown.
						page ++;
						if (Controller.hasNextPage(total, page, pageSize)) {
							currentMode = Mode.BOTH;
						} else {
							currentMode = Mode.PULL_FROM_START;
						}
						exchangeRecordsListview.setMode(currentMode);
					} else {
						// Restores the mode that was active before the pull-up, so the user can
						// retry the same page.
						exchangeRecordsListview.setMode(currentMode);
						if (mtopResponseLoadMore.isSessionInvalid()) {
							AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
						} else if (mtopResponseLoadMore.isSystemError() || mtopResponseLoadMore.isNetworkError() || mtopResponseLoadMore.isExpiredRequest()
								|| mtopResponseLoadMore.is41XResult() || mtopResponseLoadMore.isApiLockedResult() || mtopResponseLoadMore.isMtopSdkError()) {
							AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
						} else {
							AppUtils.showToast(mContext, mtopResponseLoadMore.getRetMsg(), Toast.LENGTH_SHORT);
						}
					}
					break;
				}
			}
		});
	}
}
