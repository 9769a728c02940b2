package com.telnenor.aladdin.app.model;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for basic user info. Unlike the product query request, it starts with NEED_ECODE and
 * NEED_SESSION both true. Its only other field, sdkPvid, is null until set.
 */
public class MtopAladdinAbuUserInfoBasicRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.aladdin.abu.user.info.basic";
	private String VERSION = "1.0"; 
	private boolean NEED_ECODE = true; 
	private boolean NEED_SESSION = true;
	private String sdkPvid = null; 
	
	public String getAPI_NAME() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return API_NAME;
	}

	/**
	 * Setting API_NAME or VERSION changes only this instance. A new object starts from the
	 * defaults above again.
	 */
	public void setAPI_NAME(String API_NAME) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.NEED_SESSION = NEED_SESSION;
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
