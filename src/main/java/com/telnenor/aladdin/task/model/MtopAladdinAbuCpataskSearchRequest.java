/*
 * Request data object for the mtop.aladdin.abu.cpatask.search call, which fetches the market task
 * list. Besides the API name, version and the NEED_ECODE and NEED_SESSION flags, it carries paging
 * values and the utdid, refpid and sdkPvid strings. Every field has a getter and a setter,
 * including the API name and version.
 */
package com.telnenor.aladdin.task.model;


import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取集市任务的mtop的request
 *
 */
public class MtopAladdinAbuCpataskSearchRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.aladdin.abu.cpatask.search";
    private String VERSION = "1.0";
    /**
     * This request starts with NEED_ECODE false, while the collect and focus requests in this
     * package start with it true; all three start with NEED_SESSION true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String utdid = null;
    /**
     * page and pageSize start at 0 and the strings at null until their setters are called.
     */
    private long page = 0;
    private String refpid = null;
    private long pageSize = 0;
    private String sdkPvid = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public long getPage() {
        return page;
    }

    public long getPageSize() {
        return pageSize;
    }

    public String getRefpid() {
        return refpid;
    }

    public String getSdkPvid() {
        return sdkPvid;
    }

    public String getUtdid() {
        return utdid;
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

    public void setPage(long page) {
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefpid(String refpid) {
        this.refpid = refpid;
    }

    public void setSdkPvid(String sdkPvid) {
        this.sdkPvid = sdkPvid;
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
