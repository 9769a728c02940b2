/*
 * Stand-in for the sign-in SDK's account kinds (com.ali.user.mobile.login.LoginType).
 */
package com.ali.user.mobile.login;

public enum LoginType {
    TAOBAO_ACCOUNT("taobao");

    private final String mType;

    LoginType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
