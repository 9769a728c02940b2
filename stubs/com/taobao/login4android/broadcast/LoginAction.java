/*
 * Stand-in for the sign-in SDK's broadcast actions (com.taobao.login4android.broadcast.LoginAction):
 * each login broadcast carries the name of one of these as its intent action.
 */
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT
}
