/*
 * Request object for unsubscribing from a message type. Its fields and defaults mirror the
 * subscribe request one for one and differ only in the API name, so a caller can fill both objects
 * the same way.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MsgUnSubscribeRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.msg.unSubscribe";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    /**
     * Primitive long with default 0, so an unset type cannot be told apart from an explicit 0.
     */
    private long msgType = 0l;
    
    //
    // 设备的pvid；
    //
    private String sdkPvid = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * Overwrites the API name for this instance only; each new object starts again from the
	 * unsubscribe name.
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public long getMsgType() {
		return msgType;
	}

	public void setMsgType(long msgType) {
		this.msgType = msgType;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}
}
