/*
 * Drives the splash ad across several app starts in a single test. The test writes the gateway's
 * answers into a temporary folder: a config check answer whose one entry lists an ad dated today,
 * and the launcher icon as the ad picture at the gateway's adv-pic address. The first start runs
 * the guide. The next two starts still open home, while the config entry and then the picture
 * reach the two disk caches. The third start opens the ad screen. Its skip label counts down, and
 * a tap on the picture goes through home to FavActivity.
 */
package com.taobao.sns;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.LaunchActivity;
import com.taobao.sns.app.advertise.AdvertiseActivity;
import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;
import com.taobao.sns.request.rx.disk.SimpleDiskCache;
import com.taobao.sns.router.PageRouter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

import static com.taobao.sns.FollowUpJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash ad (rebate manifest): the config etao_advertise names today's ad; its picture is
 * downloaded into the picture cache on one start and shown on a later one, with a skip countdown;
 * a tap on it opens the ad's address through home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdRebateTest {
    /**
     * A fresh folder per test keeps the answer files written below from reaching other tests.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @After
    public void stop() {
        stopGateway();
    }

    /** One start after the first run: the splash, and the page it opens after 1.5 s. */
    private static Intent splash() {
        // Builds a LaunchActivity and advances the main looper 1.5 s so its delayed start fires.
        // The Intent returned is the next started one, or null when nothing started.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void todaysAdShowsOnceItsPictureIsCachedAndATapOpensItThroughHome() throws Exception {
        PageRouter.getInstance().finishAll();
        // The gateway serves the temporary folder, and its base URL is written into the ad's pic
        // address so the picture download also comes to it.
        gateway = new MtopGateway();
        gateway.start(data.getRoot());
        gateway.useForClient();
        // showTime must equal today's date as yyyyMMdd. The same string is later the key looked up
        // in the picture cache.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // countdown 3 is the number the skip label starts from, and url is the app link the tap
        // later hands to home.
        JSONArray ads = new JSONArray().put(new JSONObject().put("isShow", "1").put("countdown", "3")
                .put("showTime", today)
                .put("pic", gateway.getBaseUrl() + "/adv-pic/1").put("url", "etao://ws-collect"));
        // The ad list goes into content as a JSON string rather than a nested array.
        JSONObject config = new JSONObject().put("key", "etao_advertise").put("lastModified", "3001")
                .put("intervalTime", "0").put("content", ads.toString());
        Files.write(new File(data.getRoot(), "com.etao.mobile.config.check@1.0.json").toPath(),
                new JSONObject().put("api", "com.etao.mobile.config.check").put("v", "1.0")
                        .put("ret", new JSONArray().put("SUCCESS::ok")).put("data", new JSONObject()
                                .put("lastUpdate", "3001").put("templetList", new JSONArray().put(config)))
                        .toString().getBytes(StandardCharsets.UTF_8));
        // The launcher icon's bytes serve as the ad picture, under a file name matching the
        // adv-pic/1 address.
        Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), new File(data.getRoot(), "adv-pic@1.json").toPath());

        Robolectric.buildActivity(LaunchActivity.class).setup().get().finish();   // the first run's guide
        // the config is fetched, then the picture, while home opens
        assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
        // The first start after the guide still goes home, and the wait holds until the advertise
        // entry is in the simple disk cache.
        waitFor(() -> SimpleDiskCache.getInstance().getDataFromDisk("etao_advertise", false, false) != null);
        // The second start also goes home, and the picture then lands in the LRU disk cache under
        // the date key.
        assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
        waitFor(() -> EtaoDiskLruCache.getInstance().getDataFromDisk(today, false) != null);

        // With the entry and the picture both cached, this third start opens the ad screen.
        Intent adv = splash();
        assertEquals(AdvertiseActivity.class.getName(), adv.getComponent().getClassName());
        AdvertiseActivity page = Robolectric.buildActivity(AdvertiseActivity.class, adv).setup().get();
        TextView skip = (TextView) page.findViewById(R.id.adv_next);
        // The label shows the config's countdown of 3, and one second of looper time later it
        // shows 2.
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals("跳过 2", skip.getText().toString());

        page.findViewById(R.id.adv_pic).performClick();
        // The tap hands the ad's url to home in the url extra and finishes the ad screen. Home,
        // built with that intent, then starts FavActivity.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("etao://ws-collect", home.getStringExtra("url"));
        assertTrue(page.isFinishing());
        HomeActivity homePage = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(FavActivity.class.getName(), shadowOf(homePage).getNextStartedActivity().getComponent().getClassName());
    }
}
