package com.telnenor.aladdin.app.ui;

import android.os.Looper;

import com.taobao.login4android.Login;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the task-tab tests share: the gateway stand-in on a data folder of gateway/task, a session, waiting. */
class TaskScreens {
    static MtopGateway gateway;

    static void startGateway(String folder) throws Exception {
        stopGateway();
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/task/" + folder));
        gateway.useForClient();
    }

    static void stopGateway() {
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
    }

    /** Opens a session through the sign-in stand-in (or closes it). */
    static void login(boolean in) {
        if (in) {
            System.setProperty("login.account", "tester");
            Login.login(false);
            System.clearProperty("login.account");
        } else {
            Login.logout();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of each request the gateway got for this API. */
    static List<String> sent(String api) {
        List<String> data = new ArrayList<>();
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                data.add(request.data);
            }
        }
        return data;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads); a condition that throws NullPointerException does not hold yet. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                if (condition.call()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // e.g. the list has no adapter before its first answer
            }
            Thread.sleep(20);
        }
        StringBuilder got = new StringBuilder("timed out; the gateway got:");
        for (MtopGateway.Request request : gateway.getRequests()) {
            got.append('\n').append(request.api).append(' ').append(request.data);
        }
        fail(got.toString());
    }
}
