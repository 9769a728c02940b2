/*
 * Stand-in for the hybrid web view SDK's JS bridge dispatch (android.taobao.windvane.jsbridge): the object a
 * WVWebView puts in its pages as window.WindVane. A page calls WindVane.call("Plugin.action", params, "callbackFn");
 * the action runs on the main thread and the callback function gets the result.
 */
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WVJsBridge {

    public static final String JS_NAME = "WindVane";

    private final WebView webView;

    public WVJsBridge(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void call(final String pluginAction, final String params, final String callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dispatch(pluginAction, params, callback);
            }
        });
    }

    /** Runs "Plugin.action"; false when no plug-in or action answers it (the callback then gets an error). */
    public boolean dispatch(String pluginAction, String params, String callback) {
        WVCallBackContext context = new WVCallBackContext(webView, callback);
        int dot = pluginAction == null ? -1 : pluginAction.indexOf('.');
        WVApiPlugin plugin = dot > 0 ? WVPluginManager.createPlugin(pluginAction.substring(0, dot)) : null;
        if (plugin != null && plugin.execute(pluginAction.substring(dot + 1), params, context)) {
            return true;
        }
        context.error("no handler for " + pluginAction);
        return false;
    }
}
