/*
 * Plain holder for a push's ticker, title, text and extra fields.
 */
package com.telnenor.aladdin.app.push;

public class PushMsgInfo {
	public String ticker;
	public String title;
	public String text;
	public PushExtsInfo extsInfo;
}
