package com.alibaba.mtl.appmonitor.model;

/**
 * Start and end time in milliseconds. Either is null until it is stamped.
 */
public class EventDuration {

	public Long startTime;
	
	public Long endTime;
}
