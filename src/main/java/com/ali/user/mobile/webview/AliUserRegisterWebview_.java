/*
 * Runs the registration web page as a subclass of AliUserRegisterWebview. onCreate sets the
 * aliuser_webview layout, and each setContentView overload then binds the layout and title bar
 * fields, sets up the back button and calls init. doEmailRegister runs the parent's work on a
 * BackgroundExecutor thread. afterEmailRegister is posted through a Handler so the parent code
 * runs on the thread that built the activity. IntentBuilder_ creates and starts the Intent for
 * this class.
 */
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.EmailActivateRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;


public final class AliUserRegisterWebview_
    extends AliUserRegisterWebview
{

    /**
     * Tied to the thread that constructs the activity; afterEmailRegister relies on it to return
     * from background work.
     */
    private Handler handler_ = new Handler();

    /**
     * The layout is set after super.onCreate, so the parent's setup finishes before views are
     * bound and init runs.
     */
    public void onCreate(Bundle savedInstanceState) {
init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aliuser_webview);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Needs a layout already set so both lookups find their views; init runs last, after the
     * fields are filled.
     */
    private void afterSetContentView_() {
        mAPRelativeLayout = ((RelativeLayout) findViewById(R.id.relativeLayout_webview));
        mAPTitleBar = ((AUTitleBar) findViewById(R.id.titleBar));
        initBackButton();
        initBackButton();
        init();
    }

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

    /**
     * Returns at once; the parent's afterEmailRegister runs later on the handler's thread.
     */
    public void afterEmailRegister(final EmailActivateRes email) {
        handler_.post(new Runnable() {


            public void run() {
AliUserRegisterWebview_.super.afterEmailRegister(email);
            }

        }
        );
    }

    /**
     * The parent's doEmailRegister runs on a BackgroundExecutor thread, so the caller is not
     * blocked.
     */
    public void doEmailRegister(final String url) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
AliUserRegisterWebview_.super.doEmailRegister(url);
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterWebview_.class);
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
         * With a non-Activity context the Intent is started without a result, and requestCode is
         * ignored.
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
