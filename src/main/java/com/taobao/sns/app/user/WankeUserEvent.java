/*
 * Bus message for user info; mWankeUserInfo stays null on failure.
 */
package com.taobao.sns.app.user;

public class WankeUserEvent {
    public WankeUserInfo mWankeUserInfo;
    public boolean isReqSuccess;
}
