package com.alibaba.mtl.appmonitor.util;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.Event;
import com.alibaba.mtl.appmonitor.model.UTEvent;

import java.util.List;

/**
 * Hands events on as UT records. The UT analytics channel is not part of this build, so each record
 * is written to the log, when logging is enabled, with the app key and channel it would carry.
 */
public class UTUtil {

	public static boolean logEnabled = false;
	
	public static String appKey;
	
	public static String channel;
	
	/**
	 * One free arg as key=value, e.g. ("dnsTime", 12) gives "dnsTime=12".
	 */
	public static String getUTEventArgsSingle(String key, Object value) {
		return key + "=" + value;
	}
	
	public static void uploadEvents(List<Event> events) {
		for (Event event : events) {
			UTEvent utEvent = event.dumpToUTEvent();
			
			if (logEnabled) {
				Log.v("AppMonitor", "upload appKey:" + appKey + " channel:" + channel + " eventId:" + utEvent.eventId
						+ " page:" + utEvent.page + " arg1:" + utEvent.arg1 + " arg2:" + utEvent.arg2
						+ " arg3:" + utEvent.arg3 + " args:" + utEvent.args);
			}
		}
	}
}
