/*
 * Extends TPResult with a picture, title, text and two button labels.
 */
package com.taobao.taopassword.data;

// 分享弹框
public class TPCommonResult extends TPResult {

	public String picUrl;

	public String title;

	public String text;

	public String leftBtnText;

	public String rightBtnText;

}
