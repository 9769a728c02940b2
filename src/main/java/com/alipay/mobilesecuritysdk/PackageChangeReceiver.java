/*
 * Reacts to package install and removal broadcasts by starting an AppinfoThread for the affected
 * package, so onReceive returns without waiting for that work; any other action is ignored.
 */
package com.alipay.mobilesecuritysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.mobilesecuritysdk.model.AppinfoThread;


public class PackageChangeReceiver extends BroadcastReceiver {
    public void onReceive(final Context context, final Intent intent) {
        // The data string is expected in the form "package:<name>", so cutting off the prefix
        // turns "package:com.example.app" into "com.example.app".
        Log.d("onReceive", intent.getDataString().substring("package:".length()) + intent.getPackage());
        if("android.intent.action.PACKAGE_ADDED".equals(intent.getAction())) {
            try {
                Thread thread = new AppinfoThread(context, intent.getDataString().substring("package:".length()));
                thread.start();
            }
            catch(Throwable e) {
                // Any Throwable from building or starting the thread is only logged, so the
                // broadcast itself never fails.
                Log.d("onReceive : thread", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        else {
            if(!"android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
                return;
            }

            try {
                Thread thread = new AppinfoThread(context, intent.getDataString().substring("package:".length()));
                thread.start();
            }
            catch(Throwable e) {
                Log.d("onReceive : thread", e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }
}
