/*
 * Stand-in for the share-password SDK's record of what this device shared
 * (com.taobao.taopassword.utils.TaoPasswordUtils): passwords and URLs kept in the preferences file
 * "taopassword_history". Nothing writes it here (the generator stand-in keeps no record), so a
 * password is never the user's own.
 */
package com.taobao.taopassword.utils;

import android.content.Context;

public class TaoPasswordUtils {

    private static final String PREFS = "taopassword_history";

    public static boolean isValidCache(Context context, String password) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(password);
    }

    public static boolean isHistory(Context context, String url) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(url);
    }
}
