/*
 * Request object for subscribing to a message type. It has the same four API fields as the status
 * query, plus a numeric msgType next to the device pvid, each with a plain getter and setter.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MsgSubscribeRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.msg.subscribe";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    /**
     * A primitive long cannot be null, so an unset type still holds 0.
     */
    private long msgType = 0l;

    /**
     * Null until setSdkPvid is called.
     */
    private String sdkPvid = null;
    

	public String getAPI_NAME() {
		return API_NAME;
	}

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
