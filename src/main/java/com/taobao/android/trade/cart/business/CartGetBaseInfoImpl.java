/*
 * Gives the cart SDK the app's channel id, the logged-in user's id and session, and the device
 * clock, and sends login requests through the app's user model. doLogin keeps a single pending
 * callback in a field. stopLogin and destroy clear that field, so a login check that completes
 * afterwards notifies no one.
 */
package com.taobao.android.trade.cart.business;

import com.taobao.android.cart.core.business.CartGetBaseInfo;
import com.taobao.login4android.Login;
import com.taobao.sns.user.UserDataModel;
import com.taobao.sns.util.ConfigDataModel;

/**
 * 购物车使用的登录信息接口实现
 */

public class CartGetBaseInfoImpl implements CartGetBaseInfo {

    /**
     * Read by doLogin's runnable when the check completes, not when it is scheduled, so a later
     * doLogin or stop call changes who is told.
     */
    private OnLoginNotify mOnLoginNotify = null;

    @Override
    public String getTTID() {
        return ConfigDataModel.getInstance().getTtid();
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Only the latest callback is kept; it hears when the login check has signed the user in.
     */
    @Override
    public void doLogin(OnLoginNotify onLoginNotify, boolean b) {
        mOnLoginNotify = onLoginNotify;
        UserDataModel.getInstance().checkLogin(new Runnable() {
            @Override
            public void run() {
                if (mOnLoginNotify != null) {
                    mOnLoginNotify.onLoginSuccess();
                }
            }
        });
    }

    @Override
    public void stopLogin(OnLoginNotify onLoginNotify) {
        // The argument is ignored; whatever callback is pending is dropped.
        mOnLoginNotify = null;
    }

    @Override
    public void destroy() {
        mOnLoginNotify = null;
    }

}
