/*
 * Holds a config name, its content and a version string, which needUpdate compares with the cached
 * version.
 */
package com.telnenor.aladdin.app.configcenter.data;


public class ConfigDO {
    private String configName;
    private String content;
    /**
     * Defaults to "0", the version given to configs read from assets.
     */
    private String dateStr = "0";


    public String getConfigName() {
        return configName;
    }

    public String getContent() {
        return content;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }


}
