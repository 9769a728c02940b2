/*
 * Stand-in for the push SDK's intent helper (org.android.agoo.intent.IntentUtil): hands a message or a
 * device token of another push channel (cmns, Xiaomi) to the app's push service. A message is started at
 * the service <package>.TaobaoIntentBaseService (the app's push service sits at its package's root), with
 * the channel in the extra "source"; a token only at the app's own package.
 */
package org.android.agoo.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static void sendOtherMessage(Context context, Intent intent, String channel) {
        intent.setClassName(context, context.getPackageName() + ".TaobaoIntentBaseService");
        intent.putExtra("source", channel);
        context.startService(intent);
    }

    public static void sendOtherChannel(Context context, String token, String type) {
        Intent intent = new Intent("org.agoo.android.intent.action.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", token);
        intent.putExtra("type", type);
        context.startService(intent);
    }
}
