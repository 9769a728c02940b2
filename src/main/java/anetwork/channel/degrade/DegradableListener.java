/*
 * Wraps a caller's network listener for a request that may fall back to another transport.
 * Progress, finish, response-code and redirect callbacks are passed to the wrapped listener when
 * there is one, and the degrade callback is left to subclasses. The reported state is the wrapped
 * listener's state with the DEGRADE bit added.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;


import mtopsdk.common.util.TBSdkLog;

public abstract class DegradableListener extends ParcelableNetworkListener.Stub {
	private static final String TAG = "ANet.DegradableListenerImpl";
	
	/**
	 * Bit 3, value 8. A wrapped state of 0x01 becomes 0x09.
	 */
	private byte DEGRADE = 1 << 3;
	private byte state = 0;
	ParcelableNetworkListener listener ; 
	
	public DegradableListener(ParcelableNetworkListener listener) {
		this.listener = listener;
        if(listener != null){
            try{
                // If the remote call fails, the stack trace is printed and state keeps only what
                // was set so far, so it ends as just the DEGRADE bit.
                state |= listener.getListenerState();
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }
		// Set even when no listener is wrapped, so the state is never below 8.
		state |= DEGRADE;
	}
	
	@Override
	public byte getListenerState() throws RemoteException {
		return state;
	}
	
	@Override
	public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onDataReceived]"+event);
		if (listener != null) {
			listener.onDataReceived(event, context);
		}
	}

	/**
	 * Subclasses decide how a failed request is retried. See the anonymous subclass in sendBySpdy.
	 */
	@Override
	public abstract boolean onDegrade(int code, String message, String tag, int hash);
	
	@Override
	public boolean onDegradeRedirect() throws RemoteException {
		// With no wrapped listener, redirect is declined and false is returned.
		return listener != null ? listener.onDegradeRedirect() : false;
	}
	
	@Override
	public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
        TBSdkLog.d(TAG, "[onFinished]"+event);
		if (listener != null) {
			listener.onFinished(event, context);
		}
	}
	
	@Override
	public boolean onResponseCode(int code, ParcelableHeader header, ParcelableObject context) throws RemoteException {
		// Without a wrapped listener this returns false.
		return listener != null ? listener.onResponseCode(code, header, context) : false;
	}
}
