package org.android.agoo.net.Entity;

import pnf.this_.object.does.not.Exist;

/**
 * Plain holder for one message log record. ackIsSuccess and ackTime are Strings rather than
 * boolean or long values. msgIds is one String holding all ids in whatever format the caller
 * chose. Unset fields are null.
 */
public class GetServiceMsgLogEntity {
	private String utdid;
	private String deviceId;
	private String appkey;
	private String startTime;
	private String ret;
	private String failReasons;
	private String ackTime;
	private String ackIsSuccess;
	private String actionType;
	private String msgIds;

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

	public String getAckTime() {
		Exist.b(Exist.a() ? 1 : 0);
		return ackTime;
	}

	public void setAckTime(String ackTime) {
		Exist.b(Exist.a() ? 1 : 0);
		this.ackTime = ackTime;
	}

	public String getAckIsSuccess() {
		Exist.b(Exist.a() ? 1 : 0);
		return ackIsSuccess;
	}

	public void setAckIsSuccess(String ackIsSuccess) {
		Exist.b(Exist.a() ? 1 : 0);
		this.ackIsSuccess = ackIsSuccess;
	}

	public String getActionType() {
		Exist.b(Exist.a() ? 1 : 0);
		return actionType;
	}

	public void setActionType(String actionType) {
		Exist.b(Exist.a() ? 1 : 0);
		this.actionType = actionType;
	}

	public String getMsgIds() {
		Exist.b(Exist.a() ? 1 : 0);
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		Exist.b(Exist.a() ? 1 : 0);
		this.msgIds = msgIds;
	}

}
