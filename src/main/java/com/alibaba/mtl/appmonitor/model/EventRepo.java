/*
 * Keeps two stores of monitoring data. Timed performance transactions live in perfEventMap, keyed
 * by thread, event id and page. They are opened by begin or addExtraData and closed by end,
 * exception or complete, which hand the PerfEvent back to the caller. Aggregated alarm and count
 * events live in eventMap, grouped by event id and keyed by page and monitor point, and
 * getUploadEvent drains them. Both maps are synchronized wrappers, and compound steps on eventMap
 * also lock the map itself.
 */
package com.alibaba.mtl.appmonitor.model;

import android.util.Log;

import com.alibaba.mtl.appmonitor.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventRepo {
	
	/**
	 * map to save events on PerfEvent 
	 */
	private Map<String, PerfEvent> perfEventMap = Collections.synchronizedMap(new HashMap<String, PerfEvent>());
	
	/**
	 * map to save all event form Event type
	 */
	private Map<Integer, Map<String, Event>> eventMap = 
	        Collections.synchronizedMap(new HashMap<Integer, Map<String, Event>>());
	
	/**
	 * transaction id built from thread id, eventId and page
	 */
	public String getTransactionId(int eventId, String page) {
		// Example: thread 12, event 1001 and page Home give 12$1001$Home, so begin and end must
		// run on the same thread to meet the same transaction.
		long threadId = Thread.currentThread().getId();
		
		return threadId + "$" + eventId + "$" + page;
	}
	
	/**
	 * Returns true only when this call opened the transaction.
	 */
	public boolean begin(int eventId, String page, String arg, String measure) {
		
		
		boolean isnewEvent = false;
		
		String transactionId = this.getTransactionId(eventId, page);
		
		PerfEvent perfEvent = this.perfEventMap.get(transactionId);
		
		if(perfEvent == null) {  
		    perfEvent = new PerfEvent(transactionId, eventId, page); 
		    perfEventMap.put(transactionId, perfEvent);
		    
		    isnewEvent = true;
		}
		
		if (measure != null) {
			perfEvent.action = measure;
		}
		
		// A non-null arg starts a named sub-timer stored as an extra argument. Otherwise the main
		// timer in value is started, replacing any earlier one.
		if (arg != null) {
			EventDuration eventDuration = new EventDuration();
			eventDuration.startTime = System.currentTimeMillis();
			perfEvent.setExtraArg(arg, eventDuration);
		} else {
			EventDuration eventDuration = new EventDuration();
			eventDuration.startTime = System.currentTimeMillis();
			perfEvent.value = eventDuration;
		}
		
		return isnewEvent;
	}
	
	public PerfEvent end(int eventId, String page, String arg) {
		
		String transactionId = this.getTransactionId(eventId, page);
		
		PerfEvent perfEvent = this.perfEventMap.get(transactionId);
		
		if(perfEvent != null) {
			// Ending a sub-timer keeps the transaction open; only ending the main timer removes
			// it. The casts assume the values were stored by begin.
			if (arg != null) {
				EventDuration eventDuration = (EventDuration) perfEvent.getExtraArgValue(arg);
				if (eventDuration != null) {
					eventDuration.endTime = System.currentTimeMillis();
				}
			} else {
				EventDuration eventDuration = (EventDuration) perfEvent.value;
				if (eventDuration != null) {
					eventDuration.endTime = System.currentTimeMillis();
				}
				
				// remove perfEvent from repo
				this.perfEventMap.remove(transactionId);
			}
		}
		
		// Null when no transaction is open for this thread, event and page.
		return perfEvent;
	}
	
	public PerfEvent exception(int eventId, String page, String code, String msg) {
		
		String transactionId = this.getTransactionId(eventId, page);
		
		PerfEvent perfEvent = this.perfEventMap.get(transactionId);
		
		// An unknown transaction yields a fresh PerfEvent that is never stored, while a known one
		// is removed, which closes it.
		if(perfEvent == null) {  
		    perfEvent = new PerfEvent(transactionId, eventId, page); 
		} else {
			this.perfEventMap.remove(transactionId);
		}
		
		perfEvent.exception = true;
		
		// A blank or whitespace-only code or message is left out.
		if(code != null && !code.trim().equals("")){  
		    perfEvent.setExceptionArg("exceptionCode", code);   
		}
		
		if(msg != null && !msg.trim().equals("")){  
		    perfEvent.setExceptionArg("exceptionMsg", msg);   
		}
		
		return perfEvent;
	}
	
	public PerfEvent complete(int eventId, String page, Object value) {
		
		String transactionId = this.getTransactionId(eventId, page);
		
		PerfEvent perfEvent = this.perfEventMap.get(transactionId);
		if(perfEvent == null) {  
		    perfEvent = new PerfEvent(transactionId, eventId, page); 
		} else {
			// remove perfEvent from repo
			this.perfEventMap.remove(transactionId);
		}
		
		// A null value keeps whatever the open transaction already held.
		if (value != null) {
			perfEvent.value =  value;
		}
		
		return perfEvent;
	}
	
	public PerfEvent completeNetwork(int eventId, String page, NetPerfEvent netPerfEvent) {
		
		String transactionId = this.getTransactionId(eventId, page);
		
		// Builds a standalone event without touching perfEventMap. netPerfEvent must be non-null,
		// and its total time becomes the value.
		PerfEvent perfEvent = new PerfEvent(transactionId, eventId, page);
		
		perfEvent.value = netPerfEvent.totalTime;
		
		perfEvent.setArgs(netPerfEvent.dumpToMap());
		
		return perfEvent;
	}
	
	public void alarmEventSuccessIncr(int eventId, String page, String monitorPoint) {
		AlarmEvent alarmEvent = (AlarmEvent) this.getEvent(eventId, page, monitorPoint, AlarmEvent.class);
		
		Log.v("AppMonitor", "alarm event count:" + this.getEventCount(eventId));
		
		if (alarmEvent != null) {
			alarmEvent.incrSuccess();
		}
	}
	
	public void alarmEventFailIncr(int eventId, String page, String monitorPoint, String errorCode, String errorMsg) {
		AlarmEvent alarmEvent = (AlarmEvent) this.getEvent(eventId, page, monitorPoint, AlarmEvent.class);
		
		Log.v("AppMonitor", "alarm event count:" + this.getEventCount(eventId));
		
		if (alarmEvent != null) {
			// Locking the event makes the fail count and the error update one step with respect to
			// AlarmEvent.dumpToUTEvent, which is synchronized on the same object.
			synchronized (alarmEvent) {
				alarmEvent.incrFail();
				alarmEvent.addError(errorCode, errorMsg);
			}
		}
	}
	
	public void countEventCommit(int eventId, String page, String monitorPoint, double value) {
		
		
		CountEvent countEvent = (CountEvent) this.getEvent(eventId, page, monitorPoint, CountEvent.class);
		
		Log.v("AppMonitor", "alarm event count:" + this.getEventCount(eventId));
		
		if (countEvent != null) {
			countEvent.addValue(value);
		}
	}
	
	public boolean addExtraData(int eventId, String page, String arg, Object content) {
		
		boolean isNew = false;
		
		String transactionId = this.getTransactionId(eventId, page);
		
		PerfEvent perfEvent = this.perfEventMap.get(transactionId);
		
		// Opens a transaction if none exists, so extra data may arrive before begin.
		if(perfEvent == null) {  
		    perfEvent = new PerfEvent(transactionId, eventId, page); 
		    perfEventMap.put(transactionId, perfEvent);
		    
		    isNew = true;
		}
		
		perfEvent.setExtraArg(arg, content);
		
		return isNew;
	}

	/**
	 * removes the events of the given eventId from the repo and returns them
	 */
    public Map<String, Event> getUploadEvent(int eventId) {

        // Get and remove run under the map's lock, which is also the synchronized wrapper's own
        // lock, so no getEvent can add to the batch between them. Returns null when nothing was
        // collected.
        synchronized (eventMap) {
            Map<String, Event> result = eventMap.get(eventId);
            
            eventMap.remove(eventId);
            
            return result;
        }
	}
	
	private  Event getEvent(int eventId, String page, String monitorPoint, Class<?> objClass) {
		Event event = null;
		
		// A blank page or monitor point yields null, which every caller checks.
		if (!StringUtils.isBlank(page) && 
				!StringUtils.isBlank(monitorPoint)) {
			
			String eventKey = this.getEventKey(page, monitorPoint);
			
			synchronized (this.eventMap) {
				Map<String, Event> eventsMapForAlarm = this.eventMap.get(eventId);
				
				if (eventsMapForAlarm != null && eventsMapForAlarm.get(eventKey) != null) {
					event = eventsMapForAlarm.get(eventKey);
				} else {
					if (eventsMapForAlarm == null) {
						eventsMapForAlarm = new HashMap<String ,Event>();
						this.eventMap.put(eventId, eventsMapForAlarm);
					}
					
					// A stored event is returned whatever class is requested; only a newly created
					// one follows objClass.
					if (objClass == AlarmEvent.class) {
					    event = new AlarmEvent(eventId, page, monitorPoint);
					} else if (objClass == CountEvent.class) {
					    event = new CountEvent(eventId, page, monitorPoint);
					}
					
					eventsMapForAlarm.put(eventKey, event);
				}
			}
			
		}
		return event;
	}
	
	private String getEventKey(String page, String monitorPoint) {
   	
		// Example: page Home and monitor point load give Home$load.
		return page + "$" + monitorPoint;
	}

	
	public Integer getEventCount(int eventId) {
   	
		Map<String, Event> map = this.eventMap.get(eventId);
		
		// Null rather than 0 when no events were collected for the id.
		return (map != null) ? map.size() : null;
	}
	/**
	 * remove transaction by transactionId
	 */
	void removeTransaction(String transactionId) {
		
		// Drops an open transaction without producing an event.
		perfEventMap.remove(transactionId);
	}
}
