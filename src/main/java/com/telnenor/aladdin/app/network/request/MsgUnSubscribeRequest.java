package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.taobao.nbcache.BuildConfign;

/**
 * Counterpart of MsgSubscribeRequest with the same fields and the same defaults. Only the API name
 * differs.
 */
public class MsgUnSubscribeRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.msg.unSubscribe";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    /**
     * 0 until setMsgType is called. Any long is kept as given, with no range check.
     */
    private long msgType = 0l;
    
    //
    // 设备的pvid；
    //
    private String sdkPvid = null;

	public String getAPI_NAME() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return API_NAME;
	}

	/**
	 * Changing the name affects only this instance. VERSION stays "1.0" unless it is set
	 * separately.
	 */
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
