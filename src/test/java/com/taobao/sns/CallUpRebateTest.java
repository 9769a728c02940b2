package com.taobao.sns;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.taobao.etao.app.base.R;
import com.taobao.etao.app.home.HomeActivity;
import com.taobao.sns.activity.CallUpActivity;
import com.taobao.sns.app.favgoods.FavActivity;
import com.taobao.sns.app.home.view.SignPriDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.taobao.sns.FollowUpJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay-sign return through CallUpActivity (rebate manifest): etao://alipaysign is not routed;
 * the app sends its query to the server and shows the answer on the page below, or on home.
 */
@RunWith(RobolectricTestRunner.class)
public class CallUpRebateTest extends FollowUpJobs.Screens {
    /**
     * The query is_success=T&sign_type=RSA is passed on to the server unchanged, as
     * signmentResult.
     */
    private static final Intent SIGN_RETURN = new Intent(Intent.ACTION_VIEW,
            Uri.parse("etao://alipaysign?is_success=T&sign_type=RSA"));

    /** The app's background requests wait for this, so that their answers come after the page changes. */
    private final TestScheduler io = new TestScheduler();

    @Before
    public void start() {
        // The hook ignores the scheduler it is given and returns io for every IO request.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
    }

    /** Lets the requests that waited go, and the later ones at once. */
    private void release() {
        // The hook is cleared first, so work scheduled from now on runs on the normal IO
        // scheduler, and only then does triggerActions run what was already queued.
        RxJavaHooks.setOnIOScheduler(null);
        io.triggerActions();
    }

    @After
    public void stop() {
        // Harmless after a test has already released: the hook is cleared again and the
        // scheduler's queue is empty.
        release();
    }

    private static Dialog signDialog() {
        return shown(SignPriDialog.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void signReturnFromOutsideShowsTheServersVerdictOnHome() throws Exception {
        CallUpActivity callUp = Robolectric.buildActivity(CallUpActivity.class, SIGN_RETURN).setup().get();
        // When it opens with no page under it, CallUpActivity starts HomeActivity.
        Intent next = shadowOf(callUp).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The queued request is released only once home is set up, so its answer arrives on home.
        release();
        waitFor(() -> signDialog() != null);
        assertTrue(sent("mtop.rebate.user.judgeSignment").get(0).contains("\"signmentResult\":\"is_success=T&sign_type=RSA\""));
        Dialog dialog = signDialog();
        assertEquals("签约成功", text(dialog, R.id.dialog_privilege_title_text));
        assertEquals("返利将直接打到您的账户", text(dialog, R.id.dialog_privilege_content_text));
        assertEquals("知道了", text(dialog, R.id.dialog_butten_first));
        assertEquals("去看看", text(dialog, R.id.dialog_butten_second));

        // The second button closes the dialog and opens FavActivity.
        dialog.findViewById(R.id.dialog_butten_second).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(FavActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signReturnOverAPageClosesAndTheVerdictShowsOnThatPage() throws Exception {
        // Home is set up and then paused, so it lies under the call-up page.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();
        ActivityController<CallUpActivity> callUp = Robolectric.buildActivity(CallUpActivity.class, SIGN_RETURN).setup();
        // Over another page, CallUpActivity finishes without starting any page.
        assertTrue(callUp.get().isFinishing());
        assertNull(shadowOf(callUp.get()).getNextStartedActivity());
        callUp.pause().stop().destroy();
        // Home is resumed before release, so the verdict arrives while home is in front.
        home.resume();
        release();
        waitFor(() -> signDialog() != null);
        // "close": the first button only closes
        signDialog().findViewById(R.id.dialog_butten_first).performClick();
        assertFalse(signDialog().isShowing());
    }
}
