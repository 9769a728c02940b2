package com.telnenor.aladdin.app;

import android.os.Looper;

import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.ResidentNotificationManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.MGBUserInfo;
import com.telnenor.aladdin.app.update.Update;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gateway.MtopGateway;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import static org.robolectric.Shadows.shadowOf;

/** What the points app's tests share: the gateway stand-in on the test data, waiting, signing in. */
public final class PointsTests {
    public static final File DATA = new File("src/test/resources/gateway/points-user");

    private PointsTests() {
    }

    /** The set-up of the tests that drive screens without the gateway: a new process each test. */
    public abstract static class Process {
        @Before
        public void newProcess() throws Exception {
            PointsTests.newProcess();
        }

        @After
        public void forgetAccount() {
            PointsTests.forgetAccount();
        }
    }

    /** The set-up of the tests that drive screens: the gateway on DATA for the class, a new process each test. */
    public abstract static class Screens extends Process {
        protected static MtopGateway gateway;

        @BeforeClass
        public static void startGateway() throws Exception {
            gateway = PointsTests.startGateway(DATA);
        }

        @AfterClass
        public static void stopGateway() {
            gateway.stop();
        }
    }

    public static MtopGateway startGateway(File dataDir) throws Exception {
        MtopGateway gateway = new MtopGateway();
        gateway.start(dataDir);
        gateway.useForClient();
        return gateway;
    }

    /** Runs the main looper (and lets background requests answer) until the condition holds, at most 5 s. */
    public static boolean settle(BooleanSupplier until) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (until.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return until.getAsBoolean();
    }

    /** Runs the main looper for a short while, letting background work post back. */
    public static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The data of each request the gateway got for an API, in order. */
    public static List<String> sent(MtopGateway gateway, String api) {
        List<String> data = new ArrayList<String>();
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                data.add(request.data);
            }
        }
        return data;
    }

    /**
     * Robolectric runs every test in one JVM: singletons that a new process would create afresh
     * (the user's numbers, the update checker, the notification manager with its close receiver) are
     * made afresh here.
     */
    public static void newProcess() throws Exception {
        forgetAccount();
        Field user = SettingsManager.class.getDeclaredField("userInfo");
        user.setAccessible(true);
        user.set(null, new MGBUserInfo());
        Field update = Update.class.getDeclaredField("update");
        update.setAccessible(true);
        update.set(null, null);
        Constructor<ResidentNotificationManager> create = ResidentNotificationManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field notifications = Class.forName(ResidentNotificationManager.class.getName() + "$SingleHolder")
                .getDeclaredField("notificationModule");
        notifications.setAccessible(true);
        notifications.set(null, create.newInstance());
    }

    /** Signs in silently as the screens do (AccountManager.loginAuto) and waits for the broadcast. */
    public static void login(String account) {
        System.setProperty("login.account", account);
        AccountManager.loginAuto();
        settle(AccountManager::isLogin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Leaves no account for the next test (the stand-in logs in whoever the setting names), and no
     * login listener of this test's screens in the account manager.
     */
    public static void forgetAccount() {
        System.clearProperty("login.account");
        AccountManager.getInstance().setLoginFinishedListener(null);
        AccountManager.getInstance().setLogoutFinishedListener(null);
    }
}
