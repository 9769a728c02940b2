/*
 * Stand-in for the sign-in SDK's pay-account user binding screen (com.ali.user.mobile.account.bind.AlipayUserBindActivity):
 * the sign-in stand-in binds no account, so confirming shows why.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;

public class AlipayUserBindActivity extends Activity {

    protected Button mConfirmBindBtn;
    protected AUInputBox mAlipayAccountInput;
    protected AUInputBox mAlipayPasswordInput;

    protected void afterViews() {
        mConfirmBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AlipayUserBindActivity.this, R.string.aliuser_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
