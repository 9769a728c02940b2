package com.telnenor.aladdin.app.configcenter.data;

import com.taobao.nbcache.BuildConfign;

/**
 * Config name, content and version string. The version defaults to "0", the value used for configs
 * never fetched from the server.
 */
public class ConfigDO {
    private String configName;
    private String content;
    private String dateStr = "0";


    public String getConfigName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        return configName;
    }

    public String getContent() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        return content;
    }

    public String getDateStr() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        return dateStr;
    }

    public void setConfigName(String configName) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        this.configName = configName;
    }

    public void setContent(String content) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        this.content = content;
    }

    public void setDateStr(String dateStr) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1:0);
        this.dateStr = dateStr;
    }


}
