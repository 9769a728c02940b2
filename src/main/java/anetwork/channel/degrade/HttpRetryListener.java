/*
 * Wraps another network listener and passes data, response-code, finish and redirect-degrade
 * callbacks through to it, doing nothing or returning false when it is null. Two callbacks never
 * reach the wrapped listener: the degrade callback always answers false and the state query always
 * answers 0.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

public class HttpRetryListener extends ParcelableNetworkListener.Stub{
	private static final String TAG = "ANet.HttpRetryListener";
	/**
	 * May be null; every forwarding method checks it before use.
	 */
	ParcelableNetworkListener listener;
	public HttpRetryListener(ParcelableNetworkListener listener){
		this.listener = listener;
	}

	@Override
	public void onDataReceived(DefaultProgressEvent progressEvent,
                               ParcelableObject handle) throws RemoteException {
		if(listener != null){
			listener.onDataReceived(progressEvent, handle);
		}
	}

	@Override
	public boolean onDegrade(int degradeRule, String bizId, String spdyCNHost, int spdyCNPorto) throws RemoteException {
		// Returns false for every argument without asking the wrapped listener.
		return false;
	}

	@Override
	public boolean onDegradeRedirect() throws RemoteException {
		return listener != null ? listener.onDegradeRedirect() : false;
	}

	@Override
	public void onFinished(DefaultFinishEvent finishEvent, ParcelableObject handle)
			throws RemoteException {
		if(listener != null){
			listener.onFinished(finishEvent, handle);
		}
	}

	@Override
	public boolean onResponseCode(int httpCode, ParcelableHeader parcelableHeader, ParcelableObject handle) throws RemoteException {
		if(listener != null){
			return listener.onResponseCode(httpCode, parcelableHeader, handle);
		}else{
			return false;
		}
	}

	@Override
	public byte getListenerState() throws RemoteException {
		// Returns 0 no matter what the wrapped listener reports.
		return 0;
	}
}
