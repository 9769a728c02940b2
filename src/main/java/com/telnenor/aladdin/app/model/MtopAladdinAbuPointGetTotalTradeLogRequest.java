/*
 * Request object marked with IMTOPDataObject for a paged query. Besides the fixed API name,
 * version and two boolean flags, it carries a start and end time, page, pageSize, currentMonthType
 * and sdkPvid. Each field has a plain getter and setter with no checks or links between fields, so
 * keeping the time range and paging consistent is up to the caller.
 */
package com.telnenor.aladdin.app.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuPointGetTotalTradeLogRequest implements
		IMTOPDataObject {

	// 获取账户流水信息的api名称
	private String API_NAME = "mtop.aladdin.abu.point.getTotalTradeLog";
	/**
	 * Like API_NAME, these values belong to each instance and can be replaced through setters.
	 */
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	private String startTime = null;

	/**
	 * page and pageSize both start at 0 and are never validated, so a caller that skips their
	 * setters leaves both at 0.
	 */
	private long page = 0;

	private long pageSize = 0;

	/**
	 * currentMonthType is a long that defaults to 0, and this class gives no meaning to its
	 * values.
	 */
	private long currentMonthType = 0;

	private String endTime = null;

	private String sdkPvid = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public long getCurrentMonthType() {
		return currentMonthType;
	}

	public String getEndTime() {
		return endTime;
	}

	public long getPage() {
		return page;
	}

	public long getPageSize() {
		return pageSize;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public String getStartTime() {
		return startTime;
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

	public void setCurrentMonthType(long currentMonthType) {
		this.currentMonthType = currentMonthType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

}
