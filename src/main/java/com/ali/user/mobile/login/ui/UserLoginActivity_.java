package com.ali.user.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ali.user.mobile.security.ui.R;
import com.googlecode.androidannotations.api.SdkVersionHelper;

import com.taobao.nbcache.BuildConfign;

public final class UserLoginActivity_
    extends UserLoginActivity
{


    public void onCreate(Bundle savedInstanceState) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        // init_ runs before super.onCreate; the layout is set afterwards.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_fragment);
    }

    private void init_(Bundle savedInstanceState) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    }

    private void afterSetContentView_() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
    }

    /**
     * Each setContentView overload runs afterSetContentView_ after the superclass call.
     */
    public void setContentView(int layoutResID) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        super.setContentView(view, params);
        afterSetContentView_();
    }

    public void setContentView(View view) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        super.setContentView(view);
        afterSetContentView_();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        // Below SDK level 5, a first, non-repeated back press is forwarded to onBackPressed; the
        // event still reaches super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() <5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static UserLoginActivity_ .IntentBuilder_ intent(Context context) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return new UserLoginActivity_ .IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        /**
         * get returns this same Intent, so later flags calls change an Intent already handed out.
         */
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, UserLoginActivity_.class);
        }

        public Intent get() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            return intent_;
        }

        public UserLoginActivity_ .IntentBuilder_ flags(int flags) {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            // Replaces all previously set flags instead of adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
            // With a non-Activity context, the requestCode is dropped and no result comes back.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
