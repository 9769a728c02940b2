/*
 * Shows a pull-to-refresh WebView tab whose start URL and optional title come from the launch
 * data. createTabContentView inflates the layout, shows a loading state, reads the URL and title,
 * installs a WindVane client and then loads the page. The client, the refresh handler and an event
 * subscription all share the flags and views held in this activity's fields. Links are handed to
 * PageRouter, and back presses and lifecycle calls go to WebViewController first.
 */
package com.taobao.sns.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.rebate.view.RebateWebView;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.event.SimpleEventHandler;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.views.base.ISTitleHeaderBar;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.WebViewController;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WebViewTabActivity extends ISTabBaseActivity implements ISWebActivityCommon {

    private PtrFrameLayout mPtrFrameLayout;
    protected RebateWebView mWebView;
    protected WebViewController mWebViewController;
    /**
     * Set by each onPageStarted while the network is up and cleared by the first error-free
     * finish; a finish that sees it false reloads mUrl.
     */
    private boolean mFirstLoad = true;
    private View mTopView;
    private ISViewContainer mISViewContainer;
    private String mUrl;

    @Override
    public View getHeaderNotifyView() {
        return null;
    }

    public String initUrlAndTitleView(View contentView) {
        // The "url" query value is decoded; when it is missing (an empty default) safeDecode is
        // given a fixed fallback address.
        String urlStr = CommonUtils.safeDecode(getQueryData().optString("url", ""), "http://m.etao.com");

        String title = getIntent().getStringExtra("page_title");

        // An intent extra takes priority; otherwise the title is read from the URL's own
        // page_title parameter.
        if (TextUtils.isEmpty(title)) {
            Uri uri = Uri.parse(urlStr);
            if (uri != null) {
                title = uri.getQueryParameter("page_title");
            }
        }

        ISTitleHeaderBar mTitleView = (ISTitleHeaderBar) contentView.findViewById(R.id.webview_head_title_view);
        // With a title, the header shows only that text: the left text is blank and the close and
        // return views are hidden.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setTitle(title);
            mTitleView.setLeftText("");
            mTitleView.setCloseVisible(false);
            mTitleView.getReturnView().setVisibility(View.GONE);
        } else {
            // Without a title from either source, the whole header is hidden.
            mTitleView.setVisibility(View.GONE);
        }

        return urlStr;
    }

    @Override
    public View createTabContentView(Bundle savedInstanceState) {
        mTopView = getLayoutInflater().inflate(R.layout.activity_tab_webview, null);

        mPtrFrameLayout = (PtrFrameLayout) mTopView.findViewById(R.id.webview_pull_refresh_layout);
        mISViewContainer = (ISViewContainer) mTopView.findViewById(R.id.web_view_container);
        mISViewContainer.showLoading();

        // mUrl must be set before the client is created and before the first load, since
        // onPageFinished reloads it.
        mUrl = initUrlAndTitleView(mTopView);

        mWebView = (RebateWebView) mTopView.findViewById(R.id.rebate_web_view);
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(mWebView, UTPageStatus.UT_H5_IN_WebView);
        ISWindWaneUtils.setWebViewSettings(mWebView);

        mWebViewController = new WebViewController(mWebView);
        // The client is installed before the first loadUrl so that the first page's callbacks are
        // handled here.
        mWebViewController.setWVWebViewClient(new WVWebViewClient(this) {

            // Lets the next onPageFinished skip onDataLoaded, so the error view stays up; that
            // finish then clears the flag.
            private boolean mErrorOccur = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // With no network, loading stays visible and mFirstLoad is not reset, so the
                // following finish takes the reload branch.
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
                    // A normal start-then-finish only clears the flag; a finish with no network-up
                    // start before it reloads mUrl and routes the finished url.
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
                // URLs the WindVane client leaves alone are consumed and opened through
                // PageRouter, so the WebView itself never follows them.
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
                                              // Whether a pull may begin is judged against the
                                              // WebView rather than the content view passed in.
                                              return super.checkCanDoRefresh(frame, mWebView, header);
                                          }
                                      }
        );

        // A ViewContainerRefreshDataEvent triggers the same reload as a pull.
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
     * Reloads the page now shown, which may differ from mUrl, and closes the refresh indicator
     * without waiting for the load.
     */
    private void refreshWebView() {
        String url = mWebView.getUrl();
        mWebView.loadUrl(url);
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed by the controller when it can; only otherwise does the activity's own
        // back run.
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
        // The controller's cleanup must run before super.finish.
        mWebViewController.beforeFinish(this);
        super.finish();
    }

    @Override
    public WebView getCurrentWebView() {
        return mWebView;
    }
}
