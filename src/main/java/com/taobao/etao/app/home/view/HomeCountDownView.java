/*
 * Shows an hours, minutes and seconds countdown toward a ZeroDrawItem end time, updating once per
 * second through a Handler and hiding itself once the time is up. The item must be set with
 * notifyData before the view is attached, since ticking starts only in onAttachedToWindow.
 * Detaching removes pending ticks and drops the handler.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeZeroDrawItem.ZeroDrawItem;

public class HomeCountDownView extends LinearLayout {

    private TextView mHour;
    private TextView mMin;
    private TextView mSec;
    private ZeroDrawItem mItem;
    /**
     * Static, so every instance uses the same handler; startCountDown clears what it has pending
     * before replacing it.
     */
    private static Handler sHandler;

    public HomeCountDownView(Context context) {
        this(context, null);
    }

    public HomeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        View topView = inflate(getContext(), R.layout.home_count_down_view, HomeCountDownView.this);
        mHour = (TextView) topView.findViewById(R.id.home_count_down_hour);
        mMin = (TextView) topView.findViewById(R.id.home_count_down_min);
        mSec = (TextView) topView.findViewById(R.id.home_count_down_sec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returns at once if notifyData has not supplied an item yet.
        startCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sHandler != null) {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }

    public void notifyData(ZeroDrawItem item) {
        this.mItem = item;
        if (item.endTime - System.currentTimeMillis() + item.diffTime < 0) {
        }

    }

    private void startCountDown() {
        if (mItem == null) {
            return;
        }

        // Either way the tick below runs on a fresh handler with nothing earlier queued.
        if (sHandler == null) {
            sHandler = new Handler();
        } else {
            sHandler.removeCallbacksAndMessages(null);
            sHandler = new Handler();
        }

        // refresh the remaining time once per second until it runs out
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Remaining milliseconds: endTime minus the current time, plus the item's
                // diffTime.
                long time = mItem.endTime - System.currentTimeMillis() + mItem.diffTime;
                if (time < 0) {
                    // Once the remaining time is negative, the view hides and no further tick is
                    // posted.
                    setVisibility(GONE);
                    return;
                }
                String[] temp = getTime(time);
                mHour.setText(temp[0]);
                mMin.setText(temp[1]);
                mSec.setText(temp[2]);
                // Reposts itself, so the first update comes one second after attaching and then
                // every second after.
                sHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * Splits milliseconds into zero-padded hour, minute and second strings, dropping the
     * sub-second part. For 3,725,000 ms: 3725 s gives hour 1, min (3725 - 3600) / 60 = 2, sec 3725
     * - 3600 - 120 = 5, so "01", "02", "05". Hours are not capped at 24.
     */
    private String[] getTime(long time) {
        long temp = time / 1000;
        String[] result = new String[3];
        int hour = (int) (temp / 3600);
        int min = (int) ((temp - hour * 60 * 60) / 60);
        int sec = (int) (temp - hour * 60 * 60 - min * 60);
        result[0] = getTimeStamp(hour);
        result[1] = getTimeStamp(min);
        result[2] = getTimeStamp(sec);
        return result;
    }

    /**
     * Pads only single digits with a leading zero: 7 becomes "07", while 125 stays "125".
     */
    private String getTimeStamp(int date) {
        String dataString = String.valueOf(date);
        if (dataString.length() == 1) {
            dataString = "0" + dataString;
        }
        return dataString;
    }
}
