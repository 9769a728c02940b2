/*
 * Stand-in for the sign-in SDK's app settings (com.taobao.login4android.login.DefaultTaobaoAppProvider):
 * the switches an app sets for the sign-in pages (web view sign-in, single sign-on with the shopping app).
 * The stand-in sign-in has none of these pages, so the switches are kept and read by nothing.
 */
package com.taobao.login4android.login;

public class DefaultTaobaoAppProvider {

    public boolean needWindVaneInit;
    public boolean needSsoV2Login;
    public boolean needSsoV2LoginUI;
    public boolean needSsoLogin;
    public boolean isTaobaoApp;
}
