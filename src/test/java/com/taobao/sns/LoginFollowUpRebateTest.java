package com.taobao.sns;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity_;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.sns.app.uc.dao.MineDataModel;
import com.taobao.sns.app.uc.dao.UCConfigCenterModel;
import com.taobao.sns.user.UserDataModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.taobao.sns.FollowUpJobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login through the sign-in stand-in (rebate manifest): the app's start logs the setting's
 * account in silently, then tells the server and fetches the community user; signing out
 * forgets the session; a job that needs login waits for the login screen's outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFollowUpRebateTest {

    /** Before the Application is made, so that its start finds the account. */
    @BeforeClass
    public static void start() throws Exception {
        startGateway();
        System.setProperty("login.account", "tester");
    }

    /** As in a fresh process: signed out, nothing to refresh. */
    @After
    public void signOut() {
        Login.logout();
        shadowOf(Looper.getMainLooper()).idle();
        UCConfigCenterModel.need_refresh = false;
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("login.account");
        stopGateway();
    }

    @Test
    public void loginAtStartTellsTheServerAndFetchesTheUserSignOutForgetsIt() throws Exception {
        waitFor(() -> MineDataModel.getInstance().getWankeUserInfo() != null
                && "tester-wanke".equals(MineDataModel.getInstance().getWankeUserInfo().wankeNick));
        assertTrue(UserDataModel.getInstance().hasSignedIn());
        assertEquals(1, sent("com.etao.wanke.login.init").size());
        JSONObject user = new JSONObject(sent("com.etao.wanke.user.info").get(0));
        assertEquals("tester", user.getString("id"));
        assertEquals("taobao", user.getString("user_type"));

        UCConfigCenterModel.need_refresh = false;
        UserDataModel.getInstance().signOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserDataModel.getInstance().hasSignedIn());
        assertFalse(Login.checkSessionValid());
        assertTrue(UCConfigCenterModel.need_refresh);
    }

    private static UserLoginActivity_ loginScreen() {
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity_.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(UserLoginActivity_.class, login).setup().get();
    }

    @Test
    public void aJobThatNeedsLoginRunsOnlyAfterTheLoginScreenLetsTheAccountIn() throws Exception {
        // the sign-in SDK is set up once per process: point it at this test's Application
        Login.init(RuntimeEnvironment.getApplication(), "ttid", "1.0", LoginEnvType.ONLINE);
        UserDataModel.getInstance().signOut();
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> ran = new ArrayList<>();

        UserDataModel.getInstance().checkLogin(() -> ran.add("job"), () -> ran.add("cancelled"));
        UserLoginActivity_ screen = loginScreen();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancelled]", ran.toString());

        // another account is refused; the job waits on
        UserDataModel.getInstance().checkLogin(() -> ran.add("job"), () -> ran.add("cancelled"));
        screen = loginScreen();
        TextView account = (TextView) screen.findViewById(com.ali.user.mobile.security.ui.R.id.userAccountInput);
        account.setText("someone");
        screen.findViewById(com.ali.user.mobile.security.ui.R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserDataModel.getInstance().hasSignedIn());
        account.setText("tester");
        screen.findViewById(com.ali.user.mobile.security.ui.R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("[cancelled, job]", ran.toString());

        // signed in: a job runs at once
        UserDataModel.getInstance().checkLogin(() -> ran.add("now"));
        assertEquals("[cancelled, job, now]", ran.toString());
    }
}
