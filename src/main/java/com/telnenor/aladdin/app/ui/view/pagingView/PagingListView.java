/*
 * Extends a list view with a footer that loads the next page automatically when it scrolls into
 * view. A scroll listener set in init watches for the footer. It calls the OnLoadMoreListener only
 * while more items exist, no load is running and the last load did not fail. The caller must end
 * each load with loadFinish or loadFail, which reset the flags and set the footer text. After a
 * failure the footer becomes clickable and retries on tap. Mostly horizontal drags are not
 * intercepted.
 */
package com.telnenor.aladdin.app.ui.view.pagingView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.utils.AliLog;

public class PagingListView extends ListView {

	private OnLoadMoreListener onLoadMoreListener;
	private AbsListView.OnScrollListener onScrollListener;

	private LoadingView loadingView;
	private boolean isLoading;
	/**
	 * Starts false, so no automatic load happens until the caller first calls loadFinish(true).
	 */
	private boolean hasMoreItems;
	private boolean isFail;

	private float xDistance, yDistance, lastX, lastY;

	public interface OnLoadMoreListener {
		public void loadMore();
	}

	public PagingListView(Context context) {
		super(context);
		init();
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	private void setLoadingView() {
		loadingView.setClickable(false);
		loadingView.getProgressBar().setVisibility(VISIBLE);
		loadingView.getTextView().setText(getResources().getString(R.string.loading_more));
	}

	private void setFailView(String failHint) {
		loadingView.setClickable(true);
		loadingView.getProgressBar().setVisibility(GONE);
		if(!TextUtils.isEmpty(failHint)){
			loadingView.getTextView().setText(failHint);
		}else{
			loadingView.getTextView().setText(getResources().getString(R.string.loading_more_error));
		}
	}

	private void  setNoMoreView() {
        loadingView.setClickable(false);
        loadingView.getProgressBar().setVisibility(GONE);
        loadingView.getTextView().setText(getResources().getString(R.string.loading_more_over));
	}

	/**
	 * Must be called after each loadMore, or isLoading stays true and scrolling never requests
	 * another page.
	 */
	public void loadFinish(boolean hasMoreItems) {
		isLoading = false;
		isFail = false;
		this.hasMoreItems = hasMoreItems;
		if(hasMoreItems){
			setLoadingView();
		}else{
			setNoMoreView();
		}
	}

	/**
	 * Keeps hasMoreItems as it was, so after a successful retry paging resumes as before.
	 */
	public void loadFail(String failHint) {
		isLoading = false;
		isFail = true;
		setFailView(failHint);
	}

	// Leave mostly horizontal drags to child views instead of intercepting them
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both distances reset at each new gesture, so the horizontal test only covers the
			// current touch.
			yDistance = xDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Movement adds up over the whole gesture; moves of (10,3) then (-8,4) give x 18 and y
			// 7, so the drag is left to the children.
			xDistance += Math.abs(curX - lastX);
			yDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			if(xDistance>yDistance){
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void init() {
		isLoading = false;
		isFail = false;
		loadingView = new LoadingView(getContext());
		loadingView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing while loading or after a normal finish, because retrying is tied
				// to a failed load.
				if(isFail){
					loading();
				}
			}
		});

		loadingView.setClickable(false);
		addFooterView(loadingView);

		// The superclass method is called directly because this class overrides
		// setOnScrollListener to only store the caller's listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AliLog.LogD("onScroll.onScrollStateChanged",""+scrollState);
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged( view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}

				// totalItemCount counts the footer, so equality means the footer is visible; for
				// example first 5 plus 6 visible equals a total of 11.
				int lastInScreen = firstVisibleItem + visibleItemCount;

                if (hasMoreItems && !isLoading && !isFail && lastInScreen == totalItemCount) {
                	loading();
                }
			}
		});
	}

	private void loading() {
		// Without a listener, the flags and footer stay unchanged and nothing loads.
		if (null != onLoadMoreListener) {
			isLoading = true;
			isFail = false;
			setLoadingView();
			onLoadMoreListener.loadMore();
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

}
