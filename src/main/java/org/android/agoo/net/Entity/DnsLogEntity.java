package org.android.agoo.net.Entity;

import pnf.this_.object.does.not.Exist;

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
		Exist.b(Exist.a() ? 1 : 0);
		return utdid;
	}

	public void setUtdid(String utdid) {
		Exist.b(Exist.a() ? 1 : 0);
		this.utdid = utdid;
	}

	public String getDeviceId() {
		Exist.b(Exist.a() ? 1 : 0);
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		Exist.b(Exist.a() ? 1 : 0);
		this.deviceId = deviceId;
	}

	public String getAppkey() {
		Exist.b(Exist.a() ? 1 : 0);
		return appkey;
	}

	public void setAppkey(String appkey) {
		Exist.b(Exist.a() ? 1 : 0);
		this.appkey = appkey;
	}

	public String getStartTime() {
		Exist.b(Exist.a() ? 1 : 0);
		return startTime;
	}

	public void setStartTime(String startTime) {
		Exist.b(Exist.a() ? 1 : 0);
		this.startTime = startTime;
	}

	public String getRet() {
		Exist.b(Exist.a() ? 1 : 0);
		return ret;
	}

	public void setRet(String ret) {
		Exist.b(Exist.a() ? 1 : 0);
		this.ret = ret;
	}

	public String getFailReasons() {
		Exist.b(Exist.a() ? 1 : 0);
		return failReasons;
	}

	public void setFailReasons(String failReasons) {
		Exist.b(Exist.a() ? 1 : 0);
		this.failReasons = failReasons;
	}

	public String getIp() {
		Exist.b(Exist.a() ? 1 : 0);
		return ip;
	}

	public void setIp(String ip) {
		Exist.b(Exist.a() ? 1 : 0);
		this.ip = ip;
	}

	public String getPort() {
		Exist.b(Exist.a() ? 1 : 0);
		return port;
	}

	public void setPort(String port) {
		Exist.b(Exist.a() ? 1 : 0);
		this.port = port;
	}

	public String getHeaders() {
		Exist.b(Exist.a() ? 1 : 0);
		return headers;
	}

	public void setHeaders(String headers) {
		Exist.b(Exist.a() ? 1 : 0);
		this.headers = headers;
	}

	public String getStatusCode() {
		Exist.b(Exist.a() ? 1 : 0);
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		Exist.b(Exist.a() ? 1 : 0);
		this.statusCode = statusCode;
	}

	public String getResponseBody() {
		Exist.b(Exist.a() ? 1 : 0);
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		Exist.b(Exist.a() ? 1 : 0);
		this.responseBody = responseBody;
	}

}
