/*
 * Request data object for the user task search call. It adds an unfinished-tasks flag and paging
 * values to the usual API name, version and flag fields. Every field is a plain value behind a
 * getter and setter, and nothing checks the values that are set.
 */
package com.telnenor.aladdin.me.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuUsertaskSearchRequest implements IMTOPDataObject {
	// API名
	private String API_NAME = "mtop.aladdin.abu.usertask.search";
	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * The flag is typed as long, not boolean, so callers pass a number. It starts at 0.
	 */
	private long isQueryUnfinished = 0;
	/**
	 * Page and page size both start at 0, and the setters accept any long, including negatives.
	 * Callers must set them before sending the request.
	 */
	private long page = 0;
	private long pageSize = 0;

	public String getAPI_NAME() {
        return this.API_NAME;
	}

	public long getIsQueryUnfinished() {
        return this.isQueryUnfinished;
	}

	public long getPage() {
        return this.page;
	}

	public long getPageSize() {
        return this.pageSize;
	}

	public String getVERSION() {
        return this.VERSION;
	}

	public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
	}

	public void setIsQueryUnfinished(long isQueryUnfinished) {
        this.isQueryUnfinished = isQueryUnfinished;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
	}

	public void setPage(long page) {
        this.page = page;
	}

	public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
	}

	public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
	}

}
