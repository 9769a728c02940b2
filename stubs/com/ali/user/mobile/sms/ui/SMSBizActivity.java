/*
 * Stand-in for the sign-in SDK's SMS check screen (com.ali.user.mobile.sms.ui.SMSBizActivity): it
 * shows the mobile number of the intent's "mobile" extra; the sign-in stand-in sends and checks no
 * SMS, so each step shows why.
 */
package com.ali.user.mobile.sms.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUCheckCodeHorizontalView;
import com.ali.user.mobile.ui.widget.SendResultCallback;
import com.alipay.aliusergw.biz.shared.processer.sms.SmsGwRes;

public class SMSBizActivity extends Activity {

    protected TextView mSmsMobileTip;
    protected AUCheckCodeHorizontalView mCheckCodeView;
    protected Button mNextStep;

    protected String getMobile() {
        return getIntent().getStringExtra("mobile");
    }

    protected void afterViews() {
        mSmsMobileTip.setText(getString(R.string.aliuser_sms_tip, getMobile()));
        mCheckCodeView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckCodeView.getSendButton().setEnabled(false);
                sendSmsInBackground(getMobile(), "sms", new SendResultCallback() {
                    @Override
                    public void onSendResult(boolean sent) {
                        mCheckCodeView.getSendButton().setEnabled(!sent);
                    }
                });
            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySms(getMobile(), mCheckCodeView.getInputedText());
            }
        });
    }

    protected void sendSmsInBackground(String mobile, String type, SendResultCallback resultCallback) {
        afterSendSms(unavailable(), resultCallback);
    }

    protected void afterSendSms(SmsGwRes smsGwRes, SendResultCallback resultCallback) {
        Toast.makeText(this, smsGwRes.memo, Toast.LENGTH_SHORT).show();
        resultCallback.onSendResult(false);
    }

    protected void verifySms(String mobile, String ackCode) {
        afterVerifySms(unavailable());
    }

    protected void afterVerifySms(SmsGwRes smsGwRes) {
        Toast.makeText(this, smsGwRes.memo, Toast.LENGTH_SHORT).show();
    }

    private SmsGwRes unavailable() {
        SmsGwRes smsGwRes = new SmsGwRes();
        smsGwRes.memo = getString(R.string.aliuser_unavailable);
        return smsGwRes;
    }
}
