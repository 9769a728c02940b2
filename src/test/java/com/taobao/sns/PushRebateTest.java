/*
 * Feeds push messages to the app and checks the notifications and broadcasts they cause. push
 * builds an intent for TaobaoIntentBaseService with type, body and id extras, and runs its
 * onHandleIntent synchronously through Robolectric. Messages that come as CMNS broadcasts reach a
 * service only once they carry a body. The gateway serves a temporary folder made for each test,
 * so a test can write the API answers and pictures it needs. The last test uses this to replace
 * the shortcuts in the ongoing notification that ResidentNotificationController builds.
 */
package com.taobao.sns;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.etao.TaobaoIntentBaseService;
import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.ISWebViewActivity;
import com.taobao.sns.app.agoo.PushRedirectActivity;
import com.taobao.sns.app.residentnotification.ResidentNotificationController;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;
import com.taobao.sns.router.PageRouter;
import com.taobao.yunos.CmnsBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import gateway.MtopGateway;

import static com.taobao.sns.SnsCore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (rebate manifest): the push SDK hands each message to the app's push service. */
@RunWith(RobolectricTestRunner.class)
public class PushRebateTest {
    /**
     * A fresh folder for each test. The gateway serves the files written into it, and JUnit
     * deletes it afterwards, so one test's answers never reach another.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final MtopGateway gateway = new MtopGateway();
    /**
     * Robolectric's Application; its shadow records the broadcasts sent and the activities and
     * services started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Starts on an empty folder, so an API answers only after write puts its file there.
        gateway.start(data.getRoot());
        gateway.useForClient();
    }

    @After
    public void stop() {
        gateway.stop();
    }

    private void push(String type, String body) {
        // Each message carries id "1", and the tests read the resulting notification back under id
        // 1.
        Intent intent = new Intent(app, TaobaoIntentBaseService.class).putExtra("type", type).putExtra("body", body).putExtra("id", "1");
        // handleIntent runs the service's onHandleIntent on this thread, so the notification
        // exists as soon as push returns.
        Robolectric.buildIntentService(TaobaoIntentBaseService.class, intent).handleIntent();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensThePage() throws Exception {
        PageRouter.getInstance().finishAll();
        // The page stack is emptied and home is built before the push.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A message whose exts has target webview and a url. The assertions expect title and
        // ticker as the notification's title and text, not mainTitle.
        push("common-push", "{\"mainTitle\":\"x\",\"title\":\"降价啦\",\"ticker\":\"点此查看\",\"exts\":{\"target\":\"webview\",\"url\":\"http://m.etao.com/\"}}");
        Notification notification = shadowOf(notifications()).getNotification(1);
        assertEquals("降价啦", shadowOf(notification).getContentTitle().toString());
        assertEquals("点此查看", shadowOf(notification).getContentText().toString());

        // getSavedIntent reads the intent wrapped in the PendingIntent, so the tap can be played
        // without a notification shade.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushRedirectActivity.class.getName(), tap.getComponent().getClassName());
        // The tap goes through PushRedirectActivity, which must open the web page with the
        // message's url in the url extra.
        PushRedirectActivity redirect = Robolectric.buildActivity(PushRedirectActivity.class, tap).setup().get();
        Intent page = shadowOf(redirect).getNextStartedActivity();
        assertEquals(ISWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.etao.com/", page.getStringExtra("url"));
    }

    @Test
    public void messageCenterPushRaisesTheUnreadBadge() {
        push("common-push", "{\"mainTitle\":\"\",\"title\":\"有新消息\",\"ticker\":\"t\",\"exts\":{\"frm\":{\"id\":\"1\",\"url\":\"etao://ws-message?tab=xtxx\"}}}");
        Intent unread = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("message_unread", unread.getAction());
        assertEquals("etao://ws-message?tab=xtxx", unread.getStringExtra("url"));
        Notification notification = shadowOf(notifications()).getNotification(1);
        // mainTitle is empty, and the title must end with the message-centre suffix.
        assertTrue(shadowOf(notification).getContentTitle().toString().endsWith("消息中心"));

        // other sources and other kinds of message show nothing
        notifications().cancelAll();
        // The broadcast count before the next two pushes; it must not grow.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        push("common-push", "{\"title\":\"x\",\"exts\":{\"frm\":{\"id\":\"2\",\"url\":\"etao://ws-message\"}}}");
        push("other", "{\"title\":\"x\",\"exts\":{\"target\":\"webview\",\"url\":\"http://m.etao.com/\"}}");
        // Neither the second frm message (id 2, no ticker) nor a message of type other adds a
        // notification under id 1.
        assertNull(shadowOf(notifications()).getNotification(1));
        assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void completeCmnsMessageIsShownByThePushService() throws Exception {
        // A CMNS message sent straight to CmnsBroadcastReceiver with an id and type but no body.
        Intent message = new Intent("com.yunos.cmns.MESSAGE").setComponent(new ComponentName(app, CmnsBroadcastReceiver.class))
                .putExtra("id", "m1").putExtra("agooType", "common-push");
        app.sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a body no service is started.
        assertNull(shadowOf(app).getNextStartedService());

        // putExtra adds to the same intent, so the id and type from above are kept and only the
        // body is new.
        app.sendBroadcast(message.putExtra("body", "{\"title\":\"降价啦\",\"ticker\":\"点此查看\",\"exts\":{\"target\":\"webview\",\"url\":\"http://m.etao.com/\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent forwarded = shadowOf(app).getNextStartedService();
        // the service the manifest resolves the intent to shows it
        String service = app.getPackageManager().resolveService(forwarded, 0).serviceInfo.name;
        // The class named by the manifest is loaded and run as an IntentService on the forwarded
        // intent. It must post notification 1 with the message's title.
        Robolectric.buildIntentService(Class.forName(service).asSubclass(IntentService.class), forwarded).handleIntent();
        assertEquals("降价啦", shadowOf(shadowOf(notifications()).getNotification(1)).getContentTitle().toString());
    }

    @Test
    public void residentNotificationOffersShortcutsAndTakesTheServersOnceTheirPicturesAreStored() throws Exception {
        ResidentNotificationController resident = ResidentNotificationController.getInstance();
        // Before any server config the resident notification shows the built-in shortcuts.
        View builtIn = shown(resident);
        assertEquals("超级省", ((TextView) builtIn.findViewById(R.id.text0)).getText().toString());
        assertEquals("我的收藏", ((TextView) builtIn.findViewById(R.id.text3)).getText().toString());
        // Clicking the first layout must open PushRedirectActivity with url searchinput.
        builtIn.findViewById(R.id.layout1).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(PushRedirectActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("searchinput", tap.getStringExtra("url"));

        // The pictures point at the gateway's own base address, so the gateway also serves their
        // downloads.
        String base = gateway.getBaseUrl();
        // The config is a JSON text inside the outer JSON's content string. Each \\\" in the
        // source becomes \" in the text, a quote escaped inside that string.
        String config = "{\\\"fastEntry\\\":[{\\\"img\\\":\\\"" + base + "/sale.png\\\",\\\"url\\\":\\\"etao://nine\\\",\\\"text\\\":\\\"9块9\\\"},"
                + "{\\\"img\\\":\\\"" + base + "/fav.png\\\",\\\"url\\\":\\\"etao://ws-collect\\\",\\\"text\\\":\\\"收藏\\\"}]}";
        write("com.etao.mobile.config.check@1.0.json", "{\"api\":\"com.etao.mobile.config.check\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":"
                + "{\"lastUpdate\":\"3001\",\"templetList\":[{\"key\":\"etao_android_notification\",\"lastModified\":\"3001\",\"intervalTime\":\"0\",\"content\":\"" + config + "\"}]}}");
        // The two picture addresses are answered by files with an empty version part.
        write("sale.png@.json", "png");
        write("fav.png@.json", "png");
        ConfigCenter.getInstance().getConfigResult("etao_android_notification", true, true);
        // Once the fetch finishes, the stored config must hold the new shortcut text.
        waitFor(() -> String.valueOf(ConfigCenter.getInstance().getConfigResult("etao_android_notification")).contains("9块9"));

        // the first show asks for the pictures and keeps the built-in shortcuts
        resident.doShow();
        // The first show still has the built-in text while the pictures download.
        assertEquals("超级省", ((TextView) shown(resident).findViewById(R.id.text0)).getText().toString());
        // Both pictures must be in the disk cache before the second show can use the server's
        // shortcuts.
        waitFor(() -> EtaoDiskLruCache.getInstance().getDataFromDisk(base + "/fav.png", false) != null
                && EtaoDiskLruCache.getInstance().getDataFromDisk(base + "/sale.png", false) != null);
        resident.doShow();
        // the shade reads the stored pictures; the host can't decode them, so they go before the view is drawn here
        new File(EtaoDiskLruCache.getInstance().getDataFromDisk(base + "/sale.png", false).path).delete();
        new File(EtaoDiskLruCache.getInstance().getDataFromDisk(base + "/fav.png", false).path).delete();
        // The view is drawn only now, after the files are gone.
        View view = shown(resident);
        assertEquals("9块9", ((TextView) view.findViewById(R.id.text0)).getText().toString());
        assertEquals("收藏", ((TextView) view.findViewById(R.id.text1)).getText().toString());
        // Two server shortcuts fill the first two slots, and the third slot's layout is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.layout2).getVisibility());
    }

    private void write(String name, String content) throws Exception {
        // Writes the text as UTF-8 into the gateway's folder, replacing any file of that name.
        Files.write(new File(data.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private View shown(ResidentNotificationController resident) {
        // Looks up the resident notification under RESIDENT_NOTIFICATION_NUM through the
        // controller's own notification manager.
        Notification notification = shadowOf(resident.mNotifyManager).getNotification(ResidentNotificationController.RESIDENT_NOTIFICATION_NUM);
        // Inflates the notification's RemoteViews into a real view, so its texts and click
        // handlers can be checked as in the shade.
        return notification.contentView.apply(app, new FrameLayout(app));
    }
}
