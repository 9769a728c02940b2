/*
 * Request object for the user focus shop API, naming a task, its seller and a focus status
 * together with the device pvid and seref. It has the same four API fields as the collect creative
 * request and shares its seller, status, pvid and seref fields. It identifies the item by taskId
 * instead of creative details.
 */
package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;


public class MtopAladdinAbuUserFocusShopRequest implements IMTOPDataObject
{
    private String API_NAME = "mtop.aladdin.abu.user.focus.shop";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;
    
    //
    // 任务id；
    //
    private long taskId = 0l;
       
	//
	// 关注状态；
	//
    private long status = 0l;
    
    //
    // 任务所属卖家id;
    //
    private long sellerId = 0l;
    
    //
    // 设备的pvid；
    //
    private String sdkPvid = null;
    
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

	public long getTaskId() {
		return taskId;
	}

	/**
	 * Primitive long, so an unset task id stays 0.
	 */
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public long getStatus() {
		return status;
	}

	/**
	 * Status is stored as a raw long with default 0, and no value is checked here.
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
