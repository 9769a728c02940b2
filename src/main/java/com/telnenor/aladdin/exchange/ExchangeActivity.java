/*
 * Shows a paged, pull-to-refresh list of exchangeable products and opens a product's exchange
 * screen when it is tapped. loadData does the first full-screen load, refreshData handles
 * pull-down and loadMoreData handles pull-up. Each one requests a page through ProductNet, and its
 * callback hands the MtopResponse to the handler under its own message code. The handler then
 * rebuilds or extends the shared list and adapter, updates page and total, and picks the allowed
 * pull directions. Tapping a product while logged out starts a login, whose result comes back
 * through the same handler as codes -1, 0 and 1.
 */
package com.telnenor.aladdin.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MBGenieApi;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.ui.view.CommonBaseSafeDialog;
import com.telnenor.aladdin.app.decoder.CommonDecoder;
import com.telnenor.aladdin.app.interfaces.LoginFinishedListener;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.ui.BaseActivity;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.exchange.adapter.ExchangeItemAdapter;
import com.telnenor.aladdin.exchange.model.Product;
import com.telnenor.aladdin.exchange.network.ProductDecoder;
import com.telnenor.aladdin.exchange.network.ProductNet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;


public class ExchangeActivity extends BaseActivity {

	/**
	 * Codes for the three kinds of data response; the login results use -1, 0 and 1, so these
	 * values must stay clear of those.
	 */
	private static final int HANDLER_DATA_LOAD = 2;
	private static final int HANDLER_DATA_REFRESH = 3;
	private static final int HANDLER_DATA_LOADMORE = 4;
	
	/**
	 * The last page loaded, counted from 1; a full load or refresh resets it to 1, and only a
	 * successful load-more raises it.
	 */
	private int page = 1;
	private final int pageSize = 10;
	private int total = 0;
	private Context mContext;
	
