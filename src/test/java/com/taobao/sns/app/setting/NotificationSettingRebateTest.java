/*
 * Checks that notification switches are read from the server after login and sent back when the
 * page is left. Before the test, it starts the gateway, sets the login.account property and logs
 * in. After the test, it clears the property and stops the gateway. The test waits for the coupon
 * flag, opens the page, turns on the system switch, presses back and inspects the saved category
 * map.
 */
package com.taobao.sns.app.setting;

import android.view.View;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notification settings (rebate manifest), signed in through the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingRebateTest {

    @Before
    public void start() throws Exception {
        startGateway();
        System.setProperty("login.account", "tester");
        Login.login(false);
    }

    @After
    public void stop() {
        System.clearProperty("login.account");
        stopGateway();
    }

    @Test
    public void notificationSwitchesComeFromTheServerAndGoBackOnLeaving() throws Exception {
        // after the login the app reads the switches from the server
        waitFor(() -> SettingDataModel.getInstance().isNotifyCoupon);
        NotificationSettingActivity page = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        View root = page.findViewById(R.id.setting_notification_list);
        // the coupon switch is on as the server keeps it; the system one is turned on here
        View coupon = (View) find(root, page.getString(R.string.is_notification_rebate_msg)).getParent().getParent();
        assertTrue(coupon.findViewById(R.id.setting_item_right_switch).isSelected());
        clickRow(root, page.getString(R.string.is_notification_sys));
        page.onBackPressed();
        // Leaving the page sends the settings; the test waits for exactly one such request.
        waitFor(() -> sent("com.etao.wanke.user.message.set.reject").size() == 1);
        JSONObject map = new JSONObject(new JSONObject(sent("com.etao.wanke.user.message.set.reject").get(0)).getString("category_map"));
        // In category_map, 1 marks a switch on: coupon stays on as loaded, the other category
        // stays off, and the system one is on from the click.
        assertEquals(1, map.getInt("yhtx"));
        assertEquals(0, map.getInt("sqhd"));
        assertEquals(1, map.getInt("xtxx"));
    }
}
