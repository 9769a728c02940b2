/*
 * Stand-in for the sign-in SDK's login request (com.ali.user.mobile.login.param.LoginParam).
 */
package com.ali.user.mobile.login.param;

public class LoginParam {
    public String loginAccount;
    public String loginPassword;
    public String loginType;
}
