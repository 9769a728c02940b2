/*
 * Exercises the settings screen: the version and logout labels, and subscription switches that
 * follow the server's answers. It also covers local switches saved to shared preferences, clearing
 * the cache directory, a failed update check, and logging out. A switch's state is read through
 * the drawable id its tag holds, not through its image. Subscription checks log in first. The
 * local-switch test runs logged out and so also checks that a subscription switch sends nothing
 * then.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen: its switches, subscriptions, cache, version, update check and log in/out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends PointsTests.Screens {
    /**
     * The tag is an Object, so it is compared by equals with a boxed id; a null or different tag
     * reads as off.
     */
    private static boolean on(SettingsActivity settings, int id) {
        return Integer.valueOf(R.drawable.ic_switch_on).equals(settings.findViewById(id).getTag());
    }

    @Test
    public void settingsShowSubscriptionsAndSwitchThem() {
        PointsTests.login("alice");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) settings.findViewById(R.id.me_app_version)).getText().toString());
        assertEquals("退出登录", ((Button) settings.findViewById(R.id.me_logout)).getText().toString());
        // The high-task switch turns on only once the subscriptions are answered, so this polls
        // rather than reading once.
        assertTrue(PointsTests.settle(() -> on(settings, R.id.wode_switch_highttask)));
        assertFalse(on(settings, R.id.wode_switch_multitask));

        // subscribing is confirmed by the server; a refused unsubscription keeps the switch on
        settings.toSwitchNotify(settings.findViewById(R.id.wode_switch_multitask));
        // The switch turns on only after the server confirms the subscription, hence the poll.
        assertTrue(PointsTests.settle(() -> on(settings, R.id.wode_switch_multitask)));
        // The subscribe request for the multi-task switch carries msgType 1 in its data.
        assertTrue(PointsTests.sent(gateway, "mtop.aladdin.abu.msg.subscribe").get(0).contains("\"msgType\":1"));
        settings.toSwitchNotify(settings.findViewById(R.id.wode_switch_highttask));
        // Waits until the unsubscribe request has gone out, then idles so the refusal is handled
        // before the switch and toast are checked.
        assertTrue(PointsTests.settle(() -> !PointsTests.sent(gateway, "mtop.aladdin.abu.msg.unSubscribe").isEmpty()));
        PointsTests.idle();
        assertTrue(on(settings, R.id.wode_switch_highttask));
        assertEquals(settings.getString(R.string.setting_subscribed_failed), ShadowToast.getTextOfLatestToast());

        // Logging out also relabels the button from the logout text to the login text.
        settings.toLogOutOrIn(null);
        PointsTests.idle();
        assertFalse(AccountManager.isLogin());
        assertEquals("登录", ((Button) settings.findViewById(R.id.me_logout)).getText().toString());
    }

    @Test
    public void localSwitchesAreStoredAndCacheIsCleared() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        ImageView image = (ImageView) settings.findViewById(R.id.wode_switchimage);
        ImageView notify = (ImageView) settings.findViewById(R.id.wode_switchnotify);
        // The starting state is read rather than assumed, so the test holds whichever default the
        // preferences give.
        boolean imageWas = on(settings, R.id.wode_switchimage);
        settings.toSwitchNotify(image);
        // The stored value is read with the old state as its default, so a key that was never
        // written fails the check.
        assertEquals(!imageWas, app.getSharedPreferences("imageConfigSpace", Context.MODE_PRIVATE).getBoolean("imageConfigKey", imageWas));
        boolean notifyWas = on(settings, R.id.wode_switchnotify);
        settings.toSwitchNotify(notify);
        assertEquals(!notifyWas, on(settings, R.id.wode_switchnotify));
        assertEquals(!notifyWas, app.getSharedPreferences("notifyConfigSpace", 0).getBoolean("notifyConfigKey", notifyWas));

        // logged out, a subscription switch asks to log in and sends nothing
        int sent = gateway.getRequests().size();
        // Compares the gateway's request count before and after the tap, so any request sent while
        // logged out would show.
        settings.toSwitchNotify(settings.findViewById(R.id.wode_switch_highttask));
        PointsTests.idle();
        assertEquals(sent, gateway.getRequests().size());

        // Creates an empty file in the app's cache directory; toClearCache must delete it.
        File cached = new File(app.getCacheDir(), "page.html");
        new FileOutputStream(cached).close();
        settings.toClearCache(null);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedUpdateCheckIsReported() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Here the check fails and reports with the error toast. Only one update request goes out,
        // so the failure is not retried.
        settings.toCheckUpdate(null);
        assertTrue(PointsTests.settle(() -> settings.getString(R.string.notice_errorupdate).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, PointsTests.sent(gateway, "mtop.atlas.getBaseUpdateList").size());
    }
}
