package com.taobao.sns;

import android.app.Dialog;
import android.os.Looper;

import com.taobao.sns.router.PageRouter;

import org.junit.After;
import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** RebateJobs' gateway stand-in on src/test/resources/gateway/rebate-followup (login follow-ups, foreground dialogs, call-up). */
public class FollowUpJobs extends RebateJobs {

    /** The set-up of the follow-up tests: the gateway for each test, no page left open. */
    public abstract static class Screens {
        @Before
        public void openGateway() throws Exception {
            startGateway();
            PageRouter.getInstance().finishAll();
        }

        @After
        public void closeGateway() {
            stopGateway();
        }
    }

    public static void startGateway() throws Exception {
        startGateway(new File("src/test/resources/gateway/rebate-followup"));
    }

    /** RebateJobs.waitFor with more time (up to about 20 s): a loaded machine answers slowly. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            StringBuilder apis = new StringBuilder();
            for (MtopGateway.Request request : gateway.getRequests()) {
                apis.append(' ').append(request.api);
            }
            fail("timed out; the gateway got" + apis);
        }
    }

    /** The latest dialog of the class shown (the foreground dialogs come in any order), or null. */
    public static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                found = dialog;
            }
        }
        return found;
    }

    /** Lets the requests in flight end. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }
}
