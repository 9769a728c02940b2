package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

import com.taobao.nbcache.BuildConfign;

/**
 * Request parameters for the remote call that invalidates an SSO token. Device fields are fixed at
 * construction, while ssoToken, apdid and umidToken can be set afterwards.
 */
public class InvalidSsoTokenParam implements ISsoRemoteRequestParam {

    private String API_NAME = "com.taobao.mtop.login.sso.invalidSsoToken";
    private String API_VERSION = "1.0";

    private String mTtid;
    private String mImei;
    private String mImsi;
    private String mDeviceId;
    private String mAppKey;
    private String ssoToken;
    private String apdid;
    private String umidToken;

    private String mServerTime;

    /**
     * mServerTime is the fourth argument, between mImsi and mDeviceId. Every argument is a String,
     * so a swapped order still compiles.
     */
    public InvalidSsoTokenParam(String mTtid, String mImei, String mImsi, String mServerTime, String mDeviceId, String mAppKey, String apdid, String umidToken) {
        this.mTtid = mTtid;
        this.mImei = mImei;
        this.mImsi = mImsi;
        this.mServerTime = mServerTime;
        this.mDeviceId = mDeviceId;
        this.mAppKey = mAppKey;
        this.apdid = apdid;
        this.umidToken = umidToken;
    }

    public String getApiName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return API_NAME;
    }

    public String getApiVersion() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return API_VERSION;
    }

    @Override
    public String getTtid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mTtid;
    }

    @Override
    public String getImei() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mImei;
    }

    @Override
    public String getImsi() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mImsi;
    }

    @Override
    public String getDeviceId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mDeviceId;
    }

    @Override
    public String getAppKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mAppKey;
    }

    /**
     * ssoToken is not a constructor argument, so this returns null until setSsoToken has been
     * called.
     */
    public String getSsoToken() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.ssoToken = ssoToken;
    }

    @Override
    public String getApdid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return apdid;
    }

    public void setApdid(String apdid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.apdid = apdid;
    }

    @Override
    public String getUmidToken() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return umidToken;
    }

    public void setUmidToken(String umidToken) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.umidToken = umidToken;
    }

    @Override
    public String getServerTime() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return mServerTime;
    }
}
