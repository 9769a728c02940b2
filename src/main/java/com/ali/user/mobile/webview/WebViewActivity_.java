package com.ali.user.mobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;

import com.taobao.nbcache.BuildConfign;

public final class WebViewActivity_
    extends WebViewActivity
{


    /**
     * Views are bound only when setContentView runs after super.onCreate. The parent's onCreate
     * must not use them.
     */
    public void onCreate(Bundle savedInstanceState) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_webview);
    }

    private void init_(Bundle savedInstanceState) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
    }

    /**
     * Calling any setContentView overload again rebinds both views and reruns initBackButton and
     * init.
     */
    private void afterSetContentView_() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
        mAPRelativeLayout = ((RelativeLayout) findViewById(R.id.relativeLayout_webview));
        mAPTitleBar = ((AUTitleBar) findViewById(R.id.titleBar));
        initBackButton();
        init();
    }

    public void setContentView(int layoutResID) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
super.setContentView(view, params);
        afterSetContentView_();
    }

    public void setContentView(View view) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
super.setContentView(view);
        afterSetContentView_();
    }

    public static IntentBuilder_ intent(Context context) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, WebViewActivity_.class);
        }

        public Intent get() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
return intent_;
        }

        /**
         * Replaces every previously set flag rather than combining with them.
         */
        public IntentBuilder_ flags(int flags) {
            BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
intent_.setFlags(flags);
            return this;
        }

        public void start() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
context_.startActivity(intent_);
        }

        /**
         * A non-Activity context gets a plain start with no result. The requestCode is lost in
         * that case.
         */
        public void startForResult(int requestCode) {
            BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
