/*
 * Host-side contract that gives the cart its channel id, user id, session id and current time. It
 * also starts login and reports success, failure or cancel through OnLoginNotify.
 */
package com.taobao.android.cart.core.business;

/**
 * 宿主提供的基础信息：渠道号、用户、登录
 */
public interface CartGetBaseInfo {
    String getTTID();

    String getUserId();

    String getSid();

    long getCurrentTimeStamp();

    void doLogin(OnLoginNotify onLoginNotify, boolean showUI);

    void stopLogin(OnLoginNotify onLoginNotify);

    void destroy();

    interface OnLoginNotify {
        void onLoginSuccess();

        void onLoginFailed();

        void onLoginCancel();
    }
}
