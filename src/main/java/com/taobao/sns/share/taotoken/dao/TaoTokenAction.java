/*
 * Codes reported through tokenAction to record which share step the user took.
 */
package com.taobao.sns.share.taotoken.dao;

/**
 * 淘口令相关操作常量
 */
public class TaoTokenAction {

	public static final int SINA_ACTION = 1;
	public static final int COPY_TAO_TAOKEN = 2;
	public static final int CANCEL = 3;
	public static final int PASTE = 4;
}
