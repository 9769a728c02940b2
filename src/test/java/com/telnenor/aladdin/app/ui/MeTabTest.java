/*
 * Drives the me tab against the gateway inherited from PointsTests.Screens. Logged in, the tab
 * fills its counts, level and score from the answers. Logged out, every entry but the rules routes
 * to login, and failing loads show a single toast. The share sheet returns a platform, which the
 * tab turns into a record request and a QR code page, and a completed social share asks once for a
 * reward chance. Answers arrive on other threads, so checks poll with PointsTests.settle. Started
 * activities are drained with nextScreen so each assertion reads the intent of the call just
 * before it.
 */
package com.telnenor.aladdin.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.share.SharePlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, sharing the app from it, and the QR code page. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends PointsTests.Screens {
    /**
     * Each call builds a new, fully set-up activity, so earlier loads show up only through the
     * shared managers and the session.
     */
    private static MeActivity meTab() {
        return Robolectric.buildActivity(MeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeActivity.class)).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity started on the application, or null when none is left; the logged-out
     * loop ends on that null.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void meTabShowsTheUserAndEachEntryOpensItsPage() {
        PointsTests.login("alice");
        MeActivity me = meTab();
        // Polls until all four fields show their answered values. The task count is matched with
        // "contains" here and checked in full below.
        assertTrue(PointsTests.settle(() -> "2".equals(text(me, R.id.me_undo_task)) && "V3".equals(text(me, R.id.me_user_level))
                && "4".equals(text(me, R.id.me_favorite)) && text(me, R.id.me_user_task_count).contains("6")));
        assertEquals("alice", text(me, R.id.me_username));
        assertEquals("120", text(me, R.id.me_user_score));
        assertEquals("今日剩余6次机会", text(me, R.id.me_user_task_count));
        assertEquals(View.VISIBLE, me.findViewById(R.id.me_undo_task_image).getVisibility());
        // The answered user info is also kept in SettingsManager, not only shown in the views.
        assertEquals(120, SettingsManager.getUserInfo().jfbNum);
        assertEquals(6, SettingsManager.getUserInfo().remainTaskNum);

        // Drains whatever the tab started while loading, so the next pop belongs to toFavorite.
        nextScreen();
        me.toFavorite(null);
        assertTrue(nextScreen().getStringExtra("web_page_url").contains("&page=shopFavourite"));
        me.toTask(null);
        assertTrue(nextScreen().getStringExtra("web_page_url").contains("#pt=mytask"));
        me.toSettings(null);
        assertEquals(SettingsActivity.class.getName(), nextScreen().getComponent().getClassName());
        me.toShare(null);
        // toShare starts the share sheet for a result, so its intent is on the activity's result
        // queue rather than the application's.
        assertEquals(ShareUIActivity.class.getName(), shadowOf(me).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutMeTabAsksToLogInAndOpensOnlyTheRules() {
        MeActivity me = meTab();
        assertEquals("登录/注册", text(me, R.id.me_username));
        assertEquals("--", text(me, R.id.me_user_score));
        nextScreen();
        me.toFavorite(null);
        me.toShare(null);
        PointsTests.idle();
        // Every intent the two taps started, however many there are, must be a login screen; the
        // loop stops at the first null.
        for (Intent opened = nextScreen(); opened != null; opened = nextScreen()) {
            assertTrue(opened.toString(), opened.getComponent().getClassName().contains("Login"));
        }
        me.toRule(null);
        assertTrue(nextScreen().getStringExtra("web_page_url").startsWith("http://wao.m.taobao.com/main/rule.html?"));
    }

    @Test
    public void failedLoadsShowOneToast() throws Exception {
        // An empty data folder leaves the gateway with nothing to answer, so each load the tab
        // makes fails.
        File empty = Files.createTempDirectory("points-empty").toFile();
        MtopGateway failing = PointsTests.startGateway(empty);
        try {
            PointsTests.login("alice");
            MeActivity me = meTab();
            // Waits for at least five requests and then idles, so all the failures are handled
            // before the toasts are counted; several failures must still give one toast.
            PointsTests.settle(() -> failing.getRequests().size() >= 5);
            PointsTests.idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("--", text(me, R.id.me_favorite));
        } finally {
            // Runs even when an assertion fails: stops the failing gateway and points the client
            // back at the shared one, so later tests are unaffected.
            failing.stop();
            gateway.useForClient();
        }
    }

    @Test
    public void sharingByQrCodeRecordsTheShareAndShowsTheCode() {
        ShareUIActivity sheet = Robolectric.buildActivity(ShareUIActivity.class).setup().get();
        GridView grid = (GridView) sheet.findViewById(R.id.share_gridview);
        // Position 4 of the sheet's grid is the entry the following assertions expect to come back
        // as WEIBO with RESULT_OK.
        grid.performItemClick(null, 4, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals(SharePlatform.WEIBO, shadowOf(sheet).getResultIntent().getSerializableExtra("sharePlatform"));

        PointsTests.login("alice");
        MeActivity me = meTab();
        nextScreen();
        // Hands the tab the result the sheet would return for QRCODE, using request code 100,
        // without running the sheet.
        me.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("sharePlatform", SharePlatform.QRCODE));
        // A one-element array lets the lambda keep the intent it found while polling.
        Intent[] qr = new Intent[1];
        assertTrue(PointsTests.settle(() -> (qr[0] = nextScreen()) != null));
        String record = PointsTests.sent(gateway, "mtop.aladdin.abu.backflow.data.record").get(0);
        assertTrue(record, record.contains("QRCODE") && record.contains("alice"));
        String url = qr[0].getStringExtra("share_url");
        assertTrue(url, url.startsWith("http://share.example/share/app/d/?s=s3cr3t&from=mgbapp-android&ttid="));

        QrcodeActivity code = Robolectric.buildActivity(QrcodeActivity.class, qr[0]).setup().get();
        PointsTests.idle();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) code.findViewById(R.id.qrcode_iv)).getDrawable();
        assertNotNull(image);
        // The generated code bitmap is half the screen width in pixels; for example, a
        // 480-pixel-wide screen gives a 240-pixel bitmap.
        assertEquals(code.getResources().getDisplayMetrics().widthPixels / 2, image.getBitmap().getWidth());
    }

    @Test
    public void aSocialShareEarnsAChanceOnce() {
        PointsTests.login("alice");
        MeActivity me = meTab();
        // Status 200 counts as a completed share and triggers one reward-chance request.
        me.mShareListener.onComplete(SHARE_MEDIA.WEIXIN, 200, null);
        assertTrue(PointsTests.settle(() -> "恭喜您增加了2次任务机会".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, PointsTests.sent(gateway, "mtop.aladdin.abu.user.reward.chance").size());

        // a share that did not go through asks for nothing
        me.mShareListener.onComplete(SHARE_MEDIA.QQ, 40000, null);
        // Idling before recounting gives any request from the status-40000 call time to be sent,
        // so a count still at one means none was.
        PointsTests.idle();
        assertEquals(1, PointsTests.sent(gateway, "mtop.aladdin.abu.user.reward.chance").size());
    }
}
