/*
 * A push message's title, text and ticker, plus PushExtsInfo extras that stay null unless
 * assigned.
 */
package com.telnenor.aladdin.app.model;

public class PushMsgInfo {
    public String title;
    public String text;
    public String ticker;
    public PushExtsInfo extsInfo;
}
