/*
 * Aggregates success and failure counts for one page and monitor point, plus a tally and a trimmed
 * last message per error code. EventRepo creates and updates it, and it is turned into a JSON
 * object or a UTEvent whose error entries are built from both maps.
 */
package com.alibaba.mtl.appmonitor.model;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.util.StringUtils;
import com.alibaba.mtl.appmonitor.util.UTUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmEvent extends Event {

	/**
	 * Cap on stored message length for ordinary pages; Page_WebView pages use the 100-character
	 * cap instead.
	 */
	private static final int ERROR_MSG_MAX_LENGTH = 30;
	
	private static final int ERROR_MSG_MAX_LENGTH_FOR_WEBVIEW = 100;
	
	public int  successCount = 0;
	
	public int  failCount = 0;
	
	/**
	 * Created only in addError, right after errorMsgMap, so whenever it is non-null errorMsgMap is
	 * too, which both dump methods rely on.
	 */
	public Map<String, Integer> errorCodeCount;
	
	public Map<String, String> errorMsgMap;
	
	public String monitorPoint;
	
	public AlarmEvent(int eventId, String page, String monitorPoint) {
    	super(eventId); 
    	
    	this.page = page;
    	this.monitorPoint = monitorPoint;
	}
	
	/**
	 * Blank codes are ignored entirely. page must be non-null when a message is given, because it
	 * is compared case-insensitively.
	 */
	public void addError(String errorCode, String errorMsg) {
		
		if (StringUtils.isBlank(errorCode)) {
			return;
		}
		
		if (this.errorMsgMap == null) {
			this.errorMsgMap = new HashMap<String, String>();
		}
		
		if (StringUtils.isNotBlank(errorMsg)) {
			int length = 0;
			
			if (page.equalsIgnoreCase("Page_WebView")) {
				length = errorMsg.length() <= ERROR_MSG_MAX_LENGTH_FOR_WEBVIEW ? errorMsg.length() : ERROR_MSG_MAX_LENGTH_FOR_WEBVIEW;
			} else {
				length = errorMsg.length() > ERROR_MSG_MAX_LENGTH ? ERROR_MSG_MAX_LENGTH : errorMsg.length();
			}
			
			// Example: a 45-character message on an ordinary page keeps its first 30 characters,
			// while on Page_WebView it is kept whole. A later message for the same code replaces
			// the earlier one.
			errorMsg = errorMsg.substring(0, length);
			
			this.errorMsgMap.put(errorCode, errorMsg);
		}
		
		if (this.errorCodeCount == null) {
			this.errorCodeCount = new HashMap<String, Integer>();
		}
		
		// A code's count starts at 1 on its first occurrence and grows by one per call.
		if (!this.errorCodeCount.containsKey(errorCode)) {
			this.errorCodeCount.put(errorCode, 1);
		} else {
			this.errorCodeCount.put(errorCode, this.errorCodeCount.get(errorCode) + 1);
		}
	}
	

	@Override
	public JSONObject dumpToJSONObject(){
		
		
		JSONObject result = super.dumpToJSONObject();
		
		result.put("monitorPoint", this.monitorPoint);
		result.put("successCount", this.successCount);
		result.put("failCount", this.failCount);
		
		if (this.errorCodeCount != null) {
			List<JSONObject> errorObjList = new ArrayList<JSONObject>();
			
			for(Map.Entry<String, Integer> entry : this.errorCodeCount.entrySet()) {
				
				String errorCode = entry.getKey();
				
				JSONObject obj = new JSONObject();
				
				obj.put("errorCode", errorCode);
				obj.put("errorCount", entry.getValue());
				
				// A code can have a count but no message when every call for it passed a blank
				// message.
				if (this.errorMsgMap.containsKey(errorCode)) {
					obj.put("errorMsg", this.errorMsgMap.get(errorCode));
				}
				
				errorObjList.add(obj);
			}
			
			result.put("errors", errorObjList);
		}
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.alibaba.mtl.appmonitor.model.Event#dumpToUTEvent()
	 */
	@Override
	public synchronized UTEvent dumpToUTEvent() {
		// Synchronized so it reads a consistent state while EventRepo.alarmEventFailIncr holds
		// this object's lock to update it.
		Log.v("AppMonitor", "alarmEvent dumpToUTEvent");
		
		UTEvent event = new UTEvent();

		event.page = this.page;
		event.eventId = this.eventId;

		if (this.monitorPoint != null) {
			event.arg1 = monitorPoint;
		}
		
		// arg2 and arg3 carry the success and fail counts as decimal strings.
		event.arg2 = String.valueOf(this.successCount);
		
		event.arg3 = String.valueOf(this.failCount);
		
		if (this.errorCodeCount != null) {
			List<String> argList = new ArrayList<String>();
			
			for(Map.Entry<String, Integer> entry : this.errorCodeCount.entrySet()) {
				String errorCode = entry.getKey();
				String errorCount = entry.getValue() + "";
				
				// Example: code E1 seen twice with message timeout gives
				// errorCount:2&&&errorMsg:timeout, which is passed with the code to
				// UTUtil.getUTEventArgsSingle.
				String argStr = "errorCount:" + errorCount;
				
				if (this.errorMsgMap.containsKey(errorCode)) {
					argStr += "&&&errorMsg:" + this.errorMsgMap.get(errorCode);
				}
				
				argList.add(UTUtil.getUTEventArgsSingle(errorCode, argStr));
			}
			
			event.args = argList;
		}
		
		return event;
	
	}

	/* (non-Javadoc)
	 * @see com.alibaba.mtl.appmonitor.model.Event#getAggregateEventArgsKey()
	 */
	@Override
	public String getAggregateEventArgsKey() {
		
		return "alarmData";
	}

	public void incrFail() {
		
		failCount++;
	}

	public void incrSuccess() {
		
		successCount++;
	}

}
