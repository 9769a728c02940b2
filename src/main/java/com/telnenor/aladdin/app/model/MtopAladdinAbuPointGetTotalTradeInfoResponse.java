package com.telnenor.aladdin.app.model;

import com.taobao.nbcache.BuildConfign;

/**
 * Totals for the total trade info call. All three are ints and read as 0 when never set, and no
 * relation between them is checked here.
 */
public class MtopAladdinAbuPointGetTotalTradeInfoResponse {

	private int balance;

	private int costPoint;

	private int freezeCpaPoint;

	public int getBalance() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return this.balance;
	}

	public int getCostPoint() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return this.costPoint;
	}

	public int getFreezeCpaPoint() {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		return this.freezeCpaPoint;
	}

	public void setBalance(int balance) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.balance = balance;
	}

	public void setCostPoint(int costPoint) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.costPoint = costPoint;
	}

	public void setFreezeCpaPoint(int freezeCpaPoint) {
		BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
		this.freezeCpaPoint = freezeCpaPoint;
	}
}
