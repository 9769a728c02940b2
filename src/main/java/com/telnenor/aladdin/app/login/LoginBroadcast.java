/*
 * Receiver that maps login broadcast actions to the matching RunTimeAccount callback for login
 * success, cancel, failure or logout. Any other LoginAction constant falls to the default branch
 * and is ignored.
 */
package com.telnenor.aladdin.app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.login4android.broadcast.LoginAction;

public class LoginBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AliLog.LogD("loginSuccessCallback", "onReceive");
        if(intent == null){
            return;
        }
        // valueOf matches the action string against the LoginAction constant names. For example,
        // an action of "NOTIFY_LOGOUT" selects the logout branch.
        LoginAction loginAction = LoginAction.valueOf(intent.getAction());
        if(loginAction == null){
            return;
        }
        switch (loginAction) {
            case NOTIFY_LOGIN_SUCCESS:
                AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_SUCCESS");
                RunTimeAccount.getInstance().loginSuccessCallback();
                break;
            case NOTIFY_LOGIN_CANCEL:
                AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_CANCEL");
                RunTimeAccount.getInstance().loginCancelCallback();
                break;
            case NOTIFY_LOGIN_FAILED:
                AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_FAILED");
                RunTimeAccount.getInstance().loginFailCallback();
                break;
            case NOTIFY_LOGOUT:
                AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGOUT");
                RunTimeAccount.getInstance().logoutCallback();
                break;
            default:
                break;
        }
    }
}
