package com.alipay.mobilesecuritysdk.constant;

import com.taobao.nbcache.BuildConfign;

/**
 * The collection type names. setValue alters the shared constant for all callers.
 */
public enum CollectEnum {
    APP("app"),
    LOCATION("location");

    private String value;

    public String getValue() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return this.value;
    }

    public void setValue(String value) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.value = value;
    }

    private CollectEnum(String value) {
        this.value = value;
    }
}
