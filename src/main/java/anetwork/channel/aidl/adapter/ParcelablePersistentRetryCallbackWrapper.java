/*
 * Serves the binder retry-URL request from a local IRetryCallback, returning whatever URL it
 * supplies.
 */
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.persistent.IRetryCallback;


import mtopsdk.common.util.TBSdkLog;

public class ParcelablePersistentRetryCallbackWrapper extends ParcelablePersistentRetryHandler.Stub {
    private static final String TAG = "ParcelablePersistentRetryCallbackWrapper";
    private IRetryCallback retryCallback;

    public ParcelablePersistentRetryCallbackWrapper(IRetryCallback iRetryCallback) {
        this.retryCallback = iRetryCallback;
    }

    @Override
    public String getRetryUrl() throws RemoteException {
        // Without a callback the absence is logged and null is returned, which reaches the caller
        // as a null string.
        if (this.retryCallback != null) {
            return this.retryCallback.getRetryURL();
        }
        TBSdkLog.i(TAG, "retrycallback:" + this.retryCallback);
        return null;
    }
}
