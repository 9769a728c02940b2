package com.alibaba.mtl.appmonitor.model;

/**
 * A transaction waiting in the TimeoutList, with its gap in milliseconds after the node before it.
 */
public class TimeoutEvent {

	public long timeDiff;
	
	public String transactionId;
	
	public TimeoutEvent(long timeDiff, String transactionId) {
		this.timeDiff = timeDiff;
		this.transactionId = transactionId;
	}
}
