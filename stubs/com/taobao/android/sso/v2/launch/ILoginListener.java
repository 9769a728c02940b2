/*
 * Stand-in for the single-sign-on SDK's result listener (com.taobao.android.sso.v2.launch.ILoginListener).
 */
package com.taobao.android.sso.v2.launch;

import android.os.Bundle;

import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {

    void onSuccess(Bundle bundle);

    void onFail(SSOException ssoException);
}
