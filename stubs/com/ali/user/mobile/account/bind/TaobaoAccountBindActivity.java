/*
 * Stand-in for the sign-in SDK's platform-account binding screen (com.ali.user.mobile.account.bind.TaobaoAccountBindActivity):
 * the sign-in stand-in binds no account, so confirming shows why.
 */
package com.ali.user.mobile.account.bind;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.ui.widget.AUInputBox;

public class TaobaoAccountBindActivity extends Activity {

    protected Button mConfirmBindBtn;
    protected AUInputBox mUserAccountInput;
    protected AUInputBox mUserPasswordInput;

    protected void afterViews() {
        mConfirmBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TaobaoAccountBindActivity.this, R.string.aliuser_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
