/*
 * Thread subclass whose constructor ignores its arguments and whose run does nothing, so starting
 * it ends at once.
 */
package com.alipay.mobilesecuritysdk.model;

import android.content.Context;

public class AppinfoThread extends Thread{

    public AppinfoThread(final Context c, final String appversion) {
        /**
         * do nothing
         */
    }

    @Override
    public void run() {
        /**
         * do nothing
         */
    }
}
