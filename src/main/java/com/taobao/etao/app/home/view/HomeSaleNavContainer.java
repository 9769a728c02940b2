/*
 * Frame that passes every event to its children as usual and then, once a horizontal move passes
 * the touch slop, also scrolls its first child by the finger's movement, when that child is a
 * RecyclerView found at inflation. A container whose first child is not a RecyclerView only tracks
 * the drag.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class HomeSaleNavContainer extends FrameLayout {
    private int mLastMotionX;
    private boolean mIsBeingDragged = false;
    private int mTouchSlop;
    private RecyclerView mChild;

    public HomeSaleNavContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSaleNavContainer(Context context) {
        this(context, null);
    }

    private void initView() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mChild is set only when inflating from XML; a container built in code keeps it null.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child instanceof RecyclerView) {
                mChild = (RecyclerView) child;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first, and the result of that dispatch is what is returned.
        boolean isDispatch = super.dispatchTouchEvent(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = (int) ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getX();
                final int deltaX = x - mLastMotionX;
                // With a slop of 16 px and a down at x 100, a move to 110 does nothing, a move to
                // 120 scrolls the child by -20, and a following move to 115 scrolls it by 5.
                if (!mIsBeingDragged && Math.abs(deltaX) > mTouchSlop) {
                    mIsBeingDragged = true;
                } else if (!mIsBeingDragged) {
                    break;
                }
                if (mChild != null) {
                    mChild.scrollBy(-deltaX, 0);
                }
                // The anchor moves only after the drag starts, so each scroll uses the distance
                // since the last move.
                mLastMotionX = x;
                break;
        }
        return isDispatch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
