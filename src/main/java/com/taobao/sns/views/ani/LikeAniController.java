/*
 * Gives a like toggle its feedback: a pulse animation on an icon text view and a text switcher
 * that slides new text in from below or from above. The constructor loads every animation once and
 * gives the switcher its two child views. After that, lightHeartWithUpText and
 * dimHeartWithDownText each pick their animator and slide direction before swapping the text.
 * setInitText changes the text without animating.
 */
package com.taobao.sns.views.ani;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.taobao.etao.app.base.R;

public class LikeAniController {

    private Context mContext;
    private TextView mIconTextView;
    private TextSwitcher mTextSwitcher;
    private Animation mTopIn;
    private Animation mTopOut;
    private Animation mBottomIn;
    private Animation mBottomOut;
    private AnimatorSet mDimAnimatorSet;
    private AnimatorSet mLightAnimatorSet;

    public LikeAniController(Context context, TextView iconTextView, TextSwitcher textSwitcher) {
        this.mContext = context;
        this.mIconTextView = iconTextView;
        this.mTextSwitcher = textSwitcher;
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init() {
        // Animator sets are loaded only from Honeycomb on. On older devices both stay null, which
        // is why both public methods check for null before starting them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.mDimAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.heart_pulse_dim);
            this.mLightAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.heart_pulse_light);
        }
        mTopIn = AnimationUtils.loadAnimation(mContext, R.anim.text_top_in);
        mTopOut = AnimationUtils.loadAnimation(mContext, R.anim.text_top_out);
        mBottomIn = AnimationUtils.loadAnimation(mContext, R.anim.text_bottom_in);
        mBottomOut = AnimationUtils.loadAnimation(mContext, R.anim.text_bottom_out);
        int color = mContext.getResources().getColor(R.color.is_text_light);
        // A TextSwitcher alternates between two children, so exactly two styled views are added
        // here. They must exist before setText or setCurrentText is first called.
        for (int i = 0; i < 2; i++) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(14);
            tv.setTextColor(color);
            mTextSwitcher.addView(tv);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void lightHeartWithUpText(String text) {
        if (mLightAnimatorSet != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The inflated set is bound to the icon view each time, just before it starts.
            mLightAnimatorSet.setTarget(mIconTextView);
            mLightAnimatorSet.start();
        }
        // New text enters from the bottom while the old text leaves through the top, so the value
        // appears to move up. The dim method uses the opposite pair.
        mTextSwitcher.setInAnimation(mBottomIn);
        mTextSwitcher.setOutAnimation(mTopOut);
        mTextSwitcher.setText(text);
    }

    public void setInitText(String text) {
        // setCurrentText replaces the text of the shown child without running the in or out
        // animations.
        mTextSwitcher.setCurrentText(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void dimHeartWithDownText(String text) {
        if (mDimAnimatorSet != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mDimAnimatorSet.setTarget(mIconTextView);
            mDimAnimatorSet.start();
        }
        mTextSwitcher.setInAnimation(mTopIn);
        mTextSwitcher.setOutAnimation(mBottomOut);
        mTextSwitcher.setText(text);
    }


}
