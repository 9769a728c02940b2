package com.telnenor.aladdin.me.network;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Input object for the reward chance MTOP call. Each input field mirrors an API parameter by name,
 * and inputs that are never set stay null.
 */
public class RewardChanceRequest implements IMTOPDataObject {
    
    /**
     * The API name and version pick the server endpoint. Both have setters, so a caller can point
     * one instance at another API or version.
     */
    private String API_NAME = "mtop.aladdin.abu.user.reward.chance";
    private String VERSION = "1.0";
    /**
     * Both flags start true and change only through their setters.
     */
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
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return API_NAME;
    }

    public String getAppKey() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return appKey;
    }

    public String getRefpid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return refpid;
    }

    public String getSdkPvid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return sdkPvid;
    }

    public String getSubpid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return subpid;
    }

    public String getVERSION() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.API_NAME = API_NAME;
    }

    public void setAppKey(String appKey) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.appKey = appKey;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setRefpid(String refpid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.refpid = refpid;
    }

    public void setSdkPvid(String sdkPvid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.sdkPvid = sdkPvid;
    }

    public void setSubpid(String subpid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.subpid = subpid;
    }

    public void setVERSION(String VERSION) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.VERSION = VERSION;
    }

}
