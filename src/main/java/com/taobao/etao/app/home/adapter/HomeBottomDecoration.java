/*
 * Supplies spacing for the bottom home list, laying rebate items out as a two-column grid with a
 * 4dp gutter and 8dp outer margins. getItemOffsets asks the adapter for the view type at a
 * position and maps it to a holder class through HomeItemInfo. From that class it picks left, top
 * and right offsets, and the bottom offset is always zero. A running counter of consecutive rebate
 * items decides the column. Offsets computed for rebate positions are cached in a SparseArray so
 * later passes reuse them without recounting, and the cache is emptied whenever position 0 is
 * measured.
 */
package com.taobao.etao.app.home.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.holder.HomeRebateItemViewHolder;
import com.taobao.etao.app.home.holder.HomeSavingMultiBrandViewHolder;
import com.taobao.etao.app.home.holder.HomeSavingSingleBrandViewHolder;
import com.taobao.sns.util.LocalDisplay;

public class HomeBottomDecoration extends RecyclerView.ItemDecoration {

    private HomeBottomRecyclerAdapter mAdapter;
    /**
     * Offsets keyed by adapter position, stored only for rebate items on their first uncached
     * measurement; other items are recomputed on every call.
     */
    private SparseArray<MarginInfo> mSparseArray;
    /**
     * Count of rebate items measured so far in the current run, reset when a non-rebate item with
     * a known holder is measured; because it advances per call, the column of an uncached item
     * depends on the order in which getItemOffsets is called.
     */
    private int mRebateTotal = 0;
    /**
     * Outer side margin 8dp, gutter half 4dp, default top gap 12dp, all converted to pixels once
     * at construction.
     */
    private int mLeftMargin = LocalDisplay.dp2px(8);
    private int mRebateMargin = LocalDisplay.dp2px(4);
    private int mTopMargin = LocalDisplay.dp2px(12);

    public HomeBottomDecoration(HomeBottomRecyclerAdapter adapter) {
        mAdapter = adapter;
        mSparseArray = new SparseArray<>();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildPosition(view);
        int bottom = 0;
        int type = mAdapter.getItemViewType(pos);
        // For position 0 this asks for type -1, which the base adapter answers with 0.
        int preType = mAdapter.getItemViewType(pos - 1);
        Class<?> curHolder = HomeItemInfo.findViewHolder(type);
        HomeItemInfo.findViewHolder(preType);
        int top = mTopMargin;
        int left = mLeftMargin;
        int right = mLeftMargin;
        if (curHolder != null && curHolder != HomeRebateItemViewHolder.class) {
            mRebateTotal = 0;
        }

        // Saving brand blocks sit flush against the item above.
        if (curHolder != null && (curHolder == HomeSavingMultiBrandViewHolder.class
                || curHolder == HomeSavingSingleBrandViewHolder.class)) {
            top = 0;
        }

        MarginInfo marginInfo = mSparseArray.get(pos);
        if (marginInfo == null) {
            if (curHolder != null && curHolder == HomeRebateItemViewHolder.class) {
                // The first two rebate items of a run (count 0 and 1) form the first row and get
                // the 12dp top gap; from the third on the row gap is 4dp.
                if ((mRebateTotal != 0 && mRebateTotal != 1)) {
                    top = mRebateMargin;
                } else {
                    top = mTopMargin;
                }

                // Count 0 gives left 8dp and right 4dp (left column), count 1 gives left 0 and
                // right 8dp (right column), so each column has its 8dp outer edge and 4dp
                // separates the two.
                if (mRebateTotal % 2 == 0) {
                    right = mRebateMargin;
                } else {
                    left = 0;
                }
                mRebateTotal++;
                marginInfo = new MarginInfo(left, top, right, bottom);
                mSparseArray.append(pos, marginInfo);
            }

            // Uncached non-rebate items use the freshly computed values directly.
            outRect.set(left, top,
                    right, 0);
        } else {
            outRect.set(marginInfo.left, marginInfo.top, marginInfo.right, marginInfo.bottom);
        }

        // Measuring the first position drops every cached offset, so scrolling back to the top or
        // reloading recomputes the grid; the counter itself is not reset here.
        if (pos == 0) {
            mSparseArray.clear();
        }
    }

    /**
     * Plain holder for one item's cached pixel offsets.
     */
    public static class MarginInfo {

        public MarginInfo(int left, int top, int right, int bottom){
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;

    }
}
