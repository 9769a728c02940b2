package com.taobao.etao.search.result;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.search.SearchResultDataModel;
import com.taobao.sns.util.LocalDisplay;

/**
 * Spacing of the two-column result grid: product cards get 4dp around them, with 8dp at the
 * outer edges (the column is told by the card's place among the cards); other rows (header,
 * no-data, guess text) span the width with no spacing.
 */
public class SearchResultItemDecoration extends RecyclerView.ItemDecoration {

    private final SearchResultRecyclerViewAdapter mAdapter;
    private final int mEdge = LocalDisplay.dp2px(8);
    private final int mGap = LocalDisplay.dp2px(4);

    public SearchResultItemDecoration(SearchResultRecyclerViewAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = mAdapter.positionForDataItem(parent.getChildAdapterPosition(view));
        if (pos < 0 || pos >= mAdapter.getDataItemCount()) {
            return;
        }
        if (!(mAdapter.getDataItem(pos) instanceof SearchResultDataModel.AuctionItem)) {
            return;
        }
        int first = pos;
        while (first > 0 && mAdapter.getDataItem(first - 1) instanceof SearchResultDataModel.AuctionItem) {
            first--;
        }
        boolean left = (pos - first) % 2 == 0;
        outRect.left = left ? mEdge : mGap;
        outRect.right = left ? mGap : mEdge;
        outRect.top = mGap;
        outRect.bottom = mGap;
    }
}
