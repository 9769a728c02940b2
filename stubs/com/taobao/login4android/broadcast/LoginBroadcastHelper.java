/*
 * Stand-in for the sign-in SDK's broadcast helper (com.taobao.login4android.broadcast.LoginBroadcastHelper):
 * registers receivers for the LoginAction broadcasts and sends them inside this app's package.
 */
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.taobao.login4android.Login;

public class LoginBroadcastHelper {

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Uses the context Login.init was given. */
    public static void registerLoginReceiver(BroadcastReceiver receiver) {
        registerLoginReceiver(Login.getContext(), receiver);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public static void unregisterLoginReceiver(BroadcastReceiver receiver) {
        unregisterLoginReceiver(Login.getContext(), receiver);
    }

    public static void sendLoginBroadcast(Context context, LoginAction action) {
        Intent intent = new Intent(action.name());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
