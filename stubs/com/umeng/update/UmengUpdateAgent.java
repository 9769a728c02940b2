/*
 * Stand-in for the social SDK's update agent (com.umeng.update.UmengUpdateAgent). The SDK's update
 * service is not rebuilt: update() asks no server, so it finds and offers no new version.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    public static void update(Context context) {
        Log.d("UmengUpdateAgent", "update check for " + context.getPackageName() + ": no update service");
    }
}
