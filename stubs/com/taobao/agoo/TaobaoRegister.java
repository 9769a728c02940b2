/*
 * Stand-in for the push SDK's registration entry (com.taobao.agoo.TaobaoRegister). The push
 * service is not rebuilt: register() reaches no push server, so the device never counts as
 * registered and an alias cannot be bound.
 */
package com.taobao.agoo;

import android.content.Context;
import android.util.Log;

import org.android.agoo.client.Mode;

public class TaobaoRegister {

    private static final String TAG = "TaobaoRegister";

    public static void setAgooMode(Context context, Mode mode) {
    }

    public static void setDebug(Context context, boolean debug, boolean log) {
    }

    public static void register(Context context, String appKey, String ttid, int arg1, int arg2) {
        Log.i(TAG, "no push service in this build; device not registered");
    }

    public static boolean isRegistered(Context context) {
        return false;
    }

    public static void setAlias(Context context, String alias, IBindAlias callback) {
        if (callback != null) {
            callback.onFailure("NOT_REGISTERED", "no push service in this build");
        }
    }

    public static void removeAlias(Context context) {
    }
}
