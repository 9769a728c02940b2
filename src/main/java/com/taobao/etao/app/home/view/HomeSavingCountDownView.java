/*
 * Counts down to an end time in days, hours, minutes and seconds, updating once a second while
 * attached. notifyData shifts the server end time onto the device clock using the gap between
 * server time and the local clock, then refreshes at once. Attaching starts a per-instance Handler
 * loop of 1 s ticks that call refreshTimes, and detaching drops all queued ticks along with the
 * handler. refreshTimes hides the view once the end time has passed and shows it otherwise; the
 * day field appears only when at least one full day remains.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;

public class HomeSavingCountDownView extends LinearLayout {

    /**
     * After notifyData this holds a device-clock time in ms, not the server value passed in.
     */
    public long    endTime;
    public long    startTime;
    private TextView  mDay;
    private TextView  mHour;
    private TextView  mMin;
    private TextView  mSec;
    public long    serverTime;

    /**
     * Belongs to this instance despite the static-style name; onDetachedFromWindow clears it.
     */
    private Handler sHandler;

    public HomeSavingCountDownView(Context context) {
        super(context);
        initView();
    }

    public HomeSavingCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeSavingCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        View topView = inflate(getContext(), R.layout.home_saving_count_down_view, this);
        mDay = (TextView) topView.findViewById(R.id.home_saving_count_down_day);
        // Stays hidden until refreshTimes finds at least one full day left.
        mDay.setVisibility(GONE);
        mHour = (TextView) topView.findViewById(R.id.home_saving_count_down_hour);
        mMin = (TextView) topView.findViewById(R.id.home_saving_count_down_min);
        mSec = (TextView) topView.findViewById(R.id.home_saving_count_down_sec);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountDown();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }

    public void notifyData(long endTime, long serverTime) {
        // Example: endTime 10,000, serverTime 4,000 and local time 5,000 give 11,000, which is
        // 6,000 ms from now on the local clock.
        this.endTime = endTime - serverTime + System.currentTimeMillis();
        this.serverTime = serverTime;
        refreshTimes();
    }

    public void startCountDown() {
        if (sHandler == null) {
            sHandler = new Handler();
        } else {
            // Drops pending ticks before the new handler replaces it, so a restart does not leave
            // a second loop running.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = new Handler();
        }
        sHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshTimes();
                // Keeps posting even after the time runs out, so the view becomes visible again if
                // a later notifyData moves endTime forward.
                sHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private void refreshTimes() {
        long diffTime = endTime - System.currentTimeMillis();
        if (diffTime < 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            String[] time = getTime(diffTime);
            // Hours from getTime are not wrapped; e.g. 90,061 s gives 25 h, so day 1 and hour 1,
            // shown as "1天" and "01".
            int hour = Integer.valueOf(time[0]);
            int day = hour / 24;
            hour %= 24;
            if (day > 0) {
                mDay.setText(String.format("%d天", day));
                mDay.setVisibility(VISIBLE);
            } else {
                mDay.setVisibility(GONE);
            }

            mHour.setText(String.format("%02d", hour));
            mMin.setText(time[1]);
            mSec.setText(time[2]);
        }
    }

    /**
     * Fills only the first three slots; the fourth stays null.
     */
    private String[] getTime(long time) {
        long totalSeconds = time / 1000;
        String[] temp = new String[4];
        int hour = (int) (totalSeconds / 3600);
        int min = (int) ((totalSeconds - hour * 60 * 60) / 60);
        int sec = (int) (totalSeconds - hour * 60 * 60 - min * 60);
        temp[0] = getTimeStamp(hour);
        temp[1] = getTimeStamp(min);
        temp[2] = getTimeStamp(sec);
        return temp;
    }

    private String getTimeStamp(int v) {
        String data = String.valueOf(v);
        if (data.length() == 1) {
            data = "0" + data;
        }
        return data;
    }

}
