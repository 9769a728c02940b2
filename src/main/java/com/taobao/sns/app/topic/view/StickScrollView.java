/*
 * A vertical scroll container that scrolls only up to a stick height. It passes drags made at its
 * top to a HeadMoveAction child, and it hands the rest of a vertical drag or fling to a nested
 * detect view by sending that view synthesized touch events. dispatchTouchEvent sees each event
 * first: it tracks velocity, fixes the drag as horizontal or vertical, forwards copies of events
 * to the touched child or to the detect view, and sets mInterupt and mDisable.
 * onInterceptTouchEvent then returns mInterupt, and onTouchEvent either consumes the event without
 * scrolling or drag-scrolls normally. computeScroll runs flings and carries them into the detect
 * view once the scroll passes child 1.
 */
package com.taobao.sns.app.topic.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.taobao.sns.app.topic.dao.HeadMoveAction;
import com.taobao.sns.util.LocalDisplay;

/**
 * @desc 吸顶滚动的Scrollview，将滑动事件转发给监测的组件
 */
public class StickScrollView extends ScrollView {

    /**
     * When true, onTouchEvent consumes events without scrolling, because dispatchTouchEvent
     * already scrolled or the detect view is taking the drag.
     */
    private boolean mDisable=false;
    /**
     * Returned by onInterceptTouchEvent. True keeps the real events here, so children see only the
     * copies this class sends them.
     */
    private boolean mInterupt=true;
    /**
     * mInterupt as it was at ACTION_DOWN. Move handling decides against this snapshot while
     * mInterupt changes during the gesture.
     */
    private boolean mOriInterupt=true;
    private ViewGroup mDetectiveView;//监测的组件
    private boolean mIsBeingDragged = false;
    /**
     * Set once a synthesized down has gone to the detect view during a drag. Moves are forwarded
     * to it only while this is set, and up or cancel ends that gesture.
     */
    private boolean mImitateClicked=false;
    /**
     * Same role as mImitateClicked, but for the gesture that a fling starts in computeScroll.
     */
    private boolean mComputeImitate=false;
    private HeadMoveAction mMoveAction;
    private VelocityTracker mVelocityTracker;
    /**
     * True while the child touched at down holds a forwarded gesture that still needs a cancel or
     * an up.
     */
    private boolean isInitImitate=false;
    private boolean mHorizontalEnable=false;
    /**
     * Holds the children of the single root child, filled in onFinishInflate; mClickViewindex
     * indexes it for the current gesture.
     */
    private View[] mChildList;
    private int mClickViewindex=-1;
    private MoveListener mMoveListener;
    private boolean mDisableTouchEvent=false;
    /**
     * Largest scroll offset allowed; zero means no cap.
     */
    private int mStickHeight=0;
    /**
     * Offset in pixels subtracted from child tops in hit testing and from the scroll range. It
     * stays zero until setStickHeight sets it to 80dp.
     */
    private int S_INIT_HEIGHT=0;
    public StickScrollView(Context context) {
        this(context, null);
    }
    public StickScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mScrollerCompat = ScrollerCompat.create(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
    }
    private void initView()
    {
        // Child 0 must be a ViewGroup. If several of its children implement HeadMoveAction, the
        // last one is kept.
        ViewGroup root=(ViewGroup)getChildAt(0);
        mChildList=new View[root.getChildCount()];

        for(int i=0;i<root.getChildCount();i++)
        {
            if(root.getChildAt(i) instanceof HeadMoveAction)
            {
                mMoveAction=(HeadMoveAction)root.getChildAt(i);
            }
            mChildList[i]=root.getChildAt(i);
        }
    }

    /**
     * 设置监测的组件
     */
    public void setDetectView(ViewGroup detectiveView) {
        // All synthesized detect-view events below go to this view, so it must be set before such
        // a gesture.
        this.mDetectiveView = detectiveView;
        this.mDetectiveView.setFocusable(false);
    }

