/*
 * Holds one log record as ten String fields with pass-through getters and setters; values are
 * stored unchanged, and every field is null until its setter runs.
 */
package org.android.agoo.net.Entity;


public class GetServiceMsgLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	private String startTime;
	private String ret;
	private String failReasons;
	private String ackTime;
	/**
	 * A yes/no outcome stored as text rather than a boolean, so any string is accepted and callers
	 * decide which values mean success.
	 */
	private String ackIsSuccess;
	private String actionType;
	/**
	 * Several message ids share one String, and any separator between them is set by the caller,
	 * not enforced here.
	 */
	private String msgIds;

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

	public String getAckTime() {
		return ackTime;
	}

	public void setAckTime(String ackTime) {
		this.ackTime = ackTime;
	}

	public String getAckIsSuccess() {
		return ackIsSuccess;
	}

	public void setAckIsSuccess(String ackIsSuccess) {
		this.ackIsSuccess = ackIsSuccess;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getMsgIds() {
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		this.msgIds = msgIds;
	}

}
