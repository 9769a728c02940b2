/*
 * Request data object for the "mtop.aladdin.abu.user.reward.chance" API, version "1.0", with the
 * ecode and session flags both on and four input fields that stay null until set. It implements
 * the mtopsdk IMTOPDataObject interface, and every field has a getter and setter.
 */
package com.telnenor.aladdin.me.network;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class RewardChanceRequest implements IMTOPDataObject {
    
    /**
     * API name, version and both flags are ordinary mutable fields rather than constants, so a
     * setter can point one instance at a different API or version.
     */
    private String API_NAME = "mtop.aladdin.abu.user.reward.chance";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    // 请在下面添加API入参对象的成员，成员名字必须和API一致
    private String subpid = null;
    // 请在下面添加API入参对象的成员，成员名字必须和API一致
    private String refpid = null;
    
    // 请在下面添加API入参对象的成员，成员名字必须和API一致
    private String sdkPvid = null;
    
    // 请在下面添加API入参对象的成员，成员名字必须和API一致
    private String appKey = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRefpid() {
        return refpid;
    }

    public String getSdkPvid() {
        return sdkPvid;
    }

    public String getSubpid() {
        return subpid;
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

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setRefpid(String refpid) {
        this.refpid = refpid;
    }

    public void setSdkPvid(String sdkPvid) {
        this.sdkPvid = sdkPvid;
    }

    public void setSubpid(String subpid) {
        this.subpid = subpid;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
