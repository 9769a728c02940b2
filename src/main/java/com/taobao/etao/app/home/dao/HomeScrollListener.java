package com.taobao.etao.app.home.dao;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.app.home.HomeActivity;
import com.taobao.etao.app.home.view.HomeFakeSearchHeadView;
import com.taobao.etao.app.home.view.HomeSearchHeadview;

/**
 * Scroll listener of the home list. It hands the scrolled distance to both search bars (the real
 * one fades in, the fake one fades out), finishes a move to an item that was below the screen
 * (smoothScrollToPosition stops once the item shows at the bottom edge, so the item is then
 * scrolled to the top), and opens the category chooser when the list comes to rest at its end.
 */
public class HomeScrollListener extends RecyclerView.OnScrollListener {

    private final HomeActivity mActivity;
    private final HomeSearchHeadview mSearchHeadview;
    private final HomeFakeSearchHeadView mFakeHeadView;
    private final GridLayoutManager mLayoutManager;

    private int mScrollY;
    private boolean mMove;
    private int mMovePos;

    public HomeScrollListener(HomeActivity activity, HomeSearchHeadview searchHeadview,
                              HomeFakeSearchHeadView fakeHeadView, GridLayoutManager layoutManager) {
        mActivity = activity;
        mSearchHeadview = searchHeadview;
        mFakeHeadView = fakeHeadView;
        mLayoutManager = layoutManager;
    }

    /** Asks the listener to bring item pos to the top when the current scroll ends. */
    public void setMove(boolean move, int pos) {
        mMove = move;
        mMovePos = pos;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        mScrollY += dy;
        // The list's top shown again means no distance scrolled, whatever the sum says.
        View first = recyclerView.getChildAt(0);
        if (mScrollY < 0 || (mLayoutManager.findFirstVisibleItemPosition() == 0 && first != null && first.getTop() >= 0)) {
            mScrollY = 0;
        }
        mSearchHeadview.notifyScroll(recyclerView, dx, mScrollY);
        mFakeHeadView.notifyScroll(recyclerView, dx, mScrollY);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (mMove) {
            mMove = false;
            int n = mMovePos - mLayoutManager.findFirstVisibleItemPosition();
            if (n >= 0 && n < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(n).getTop());
            }
        } else if (mLayoutManager.findLastCompletelyVisibleItemPosition() == mLayoutManager.getItemCount() - 1) {
            // Does nothing unless a category tap asked for the chooser (HomeActivity.isCateState).
            mActivity.cateDialogShow();
        }
    }
}
