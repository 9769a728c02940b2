/*
 * Holds one performance measurement and flattens it into a UTEvent for reporting. Callers set
 * action, value, exception and extra args; dumpToUTEvent then copies the page and event id and
 * maps action, value and exception to arg1, arg2 and arg3. It also turns each non-null extra arg
 * into one formatted string. An EventDuration, whether it is the main value or an extra arg, is
 * reported as end time minus start time and dropped when either time is unset. The exception keys
 * can enter args only through setExceptionArg or setArgs, since setExtraArg rejects them.
 */
package com.alibaba.mtl.appmonitor.model;

import com.alibaba.mtl.appmonitor.util.UTUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 性能事件。
 */
public class PerfEvent extends Event {

    private static final Set<String> exclusiveManualArgsKey = new HashSet<String>();

    static {
        exclusiveManualArgsKey.add("exceptionCode");
        exclusiveManualArgsKey.add("exceptionMsg");
    }

    /**
     * 事件对应的action名称
     */
    public String action;

    public Object value;

    /**
     * 事件是否异常
     */
    public Boolean exception;

    /**
     * 扩展字段，采用K-V对的形式的键值对
     */
    private Map<String, Object> args = new HashMap<String, Object>();

    public String transactionId;

    public PerfEvent(String tranId, int eventId, String pageName) {
        super(eventId);
        this.transactionId = tranId;
        this.page = pageName;
    }

    @Override
    public UTEvent dumpToUTEvent() {

        UTEvent utEvent = new UTEvent();

        utEvent.page = page;
        utEvent.eventId = this.eventId;
        if (this.action != null) {
            utEvent.arg1 = this.action;
        }
        if (this.value != null) {
            // A duration with start 100 and end 350 becomes "250"; if either time is null, arg2
            // stays unset.
            if (this.value instanceof EventDuration) {
                EventDuration durationEvent = (EventDuration) this.value;
                if (durationEvent.endTime != null && durationEvent.startTime != null) {
                    utEvent.arg2 = String.valueOf(durationEvent.endTime - durationEvent.startTime);
                }
            } else {
                utEvent.arg2 = this.value.toString();
            }
        }
        if (this.exception != null) {
            utEvent.arg3 = String.valueOf(this.exception);
        }

        List<String> argsArray = new ArrayList<String>();
        Set<String> keySet = this.args.keySet();
        // The order of the args list follows HashMap iteration, so it is not fixed from one event
        // to the next.
        for (String key : keySet) {
            Object argValue = this.args.get(key);
            if (argValue != null) {
                if (argValue instanceof EventDuration) {
                    EventDuration durationEvent = (EventDuration) argValue;
                    if (durationEvent.endTime != null && durationEvent.startTime != null) {
                        argsArray.add(UTUtil.getUTEventArgsSingle(key, durationEvent.endTime - durationEvent.startTime));
                    }
                } else {
                    argsArray.add(UTUtil.getUTEventArgsSingle(key, argValue));
                }
            }
        }

        utEvent.args = argsArray;

        return utEvent;
    }

    @Override
    public String getAggregateEventArgsKey() {
        return null;
    }

    public Object getExtraArgValue(String argKey) {
        return this.args.get(argKey);
    }

    /**
     * Copies every entry, including exception keys, without the key filter that setExtraArg
     * applies; a null map throws.
     */
    public void setArgs(Map<String, Object> extraArgs) {
        this.args.putAll(extraArgs);
    }

    void setExceptionArg(String argKey, Object argValue) {
        this.args.put(argKey, argValue);
    }

    /**
     * Calls with exceptionCode or exceptionMsg return without storing anything, which leaves those
     * keys to setExceptionArg.
     */
    void setExtraArg(String argKey, Object argValue) {
        if (PerfEvent.this.exclusiveManualArgsKey.contains(argKey)) {
            return;
        }
        this.args.put(argKey, argValue);
    }
}
