package com.taobao.android.ssologinwrapper.remote;

/**
 * The parameters every SSO remote request carries: ttid, device ids, app key, server time, apdid and umid token.
 */
public interface ISsoRemoteRequestParam {
	String getTtid();

	String getImei();

	String getImsi();

	String getDeviceId();

	String getAppKey();

	String getServerTime();

	String getApdid();

	String getUmidToken();
}
