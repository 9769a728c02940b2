/*
 * Gives rebate item cells 10 grid spans and every other cell 20, so rebate items take half the
 * width of other rows. With 20 total spans, that puts two rebate items on each row.
 */
package com.taobao.etao.app.home.dao;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.taobao.etao.app.home.holder.HomeBaseViewHolder;
import com.taobao.etao.app.home.holder.HomeRebateItemViewHolder;

public class HomeGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private RecyclerView.Adapter mAdapter;

    public HomeGridSpanLookup(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getSpanSize(int pos) {
        int that = mAdapter.getItemViewType(pos);

        // View types not registered in HomeItemInfo yield null here and fall through to the full
        // 20 spans.
        Class<? extends HomeBaseViewHolder> holderClass = HomeItemInfo.findViewHolder(that);

        if (holderClass == HomeRebateItemViewHolder.class) {
            return 10;
        }

        return 20;
    }
}
