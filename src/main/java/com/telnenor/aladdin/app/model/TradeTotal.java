/*
 * Names the inherited total-trade response for app code and adds no members.
 */
package com.telnenor.aladdin.app.model;

public class TradeTotal extends MtopAladdinAbuPointGetTotalTradeInfoResponse {
}
