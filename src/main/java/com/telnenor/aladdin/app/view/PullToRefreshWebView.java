package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.telnenor.aladdin.app.R;

/**
 * The pull-to-refresh web view of the older web pages: its refreshable view is a
 * {@link BaseWebView}, so a page can cast it and show its error page.
 */
public class PullToRefreshWebView extends com.handmark.pulltorefresh.library.PullToRefreshWebView {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		BaseWebView webView = new BaseWebView(context, attrs);

		// A fixed id lets the view hierarchy save and restore this view's state.
		webView.setId(R.id.webview);
		return webView;
	}
}
