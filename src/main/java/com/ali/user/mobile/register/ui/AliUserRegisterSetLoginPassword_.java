/*
 * Extends AliUserRegisterSetLoginPassword to bind the password-setting views and route work
 * between threads. onCreate inflates the password layout, and every setContentView overload binds
 * the views and calls init and afterViews. doRsa and doRegister run their superclass versions
 * through BackgroundExecutor. afterRsa and afterDoRegister are posted through handler_ so the
 * superclass handlers run on the activity's thread. IntentBuilder_ launches this class.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegisterRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class AliUserRegisterSetLoginPassword_ extends AliUserRegisterSetLoginPassword
{
    /**
     * Bound to the Looper of the thread that constructs the activity, normally the main thread.
     */
    private Handler handler_;

    public AliUserRegisterSetLoginPassword_()
    {
        handler_ = new Handler();
    }

    public void onCreate(Bundle bundle)
    {
        init_(bundle);
        super.onCreate(bundle);
        // Runs after super.onCreate, so the superclass onCreate cannot rely on the bound views.
        setContentView(R.layout.set_pay_password);
    }

    private void init_(Bundle bundle)
    {
    }

    /**
     * All five fields are assigned before init and afterViews run; calling setContentView again
     * repeats both.
     */
    private void afterSetContentView_()
    {
        mWebview = (WebView)findViewById(R.id.accountForApps);
        mRegisterTitle = (AUTitleBar)findViewById(R.id.titleBar);
        mConfirmSettingBtn = (Button)findViewById(R.id.comfirmSetting);
        mPaymentPasswordInputBox = (AUInputBox)findViewById(R.id.payPasswordInput);
        mSetPWView = (LinearLayout)findViewById(R.id.set_layout);
        init();
        afterViews();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        afterSetContentView_();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        afterSetContentView_();
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        afterSetContentView_();
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    /**
     * Only queues the call; the superclass afterDoRegister runs later on the handler thread.
     */
    public void afterDoRegister(final RegisterRes tRegister)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                AliUserRegisterSetLoginPassword_.super.afterDoRegister(tRegister);
            }

        });
    }

    /**
     * The key string is captured by the Runnable and passed unchanged when the superclass afterRsa
     * runs.
     */
    public void afterRsa(final String rsaPulibKey)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                AliUserRegisterSetLoginPassword_.super.afterRsa(rsaPulibKey);
            }

        });
    }

    /**
     * The superclass doRsa runs on a background thread, and this method returns before it
     * completes.
     */
    public void doRsa()
    {
        BackgroundExecutor.execute(new Runnable() {

            public void run()
            {
                AliUserRegisterSetLoginPassword_.super.doRsa();
            }

        });
    }

    /**
     * Hands the encrypted key to the superclass doRegister on a background thread without waiting
     * for it.
     */
    public void doRegister(final String encryptedKey)
    {
        BackgroundExecutor.execute(new Runnable() {

            public void run()
            {
                AliUserRegisterSetLoginPassword_.super.doRegister(encryptedKey);
            }

        });
    }


    public static class IntentBuilder_
    {

        private Context context_;
        private final Intent intent_;

        public Intent get()
        {
            return intent_;
        }

        public IntentBuilder_ flags(int flags)
        {
            intent_.setFlags(flags);
            return this;
        }

        public void start()
        {
            context_.startActivity(intent_);
        }

        /**
         * Falls back to startActivity for a non-Activity context, which drops the request code.
         */
        public void startForResult(int requestCode)
        {
            if(context_ instanceof Activity)
                ((Activity)context_).startActivityForResult(intent_, requestCode);
            else
                context_.startActivity(intent_);
        }

        /**
         * The intent names this subclass, so starting it brings in the overrides above.
         */
        public IntentBuilder_(Context context)
        {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterSetLoginPassword_.class);
        }
    }

}
