/*
 * Base of aggregated events: a fixed event id and page, a JSON dump that subclasses extend, and an
 * abstract UTEvent conversion and aggregate key.
 */
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.fastjson.JSONObject;

public abstract class Event {
	public final int eventId;
	
	public String page;
	
	public Event(int eventId) {
		this.eventId = eventId;
	}

	public JSONObject dumpToJSONObject() {
		
		
		JSONObject result = new JSONObject();
		
		result.put("page", this.page);
		
		return result;
	}
	
	public abstract UTEvent dumpToUTEvent();
	
	public abstract String getAggregateEventArgsKey();
}
