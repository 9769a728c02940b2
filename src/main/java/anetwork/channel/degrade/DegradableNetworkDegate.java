/*
 * Routes each request to one of two delegates: HTTP in slot 0 or ANetwork in slot 1, the SPDY
 * path. asyncSend uses HTTP when DegradeHelper says SPDY must degrade or a proxy is active.
 * Otherwise it sends through ANetwork with a DegradableListener whose onDegrade resends the same
 * request over HTTP. The returned FutureResult is then repointed at the HTTP future, so the
 * caller's handle keeps working. The persistent-link methods go only to the ANetwork delegate.
 */
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.URLUtil;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.degrade.util.DegradeHelper;
import anetwork.channel.dns.DnsMgr;
import anetwork.channel.http.HttpNetworkDelegate;
import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.policy.SpdyErrorCache;
import anetwork.channel.ssl.constant.SslMode;


import java.net.URL;

import mtopsdk.common.util.TBSdkLog;

public class DegradableNetworkDegate extends RemoteNetwork.Stub {
        
	protected static final String TAG = "ANet.DegradableNetwork";
	

	int networkIndex = 0;
	/**
	 * The slot order must match getHttpNetwork (index 0) and getANetwork (index 1).
	 */
	RemoteNetwork.Stub[] networks = new RemoteNetwork.Stub[2];
	

	public DegradableNetworkDegate(Context context) {
		networks[0] = new HttpNetworkDelegate(context);	
		networks[1] = new ANetworkDelegate(context);
	}
	
	/**
	 * Runs when the SPDY path reports an error. It resends over HTTP, records the error code for
	 * the host, and marks the host/ip pair bad in DnsMgr once DegradeHelper reports too many
	 * degrades for the URL.
	 */
	private boolean degrade(int errorCode, String host, String ip, int port, 
			final ParcelableRequest request, final ParcelableNetworkListener listener, final FutureResult result) {
		new TBSdkLog(TAG).append("执行降级逻辑，errorCode=")
						 .append(errorCode)
						 .append(", ip=")
						 .append(ip).append(", port=")
						 .append(port).append(", url=")
						 .append(request.getURL()).i();
		URL url = request.getURL();

		boolean isSsl = URLUtil.isHttpsUrl(url.toString());
		degradeSpdyToHttp(request, listener, result, host , ip , port, isSsl , errorCode);

		// The error is recorded after the HTTP resend has already been started.
		SpdyErrorCache.setError(host, errorCode);
		
		// 降级次数超限时，标记该host对应的IP出错
		if (DegradeHelper.isDegradeCountExceed(url)) {
			DnsMgr.setErrorHostIp(host , ip);
		}
		return true; // 总是返回true
	}
	
	/**
	 * 通过HTTP来降级SPDY
	 */
	private void degradeSpdyToHttp(final ParcelableRequest request , final ParcelableNetworkListener listener ,
                                   final FutureResult result , final String host , final String ip , final int port , boolean isSsl , int errorCode){
		TBSdkLog.i(TAG, "SPDY降级到HTTP请求");
		// Only codes -2030 and -2031 take the direct path. Any other code, for example -2000, gets
		// the RetryOnceListener wrapper instead.
		final boolean isSpdyErrorDegrade = (errorCode == -2030 
				|| errorCode == -2031);
		
		if(isSpdyErrorDegrade) {
			TBSdkLog.i(TAG, "SPDY直接降级，不允许恢复");
			// SPDY错误，所以降级到HTTP
			DegradeHelper.saveSpdyDegradeCache(host);
			// The host is cached and the global degrade switch is turned on before the resend,
			// without waiting for HTTP to succeed.
			DegradeHelper.setSpdyDegradeSwitch(true);
		}
		
		// The request is flagged as degraded before it is handed to the HTTP delegate.
		request.setIsDegrade(true);
		// On the direct path the caller's listener receives the HTTP callbacks unchanged.
		// Otherwise the host is cached only when the HTTP retry reports a response code of 0 or
		// more, and the wrapper answers false to onDegrade.
		ParcelableNetworkListener retryListener = isSpdyErrorDegrade ? listener : new RetryOnceListener(listener) {
			@Override
			public boolean onResponseCode(int code, ParcelableHeader headers, ParcelableObject _reference) throws RemoteException {
				// code不小于0，表示作为HTTP请求重试成功
				if(code >= 0) {
					TBSdkLog.i(TAG, "HTTP重试成功，降级");
					DegradeHelper.saveSpdyDegradeCache(host);
				}
				return super.onResponseCode(code, headers, _reference);
			}
		};
		ParcelableFuture delegate = sendByHttp(request, retryListener);
		// Swaps the delegate behind the future already given to the caller, so get and related
		// calls follow the HTTP request. The new delegate may be null if sendByHttp failed.
		result.refreshDelegate(delegate);
	}
	
