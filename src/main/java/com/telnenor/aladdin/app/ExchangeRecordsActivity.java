/*
 * Shows the user's exchange records as a paged list with pull-down refresh and pull-up load-more.
 * onCreate inflates the layout, wires the views and starts the first-page load. Each of the three
 * request methods calls ProductNet with a page number and forwards the response to the handler
 * under its own message code. The handler decodes the records and the total, then updates the
 * shared page, total, item list, adapter and currentMode, which set whether more pages can be
 * pulled in. Load-more appends to the list and adapter built by an earlier successful load or
 * refresh.
 */
package com.telnenor.aladdin.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.aladdin.app.adapter.ExchangeRecordsItemAdapter;
import com.telnenor.aladdin.app.common.Controller;
import com.telnenor.aladdin.app.common.MGBHandler;
import com.telnenor.aladdin.app.interfaces.MGBHandlerListener;
import com.telnenor.aladdin.app.model.ConsummerLog;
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

public class ExchangeRecordsActivity extends BaseActivity {
  /**
   * The message codes tell the handler which request a response belongs to, so it can choose
   * between replacing the list and appending to it.
   */
  private final static int HANDLER_DATA_LOAD = 2;
  private final static int HANDLER_DATA_REFRESH = 3;
  private final static int HANDLER_DATA_LOADMORE = 4;
  private Context mContext;
  private PullToRefreshListView exchangeRecordsListview;
  private TextView exchangeRecordsInfoTv;
  private ProgressBar exchangeRecordsInfoPb;
  private ExchangeRecordsItemAdapter exchangeRecordsItemAdapter;
  private List<ConsummerLog> exchangeRecordsItemList;
  /**
   * Counts the pages already shown. Load-more asks for page + 1, and the handler moves this
   * forward only on success, so a failed load-more asks for the same page again next time.
   */
  private int page = 1;//当前已加载的页数(默认第一页)
  private final int pageSize = 10;//每页的大小(默认每页10条)
  /**
   * Set from each successful response. The handler passes it to Controller.hasNextPage with page
   * and pageSize to decide whether pull-up stays enabled.
   */
  private int total = 0;//数据总条数

  // 当前模式，默认为上拉下拉
  private PullToRefreshBase.Mode currentMode = PullToRefreshBase.Mode.BOTH;

