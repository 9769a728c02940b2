package org.android.agoo.net.Entity;

import com.taobao.nbcache.BuildConfign;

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

	public String getSessionId() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.sessionId = sessionId;
	}

	public String getConnectionStartDate() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return connectionStartDate;
	}

	public void setConnectionStartDate(String connectionStartDate) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.connectionStartDate = connectionStartDate;
	}

	public String getConnectionStopDate() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return connectionStopDate;
	}

	public void setConnectionStopDate(String connectionStopDate) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.connectionStopDate = connectionStopDate;
	}

	public String getCloseConnectionType() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return closeConnectionType;
	}

	public void setCloseConnectionType(String closeConnectionType) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.closeConnectionType = closeConnectionType;
	}

	public String getCloseConnectionDate() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return closeConnectionDate;
	}

	public void setCloseConnectionDate(String closeConnectionDate) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.closeConnectionDate = closeConnectionDate;
	}

	public String getActionType() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return actionType;
	}

	public void setActionType(String actionType) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.actionType = actionType;
	}

	public String getConnectCount() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return connectCount;
	}

	public void setConnectCount(String connectCount) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.connectCount = connectCount;
	}

}
