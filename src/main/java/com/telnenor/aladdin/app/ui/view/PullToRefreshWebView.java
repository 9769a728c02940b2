/*
 * A PullToRefreshBase whose refreshable view is a WebViewGroup, with the inner web view reached
 * through getWVWebView. Each constructor installs a shared listener that reloads the page on
 * refresh. A pull can start only when the web view is scrolled to its very top. A pull can end
 * only once the scroll reaches the bottom of the zoom-scaled content. Saved state holds the base
 * class state followed by the WebViewGroup state in the same Bundle.
 */
package com.telnenor.aladdin.app.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.webview.WebViewGroup;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Sub-class of {@link PullToRefreshBase} which wraps a {@link WebViewGroup}.
 * You can call WebViewGroup methods on the instance returned by
 * <code>PullToRefreshWebView.getRefreshableView()</code>.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebViewGroup> {

	/**
	 * One static instance is shared by every PullToRefreshWebView; it reloads whichever view
	 * triggered the refresh.
	 */
	private static final OnRefreshListener<WebViewGroup> defaultOnRefreshListener = new OnRefreshListener<WebViewGroup>() {

		@Override
		public void onRefresh(PullToRefreshBase<WebViewGroup> refreshView) {
			refreshView.getRefreshableView().reload();
		}
	};

	@TargetApi(9)
	final class InternalWebViewSDK9 extends WebViewGroup {

		public InternalWebViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Forwards over-scroll events to the pull-to-refresh container.
		 */
		static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
		static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

		/**
		 * Returns the web view's own result after passing the deltas, positions and scroll range
		 * to OverscrollHelper, which moves the enclosing pull-to-refresh container.
		 */
		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY,
					scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX,
					scrollX, deltaY, scrollY, getScrollRange(),
					OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR,
					isTouchEvent);

			return returnValue;
		}

		/**
		 * Range is the scaled content height minus the inner height excluding padding, clamped at
		 * 0. Example: content 1000 at scale 1.5 is 1500; a height of 800 with no padding gives
		 * 700.
		 */
		private int getScrollRange() {
			float contentHeight = (getRefreshableView()).getWVWebView()
					.getContentHeight();
			return (int) Math.max(0, FloatMath.floor(contentHeight
					* (getRefreshableView()).getWVWebView().getScale())
					- (getHeight() - getPaddingBottom() - getPaddingTop()));

		}
	}

	public PullToRefreshWebView(Context context) {
		super(context);
		setOnRefreshListener(defaultOnRefreshListener);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnRefreshListener(defaultOnRefreshListener);
	}

	public PullToRefreshWebView(Context context, Mode mode) {
		super(context, mode);
		setOnRefreshListener(defaultOnRefreshListener);
	}

	public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		setOnRefreshListener(defaultOnRefreshListener);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected WebViewGroup createRefreshableView(Context context, AttributeSet attrs) {
		WebViewGroup webView = new WebViewGroup(context, attrs);

		// A fixed id lets Android's view-state saving find this view again.
		webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return (getRefreshableView()).getWVWebView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Ready once scrollY reaches the scaled content height minus the web view's height.
		// Example: content 1000 at scale 2 is 2000, and with a height of 800 the pull is ready
		// from scrollY 1200.
		float contentHeight = (getRefreshableView()).getWVWebView()
				.getContentHeight();
		float exactContentHeight = FloatMath
				.floor((getRefreshableView()).getWVWebView().getScale()
						* contentHeight);
		return (getRefreshableView()).getWVWebView()
				.getScrollY() >= (exactContentHeight - (getRefreshableView())
				.getWVWebView().getHeight());
	}

	@Override
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
		// The base class state is restored first, then the web page state is read from the same
		// Bundle; onPtrSaveInstanceState writes them in that order.
		super.onPtrRestoreInstanceState(savedInstanceState);
		getRefreshableView().restoreState(savedInstanceState);
	}

	@Override
	protected void onPtrSaveInstanceState(Bundle saveState) {
		super.onPtrSaveInstanceState(saveState);
		getRefreshableView().saveState(saveState);
	}
}
