/*
 * Tests the app's background work: the start-up requests, the login follow-up, the resident
 * notification, the home-screen widget and the boot receiver. Through Screens, the class shares
 * one gateway on PointsTests.DATA, and each test begins with a new process and ends with the
 * account forgotten. Background results are awaited with PointsTests.settle or idle, and then read
 * from the managers, the notification shadow, the widget shadow and the requests the gateway
 * recorded.
 */
package com.telnenor.aladdin.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.telnenor.aladdin.app.framework.cache.TimeStampUtil;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What runs beside the screens: start-up requests, login follow-ups, the notification, the widget, the boot receiver. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends PointsTests.Screens {
    /**
     * Both the name the start-up config request sends and the key under which the config is stored
     * in the database.
     */
    private static final String CONFIG = "/rgn/baobao/mgbapp-config-v15.php";
    private Context app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void startRefreshesTheRemoteConfigAndTheServerTime() {
        // Waits until the config is stored with datestr "7", the value the test data answers with.
        assertTrue(PointsTests.settle(() -> {
            ConfigCenter stored = ConfigCenterDBHelper.getInstance(app).getConfig(CONFIG);
            return stored != null && "7".equals(stored.getDatestr());
        }));
        assertTrue(PointsTests.sent(gateway, "mtop.aladdin.abu.config.filename").get(0).contains(CONFIG));
        // the item for another app key is passed over for the one that names none
        assertEquals("服务器公告", TmsConfigManager.getNotificationAnnouncementTmsConfigData(Const.getOnlineAppKey()).getContent());

        assertTrue(PointsTests.settle(() -> !PointsTests.sent(gateway, "mtop.common.getTimestamp").isEmpty()));
        // This settle result is not asserted; the next line checks the time, which must be within
        // 60 s of 1700000000000 ms.
        PointsTests.settle(() -> Math.abs(TimeStampUtil.getInstance().getCurrentTime() - 1700000000000L) < 60000);
        assertTrue(Math.abs(TimeStampUtil.getInstance().getCurrentTime() - 1700000000000L) < 60000);
    }

    @Test
    public void loginRefreshesTheUserAndLogoutForgetsIt() {
        PointsTests.login("alice");
        // Both numbers come from the gateway after login, so the test waits for them together.
        assertTrue(PointsTests.settle(() -> SettingsManager.getUserInfo().jfbNum == 120 && SettingsManager.getUserInfo().remainTaskNum == 6));
        assertEquals(3, SettingsManager.getUserInfo().level);
        assertEquals("alice", AccountManager.getUserInfo().getUserNickName());

        AccountManager.logout();
        // Lets the logout's posted work run before the cleared user is checked.
        PointsTests.idle();
        assertFalse(AccountManager.isLogin());
        assertEquals(0, SettingsManager.getUserInfo().jfbNum);
        assertNull(AccountManager.getUserInfo().getUserId());
    }

    @Test
    public void residentNotificationShowsTheUserAndClosesForGood() {
        ResidentNotificationManager.update();
        // The resident notification is read under id 0.
        Notification loggedOut = notifications().getNotification(0);
        assertEquals(R.layout.notify_remoteview_not_login, loggedOut.contentView.getLayoutId());
        // Applying the remote views inflates them, so their texts can be read like ordinary views.
        View view = loggedOut.contentView.apply(app, null);
        // the line under the nick is the remote config's notification announcement
        assertEquals(TmsConfigManager.getNotificationAnnouncementTmsConfigData(Const.getOnlineAppKey()).getContent(),
                text(view, R.id.notify_announce));

        PointsTests.login("bob");
        // The numbers are set directly; update() renders them, and the score line ends with ":88
        // 剩余机会:3".
        SettingsManager.getUserInfo().jfbNum = 88;
        SettingsManager.getUserInfo().remainTaskNum = 3;
        ResidentNotificationManager.update();
        view = notifications().getNotification(0).contentView.apply(app, null);
        assertEquals("bob", text(view, R.id.level_text));
        assertTrue(text(view, R.id.notify_score).endsWith(":88  剩余机会:3"));
        // The notification carries the ongoing flag.
        assertTrue((notifications().getNotification(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // After the close broadcast, the notification is gone, and a later update() does not bring
        // it back.
        app.sendBroadcast(new Intent(ResidentNotificationManager.INTENT_ACTION_REMOTEVIEWS_CLOSE));
        PointsTests.idle();
        assertNull(notifications().getNotification(0));
        ResidentNotificationManager.update();
        assertNull(notifications().getNotification(0));
    }

    @Test
    public void widgetShowsPointsAfterLogin() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Before any login, the new widget shows "未登录" and "去做任务".
        int id = widgets.createWidget(MGBWidgetProvider.class, R.layout.mgb_widget);
        assertEquals("未登录", text(widgets.getViewFor(id), R.id.jifenbao));
        assertEquals("去做任务", text(widgets.getViewFor(id), R.id.lasttask));

        PointsTests.login("alice");
        // After login the widget shows 120 and 6, the same points and tasks the login test reads
        // from SettingsManager.
        assertTrue(PointsTests.settle(() -> "120".equals(text(widgets.getViewFor(id), R.id.jifenbao_num))
                && "6".equals(text(widgets.getViewFor(id), R.id.lasttask_num))));
    }

    @Test
    public void bootShowsTheNotificationAndANetworkLogsIn() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(notifications().getNotification(0) != null);

        // The login.account property names the account that logs in; the connectivity broadcast is
        // what starts the login.
        System.setProperty("login.account", "carol");
        new BootReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PointsTests.idle();
        assertTrue(AccountManager.isLogin());
    }

    @Test
    public void withTheNotificationSwitchOffBootDoesNothing() {
        // With the notify switch off, boot posts no notification and the connectivity broadcast
        // logs no one in.
        SettingsManager.getNotifyConfig().setShowNotify(false);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        System.setProperty("login.account", "carol");
        new BootReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(notifications().getNotification(0));
        assertFalse(AccountManager.isLogin());
    }
}
