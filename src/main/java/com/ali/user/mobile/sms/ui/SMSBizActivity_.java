/*
 * Drives the SMS code screen as a subclass of SMSBizActivity. onCreate inflates the smssend
 * layout, and each setContentView overload then binds the mobile tip, check-code view and
 * next-step button into inherited fields before calling afterViews. Sending and verifying an SMS
 * run the parent logic on a BackgroundExecutor thread. The afterSendSms and afterVerifySms results
 * are posted through a Handler so the parent code runs on the thread that built the activity.
 * IntentBuilder_ builds and fires the Intent that opens this class.
 */
package com.ali.user.mobile.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;
import com.googlecode.androidannotations.api.BackgroundExecutor;


public final class SMSBizActivity_
    extends SMSBizActivity
{

    /**
     * Built when the activity is constructed, so it posts to that thread's looper, which is what
     * lets background results reach the UI thread.
     */
    private Handler handler_ = new Handler();

    /**
     * init_ runs before super.onCreate and does nothing here; the layout is set only after
     * super.onCreate, so the parent's setup comes before view binding.
     */
    public void onCreate(Bundle savedInstanceState) {
init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smssend);
    }

    private void init_(Bundle savedInstanceState) {
    }

    /**
     * Needs a layout already set, or findViewById returns null; afterViews then sees the three
     * fields filled.
     */
    private void afterSetContentView_() {
        mSmsMobileTip = ((TextView) findViewById(R.id.smsForMobile));
        mCheckCodeView = ((AUCheckCodeHorizontalView) findViewById(R.id.checkCodeSend));
        mNextStep = ((Button) findViewById(R.id.nextStep));
        afterViews();
    }

    /**
     * Every overload binds views again, so a second setContentView call re-runs afterViews.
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

    /**
     * Returns at once; the parent's afterVerifySms runs later on the handler's thread, for example
     * when it is called from the verifySms background task.
     */
    public void afterVerifySms(final SmsGwRes smsGwRes) {
        handler_.post(new Runnable() {


            public void run() {
SMSBizActivity_.super.afterVerifySms(smsGwRes);
            }

        }
        );
    }

    public void afterSendSms(final SmsGwRes smsGwRes, final SendResultCallback resultCallback) {
        handler_.post(new Runnable() {


            public void run() {
SMSBizActivity_.super.afterSendSms(smsGwRes, resultCallback);
            }

        }
        );
    }

    /**
     * The parent's verifySms runs on a BackgroundExecutor thread; the caller is not blocked and
     * gets nothing back here.
     */
    public void verifySms(final String mobile, final String ackCode) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
SMSBizActivity_.super.verifySms(mobile, ackCode);
            }

        }
        );
    }

    /**
     * Same hand-off as verifySms; resultCallback is passed through untouched to the parent's
     * background call.
     */
    public void sendSmsInBackground(final String mobile, final String type, final SendResultCallback resultCallback) {
        BackgroundExecutor.execute(new Runnable() {


            public void run() {
SMSBizActivity_.super.sendSmsInBackground(mobile, type, resultCallback);
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, SMSBizActivity_.class);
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
         * A non-Activity context cannot receive a result, so the Intent is started plainly and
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
