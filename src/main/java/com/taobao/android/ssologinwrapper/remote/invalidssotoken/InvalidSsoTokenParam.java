/*
 * Carries the inputs of one remote request under a fixed API name and version "1.0", answering the
 * ISsoRemoteRequestParam getters from values held in fields. The device, app and server-time
 * values are set once by the constructor. ssoToken has no constructor parameter and stays null
 * until setSsoToken is called, while apdid and umidToken can be replaced afterwards.
 */
package com.taobao.android.ssologinwrapper.remote.invalidssotoken;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;


public class InvalidSsoTokenParam implements ISsoRemoteRequestParam {

    /**
     * These are instance fields, but nothing in this class reassigns them, so every instance
     * reports the same name and version.
     */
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
     * Server time is the fourth argument, between imsi and deviceId, so string arguments passed in
     * field order would still compile but land in the wrong fields.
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
        return API_NAME;
    }

    public String getApiVersion() {
        return API_VERSION;
    }

    @Override
    public String getTtid() {
        return mTtid;
    }

    @Override
    public String getImei() {
        return mImei;
    }

    @Override
    public String getImsi() {
        return mImsi;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    @Override
    public String getApdid() {
        return apdid;
    }

    public void setApdid(String apdid) {
        this.apdid = apdid;
    }

    @Override
    public String getUmidToken() {
        return umidToken;
    }

    public void setUmidToken(String umidToken) {
        this.umidToken = umidToken;
    }

    @Override
    public String getServerTime() {
        return mServerTime;
    }
}
