/*
 * Drives the settings and privacy pages under Robolectric with the account "tester" signed in
 * before each test, and checks what the rows show and what tapping them does. Each test builds its
 * page with Robolectric, finds rows by title with find and clickRow from RebateJobs, and answers
 * confirmation dialogs through the dialog shown last. Pages starts the gateway for the class and
 * gives a fresh start before each test. JUnit runs the superclass's @Before before signIn, so
 * default answers and an empty request cache are in place before the login. Toasts, cache writes
 * and the login finish later, so several steps wait with UserCentreJobs.await.
 */
package com.taobao.sns.app.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.login4android.Login;
import com.taobao.sns.app.uc.UserCenterActivity;
import com.taobao.sns.app.uc.UserCentreJobs;
import com.taobao.sns.user.UserDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.cache.CacheManagerFactory;
import in.srain.cube.cache.Query;
import in.srain.cube.diskcache.DiskCache;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestCacheManager;

import static com.taobao.sns.RebateJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (rebate manifest), signed in through the sign-in stand-in: its rows, clear cache, update check, log out; privacy. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRebateTest extends UserCentreJobs.Pages {

    @Before
    public void signIn() throws Exception {
        // Returns only once UserDataModel reports a signed-in user, so each test begins signed in
        // as "tester".
        UserCentreJobs.signIn();
    }

    @Test
    public void rowsShowTheAccountAndClearTheCachesAndCheckForAnUpdate() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the rows are
        // laid out and isShown can be true.
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View list = page.findViewById(R.id.setting_view_container);
        // The name comes from the login.account property that signIn sets, and two rows show it.
        assertEquals("tester", rightText(list, "昵称"));
        assertEquals("tester", rightText(list, "购物账号"));
        assertTrue(find(list, "消息设置").isShown());

        // a kept answer leaves the disk
        DiskCache disk = RequestCacheManager.getInstance().getDiskCacheProvider().getDiskCache();
        // The disk write is not immediate, hence the await before the click; without it, the later
        // assertFalse could pass even if clearing did nothing.
        RequestCacheManager.getInstance().setCacheData("kept", "{\"a\":1}");
        UserCentreJobs.await(() -> disk.has("kept"));
        clickRow(list, "清除缓存");
        // The row opens a confirmation dialog, and confirm presses its positive button.
        confirm();
        UserCentreJobs.await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(disk.has("kept"));
        assertTrue(find(page.findViewById(R.id.setting_view_container), "检查更新").isShown());

        // The gateway's record of requests spans the whole class, and the app may already have
        // asked, so the count is taken first and the click must add exactly one.
        int asked = sent("mtop.atlas.getBaseUpdateList").size();
        clickRow(page.findViewById(R.id.setting_view_container), "检查更新");
        UserCentreJobs.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked + 1, sent("mtop.atlas.getBaseUpdateList").size());
    }

    @Test
    public void logOutAfterConfirmingSignsOutAndOpensTheUserCentre() throws Exception {
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The button alone only opens the dialog, as the still-signed-in check before confirm
        // shows.
        page.findViewById(R.id.setting_logout_button).performClick();
        assertTrue(UserDataModel.getInstance().hasSignedIn());
        confirm();
        assertFalse(UserDataModel.getInstance().hasSignedIn());
        // Both the app's user model and the login library's session must end.
        assertFalse(Login.checkSessionValid());
        assertTrue(page.isFinishing());
        // The application shadow records activity starts from any context in the app, so the
        // page's start of the user centre shows up here.
        assertEquals(UserCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keptNotificationSettingsWinOverTheServer() throws Exception {
        // after the login the switches came from the server and were kept
        UserCentreJobs.await(() -> SettingDataModel.getInstance().isNotifyCoupon);
        // Vibrate is changed only on this device, and updateSetting must keep it. The await reads
        // the kept JSON under a key built from the account name until the flag appears, because
        // the write is asynchronous.
        SettingDataModel.getInstance().isNotifyWithVibrate = true;
        SettingDataModel.getInstance().updateSetting();
        UserCentreJobs.await(() -> {
            JsonData kept = new Query<JsonData>(CacheManagerFactory.getDefault())
                    .setCacheKey("user-setting-notification-tester").querySync();
            return kept != null && kept.optBoolean("notify_with_vibrate");
        });

        // a later start reads them from the cache, vibrate (kept only there) too, and does not ask
        int asked = sent("com.etao.wanke.user.message.get.reject").size();
        // Dropping the singleton acts as a new process. initiate must then fill the fields from
        // the kept JSON, and the unchanged request count proves the server was not asked.
        SettingDataModel.sInstance = null;
        SettingDataModel.getInstance().initiate(RuntimeEnvironment.getApplication());
        assertTrue(SettingDataModel.getInstance().isNotifyCoupon);
        assertTrue(SettingDataModel.getInstance().isNotifyWithVibrate);
        assertEquals(asked, sent("com.etao.wanke.user.message.get.reject").size());
    }

    @Test
    public void privacyShowsTheLocationSwitchOff() {
        PrivacySettingActivity page = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        View list = page.findViewById(R.id.setting_privacy_list);
        // find returns the title view, which sits two levels below its row, so the row is its
        // grandparent and the switch is searched only inside it.
        View row = (View) find(list, "允许获取我的位置").getParent().getParent();
        View location = row.findViewById(R.id.setting_item_right_switch);
        // The switch state is read from isSelected: off before the tap, on after it.
        assertFalse(location.isSelected());
        clickRow(list, "允许获取我的位置");
        assertTrue(location.isSelected());
    }

    /**
     * Finds the row by its title (the title's grandparent, as above) and returns the text of its
     * right-hand field.
     */
    private static String rightText(View list, String title) {
        View row = (View) find(list, title).getParent().getParent();
        return ((TextView) row.findViewById(R.id.setting_item_right_text)).getText().toString();
    }

    /**
     * Presses the positive button of the dialog shown last, which is the one the row or button
     * just opened.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.is_views_material_dialog_positive).performClick();
    }
}
