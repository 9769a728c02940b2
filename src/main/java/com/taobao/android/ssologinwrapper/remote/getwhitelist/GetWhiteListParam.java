/*
 * Carries the device and app values for one fixed API call and returns them through
 * ISsoRemoteRequestParam, where the request builder reads them.
 */
package com.taobao.android.ssologinwrapper.remote.getwhitelist;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

public class GetWhiteListParam implements ISsoRemoteRequestParam{
	private String mTtid;
	private String mImei;
	private String mImsi;
	private String mDeviceId;
	private String mVersion;
	private String mAppKey;
	private String mServerTime;
	
	/**
	 * API name and version are fixed fields, not taken from the constructor.
	 */
	private String API_NAME = "com.taobao.mtop.login.sso.getSsoProperties";
	private String API_VERSION = "1.0";
	
	public GetWhiteListParam(String ttid, String imei, String imsi, String serverTime, String deviceId, String version, String appKey) {
		super();
		this.mTtid = ttid;
		this.mImei = imei;
		this.mImsi = imsi;
		this.mServerTime = serverTime;
		this.mDeviceId = deviceId;
		this.mVersion = version;
		this.mAppKey = appKey;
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
	public String getVersion() {
		return mVersion;
	}
	/**
	 * Version is the only value that can change after construction.
	 */
	public void setVersion(String version){
		mVersion = version;
	}
	@Override
	public String getAppKey() {
		return mAppKey;
	}
	
	public String getPlatform() {
		return "1";
	}

	/**
	 * Apdid and umid token are always null for this call.
	 */
	@Override
	public String getApdid() {
		return null;
	}

	@Override
	public String getUmidToken() {
		return null;
	}

	/**
	 * A null or empty value makes the shared parameters fall back to the device clock for t.
	 */
	@Override
	public String getServerTime() {
		return mServerTime;
	}

	
}
