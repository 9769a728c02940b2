/*
 * Stand-in for the hybrid web view SDK's JavaScript callback (android.taobao.windvane.jsbridge.WVCallBackContext):
 * success hands a result back to the page by calling the JavaScript function the page named.
 */
package android.taobao.windvane.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class WVCallBackContext {

    private final WebView webView;
    private final String callback;

    public WVCallBackContext(WebView webView, String callback) {
        this.webView = webView;
        this.callback = callback;
    }

    public void success(String result) {
        final String script = callback + "(" + JSONObject.quote(result) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }
}
