package com.telnenor.aladdin.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnenor.aladdin.app.ui.view.pagingView.PagingListView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Sub-class of {@link PullToRefreshAdapterViewBase} which wraps a {@link PagingListView}, so a
 * list that loads more at its end can also be pulled down to refresh.
 */
public class PullToRefreshPagingListView extends PullToRefreshAdapterViewBase<PagingListView> {

	public PullToRefreshPagingListView(Context context) {
		super(context);
	}

	public PullToRefreshPagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshPagingListView(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshPagingListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected PagingListView createRefreshableView(Context context, AttributeSet attrs) {
		PagingListView listView = new PagingListView(context, attrs);

		// The list id the library uses, so the view hierarchy can save and restore its state.
		listView.setId(android.R.id.list);
		return listView;
	}
}
