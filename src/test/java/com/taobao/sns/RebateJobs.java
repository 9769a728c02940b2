package com.taobao.sns;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gateway.MtopGateway;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The gateway stand-in with src/test/resources/gateway/rebate-jobs, for the rebate app's screen tests. */
public class RebateJobs {
    public static MtopGateway gateway;

    public static void startGateway() throws Exception {
        stopGateway();
        gateway = new MtopGateway();
        gateway.start(new File("src/test/resources/gateway/rebate-jobs"));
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
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out; the gateway got " + gateway.getRequests().size() + " requests");
        }
    }

    /** Clicks the row that shows the text. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
