/*
 * Declares what a header view must offer so that a list's scrolling and touch input can move,
 * resize and scroll it without the list knowing the header's class.
 */
package com.taobao.sns.app.topic.dao;

import android.view.MotionEvent;

public interface HeadMoveAction {

    int getTop();

    int getHeight();

    /**
     * 用于阻止列表滚动，由列表来判断是否需要发送
     */
    boolean isScrollMode();

    void updateHeight(float oriY, float curY);

    void offsetTopAndBottom(int offset);

    void scrollBy(int x, int y);

    void notifyUp(int velocity);

    void notifyDeletaY(int deltaY, int velocity);

    boolean dispatchTouchEvent(MotionEvent ev);

}
