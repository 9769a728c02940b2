/*
 * Stand-in for the single-sign-on SDK's device and app parameters (com.taobao.android.sso.v2.model.ISsoRemoteParam).
 */
package com.taobao.android.sso.v2.model;

public interface ISsoRemoteParam {
    String getUmidToken();

    String getTtid();

    String getServerTime();

    String getImsi();

    String getImei();

    String getDeviceId();

    String getAppKey();

    String getApdid();
}
