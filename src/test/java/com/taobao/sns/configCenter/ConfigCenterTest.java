package com.taobao.sns.configCenter;

import android.app.Application;
import android.os.Looper;

import com.taobao.sns.event.EventCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.taobao.sns.SnsCore.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The config centre: memory, then disk, then the bundled asset; the server's copy; the refresh interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCenterTest {
    private static final String CHECK = "com.etao.mobile.config.check";
    private static final String NINE_TAB = "etao_nine_tab";
    private static final String ASSET = "[{\"name\":\"全部\",\"value\":\"\"}]";
    private static final String SERVER = "[{\"name\":\"女装\",\"value\":\"16\"}]";

    public static class Events {
        final List<String> nineTabs = new ArrayList<>();

        public void onEvent(ConfigEvent event) {
            if (event.configResult.containsKey(NINE_TAB)) {
                nineTabs.add(event.configResult.get(NINE_TAB));
            }
        }
    }

    private final Events events = new Events();

    @After
    public void tearDown() {
        EventCenter.getInstance().unregister(events);
        stopGateway();
    }

    /** A new config centre, as after a restart (the disk stays). */
    private static ConfigCenter restart(Application app) throws Exception {
        Field instance = ConfigCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ConfigCenter center = ConfigCenter.getInstance();
        center.init(app);
        return center;
    }

    /** The keys and tags of the last config check. */
    private static JSONObject lastCheck() throws Exception {
        List<String> checks = sent(CHECK);
        return new JSONObject(new JSONObject(checks.get(checks.size() - 1)).getString("p"));
    }

    @Test
    public void configComesFromMemoryDiskOrAssetAndIsRefreshedEachInterval() throws Exception {
        Application app = start();
        EventCenter.getInstance().register(events);

        // No server answer: the bundled asset serves, and the key is asked for again at the next look-up.
        startGateway("none");
        ConfigCenter center = restart(app);
        assertEquals(ASSET, center.getConfigResult(NINE_TAB));
        waitFor(() -> sent(CHECK).size() == 2);
        settle();
        assertEquals(ASSET, center.getConfigResult(NINE_TAB));

        // The server's copy replaces it in memory and on disk, and is posted; its tag goes with the next check.
        startGateway("config");
        center = restart(app);
        waitFor(() -> events.nineTabs.contains(SERVER));
        assertEquals(SERVER, center.getConfigResult(NINE_TAB));
        settle();

        // After a restart, before any answer, the disk copy serves.
        center = restart(app);
        assertEquals(SERVER, center.getConfigResult(NINE_TAB));
        settle();

        // A fetched key is asked for again after 30 minutes, the switches after 5; the switches come from the asset.
        int checks = sent(CHECK).size();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        center.getConfigResult(NINE_TAB);
        assertFalse(center.getSwitch("rebatedetail_show", true));
        settle();
        assertEquals(checks, sent(CHECK).size());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        center.getConfigResult(NINE_TAB);
        center.getSwitch("rebatedetail_show", true);
        waitFor(() -> sent(CHECK).size() == checks + 1);
        assertTrue(lastCheck().has(ConfigCenter.ETAO_SWTICH) && !lastCheck().has(NINE_TAB));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MINUTES);
        center.getConfigResult(NINE_TAB);
        waitFor(() -> sent(CHECK).size() == checks + 2);
        assertTrue(lastCheck().has(NINE_TAB));
    }
}
