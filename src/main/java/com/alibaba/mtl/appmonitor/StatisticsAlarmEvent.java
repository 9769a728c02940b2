/*
 * Schedules periodic uploads of aggregated events, with one Runnable per event id, on a shared
 * Android Handler. init or setStatisticsInterval creates an instance, registers it in the static
 * map and posts it. Each run drains that id's events from the shared EventRepo, hands them to
 * UTUtil, then reposts itself while it is still in the map. Intervals arrive in seconds and are
 * kept in milliseconds. destroy cancels pending runs and nulls all static state, so init must run
 * again before any other static method is used.
 */
package com.alibaba.mtl.appmonitor;

import android.os.Handler;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.Event;
import com.alibaba.mtl.appmonitor.model.EventRepo;
import com.alibaba.mtl.appmonitor.util.UTUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class StatisticsAlarmEvent implements Runnable {
    
    /**
     * Guards init so that a second call is ignored until destroy resets it.
     */
    public static boolean init = false;
    
    private int eventId;
    
    /**
     * Delay between runs in milliseconds, read on each repost, so a change applies from the next
     * scheduled run.
     */
    private int interval = 1000 * 60 * 5;
    
    private static EventRepo eventRepo;
    
    private static Handler handler;
    
    /**
     * Registry of active schedules keyed by event id; run checks membership here to decide whether
     * to keep reposting.
     */
    private static Map<Integer, StatisticsAlarmEvent> statisticsAlarmEvents = new ConcurrentHashMap<Integer, StatisticsAlarmEvent>();
    
    private StatisticsAlarmEvent(int eventId, int interval) {
        this.eventId = eventId;
        this.interval = interval;
    }
    
    public static void destroy() {
        
        for(StatisticsAlarmEvent event : statisticsAlarmEvents.values()) {
            handler.removeCallbacks(event);
        }
        
        init = false;
        eventRepo = null;
        handler = null;
        statisticsAlarmEvents = null;
    }
    
    /**
     * Entries whose interval is null are skipped. Each interval is in seconds, so a value of 60
     * yields a first run after 60000 ms.
     */
    public static void init(EventRepo eventRepo, Handler handler, Map<Integer, Integer> alarmEvents) {
        
        if (!init) {
            Log.v("AppMonitor", "init StatisticsAlarmEvent");
            
            StatisticsAlarmEvent.handler = handler;
            
            StatisticsAlarmEvent.eventRepo = eventRepo;
            
            // destroy leaves the map null, so it is rebuilt here when init runs again.
            if (statisticsAlarmEvents == null) {
                statisticsAlarmEvents = new ConcurrentHashMap<Integer, StatisticsAlarmEvent>();
            }
            
            if (alarmEvents != null && !alarmEvents.isEmpty()) {
                for(Integer key : alarmEvents.keySet()) {
                    Integer interval = alarmEvents.get(key);
                    
                    if (interval == null) {
                        continue;
                    }
                    
                    Log.v("AppMonitor", "eventId: " + key + " interval:" + interval);
                    
                    StatisticsAlarmEvent statisticsAlarmEvent = new StatisticsAlarmEvent(key, interval * 1000);
                    statisticsAlarmEvents.put(key, statisticsAlarmEvent);
                    
                    handler.postDelayed(statisticsAlarmEvent, statisticsAlarmEvent.interval);
                }
            }
            
            init = true;
            return;
        }
    }
    
    /**
     * Holding the map's lock makes the lookup and the following put or remove act as one step.
     * Removing an id does not cancel its pending callback: that run still uploads once, then finds
     * itself unregistered and stops.
     */
    public static void setStatisticsInterval(int eventId, int interval) {
        
        synchronized (statisticsAlarmEvents) {
            StatisticsAlarmEvent statisticsAlarmEvent = statisticsAlarmEvents.get(eventId);
            
            
            // With no schedule yet, only a positive interval creates and posts one; zero or less
            // leaves the id unscheduled.
            if (statisticsAlarmEvent == null) {
                // create new alarm event and begining to statistic 
                if (interval > 0) {
                    statisticsAlarmEvent = new StatisticsAlarmEvent(eventId, interval * 1000);
                    statisticsAlarmEvents.put(eventId, statisticsAlarmEvent);
                    
                    // start post a delayed task to statistic
                    handler.postDelayed(statisticsAlarmEvent, statisticsAlarmEvent.interval);
                }
            } else {
                // change statistic interval
                if (interval > 0) {
                    // The callback already posted keeps its old delay; the new value is used from
                    // the following repost.
                    statisticsAlarmEvent.interval = interval * 1000;
                } else {
                    // stop cur task to statistic
                    statisticsAlarmEvents.remove(eventId);
                }
            }
        }
    }
    
    /**
     * Drains and uploads three fixed event ids at once, whether or not they have a schedule.
     */
    static void uploadAllEvent() {
        uploadEvent(65501);
        uploadEvent(65502);
        uploadEvent(65133);
    }
    
    static void uploadEvent(int eventId) {
        // getUploadEvent removes the batch from the repo, so each collected event is uploaded once
        // and later runs start from an empty set.
        Map<String, Event> alarmEventMap = eventRepo.getUploadEvent(eventId);
        
        Log.v("AppMonitor", "eventId: " + eventId + " event size:" + (alarmEventMap != null ? alarmEventMap.size() : 0));
        
        // A null or empty batch is only logged, with size 0 reported for null.
        if (alarmEventMap != null && !alarmEventMap.isEmpty()) {
            UTUtil.uploadEvents(new ArrayList<Event>(alarmEventMap.values()));
        }
    }
    
    @Override
    public void run() {
        
        Log.v("AppMonitor", "statistics alarmEvent");
        
        // upload all events collected for this eventId
        uploadEvent(eventId);
        // post the next task while this event is still registered
        if (statisticsAlarmEvents.containsValue(this)) {
            handler.postDelayed(this, interval);
        }
    }
}
