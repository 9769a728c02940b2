/*
 * Mutable holder for three int point totals, with plain getters and setters and no logic linking
 * them.
 */
package com.telnenor.aladdin.app.model;


public class MtopAladdinAbuPointGetTotalTradeInfoResponse {

	/**
	 * Each total defaults to 0 when never set, so zero and absent look the same.
	 */
	private int balance;

	private int costPoint;

	private int freezeCpaPoint;

	public int getBalance() {
		return this.balance;
	}

	public int getCostPoint() {
		return this.costPoint;
	}

	public int getFreezeCpaPoint() {
		return this.freezeCpaPoint;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setCostPoint(int costPoint) {
		this.costPoint = costPoint;
	}

	public void setFreezeCpaPoint(int freezeCpaPoint) {
		this.freezeCpaPoint = freezeCpaPoint;
	}
}
