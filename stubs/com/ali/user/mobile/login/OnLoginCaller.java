/*
 * Stand-in for the sign-in SDK's business hooks (com.ali.user.mobile.login.OnLoginCaller): each
 * login step asks the app's caller, which answers through the AbsNotifyFinishCaller it is given.
 */
package com.ali.user.mobile.login;

import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;

public interface OnLoginCaller {

    boolean isSaveHistory();

    void filterLogin(UnifyLoginRes unifyLoginRes, AbsNotifyFinishCaller callback);

    void postFinishLogin(UnifyLoginRes unifyLoginRes, AbsNotifyFinishCaller callback);

    void cancelLogin(AbsNotifyFinishCaller callback);

    void failLogin(AbsNotifyFinishCaller callback);
}
