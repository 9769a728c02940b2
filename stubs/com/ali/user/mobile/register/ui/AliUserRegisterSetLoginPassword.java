/*
 * Stand-in for the sign-in SDK's set-password step of registering
 * (com.ali.user.mobile.register.ui.AliUserRegisterSetLoginPassword): the sign-in stand-in hands out
 * no key and registers no one, so the step shows why.
 */
package com.ali.user.mobile.register.ui;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.ali.user.mobile.ui.widget.AUTitleBar;
import com.alipay.aliusergw.biz.shared.processer.register.vo.RegisterRes;

public class AliUserRegisterSetLoginPassword extends Activity {

    protected WebView mWebview;
    protected AUTitleBar mRegisterTitle;
    protected Button mConfirmSettingBtn;
    protected AUInputBox mPaymentPasswordInputBox;
    protected LinearLayout mSetPWView;

    protected void init() {
        mRegisterTitle.setTitleText(getString(R.string.aliuser_register));
        mRegisterTitle.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void afterViews() {
        mConfirmSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRsa();
            }
        });
    }

    /** The key the password is sent under: the stand-in has none. */
    protected void doRsa() {
        afterRsa(null);
    }

    protected void afterRsa(String rsaPulibKey) {
        if (rsaPulibKey == null) {
            Toast.makeText(this, R.string.aliuser_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        doRegister(rsaPulibKey);
    }

    protected void doRegister(String encryptedKey) {
        RegisterRes registerRes = new RegisterRes();
        registerRes.memo = getString(R.string.aliuser_unavailable);
        afterDoRegister(registerRes);
    }

    protected void afterDoRegister(RegisterRes registerRes) {
        Toast.makeText(this, registerRes.memo, Toast.LENGTH_SHORT).show();
    }
}
