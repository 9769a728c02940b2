/*
 * Stand-in for a sign-in gateway result (com.alipay.aliusergw.biz.shared.processer.register.vo.RegisterRes):
 * the sign-in stand-in serves no binding, SMS or registration, so a result only carries why.
 */
package com.alipay.aliusergw.biz.shared.processer.register.vo;

public class RegisterRes {

    public String memo;
}
