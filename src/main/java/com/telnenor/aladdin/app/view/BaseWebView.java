package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.telnenor.aladdin.app.ui.webview.IReloadWebView;
import com.telnenor.aladdin.app.webview.ErrorPageModel;

/**
 * WebView of the older web pages. It shows the app's error page over itself when its
 * CachedWebViewClient reports a failed load, and lets that client clear its failed flag on reload.
 */
public class BaseWebView extends WebView {

	private ErrorPageModel errorPageModel;
	private IReloadWebView iReloadWebView;

	public BaseWebView(Context context) {
		super(context);
		errorPageModel = new ErrorPageModel(context, this);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		errorPageModel = new ErrorPageModel(context, this);
	}

	public void setiReloadWebView(IReloadWebView iReloadWebView) {
		this.iReloadWebView = iReloadWebView;
	}

	public void showErrorPage() {
		errorPageModel.displayErrorView();
	}

	public void hideErrorPage() {
		errorPageModel.hideErrorView();
	}

	@Override
	public void reload() {
		if (iReloadWebView != null) {
			iReloadWebView.reloadWebView();
		}
		super.reload();
	}
}
