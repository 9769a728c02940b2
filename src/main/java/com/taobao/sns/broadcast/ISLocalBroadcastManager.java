/*
 * Static helpers that send every broadcast and register every receiver through the support
 * library's LocalBroadcastManager, using the context held in ISBaseApplication.context, so these
 * intents stay inside this process. sendBroadcast queues delivery and returns whether any receiver
 * matched. sendBroadcastSync delivers to the matching receivers before it returns.
 */
package com.taobao.sns.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.sns.ISBaseApplication;

public class ISLocalBroadcastManager {

    public static boolean sendBroadcast(Intent intent) {
        return LocalBroadcastManager.getInstance(ISBaseApplication.context).sendBroadcast(intent);
    }

    public static void sendBroadcastSync(Intent intent) {
        LocalBroadcastManager.getInstance(ISBaseApplication.context).sendBroadcastSync(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Only this method takes getApplicationContext() first. LocalBroadcastManager.getInstance
        // reduces its argument to the application context anyway, so all four helpers reach the
        // same instance.
        LocalBroadcastManager.getInstance(ISBaseApplication.context.getApplicationContext())
                .registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(ISBaseApplication.context).unregisterReceiver(receiver);
    }
}
