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

import com.taobao.nbcache.BuildConfign;

public final class AliUserRegisterWebview_
    extends AliUserRegisterWebview
{

    private Handler handler_ = new Handler();

    /**
     * init_ runs before super.onCreate, and the layout is applied after it. The parent's onCreate
     * therefore sees unbound view fields.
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
     * This runs on every setContentView overload. It rebinds both views and repeats the
     * back-button and init setup each time.
     */
    private void afterSetContentView_() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
        mAPRelativeLayout = ((RelativeLayout) findViewById(R.id.relativeLayout_webview));
        mAPTitleBar = ((AUTitleBar) findViewById(R.id.titleBar));
        initBackButton();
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

    /**
     * Returns immediately. The parent handles the result later, on the thread whose looper
     * handler_ was created with.
     */
    public void afterEmailRegister(final EmailActivateRes email) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
        handler_.post(new Runnable() {


            public void run() {
                BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
AliUserRegisterWebview_.super.afterEmailRegister(email);
            }

        }
        );
    }

    /**
     * The parent's doEmailRegister runs on a BackgroundExecutor thread. This call returns before
     * that work starts.
     */
    public void doEmailRegister(final String url) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
                BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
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

        /**
         * Returns the builder's own Intent, so later flags calls also change an Intent already
         * handed out.
         */
        public Intent get() {
            BuildConfign.setDebugFlag(BuildConfign.isDebug()?1:0);
return intent_;
        }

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
         * For a non-Activity context this becomes a plain start, and requestCode is ignored.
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
