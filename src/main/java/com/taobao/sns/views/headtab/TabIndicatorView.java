/*
 * Draws a tab underline bar. The view is split into mTabSize equal slots; one slot-wide middle
 * rect is filled with the selected color, and the parts to its left and right use the unselected
 * color. notifyScroll turns a ViewPager's scroll offset into a page index and a fraction, and
 * onDraw places the bar from them, so it slides between tabs while paging.
 */
package com.taobao.sns.views.headtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.etao.base.R;

public class TabIndicatorView extends View {
    public int mLeft = 0;
    private int mRight = 0;
    private int mTabSize = 1;
    private int mPos = 0;
    private float mPercent = 0;
    private Rect mLeftRect;
    private Rect mMiddleRect;
    private Rect mRightRect;
    private Paint mSelectPaint;
    private Paint mNotSelectPaint;
    private int mBarColor = 0xffff3800;
    private int mNotSelectColor = 0xffffffff;

    public TabIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        // The tab count comes from the Indicator_num attribute with a default of 1; setTabSize can
        // replace it later.
        mTabSize = a.getInt(R.styleable.Indicator_num, 1);
        a.recycle();
        mLeftRect = new Rect();
        mMiddleRect = new Rect();
        mRightRect = new Rect();
        mSelectPaint = new Paint();
        mSelectPaint.setColor(mBarColor);
        mSelectPaint.setStyle(Paint.Style.FILL);
        mNotSelectPaint = new Paint();
        mNotSelectPaint.setColor(mNotSelectColor);
        mNotSelectPaint.setStyle(Paint.Style.FILL);

    }

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTabSize(int size) {
        mTabSize = size;
    }

    /**
     * Example: a pager 1080 px wide scrolled to 1620 gives mPos 1 and mPercent 0.5.
     */
    public void notifyScroll(ViewPager viewPager) {
        int width = viewPager.getWidth();
        int sx = viewPager.getScrollX();

        mPercent = (float) (sx % width) / width;
        mPos = sx / width;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a view 900 px wide and 3 tabs, each slot is 300; for the example above mLeft = 300
        // + 150 = 450 and mRight = 750.
        int width = getWidth() / mTabSize;
        mLeft = mPos * width + (int) (width * mPercent);
        mRight = mLeft + width;
        mLeftRect.set(0, 0, mLeft, getHeight());
        mMiddleRect.set(mLeft, 0, mRight, getHeight());
        mRightRect.set(mRight, 0, getWidth(), getHeight());
        canvas.drawRect(mLeftRect, mNotSelectPaint);
        canvas.drawRect(mMiddleRect, mSelectPaint);
        canvas.drawRect(mRightRect, mNotSelectPaint);
    }
}
