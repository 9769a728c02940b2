/*
 * Stand-in for the hybrid web view SDK's JavaScript callback (android.taobao.windvane.jsbridge.WVCallBackContext):
 * success and error hand a result back to the page by calling the JavaScript function the page named
 * (with {"ret":"HY_FAILED","msg":...} for an error).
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

    public WebView getWebview() {
        return webView;
    }

    public void success() {
        success("{}");
    }

    public void error(String msg) {
        try {
            success(new JSONObject().put("ret", "HY_FAILED").put("msg", msg).toString());
        } catch (org.json.JSONException e) {
            success("{}");
        }
    }

    public void success(String result) {
        if (callback == null || callback.isEmpty()) {
            return;
        }
        final String script = callback + "(" + JSONObject.quote(result) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + script);
            }
        });
    }
}
