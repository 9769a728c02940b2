/*
 * Holds one connection log record as thirteen String fields, each with a getter and setter that
 * store and return the value unchanged. Nothing is validated, parsed or defaulted, so every field
 * reads as null until its setter is called.
 */
package org.android.agoo.net.Entity;


public class ConnectLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	/**
	 * Times and dates are kept as text in whatever format the caller supplies, and no ordering
	 * between the start, stop and close dates is checked.
	 */
	private String startTime;
	/**
	 * ret and failReasons are independent: setting one neither clears nor changes the other.
	 */
	private String ret;
	private String failReasons;
	private String sessionId;
	private String connectionStartDate;
	private String connectionStopDate;
	private String closeConnectionType;
	private String closeConnectionDate;
	private String actionType;
	/**
	 * A count held as a String, so callers must parse it before any arithmetic, and non-numeric
	 * text is accepted.
	 */
	private String connectCount;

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

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getConnectionStartDate() {
		return connectionStartDate;
	}

	public void setConnectionStartDate(String connectionStartDate) {
		this.connectionStartDate = connectionStartDate;
	}

	public String getConnectionStopDate() {
		return connectionStopDate;
	}

	public void setConnectionStopDate(String connectionStopDate) {
		this.connectionStopDate = connectionStopDate;
	}

	public String getCloseConnectionType() {
		return closeConnectionType;
	}

	public void setCloseConnectionType(String closeConnectionType) {
		this.closeConnectionType = closeConnectionType;
	}

	public String getCloseConnectionDate() {
		return closeConnectionDate;
	}

	public void setCloseConnectionDate(String closeConnectionDate) {
		this.closeConnectionDate = closeConnectionDate;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getConnectCount() {
		return connectCount;
	}

	/**
	 * Stores the reference as given, including null or empty text.
	 */
	public void setConnectCount(String connectCount) {
		this.connectCount = connectCount;
	}

}
