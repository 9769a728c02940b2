/*
 * Stand-in for the sign-in SDK's completion of a single sign-on (com.taobao.login4android.TBSsoLogin).
 * The stand-in SsoLogin grants no sign-on, so there is nothing to complete: the outcome is a
 * failed login, sent as the LoginAction broadcast.
 */
package com.taobao.login4android;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

public class TBSsoLogin {

    public static void login(Activity activity, Bundle bundle, ISsoRemoteParam param) {
        LoginBroadcastHelper.sendLoginBroadcast(activity.getApplicationContext(), LoginAction.NOTIFY_LOGIN_FAILED);
    }
}
