/*
 * Describes one mtopsdk IMTOPDataObject request whose only parameter beyond its preset API name,
 * version and two flags is sdkPvid, each held in a field with a getter and setter.
 */
package com.telnenor.aladdin.app.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuUserInfoBasicRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.aladdin.abu.user.info.basic";
	private String VERSION = "1.0"; 
	/**
	 * Unlike the product query request, both flags start true here; setters can still change them
	 * per instance.
	 */
	private boolean NEED_ECODE = true; 
	private boolean NEED_SESSION = true;
	private String sdkPvid = null; 
	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

}
