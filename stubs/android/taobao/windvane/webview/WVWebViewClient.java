/*
 * Stand-in for the hybrid web view SDK's web view client (android.taobao.windvane.webview.WVWebViewClient).
 * It reports the page events to WVEventService (ids in WVEventListener) and lets a listener
 * take over a URL before the web view loads it.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventService;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVWebViewClient extends WebViewClient {

    private static final String TAG = "WVWebViewClient";

    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        send(1001, view, url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        send(1002, view, url);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return send(1003, view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        send(1005, view, failingUrl, errorCode, description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    private boolean send(int id, WebView view, String url, Object... params) {
        if (WindVaneSDK.isLogOpen()) {
            Log.d(TAG, "event " + id + " " + url);
        }
        return WVEventService.getInstance().onEvent(id, new WVEventContext(view, url), params).isSuccess;
    }
}
