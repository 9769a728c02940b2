/*
 * Tests the update prompt that home shows on start. The gateway serves a temporary folder, into
 * which each test writes an update-check answer and a small file at the download address. Before
 * each test, the update model's static checked flag is cleared by reflection so the check runs
 * again. The first test accepts a normal update and waits for the download request, then runs a
 * forced check and finds only the positive button visible. The second test checks that a forced
 * prompt from home's own start cannot be cancelled.
 */
package com.taobao.sns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.router.PageRouter;
import com.taobao.sns.update.UpdateDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import gateway.MtopGateway;

import static com.taobao.sns.SnsCore.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check the home page makes on its start, and the download of the new version (rebate manifest). */
@RunWith(RobolectricTestRunner.class)
public class UpdateRebateTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final MtopGateway gateway = new MtopGateway();

    @Before
    public void start() throws Exception {
        gateway.start(data.getRoot());
        gateway.useForClient();
        PageRouter.getInstance().finishAll();
        // the app checks once a process; each test stands for a new process
        Field checked = UpdateDataModel.class.getDeclaredField("sHasChecked");
        checked.setAccessible(true);
        // The field is static, hence the null target.
        checked.setBoolean(null, false);
    }

    @After
    public void stop() {
        gateway.stop();
    }

    /** The gateway's answer to the update check: version 2.0 at the gateway's own address. */
    private void answerUpdate(int pri) throws Exception {
        // pri is the only part that varies: the tests pass 0 for a normal prompt and 1 for a
        // forced one. The url points at the gateway so the download is recorded as a request.
        String answer = "{\"api\":\"mtop.atlas.getBaseUpdateList\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::调用成功\"],\"data\":"
                + "{\"hasAvailableUpdate\":true,\"updateInfo\":{\"name\":\"etao\",\"size\":5,\"version\":\"2.0\",\"pri\":" + pri
                + ",\"info\":\"更快更省\",\"url\":\"" + gateway.getBaseUrl() + "/etao-2.0.apk\",\"md5\":\"\"}}}";
        Files.write(new File(data.getRoot(), "mtop.atlas.getBaseUpdateList@1.0.json").toPath(), answer.getBytes(StandardCharsets.UTF_8));
        // The download answer is a file named after the apk path with nothing after the @, and it
        // holds a few bytes.
        Files.write(new File(data.getRoot(), "etao-2.0.apk@.json").toPath(), "apk..".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Returns the data of the first request to the API, an empty string when that request had no
     * data, and null when none came, so a null result means it was not sent.
     */
    private String sent(String api) {
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                return request.data == null ? "" : request.data;
            }
        }
        return null;
    }

    @Test
    public void homeFindsTheNewVersionAndDownloadsIt() throws Exception {
        answerUpdate(0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the end of the message is checked, and it holds the version and the info text from
        // the answer.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("新版本V2.0，立即体验\n\n升级提示：更快更省"));
        String sent = sent("mtop.atlas.getBaseUpdateList");
        // The check's request data carries a version field.
        assertTrue(sent.contains("\"version\""));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A plain download is recorded with its path as the api, so the wait matches on the apk
        // file name.
        waitFor(() -> sent("etao-2.0.apk") != null);

        // a forced update (the settings page checks again) can't be put off
        answerUpdate(1);
        UpdateDataModel.checkUpdate(home, true);
        // The wait ends when a dialog other than the first one appears, which is the prompt for
        // the forced answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // The negative button is GONE, not just disabled, so the only way out is the update.
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void aForcedUpdateCannotBeCancelled() throws Exception {
        answerUpdate(1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Not cancelable means the back key cannot dismiss it either.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }
}
