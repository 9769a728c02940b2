/*
 * Draws the rounded highlight bar behind the home tabs, a quarter of its own width wide, at a
 * horizontal offset set through `notifyScroll`.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.sns.util.LocalDisplay;

public class HomeViewpagerTitleIndicator extends View {
    private int mLeft;
    private int mSelColor = 0xfff20044;
    /**
     * A screen-based starting estimate; `onDraw` replaces it with a quarter of the real view
     * width.
     */
    private int mWidth = (LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(70)) / 4;
    private int mCorner = LocalDisplay.dp2px(13);
    private Paint mPaint = new Paint();
    private RectF mRectF;

    public HomeViewpagerTitleIndicator(Context context) {
        this(context, null);
    }

    public HomeViewpagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mSelColor);
        mRectF = new RectF();
    }

    public void notifyScroll(int left) {
        mLeft = left;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        mWidth = width / 4;
        // The bar spans the full view height, with 13dp corners.
        mRectF.set(mLeft, 0, mLeft + mWidth, getHeight());
        canvas.drawRoundRect(mRectF, mCorner,mCorner,mPaint);
    }
}
