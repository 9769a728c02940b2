/*
 * Passes each animation frame's integer value to the head view, tagged with the index given at
 * construction, so the head view can tell which element is moving.
 */
package com.taobao.etao.app.home.anim;

import android.animation.ValueAnimator;

import com.taobao.etao.app.home.view.HomeHeadView;

public class HomeValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private HomeHeadView mHeadView;
    private int mIndex;

    public HomeValueAnimatorListener(HomeHeadView headView, int index) {
        mHeadView = headView;
        mIndex = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast only works with an integer-valued animator, such as one built with
        // ValueAnimator.ofInt.
        int cur = (int) animation.getAnimatedValue();
        mHeadView.notifyMove(mIndex, cur);
    }
}
