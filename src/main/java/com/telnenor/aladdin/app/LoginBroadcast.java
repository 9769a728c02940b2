/*
 * Turns login SDK broadcasts into AccountManager callbacks. The intent's action string is parsed
 * as a LoginAction, and success, cancel, failure and logout each call their own handler. The
 * application registers this receiver in initLogin.
 */
package com.telnenor.aladdin.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.login4android.broadcast.LoginAction;

public class LoginBroadcast extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AliLog.LogD("loginSuccessCallback","onReceive");
		if(intent!=null){
			String action = intent.getAction();
			// Enum.valueOf matches the action exactly against constant names. A name that matches
			// no constant throws rather than returning null.
			LoginAction loginAction = LoginAction.valueOf(action);
			if(loginAction!=null){
				// Actions other than these four are received but ignored, since there is no
				// default case.
				switch(loginAction){
				case NOTIFY_LOGIN_SUCCESS://登陆成功
					AliLog.LogD("loginSuccessCallback","NOTIFY_LOGIN_SUCCESS");
					AccountManager.loginSuccessCallback();
					break;
				case NOTIFY_LOGIN_CANCEL://登陆取消
					AliLog.LogD("loginSuccessCallback","NOTIFY_LOGIN_CANCEL");
					AccountManager.loginCancelCallback();
					break;
				case NOTIFY_LOGIN_FAILED://登陆失败
					AliLog.LogD("loginSuccessCallback","NOTIFY_LOGIN_FAILED");
					AccountManager.loginFailCallback();
					break;
				case NOTIFY_LOGOUT://登出
					AliLog.LogD("loginSuccessCallback","NOTIFY_LOGOUT");
					AccountManager.logoutCallback();
				break;
				}
			}
		}
	}

}
