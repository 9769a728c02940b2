/*
 * Carries three point totals returned by the total-trade-info call. TradeTotal extends it without
 * adding anything.
 */
package com.telnenor.aladdin.trade.model;

public class MtopAladdinAbuPointGetTotalTradeInfoResponse {
    /**
     * Each field is 0 until it is set.
     */
    private int freezeCpaPoint;
    private int costPoint;
    private int balance;

    public int getFreezeCpaPoint() {
        return freezeCpaPoint;
    }

    public void setFreezeCpaPoint(int freezeCpaPoint) {
        this.freezeCpaPoint = freezeCpaPoint;
    }

    public int getCostPoint() {
        return costPoint;
    }

    public void setCostPoint(int costPoint) {
        this.costPoint = costPoint;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
