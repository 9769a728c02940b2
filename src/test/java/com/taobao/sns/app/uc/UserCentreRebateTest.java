/*
 * Opens the user centre under Robolectric and checks what it renders from the private-info answer,
 * both signed in and signed out. To sign in, a test sets login.account, calls Login.login and
 * waits for UserDataModel to report it. It then waits for text that appears only after the answer
 * is rendered, and only then reads fields. A test that needs another answer writes it with
 * UserCentreJobs.answer before it builds the page, and the fresh start before each test restores
 * the defaults, so one answer never leaks into the next test. UserCentreJobs.last reads back the
 * recorded request body to check the valid parameter.
 */
package com.taobao.sns.app.uc;

import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.sns.user.UserDataModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user centre (rebate manifest): its rows come from the config "etao_mine_setting_android", the
 * profile, rebate orders and row counters from com.etao.wanke.user.private.info.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreRebateTest extends UserCentreJobs.Pages {

    @Test
    public void signedInShowsProfileRebateOrdersAndRowsWithTheirCounters() throws Exception {
        // The property names the account the login uses. Only Pages' @AfterClass clears it, so it
        // stays set for later tests in this class.
        System.setProperty("login.account", "tester");
        Login.login(false);
        UserCentreJobs.await(() -> UserDataModel.getInstance().hasSignedIn());
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Waits until "120积分" is on screen, a sign the answer has been rendered, before reading
        // the other fields.
        UserCentreJobs.await(() -> find(root, "120积分") != null);

        assertTrue(page.findViewById(R.id.user_center_view_login).isShown());
        assertEquals("tester", ((TextView) page.findViewById(R.id.user_center_user_name)).getText().toString());
        assertEquals("累计返利12.5元", ((TextView) page.findViewById(R.id.user_center_user_name_des)).getText().toString());
        assertEquals("返利订单", ((TextView) page.findViewById(R.id.user_center_view_rebate_order_container_title)).getText().toString());
        assertEquals("全部订单(3)", ((TextView) page.findViewById(R.id.user_center_view_rebate_order_container_count)).getText().toString());
        // The badge on the future entry shows that entry's count.
        TextView future = (TextView) page.findViewById(R.id.user_center_rebate_orders_item_notify);
        assertTrue(future.isShown());
        assertEquals("2", future.getText().toString());
        assertTrue(find(root, "我的收藏").isShown());
        // A signed-in request carries no valid key at all. Signed out, the request sends "0", as
        // the last test checks.
        assertFalse(new JSONObject(UserCentreJobs.last("com.etao.wanke.user.private.info")).has("valid"));

        // a row opens its address, the settings button the settings page
        clickRow(root, "帮助中心");
        assertEquals("etao://webview?url=http%3A%2F%2Fm.etao.com%2Fhelp",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
        // The settings button starts the settings page by class name, read from the next started
        // activity.
        page.findViewById(R.id.user_center_view_go_to_setting).performClick();
        assertEquals("com.taobao.sns.app.setting.SettingActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachRebateOrderEntryShowsItsOwnCount() throws Exception {
        // The answer is written before login and page build, because the page asks as it is
        // created. Its entries (future 2, done 5) have different counts, so each badge can be told
        // apart.
        UserCentreJobs.answer("com.etao.wanke.user.private.info@3.4",
                "{\"api\":\"com.etao.wanke.user.private.info\",\"v\":\"3.4\",\"ret\":[\"SUCCESS::ok\"],\"data\":{\"user_info\":{\"taobao_user_nick\":\"tester\"},"
                        + "\"rebate_nav\":{\"total\":\"7\",\"desc\":\"全部订单(7)\",\"items\":[{\"enkey\":\"future\",\"num\":2},{\"enkey\":\"done\",\"num\":5}]}}}");
        System.setProperty("login.account", "tester");
        Login.login(false);
        UserCentreJobs.await(() -> UserDataModel.getInstance().hasSignedIn());
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        // Both the total text and the done entry must be present, because the entries are filled
        // only after the answer arrives.
        UserCentreJobs.await(() -> find(root, "全部订单(7)") != null && find(root, "已到账") != null);
        // The badge is looked up inside the done entry's row, the title's grandparent, so it
        // cannot match the future entry's badge of 2.
        View done = (View) find(root, "已到账").getParent().getParent();
        assertEquals("5", ((TextView) done.findViewById(R.id.user_center_rebate_orders_item_notify)).getText().toString());
    }

    @Test
    public void signedOutAsksWithValid0AndShowsTheLoginRow() throws Exception {
        // the server knows no user when signed out
        UserCentreJobs.answer("com.etao.wanke.user.private.info@3.4",
                "{\"api\":\"com.etao.wanke.user.private.info\",\"v\":\"3.4\",\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        // Signs out in the app's model directly, without going through the login library.
        UserDataModel.getInstance().signOut();
        // The count is taken before the build, so the wait below ends only on a request from this
        // page and not one from an earlier test.
        int asked = sent("com.etao.wanke.user.private.info").size();
        UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        UserCentreJobs.await(() -> sent("com.etao.wanke.user.private.info").size() > asked
                && find(page.getWindow().getDecorView(), "帮助中心") != null);
        // The parameter is sent as the string "0", so getString is compared with "0".
        assertEquals("0", new JSONObject(UserCentreJobs.last("com.etao.wanke.user.private.info")).getString("valid"));
        assertTrue(page.findViewById(R.id.user_center_view_un_login).isShown());
    }
}
