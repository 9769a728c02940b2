/*
 * Gives each item of the top home list its offsets from the holder classes of the current and
 * preceding items. Items get a 12dp top gap by default. The gap is dropped for banners, saving
 * brand blocks, a circle nav directly after a banner, and a word link directly after a new-user
 * block. Rebate activity cards and rebate items get 8dp side margins. No per-position cache is
 * kept: every call recounts from the adapter, so results do not depend on the order in which
 * RecyclerView measures children.
 */
package com.taobao.etao.app.home.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.app.home.dao.HomeItemInfo;
import com.taobao.etao.app.home.holder.HomeBannerViewHolder;
import com.taobao.etao.app.home.holder.HomeCircleNavViewHolder;
import com.taobao.etao.app.home.holder.HomeNewUserViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateActivityViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateItemViewHolder;
import com.taobao.etao.app.home.holder.HomeSavingMultiBrandViewHolder;
import com.taobao.etao.app.home.holder.HomeSavingSingleBrandViewHolder;
import com.taobao.etao.app.home.holder.HomeWordLinkViewHolder;
import com.taobao.sns.util.LocalDisplay;

/**
 * Computes margins for the home top list. The rebate column is derived from each item's position
 * within its run of rebate items.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private HomeRecyclerAdapter mAdapter;
    /**
     * Rebuilt inside each rebate-item call; its value is never carried from one call into the next
     * result.
     */
    private int mRebateTotal = 0;
    /**
     * Default top gap 12dp, outer side margin 8dp, column gutter half 4dp.
     */
    private int mMargin = LocalDisplay.dp2px(12);
    private int mLeftMargin = LocalDisplay.dp2px(8);
    private int mRebateMargin = LocalDisplay.dp2px(4);

    public HomeItemDecoration(HomeRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildPosition(view);
        int top = mMargin;
        int left = 0;
        int right = 0;
        int type = mAdapter.getItemViewType(pos);
        // For the first item this asks for type -1, which the adapter maps to 0.
        int preType = mAdapter.getItemViewType(pos - 1);
        Class<?> curHolder = HomeItemInfo.findViewHolder(type);
        Class<?> preHolder = HomeItemInfo.findViewHolder(preType);
        if (curHolder != null && curHolder == HomeBannerViewHolder.class) {
            top = 0;
        }

        if (curHolder != null && (curHolder == HomeSavingMultiBrandViewHolder.class
                || curHolder == HomeSavingSingleBrandViewHolder.class)) {
            top = 0;
        }

        if (preHolder != null && curHolder != null && preHolder == HomeBannerViewHolder.class
                && curHolder == HomeCircleNavViewHolder.class) {
            top = 0;
        }

        if (preHolder != null && curHolder != null && preHolder == HomeNewUserViewHolder.class
                && curHolder == HomeWordLinkViewHolder.class) {
            top = 0;
        }

        // Rebate activity cards span the width inside 8dp side margins.
        if (curHolder == HomeRebateActivityViewHolder.class) {
            left = mLeftMargin;
            right = mLeftMargin;
        }

        if (curHolder != null && curHolder == HomeRebateItemViewHolder.class) {
            left = mLeftMargin;
            right = mLeftMargin;
            mRebateTotal = 0;
            // Walks backwards while the holder is a rebate item, costing one step per preceding
            // item in the run. With rebate items at 4, 5 and 6 and another type at 3, position 6
            // counts 2 (positions 5 and 4).
            for (int p = pos - 1; p >= 0 && HomeItemInfo.findViewHolder(mAdapter.getItemViewType(p))
                    == HomeRebateItemViewHolder.class; p--) {
                mRebateTotal++;
            }
            // Counts 0 and 1 are the first row and keep the 12dp top gap; count 2 and above use
            // 4dp.
            if ((mRebateTotal != 0 && mRebateTotal != 1)) {
                top = mRebateMargin;
            } else {
                top = mMargin;
            }

            // Even counts are the left column: position 6 above (count 2) gets left 8dp and right
            // 4dp. Position 5 (count 1) gets left 0 and keeps right 8dp.
            if (mRebateTotal % 2 == 0) {
                right = mRebateMargin;
            } else {
                left = 0;
            }
            mRebateTotal++;
        } else {
            mRebateTotal = 0;
        }

        // The bottom offset is always zero.
        outRect.set(left, top, right, 0);
    }
}
