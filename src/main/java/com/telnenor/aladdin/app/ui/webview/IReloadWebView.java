/*
 * Callback with one reload hook, which CachedWebViewClient implements to clear its page-failure
 * flag.
 */
package com.telnenor.aladdin.app.ui.webview;

public interface IReloadWebView {
    public void reloadWebView();
}
