package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.taobao.nbcache.BuildConfign;

/**
 * Paged search over user tasks. Unlike the msg and creative requests, it has no sdkPvid field.
 */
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
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		NEED_SESSION = nEED_SESSION;
	}

	public long getIsQueryUnfinished() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return isQueryUnfinished;
	}

	/**
	 * Held as a long rather than a boolean. Any value is stored as given, and 0 is the default.
	 */
	public void setIsQueryUnfinished(long isQueryUnfinished) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.isQueryUnfinished = isQueryUnfinished;
	}

	public long getPage() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return page;
	}

	/**
	 * page and pageSize are both 0 until set and have no bounds check. Zero or negative values
	 * pass through unchanged.
	 */
	public void setPage(long page) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.page = page;
	}

	public long getPageSize() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.pageSize = pageSize;
	}


}
