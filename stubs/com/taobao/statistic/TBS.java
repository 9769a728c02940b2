/*
 * Stand-in for the analytics SDK's event API (com.taobao.statistic.TBS). The analytics service is
 * not rebuilt: each event is written to the log (tag "TBS") and sent nowhere.
 */
package com.taobao.statistic;

import android.util.Log;
import android.webkit.WebView;

import java.util.Arrays;

public class TBS {

    private static final String TAG = "TBS";

    public static class Adv {

        public static void ctrlClicked(CT type, String name, String... args) {
            Log.d(TAG, "ctrlClicked " + type + " " + name + " " + Arrays.toString(args));
        }

        public static void ctrlClicked(String page, CT type, String name) {
            Log.d(TAG, "ctrlClicked " + page + " " + type + " " + name);
        }

        public static void ctrlClicked(String page, CT type, String name, String... args) {
            Log.d(TAG, "ctrlClicked " + page + " " + type + " " + name + " " + Arrays.toString(args));
        }

        public static void ctrlClickedOnPage(String page, CT type, String name) {
            Log.d(TAG, "ctrlClickedOnPage " + page + " " + type + " " + name);
        }

        public static void enter(String page) {
            Log.d(TAG, "adv enter " + page);
        }

        public static void enter(String page, String... args) {
            Log.d(TAG, "adv enter " + page + " " + Arrays.toString(args));
        }

        public static void leave(String page) {
            Log.d(TAG, "adv leave " + page);
        }
    }

    public static class Page {

        public static void create(String page) {
            Log.d(TAG, "create " + page);
        }

        public static void enter(String page) {
            Log.d(TAG, "enter " + page);
        }

        public static void leave(String page) {
            Log.d(TAG, "leave " + page);
        }
    }

    public static class Ext {

        public static void commitEvent(int eventId, Object arg1, Object arg2) {
            Log.d(TAG, "event " + eventId + " " + arg1 + " " + arg2);
        }

        public static void commitEvent(String page, int eventId, Object arg1, Object arg2) {
            Log.d(TAG, "event " + page + " " + eventId + " " + arg1 + " " + arg2);
        }
    }

    public static void updateUserAccount(String nick, String userId) {
        Log.d(TAG, "account " + nick + " " + userId);
    }

    /** The page a web view is showing, for the H5 events that follow. */
    public static void setH5Url(String url) {
        Log.d(TAG, "h5 url " + url);
    }

    /** An event a web page sends through the JS bridge. */
    public static void h5UT(String params, WebView webView) {
        Log.d(TAG, "h5 event " + params);
    }

    public static void uninit() {
    }
}
