/*
 * GridView that, while expanded (the default), measures tall enough to show every row, so it can
 * sit inside a scrolling parent. onTouchEvent tracks raw Y between events and, when the grid is
 * scrolled to its top and the finger moves down, offers the distance to an OnGridScrollListener,
 * which may consume the move.
 */
package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	private static final String TAG = "NoScrollGridView";
	boolean expanded = true;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// when expanded, measure with an unbounded height so all rows are shown
		if (isExpanded()) {
			// The shift keeps the size within the bits a MeasureSpec holds for size; AT_MOST lets
			// the grid take its full content height.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}

	private OnGridScrollListener onScrollListener;
	private int mLastY;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int tY;
		tY = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = tY;
			break;
		case MotionEvent.ACTION_MOVE:
			final int childCount = getChildCount();
			if (childCount == 0) {
				return super.onTouchEvent(ev);
			}

			// Positive means the finger moved down, e.g. from 300 to 320 gives 20.
			int dlt = tY - mLastY;
			final int firstTop = getChildAt(0).getTop();
			final int listPadding = getListPaddingTop();
			final int first = getFirstVisiblePosition();
			// Holds only when the first item is visible and not scrolled above the top padding,
			// i.e. the grid is at its top.
			if (first <= 0 && firstTop >= listPadding && dlt > 0
					&& onScrollListener != null) {
				boolean result = onScrollListener.onGridViewTopAndPullDown(dlt);
				// When the listener consumes the pull, the grid does not scroll for this move.
				if (result) {
					mLastY = tY;
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			mLastY = tY;
			break;
		default:
			break;
		}
		mLastY = tY;
		return super.onTouchEvent(ev);
	}

	public void setOnGridScrollListener(
			OnGridScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnGridScrollListener{
		/**
		 * Returns true to consume the downward pull of delta pixels.
		 */
		boolean onGridViewTopAndPullDown(int delta);
	}

}
