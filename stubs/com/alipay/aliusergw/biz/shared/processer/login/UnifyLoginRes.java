/*
 * Stand-in for the sign-in gateway's login result (com.alipay.aliusergw.biz.shared.processer.login.UnifyLoginRes):
 * the user the sign-in stand-in let in.
 */
package com.alipay.aliusergw.biz.shared.processer.login;

import java.io.Serializable;

public class UnifyLoginRes implements Serializable {

    public String userId;
}
