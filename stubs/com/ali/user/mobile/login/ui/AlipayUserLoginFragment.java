/*
 * Stand-in for the sign-in SDK's pay-account login fragment
 * (com.ali.user.mobile.login.ui.AlipayUserLoginFragment); the work is in BaseUserLoginFragment.
 */
package com.ali.user.mobile.login.ui;

import android.support.v4.app.Fragment;

import com.ali.user.mobile.login.history.LoginHistory;

public class AlipayUserLoginFragment extends BaseUserLoginFragment {

    @Override
    protected String getLoginType() {
        return LoginHistory.TYPE_ALIPAY;
    }

    @Override
    protected Fragment buildSwitchFragment() {
        return TaobaoUserLoginFragment_.builder().build();
    }
}
