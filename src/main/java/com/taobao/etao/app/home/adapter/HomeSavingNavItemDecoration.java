package com.taobao.etao.app.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.sns.util.LocalDisplay;

/**
 * Spacing of the horizontal commodity strip of a saving card: 8dp before the first item and
 * after the last, 5dp between items (four items fill the screen less 31dp).
 */
public class HomeSavingNavItemDecoration extends RecyclerView.ItemDecoration {

    private final int mEdge = LocalDisplay.dp2px(8);
    private final int mGap = LocalDisplay.dp2px(5);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = pos == 0 ? mEdge : mGap;
        outRect.right = pos == count - 1 ? mEdge : 0;
    }
}
