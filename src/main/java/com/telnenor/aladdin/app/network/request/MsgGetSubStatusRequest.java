/*
 * Request object for the message subscription status query. It holds the API name, the version and
 * two flags as per-instance fields with defaults, and the device pvid is its only parameter.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MsgGetSubStatusRequest implements IMTOPDataObject
{
    /**
     * API name and version are ordinary mutable fields, so a setter call changes them for this one
     * object only.
     */
    private String API_NAME = "mtop.aladdin.abu.msg.getSubStatus";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 设备的pvid；
    //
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

	public String getSdkPvid() {
		return sdkPvid;
	}

	/**
	 * Stored as given; the field stays null until this is called.
	 */
	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}
}
