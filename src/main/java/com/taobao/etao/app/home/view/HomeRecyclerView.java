/*
 * RecyclerView that, once given a bottom detect view, takes over vertical drags that begin on its
 * children, depending on where it and that view can scroll. At each ACTION_DOWN,
 * dispatchTouchEvent records whether this list can scroll further down or up and whether the
 * detect view can scroll up; onInterceptTouchEvent then uses those flags once the finger passes
 * the touch slop. Without a detect view both methods defer to RecyclerView unchanged.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class HomeRecyclerView extends RecyclerView {
    private View mBottomDetectView;
    private boolean isListLoadMore = false;
    private boolean isListUp = false;
    private boolean isScrollToTop = false;
    private boolean isScrollToEnd = false;
    private boolean isEmitTouch = false, mIsBeingDragged = false;
    private int mLastMotionY, mTouchSlop;
    private boolean isBottomCanUp;

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeRecyclerView(Context context) {
        this(context, null);
    }

    private void initView() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    public void setBottomDetectView(View detectView) {
        mBottomDetectView = detectView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        if (mBottomDetectView == null) {
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Flags are sampled once per gesture, at the down event, before it is dispatched.
                isListLoadMore = ViewCompat.canScrollVertically(this, 1);
                isListUp = ViewCompat.canScrollVertically(this, -1);
                isBottomCanUp = ViewCompat.canScrollVertically(mBottomDetectView, -1);
            }
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (mBottomDetectView == null) {
            ret = super.onInterceptTouchEvent(ev);
        } else {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = (int) ev.getY();
                    mIsBeingDragged = false;
                    isEmitTouch = false;
                    isScrollToTop = false;
                    isScrollToEnd = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int y = (int) ev.getY();
                    final int deltaY = y - mLastMotionY;
                    final boolean isDown = deltaY > 0;
                    // Until the move from the down point exceeds the slop the event is not
                    // claimed, and mLastMotionY stays at the down point meanwhile. With a slop of
                    // 24 px and a down at y 500, a move to 520 is ignored and a move to 530 starts
                    // the drag with deltaY 30, a downward drag.
                    if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                        mIsBeingDragged = true;
                    } else if (!mIsBeingDragged) {
                        break;
                    }
                    mLastMotionY = y;
                    // A downward drag is claimed only while the detect view cannot scroll further
                    // up; an upward drag only while this list still has content below.
                    if (isDown) {
                        if (!isBottomCanUp) {
                            if (!isEmitTouch) {
                                isEmitTouch = true;
                                // Returning true makes the children receive a cancel, so a
                                // synthetic ACTION_DOWN at the current point is fed to
                                // onTouchEvent once per gesture to start RecyclerView's own drag
                                // from here.
                                MotionEvent event = imitateEvent(MotionEvent.ACTION_DOWN, ev.getX(), ev.getY());
                                onTouchEvent(event);
                            }
                            ret = true;
                        }
                    } else {
                        if (isListLoadMore) {
                            if (!isEmitTouch) {
                                isEmitTouch = true;
                                MotionEvent event = imitateEvent(MotionEvent.ACTION_DOWN, ev.getX(), ev.getY());
                                onTouchEvent(event);
                            }
                            ret = true;
                        }
                    }
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Builds an event stamped with the current uptime for both down time and event time, with no
     * meta state.
     */
    private MotionEvent imitateEvent(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y,
                0);
        return event;
    }
}
