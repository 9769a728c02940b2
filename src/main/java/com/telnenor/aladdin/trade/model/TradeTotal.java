/*
 * A subtype of the total-info response that adds no fields or behavior.
 */
package com.telnenor.aladdin.trade.model;

public class TradeTotal extends MtopAladdinAbuPointGetTotalTradeInfoResponse {
}
