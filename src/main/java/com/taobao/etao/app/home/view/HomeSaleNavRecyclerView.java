/*
 * Horizontal list that drives its own scrolling from raw touch events instead of RecyclerView's
 * drag handling. dispatchTouchEvent makes the content follow the finger with scrollBy once
 * movement passes the touch slop. On release, if the finger has travelled more than 30 dp from
 * where it went down, it also smooth-scrolls nearly a full screen width in the swipe direction.
 * onTouchEvent consumes every event without acting, so RecyclerView's own drag and fling code
 * never runs. Events are still forwarded through super.dispatchTouchEvent, so children receive
 * them.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.taobao.sns.util.LocalDisplay;

public class HomeSaleNavRecyclerView extends RecyclerView {

    private int        mFirstMotionX;
    private int        mLastMotionX;
    private boolean    mIsBeingDragged = false;
    private int        mTouchSlop;

    /**
     * Minimum net travel from the down point, 30 dp, for a page jump on release.
     */
    private int            mMoveNeedX = 0;
    /**
     * Jump distance: screen width minus 30 dp, e.g. 1080 px at density 3 gives 1080 − 90 = 990 px.
     */
    private int            mLeftMoveX = 0;

    public HomeSaleNavRecyclerView(Context context) {
        this(context, null);
    }

    public HomeSaleNavRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMoveNeedX = LocalDisplay.dp2px(30);
        mLeftMoveX = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(30);
    }

    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                mFirstMotionX = mLastMotionX = (int) ev.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) ev.getX();
                // Measured from the previous event, not from the down point, so each move scrolls
                // only its own step.
                int deltaX = (x - mLastMotionX);

                // Moves are ignored until the slop is crossed; the crossing move itself is
                // applied, so the first scroll includes the slop distance.
                if (!mIsBeingDragged && Math.abs(deltaX) > mTouchSlop) {
                    mIsBeingDragged = true;
                } else if (!mIsBeingDragged) {
                    break;
                }

                // Negated because moving the finger right should reveal content to the left.
                scrollBy(-deltaX, 0);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    final int tempX = (int) ev.getX();
                    // Net travel for the whole gesture; e.g. down at 500 and up at 420 gives −80,
                    // which does not exceed 90 px at density 3, so there is no jump.
                    int lastDelta = tempX - mFirstMotionX;
                    if (Math.abs(lastDelta) > mMoveNeedX) {
                        if (lastDelta > 0) {
                            // A rightward swipe moves the content back by one jump width.
                            smoothScrollBy(-mLeftMoveX, 0);
                        } else {
                            smoothScrollBy(mLeftMoveX, 0);
                        }
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

}
