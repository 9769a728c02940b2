package com.ali.user.mobile.login;

import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;

import com.taobao.nbcache.BuildConfign;

/**
 * Default hooks: history is always kept, and every login stage completes at once by notifying the
 * callback with null.
 */
public class DefaultLoginCaller implements OnLoginCaller {

	@Override
	public boolean isSaveHistory() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return true;
	}

	@Override
	public void filterLogin(UnifyLoginRes unifyLoginRes, AbsNotifyFinishCaller callback) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		callback.notifyPacelable(null);
	}

	@Override
	public void postFinishLogin(UnifyLoginRes aliuserloginres, AbsNotifyFinishCaller callback) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		callback.notifyPacelable(null);
	}
	
	@Override
	public void cancelLogin(AbsNotifyFinishCaller callback) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		callback.notifyPacelable(null);
	}
	
	@Override
	public void failLogin(AbsNotifyFinishCaller callback){
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		callback.notifyPacelable(null);
	}

}
