/*
 * Request data object for the basic user info call. It holds the API name, version, ECODE and
 * SESSION flags, and an sdkPvid string, all behind getters and setters. Apart from the API name
 * default, its fields and defaults match the remaining task count request.
 */
package com.telnenor.aladdin.me.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuUserInfoBasicRequest implements IMTOPDataObject {
    // API名
    private String      API_NAME        = "mtop.aladdin.abu.user.info.basic";

    /**
     * The version and both flags are mutable instance fields. Their declared values stay in effect
     * until a setter replaces them.
     */
    private String      VERSION         = "1.0";

    private boolean     NEED_ECODE      = true;

    private boolean     NEED_SESSION    = true;

    /**
     * Stays null unless setSdkPvid is called.
     */
    private String      sdkPvid         = null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getSdkPvid() {
        return this.sdkPvid;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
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

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

}
