/*
 * Stand-in for the sign-in SDK's pay-account binding screen (com.ali.user.mobile.account.bind.AlipayAccountBindActivity):
 * the sign-in stand-in binds no account, so confirming shows why.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;
import com.alipay.aliusergw.biz.shared.processer.bind.AccountBindRes;

/**
 * Confirming sends nothing: bindAccountInBackground fills a result's memo with the unavailable
 * string, and afterBindAccount shows it as a toast.
 */
public class AlipayAccountBindActivity extends Activity {

    protected Button mConfirmBindBtn;
    protected AUInputBox mUserAccountInput;
    protected AUInputBox mUserPasswordInput;

    protected void afterViews() {
        mConfirmBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccountInBackground();
            }
        });
    }

    protected void bindAccountInBackground() {
        AccountBindRes accountBindRes = new AccountBindRes();
        accountBindRes.memo = getString(R.string.aliuser_unavailable);
        afterBindAccount(accountBindRes);
    }

    protected void afterBindAccount(AccountBindRes accountBindRes) {
        Toast.makeText(this, accountBindRes.memo, Toast.LENGTH_SHORT).show();
    }
}
