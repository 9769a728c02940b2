package com.telnenor.aladdin.app.model;

import android.support.v4.widget.SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen;

/**
 * Totals for the total trade info call. All three are ints and read as 0 when never set, and no
 * relation between them is checked here.
 */
public class MtopAladdinAbuPointGetTotalTradeInfoResponse {

	private int balance;

	private int costPoint;

	private int freezeCpaPoint;

	public int getBalance() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return this.balance;
	}

	public int getCostPoint() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return this.costPoint;
	}

	public int getFreezeCpaPoint() {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		return this.freezeCpaPoint;
	}

	public void setBalance(int balance) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.balance = balance;
	}

	public void setCostPoint(int costPoint) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.costPoint = costPoint;
	}

	public void setFreezeCpaPoint(int freezeCpaPoint) {
		SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen
				.b(SearchViewCompatHoneycomb$OnCloseListenerCompatBridgen.a() ? 1 : 0);
		this.freezeCpaPoint = freezeCpaPoint;
	}
}
