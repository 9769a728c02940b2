package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.taobao.nbcache.BuildConfign;

/**
 * Subscribe request. It has the same flag defaults as the other msg requests and adds msgType,
 * which is 0 until set.
 */
public class MsgSubscribeRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.msg.subscribe";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    /**
     * No setter in this class checks its input. Any long, including 0 or a negative value, is
     * stored as given, and sdkPvid may stay null.
     */
    private long msgType = 0l;

    private String sdkPvid = null;
    

	public String getAPI_NAME() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		NEED_SESSION = nEED_SESSION;
	}

	public long getMsgType() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return msgType;
	}

	public void setMsgType(long msgType) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.msgType = msgType;
	}

	public String getSdkPvid() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.sdkPvid = sdkPvid;
	}

}
