/*
 * Holds the parameters of the point consume call as an IMTOPDataObject: API name, version, the
 * encryption and session flags, and the user, partner and product fields. All are plain instance
 * fields with getters and setters, and none of the setters check their values. Both flags start
 * true, unlike the product query request. Strings start null and the count and product id start at
 * 0 unless the caller sets them.
 */
package com.telnenor.aladdin.exchange.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 兑换操作MTOP参数封装
 * 
 */
public class MtopAladdinAbuPointConsumeRequest implements IMTOPDataObject {
	// API名称
	private String API_NAME = "mtop.aladdin.abu.point.consume";
	
	// 版本号
	private String VERSION = "1.0";
	
	// 是否需要加密
	private boolean NEED_ECODE = true;
	
	// 是否需要用户登录才可访问该API
	private boolean NEED_SESSION = true;
	
	private String utdid = null;
	
	/**
	 * Starts at 0, so a request built without setBuyCount carries a count of zero.
	 */
	private long buyCount = 0L;
	
	/**
	 * Stays null unless setOutUsername is called.
	 */
	private String outUsername = null;
	
	// 合作方Pid
	private String refpid = null;
	
	// 参数outUserId
	private String outUserId = null;
	
	// 参数sdkPvid
	private String sdkPvid = null;
	
	// 要购买的产品id
	private long productId = 0L;

	/**
	 * API_NAME and VERSION are non-final instance fields, so these setters can change them for a
	 * single request object.
	 */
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

	public void setUtdid(String mUtdid) {
		this.utdid = mUtdid;
	}

	public long getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(long mBuyCount) {
		this.buyCount = mBuyCount;
	}

	public String getOutUsername() {
		return outUsername;
	}

	public void setOutUsername(String mOutUserName) {
		this.outUsername = mOutUserName;
	}

	public String getRefpid() {
		return refpid;
	}

	public void setRefpid(String mRefpid) {
		this.refpid = mRefpid;
	}

	public String getOutUserId() {
		return outUserId;
	}

	public void setOutUserId(String mOutUserId) {
		this.outUserId = mOutUserId;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

	public long getProductId() {
		return productId;
	}

	/**
	 * productId defaults to 0L, so it has to be set before the request names a real product.
	 */
	public void setProductId(long mProductId) {
		this.productId = mProductId;
	}
}
