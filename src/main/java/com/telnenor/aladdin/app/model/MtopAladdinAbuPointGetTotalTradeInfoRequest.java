/*
 * Request object marked with IMTOPDataObject that carries a fixed API name, a version, two boolean
 * flags and an optional sdkPvid. Every value can be read back through a getter and replaced
 * through a setter, with no checks.
 */
package com.telnenor.aladdin.app.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuPointGetTotalTradeInfoRequest implements
		IMTOPDataObject {

	/**
	 * These are instance fields, not static constants, so a setter changes them only for this one
	 * request object.
	 */
	private String API_NAME = "mtop.aladdin.abu.point.getTotalTradeInfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	private String sdkPvid = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

}
