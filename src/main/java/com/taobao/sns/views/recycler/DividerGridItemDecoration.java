/*
 * Reserves mWidth pixels on the right and bottom of each item through getItemOffsets, then fills
 * those gaps in onDraw with the colour read in the constructor.
 */
package com.taobao.sns.views.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.etao.base.R;

/**
 * Draws a thin divider right of and below every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mWidth;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.is_sp_list_item));
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.is_sp_width);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs mWidth past the bottom to fill the corner: with mWidth 1 and a
            // child spanning 0 to 100 both ways, it covers x 100 to 101 and y 0 to 101.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom() + mWidth, mPaint);
            // The bottom strip spans only the child's width, since the right strip already covers
            // the corner.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mWidth, mPaint);
        }
    }
}
