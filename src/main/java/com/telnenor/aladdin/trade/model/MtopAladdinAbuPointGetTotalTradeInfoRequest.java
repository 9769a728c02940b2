/*
 * Holds the parameters for the total-trade-info MTOP call: API name, version, the ecode and
 * session flags, and sdkPvid. Every field has a public getter and setter, so the defaults below
 * can be replaced per request.
 */
package com.telnenor.aladdin.trade.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuPointGetTotalTradeInfoRequest implements IMTOPDataObject {

    // 此次API接口命名
    private String API_NAME = "mtop.aladdin.abu.point.getTotalTradeInfo";

    // 此次API接口命名VERSION
    private String VERSION = "1.0";

    // 是否需要授权Token
    private boolean NEED_ECODE = true;

    // 是否需要登录态
    private boolean NEED_SESSION = true;

    /**
     * Starts null and stays null unless a caller sets it.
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

    public String getSdkPvid() {
        return sdkPvid;
    }

    public void setSdkPvid(String sdkPvid) {
        this.sdkPvid = sdkPvid;
    }
}
