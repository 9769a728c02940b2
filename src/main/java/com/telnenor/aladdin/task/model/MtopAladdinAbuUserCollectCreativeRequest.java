/*
 * Request data object for the mtop.aladdin.abu.user.collect.creative call, which records a user
 * collecting a creative. It holds the API name, version and the NEED_ECODE and NEED_SESSION flags,
 * both true by default. It also carries the creative's id, name, cover picture and landing URL,
 * plus the task id, seller id, a status and the sdkPvid and seref strings. Every field has a
 * getter and a setter.
 */
package com.telnenor.aladdin.task.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 收藏创意的Mtop 请求
 */
public class MtopAladdinAbuUserCollectCreativeRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.aladdin.abu.user.collect.creative";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String landingUrl = null;
    /**
     * creativeId, cpaTaskId and sellerId are long here, but CreativeCover and Task store their ids
     * as String. Filling this request from those models needs a numeric conversion, and an id
     * string that is not a number fails that conversion.
     */
    private long creativeId = 0;
    private long cpaTaskId = 0;
    /**
     * status defaults to 0, and this file defines no constants for its values.
     */
    private long status = 0;
    private long sellerId = 0;
    /**
     * Picture, name and landing URL are plain strings, and all three stay null until set.
     */
    private String coverPic = null;
    private String creativeName = null;
    private String sdkPvid = null;
    private String seref = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public long getCpaTaskId() {
        return cpaTaskId;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public String getCreativeName() {
        return creativeName;
    }

    public String getLandingUrl() {
        return landingUrl;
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

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCpaTaskId(long cpaTaskId) {
        this.cpaTaskId = cpaTaskId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public void setCreativeName(String creativeName) {
        this.creativeName = creativeName;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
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

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
