/*
 * Wraps a ParcelableNetworkListener and forwards its data, finish, response-code and degrade
 * callbacks to it. When the wrapped listener is null, nothing is forwarded and the boolean
 * callbacks return false. The reported listener state is the wrapped listener's state byte ORed
 * with the DEGRADE bit (8). That byte is computed once in the constructor and returned unchanged
 * afterwards. The class is abstract, so it is only used through subclasses.
 */
package anetwork.channel.anet;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;


import mtopsdk.common.util.TBSdkLog;

public abstract class RedirectDegradableListener extends ParcelableNetworkListener.Stub {
    private static final String TAG = "ANet.RedirectDegradableListener";

    private byte DEGRADE = 8;
    private byte state = 0;

    ParcelableNetworkListener listener;

    public RedirectDegradableListener(ParcelableNetworkListener listener) {
        this.listener = listener;
        if (listener != null) {
            try {
                // If the remote call fails, the stack trace is printed and the state keeps only
                // the bits added below. For example, a wrapped state of 3 becomes 3 | 8 = 11.
                this.state |= listener.getListenerState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The DEGRADE bit is set in every case, including when the listener is null or the remote
        // call failed.
        this.state |= DEGRADE;
    }

    @Override
    public byte getListenerState() throws RemoteException {
        return state;
    }

    @Override
    public boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException {
        if (this.listener != null) {
            // The wrapped listener decides whether the degrade is handled; without one the answer
            // is always false.
            return this.listener.onDegrade(errorCode, host, ip, port);
        }
        return false;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onDataReceived]" + event);
        if (this.listener != null) {
            this.listener.onDataReceived(event, context);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onFinished]" + event);
        if (this.listener != null) {
            this.listener.onFinished(event, context);
        }
    }

    @Override
    public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context)
            throws RemoteException {
        if (this.listener != null) {
            // The wrapped listener's return value is passed straight back to the caller; with no
            // listener the result is false.
            return this.listener.onResponseCode(code, header, context);
        }
        return false;
    }
}
