/*
 * Adds the direction values that direct is compared against to the trade-log record type.
 */
package com.telnenor.aladdin.trade.model;

public class TradeLog extends MtopAladdinAbuPointGetTotalTradeLogResponse {
    public static final int DIRECT_ADD = 1;
    public static final int DIRECT_MINUS = 2;
}
