/*
 * Receives login broadcasts and forwards four actions (success, cancel, failure, logout) to the
 * matching callback on the shared RunTimeAccount instance, logging each step.
 */
package com.telnenor.aladdin.app.broadcasts;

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
		if (null == intent) {
			return;
		}
		// The intent's action string must match a LoginAction constant name exactly for the switch
		// below to dispatch it.
		LoginAction action = LoginAction.valueOf(intent.getAction());
		if (null == action) {
			return;
		}
		// Any LoginAction other than these four goes through the switch without calling any
		// callback.
		switch (action) {
		case NOTIFY_LOGIN_SUCCESS:// 登录成功
			AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_SUCCESS");
			RunTimeAccount.getInstance().loginSuccessCallback();
			break;
		case NOTIFY_LOGIN_CANCEL:// 取消登录
			AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_CANCEL");
			RunTimeAccount.getInstance().loginCancelCallback();
			break;
		case NOTIFY_LOGIN_FAILED:// 登录失败
			AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGIN_FAILED");
			RunTimeAccount.getInstance().loginFailCallback();
			break;
		case NOTIFY_LOGOUT:// 登出成功
			AliLog.LogD("loginSuccessCallback", "NOTIFY_LOGOUT");
			RunTimeAccount.getInstance().logoutCallback();
			break;
		}
	}
}
