/*
 * Shows a one-time, full-screen popup guide over an activity, with an animated image, and records
 * in private SharedPreferences that it has been seen. needShowShareTips reads a flag that defaults
 * to true, and shownShareTips writes false when the user touches the popup or presses back. The
 * guide therefore appears until the first dismissal by the user. The external dismiss method
 * closes the popup without writing the flag, so the guide shows again next time.
 */
package com.taobao.sns.app.rebate.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;

public class RebateShareGuideView {
    private PopupWindow mPopWindowView;

    public void showShareTips(Activity activity) {
        // Skips showing when there is no live activity or when the preference already records the
        // guide as seen.
        if (activity == null || activity.isFinishing() || !needShowShareTips()) {
            return;
        }
        View view = LayoutInflater.from(ISBaseApplication.context).inflate(R.layout.is_views_rebate_share_guide, null);
        ImageView bobbingView = (ImageView) view.findViewById(R.id.view_share_guide_bobbing);

        mPopWindowView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindowView.setTouchable(true);
        mPopWindowView.setFocusable(true);

        // Anchors the popup to the first child of the activity's content frame, so the activity
        // must already have set its content view.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        mPopWindowView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    shownShareTips();
                    mPopWindowView.dismiss();
                }
                // Returning false lets the touch carry on to other handlers after the popup is
                // dismissed and the flag is saved.
                return false;
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean processed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    shownShareTips();
                    mPopWindowView.dismiss();
                    processed = true;
                }
                return processed;
            }
        });
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.share_guide_bobbing);
        bobbingView.startAnimation(animation);
    }

    /**
     * Does nothing if showShareTips never built a popup; closing here leaves the seen flag
     * unchanged.
     */
    public void dismiss(){
        if (mPopWindowView != null){
            mPopWindowView.dismiss();
        }
    }

    /**
     * Defaults to true when the key has never been written, so a fresh install shows the guide.
     */
    public static boolean needShowShareTips(){
        SharedPreferences sp = ISBaseApplication.context.getSharedPreferences("rebate-activity", Context.MODE_PRIVATE);
        return sp.getBoolean("rebate-share-guide-shown", true);
    }

    private static void shownShareTips(){
        SharedPreferences sp = ISBaseApplication.context.getSharedPreferences("rebate-activity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("rebate-share-guide-shown", false);
        editor.apply();
    }
}
