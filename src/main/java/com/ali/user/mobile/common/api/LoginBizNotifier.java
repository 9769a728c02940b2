/*
 * Passes each login step to the business OnLoginCaller and waits for it to report back through an
 * AbsNotifyFinishCaller. When it does, the outcome is broadcast locally as
 * "com.ali.user.login.biz.NOTIFYLOGIN" with a matching "*Finish" step. AliUserLoginResultReceiver
 * maps the incoming steps as follows: loginPre to preNotify, loginPost to postNotify, loginFail to
 * failNotify and loginCancel to cancelNotify. The pre and post broadcasts carry both the original
 * UnifyLoginRes and the caller's bizRes; fail and cancel carry only the step. Because
 * LocalBroadcastManager is used, only receivers registered in the same process see these
 * broadcasts.
 */
package com.ali.user.mobile.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.OnLoginCaller;
import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;

/**
 * 登录流程通知业务去过滤登录结果。
 */
public class LoginBizNotifier {

    /**
     * 业务登录方法回调
     * 用于业务过滤，判断业务有没有登录成功
     */
    private OnLoginCaller mLoginCaller;

    /**
     * Used only to obtain the LocalBroadcastManager.
     */
    private Context mContext;

    private LocalBroadcastManager mLocalBroadcastManager;

    public LoginBizNotifier(Context context, OnLoginCaller onLoginCaller) {
        this.mLoginCaller = onLoginCaller;
        this.mContext = context;
        // Fetched once and reused by all four notify callbacks.
        this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    /**
     * 登录成功之前存在告知业务
     */
    public void preNotify(final UnifyLoginRes unifyLoginRes) {

        // Nothing is broadcast unless filterLogin calls notifyPacelable on this callback. The
        // captured unifyLoginRes is sent back alongside bizRes so listeners get both in one
        // intent.
        mLoginCaller.filterLogin(unifyLoginRes, new AbsNotifyFinishCaller() {

            @Override
            public void notifyPacelable(Parcelable bizRes) {
                Intent intentBiz = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intentBiz.putExtra("currentStep", "preFinish");
                intentBiz.putExtra("loginRes", unifyLoginRes);
                intentBiz.putExtra("bizRes", bizRes);
                // sendBroadcast returns false when no receiver matches the action; the result is
                // only logged, not acted on.
                boolean sendLogin = mLocalBroadcastManager.sendBroadcast(intentBiz);
                AliUserLog.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intentBiz.getStringExtra("currentStep") + ",sendResult=" + sendLogin);
            }
        });
    }

    /**
     * 最终登录告知业务
     */
    public void postNotify(final UnifyLoginRes unifyLoginRes) {
        // Same pattern as preNotify, but driven by postFinishLogin and tagged "postFinish".
        mLoginCaller.postFinishLogin(unifyLoginRes, new AbsNotifyFinishCaller() {

            @Override
            public void notifyPacelable(Parcelable bizRes) {
                Intent intentBiz = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intentBiz.putExtra("currentStep", "postFinish");
                intentBiz.putExtra("loginRes", unifyLoginRes);
                intentBiz.putExtra("bizRes", bizRes);
                boolean sendLogin = mLocalBroadcastManager.sendBroadcast(intentBiz);
                AliUserLog.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intentBiz.getStringExtra("currentStep") + ",sendResult=" + sendLogin);
            }
        });
    }

    /**
     * No login result exists here. The broadcast holds only the "failFinish" step, and any bizRes
     * the caller passes back is discarded.
     */
    public void failNotify() {
        mLoginCaller.failLogin(new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable bizRes) {
                Intent intentBiz = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intentBiz.putExtra("currentStep", "failFinish");
                boolean sendLogin = mLocalBroadcastManager.sendBroadcast(intentBiz);
                AliUserLog.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intentBiz.getStringExtra("currentStep") + ",sendResult=" + sendLogin);
            }
        });
    }

    /**
     * Mirrors failNotify with cancelLogin and the "cancelFinish" step; bizRes is likewise dropped.
     */
    public void cancelNotify() {
        mLoginCaller.cancelLogin(new AbsNotifyFinishCaller() {
            @Override
            public void notifyPacelable(Parcelable bizRes) {
                Intent intentBiz = new Intent("com.ali.user.login.biz.NOTIFYLOGIN");
                intentBiz.putExtra("currentStep", "cancelFinish");
                boolean sendLogin = mLocalBroadcastManager.sendBroadcast(intentBiz);
                AliUserLog.i("LoginBizNotifier", "send BIZ_NOTIFY_LOGIN:step=" + intentBiz.getStringExtra("currentStep") + ",sendResult=" + sendLogin);
            }
        });
    }
}
