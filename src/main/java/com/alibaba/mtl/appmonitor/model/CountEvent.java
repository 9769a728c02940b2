/*
 * Sums the values committed for one page and monitor point and counts the commits; both totals are
 * exported as JSON or as a UTEvent.
 */
package com.alibaba.mtl.appmonitor.model;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class CountEvent extends Event {

	public int count;
	
	public double value;
	
	public String monitorPoint;
	
	public CountEvent(int eventId, String page, String monitorPoint) {
    	super(eventId);
    	
    	this.page = page;
    	this.monitorPoint = monitorPoint;
    	value = 0;
    	count = 0;
	}
	
	/**
	 * Example: addValue(2.5) then addValue(1.0) leaves value 3.5 and count 2.
	 */
	public void addValue(double value) {
		this.value += value;
		
		this.count++;
	}
	
	@Override
	public JSONObject dumpToJSONObject(){
		JSONObject result = super.dumpToJSONObject();
		
		result.put("monitorPoint", this.monitorPoint);
		result.put("count", this.count);
		result.put("value", this.value);
		
		return result;
	}
	

	/* (non-Javadoc)
	 * @see com.alibaba.mtl.appmonitor.model.Event#dumpToUTEvent()
	 */
	@Override
	public UTEvent dumpToUTEvent() {
		Log.v("AppMonitor", "countEvent dumpToUTEvent");
		
		UTEvent event = new UTEvent();

		event.page = this.page;
		event.eventId = this.eventId;

		if (this.monitorPoint != null) {
			event.arg1 = monitorPoint;
		}
		
		// arg2 is the number of commits and arg3 their sum, not an average.
		event.arg2 = String.valueOf(this.count);
		
		event.arg3 = String.valueOf(this.value);
		
		return event;
	
	}

	/* (non-Javadoc)
	 * @see com.alibaba.mtl.appmonitor.model.Event#getAggregateEventArgsKey()
	 */
	@Override
	public String getAggregateEventArgsKey() {
		return "counterData";
	}

}
