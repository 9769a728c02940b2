package org.android.agoo.net.Entity;

import com.taobao.nbcache.BuildConfign;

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

	public String getAckTime() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return ackTime;
	}

	public void setAckTime(String ackTime) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.ackTime = ackTime;
	}

	public String getAckIsSuccess() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return ackIsSuccess;
	}

	public void setAckIsSuccess(String ackIsSuccess) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.ackIsSuccess = ackIsSuccess;
	}

	public String getActionType() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return actionType;
	}

	public void setActionType(String actionType) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.actionType = actionType;
	}

	public String getMsgIds() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.msgIds = msgIds;
	}

}
