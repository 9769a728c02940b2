/*
 * Stand-in for the sign-in SDK's platform-account login fragment
 * (com.ali.user.mobile.login.ui.TaobaoUserLoginFragment); the work is in BaseUserLoginFragment.
 */
package com.ali.user.mobile.login.ui;

import android.support.v4.app.Fragment;

import com.ali.user.mobile.login.history.LoginHistory;

public class TaobaoUserLoginFragment extends BaseUserLoginFragment {

    @Override
    protected String getLoginType() {
        return LoginHistory.TYPE_TAOBAO;
    }

    @Override
    protected Fragment buildSwitchFragment() {
        return AlipayUserLoginFragment_.builder().build();
    }
}
