/*
 * Performs WebKit core setup for a SetupTask: creates the cookie sync manager, decides on external
 * OES sampling, builds the UC WebKit object and publishes it and its version to SDKState. Optional
 * callbacks in event slots 2 and 3 fire before and after the core-type check, and their own
 * exceptions are ignored. Other failures are stored in error instead of thrown, and done is set in
 * every case.
 */
package com.uc.webview.export.utility;

import android.content.Context;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.SDKState;
import com.uc.webview.export.internal.factory.SDKFactory;
import com.uc.webview.export.internal.interfaces.UCMobileWebKit;

final class WebKitInitTask implements Runnable {
    final SetupTask setupTask;
    public Throwable error;
    public boolean done;
    final Context context;

    WebKitInitTask(final SetupTask setupTask, Context context) {
        this.setupTask = setupTask;
        this.context = context;
        done = false;
    }

    @Override
    public final void run() {
        boolean useSampleExternalOES = false;
        ValueCallback cb_1_1 = setupTask.eventCallbacks[2];
        ValueCallback cb_1_2 = setupTask.eventCallbacks[3];
        try {
            // Because done is set in finally, any later run call returns here without repeating
            // setup.
            if (done) return;
            CookieSyncManager.createInstance(context);
            // -1: decide by device support, 1: always enabled
            if (SDKState.getSamplerExternalOESMode() == -1) {
                // Mode -1 enables OES only when handler threads are supported and the device check
                // passes; any mode other than -1 or 1 leaves it off.
                if (SetupTask.handlerThreadSupported && Utils.checkSupportSamplerExternalOES()) {
                    useSampleExternalOES = true;
                }
            } else if (SDKState.getSamplerExternalOESMode() == 1) {
                useSampleExternalOES = true;
            }
            UCMobileWebKit webkit = SDKFactory.getUCMobileWebKit(context, useSampleExternalOES, false);
            webkit.setLocationManagerUC(new LocationManagerImpl(setupTask, context));
            if (cb_1_1 != null) {
                try {
                    cb_1_1.onReceiveValue(setupTask);
                } catch (Throwable ignore) {/**继续异常不影响流程**/}
            }
            if (SDKState.isInitSuccess() && !SDKState.isForceSdkCore && SDKState.getCoreType() == 2) {
                // This is caught below and kept in error, so the flag update, the webkit object
                // and the core version are never published to SDKState.
                throw new RuntimeException("Init success but disallow switch to UC from android.");
            }
            if (SDKState.isInitSuccess() && SDKState.getCoreType() == 2) {
                SDKState.setFlag(4L);
                SDKState.extras.remove("sdk_eci");
            } else {
                SDKState.clearFlag(4L);
            }
            SDKState.mobileWebKit = webkit;
            SDKState.setCoreVersion(SDKFactory.getUCMKitVersion().intValue());
            if (cb_1_2 != null) {
                try {
                    cb_1_2.onReceiveValue(setupTask);
                } catch (Throwable ignore) {/**继续异常不影响流程**/}
            }
        } catch (Throwable t) {
            // record the fail reason
            error = t;
        } finally {
            done = true;
        }

    }
}
