/*
 * Shows a toast on the given context from a thread with a Looper, normally the main thread.
 */
package com.telnenor.aladdin.app.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
