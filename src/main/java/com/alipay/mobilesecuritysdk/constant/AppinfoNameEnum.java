/*
 * Maps app-info fields to short key strings; setValue changes a key for every caller, as each enum
 * constant is one shared instance.
 */
package com.alipay.mobilesecuritysdk.constant;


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
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
