/*
 * Holds the parameters for fetching consumption records as an IMTOPDataObject: API name, version,
 * both flags (true by default), page, page size, record type and sdkPvid. The paging fields are
 * longs starting at 0. The setters store any value unchecked, including zero or negative page
 * sizes.
 */
package com.telnenor.aladdin.exchange.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 兑换记录MTOP参数封装
 * 
 */
public class MtopAladdinAbuPointGetConsummerLogRequest implements IMTOPDataObject {

	// API名称
	private String API_NAME = "mtop.aladdin.abu.point.getConsummerLog";
	
	// 版本号
	private String VERSION = "1.0";
	
	// 是否需要加密
	private boolean NEED_ECODE = true;
	
	// 是否需要用户登录才可访问该API
	private boolean NEED_SESSION = true;
	
	// 拉取记录列表的第几页
	private long page = 0L;
	
	// 页的大小
	private long pageSize = 0L;
	
	// 记录类型
	private long type = 0L;
	
	/**
	 * Starts null and stays so unless setSdkPvid is called.
	 */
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

	public long getPage() {
		return page;
	}

	/**
	 * Stored as given; whether pages count from 0 or 1 is not decided here.
	 */
	public void setPage(long mPage) {
		this.page = mPage;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long mPageSize) {
		this.pageSize = mPageSize;
	}

	public long getType() {
		return type;
	}
	
	/**
	 * The type code is passed through unchanged, with no check on allowed values.
	 */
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
