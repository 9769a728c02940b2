/*
 * Login activity that runs init_, the parent onCreate, then sets the user_login_fragment layout.
 * Every setContentView overload calls an after-content hook that currently does nothing. On old
 * platforms it maps the back key to onBackPressed, and IntentBuilder_ builds and launches intents
 * aimed at this class.
 */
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


public final class UserLoginActivity_
    extends UserLoginActivity
{


    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the parent's onCreate runs before any content exists.
        setContentView(R.layout.user_login_fragment);
    }

    private void init_(Bundle savedInstanceState) {
    }

    private void afterSetContentView_() {
    }

    /**
     * Each overload calls afterSetContentView_ right after the parent sets content, whichever form
     * is used.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView_();
    }

    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView_();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed does not exist below API level 5, so there a first press of back, with
        // repeat count 0, is routed to it by hand; super.onKeyDown still runs afterward.
        if ((SdkVersionHelper.getSdkInt() <5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    public static UserLoginActivity_ .IntentBuilder_ intent(Context context) {
        return new UserLoginActivity_ .IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            // The intent targets this subclass, so the layout set in its onCreate is used.
            intent_ = new Intent(context, UserLoginActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public UserLoginActivity_ .IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // A context that is not an Activity cannot receive results, so the activity is started
            // plainly and requestCode is dropped.
            if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
