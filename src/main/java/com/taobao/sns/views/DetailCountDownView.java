/*
 * A horizontal countdown widget showing remaining days, hours, minutes, seconds and tenths of a
 * second. notifyData stores the data and an elapsed-realtime baseline, then startCountDown posts a
 * Runnable every 100 ms. Each tick subtracts the time elapsed since notifyData from the supplied
 * countdown, formats the result through getTime and getTimeStamp, and posts itself again. Once the
 * remainder goes negative, the view hides itself, posts a CountDownEvent through EventCenter and
 * stops rescheduling. The Handler is static, so starting or stopping in any instance cancels the
 * pending ticks of every instance.
 */
package com.taobao.sns.views;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.web.CountDownEvent;
import com.taobao.sns.app.web.DetailInfoDateModel;
import com.taobao.sns.event.EventCenter;

public class DetailCountDownView extends LinearLayout{
    private DetailInfoDateModel.CountDownData mCountDownData;
    /**
     * Tick period in milliseconds, which matches the tenths-of-a-second resolution of the last
     * display field.
     */
    private  static final long TIME_UNIT = 100;

    /**
     * Static, so it is shared by every instance; it is null whenever no countdown is scheduled.
     */
    private  static Handler sHandler;
    /**
     * SystemClock.elapsedRealtime() captured in notifyData; it is monotonic, so changing the wall
     * clock does not disturb the countdown.
     */
    private long mElapsedTime;
    /**
     * Remaining milliseconds from the most recent tick.
     */
    private long mCountTime;

    private TextView mDay;
    private TextView mHour;
    private TextView mMin;
    private TextView mSec;
    private TextView mMilliSec;

    public DetailCountDownView(Context context) {
        this(context, null);
    }

    public DetailCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        View topView = inflate(getContext(), R.layout.detail_count_down_view, this);
        mDay = (TextView)topView.findViewById(R.id.detail_count_down_day);
        mHour = (TextView)topView.findViewById(R.id.detail_count_down_hour);
        mMin = (TextView)topView.findViewById(R.id.detail_count_down_min);
        mSec = (TextView)topView.findViewById(R.id.detail_count_down_sec);
        mMilliSec = (TextView)topView.findViewById(R.id.detail_count_down_milli_sec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending Runnable, which holds a reference to this view, so ticks stop once
        // the view leaves the window.
        stopCountDown();
    }

    public void stopCountDown(){
        if (sHandler  != null){
            // Passing null removes every pending callback and message, not only this view's
            // Runnable.
            sHandler.removeCallbacksAndMessages(null);
            sHandler = null;
        }
    }

    public void notifyData(DetailInfoDateModel.CountDownData countDownData){
        mCountDownData = countDownData;
        // Resetting the baseline here makes mCountDownTime count as milliseconds remaining from
        // this call.
        mElapsedTime = SystemClock.elapsedRealtime();
        startCountDown();
    }


    public void onResume(){
        // The baseline is not reset, so time spent paused is still subtracted on the next tick.
        startCountDown();
    }

    private void startCountDown(){
        // Without data, or when needCountDown is false, nothing is scheduled and the display is
        // left unchanged.
        if (mCountDownData != null && mCountDownData.needCountDown){
            if (sHandler == null){
                sHandler = new Handler();
            }else{
                // Clearing the old handler first keeps two loops from ticking in parallel when the
                // countdown starts twice, for example notifyData followed by onResume.
                sHandler.removeCallbacksAndMessages(null);
                sHandler = new Handler();
            }

            sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mCountDownData != null){
                            // Example: mCountDownTime 5000 with 1200 ms elapsed since notifyData
                            // gives 3800 ms remaining.
                            mCountTime = mCountDownData.mCountDownTime  - (SystemClock.elapsedRealtime() - mElapsedTime);
                            // A remainder of exactly 0 still takes the display branch and shows
                            // zeros; the following tick goes negative and ends the loop.
                            if (mCountTime < 0){
                                setVisibility(GONE);

                                CountDownEvent event = new CountDownEvent();
                                // Because the Runnable is not posted again on this branch, the
                                // event is sent once per expiry.
                                EventCenter.getInstance().post(event);

                            }else {
                                setVisibility(VISIBLE);
                                String[] time = getTime(mCountTime);
                                // The day field is hidden when there are zero whole days, leaving
                                // the hour-minute-second display.
                                if (TextUtils.equals(time[0],"0")){
                                    mDay .setVisibility(GONE);
                                }else{
                                    mDay.setText(String.format(getContext().getResources().getString(R.string.detail_rebate_bar_day), time[0]));
                                    mDay.setVisibility(VISIBLE);
                                }

                                mHour.setText(time[1]);
                                mMin.setText(time[2]);
                                mSec.setText(time[3]);
                                mMilliSec.setText(time[4]);
                                // Posting the same Runnable again keeps the 100 ms loop running
                                // until expiry or stopCountDown.
                                sHandler.postDelayed(this, TIME_UNIT);
                            }
                        }

                    }
                }
                , TIME_UNIT);
        }

    }

    /**
     * Splits milliseconds into fields by subtracting each larger unit. Example: 90,061,234 ms
     * gives 1 day, leaving 3,661,234 ms, which is 1 hour, 1 minute, 1 second and 234 ms; the
     * result is ["1","01","01","01","02"].
     */
    private String[] getTime(long time){
        String str[] = new String[5];

        long day   = time / (24 * 60  *60 * 1000);
        long hour  = (time - day * 24 * 60 * 60 * 1000) / (60  *60 * 1000);
        long min   = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 *1000 ) / (60 * 1000);
        long sec   = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 *1000 - min * 60 * 1000) /1000;
        // Tenths of a second, ranging from 0 to 9, which getTimeStamp pads to two digits.
        long mSec  = (time - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 *1000 - min * 60 * 1000 - sec *1000) / 100;

        str[0] = String.valueOf(day);
        str[1] = getTimeStamp(hour);
        str[2] = getTimeStamp(min);
        str[3] = getTimeStamp(sec);
        str[4] = getTimeStamp(mSec);
        return str;
    }

    /**
     * Pads single-digit values with a leading zero (7 becomes "07"); longer values are returned as
     * is. The day count does not pass through this method.
     */
    private String getTimeStamp(long value){
        String data = String.valueOf(value);
        if (data.length() == 1){
            data = "0" + data;
        }
        return data;
    }
}
