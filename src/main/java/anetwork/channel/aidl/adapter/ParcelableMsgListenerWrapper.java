/*
 * Adapts a local NetworkCallBack.MessageListener to the binder listener interface, forwarding each
 * incoming message to it until release clears the reference. A private lock guards the listener
 * field so a delivery and a release never interleave, and messages arriving after release are
 * dropped.
 */
package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.aidl.ParcelableMsgListener;


import mtopsdk.common.util.TBSdkLog;

public class ParcelableMsgListenerWrapper extends ParcelableMsgListener.Stub {
    private static final String TAG = "ANet.ParcelableMsgListenerWrapper";
    private Boolean isUnRegister;
    private NetworkCallBack.MessageListener listener;
    private Object lock;

    public ParcelableMsgListenerWrapper(NetworkCallBack.MessageListener messageListener) {
        this.isUnRegister = false;
        this.lock = new Object();
        this.listener = messageListener;
    }

    @Override
    public boolean equalListener(ParcelableMsgListener parcelableMsgListener) throws RemoteException {
        if (this != parcelableMsgListener) {
            if (parcelableMsgListener == null) {
                return false;
            }
            if (getClass() != parcelableMsgListener.getClass()) {
                return false;
            }
            NetworkCallBack.MessageListener messageListener = ((ParcelableMsgListenerWrapper) parcelableMsgListener).listener;
            NetworkCallBack.MessageListener messageListener2 = this.listener;
            TBSdkLog.e(TAG, "listener:" + messageListener2 + " " + messageListener);
            if (this.listener == null) {
                if (messageListener != null) {
                    return false;
                }
            } else if (!this.listener.equals(messageListener)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onMsg(String message) throws RemoteException {
        // Holding the lock during the callback makes release wait for a delivery already in
        // progress.
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener.onMsg(message);
            }
        }
    }

    /**
     * After this, onMsg does nothing, and equalListener treats this wrapper's listener as null.
     */
    public void release() {
        synchronized (this.lock) {
            if (this.listener != null) {
                this.listener = null;
            }
        }
    }
}
