/*
 * Request object for the CPA task search, carrying paging, device and placement identifiers.
 * Unlike the other abu requests here, it uses version 1.1 and leaves NEED_ECODE false by default.
 * Every parameter is a private field with a null, zero or false default and a plain getter and
 * setter, so any field that is not set keeps that default.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MtopAladdinAbuCpataskSearchRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.cpatask.search";

    /**
     * Version is 1.1, while the other abu requests here use 1.0; setVERSION changes it for one
     * object only.
     */
    private String VERSION = "1.1";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;
    
    //
    // 是否需要返回完整的详情url；
    //
    private boolean isNeedFullDetailUrl = false;
    
    //
    // 设备 id；
    //
    private String utdid = null;
       
    private String subpid = null;
    
    //
    // 页码;
    //
    private long page = 0l;

    private String refpid = null;
    
    //
    // 每页条数;
    //
    private long pageSize = 0l;
       
    //
    // 设备的pvid；
    //
    private String sdkPvid = null;
    
    private String appKey = null;
    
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

	/**
	 * The getter reads isIsNeedFullDetailUrl because the field name itself starts with is; under
	 * JavaBeans naming this still gives a boolean property called isNeedFullDetailUrl.
	 */
	public boolean isIsNeedFullDetailUrl() {
		return isNeedFullDetailUrl;
	}

	public void setIsNeedFullDetailUrl(boolean isNeedFullDetailUrl) {
		this.isNeedFullDetailUrl = isNeedFullDetailUrl;
	}

	public String getUtdid() {
		return utdid;
	}

	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public String getSubpid() {
		return subpid;
	}

	public void setSubpid(String subpid) {
		this.subpid = subpid;
	}

	public long getPage() {
		return page;
	}

	/**
	 * No range check: the default is 0, and negative values are stored as given.
	 */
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

	/**
	 * Stored unchecked like page, so a page size of 0 stays 0 unless the caller sets it.
	 */
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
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
