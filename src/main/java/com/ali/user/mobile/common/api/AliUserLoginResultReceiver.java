/*
 * Receives login-progress broadcasts and hands each one to a LoginBizNotifier, picking the
 * notifier method from the "currentStep" extra.
 */
package com.ali.user.mobile.common.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes;

public final class AliUserLoginResultReceiver extends BroadcastReceiver {

    /**
     * Set once by the constructor and used for every recognized step.
     */
    private LoginBizNotifier mLoginBizNotifier;

    public AliUserLoginResultReceiver(LoginBizNotifier loginBizNotifier) {
        this.mLoginBizNotifier = loginBizNotifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Any other action is ignored. The constant-first equals means a null action or step
        // simply matches nothing, so no notifier call is made.
        if ("com.ali.user.login.biz.NOTIFYBIZ".equals(action)) {
            String step = intent.getStringExtra("currentStep");
            // Only the pre and post branches use the result; fail and cancel drop it.
            UnifyLoginRes loginRes = (UnifyLoginRes) intent.getSerializableExtra("loginRes");
            if ("loginPre".equals(step)) {
                mLoginBizNotifier.preNotify(loginRes);
            } else if ("loginPost".equals(step)) {
                mLoginBizNotifier.postNotify(loginRes);
            } else if ("loginFail".equals(step)) {
                mLoginBizNotifier.failNotify();
            } else if ("loginCancel".equals(step)) {
                mLoginBizNotifier.cancelNotify();
            }
        }
    }
}