  /**
   * Needs setContentView to have run first, because it looks up views in the inflated layout.
   */
  private void initViews() {
    setTitleBar();
    exchangeRecordsListview = (PullToRefreshListView) findViewById(R.id.exchange_records_list);
    exchangeRecordsInfoTv = (TextView) findViewById(R.id.exchange_records_info_tv);
    exchangeRecordsInfoPb = (ProgressBar) findViewById(R.id.exchange_records_info_pb);
    exchangeRecordsInfoTv.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // After a failed first load the info text stays visible, so tapping it runs the full
        // first-page load again.
        loadData();
      }
    });

    // Pulling down calls refreshData and pulling up calls loadMoreData through RefreshListener.
    exchangeRecordsListview.setOnRefreshListener(new RefreshListener());
  }

  /**
   * 加载数据
   */
  private void loadData() {
    // Only the spinner shows while the first page loads. The handler then reveals either the list
    // or the info text.
    exchangeRecordsInfoPb.setVisibility(View.VISIBLE);
    exchangeRecordsListview.setVisibility(View.GONE);
    exchangeRecordsInfoTv.setVisibility(View.GONE);
    // Always asks for page 1. The handler resets page to 1 when the response succeeds.
    ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize,
        new MtopCallback.MtopFinishListener() {

          @Override
          public void onFinished(MtopFinishEvent event, Object context) {

            handler.sendMsg(HANDLER_DATA_LOAD, event.getMtopResponse());
          }
        });
  }

  /**
   * 加载更多
   */
  private void loadMoreData() {
    // Narrows the list to pull-from-end while the request runs. The handler restores currentMode
    // afterwards, whether the request succeeded or failed.
    exchangeRecordsListview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    // Asks for the page after the last one shown. For example, with page at 2 this requests page
    // 3.
    ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), page + 1,
        pageSize, new MtopCallback.MtopFinishListener() {

          @Override
          public void onFinished(MtopFinishEvent event, Object context) {

            handler.sendMsg(HANDLER_DATA_LOADMORE, event.getMtopResponse());
          }
        });
  }

  /**
   * 刷新数据
   */
  private void refreshData() {
    // Narrows the list to pull-from-start during the refresh. The handler sets the mode back from
    // currentMode when the response arrives.
    exchangeRecordsListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    ProductNet.requestConsummerLogList(mContext, MBGenieApi.getInstance().getSDKPVID(), 1, pageSize,
        new MtopCallback.MtopFinishListener() {

          @Override
          public void onFinished(MtopFinishEvent event, Object context) {

            handler.sendMsg(HANDLER_DATA_REFRESH, event.getMtopResponse());
          }
        });
  }

  /**
   * Sets the title text and makes the back button finish this activity.
   */
  private void setTitleBar() {
    TextView title = (TextView) findViewById(R.id.title_tv);
    ImageButton titleBack = (ImageButton) findViewById(R.id.title_back);
    title.setText(getString(R.string.me_exchange_record));
    titleBack.setVisibility(View.VISIBLE);
    titleBack.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        ExchangeRecordsActivity.this.finish();
      }
    });
  }

  /**
   * 内部类(刷新监听器)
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
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Stored before initViews and loadData, which pass it to the network request and the adapter.
    mContext = this;
    setContentView(R.layout.exchange_records);
    initViews();

    // The first page is requested as soon as the views are wired.
    loadData();
  }

  @Override
  protected void onDestroy() {
    // Removes every pending message, so a queued response does not update views after the activity
    // is destroyed.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Receives the response sent by each request callback, switches on msg.what and updates the
   * views and the paging state.
   */
  private MGBHandler<ExchangeRecordsActivity> handler = new MGBHandler<ExchangeRecordsActivity>(this,
      new MGBHandlerListener() {

        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
          case HANDLER_DATA_LOAD:
            // The spinner is hidden on both success and failure of the first load.
            exchangeRecordsInfoPb.setVisibility(View.GONE);
            MtopResponse response = (MtopResponse) msg.obj;
            if (response.isApiSuccess()) {
              exchangeRecordsListview.setVisibility(View.VISIBLE);
              // Replaces the list and builds a new adapter around it. Later load-more responses
              // append to this same list.
              exchangeRecordsItemList = ProductDecoder
                  .decodeConsummerLogListFromJson(response.getDataJsonObject());
              exchangeRecordsItemAdapter = new ExchangeRecordsItemAdapter(mContext,
                  exchangeRecordsItemList);
              exchangeRecordsListview.getRefreshableView().setAdapter(exchangeRecordsItemAdapter);
              // The total is read from the same data object as the records.
              total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
              page = 1;
              // If another page exists both pull directions stay enabled. Otherwise only pull-down
              // refresh remains.
              if (Controller.hasNextPage(total, page, pageSize)) {
                currentMode = PullToRefreshBase.Mode.BOTH;
              } else {
                currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
              }
              exchangeRecordsListview.setMode(currentMode);
            } else {
              // On failure the list stays hidden and the info text shows the reason. Tapping the
              // text retries the load.
              exchangeRecordsInfoTv.setVisibility(View.VISIBLE);
              // The message is chosen in order: an expired session gets the login message, SDK,
              // network and system error classes get a generic retry message, and any other
              // failure shows the server's own message.
              if (response.isSessionInvalid()) {
                exchangeRecordsInfoTv.setText(getString(R.string.login_expire));
              } else if (response.isSystemError() || response.isNetworkError()
                  || response.isExpiredRequest() || response.is41XResult()
                  || response.isApiLockedResult() || response.isMtopSdkError()) {
                exchangeRecordsInfoTv.setText(getString(R.string.load_fail_and_refresh));
              } else {
                exchangeRecordsInfoTv.setText(response.getRetMsg());
              }
            }
            break;
          // A refresh replaces the whole list and resets page to 1. On failure the list already on
          // screen is kept and a toast is shown instead of the info text.
          case HANDLER_DATA_REFRESH:
            response = (MtopResponse) msg.obj;
            // Ends the pull indicator before the outcome is checked, so it also stops when the
            // request fails.
            exchangeRecordsListview.onRefreshComplete();
            if (response.isApiSuccess()) {
              exchangeRecordsItemList = ProductDecoder
                  .decodeConsummerLogListFromJson(response.getDataJsonObject());
              exchangeRecordsItemAdapter = new ExchangeRecordsItemAdapter(mContext,
                  exchangeRecordsItemList);
              exchangeRecordsListview.getRefreshableView().setAdapter(exchangeRecordsItemAdapter);
              total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
              page = 1;
              if (Controller.hasNextPage(total, page, pageSize)) {
                currentMode = PullToRefreshBase.Mode.BOTH;
              } else {
                currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
              }
              exchangeRecordsListview.setMode(currentMode);
            } else {
              // 设置回之前的下拉加载状态
              exchangeRecordsListview.setMode(currentMode);
              // Uses the same error order as the first load but reports through a short toast.
              if (response.isSessionInvalid()) {
                AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
              } else if (response.isSystemError() || response.isNetworkError()
                  || response.isExpiredRequest() || response.is41XResult()
                  || response.isApiLockedResult() || response.isMtopSdkError()) {
                AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry),
                    Toast.LENGTH_SHORT);
              } else {
                AppUtils.showToast(mContext, response.getRetMsg(), Toast.LENGTH_SHORT);
              }
            }
            break;
          case HANDLER_DATA_LOADMORE:
            response = (MtopResponse) msg.obj;
            // Load-more also ends the pull indicator before checking whether the response
            // succeeded.
            exchangeRecordsListview.onRefreshComplete();
            if (response.isApiSuccess()) {
              // Appends the new page to the existing list and tells the adapter to redraw.
              exchangeRecordsItemList.addAll(ProductDecoder
                  .decodeConsummerLogListFromJson(response.getDataJsonObject()));
              exchangeRecordsItemAdapter.notifyDataSetChanged();
              total = CommonDecoder.decodeTotalFromJson(response.getDataJsonObject());
              // The page moves forward only here, after success. For example, a successful
              // response to the page-3 request moves page from 2 to 3.
              page = page + 1;
              if (Controller.hasNextPage(total, page, pageSize)) {
                currentMode = PullToRefreshBase.Mode.BOTH;
              } else {
                currentMode = PullToRefreshBase.Mode.PULL_FROM_START;
              }
              exchangeRecordsListview.setMode(currentMode);
            } else {
              // 设置回之前的下拉加载状态
              exchangeRecordsListview.setMode(currentMode);
              // A failed load-more leaves the list and page unchanged and shows the same kinds of
              // toast as a failed refresh.
              if (response.isSessionInvalid()) {
                AppUtils.showToast(mContext, getString(R.string.login_expire), Toast.LENGTH_SHORT);
              } else if (response.isSystemError() || response.isNetworkError()
                  || response.isExpiredRequest() || response.is41XResult()
                  || response.isApiLockedResult() || response.isMtopSdkError()) {
                AppUtils.showToast(mContext, getString(R.string.load_fail_and_retry),
                    Toast.LENGTH_SHORT);
              } else {
                AppUtils.showToast(mContext, response.getRetMsg(), Toast.LENGTH_SHORT);
              }
            }
            break;
          // Any other message code is ignored.
          default:
            break;
          }
        }
      });

}
