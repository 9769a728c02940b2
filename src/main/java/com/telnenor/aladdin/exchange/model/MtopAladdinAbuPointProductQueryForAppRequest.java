/*
 * Holds the parameters of the product list query as an IMTOPDataObject. Unlike the consume and log
 * requests, both NEED_ECODE and NEED_SESSION start false here. It also carries the partner user
 * name and pid, paging, product type and sdkPvid. Each setter stores its value unchecked, strings
 * start null and the long fields start at 0.
 */
package com.telnenor.aladdin.exchange.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 兑换界面MTOP参数封装
 * 
 */
public class MtopAladdinAbuPointProductQueryForAppRequest implements IMTOPDataObject {
	
	// API名称
	private String API_NAME = "mtop.aladdin.abu.point.product.query.for.app";
	
	// 版本号
	private String VERSION = "1.0";
	
	// 是否需要加密
	private boolean NEED_ECODE = false;
	
	// 是否读Session
	private boolean NEED_SESSION = false;
	
	// 合作方用户名
	private String outUsername = null;
	
	// 合作方Pid
	private String refpid = null;
	
	// 第几页
	private long page = 0L;
	
	// 每页大小
	private long pageSize = 0L;
	
	// 产品类型
	private long type = 0L;
	
	/**
	 * Null until setSdkPvid is called.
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
	
	public String getOutUsername() {
		return outUsername;
	}
	
	public void setOutUsername(String outUsername) {
		this.outUsername = outUsername;
	}
	
	public long getPage() {
		return page;
	}
	
	/**
	 * Stored as given, with no lower bound enforced.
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
	
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	
	public long getType() {
		return type;
	}
	
	/**
	 * Type is a long here, while the response carries product type as an int.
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
