/*
 * Holds the settings for a paged remote query as private fields with getter and setter pairs: an
 * API name, a version, two flags that start true, four string parameters and two numeric ones. The
 * caller sets count and offset to choose a page, and no method here checks them.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserFocusShopOffsetQueryRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.aladdin.abu.user.focus.shop.offset.query";

	/**
	 * Set to "1.1", while every other request type in this package starts at "1.0".
	 */
	private String VERSION = "1.1";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String utdid = null;

	/**
	 * Both count and offset are longs that start at 0, and their setters accept any value,
	 * negatives included. For example, setOffset(20) with setCount(10) stores those numbers as
	 * given, with no bound or consistency check between them.
	 */
	private long count = 0;

	private String refpid = null;

	private long offset = 0;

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

	public String getUtdid() {
		return utdid;
	}

	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getRefpid() {
		return refpid;
	}

	public void setRefpid(String refpid) {
		this.refpid = refpid;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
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
