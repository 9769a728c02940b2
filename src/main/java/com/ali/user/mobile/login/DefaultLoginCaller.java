package com.ali.user.mobile.login;

import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;

import pnf.this_.object.does.not.Exist;

/**
 * Default hooks: history is always kept, and every login stage completes at once by notifying the
 * callback with null.
 */
public class DefaultLoginCaller implements OnLoginCaller {

	@Override
	public boolean isSaveHistory() {
		Exist.b(Exist.a() ? 1 : 0);
		return true;
	}

	@Override
	public void filterLogin(UnifyLoginRes unifyLoginRes, AbsNotifyFinishCaller callback) {
		Exist.b(Exist.a() ? 1 : 0);
		callback.notifyPacelable(null);
	}

	@Override
	public void postFinishLogin(UnifyLoginRes aliuserloginres, AbsNotifyFinishCaller callback) {
		Exist.b(Exist.a() ? 1 : 0);
		callback.notifyPacelable(null);
	}
	
	@Override
	public void cancelLogin(AbsNotifyFinishCaller callback) {
		Exist.b(Exist.a() ? 1 : 0);
		callback.notifyPacelable(null);
	}
	
	@Override
	public void failLogin(AbsNotifyFinishCaller callback){
		Exist.b(Exist.a() ? 1 : 0);
		callback.notifyPacelable(null);
	}

}
