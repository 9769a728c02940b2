/*
 * Hosts a WindVane web page named by the url intent extra, with pull-to-refresh, a head bar with a
 * back action and a status container. onCreate finishes at once if the extra is null or empty.
 * Otherwise it shows loading and wires a web client that clears the container on page start when
 * the network is up, shows an error on load failure and records each finished URL. Link loads go
 * through ISSuperSaveUrlOverrider, and a URL it rejects is opened through PageRouter instead.
 * Between onStart and onStop the activity is registered with EventCenter, so a
 * ViewContainerRefreshDataEvent reloads the last finished page.
 */
package com.taobao.sns.app.supersave;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.activity.ISBaseActivity;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.util.CommonUtils;
import com.taobao.sns.views.base.ISPtrFrameLayout;
import com.taobao.sns.views.base.ISViewContainer;
import com.taobao.sns.views.base.ViewContainerRefreshDataEvent;
import com.taobao.sns.web.ISWindWaneUtils;
import com.taobao.sns.web.WebViewController;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.taobao.sns.web.supersave.ISSuperSaveUrlOverrider;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageStatus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SuperSaveActivity extends ISBaseActivity implements ISWebActivityCommon {

    private ISPtrFrameLayout mPtrFrameLayout;
    private ISViewContainer mViewContainer;
    private WVWebView mWebView;
    private WebViewController mWebViewController;
    private ISSuperSaveUrlOverrider mSaveUrlOverrider;
    /**
     * Starts as the extra and is replaced by each finished page's URL, so a retry reloads the
     * latest page.
     */
    private String mUrl;
    private SuperSaveHeadView mSaveHeadView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.super_save_activity);

        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return ;
        }

        mSaveUrlOverrider = new ISSuperSaveUrlOverrider();
        mSaveHeadView = (SuperSaveHeadView)findViewById(R.id.super_save_head_view);
        mPtrFrameLayout = (ISPtrFrameLayout) findViewById(R.id.super_save_pull_refresh_layout);
        mViewContainer = (ISViewContainer) findViewById(R.id.super_save_web_view_container);

        mWebView = (WVWebView) findViewById(R.id.super_save_webview);
        // Marks the WebView as H5 content for the analytics tracker.
        UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(mWebView, UTPageStatus.UT_H5_IN_WebView);

        // Loading stays visible until a page starts with the network up, or until an error
        // replaces it.
        mViewContainer.showLoading();

        ISWindWaneUtils.setWebViewSettings(mWebView);
        mWebViewController = new WebViewController(mWebView);
        mWebViewController.setWVWebViewClient(new WVWebViewClient(this) {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);

                // Without network the container keeps its current loading or error state.
                if (CommonUtils.isNetworkAvailable(webView.getContext())) {
                    mViewContainer.onDataLoaded();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                mUrl = url;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);

                mViewContainer.onDataLoadError(getString(R.string.is_rebate_webview_load_failed_tip));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // When processUrl returns false, the URL is routed natively and true is returned
                // so the WebView does not load it; when it returns true, false is returned and the
                // WebView loads the URL itself.
                boolean ret = mSaveUrlOverrider.processUrl(webView,  url, true);
                if (!ret) {
                    PageRouter.getInstance().gotoPage(url);
                    return true;
                }

                return false;
            }
        });

        // 下拉刷新
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reloads the WebView's current URL rather than mUrl, and ends the indicator at
                // once without waiting for the load.
                String url = mWebView.getUrl();

                mWebView.loadUrl(url);
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is judged by the WebView's scroll position instead of the given content
                // view.
                return super.checkCanDoRefresh(frame, mWebView, header);
            }
        });
        mSaveHeadView.setWebViewController(mWebViewController);

        mWebView.loadUrl(mUrl);
    }

    public void onEvent(ViewContainerRefreshDataEvent evt) {
        // Reloads the last finished URL, or the original extra if no page has finished yet.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Only when the controller does not handle back does the default back run and close the
        // activity.
        if (!mWebViewController.processBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events reach the activity only while it is started.
        EventCenter.getInstance().register(this);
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
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void finish() {
        // 无 url 时 onCreate 中提前结束，控制器尚未创建
        if (mWebViewController != null) {
            mWebViewController.beforeFinish(this);
        }
        super.finish();
    }

    @Override
    public WebView getCurrentWebView() {
        return mWebView;
    }

}
