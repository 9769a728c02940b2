/*
 * Stand-in for the persistent-connection (ACCS) SDK (com.taobao.accs.ACCSManager). The push channel is not
 * rebuilt: there is no server, so binding the app or a user reaches no one; the receiver is told that the
 * app could not be bound (BIND_FAILED).
 */
package com.taobao.accs;

import android.content.Context;

public class ACCSManager {

    public static final int BIND_FAILED = -1;

    public static void setMode(Context context, int mode) {
    }

    public static void bindApp(Context context, String appKey, String ttid, IAppReceiver receiver) {
        if (receiver != null) {
            receiver.onBindApp(BIND_FAILED);
        }
    }

    public static void bindUser(Context context, String userId) {
    }

    public static void unbindUser(Context context) {
    }
}
