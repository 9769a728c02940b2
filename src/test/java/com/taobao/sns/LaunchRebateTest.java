/*
 * Starts the launch and call-up activities under Robolectric and checks where each hands on.
 * LaunchActivity's pager holds the guide on a first run and a single splash page on a later one.
 * The guide moves on only after a drag on its last page, while the splash moves on after a
 * main-looper delay. CallUpActivity passes its link to home in the url extra and finishes. Before
 * each test the router's stack is emptied and the static LaunchPagerAdapter.sTotal is reset to 3;
 * drag plays a down-move-up touch sequence on a view.
 */
package com.taobao.sns;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.CallUpActivity;
import com.taobao.sns.activity.LaunchActivity;
import com.taobao.sns.app.launch.view.LaunchPagerAdapter;
import com.taobao.sns.router.PageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rebate app's start (rebate manifest: ISApplication): the first run shows the guide, whose last
 * page leads on to home; a later run shows the splash, which hands on to home by itself; an etao://
 * link opened from outside goes through home to its route.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRebateTest {

    /** As in a fresh process: no screens of earlier tests on the router's stack, the guide's page count as the class sets it. */
    @Before
    public void freshProcess() {
        // The router is reached through getInstance, so screens left on it by one test would still
        // be there in the next.
        PageRouter.getInstance().finishAll();
        // sTotal is static, so a value left by an earlier test would change the guide's page
        // count; 3 is the count the first assertion expects.
        LaunchPagerAdapter.sTotal = 3;
    }

    @Test
    public void firstRunShowsTheGuideALaterRunTheSplashBothEndOnHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ISApplication);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager pager = (ViewPager) launch.findViewById(R.id.launch_viewpager);
        // Three pages is the guide; the later run below sees one.
        assertEquals(3, pager.getAdapter().getCount());

        // The guide waits for the person: no page starts by itself.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // After three seconds of main-looper time nothing has been started, so the guide has no
        // timer.
        assertNull(shadowOf(launch).getNextStartedActivity());

        // Jumps to the last page (index 2 of 3) without animation, then lets the looper finish the
        // change before the drag.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag goes to the pager's parent, not the pager itself; an upward drag of 200 px
        // there must start home.
        dragUp((View) pager.getParent());
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        launch.finish();

        // A later run: the splash alone, and home after 1.5 s.
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        pager = (ViewPager) launch.findViewById(R.id.launch_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // Right after set-up nothing has been started yet; the move to home waits on the looper.
        assertNull(shadowOf(launch).getNextStartedActivity());

        // 1500 ms of looper time must be enough for the splash to start home and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void linkFromOutsideOpensItsRouteThroughHome() {
        // A link with a query string, so the check below shows the query is passed on too.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("etao://ws-collect?from=test"));
        CallUpActivity callUp = Robolectric.buildActivity(CallUpActivity.class, link).setup().get();

        Intent home = shadowOf(callUp).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The whole link, query included, must reach home unchanged in its url extra.
        assertEquals("etao://ws-collect?from=test", home.getStringExtra("url"));
        assertTrue(callUp.isFinishing());
    }

    @Test
    public void callUpWithoutALinkOpensHomeAndCloses() {
        // With no link in the intent, call-up still opens home and closes.
        CallUpActivity callUp = Robolectric.buildActivity(CallUpActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(callUp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(callUp.isFinishing());
    }

    @Test
    public void aSwipeForwardOnTheGuidesLastPageOpensHome() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager pager = (ViewPager) launch.findViewById(R.id.launch_viewpager);
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A leftward drag of 200 px (dx -200, dy 0) on the last page counts as swiping forward.
        drag((View) pager.getParent(), -200, 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    private static void dragUp(View view) {
        // Moves 200 px up, with no sideways motion.
        drag(view, 0, -200);
    }

    /**
     * Sends three events to the view at its centre: down, a move by (dx, dy) 50 ms later, and up
     * at the moved point 100 ms after the down; all of them share the down time. For a 1080x1920
     * view, dragUp goes from (540, 960) to (540, 760). The last argument of obtain is the meta
     * state, which is 0 here.
     */
    private static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
