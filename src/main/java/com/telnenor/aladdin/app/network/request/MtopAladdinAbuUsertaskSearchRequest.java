/*
 * Request object for the user task search API, with paging and an unfinished-task switch. Unlike
 * the CPA task search, it has no device pvid field, so only its three numeric parameters and the
 * API fields can be set.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MtopAladdinAbuUsertaskSearchRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.usertask.search";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 是否查询未完成的任务；
    //
    private long isQueryUnfinished = 0l;
       
	//
	// 页码;
	//
    private long page = 0l;
    
    //
    // 每页条数;
    //
    private long pageSize = 0l;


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

	public long getIsQueryUnfinished() {
		return isQueryUnfinished;
	}

	/**
	 * The unfinished switch is a long rather than a boolean, so the caller picks the number to
	 * set; it defaults to 0.
	 */
	public void setIsQueryUnfinished(long isQueryUnfinished) {
		this.isQueryUnfinished = isQueryUnfinished;
	}

	public long getPage() {
		return page;
	}

	/**
	 * Page and pageSize both default to 0 and are stored without checks.
	 */
	public void setPage(long page) {
		this.page = page;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}


}
