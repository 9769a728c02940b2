/*
 * Default login callback that keeps login history and completes every login stage at once by
 * passing null to the supplied callback.
 */
package com.ali.user.mobile.login;

import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;


public class DefaultLoginCaller implements OnLoginCaller {

	@Override
	public boolean isSaveHistory() {
		return true;
	}

	@Override
	public void filterLogin(UnifyLoginRes unifyLoginRes, AbsNotifyFinishCaller callback) {
		callback.notifyPacelable(null);
	}

	@Override
	public void postFinishLogin(UnifyLoginRes aliuserloginres, AbsNotifyFinishCaller callback) {
		callback.notifyPacelable(null);
	}
	
	@Override
	public void cancelLogin(AbsNotifyFinishCaller callback) {
		callback.notifyPacelable(null);
	}
	
	@Override
	public void failLogin(AbsNotifyFinishCaller callback){
		callback.notifyPacelable(null);
	}

}
