/*
 * Stand-in for the sign-in SDK's account login without its screen (com.ali.user.mobile.login.biz.LoginBusiness).
 * The login goes to the stand-in Login, which lets in only the account named by the setting
 * "login.account" and checks no password; the result comes back as the LoginAction broadcasts.
 * The activity and the result filter (an OnLoginCaller) are accepted; the stand-in calls neither.
 */
package com.ali.user.mobile.login.biz;

import android.app.Activity;

import com.ali.user.mobile.login.OnLoginCaller;
import com.ali.user.mobile.login.param.LoginParam;
import com.taobao.login4android.Login;

public class LoginBusiness {

    public LoginBusiness(Activity activity, OnLoginCaller filter) {
    }

    public void login(LoginParam param) {
        Login.loginByAccount(param.loginAccount);
    }
}