    /**
     * This also sets S_INIT_HEIGHT to 80dp, so the hit-test and range offset apply only after this
     * call.
     */
    public void setStickHeight(int stickHeight){
        this.mStickHeight=stickHeight;
        S_INIT_HEIGHT= LocalDisplay.dp2px(80.0f);
    }
    public void setDisableTouchEvent(boolean disable){
        mDisableTouchEvent=disable;
    }
    public void setMoveListener(MoveListener moveListener){
        this.mMoveListener=moveListener;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Maps a y in this view to the root child under it, shifting each child's top by the scroll
     * and by S_INIT_HEIGHT. For example, top 400, scroll 100 and offset 240 give a span of 60 to
     * 360 for a 300px child, so y 200 hits it. It falls back to the last child.
     */
    private int clickIndex(float y)
    {
        for(int i=0;i<mChildList.length;i++)
        {
            View child= mChildList[i];

            int top=child.getTop()-getScrollY()- S_INIT_HEIGHT;
            int bottom=top+child.getHeight();

            if(y>=top&&y<=bottom)
            {
                return i;
            }
        }
        return mChildList.length-1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled, each event is swallowed here, so neither the children nor onTouchEvent
        // see it.
        if(mDisableTouchEvent){
            return true;
        }
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);
        int action = ev.getAction();
        int x = -1;
        int y = -1;
        int deltaX = 0;
        int deltaY = 0;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if(!mScrollerCompat.isFinished()){
                    mScrollerCompat.abortAnimation();
                }
                mLastMotionX = (int) ev.getX();
                mLastMotionY = (int) ev.getY();
                mOriInterupt=mInterupt;
                mIsBeingDragged = false;
                isInitImitate=false;
                mHorizontalEnable=false;
                mClickViewindex=clickIndex(mLastMotionY);

                // When intercepting, or when the touch lands on child 1, that child gets a copy of
                // the down shifted into its own coordinates.
                if(mOriInterupt||mClickViewindex==1){
                    imitateTransformTouchEvent(ev,getScrollY(),mChildList[mClickViewindex]);
                    isInitImitate=true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getX();
                y = (int) ev.getY();
                deltaX = x - mLastMotionX;
                deltaY = y - mLastMotionY;

                boolean isSrollDown=deltaY>0;

                // Past the slop, the drag is fixed as horizontal or vertical and the first delta
                // loses the slop. Horizontal wins only while this view can still scroll toward the
                // stick height. mLastMotionX is never moved, so deltaX is measured from the down
                // point.
                if (!mIsBeingDragged&&(Math.abs(deltaX) > mTouchSlop||Math.abs(deltaY)>mTouchSlop)) {
                    mIsBeingDragged=true;
                    if(Math.abs(deltaX)>Math.abs(deltaY)&&canScroll(1)){
                        mHorizontalEnable=true;
                        if (deltaX > 0) {
                            deltaX -= mTouchSlop;
                        } else {
                            deltaX += mTouchSlop;
                        }
                    }
                    if(Math.abs(deltaY)>Math.abs(deltaX)){
                        mHorizontalEnable=false;
                        if (deltaY > 0) {
                            deltaY -= mTouchSlop;
                        } else {
                            deltaY += mTouchSlop;
                        }
                    }
                }else if(!mIsBeingDragged){
                    // Still within the slop, so only the normal dispatch runs.
                    break;
                }

                // A horizontal drag keeps feeding the touched child and skips all vertical
                // handling; a vertical drag cancels that child's copied gesture once.
                if(isInitImitate){
                    if(mHorizontalEnable){
                        imitateTransformTouchEvent(ev,getScrollY(),mChildList[mClickViewindex]);
                        break;
                    }else{
                        imitateTouchEvent(MotionEvent.ACTION_CANCEL,ev.getX(),ev.getY()-getScrollY(),mChildList[mClickViewindex]);
                        isInitImitate=false;
                    }
                }
                if(mMoveListener!=null){
                    mMoveListener.moveDelta(-deltaY);
                }
                // Finger moving down. If the detect view is at its top, this view intercepts and
                // either passes the delta to the head (when already at its own top) or scrolls
                // itself. Otherwise the detect view keeps the drag.
                if(isSrollDown){
                    if(!ViewCompat.canScrollVertically(mDetectiveView,-1)){
                        mInterupt=true;
                        if(!canScroll(-1)){
                            if(mMoveAction!=null){
                                mMoveAction.updateHeight(deltaY,ev.getY());
                            }
                        }else{
                            if(!mOriInterupt){
                                mDisable=true;
                                // When the gesture began without intercepting, onTouchEvent may
                                // not have tracked its down. The scroll is therefore applied here,
                                // and mDisable keeps onTouchEvent out.
                                scrollBy(0,-deltaY);
                            }else{
                                mDisable=false;
                            }
                        }
                    }else{
                        mDisable=true;
                        mInterupt=false;
                        if(mImitateClicked) {
                            MotionEvent event=imitateEvent(MotionEvent.ACTION_MOVE,ev.getX(),ev.getY());
                            mDetectiveView.dispatchTouchEvent(event);
                            event.recycle();
                        }
                    }
                }else{
                    // Finger moving up with this view at the stick height. The drag goes to the
                    // detect view: it gets a synthesized down once if the gesture began
                    // intercepted, then each move is forwarded.
                    if(!canScroll(1)){
                        if(mOriInterupt&&!mImitateClicked) {
                            MotionEvent event=imitateEvent(MotionEvent.ACTION_DOWN,ev.getX(),ev.getY());
                            mDetectiveView.dispatchTouchEvent(event);
                            event.recycle();
                            mImitateClicked=true;
                        }
                        if(mImitateClicked) {
                            MotionEvent event=imitateEvent(MotionEvent.ACTION_MOVE,ev.getX(),ev.getY());
                            mDetectiveView.dispatchTouchEvent(event);
                            event.recycle();
                        }
                        mInterupt=false;
                        mDisable=true;
                    }else{
                        // Below the stick height this view keeps the drag. A head in scroll mode
                        // absorbs it first; failing that, a manual scroll as above; otherwise
                        // onTouchEvent scrolls.
                        mInterupt=true;
                        if(mMoveAction!=null&&mMoveAction.isScrollMode()){
                            mDisable=true;
                            mMoveAction.updateHeight(deltaY,ev.getY());
                        }else if(canScroll(-1)&&!mOriInterupt){
                            mDisable=true;
                            scrollBy(0, -deltaY);
                        }else{
                            mDisable=false;
                        }
                    }
                }
                // This is updated only after the slop is passed, and not for horizontal drags.
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
                if(mInterupt){
                    mDisable=false;
                }
                // On release, the head is told the current scroll, and any forwarded gestures on
                // the touched child and on the detect view are finished.
                if(mMoveAction!=null){
                    mMoveAction.notifyUp(getScrollY());
                }
                if(mHorizontalEnable){
                    imitateTransformTouchEvent(ev,getScrollY(),mChildList[mClickViewindex]);
                }else if(isInitImitate){
                    imitateTransformTouchEvent(ev,getScrollY(),mChildList[mClickViewindex]);
                }
                if(mImitateClicked){
                    MotionEvent event=imitateEvent(MotionEvent.ACTION_CANCEL,ev.getX(),ev.getY());
                    mDetectiveView.dispatchTouchEvent(event);
                    event.recycle();
                    mImitateClicked=false;
                }

                // For vertical gestures this view owns, a fling above the minimum velocity starts
                // with a range of 0 to the view height, and computeScroll continues it. The
                // velocity is negated because a downward finger speed scrolls toward the top.
                if(!mHorizontalEnable){
                    if(mInterupt){
                        final VelocityTracker velocityTracker = mVelocityTracker;
                        velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        int initialVelocity = (int)(velocityTracker.getYVelocity());

                        if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                            mScrollerCompat.fling(0, getScrollY(), 0, -initialVelocity, 0, 0,
                                    0, getHeight());
                            postInvalidate();
                        }
                    }else{
                        if(mMoveAction!=null){
                            // The detect view had the drag, so the head is told there is no
                            // further movement.
                            mMoveAction.notifyDeletaY(0,getScrollY());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel gives the same cleanup as up, but sends cancels and starts no fling.
                if(mMoveAction!=null){
                    mMoveAction.notifyUp(getScrollY());
                }
                if(isInitImitate){
                    imitateTouchEvent(MotionEvent.ACTION_CANCEL,ev.getX(),ev.getY()-getScrollY(),mChildList[mClickViewindex]);
                    isInitImitate=false;
                }
                if(mImitateClicked){
                    imitateTouchEvent(MotionEvent.ACTION_CANCEL,ev.getX(),ev.getY(),mDetectiveView);
                    mImitateClicked=false;
                }
                break;
        }
       // The event is still dispatched normally afterward, so interception and onTouchEvent run on
       // it.
       return super.dispatchTouchEvent(ev);
    }
    /**
     * Interception follows the flag set by dispatchTouchEvent, which runs before this for the same
     * event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterupt;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mDisable){//detectView滚动中，充当嵌套滚动
            return true;
        }
        // Horizontal drags are consumed without scrolling; the touched child gets them through
        // dispatchTouchEvent.
        if(mHorizontalEnable){
            return true;
        }
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (getChildCount() == 0) {
                    return false;
                }
                if(!mScrollerCompat.isFinished()){
                    mScrollerCompat.abortAnimation();
                }
                mScrollIsBeingDragged=false;
                // Records the start y and pointer id for the moves below.
                mScrollLastMotionY=(int)ev.getY();
                // Remember where the motion event started
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    break;
                }
                final int y = (int) ev.getY(activePointerIndex);
                int deltaY = mScrollLastMotionY-y;
                // Past the slop, the parent is stopped from intercepting and the first delta loses
                // the slop. A positive deltaY (finger moving up) scrolls the content up.
                if (!mScrollIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        // Disallow the parent to intercept touch events.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mScrollIsBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= mTouchSlop;
                    } else {
                        deltaY += mTouchSlop;
                    }
                }
                if (mScrollIsBeingDragged) {
                    mScrollLastMotionY=y;
                    // Scroll to follow the motion event
                    final int oldY = getScrollY();
                    final int range = getScrollRange();
                    // overScrollBy ends in onOverScrolled, which goes through scrollTo, so the
                    // stick-height cap applies; the return value is unused.
                    if (overScrollBy(0, deltaY, 0, oldY, 0, range, 0, mOverscrollDistance, true)) {
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The fling advances by the difference from the scroller; scrollBy goes through scrollTo,
        // so it stops at the stick height.
        if (mScrollerCompat.computeScrollOffset()) {
            int dDeltaY=mScrollerCompat.getCurrY()-getScrollY();
            scrollBy(0,dDeltaY);
            // When a downward scroll passes child 1's top, the fling continues in the detect view:
            // first a synthesized down, sent once, then moves at y equal to the height minus the
            // scroller position. That y shrinks as the fling advances, like a finger moving up. At
            // least two root children are needed.
            if (dDeltaY>0&&getScrollY()+dDeltaY>mChildList[1].getTop()&&!mComputeImitate) {
                MotionEvent event=imitateEvent(MotionEvent.ACTION_DOWN,0,getHeight()-mScrollerCompat.getCurrY());
                mDetectiveView.dispatchTouchEvent(event);
                event.recycle();
                mComputeImitate=true;
            }
            if (dDeltaY>0&&getScrollY()+dDeltaY>mChildList[1].getTop()) {
                MotionEvent event=imitateEvent(MotionEvent.ACTION_MOVE,0,getHeight()-mScrollerCompat.getCurrY());
                mDetectiveView.dispatchTouchEvent(event);
                event.recycle();
                mInterupt=false;
            }
            postInvalidate();
        }else if(mComputeImitate) {
            MotionEvent event=imitateEvent(MotionEvent.ACTION_UP,0,getHeight()-mScrollerCompat.getCurrY());
            mDetectiveView.dispatchTouchEvent(event);
            event.recycle();
            mComputeImitate=false;
        }
    }
    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        scrollTo(scrollX,scrollY);
        awakenScrollBars();
    }

    @Override
    public void scrollTo(int x, int y) {
        // With no stick height the scroll is unclamped. Otherwise y is capped: a stick height of
        // 500 and a request of 620 give 500. The head is told the offset before the move, so it
        // sees the previous value.
        if(mStickHeight==0){
            super.scrollTo(x,y);
        }else{
            if(y>mStickHeight){
                y=mStickHeight;
            }
            if(mMoveAction!=null){
                mMoveAction.notifyDeletaY(0,getScrollY());
            }
            super.scrollTo(x,y);
        }

    }

    /**
     * A negative direction asks whether this view is below its top; any other direction asks
     * whether it is still short of the stick height. For example, stick height 500 and offset 499
     * give false. With no scroll range the result is false either way.
     */
    private boolean canScroll(int direction) {
        boolean retVal = true;
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) {
            retVal = false;
        } else if (direction < 0) {
            retVal = (offset > 0);
        } else {
            retVal = (offset < mStickHeight-1);
        }
        return retVal;
    }
    // ============================== Scroller ================
    private final int mTouchSlop;
    private int mActivePointerId;
    private ScrollerCompat mScrollerCompat;
    private int mLastMotionX;
    private int mLastMotionY;
    private boolean mScrollIsBeingDragged;
    private int mScrollLastMotionY;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mOverscrollDistance;
    /**
     * Child height minus inner height, floored at zero, then S_INIT_HEIGHT is subtracted, so the
     * result can be negative. For example, child 2000, inner 1200 and offset 240 give 560.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()))-S_INIT_HEIGHT;
        }
        return scrollRange;
    }
    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void imitateTouchEvent(int state,float x,float y,View view){
        MotionEvent event=imitateEvent(state,x,y);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
    private void imitateTouchEvent(MotionEvent event,View view){
        MotionEvent myEvent=imitateEvent(event.getAction(),event.getX(),event.getY());

        view.dispatchTouchEvent(myEvent);
        myEvent.recycle();
    }
    /**
     * Shifts y into the view's own coordinates using the same offset as clickIndex.
     */
    private void imitateTransformTouchEvent(MotionEvent event,int scrollY,View view){
        MotionEvent myEvent=imitateEvent(event.getAction(),event.getX(),event.getY()-(view.getTop()-scrollY- S_INIT_HEIGHT));

        view.dispatchTouchEvent(myEvent);
        myEvent.recycle();
    }
    /**
     * Builds a one-pointer event stamped with the current time at the given local position; each
     * caller recycles it after dispatch.
     */
    private MotionEvent imitateEvent(int state,float x,float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), state, x, y, 0);
        return event;
    }
    /**
     * Receives the negated vertical delta of each vertical move past the slop, before this view
     * decides who scrolls.
     */
    public interface MoveListener{
        void moveDelta(int deltaY);
    }
}
