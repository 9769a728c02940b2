/*
 * Stand-in for the hybrid web view SDK's web view (android.taobao.windvane.webview.WVWebView):
 * a platform WebView with JavaScript and DOM storage on, a WVWebViewClient that reports its page
 * events to WVEventService, a WVWebChromeClient, and the JS bridge (WVJsBridge, window.WindVane) to the
 * registered plug-ins.
 */
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WVWebView extends WebView {

    public WVWebView(Context context) {
        super(context);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WVWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WVWebViewClient(context));
        setWebChromeClient(new WVWebChromeClient());
        addJavascriptInterface(new WVJsBridge(this), WVJsBridge.JS_NAME);
    }

    /** Runs the script in the page, with no result callback. */
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }
}
