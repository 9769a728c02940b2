/*
 * Login provider settings: enables WindVane setup and SSO v2 login with its UI, turns off the
 * plain SSO flag, and marks the host as not the Taobao app.
 */
package com.taobao.sns.init.login;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {


    public NTaobaoAppProvider() {
        needWindVaneInit = true;
        needSsoV2Login = true;
        needSsoV2LoginUI = true;
        needSsoLogin = false;
        isTaobaoApp = false;
    }
}
