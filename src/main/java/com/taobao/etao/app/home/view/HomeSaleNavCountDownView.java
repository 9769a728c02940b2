/*
 * Shows a countdown of hours, minutes, seconds and a cycling tenths digit until the item's
 * nextActivityTime, measured against the service clock from TimeUtil rather than the device clock.
 * notifyData stores the item, and attaching to a window starts a chain of 100 ms runnables on a
 * Handler shared by all instances. Detaching removes only this view's runnable. Each tick
 * recomputes the remaining time, writes four zero-padded fields and posts itself again; once the
 * time has passed, the view hides and the chain stops. The item must be set before the view
 * attaches, because startCountDown does nothing while it is null.
 */
package com.taobao.etao.app.home.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.etao.app.R;
import com.taobao.etao.app.home.item.HomeSaleNavItem;
import com.taobao.sns.configCenter.TimeUtil;

public class HomeSaleNavCountDownView extends LinearLayout {

    private TextView         mHour;
    private TextView         mMin;
    private TextView         mSec;

    /**
     * Shows the tenths digit, which comes from a tick counter rather than from the remaining time.
     */
    private TextView         mMillis;

    private HomeSaleNavItem  mSaleNavItem;
    /**
     * Static, so every instance shares it. Starting or detaching a view cancels only that view's
     * own ticks posted through it.
     */
    private static Handler   sHandler;
    /**
     * The runnable this view last posted; removeCallbacks needs this exact object to stop the
     * view's own chain on the shared handler.
     */
    private Runnable         mTicker;
    /**
     * Counts the getTime calls made since construction and is never reset; only its last digit is
     * used.
     */
    private int              mInnerMillis = 0;

    public HomeSaleNavCountDownView(Context context) {
        this(context, null);
    }

    public HomeSaleNavCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        View topView = inflate(getContext(), R.layout.home_sale_nav_count_down_view, this);
        mHour = (TextView) topView.findViewById(R.id.home_sale_nav_count_down_hour);
        mMin = (TextView) topView.findViewById(R.id.home_sale_nav_count_down_min);
        mSec = (TextView) topView.findViewById(R.id.home_sale_nav_count_down_sec);
        mMillis = (TextView) topView.findViewById(R.id.home_sale_nav_count_down_millis);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountDown();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sHandler != null) {
            sHandler.removeCallbacks(mTicker);
        }
    }

    public void notifyData(HomeSaleNavItem saleNavItem) {
        mSaleNavItem = saleNavItem;
        if (mSaleNavItem.nextActivityTime - TimeUtil.getInstance().getServiceTime() < 0) {
        }
    }

    /**
     * Returns without scheduling anything when no item has been set, so no countdown runs for this
     * attachment.
     */
    private void startCountDown() {
        if (mSaleNavItem != null) {
            if (sHandler == null) {
                // Handler() binds to the Looper of the thread that first attaches a view, and the
                // ticks must run there to touch the TextViews.
                sHandler = new Handler();
            } else {
                // Clears this view's ticks still queued so only one runnable chain updates
                // the text.
                sHandler.removeCallbacks(mTicker);
            }
            sHandler.postDelayed(mTicker = new Runnable() {

                @Override
                public void run() {
                    // Remaining milliseconds against the service clock; a negative value means the
                    // activity time has passed.
                    long diffTime = mSaleNavItem.nextActivityTime
                            - TimeUtil.getInstance().getServiceTime();
                    if (diffTime < 0) {
                        // Hiding without posting again ends the chain for this view.
                        setVisibility(GONE);
                    } else {
                        String[] time = getTime(diffTime);
                        mHour.setText(time[0]);
                        mMin.setText(time[1]);
                        mSec.setText(time[2]);
                        mMillis.setText(time[3]);
                        // The 100 ms delay matches the tenths digit, which steps once per tick.
                        sHandler.postDelayed(this, 100);
                    }

                }
            }, 100);

        }
    }

    /**
     * Example: 3,723,456 ms gives 3723 s, so hour 1, min 2, sec 3, shown as "01", "02", "03";
     * leftover milliseconds are dropped and hours are not wrapped at 24.
     */
    private String[] getTime(long time) {
        long totalSeconds = time / 1000;
        String[] temp = new String[4];
        int hour = (int) (totalSeconds / 3600);
        int min = (int) ((totalSeconds - hour * 60 * 60) / 60);
        int sec = (int) (totalSeconds - hour * 60 * 60 - min * 60);
        // tenths digit cycles 9..0 on every 100ms tick
        int millis = 9 - mInnerMillis % 10;
        temp[0] = getTimeStamp(hour);
        temp[1] = getTimeStamp(min);
        temp[2] = getTimeStamp(sec);
        temp[3] = getTimeStamp(millis);
        // The tenths digit is advanced after each call, so it steps 9, 8, …, 0 whatever the real
        // sub-second remainder is.
        mInnerMillis++;
        return temp;
    }

    /**
     * Pads only single digits, so 7 becomes "07" while 100 stays "100".
     */
    private String getTimeStamp(int v) {
        String data = String.valueOf(v);
        if (data.length() == 1) {
            data = "0" + data;
        }
        return data;
    }

}
