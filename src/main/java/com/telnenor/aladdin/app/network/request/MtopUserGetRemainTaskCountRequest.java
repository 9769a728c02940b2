/*
 * Holds the settings for one remote call as private fields with getter and setter pairs: an API
 * name string, a version string, two boolean flags that both start true, and one string parameter.
 * No method sends the call or checks a value, so whatever code receives an instance reads exactly
 * what the setters last stored.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopUserGetRemainTaskCountRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.aladdin.abu.user.getRemainTaskCount";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Starts null and stays null until setSdkPvid is called; nothing here fills in or checks it.
	 */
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
