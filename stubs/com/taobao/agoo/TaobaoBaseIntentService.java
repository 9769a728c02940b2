/*
 * Stand-in for the push SDK's message service base (com.taobao.agoo.TaobaoBaseIntentService). The push
 * channel is not rebuilt, so no message arrives from a server: an intent started at the service (with the
 * push's extras, e.g. "type" and "body") is handed to onMessage as a pushed message would be.
 */
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class TaobaoBaseIntentService extends IntentService {

    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(getApplicationContext(), intent);
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorMessage);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
