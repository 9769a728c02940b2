/*
 * Forwards incoming push broadcasts through IntentUtil on the "cmns" channel. It drops intents
 * aimed at another package and intents missing agooType, id or body. Otherwise it copies the
 * action, extras and package into a new intent, adds the type as "type", and sends it. Any error
 * is caught and logged at debug level.
 */
package com.taobao.yunos;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.android.agoo.intent.IntentUtil;

public class CmnsBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "CmnsBroadcastReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
		}
        try {
    		String agooMessageId = intent.getStringExtra("id");
    		String agooType = intent.getStringExtra("agooType");
    		String agooMessageBody = intent.getStringExtra("body");
    		
		    // getComponent returns null for an implicit intent; the resulting exception is caught
		    // below and the broadcast is dropped.
		    ComponentName cn = intent.getComponent();
		    String pack = cn.getPackageName();
		    if(!TextUtils.isEmpty(pack)) {
		    	if(!pack.equals(context.getPackageName())) {
		    		return;
		    	}
		    }
			if(TextUtils.isEmpty(agooType)) {
				return;
			}
	        if (TextUtils.isEmpty(agooMessageId) || TextUtils.isEmpty(agooMessageBody)) {
	            return;
	        }
	        
	        Intent serviceIntent = new Intent();
	        serviceIntent.setAction(intent.getAction());
	        serviceIntent.putExtras(intent.getExtras());
	        serviceIntent.setPackage(intent.getPackage());
	        // getExtras returns a copy, so the added "type" only reaches the intent through the
	        // putExtras call that follows.
	        Bundle bundle = serviceIntent.getExtras();
	    	bundle.putString("type", agooType);
	    	serviceIntent.putExtras(bundle);
			IntentUtil.sendOtherMessage(context, serviceIntent, "cmns");
        } catch (Throwable t) {
           Log.d(TAG, "cmns onReceive error="+t);
        }

	}

}
