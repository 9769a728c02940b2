/*
 * Stand-in for the share password SDK's share targets (com.taobao.taopassword.type.TPTargetType):
 * the apps a password can be shared into, by package name.
 */
package com.taobao.taopassword.type;

public enum TPTargetType {
    WEIXIN("com.tencent.mm"),
    QQFRIEND("com.tencent.mobileqq"),
    SINAWEIBO("com.sina.weibo");

    public final String packageName;

    TPTargetType(String packageName) {
        this.packageName = packageName;
    }
}
