package org.android.agoo.net.Entity;

import pnf.this_.object.does.not.Exist;

/**
 * Plain holder for one connection log record. Every field, counts and dates included, is a String
 * and is never parsed or checked. Unset fields are null, and setters store the given reference as
 * is.
 */
public class ConnectLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	private String startTime;
	private String ret;
	private String failReasons;
	private String sessionId;
	private String connectionStartDate;
	private String connectionStopDate;
	private String closeConnectionType;
	private String closeConnectionDate;
	private String actionType;
	/**
	 * connectCount is text, so callers format and parse the number themselves.
	 */
	private String connectCount;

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

	public String getSessionId() {
		Exist.b(Exist.a() ? 1 : 0);
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		Exist.b(Exist.a() ? 1 : 0);
		this.sessionId = sessionId;
	}

	public String getConnectionStartDate() {
		Exist.b(Exist.a() ? 1 : 0);
		return connectionStartDate;
	}

	public void setConnectionStartDate(String connectionStartDate) {
		Exist.b(Exist.a() ? 1 : 0);
		this.connectionStartDate = connectionStartDate;
	}

	public String getConnectionStopDate() {
		Exist.b(Exist.a() ? 1 : 0);
		return connectionStopDate;
	}

	public void setConnectionStopDate(String connectionStopDate) {
		Exist.b(Exist.a() ? 1 : 0);
		this.connectionStopDate = connectionStopDate;
	}

	public String getCloseConnectionType() {
		Exist.b(Exist.a() ? 1 : 0);
		return closeConnectionType;
	}

	public void setCloseConnectionType(String closeConnectionType) {
		Exist.b(Exist.a() ? 1 : 0);
		this.closeConnectionType = closeConnectionType;
	}

	public String getCloseConnectionDate() {
		Exist.b(Exist.a() ? 1 : 0);
		return closeConnectionDate;
	}

	public void setCloseConnectionDate(String closeConnectionDate) {
		Exist.b(Exist.a() ? 1 : 0);
		this.closeConnectionDate = closeConnectionDate;
	}

	public String getActionType() {
		Exist.b(Exist.a() ? 1 : 0);
		return actionType;
	}

	public void setActionType(String actionType) {
		Exist.b(Exist.a() ? 1 : 0);
		this.actionType = actionType;
	}

	public String getConnectCount() {
		Exist.b(Exist.a() ? 1 : 0);
		return connectCount;
	}

	public void setConnectCount(String connectCount) {
		Exist.b(Exist.a() ? 1 : 0);
		this.connectCount = connectCount;
	}

}
