/*
 * Installs its own WVWebViewClient on a given WVWebView and forwards page events to an optional
 * client set later. Each navigation passes through a chain: registered UrlOverrider handlers, then
 * an H5 Alipay check, then the optional client. Only a URL none of them claims reaches
 * TBS.setH5Url and loads normally. The class also handles back presses, starting and stopping
 * cookie sync with onResume and onStop, and teardown before the activity finishes.
 */
package com.taobao.sns.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.taobao.sns.app.web.AliPayResultEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.router.PageRouter;
import com.taobao.statistic.TBS;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class WebViewController {

    private WVWebViewClient mWVWebViewClient;
    private WVWebView mWVWebView;

    public WebViewController(WVWebView wvWebView) {
        this.mWVWebView = wvWebView;
        // The inner client reads mWVWebViewClient on every callback, so a client set later through
        // setWVWebViewClient still takes effect.
        mWVWebView.setWebViewClient(getInnerWebviewClient(mWVWebView.getContext()));
    }

    private WVWebViewClient getInnerWebviewClient(Context context) {
        WVWebViewClient webViewClient = new WVWebViewClient(context) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (mWVWebViewClient != null) {
                    mWVWebViewClient.onPageStarted(webView, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                ISWindWaneUtils.onWebViewPageFinished(webView);

                if (mWVWebViewClient != null) {
                    mWVWebViewClient.onPageFinished(webView, url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (mWVWebViewClient != null) {
                    mWVWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Order matters: a URL claimed by an overrider never reaches the pay check or the
                // optional client.
                boolean flag = UrlOverrider.getInstance().processUrl(webView, url);

                if (!flag) {
                    flag = handleH5AliPayRequest(url);
                }

                if (!flag && mWVWebViewClient != null) {
                    flag = mWVWebViewClient.shouldOverrideUrlLoading(webView, url);
                }

                if (!flag) {
                    TBS.setH5Url(url);
                }

                return flag;
            }
        };

        return webViewClient;
    }

    public void setWVWebViewClient(WVWebViewClient webViewClient) {
        this.mWVWebViewClient = webViewClient;
    }

    public boolean processBack() {
        boolean processed = false;

        WebView webview = mWVWebView;
        if (webview != null && webview.canGoBack()) {
            try {
                webview.goBack();
            } catch (Exception e) {
            }
            // Returns true whenever canGoBack was true, even if goBack threw; false means there
            // was no earlier page to return to.
            processed = true;
        }

        return processed;
    }

    public void onResume() {
        CookieSyncManager.getInstance().startSync();
    }

    public void onStop() {
        CookieSyncManager.getInstance().stopSync();
    }

    public void beforeFinish(Activity activity) {
        if (mWVWebView != null) {
            mWVWebView.clearHistory();
            // Clearing history and loading about:blank leaves the view on an empty page before the
            // window's views are removed.
            mWVWebView.loadUrl("about:blank");
        }

        ViewGroup vg = (ViewGroup)activity.getWindow().getDecorView();
        vg.removeAllViews();
    }

    private boolean handleH5AliPayRequest(String url) {
        // A PayTask needs an activity; without a current one the URL is not claimed and falls
        // through the chain.
        Activity activity = PageRouter.getInstance().getCurrentActivity();

        if (activity != null) {
            final PayTask task = new PayTask(activity);
            final String orderInfo = task.fetchOrderInfoFromH5PayUrl(url);

            // Empty order info means the SDK read no order from this URL, so the method returns
            // false and later handlers get the URL.
            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay blocks until payment ends, so it runs on the io scheduler. The method
                // returns true at once, before any result exists.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        H5PayResultModel resultModel = task.h5Pay(orderInfo, true);

                        if (resultModel != null && !TextUtils.isEmpty(resultModel.getReturnUrl())) {
                            AliPayResultEvent event = new AliPayResultEvent(resultModel.getReturnUrl(), resultModel.getResultCode());

                            Uri resultUri = Uri.parse(resultModel.getReturnUrl());
                            // getQueryParameter throws on opaque URIs, so bizOrderId is read only
                            // from hierarchical ones; otherwise orderId stays unset.
                            if (resultUri.isHierarchical()) {
                                event.orderId = resultUri.getQueryParameter("bizOrderId");
                            }

                            // No event is posted when h5Pay returns null or a result without a
                            // return URL.
                            EventCenter.getInstance().post(event);
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribe();

                return true;
            }
        }

        return false;
    }
}
