/*
 * Stand-in for the hybrid web view SDK's event context (android.taobao.windvane.service.WVEventContext):
 * the web view an event comes from and the URL it concerns.
 */
package android.taobao.windvane.service;

import android.webkit.WebView;

public class WVEventContext {

    public WebView webView;
    public String url;

    public WVEventContext(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
