/*
 * Carries the parameters of one remote call as an mtopsdk IMTOPDataObject: the API name and
 * version strings, two flags, and the query fields outUsername, page, refpid, pageSize, type and
 * sdkPvid. Every value is a plain mutable field with a matching getter and setter and no checks,
 * so a caller fills it through setters before handing it on.
 */
package com.telnenor.aladdin.app.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuPointProductQueryForAppRequest implements IMTOPDataObject{
	/**
	 * The API name, version and both flags start with fixed values but are ordinary instance
	 * fields with setters, so any instance can change them.
	 */
	private String API_NAME = "mtop.aladdin.abu.point.product.query.for.app"; 
	private String VERSION = "1.0"; 
	private boolean NEED_ECODE = false; 
	private boolean NEED_SESSION = false;
	private String outUsername = null; 
	/**
	 * Paging and type start at zero and the strings at null; nothing checks that page or pageSize
	 * is positive.
	 */
	private long page = 0L; 
	private String refpid = null; 
	private long pageSize = 0L; 
	private long type = 0L; 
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

	public String getOutUsername() {
		return outUsername;
	}

	public void setOutUsername(String outUsername) {
		this.outUsername = outUsername;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public String getRefpid() {
		return refpid;
	}

	public void setRefpid(String refpid) {
		this.refpid = refpid;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

}
