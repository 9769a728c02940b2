/*
 * Request object for the user collect creative API. It describes one creative by ids, status,
 * seller, cover picture, name and landing URL, together with the device pvid and seref. Numeric
 * fields are primitive longs that default to 0, text fields default to null, and setters store
 * values unchanged, so the caller fills each field it needs before handing the object on.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MtopAladdinAbuUserCollectCreativeRequest implements IMTOPDataObject
{

    /**
     * Both flags default to true here, as in the subscribe, backflow and focus shop requests.
     */
    private String API_NAME = "mtop.aladdin.abu.user.collect.creative";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 着陆页 URL；
    //
    private String landingUrl = null;
    
    //
    // 创意id;
    //
    private long creativeId = 0l;
    
    //
    // cpa 任务id；
    //
    private long cpaTaskId = 0l;
    
    
    //
    // 创意状态;
    //
    private long status = 0l;
    
    //
    // 卖家id;
    //
    private long sellerId = 0l;
    
    //
    // 封面图片;
    //
    private String coverPic = null;
    
    //
    // 创意名称;
    //
    private String creativeName = null;
    
    //
    // 设备的pvid；
    //
    private String sdkPvid = null;
    
    /**
     * Null by default and stored as given by setSeref.
     */
    private String seref = null;
	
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

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public long getCreativeId() {
		return creativeId;
	}

	/**
	 * Creative id and CPA task id are separate fields; setting one leaves the other at 0.
	 */
	public void setCreativeId(long creativeId) {
		this.creativeId = creativeId;
	}

	public long getCpaTaskId() {
		return cpaTaskId;
	}

	public void setCpaTaskId(long cpaTaskId) {
		this.cpaTaskId = cpaTaskId;
	}

	public long getStatus() {
		return status;
	}

	/**
	 * Status is a raw long; this class attaches no meaning to any particular value.
	 */
	public void setStatus(long status) {
		this.status = status;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public String getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}

	public String getCreativeName() {
		return creativeName;
	}

	public void setCreativeName(String creativeName) {
		this.creativeName = creativeName;
	}

	public String getSdkPvid() {
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		this.sdkPvid = sdkPvid;
	}

	public String getSeref() {
		return seref;
	}

	public void setSeref(String seref) {
		this.seref = seref;
	}



}
