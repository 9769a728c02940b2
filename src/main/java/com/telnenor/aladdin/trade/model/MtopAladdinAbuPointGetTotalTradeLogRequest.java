/*
 * Holds the parameters for the paged trade-log MTOP call. On top of the API name, version and
 * flags it carries a time range, page, page size, a month-type selector and sdkPvid. Every field
 * has a public getter and setter.
 */
package com.telnenor.aladdin.trade.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAladdinAbuPointGetTotalTradeLogRequest implements IMTOPDataObject {
    // 此次API接口命名
    private String API_NAME = "mtop.aladdin.abu.point.getTotalTradeLog";

    // 此次API接口命名VERSION
    private String VERSION = "1.0";

    // 是否需要授权Token
    private boolean NEED_ECODE = true;

    // 是否需要登录态
    private boolean NEED_SESSION = true;

    /**
     * Null until set, like endTime; both are plain strings with no checks on format or order.
     */
    private String startTime = null;

    /**
     * Defaults to 0L and is never validated here, so any paging rules depend on whoever fills the
     * request.
     */
    private long page = 0L;//                                    (long)  提交参数名   page

    private long pageSize = 0L;//                                (long)  提交参数名   pageSize

    /**
     * 0L by default; the value is passed as given with no range check.
     */
    private long currentMonthType = 0L;//                        (long)  提交参数名   currentMonthType

    private String endTime = null;//                              (String)提交参数名   endTime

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getCurrentMonthType() {
        return currentMonthType;
    }

    public void setCurrentMonthType(long currentMonthType) {
        this.currentMonthType = currentMonthType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSdkPvid() {
        return sdkPvid;
    }

    public void setSdkPvid(String sdkPvid) {
        this.sdkPvid = sdkPvid;
    }
}
