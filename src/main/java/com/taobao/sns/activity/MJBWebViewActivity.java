/*
 * Shows a pull-to-refresh WebView tab that starts on a fixed main page, with two header buttons
 * that route to fixed task pages. createTabContentView builds everything in order: it inflates the
 * layout, shows a loading state, picks the start URL, installs a WindVane client and then loads
 * the page. The client, the refresh handler and an event subscription all share the flags and
 * views held in this activity's fields. Navigation inside the page is handed to PageRouter, and
 * back presses and lifecycle events go to WebViewController first.
 */
package com.taobao.sns.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.rebate.view.RebateWebView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.WebViewController;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MJBWebViewActivity extends ISTabBaseActivity implements ISWebActivityCommon, View.OnClickListener {

    private static final String MJB_INCOME_URL = "http://wao.m.taobao.com/main/index.html?pagemode=1&needlogin=1#pt=mytask&aladdin_genie_utdid=VFCFW5xn6egDABKk5wYO44ML&aladdin_genie_sdkPvid=VFCFW5xn6egDABKk5wYO44ML014ab7ed24ed2c2e12a3&aladdin_genie_version=1.2.1&scron=1&spm=1002.7803877.1998739719";
    private static final String MJB_MAIN_URL = "http://wao.m.taobao.com/main/index.html?page=main&pagemode=1&aladdin_genie_utdid=VFCFW5xn6egDABKk5wYO44ML&aladdin_genie_sdkPvid=VFCFW5xn6egDABKk5wYO44ML014ab7ed24ed2c2e12a3&aladdin_genie_version=1.2.1&scron=1&spm=1002.7803877.1998739719";
    private static final String MJB_UNDO_URL = "http://wao.m.taobao.com/main/index.html?pagemode=1&needlogin=1#pt=bill&aladdin_genie_utdid=VFCFW5xn6egDABKk5wYO44ML&aladdin_genie_sdkPvid=VFCFW5xn6egDABKk5wYO44ML014ab7ed24ed2c2e12a3&aladdin_genie_version=1.2.1&scron=1&spm=1002.7803877.1998739719";


    private PtrFrameLayout mPtrFrameLayout;
    protected RebateWebView mWebView;
    protected WebViewController mWebViewController;
    /**
     * Cleared by the first error-free onPageFinished and set again by each onPageStarted while the
     * network is up; a finish that sees it false reloads mUrl.
     */
    private boolean mFirstLoad = true;
    private View mTopView;
    private ISViewContainer mISViewContainer;
    private String mUrl;

    @Override
    public View getHeaderNotifyView() {
        return null;
    }

    /**
     * Only wires both header buttons to onClick; the returned start URL is always MJB_MAIN_URL,
     * whatever the content view holds.
     */
    public String initUrlAndTitleView(View contentView) {
        ImageButton mDoneTaskBtn = (ImageButton) contentView.findViewById(R.id.header_view_left_btn);
        mDoneTaskBtn.setOnClickListener(this);
        ImageButton mTodoTaskBtn = (ImageButton) contentView.findViewById(R.id.header_view_right_btn);
        mTodoTaskBtn.setOnClickListener(this);
        return MJB_MAIN_URL;
    }

    @Override
    public View createTabContentView(Bundle savedInstanceState) {
        mTopView = getLayoutInflater().inflate(R.layout.activity_tab_mjb, null);

        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.webview_pull_refresh_layout);
        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.web_view_container);
        // The loading state stays up until a client callback calls onDataLoaded or
        // onDataLoadError.
        mISViewContainer.showLoading();

        // mUrl must be set before the client is created and before the first load, since
        // onPageFinished reloads it.
        mUrl = initUrlAndTitleView(mTopView);
        mWebView = (RebateWebView) mTopView.findViewById(R.id.rebate_web_view);
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(mWebView, UTPageStatus.UT_H5_IN_WebView);
        ISWindWaneUtils.setWebViewSettings(mWebView);

        mWebViewController = new WebViewController(mWebView);
        // The client must be installed before the first loadUrl, or the first page's callbacks
        // would not reach this handling.
        mWebViewController.setWVWebViewClient(new WVWebViewClient(this) {

            // Lets the next onPageFinished skip onDataLoaded, so the error view set in
            // onReceivedError is not replaced; that finish then clears the flag.
            private boolean mErrorOccur = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // With no network the loading state is left up and mFirstLoad is not reset, so the
                // matching finish takes the reload branch.
                if (CommonUtils.isNetworkAvailable(view.getContext())) {
                    mFirstLoad = true;
                    mISViewContainer.onDataLoaded();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mErrorOccur) {
                    mISViewContainer.onDataLoaded();
                    // Trace: network up, so start sets the flag true and finish sets it false; a
                    // later finish with no start in between (or a start while offline) reloads
                    // mUrl and routes the finished url.
                    if (mFirstLoad) {
                        mFirstLoad = false;
                    } else {//默认加载首页
                        mWebView.loadUrl(mUrl);
                        PageRouter.getInstance().gotoPage(url);
                    }
                } else {
                    mErrorOccur = false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mISViewContainer.onDataLoadError(getString(R.string.is_rebate_webview_load_failed_tip));
                mErrorOccur = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL the WindVane client does not claim is consumed here and opened by
                // PageRouter, so the WebView never navigates to it itself.
                boolean ret = super.shouldOverrideUrlLoading(view, url);
                if (!ret) {
                    ret = true;
                    PageRouter.getInstance().gotoPage(url);
                }
                return ret;
            }
        });
        mWebView.loadUrl(mUrl);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                                          @Override
                                          public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                                              refreshWebView();
                                          }

                                          @Override
                                          public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                              // The pull check uses the WebView instead of the
                                              // given content view, so whether a pull may start
                                              // follows the WebView's scroll position.
                                              return super.checkCanDoRefresh(frame, mWebView, header);
                                          }
                                      }
        );

        // A ViewContainerRefreshDataEvent reloads the page the same way a pull does.
        EventCenter.bindContainerAndHandler(this, new SimpleEventHandler(){
            public void onEvent(ViewContainerRefreshDataEvent event) {
                if (event != null) {
                    refreshWebView();
                }
            }
        }).tryToRegisterIfNot();

        return mTopView;
    }

    /**
     * Reloads whatever page the WebView shows now, not mUrl, and ends the refresh indicator at
     * once rather than when loading finishes.
     */
    private void refreshWebView() {
        String url = mWebView.getUrl();
        mWebView.loadUrl(url);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance to consume back; the activity's default back runs
        // only when it returns false.
        if (!mWebViewController.processBack()) {
            super.onBackPressed();
        }
    }
    @Override
    protected boolean processBackPressed() {
        return (mWebViewController.processBack() ? true : super.processBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebViewController.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebViewController.onStop();
    }

    @Override
    public void finish() {
        // The controller's cleanup runs before the activity actually finishes.
        mWebViewController.beforeFinish(this);
        super.finish();
    }

    @Override
    public WebView getCurrentWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        // Each button opens its fixed page through PageRouter instead of loading it in this tab's
        // WebView.
        if (v.getId() == R.id.header_view_left_btn) {
            PageRouter.getInstance().gotoPage(MJB_UNDO_URL);
        } else if (v.getId() == R.id.header_view_right_btn) {
            PageRouter.getInstance().gotoPage(MJB_INCOME_URL);
        }
    }
}