	private RemoteNetwork.Stub getANetwork(){
		return networks[1];
	}
		
	private RemoteNetwork.Stub getHttpNetwork(){
		return networks[0];
	}
	
	/**
	 * HTTP 异步访问网络、
	 * @see anetwork.channel.http.HttpNetworkDelegate#asyncSend
	 */
	private ParcelableFuture sendByHttp(ParcelableRequest request, ParcelableNetworkListener listener){
		TBSdkLog.i(TAG, "NetworkType=HTTP");
		// Stays null when the HTTP delegate throws, and the error is only logged.
		ParcelableFuture future = null;
		try{
			future = getHttpNetwork().asyncSend(request, listener);
		}catch(Throwable e){
            TBSdkLog.w(TAG, "http asyncSend failed:", e);

		}
		return future;
	}
	
	/**
	 * SPDY 异步访问网络、
	 * @see anetwork.channel.anet.ANetworkDelegate#asyncSend
	 */
	private FutureResult sendBySpdy(final ParcelableRequest request, final ParcelableNetworkListener listener, boolean isSsl){
		if(TBSdkLog.isPrintLog()){
			TBSdkLog.i(TAG, "NetworkType=SPDY; isSsl="+isSsl);
		}
		
		// Created with no delegate so the onDegrade closure can capture it before the SPDY future
		// exists. setDelegate fills it in below.
		final FutureResult result = new FutureResult(null);
		DegradableListener spdyListener = new DegradableListener(listener) {
			@Override
			public boolean onDegrade(int errorCode, String host, String ip, int port) {
				TBSdkLog.i(TAG, "onDegrade errorCode="+errorCode);
				// Passes the wrapped caller listener rather than this wrapper, so HTTP callbacks
				// reach the caller directly.
				return degrade(errorCode, host, ip, port, request, this.listener, result);
			}
		};
		
		ParcelableFuture delegate = null;
		try{
			delegate = getANetwork().asyncSend(request, spdyListener);
		}catch(Throwable e){
            TBSdkLog.w(TAG, "spdy asyncSend failed:", e);
		}
		// If asyncSend threw, the delegate is null, but the result is still returned. A later
		// degrade can still refresh it.
		result.setDelegate(delegate);
		return result;
	}
	
	@Override
	public ParcelableFuture asyncSend(ParcelableRequest request , ParcelableNetworkListener listener) {
		TBSdkLog.i(TAG, "[asyncSend]1.4.6.8");
		boolean isSsl = false;
		if(request.getParcelableSslCallback() != null){
			try{
				// isSsl is true only when the callback's mode equals SSL_0_RTT. A thrown error
				// leaves it false.
				isSsl = SslMode.SSL_0_RTT.intValue() == request.getParcelableSslCallback().getSslMode();
			}catch(Throwable e){
                TBSdkLog.w(TAG, "getParcelableSslCallback failed:", e);

			}
		}
		ParcelableFuture future;
		// The degrade check comes first, then the proxy check. SPDY is used only when neither
		// applies.
		if(DegradeHelper.isSpdyNeedDegrade(request.getURL(), isSsl)) {
			TBSdkLog.i(TAG, "SPDY to HTTP");
			future = sendByHttp(request, listener);
		}else {
			// HTTP代理时，不经过SPDY
			if(NetworkStatusHelper.IsProxy()){
				TBSdkLog.i(TAG, "当前网络存在Proxy, 直接走HTTP");
				future = sendByHttp(request, listener);
			}else{
				future = sendBySpdy(request, listener, isSsl);
			}
		}
		return future;
	}
	
	@Override
	public void initPersistentRequest(ParcelableRequest parcelableRequest) throws RemoteException {
		getANetwork().initPersistentRequest(parcelableRequest);
	}

	@Override
	public void registerPersistentLinkListener(ParcelableMsgListener parcelableMsgListener, String url) throws RemoteException {
		getANetwork().registerPersistentLinkListener(parcelableMsgListener, url);
	}

	@Override
	public NetworkResponse syncSend(ParcelableRequest request) {
		NetworkResponse response = null;
		// Sent with no listener, so the result comes only through the future.
		ParcelableFuture future = asyncSend(request, null);
		try {
			// Waits, passing a limit of 20000 to get. Any exception is printed and the method
			// returns null.
			response = future.get(20000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	public void unRegisterPersistentLinkListener(ParcelableMsgListener parcelableMsgListener) throws RemoteException {
		getANetwork().unRegisterPersistentLinkListener(parcelableMsgListener);
	}
}
