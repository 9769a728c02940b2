/*
 * Stand-in for a sign-in gateway result (com.alipay.aliusergw.biz.shared.processer.register.vo.RegStatusRes):
 * the sign-in stand-in serves no binding, SMS or registration, so a result only carries why.
 */
package com.alipay.aliusergw.biz.shared.processer.register.vo;

public class RegStatusRes {

    public String memo;
}
