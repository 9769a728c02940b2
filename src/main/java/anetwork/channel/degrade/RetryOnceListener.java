/*
 * Wraps a listener for an HTTP retry. Data, finish, redirect and response-code callbacks are
 * forwarded to the wrapped listener when one exists. It reports a listener state of 0 and answers
 * false to every degrade request. DegradableNetworkDegate subclasses it and overrides only
 * onResponseCode.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;


class RetryOnceListener extends ParcelableNetworkListener.Stub{
	private static final String TAG = "ANet.HttpRetryListener";
	
	ParcelableNetworkListener listener ; 
	public RetryOnceListener(ParcelableNetworkListener listener) {
		this.listener = listener;
	}
	
	@Override
	public byte getListenerState() throws RemoteException {
		// Always 0, unlike DegradableListener, which always includes bit 8.
		return 0;
	}
	
	@Override
	public void onDataReceived(DefaultProgressEvent event, ParcelableObject context) throws RemoteException {
		if (listener != null) {
			listener.onDataReceived(event, context);
		}
	}

	@Override
	public boolean onDegrade(int errorCode, String host, String ip, int port) throws RemoteException {
		// Always false, whatever the error code, host, ip or port.
		return false;
	}
	
	@Override
	public boolean onDegradeRedirect() throws RemoteException {
		return listener != null ? listener.onDegradeRedirect() : false;
	}
	
	@Override
	public void onFinished(DefaultFinishEvent event, ParcelableObject context) throws RemoteException {
		if (listener != null) {
			listener.onFinished(event, context);
		}
	}
	
	@Override
	public boolean onResponseCode(int respCode,ParcelableHeader respHeader, ParcelableObject context) throws RemoteException {
		// With no wrapped listener the response code is not passed on and false is returned.
		return listener != null ? listener.onResponseCode(respCode, respHeader, context) : false;
	}
}
