/*
 * Names the collection kinds with their string keys; setValue alters a key for all callers, since
 * enum constants are shared.
 */
package com.alipay.mobilesecuritysdk.constant;


public enum CollectEnum {
    APP("app"),
    LOCATION("location");

    private String value;

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private CollectEnum(String value) {
        this.value = value;
    }
}
