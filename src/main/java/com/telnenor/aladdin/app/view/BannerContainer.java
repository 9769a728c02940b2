/*
 * Shows banner views in a looping ViewPager with a row of indicator dots and optional timed
 * auto-advance. The host must set mview before calling initViews, which finds the pager and
 * indicator inside it, builds the BannerAdapter and GalleryDot dots, and attaches a page listener
 * that moves the enabled dot. A Timer task posts MSG_CALLERY_FLING to a Handler bound to the
 * thread that called initViews, so page changes run there. While the user drags, MSG_KEEP_SILENT
 * pauses advancing and MSG_BREAK_SILENT resumes it. onResume starts the timer task, onStop cancels
 * it, and onDestory cancels and drops the Timer, so it must be the last call.
 */
package com.telnenor.aladdin.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.adapter.BannerAdapter;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerContainer extends RelativeLayout implements Handler.Callback {
    /**
     * Used both as the first delay and as the repeat period of the auto-advance timer, in
     * milliseconds.
     */
    private static final int GALLERY_FLING_PERIOD = 2000;
    private static final int GALLERY_FLING_START = 2000;
    private static final int MSG_CALLERY_FLING = 1;


    /**
     * Sent by the page listener when a drag starts, to pause auto-advance.
     */
    protected static final int MSG_KEEP_SILENT = 2;
    /**
     * Sent when the pager settles or goes idle, to resume auto-advance and restart the interval.
     */
    protected static final int MSG_BREAK_SILENT = 3;
    private BannerAdapter mBanerAdpapter;
    /**
     * Root view that holds the pager and indicator; initViews dereferences it, so it must be set
     * first.
     */
    public View mview;
    private ImageView[] dots;
    private Handler handler;
    private boolean needAutoFlip = false;
    private ViewPager mViewPager;
    /**
     * True while the user is dragging; handleMessage then ignores timer ticks.
     */
    private boolean forbidautobanner;
    /**
     * Time of the last auto-advance or of the last drag end; ticks that come too soon after it are
     * skipped.
     */
    private long startFlipTimeStamp = 0;
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Adapter position of the current page, not a view index; its dot is currentIndex %
     * dots.length.
     */
    private int currentIndex;

    private Context context;
    private RelativeLayout.LayoutParams mViewPagerLayoutParams;
    private LinearLayout.LayoutParams mIndicatroLayoutParams;
    private int dotViewImageId = R.drawable.dot;
    /**
     * Horizontal dot margin in dp; GalleryDot scales it by screen density.
     */
    private int mDotViewPadingLeft = 3;

    public void setmDotViewPadingLeft(int mDotViewPadingLeft) {
        this.mDotViewPadingLeft = mDotViewPadingLeft;
    }

    public void setmViewPagerLayoutParams(RelativeLayout.LayoutParams params) {
        this.mViewPagerLayoutParams = params;
    }

    public void setmIndicatroLayoutParams(LinearLayout.LayoutParams lp) {
        this.mIndicatroLayoutParams = lp;
    }

    public void setDotViewImageId(int id) {
        this.dotViewImageId = id;
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BannerContainer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Defaults to auto-advance on and looping on.
     */
    public void initViews(ArrayList<View> list, boolean twoElements) {
        initViews(list, twoElements, true);
    }

    public void initViews(ArrayList<View> list, boolean twoElements, boolean needAutoFlip) {
        initViews(list, twoElements, needAutoFlip, true);
    }

    /**
     * Thrown by initViews when given exactly two views.
     */
    private class CommonViewPagerException extends RuntimeException {

        private static final long serialVersionUID = -7305883617653051515L;
        private final static String excpetionMsg = "you can't add two elements into CommonViewPager. at least 3 elements!";

        public CommonViewPagerException() {
            super(excpetionMsg);
        }
    }

    /**
     * @param views          回显数据
     * @param twoElements    为true时只显示两个dot
     * @param needAutoFlip   是否需要自动回播<br>
     * @param needLoopShow   是否循环播放，如果为false，则不循环显示
     */
    public void initViews(ArrayList<View> views, boolean twoElements, boolean needAutoFlip, boolean needLoopShow) {
        // exactly two views are not supported
        if (views.size() == 2)
            throw new CommonViewPagerException();

        this.needAutoFlip = needAutoFlip;
        forbidautobanner = false;
        handler = new Handler(this);
        mViewPager = (ViewPager) mview.findViewById(R.id.task_brand_viewpager);
        // Pager height is 3/8 of the screen width, e.g. 405 px on a 1080 px screen; params set
        // through setmViewPagerLayoutParams replace this.
        mViewPager.getLayoutParams().height = (int) (AppUtils.getScreenWidth() * 3.0 / 8);
        LinearLayout indicatorLayout = (LinearLayout) mview.findViewById(R.id.indicator_layout);
        mBanerAdpapter = new BannerAdapter(views);
        if (mViewPagerLayoutParams != null) {
            mViewPager.setLayoutParams(mViewPagerLayoutParams);
        }
        if (mIndicatroLayoutParams != null) {
            indicatorLayout.setLayoutParams(mIndicatroLayoutParams);
        }
        // A single view gets no dots, no auto-advance and no looping.
        if (views.size() == 1) {
            indicatorLayout.setVisibility(View.GONE);
            this.needAutoFlip = false;
            mBanerAdpapter.forbiddenLooper();
        }
        if (!needLoopShow) {
            mBanerAdpapter.forbiddenLooper();
        }
         /*
            Remove All Child views When Renew
		 */
        for (int i = 0; dots != null && i < dots.length; i++) {
            // Only dots added by a previous initViews call are removed, so calling it again does
            // not stack dots.
            if (dots[i].getParent() != null) {
                indicatorLayout.removeView(dots[i]);
            }
        }

        // With twoElements only two dots are made whatever the view count, and page p lights dot p
        // % 2.
        if (twoElements) {
            dots = new ImageView[2];
        } else {
            dots = new ImageView[views.size()];
        }
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new GalleryDot(context, dotViewImageId, mDotViewPadingLeft);

            indicatorLayout.addView(imageView, i);
            dots[i] = imageView;
            dots[i].setVisibility(View.VISIBLE);
            dots[i].setEnabled(false);
            // Runs each pass, so once the loop ends only the first dot is enabled.
            dots[0].setEnabled(true);
        }
        mViewPager.setAdapter(mBanerAdpapter);
        // when looping, start far into the adapter so the pager can scroll in both directions
        int startItem = (needLoopShow && views.size() > 1) ? views.size() * 800 : 0;
        // The start is a multiple of both the view count and 2, so it maps to dot 0; e.g. 5 views
        // start at 4000, and 4000 % 5 is 0.
        mViewPager.setCurrentItem(startItem);
        currentIndex = startItem;
        mViewPager.setOnPageChangeListener(new BannerOnPageChangeListener());
    }

    /**
     * Cancels any pending task first, so repeated onResume calls do not stack timers; the first
     * tick comes after 2000 ms and then every 2000 ms.
     */
    private void doAutoFlip() {
        if (task != null)
            task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread; posting to the handler moves the page change onto
                // the handler's thread.
                handler.sendEmptyMessage(MSG_CALLERY_FLING);
            }
        };
        timer.schedule(task, GALLERY_FLING_START, GALLERY_FLING_PERIOD);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_CALLERY_FLING) {
            if (!forbidautobanner) {
                // Skips ticks within 1900 ms of the last advance or drag end; e.g. a drag ending
                // at t makes the tick at t+1000 do nothing.
                if (System.currentTimeMillis() - startFlipTimeStamp > GALLERY_FLING_START - 100) {
                    int count = mBanerAdpapter.getCount();
                    // At the adapter's last position the pager wraps back to position 0.
                    if (currentIndex + 1 >= count)
                        mViewPager.setCurrentItem(0, true);
                    else {
                        mViewPager.setCurrentItem(currentIndex + 1, true);
                    }
                    startFlipTimeStamp = System.currentTimeMillis();
                }
            }
        } else if (msg.what == MSG_KEEP_SILENT) {
            forbidautobanner = true;
        } else if (msg.what == MSG_BREAK_SILENT) {
            forbidautobanner = false;
            startFlipTimeStamp = System.currentTimeMillis();
        }
        return true;
    }

    public void onResume() {
        if (needAutoFlip)
            doAutoFlip();
    }

    public void onStop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void onDestory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class BannerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Maps the position to a dot by modulo, e.g. position 4001 with 5 dots lights dot 1,
            // and disables the previous page's dot unless the page is the same.
            dots[position % dots.length].setEnabled(true);
            if (position != currentIndex)
                dots[currentIndex % dots.length].setEnabled(false);
            currentIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging pauses auto-advance; idle and settling resume it and reset the timestamp,
            // so the next advance waits nearly a full interval after the user lets go.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    handler.sendEmptyMessage(MSG_BREAK_SILENT);
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    handler.sendEmptyMessage(MSG_KEEP_SILENT);
                    // Logs the 1-based current and next dot numbers; e.g. currentIndex 4000 with 5
                    // dots logs "Banner-DRAGGING:1-2".
                    TBS.Adv.ctrlClicked(CT.Button, "Banner-"
                            + "DRAGGING" + ":" + (currentIndex % dots.length + 1) + "-" + ((currentIndex + 1)% dots.length + 1));
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    handler.sendEmptyMessage(MSG_BREAK_SILENT);
                    break;
                default:
                    break;
            }
        }
    }
}
