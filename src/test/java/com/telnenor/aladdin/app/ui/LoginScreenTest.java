/*
 * Checks that the me tab, while logged out, starts the login screen when the user area is tapped.
 * On that screen, the login button with an empty account field shows a toast and leaves the screen
 * open. With the account filled in, it logs in, finishes the screen, and the already running me
 * tab shows the name. The login path reads the accepted account from the "login.account" system
 * property, so the @After method clears it for later tests.
 */
package com.telnenor.aladdin.app.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.ali.user.mobile.security.ui.R;
import com.telnenor.aladdin.app.manager.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in from the points app through the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Clearing the property after every test keeps one test's account from being logged in
     * silently by a later test in the same JVM.
     */
    @After
    public void forgetAccount() {
        System.clearProperty("login.account");
    }

    @Test
    public void theMeTabLogsInThroughTheLoginScreen() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeActivity.class)).setup().get();
        // set after the screen's start, which logs in the named account silently
        System.setProperty("login.account", "alice");
        // Called directly with a null view, as a click handler would be. Logged out, it starts the
        // login screen, whose intent is then popped from the application's started-activity queue.
        me.toUserPage(null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity_.class.getName(), login.getComponent().getClassName());

        // The login screen is built from the exact intent the me tab started, so whatever extras
        // that intent carries reach it.
        UserLoginActivity_ screen = Robolectric.buildActivity(UserLoginActivity_.class, login).setup().get();
        TextView account = (TextView) screen.findViewById(R.id.userAccountInput);
        screen.findViewById(R.id.loginButton).performClick();
        assertEquals("请输入账户名", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        account.setText("alice");
        screen.findViewById(R.id.loginButton).performClick();
        // Idling the main looper lets the posted login callbacks run before finishing and the
        // login state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(AccountManager.isLogin());
        // This me tab was built before logging in, so the name it shows must come from its
        // handling of the login result, not from its start.
        assertEquals("alice", ((TextView) me.findViewById(com.telnenor.aladdin.app.R.id.me_username)).getText().toString());
    }
}
