/*
 * Runs a web page screen as a subclass of WebViewActivity. onCreate sets the aliuser_webview
 * layout, and each setContentView overload then binds the layout and title bar fields, sets up the
 * back button and calls init. No work is moved off the calling thread. IntentBuilder_ creates and
 * starts the Intent for this class.
 */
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


public final class WebViewActivity_
    extends WebViewActivity
{


    /**
     * init_ runs before super.onCreate and does nothing; setting the layout afterwards is what
     * triggers view binding and init.
     */
    public void onCreate(Bundle savedInstanceState) {
init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_webview);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Needs a layout already set, or the lookups return null before init uses them.
     */
    private void afterSetContentView_() {
        mAPRelativeLayout = ((RelativeLayout) findViewById(R.id.relativeLayout_webview));
        mAPTitleBar = ((AUTitleBar) findViewById(R.id.titleBar));
        initBackButton();
        init();
    }

    /**
     * Each overload binds views again, so setting content twice runs initBackButton and init
     * twice.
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

    public static IntentBuilder_ intent(Context context) {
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
return intent_;
        }

        public IntentBuilder_ flags(int flags) {
intent_.setFlags(flags);
            return this;
        }

        public void start() {
context_.startActivity(intent_);
        }

        /**
         * Only an Activity can start for a result; any other context just starts the Intent, and
         * requestCode is dropped.
         */
        public void startForResult(int requestCode) {
if (context_ instanceof Activity) {
                ((Activity) context_).startActivityForResult(intent_, requestCode);
            } else {
                context_.startActivity(intent_);
            }
        }

    }

}
