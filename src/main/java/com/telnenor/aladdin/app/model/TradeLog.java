/*
 * Adds two named int constants, 1 and 2, to the inherited trade-log response.
 */
package com.telnenor.aladdin.app.model;

public class TradeLog extends MtopAladdinAbuPointGetTotalTradeLogResponse {
    public static final int DIRECT_ADD = 1;
    public static final int DIRECT_MINUS = 2;
}