	private PullToRefreshListView exchangeListview;
	private TextView exchangeInfoTv;
	private ProgressBar exchangeInfoPb;
	private List<Product> exchangeItemList;
	private ExchangeItemAdapter exchangeItemAdapter;
	/**
	 * Mode to restore when a refresh or load-more fails, because refreshData and loadMoreData
	 * narrow the list's mode while their request runs.
	 */
	private PullToRefreshBase.Mode currentMode = PullToRefreshBase.Mode.BOTH;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous listeners and the handler can build intents, adapters and toasts.
		mContext = this;
		setContentView(R.layout.exchange);
		initViews();
		// Must run after initViews, since loadData changes the visibility of the views found
		// there.
		loadData();
	}
	
	@Override
	public String getPageName() {
		return "兑换页面";
	}
	
	private void initViews() {
		setTitleBar();
		exchangeListview = (PullToRefreshListView)findViewById(R.id.exchange_list);
		exchangeInfoTv = (TextView)findViewById(R.id.exchange_info_tv);
		exchangeInfoPb = (ProgressBar)findViewById(R.id.exchange_info_pb);
		progressDialog = new CommonBaseSafeDialog(ExchangeActivity.this, R.style.MyDialogStyle);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(true);
		
		// The info text is shown only after a failed full load, so tapping it retries that load.
		exchangeInfoTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		
		exchangeListview.setOnRefreshListener(new RefreshListener());
		
		exchangeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				// Positions that map to no product are ignored.
				if(parent.getItemAtPosition(position) != null) {
					final Product product = (Product)parent.getItemAtPosition(position);
					if(RunTimeAccount.getInstance().isLogin()) {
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
							public void onLoginCancel() {
								handler.sendMsg(1, null);
							}
							@Override
							public void onLoginFail() {
								handler.sendMsg(-1, null);
							}
						});
					}
					// Sent whether or not a login was started; the index reported is one less than
					// the list position.
					MBGenieApi.sendTrackInfoToJs("390.2",
							"index=" + (position - 1) + "&productid=" +
							product.getProductId());
				}
			}
		});
	}
	
	private void setTitleBar() {
		TextView titleTv = (TextView)findViewById(R.id.title_tv);
		titleTv.setText(getString(R.string.title_exchange));
	}
	
	/**
	 * Dispatches on msg.what; each data case expects msg.obj to be the MtopResponse passed by the
	 * matching request method.
	 */
	private MGBHandler<ExchangeActivity> handler = new MGBHandler<ExchangeActivity>(this, new MGBHandlerListener() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_DATA_LOAD:
				// A full load replaces the list and adapter outright, then sets both directions if
				// Controller.hasNextPage reports more pages and pull-down only if not.
				exchangeInfoPb.setVisibility(View.GONE);
				MtopResponse loadRsp = (MtopResponse)msg.obj;
				if(loadRsp.isApiSuccess()) {
					exchangeListview.setVisibility(View.VISIBLE);
					exchangeItemList = ProductDecoder.decodeProductListFromJson(loadRsp.getDataJsonObject());
					exchangeItemAdapter = new ExchangeItemAdapter(mContext, exchangeItemList);
					exchangeListview.getRefreshableView().setAdapter(exchangeItemAdapter);
					total = CommonDecoder.decodeTotalFromJson(loadRsp.getDataJsonObject());
					page = 1;
					if(Controller.hasNextPage(total, page, pageSize)) {
						currentMode = PullToRefreshBase.Mode.BOTH;
					} else {
						currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
					}
					exchangeListview.setMode(currentMode);
				} else {
					// On failure the list stays hidden and the info text becomes a tappable retry
					// prompt.
					exchangeInfoTv.setVisibility(View.VISIBLE);
					if(loadRsp.isSessionInvalid()) {
						
					} else if(loadRsp.isSystemError() || loadRsp.isNetworkError()
							|| loadRsp.isExpiredRequest() || loadRsp.is41XResult()
							|| loadRsp.isApiLockedResult() || loadRsp.isMtopSdkError()) {
						// SDK, network and system-type failures get a generic retry text; any
						// other failure shows the server's message.
						exchangeInfoTv.setText(getString(R.string.load_fail_and_refresh));
					} else {
						exchangeInfoTv.setText(loadRsp.getRetMsg());
					}					
				}
				break;
			case HANDLER_DATA_REFRESH:
				MtopResponse refreshRsp = (MtopResponse)msg.obj;
				// Stops the pull indicator before the result is checked, so it ends on success and
				// on failure alike.
				exchangeListview.onRefreshComplete();
				if(refreshRsp.isApiSuccess()) {
					exchangeItemList = ProductDecoder.decodeProductListFromJson(refreshRsp.getDataJsonObject());
					exchangeItemAdapter = new ExchangeItemAdapter(mContext, exchangeItemList);
					exchangeListview.getRefreshableView().setAdapter(exchangeItemAdapter);
					total = CommonDecoder.decodeTotalFromJson(refreshRsp.getDataJsonObject());
					page = 1;
					if(Controller.hasNextPage(total, page, pageSize)) {
						currentMode = PullToRefreshBase.Mode.BOTH;
					} else {
						currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
					}
					exchangeListview.setMode(currentMode);
				} else {
					// Undoes the PULL_FROM_START narrowing made by refreshData, so a failed
					// refresh keeps the directions from the last success.
					exchangeListview.setMode(currentMode);
					if(refreshRsp.isSessionInvalid()) {
						
					} else if(refreshRsp.isSystemError() || refreshRsp.isNetworkError()
							|| refreshRsp.isExpiredRequest() || refreshRsp.is41XResult()
							|| refreshRsp.isApiLockedResult() || refreshRsp.isMtopSdkError()) {
						AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
					} else {
						AppUtils.showToast(mContext, refreshRsp.getRetMsg(), Toast.LENGTH_SHORT);
					}					
				}
				break;
			case HANDLER_DATA_LOADMORE:
				MtopResponse loadMoreRsp = (MtopResponse)msg.obj;
				exchangeListview.onRefreshComplete();
				if(loadMoreRsp.isApiSuccess()) {
					// Appends to the existing list and notifies the adapter already in place, so a
					// full load or refresh must have succeeded first.
					exchangeItemList.addAll(ProductDecoder.decodeProductListFromJson(loadMoreRsp.getDataJsonObject()));
					exchangeItemAdapter.notifyDataSetChanged();
					total = CommonDecoder.decodeTotalFromJson(loadMoreRsp.getDataJsonObject());
					// Page moves up only here. For example, after page 1 loads, load-more asks for
					// page 2; if it succeeds page becomes 2 and the next request is for page 3,
					// while a failure leaves page at 1 so page 2 is asked for again.
					++page;
					if(Controller.hasNextPage(total, page, pageSize)) {
						currentMode = PullToRefreshBase.Mode.BOTH;
					} else {
						currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
					}
					exchangeListview.setMode(currentMode);
				} else {
					exchangeListview.setMode(currentMode);
					if(loadMoreRsp.isSessionInvalid()) {
						
					} else if(loadMoreRsp.isSystemError() || loadMoreRsp.isNetworkError()
							|| loadMoreRsp.isExpiredRequest() || loadMoreRsp.is41XResult()
							|| loadMoreRsp.isApiLockedResult() || loadMoreRsp.isMtopSdkError()) {
						AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry), Toast.LENGTH_SHORT);
					} else {
						AppUtils.showToast(mContext, loadMoreRsp.getRetMsg(), Toast.LENGTH_SHORT);
					}					
				}
				break;
			// login failed
			case -1:
				dismissProgress();
				AppUtils.showToast(mContext, getString(R.string.login_fail), Toast.LENGTH_SHORT);
				break;
			// login finished
			case 0:
				dismissProgress();
			// login canceled
			case 1:
				dismissProgress();
			default:
				break;
			}
		}
	});
	
	private void loadData() {
		// The spinner replaces both the list and the error text until HANDLER_DATA_LOAD arrives.
		exchangeInfoPb.setVisibility(View.VISIBLE);
		exchangeListview.setVisibility(View.GONE);
		exchangeInfoTv.setVisibility(View.GONE);
		// Always asks for page 1, matching the handler's reset of page to 1.
		ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(),
				1, pageSize, new MtopCallback.MtopFinishListener() {
					@Override
					public void onFinished(MtopFinishEvent me, Object ex) {
						handler.sendMsg(HANDLER_DATA_LOAD, me.getMtopResponse());
					}
				});
	}
	
	private void refreshData() {
		// Only pull-down is allowed while the refresh runs, so a pull-up cannot start a load-more
		// alongside it.
		exchangeListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(),
				1, pageSize, new MtopCallback.MtopFinishListener() {
					@Override
					public void onFinished(MtopFinishEvent me, Object ex) {
						handler.sendMsg(HANDLER_DATA_REFRESH, me.getMtopResponse());
					}
				});
	}
	
	private void loadMoreData() {
		// Only pull-up is allowed while this request runs; the handler then sets the mode again
		// from the result or from currentMode.
		exchangeListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ProductNet.requestExchangeItem(mContext, MBGenieApi.getInstance().getSDKPVID(),
				page + 1, pageSize, new MtopCallback.MtopFinishListener() {
					@Override
					public void onFinished(MtopFinishEvent me, Object ex) {
						handler.sendMsg(HANDLER_DATA_LOADMORE, me.getMtopResponse());
					}
				});
	}
	
	/**
	 * Sends pull-down to a page-1 refresh and pull-up to fetching the next page.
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
	
	@Override
	protected void onDestroy() {
		// Drops messages already queued, so no queued response is handled after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
