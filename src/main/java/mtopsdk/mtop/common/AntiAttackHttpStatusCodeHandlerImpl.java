/*
 * Reacts to HTTP status codes 410 through 419 by opening the response location inside the app.
 * redirectUrl filters the range, and sendIntent builds an intent bound to the app's own package
 * with the location as its data URI. It starts that intent only while the app is not in the
 * background.
 */
package mtopsdk.mtop.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

public class AntiAttackHttpStatusCodeHandlerImpl implements HttpStatusCodeHandler {

    private static final String TAG = "mtopsdk.AntiAttackHttpStatusCodeHandlerImpl";

    private void sendIntent(String location) {
        try {
            // A missing value or anything other than "true" counts as foreground, so the intent is
            // sent.
            boolean isBackground = "true".equalsIgnoreCase(XState.getValue("AppBackground"));
            if (isBackground == false) {
                Context context = SDKConfig.getInstance().getGlobalContext().getApplicationContext();
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setData(Uri.parse(location));
                // Needed because startActivity is called on the application context rather than on
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d(TAG, "[sendIntent] 41X anti-attack send Intent with location=" + location);
                }
            }
        } catch (Throwable e) {
            // Any failure, such as no global context or no activity for the URI, is logged here
            // instead of being thrown.
            TBSdkLog.e(TAG, "[sendIntent] send intent error when 41X anti-attack ---" + e.toString());
        }
    }


    @Override
    public void redirectUrl(int statusCode, String location) {
        if (statusCode >= 410 && statusCode <= 419) {
            // do anti attack.
            sendIntent(location);
        }
    }

}
