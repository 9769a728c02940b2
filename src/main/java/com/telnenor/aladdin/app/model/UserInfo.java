/*
 * Holds a user's id, nickname and head image URL as plain strings, each with a getter and a setter
 * and no checks.
 */
package com.telnenor.aladdin.app.model;

/**
 *使用class 来对应返回的userinfo
 */
public class UserInfo {

    private String userId;
    private String userNickName;
    private String userheadUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
    public String getUserheadUrl() {
        return userheadUrl;
    }

    /**
     * The parameter has a different name, but it sets the head image URL field.
     */
    public void setUserheadUrl(String userUrl) {
        this.userheadUrl = userUrl;
    }
}
