/*
 * Request data object for the mtop.aladdin.abu.user.focus.shop call, which records a user
 * following a shop within a creative task. It carries the API name, version and the NEED_ECODE and
 * NEED_SESSION flags, both true by default. It also holds the task id, a status, the seller id and
 * the sdkPvid and seref strings, each with a getter and a setter.
 */
package com.telnenor.aladdin.task.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 创意任务用户关注店铺请求的model
 */
public class MtopAladdinAbuUserFocusShopRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.aladdin.abu.user.focus.shop";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * taskId and sellerId are long, but Task and ShopCover store their ids as String, so values
     * from those models need a numeric conversion before they are set here. Numeric fields start
     * at 0 and the strings at null.
     */
    private long taskId = 0;
    private long status = 0;
    private long sellerId = 0;
    private String sdkPvid = null;
    private String seref = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getSdkPvid() {
        return sdkPvid;
    }

    public long getSellerId() {
        return sellerId;
    }

    public String getSeref() {
        return seref;
    }

    public long getStatus() {
        return status;
    }

    public long getTaskId() {
        return taskId;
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

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setSdkPvid(String sdkPvid) {
        this.sdkPvid = sdkPvid;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setSeref(String seref) {
        this.seref = seref;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
