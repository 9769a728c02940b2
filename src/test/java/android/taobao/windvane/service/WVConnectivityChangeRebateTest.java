/*
 * Checks that the web view SDK's connectivity receiver raises event 4001 only when Wi-Fi comes up,
 * by driving the connectivity broadcast under Robolectric and recording event ids through a
 * listener on the shared event service. The wifi helper sets the shadow ConnectivityManager's
 * Wi-Fi info, sends the connectivity broadcast and idles the main looper, so the receiver has run
 * before each assert. The listener is removed in finally because the service instance outlives
 * this test.
 */
package android.taobao.windvane.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web view SDK's connectivity receiver in the rebate app's manifest: Wi-Fi up raises event 4001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WVConnectivityChangeRebateTest {

    private static void wifi(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state follows the plain state: CONNECTED maps to CONNECTED, and every other
        // state maps to DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only delivered when the main looper runs, so idling here fills the
        // events list before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyWifiComingUpRaisesTheEvent() {
        final List<Integer> events = new ArrayList<Integer>();
        WVEventListener listener = new WVEventListener() {
            @Override
            public WVEventResult onEvent(int id, WVEventContext context, Object... params) {
                events.add(id);
                return null;
            }
        };
        WVEventService.getInstance().addEventListener(listener);
        try {
            wifi(NetworkInfo.State.DISCONNECTED);
            // A Wi-Fi drop must raise nothing.
            assertEquals(0, events.size());
            wifi(NetworkInfo.State.CONNECTED);
            assertEquals(1, events.size());
            assertEquals(4001, (int) events.get(0));
        } finally {
            WVEventService.getInstance().removeEventListener(listener);
        }
    }
}
