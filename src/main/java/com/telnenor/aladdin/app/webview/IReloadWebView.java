/*
 * Lets a caller ask an implementer to reload its web view.
 */
package com.telnenor.aladdin.app.webview;

public interface IReloadWebView {
	/**
	 * 重新加载当前的URL
	 */
	void reloadWebView();
}
