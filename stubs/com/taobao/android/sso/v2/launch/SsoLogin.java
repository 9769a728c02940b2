/*
 * Stand-in for the single-sign-on SDK (com.taobao.android.sso.v2.launch.SsoLogin). Sign-on through
 * the shopping app is not rebuilt: no partner app grants a sign-on here, so every result handed
 * back is a failure.
 */
package com.taobao.android.sso.v2.launch;

import android.content.Intent;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public class SsoLogin {

    public static void handleResultIntent(ILoginListener listener, Intent intent) {
        listener.onFail(new SSOException("no single sign-on partner app"));
    }
}
