/*
 * A GridView that, while expanded (the default), measures its full content height so all rows show
 * inside an outer scrolling parent. It reports downward drags made while its content is at the top
 * to an OnGridScrollListener, which can consume them.
 */
package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	private static final String TAG = "NoScrollGridView";

	boolean expanded = true;
	private OnGridScrollListener onScrollListener;

	private int mLastY;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		if (isExpanded()) {
			// The largest size is shifted right by two because a MeasureSpec keeps its mode in the
			// top two bits; AT_MOST then lets the grid take the full height of all rows.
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
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int y = (int) ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final int childCount = getChildCount();
			if (childCount == 0) {
				return super.onTouchEvent(ev);
			}

			final int deltaY = y - mLastY;

			final int top = getChildAt(0).getTop();
			final int listPadding = getListPaddingTop();

			final int firstVisiblePosition = getFirstVisiblePosition();

			// A pull-down counts only when the first item is showing, its top has not scrolled
			// above the list padding, and the finger moved down since the previous event. If the
			// listener returns true the event is consumed and the grid does not scroll.
			if (firstVisiblePosition <= 0 && top >= listPadding && deltaY > 0
					&& onScrollListener != null) {

				boolean overscrollResult = onScrollListener.onGridViewTopAndPullDown(deltaY);
				if (overscrollResult) {
					mLastY = y;
					return true;
				}

			}

			break;
		case MotionEvent.ACTION_UP:
			mLastY = y;
			break;
		}
		// mLastY is updated on every event, so deltaY is the movement since the previous event,
		// not since the press.
		mLastY = y;
		return super.onTouchEvent(ev);
	}

	public void setOnGridScrollListener(OnGridScrollListener l) {
		onScrollListener = l;
	}

	public interface OnGridScrollListener {
		public boolean onGridViewTopAndPullDown(int delta);
	}
}
