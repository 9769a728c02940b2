/*
 * Holds one DNS log record as eleven String fields with pass-through getters and setters; no field
 * is checked or converted, and each stays null until set.
 */
package org.android.agoo.net.Entity;


public class DnsLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	private String startTime;
	private String ret;
	private String failReasons;
	private String ip;
	/**
	 * Port and status code are text, so numeric use needs parsing, and malformed values are stored
	 * without complaint.
	 */
	private String port;
	/**
	 * Headers and the response body are each a single String, and any structure inside them is
	 * left to the caller.
	 */
	private String headers;
	private String statusCode;
	private String responseBody;

	public String getUtdid() {
		return utdid;
	}

	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getFailReasons() {
		return failReasons;
	}

	public void setFailReasons(String failReasons) {
		this.failReasons = failReasons;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getHeaders() {
		return headers;
	}

	public void setHeaders(String headers) {
		this.headers = headers;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

}
