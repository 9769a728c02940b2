/*
 * Stand-in for the sign-in SDK's login screen (com.ali.user.mobile.login.ui.UserLoginActivity): it
 * shows the account login fragment, and leaving it without a login tells the sign-in stand-in.
 */
package com.ali.user.mobile.login.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ali.user.mobile.security.ui.R;
import com.taobao.login4android.Login;

public class UserLoginActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.aliuser_login_container, TaobaoUserLoginFragment_.builder().build()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Login.cancelLogin();
        super.onBackPressed();
    }
}
