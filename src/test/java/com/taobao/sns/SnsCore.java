package com.taobao.sns;

import android.app.Application;
import android.os.Looper;

import com.taobao.prometheus.MTopProvider;

import org.robolectric.RuntimeEnvironment;

import gateway.MtopGateway;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the rebate app's core layers as its Application does, and the gateway stand-in for them. */
public class SnsCore {

    public static MtopGateway gateway;

    /** AppCoreInit (request proxy, config data, preferences, disk caches) and the mtop client. */
    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AppCoreInit.init(app);
        MTopProvider.getInstance().init(app);
        return app;
    }

    /** Answers from src/test/resources/gateway/sns-core/FOLDER (a missing folder answers no API). */
    public static void startGateway(String folder) throws Exception {
        startGateway(new File("src/test/resources/gateway/sns-core/" + folder));
    }

    public static void startGateway(File dataDir) throws Exception {
        stopGateway();
        gateway = new MtopGateway();
        gateway.start(dataDir);
        gateway.useForClient();
    }

    public static void stopGateway() {
        if (gateway != null) {
            gateway.stop();
            gateway = null;
        }
    }

    /** The data of each request of the API the gateway got. */
    public static List<String> sent(String api) {
        List<String> data = new ArrayList<>();
        for (MtopGateway.Request request : gateway.getRequests()) {
            if (request.api.equals(api)) {
                data.add(request.data);
            }
        }
        return data;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; the gateway got: " + (gateway == null ? "-" : gateway.getRequests().size() + " requests"));
    }

    /** Lets the requests in flight end. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
