/*
 * Draws the marker under the tab titles: a triangle bitmap below the current title and filled
 * rectangles to its left, beneath it and to its right. notifyScroll turns the pager's scroll
 * position into a page index and a fraction, clamped to the title list. onDraw then interpolates
 * the bitmap's left edge between the centres of the current title and the next one. That edge is
 * kept in mLeft so getMoveX can work out how far the owning scroll view must move to bring the
 * marker to the screen centre. Titles come from setTextViewList, and nothing is drawn while that
 * list is empty.
 */
package com.taobao.sns.views.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.base.R;
import com.taobao.sns.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class HomeIndicatorView extends View {
    /**
     * The marker's left edge in this view's coordinates. It is written in onDraw and read by
     * getMoveX, so it reflects the last drawn frame.
     */
    public int mLeft = 0;
    private int mRight = 0;
    private int mTabSize = 1;
    private Bitmap mBitmap;
    private int mPos = 0;
    private float mPercent = 0;
    private Paint mSelectPaint;
    private Paint mNotSelectPaint;
    private Rect mLeftRect;
    private Rect mMiddleRect;
    private Rect mRightRect;
    private int mBarColor = 0xffffff;
    private int mNotSelectColor = 0xffffffff;
    private List<TextView> mTextViewList = new ArrayList<TextView>();
    private RectF mRectF;
    private int mInitScrollX;
    private boolean isScrollMode = false;

    public HomeIndicatorView(Context context) {
        this(context, null);
    }

    public HomeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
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
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_head_triangle);
    }

    public void setTabSize(int tabSize) {
        this.mTabSize = tabSize;
    }

    public void setTextViewList(List<TextView> textViewList) {
        mTextViewList = textViewList;
    }

    public void setInitScrollX(int initScrollX) {
        mInitScrollX = initScrollX;
    }

    public void notifyScroll(ViewPager viewPager) {

        int pagerWidth = viewPager.getWidth();
        int scrollX = viewPager.getScrollX() + mInitScrollX;
        if (pagerWidth != 0) {
            // For example, with a width of 1080 and a scrollX of 2700, mPos is 2 and mPercent is
            // 0.5.
            mPercent = (float) (scrollX % pagerWidth) / (float) pagerWidth;
            mPos = scrollX / pagerWidth;
        } else {
            mPercent = 0;
            mPos = 0;
        }
        // With an empty list this sets mPos to -1, and the next check raises it to 0. onDraw skips
        // an empty list anyway.
        if (mPos >= mTextViewList.size()) {
            mPos = mTextViewList.size() - 1;
        }
        if (mPos < 0) {
            mPos = 0;
        }
        isScrollMode = false;
        invalidate();
    }

    /**
     * 计算能滚动到中间的距离
     *
     * @param scrollX scroll过的距离
     * @return 需要滚动的距离
     */
    public int getMoveX(int scrollX) {
        // mLeft - scrollX is the marker's position on screen. With a screen 1080 wide, mLeft 900
        // and scrollX 0, the marker is past the centre at 540, so moveX is 360. With mLeft 600 and
        // scrollX 360, it sits at 240, so moveX is -300. A leftward move happens only when the
        // view is already scrolled.
        int sceenWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        int moveX = 0;
        if (mLeft - scrollX > sceenWidth / 2) {
            //向右step
            moveX = mLeft - scrollX - sceenWidth / 2;
        } else {
            if (scrollX > 0) {
                //向左step
                int temp = sceenWidth / 2 - (mLeft - scrollX);
                if (temp > 0) {
                    moveX = -temp;
                }
            }
        }
        return moveX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isScrollMode) {
            canvas.drawBitmap(mBitmap, mLeft, 0, null);
        } else if (!mTextViewList.isEmpty()) {

            TextView tv = mTextViewList.get(mPos);
            int width = tv.getWidth();

            // The last title has no next title to interpolate toward, so the bitmap is simply
            // centred under it.
            if (mPos + 1 >= mTextViewList.size()) {
                //最后一个位置->特殊处理
                int start = width / 2 - mBitmap.getWidth() / 2;
                mLeft = tv.getLeft() + start;
            } else {
                TextView nextTv = mTextViewList.get(mPos + 1);
                int moveWidth = nextTv.getWidth();
                int start = width / 2 - mBitmap.getWidth() / 2;
                // deltax is the distance between the two title centres. For example, a title at
                // left 0 with width 100 and a next title at left 100 with width 200 have centres
                // at 50 and 200, so deltax is 150. With mPercent 0.4, the marker moves 60px, plus
                // start to centre the bitmap.
                int deltax = nextTv.getLeft() + moveWidth / 2 - (tv.getLeft() + width / 2);
                mLeft = tv.getLeft() + (int) (deltax * mPercent) + start;
            }
            mRight = mLeft + mBitmap.getWidth();
            // The three rectangles cover the full width: the side pieces use the not-selected
            // paint and the column under the bitmap uses the select paint.
            mLeftRect.set(0, 0, mLeft, getHeight());
            mMiddleRect.set(mLeft, 0, mRight, getHeight());
            mRightRect.set(mRight, 0, getWidth(), getHeight());
            canvas.drawRect(mLeftRect, mNotSelectPaint);
            canvas.drawRect(mMiddleRect, mSelectPaint);
            canvas.drawRect(mRightRect, mNotSelectPaint);
            canvas.drawBitmap(mBitmap, mLeft, 0, null);
        }

    }
}
