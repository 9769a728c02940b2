/*
 * Stand-in for the sign-in SDK's register-by-e-mail page (com.ali.user.mobile.webview.AliUserRegisterWebview):
 * the web page screen; the sign-in stand-in registers no one, so the e-mail step shows why.
 */
package com.ali.user.mobile.webview;

import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.alipay.aliusergw.biz.shared.processer.register.vo.EmailActivateRes;

public class AliUserRegisterWebview extends WebViewActivity {

    protected void doEmailRegister(String url) {
        EmailActivateRes emailActivateRes = new EmailActivateRes();
        emailActivateRes.memo = getString(R.string.aliuser_unavailable);
        afterEmailRegister(emailActivateRes);
    }

    protected void afterEmailRegister(EmailActivateRes emailActivateRes) {
        Toast.makeText(this, emailActivateRes.memo, Toast.LENGTH_SHORT).show();
    }
}
