package com.alibaba.mtl.appmonitor;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Event;
import com.alibaba.mtl.appmonitor.model.EventRepo;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.mtl.appmonitor.model.PerfEvent;
import com.alibaba.mtl.appmonitor.util.UTUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the monitor. Alarm commits are counted in the EventRepo and uploaded per eventId
 * every five minutes once init has run; a Stat commit is uploaded at once.
 */
public class AppMonitor {
    
    static final int EVENT_ID_ALARM = 65501;
    
    static final int EVENT_ID_STAT = 65503;
    
    /**
     * Seconds between two uploads of the alarm aggregates.
     */
    private static final int ALARM_INTERVAL = 60 * 5;
    
    static final EventRepo eventRepo = new EventRepo();
    
    private static Map<String, DimensionSet> statDimensions = new ConcurrentHashMap<String, DimensionSet>();
    
    private static Map<String, MeasureSet> statMeasures = new ConcurrentHashMap<String, MeasureSet>();
    
    /**
     * Starts the upload and timeout tasks on the main thread. Later calls are ignored.
     */
    public static synchronized void init(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        
        Map<Integer, Integer> alarmEvents = new HashMap<Integer, Integer>();
        alarmEvents.put(EVENT_ID_ALARM, ALARM_INTERVAL);
        
        StatisticsAlarmEvent.init(eventRepo, handler, alarmEvents);
        TimeoutEventManager.init(eventRepo, handler);
    }
    
    public static void setRequestAuthInfo(boolean useSecurity, String appKey, String secret) {
        UTUtil.appKey = appKey;
    }
    
    public static void setChannel(String channel) {
        UTUtil.channel = channel;
    }
    
    public static void enableLog(boolean enable) {
        UTUtil.logEnabled = enable;
    }
    
    /**
     * Declares the measures and dimensions that Stat.commit keeps for module and monitorPoint.
     */
    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        statMeasures.put(module + "$" + monitorPoint, measures);
        statDimensions.put(module + "$" + monitorPoint, dimensions);
    }
    
    public static class Alarm {
        
        public static void commitSuccess(String page, String monitorPoint) {
            eventRepo.alarmEventSuccessIncr(EVENT_ID_ALARM, page, monitorPoint);
        }
        
        public static void commitFail(String page, String monitorPoint, String errorCode, String errorMsg) {
            eventRepo.alarmEventFailIncr(EVENT_ID_ALARM, page, monitorPoint, errorCode, errorMsg);
        }
    }
    
    public static class Stat {
        
        /**
         * Sends one event with the registered dimension and measure values as args. A point that
         * was never registered is not sent.
         */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
            DimensionSet dimensions = statDimensions.get(module + "$" + monitorPoint);
            MeasureSet measures = statMeasures.get(module + "$" + monitorPoint);
            
            if (dimensions == null || measures == null) {
                Log.w("AppMonitor", "stat not registered: " + module + "$" + monitorPoint);
                return;
            }
            
            Map<String, Object> args = new HashMap<String, Object>();
            for (String name : dimensions.dimensions) {
                if (dimensionValues.values.containsKey(name)) {
                    args.put(name, dimensionValues.values.get(name));
                }
            }
            for (String name : measures.measures) {
                if (measureValues.values.containsKey(name)) {
                    args.put(name, measureValues.values.get(name));
                }
            }
            
            PerfEvent event = eventRepo.complete(EVENT_ID_STAT, module, null);
            event.action = monitorPoint;
            event.setArgs(args);
            
            UTUtil.uploadEvents(Collections.<Event>singletonList(event));
        }
    }
}
