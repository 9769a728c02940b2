package com.alipay.mobilesecuritysdk.constant;

import com.taobao.nbcache.BuildConfign;

/**
 * Each constant carries a short string value. setValue changes it for every user of that constant.
 */
public enum AppinfoNameEnum {
    PKG_NAME("n"),
    PUB_KEY_HASH("h"),
    APP_ITEM("appitem"),
    START_TAG("apps");

    private String value;

    AppinfoNameEnum(String value) {
        this.setValue(value);
    }

    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.value;
    }

    public void setValue(String value) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.value = value;
    }
}
