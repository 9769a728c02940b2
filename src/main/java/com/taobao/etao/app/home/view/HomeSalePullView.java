/*
 * Container that lets the user pull past the end of its first child to open a URL. onLayout places
 * the children side by side and takes the second child's width as the furthest the container may
 * scroll. While the first child can still scroll right, this view only scrolls back toward zero;
 * once the child cannot scroll further, the container scrolls itself to reveal the second child.
 * On up or cancel, any revealed offset snaps back to zero and PageRouter opens the URL given to
 * setJumpUrl.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.sns.router.PageRouter;

public class HomeSalePullView extends ViewGroup {

    private int     mLastMotionX;
    /**
     * Set in onLayout from the second child's width; it stays 0 until a layout with at least two
     * children.
     */
    private int     mMaxScrollX;

    private boolean mCanMove;
    /**
     * Whether this first child can still scroll right decides whether the container may move.
     */
    private View    mDetectView;

    private String  mUrl;

    public HomeSalePullView(Context context) {
        this(context, null);
    }

    public HomeSalePullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJumpUrl(String url) {
        mUrl = url;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        mDetectView = getChildAt(0);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; this view's scrolling runs whether or not they consumed
        // it, and their result is what gets returned.
        boolean dispatch = super.dispatchTouchEvent(ev);
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Direction 1 asks whether more content lies to the right.
                mCanMove = ViewCompat.canScrollHorizontally(mDetectView, 1);
                mLastMotionX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getX();
                // The sign is reversed: moving the finger left gives a positive delta, which
                // scrolls further right.
                int deltaX = (mLastMotionX - x);
                mCanMove = ViewCompat.canScrollHorizontally(mDetectView, 1);
                int curScrollX = getScrollX();

                // Clamps scrolling to 0..mMaxScrollX; e.g. with max 200, scrollX 180 and delta 50,
                // delta becomes 20, and any step below 0 becomes −scrollX.
                if ((curScrollX + deltaX) > mMaxScrollX) {
                    deltaX = mMaxScrollX - curScrollX;
                } else if ((curScrollX + deltaX) <= 0) {
                    deltaX = -curScrollX;
                }
                if (!mCanMove) {
                    scrollBy(deltaX, 0);
                } else {
                    // While the child can still scroll, only shrinking an already revealed offset
                    // is allowed.
                    if (curScrollX > 0 && deltaX < 0) {
                        scrollBy(deltaX, 0);
                    }
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int tempScrollX = getScrollX();
                // Any positive offset, even one pixel, triggers the jump.
                if (tempScrollX > 0) {
                    scrollTo(0, 0);
                    PageRouter.getInstance().gotoPage(mUrl);
                }
                break;

        }
        return dispatch;

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int totalWidth = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Index 1 is the revealed part; later children are laid out after it but do not raise
            // the limit.
            if (i == 1) {
                mMaxScrollX = width;
            }
            child.layout(totalWidth, 0, totalWidth + width, height);
            totalWidth += width;

        }
    }

}
