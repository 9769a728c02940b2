/*
 * Draws a tab indicator: a bar one tab wide in the main color, with white filling the rest of the
 * width. notifyScroll turns a ViewPager's scroll position into a page index and a fraction, then
 * redraws. onDraw places the bar from those two values, so it slides between tabs as the pager
 * scrolls.
 */
package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.etao.app.base.R;

public class IndicatorLineView extends View {

    public int mLeft = 0;
    private int mRight = 0;
    /**
     * Comes from the Indicator_num attribute, default 1; the width is split into this many slots.
     */
    private int mTabSize = 1;

    private int mPos = 0;
    private float mPercent = 0.0f;

    private int mBarColor = 0xffff3800;
    private int mNotSelectColor = 0xffffffff; //白色，绘制在选中块的两侧

    private Rect mLeftRect;
    private Rect mMiddleRect;
    private Rect mRightRect;

    private Paint mSelectPaint;
    private Paint mNotSelectPaint;

    public IndicatorLineView(Context context) {
        this(context, null);
    }

    public IndicatorLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        mTabSize = ta.getInt(R.styleable.Indicator_num, 1);
        ta.recycle();
        mBarColor = getResources().getColor(R.color.is_main);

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

    private int mInitScrollX;

    /**
     * Added to the pager's scroll before the page and fraction are computed.
     */
    public void setInitScrollX(int x) {
        this.mInitScrollX = x;
    }

    public void notifyScroll(ViewPager mPager) {
        int width = mPager.getWidth();
        int scrollX = mPager.getScrollX() + mInitScrollX;
        // A pager width of 1080 and a scroll of 1620 give fraction 0.5 and page 1. The pager must
        // be laid out, because a zero width makes the integer modulo throw.
        mPercent = (float) (scrollX % width) / width;
        mPos = scrollX / width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidth = getWidth() / mTabSize;

        // A view 720 wide with 2 tabs gives slots of 360; page 0 at fraction 0.5 puts the bar from
        // 180 to 540.
        mLeft = mPos * itemWidth + (int) ((float) itemWidth * mPercent);
        mRight = mLeft + itemWidth;

        // The three rects cover the full width: white, bar, white.
        mLeftRect.set(0, 0, mLeft, getHeight());
        mMiddleRect.set(mLeft, 0, mRight, getHeight());
        mRightRect.set(mRight, 0, getWidth(), getHeight());
        canvas.drawRect(mLeftRect, mNotSelectPaint);
        canvas.drawRect(mMiddleRect, mSelectPaint);
        canvas.drawRect(mRightRect, mNotSelectPaint);
    }
}
