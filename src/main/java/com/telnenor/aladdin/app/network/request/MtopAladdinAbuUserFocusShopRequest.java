package com.telnenor.aladdin.app.network.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.taobao.nbcache.BuildConfign;

/**
 * Focus-shop request. It uses the same flags and the same sdkPvid and seref fields as the
 * collect-creative request, but names its target by task id and seller id.
 */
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
    
    /**
     * Null until setSeref is called.
     */
    private String seref = null;
    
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

	public long getTaskId() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return taskId;
	}

	/**
	 * taskId and sellerId default to 0. An unset id and an explicit 0 look the same to anyone
	 * reading this object.
	 */
	public void setTaskId(long taskId) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.taskId = taskId;
	}

	public long getStatus() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return status;
	}

	/**
	 * Any long is kept. This class does not limit status to particular values.
	 */
	public void setStatus(long status) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.status = status;
	}

	public long getSellerId() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.sellerId = sellerId;
	}

	public String getSdkPvid() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return sdkPvid;
	}

	public void setSdkPvid(String sdkPvid) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.sdkPvid = sdkPvid;
	}

	public String getSeref() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return seref;
	}

	public void setSeref(String seref) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.seref = seref;
	}


}
