package com.taobao.sns.app.launch.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Watches touches on their way to the children. Calls ReachEndListener when a drag starts while
 * the ViewPager cannot scroll further forward.
 */
public class LaunchContainer extends RelativeLayout {

    private ReachEndListener mEndListener;

    private ViewGroup mViewGroup;

    /**
     * Set in the constructor from ViewConfiguration. Movement within this many pixels is not
     * treated as a drag.
     */
    private int mTouchSlop = 0;

    private boolean mIsBeingDragged = false;

    /**
     * Y of the ACTION_DOWN. It is not updated on MOVE, so the delta is always measured from where
     * the gesture started.
     */
    private int mLastMotionY = 0;

    /**
     * X of the ACTION_DOWN. Like mLastMotionY, it is not updated on MOVE.
     */
    private int mLastMotionX = 0;

    /**
     * Simple constructor to use when creating a view from code.
     * 
     * @param context The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     */
    public LaunchContainer(Context context) {
        this(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file.
     * <p/>
     * The method onFinishInflate() will be called after all children have been
     * added.
     * <p/>
     * 
     * @param context The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public LaunchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 设置到达 最后页时的监听事件
     * 
     * @param listener
     */
    public void setReachEndListener(ReachEndListener listener) {
        mEndListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps only the first ViewPager child. If there is none, mViewGroup stays null and no end
        // event fires.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ViewPager) {
                mViewGroup = (ViewGroup) view;
                break;
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking drops the pointer-index bits so the action can be compared with the plain
        // constants.
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mIsBeingDragged = false;
                mLastMotionY = (int) ev.getY();
                mLastMotionX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final int y = (int) ev.getY();
                final int x = (int) ev.getX();

                // Vertical distance in either direction, or horizontal distance towards the next
                // page, sets the drag flag.
                final int deltaY = y - mLastMotionY;
                final int deltaX = x - mLastMotionX;
                // The flag is reset only on ACTION_DOWN, so the listener fires at most once per
                // gesture.
                if (!mIsBeingDragged && (Math.abs(deltaY) > mTouchSlop || deltaX < -mTouchSlop)) {
                    mIsBeingDragged = true;
                    if (mViewGroup != null) {
                        // 已到最后一页时，canScrollHorizontally 返回 false
                        boolean result = ViewCompat.canScrollHorizontally(mViewGroup, 1);
                        if (!result && null != mEndListener) {
                            mEndListener.notifyReachEnd();
                        }
                    }
                }
                break;
        }

        // Always passes the event on. This view observes touches and never consumes them.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 到达最后一页的监听接口
     */
    public interface ReachEndListener {
        public void notifyReachEnd();
    }

}
