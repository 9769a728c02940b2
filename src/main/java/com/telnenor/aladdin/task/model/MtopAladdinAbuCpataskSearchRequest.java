package com.telnenor.aladdin.task.model;

import com.taobao.nbcache.BuildConfign;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取集市任务的mtop的request
 *
 */
public class MtopAladdinAbuCpataskSearchRequest implements IMTOPDataObject {
    /**
     * Defaults target version 1.0 of the task search API. Name and version have setters, so one
     * instance can be re-pointed at another API.
     */
    private String API_NAME = "mtop.aladdin.abu.cpatask.search";
    private String VERSION = "1.0";
    /**
     * Unlike the collect and focus requests, this one leaves NEED_ECODE false, while it still
     * needs a session.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * String fields stay null until they are set.
     */
    private String utdid = null;
    /**
     * page and pageSize start at 0. Nothing here checks that they are positive or sets a page-size
     * limit.
     */
    private long page = 0;
    private String refpid = null;
    private long pageSize = 0;
    private String sdkPvid = null;

    public String getAPI_NAME() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return API_NAME;
    }

    public long getPage() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return page;
    }

    public long getPageSize() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return pageSize;
    }

    public String getRefpid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return refpid;
    }

    public String getSdkPvid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return sdkPvid;
    }

    public String getUtdid() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return utdid;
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

    public void setNEED_ECODE(boolean NEED_ECODE) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setPage(long page) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.pageSize = pageSize;
    }

    public void setRefpid(String refpid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.refpid = refpid;
    }

    public void setSdkPvid(String sdkPvid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.sdkPvid = sdkPvid;
    }

    public void setUtdid(String utdid) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.utdid = utdid;
    }

    public void setVERSION(String VERSION) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.VERSION = VERSION;
    }
}
