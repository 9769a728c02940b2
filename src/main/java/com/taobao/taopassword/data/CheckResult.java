/*
 * Plain holder that the checkers fill to report the outcome of a check.
 */
package com.taobao.taopassword.data;

public class CheckResult {
	public boolean isTaoPassword;	  //是否是淘口令
	public String tpType;             //淘类型
	public boolean isSelf;            //是否是本机生成的
	
}
