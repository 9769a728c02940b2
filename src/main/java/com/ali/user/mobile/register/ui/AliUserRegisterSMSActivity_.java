/*
 * Extends AliUserRegisterSMSActivity to bind its views and to move work between threads. onCreate
 * inflates the SMS layout, and every setContentView overload then binds the views and runs the
 * setup hooks. verifySms and sendSmsInBackground run their superclass versions through
 * BackgroundExecutor. The afterVerifySms and afterSendSms results are posted through handler_, so
 * the superclass handlers run on the thread that built the activity. IntentBuilder_ builds and
 * starts intents for this class.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;

public final class AliUserRegisterSMSActivity_ extends AliUserRegisterSMSActivity
{
    /**
     * Created in the constructor, so it posts to the Looper of the constructing thread, which is
     * the main thread when the framework creates the activity.
     */
    private Handler handler_;

    public AliUserRegisterSMSActivity_()
    {
        handler_ = new Handler();
    }

    public void onCreate(Bundle bundle)
    {
        init_(bundle);
        // super.onCreate runs before setContentView, so the view fields are still null while the
        // superclass onCreate executes.
        super.onCreate(bundle);
        setContentView(R.layout.smssend);
    }

    private void init_(Bundle bundle)
    {
    }

    /**
     * Views are assigned before initBackTitle and afterViews so both hooks can use them; each
     * later setContentView call rebinds them and reruns both hooks.
     */
    private void afterSetContentView_()
    {
        mRegisterTitle = (AUTitleBar)findViewById(R.id.smssend_title);
        mSmsMobileTip = (TextView)findViewById(R.id.smsForMobile);
        mCheckCodeView = (AUCheckCodeHorizontalView)findViewById(R.id.checkCodeSend);
        mNextStep = (Button)findViewById(R.id.nextStep);
        initBackTitle();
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
     * Returns as soon as the task is queued; the superclass handler runs later on the handler's
     * thread, so its effects are not visible when this call returns.
     */
    public void afterVerifySms(final RegStatusRes smsGwRes)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.afterVerifySms(smsGwRes);
            }

        });
    }

    public void afterVerifySms(final SmsGwRes smsGwRes)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.afterVerifySms(smsGwRes);
            }

        });
    }

    public void afterSendSms(final SmsGwRes smsGwRes, final SendResultCallback resultCallback)
    {
        handler_.post(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.afterSendSms(smsGwRes, resultCallback);
            }

        });
    }

    /**
     * The superclass verification runs on a BackgroundExecutor thread, and this call returns
     * before it finishes.
     */
    public void verifySms(final String code)
    {
        BackgroundExecutor.execute(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.verifySms(code);
            }

        });
    }

    public void sendSmsInBackground(final String mobile, final String type, final SendResultCallback resultCallback)
    {
        BackgroundExecutor.execute(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.sendSmsInBackground(mobile, type, resultCallback);
            }

        });
    }

    /**
     * Same background handoff as the single-argument overload, passing both the mobile number and
     * the code.
     */
    public void verifySms(final String mobile, final String ackCode)
    {
        BackgroundExecutor.execute(new Runnable() {

            public void run()
            {
                AliUserRegisterSMSActivity_.super.verifySms(mobile, ackCode);
            }

        });
    }


    /**
     * Targets this subclass rather than AliUserRegisterSMSActivity, so launches get the view
     * binding and thread routing above.
     */
    public static class IntentBuilder_
    {

        private Context context_;
        private final Intent intent_;

        public Intent get()
        {
            return intent_;
        }

        /**
         * setFlags replaces any flags set earlier instead of adding to them.
         */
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
         * When the context is not an Activity, the request code is dropped and no result comes
         * back.
         */
        public void startForResult(int requestCode)
        {
            if(context_ instanceof Activity)
                ((Activity)context_).startActivityForResult(intent_, requestCode);
            else
                context_.startActivity(intent_);
        }

        public IntentBuilder_(Context context)
        {
            context_ = context;
            intent_ = new Intent(context, AliUserRegisterSMSActivity_.class);
        }
    }

}
