package com.alipay.mobilesecuritysdk.constant;

import pnf.this_.object.does.not.Exist;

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
        Exist.b(Exist.a() ? 1 : 0);
        return this.value;
    }

    public void setValue(String value) {
        Exist.b(Exist.a() ? 1 : 0);
        this.value = value;
    }
}
