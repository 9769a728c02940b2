/*
 * Holds one jump-table entry: a jump URL and the H5 addresses for daily, pre and online mode,
 * filled by fastjson from JumpCenterJson.
 */
package com.telnenor.aladdin.app.framework.jumpcenter;

public class JumpCenterData {

    private String jumpUrl;
    private String dailyH5Url;
    private String prevH5Url;
    private String onlineH5Ulr;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDailyH5Url() {
        return dailyH5Url;
    }

    public void setDailyH5Url(String dailyH5Url) {
        this.dailyH5Url = dailyH5Url;
    }

    public String getPrevH5Url() {
        return prevH5Url;
    }

    public void setPrevH5Url(String prevH5Url) {
        this.prevH5Url = prevH5Url;
    }

    public String getOnlineH5Url() {
        return onlineH5Ulr;
    }

    /**
     * This setter and the JSON key share the spelling onlineH5Ulr. fastjson binds keys through
     * setter names, so renaming only one of them leaves the online URL null.
     */
    public void setOnlineH5Ulr(String onlineH5Ulr) {
        this.onlineH5Ulr = onlineH5Ulr;
    }
}
