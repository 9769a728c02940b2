package com.alipay.mobilesecuritysdk.constant;

import pnf.this_.object.does.not.Exist;

/**
 * The collection type names. setValue alters the shared constant for all callers.
 */
public enum CollectEnum {
    APP("app"),
    LOCATION("location");

    private String value;

    public String getValue() {
        Exist.b(Exist.a() ? 1 : 0);
        return this.value;
    }

    public void setValue(String value) {
        Exist.b(Exist.a() ? 1 : 0);
        this.value = value;
    }

    private CollectEnum(String value) {
        this.value = value;
    }
}
