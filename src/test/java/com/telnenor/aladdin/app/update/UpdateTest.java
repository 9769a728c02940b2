/*
 * These tests cover the update check started from settings. The gateway answers with a new version
 * whose url points at a loopback HTTP server, and that server serves a 500000-byte APK. Before
 * each test the APK bytes are filled, the server is started, and external storage is shown as
 * mounted with free space. checkAndDownload accepts the update dialog and the mobile-data prompt,
 * then polls until the download ends, gathering notification progress values as it goes. The tests
 * then check the saved file, the install intent, chunked delivery and that a file with the wrong
 * MD5 is removed.
 */
package com.telnenor.aladdin.app.update;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;
import com.telnenor.aladdin.app.PointsTests;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import gateway.MtopGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check from settings, the download with its progress notification, and the MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final byte[] APK = new byte[500000];
    private HttpServer files;
    /**
     * Set only by offerUpdate, so a test that fails before offering an update leaves it null; stop
     * checks for that.
     */
    private MtopGateway gateway;
    /**
     * Every settle poll appends the EXTRA_PROGRESS value of every notification it sees, so values
     * repeat. Tests only ask whether a value is present.
     */
    private final List<Integer> progress = new ArrayList<Integer>();
    /** Sends the APK without a length (chunked), as some servers do. */
    private boolean chunked;

    @Before
    public void serveTheApk() throws Exception {
        PointsTests.newProcess();
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31);
        }
        // Port 0 makes the system pick a free loopback port. offerUpdate reads the chosen port
        // back from getAddress.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/mgb.apk", exchange -> {
            // With the JDK server a length of 0 sends the body chunked with no Content-Length.
            // Otherwise the header gives the exact size, which is APK.length.
            exchange.sendResponseHeaders(200, chunked ? 0 : APK.length);
            OutputStream out = exchange.getResponseBody();
            out.write(APK);
            out.close();
        });
        files.start();
        // External storage must read as mounted, and its directory must exist, before the download
        // can write mgb.apk there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // Registers 1000 total, free and available blocks for both the external storage and the
        // data directory, so a space query on either of them gets non-zero numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
    }

    @After
    public void stop() {
        PointsTests.forgetAccount();
        files.stop(0);
        if (gateway != null) {
            gateway.stop();
        }
    }

    /** Answers the update check with a new version at the file server, whose MD5 is md5. */
    private void offerUpdate(String md5) throws Exception {
        // A fresh temporary directory holds one answer file, whose name pairs the api with the
        // version given in the answer's api and v fields.
        File data = Files.createTempDirectory("points-update").toFile();
        String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/mgb.apk";
        // The answer reports success and an available update. The size is a string equal to
        // APK.length, and the md5 is whatever the caller passes.
        Files.write(new File(data, "mtop.atlas.getBaseUpdateList@1.0.json").toPath(), ("{\"api\":\"mtop.atlas.getBaseUpdateList\",\"v\":\"1.0\","
                + "\"ret\":[\"SUCCESS::ok\"],\"data\":{\"hasAvailableUpdate\":true,\"updateInfo\":{\"name\":\"mgb\",\"version\":\"2.0.0\","
                + "\"info\":\"新版本\",\"url\":\"" + url + "\",\"size\":\"" + APK.length + "\",\"md5\":\"" + md5 + "\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        gateway = PointsTests.startGateway(data);
    }

    private static String md5() throws Exception {
        // Signum 1 keeps the digest positive. %032x pads with zeros to 32 hex digits, because
        // BigInteger drops leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));
    }

    /** From settings: check, accept the dialog, accept the mobile-data prompt; then wait for the download. */
    private SettingsActivity checkAndDownload() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The check is called the way the layout's click handler would call it. Null stands for
        // the tapped view.
        settings.toCheckUpdate(null);
        assertTrue(PointsTests.settle(() -> ShadowDialog.getLatestDialog() != null));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The update dialog's left button accepts the update. The mobile-data prompt then becomes
        // the latest dialog, and its right button goes on with the download.
        tips.findViewById(R.id.update_left_button).performClick();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        mobileData.findViewById(R.id.common_alert_right_button).performClick();
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polling ends once a dialog other than the mobile-data prompt is the latest, such as the
        // download-success dialog, or once more than one toast has been shown. The result is not
        // asserted here, so each test checks its own outcome.
        PointsTests.settle(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                progress.add(n.extras.getInt(Notification.EXTRA_PROGRESS));
            }
            return ShadowDialog.getLatestDialog() != mobileData || ShadowToast.shownToastCount() > 1;
        });
        return settings;
    }

    @Test
    public void newVersionDownloadsWithProgressAndOffersToInstall() throws Exception {
        offerUpdate(md5());
        SettingsActivity settings = checkAndDownload();
        // The file is saved as mgb.apk in the external storage root. Its full length shows the
        // whole body arrived.
        File apk = new File(Environment.getExternalStorageDirectory(), "mgb.apk");
        assertTrue(apk.exists());
        assertEquals(APK.length, apk.length());
        assertTrue(progress.toString(), progress.contains(100));

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.dialog_message_download_success),
                ((android.widget.TextView) done.findViewById(R.id.common_alert_message)).getText().toString());
        // The success dialog's right button starts a VIEW intent with the package-archive MIME
        // type, which is the platform's install request.
        done.findViewById(R.id.common_alert_right_button).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadWithoutALengthIsKept() throws Exception {
        // With no length sent, the file must still end up at the full 500000 bytes.
        chunked = true;
        offerUpdate(md5());
        checkAndDownload();
        assertEquals(APK.length, new File(Environment.getExternalStorageDirectory(), "mgb.apk").length());
    }

    @Test
    public void downloadWithTheWrongMd5IsThrownAway() throws Exception {
        // A well-formed 32-digit value that does not match the served bytes must end with the
        // error toast and no file left behind.
        offerUpdate("0123456789abcdef0123456789abcdef");
        SettingsActivity settings = checkAndDownload();
        assertTrue(PointsTests.settle(() -> settings.getString(R.string.notice_errorupdate).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mgb.apk").exists());
    }
}
