/*
 * Holds the settings for one remote call as private fields with getter and setter pairs: an API
 * name, a version, two flags that start true, and four string parameters. Each setter only
 * overwrites its field, so the caller decides which parameters are filled before the object is
 * handed on.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RewardChanceRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.aladdin.abu.user.reward.chance";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * All four string parameters below start null and stay null unless their setters are called;
	 * no method checks that any of them is set or non-empty.
	 */
	private String subpid = null;

	private String refpid = null;

	private String sdkPvid = null;

	private String appKey = null;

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

	public String getSubpid() {
		return subpid;
	}

	public void setSubpid(String subpid) {
		this.subpid = subpid;
	}

	public String getRefpid() {
		return refpid;
	}

	public void setRefpid(String refpid) {
		this.refpid = refpid;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	
}
