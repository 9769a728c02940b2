/*
 * Screen-test helpers: one starts the gateway on the rebate-jobs data folder through
 * SnsCore.startGateway(File), which first stops any gateway already running. The others find a
 * TextView by its text and click the nearest clickable view at or above it.
 */
package com.taobao.sns;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/** The gateway stand-in with src/test/resources/gateway/rebate-jobs, for the rebate app's screen tests. */
public class RebateJobs extends SnsCore {

    public static void startGateway() throws Exception {
        startGateway(new File("src/test/resources/gateway/rebate-jobs"));
    }

    /** Clicks the row that shows the text. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched label to its parents until one has a click listener, so a row is
        // clicked even when its text sits in an inner view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static View find(View view, String text) {
        // contentEquals compares the whole text, so a label that only contains the text does not
        // match; children are searched depth first, in order, and the first hit wins.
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
