/*
 * Estimates server time by pairing a single server reading with the device's elapsed-realtime
 * clock at the moment the reply arrives, and formats or parses dates from that estimate. init
 * sends the time request. Until a reply succeeds, getServiceTime falls back to the device wall
 * clock and sends the request again on every call. getElapsedTime is the monotonic clock
 * ConfigCenter uses to decide when a key needs a refresh.
 */
package com.taobao.sns.configCenter;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static TimeUtil instance;

    /**
     * The server reading, paired with localOffset, the elapsedRealtime value taken when the reply
     * arrived.
     */
    private long systemOffset = 0;

    private long localOffset = 0;

    public boolean initSuccess = false;

    private TimeUtil() {

    }

    public static TimeUtil getInstance() {
        if (null == instance) {
            instance = new TimeUtil();
        }
        return instance;
    }

    public void init() {
        initOffsetTime();
    }

    private void initOffsetTime() {
        TimeModel dataModel = TimeModel.getInstance();
        dataModel.sendRequest(new RxMtopRequest.RxMtopResult<TimeModel.TimeData>() {

            @Override
            public void result(RxMtopResponse<TimeModel.TimeData> rs) {
                if (rs.isReqSuccess) {
                    systemOffset = rs.result.time;
                    localOffset = SystemClock.elapsedRealtime();
                    initSuccess = true;
                } else {
                    initSuccess = false;
                }
            }
        });
    }

    public long getServiceTime() {
        if (initSuccess) {
            // For example, if the server reported 5,000,000 when elapsedRealtime was 50,000, a
            // call made at elapsed 70,000 returns 5,020,000.
            return SystemClock.elapsedRealtime() - localOffset + systemOffset;
        } else {
            init();
            return System.currentTimeMillis();
        }
    }

    /**
     * Counts from boot and is not affected by wall-clock changes, so the refresh intervals hold
     * even if the user changes the clock.
     */
    public long getElapsedTime() {
        return SystemClock.elapsedRealtime();
    }

    public String getDateTodayStr(String format) {
        long timeDistance = getInstance().getServiceTime();
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Date dateNow = new Date(timeDistance);
        return sdf.format(dateNow);
    }

    /**
     * Formats the current server time and parses it back, which drops any field the pattern omits.
     * With "yyyyMMdd" this gives midnight of the current day in the default time zone. It returns
     * null on a ParseException.
     */
    public Date getDateToday(String format) {
        Date todayDate = null;
        String todayStr = getDateTodayStr(format);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        try {
            todayDate = sdf.parse(todayStr);
        } catch (ParseException e) {
        }
        return todayDate;
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date transStrToDate(String insertDate, String format) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Date newDate = null;
        try {
            newDate = sdf.parse(insertDate);
        } catch (ParseException e) {
        }
        return newDate;
    }

    public Date getTodayDateLong() {
        long timeDistance = getInstance().getServiceTime();
        return new Date(timeDistance);
    }
}
