package org.android.agoo.net.Entity;

import com.taobao.nbcache.BuildConfign;

/**
 * Plain holder for one DNS log record. Port and status code are Strings, not numbers, and nothing
 * is validated, so callers convert them. Unset fields are null.
 */
public class DnsLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	private String startTime;
	private String ret;
	private String failReasons;
	private String ip;
	private String port;
	private String headers;
	private String statusCode;
	private String responseBody;

	public String getUtdid() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return utdid;
	}

	public void setUtdid(String utdid) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.utdid = utdid;
	}

	public String getDeviceId() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.deviceId = deviceId;
	}

	public String getAppkey() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return appkey;
	}

	public void setAppkey(String appkey) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.appkey = appkey;
	}

	public String getStartTime() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return startTime;
	}

	public void setStartTime(String startTime) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.startTime = startTime;
	}

	public String getRet() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return ret;
	}

	public void setRet(String ret) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.ret = ret;
	}

	public String getFailReasons() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return failReasons;
	}

	public void setFailReasons(String failReasons) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.failReasons = failReasons;
	}

	public String getIp() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return ip;
	}

	public void setIp(String ip) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.ip = ip;
	}

	public String getPort() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return port;
	}

	public void setPort(String port) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.port = port;
	}

	public String getHeaders() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return headers;
	}

	public void setHeaders(String headers) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.headers = headers;
	}

	public String getStatusCode() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.statusCode = statusCode;
	}

	public String getResponseBody() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.responseBody = responseBody;
	}

}
