/*
 * Stand-in for the sign-in SDK's register-by-SMS screen
 * (com.ali.user.mobile.register.ui.AliUserRegisterSMSActivity): the SMS check screen with a title;
 * the sign-in stand-in registers no one, so the check shows why.
 */
package com.ali.user.mobile.register.ui;

import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.sms.ui.SMSBizActivity;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes;

public class AliUserRegisterSMSActivity extends SMSBizActivity {

    protected AUTitleBar mRegisterTitle;

    protected void initBackTitle() {
        mRegisterTitle.setTitleText(getString(R.string.aliuser_register));
        mRegisterTitle.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySms(mCheckCodeView.getInputedText());
            }
        });
    }

    protected void verifySms(String code) {
        RegStatusRes regStatusRes = new RegStatusRes();
        regStatusRes.memo = getString(R.string.aliuser_unavailable);
        afterVerifySms(regStatusRes);
    }

    protected void afterVerifySms(RegStatusRes regStatusRes) {
        Toast.makeText(this, regStatusRes.memo, Toast.LENGTH_SHORT).show();
    }
}
