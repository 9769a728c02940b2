/*
 * Runs a remote call that needs a logged-in session, retrying it once through login if the session
 * turns out to be bad. invoke chooses the thread; innerInvoke checks the session, builds signed
 * JSON parameters and passes them to the invoker together with a response processor. If the
 * session is invalid, or the processor sees a session error code, login registers a one-shot
 * broadcast receiver. On login success that receiver reruns innerInvoke; on cancel or failure it
 * reports the error. The tryLoginTimes counter, shared by the processor and the receiver, lets a
 * session error code trigger login only before the first login result arrives.
 */
package com.taobao.login4android.requestProxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.alibaba.fastjson.JSON;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.session.ISession;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.thread.LoginThreadHelper;

import java.util.Arrays;
import java.util.HashMap;

import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.security.ISign;

/**
 * 登陆请求proxy.此类封装通用的远程访问：1.需要登陆,2处理上次调用失败后的一些重试逻辑
 * 
 */
public class LoginRequestProxy {
	private static final String TAG = "login.LoginRequestProxy";
	
	/**
	 * Replaced on every innerInvoke that finds a valid session, so getResponseProcessor returns
	 * the latest one, or null if that path has not run yet.
	 */
	private IRemoteResponseProcessor processor;
	/**记录尝试登录次数.*/
	private int tryLoginTimes = 0;
			
	/**
	 * Keys under which getRemoteRequestParams stores the fields of the request map.
	 */
	class SecurityConstants {
		//取现在应用分配的AppKey
		public static final String ACTION_APPKEY = "com.taobao.mtopsdk.security.appKey";
	    public static final String KEY_TIME = "t";
	    public static final String KEY_IMEI = "imei";
	    public static final String KEY_IMSI = "imsi";
	    public static final String KEY_TTID = "ttid";
	    public static final String KEY_LNG = "lng";
	    public static final String KEY_LAT = "lat";
	    public static final String KEY_API = "api";
	    public static final String KEY_APPKEY = "appKey";
	    public static final String KEY_VERSION = "v";
	    public static final String KEY_EXTDATA = "extdata";
	    public static final String KEY_SID = "sid";
	    public static final String KEY_DATA = "data";
	    public static final String KEY_INPUT = "INPUT";
	    public static final String KEY_ECODE = "ecode";
	    public static final String KEY_APPSECRET= "appSecret";
	    public static final String KEY_SIGN = "sign";
	    public static final String KEY_DEVICEID= "deviceId";
	    public static final String KEY_TDID = "tdid";
	}

	/**
	 * Instances come only from newInstance, so each caller gets its own retry counter and
	 * processor.
	 */
	private LoginRequestProxy() {
	}
	
	/**
	 * 创建新实例
	 */
	public static LoginRequestProxy newInstance() {
		return new LoginRequestProxy();
	}
	
		
	/**
	 * 调用远程操作.如果不在主线程，在当前线程完成远程调用，否则开子线程，完成远程调用
	 * @param invoker 远程调用
	 * @param remoteCallback 远程错误回调
	 * @param timeStamp 从开始调用此方法到当前远调用需要的时间
	 */
	public void invoke(IRemoteInvoker invoker, IRemoteErrorCallback remoteCallback, long timeStamp,boolean isShow,Bundle extralData) {
		// Taken before any thread switch, so the time sent in the request also counts any delay
		// before the AsyncTask starts.
		long start = System.currentTimeMillis();
		
		// A call from the main thread is moved to an AsyncTask so the remote call does not block
		// it.
		if(LoginThreadHelper.isMainThread()){
			if(Debuggable.isDebug()){
				LoginTLogAdapter.i(TAG, "call from main thread. Start new AsyncTask");
			}
			new AsyncTask<Void, Void, Void>() {
				@Override
				public Void doInBackground(Void... params) {
					innerInvoke(invoker, remoteCallback, timeStamp, start,isShow,extralData);
					return null;
				}
			}.execute();
			
		}else{
			if(Debuggable.isDebug()){
				LoginTLogAdapter.i(TAG, "call from subthread. retain current thread");
			}
			// From a worker thread the call runs synchronously, and invoke returns only after
			// innerInvoke does.
			innerInvoke(invoker, remoteCallback, timeStamp, start,isShow,extralData);
		}
	}
	
	/**
	 * 内容部分操作调用，先判断session是否有效，如果有效，执行远程调用.如果失败，尝试登陆，登陆成功后，继续做远程调用.此时如果不成功，返回错误
	 * 如果session无效，尝试登陆，登陆成功后，再做远程调用，如果失败，返回错误
	 */
	private void innerInvoke(final IRemoteInvoker invoker, final IRemoteErrorCallback remoteCallback, final long timeStamp, final long start,final boolean isShow,final Bundle extraData) {
		// If either the invoker or the callback is null, nothing happens and no error is reported.
		if(invoker != null && remoteCallback != null) {
			
			if (Login.checkSessionValid()) {
				//执行远程调用
				String requestApiParams = getRemoteRequestParams((System.currentTimeMillis() + timeStamp) - start);
				processor = new IRemoteResponseProcessor() {
					
					public void processResponse(Object currentCode,
							Object[] sessionErrorCodes,
							IRemoteErrorCallback callback, Object... params) {
						
					   // Membership uses equals on the given codes. After any login result has set
					   // tryLoginTimes to 1, even a session error goes straight to onError, which
					   // prevents an endless login loop.
					   if(tryLoginTimes == 0 && Arrays.asList(sessionErrorCodes).contains(currentCode)){
					        //如果调用返回session错误，重走登陆流程
					        login(invoker,remoteCallback,timeStamp,start,isShow,extraData,params);
					    }else {
					    	//直接返回错误
					    	remoteCallback.onError(params);
					    }
					}
				};
				
				// The invoker is expected to call processor.processResponse with its result code;
				// the retry decision is made there.
				invoker.invoke(requestApiParams,processor, remoteCallback);
				
			} else {
				
				//session无效，直接登录
				login(invoker, remoteCallback, timeStamp,start,isShow,extraData);
			
			}
		}
	}
	
	
  
	
	public IRemoteResponseProcessor getResponseProcessor(){
		return processor;
	}
	
	

	/**
	 * 登陆并注册到本地广播中
	 */
	private void login(final IRemoteInvoker invoker, final IRemoteErrorCallback remoteCallback, final long timeStamp,final long start,final boolean isShow,final Bundle extraData , Object... params) {
		
		/**
		 * 注册广播
		 */
		BroadcastReceiver loginReceiver = new BroadcastReceiver() {
			
			public void onReceive(Context context, Intent intent) {
				if(null != intent){
					String action = intent.getAction();
					LoginAction la = LoginAction.valueOf(action);
					if(la !=null){
						switch (la) {
						case NOTIFY_LOGIN_SUCCESS:
							
							// After a successful login the whole flow runs again, including the
							// session check.
							//这里不需要处理，说明重调返回，成功后，不在继续
							tryLoginTimes = 1;
							// The counter is set before the rerun, so a session error in the rerun
							// is reported rather than starting a new login. The rerun gets its own
							// AsyncTask instead of running inside onReceive, and the receiver is
							// then unregistered so it reacts only once.
							new AsyncTask<Void, Void, Void>() {
								@Override
								public Void doInBackground(Void... args) {
									innerInvoke(invoker, remoteCallback, timeStamp,start,isShow,extraData);
									return null;
								}
							}.execute();
							//取消注册一次性的登录广播接收者的接收
							LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
							break;

						case NOTIFY_LOGIN_CANCEL:
						// Cancel and failure are handled the same way: the caller gets the params
						// from the failed response, or an empty array if login came from the
						// invalid-session path.
						case NOTIFY_LOGIN_FAILED:
							
							//登陆不成功，把错误抛出去
							remoteCallback.onError(params);
							
							//这里不需要处理，说明重调返回，成功后，不在继续
							tryLoginTimes = 1;
							LoginBroadcastHelper.unregisterLoginReceiver(DataProviderFactory.getApplicationContext(), this);
							break;

						// Other actions are ignored and leave the receiver registered.
						default:
							break;
						}
					}
				}
				
			}
		};
		
		// The receiver is registered before Login.login starts, so a quick result broadcast cannot
		// be missed.
		LoginBroadcastHelper.registerLoginReceiver(DataProviderFactory.getApplicationContext(), loginReceiver);
		Login.login(isShow,extraData);
	}
	

	

	
	
	private String getRemoteRequestParams(long time){

		ISession session = SessionManager.getInstance(DataProviderFactory.getApplicationContext());
	
		ISign sign = SDKConfig.getInstance().getGlobalSign();
  	    
		HashMap<String, String> paramMap = new HashMap<String,String>();
   	    // The ecode goes into the map only so it is covered by the signature; it is removed again
   	    // before the map is serialized.
   	    paramMap.put(SecurityConstants.KEY_ECODE,session.getEcode());
   	    // Built by string concatenation, so the nick is inserted without escaping.
   	    paramMap.put(SecurityConstants.KEY_DATA,"{nick="+session.getNick()+"}");
	    paramMap.put(SecurityConstants.KEY_TIME,String.valueOf(time));
   	    paramMap.put(SecurityConstants.KEY_API,"mtop.user.getUserSimple");
   	    paramMap.put(SecurityConstants.KEY_VERSION,"1.0");
   	    paramMap.put(SecurityConstants.KEY_SID,session.getSid());
   	    paramMap.put(SecurityConstants.KEY_TTID,DataProviderFactory.getDataProvider().getTTID());
   	    paramMap.put(SecurityConstants.KEY_DEVICEID,DataProviderFactory.getDataProvider().getDeviceId());
   	    paramMap.put(SecurityConstants.KEY_APPKEY,DataProviderFactory.getDataProvider().getAppkey());

   	    // The signature is computed over the map while it still holds the ecode and has no sign
   	    // key yet; changing the order of these steps changes the signed content.
   	    String signStr = sign.getMtopSignApi4(paramMap, DataProviderFactory.getDataProvider().getAppkey());
   	    
   	    
   	    if (Debuggable.isDebug()) {
   			LoginTLogAdapter.d(TAG,"getSign sign=" + signStr);
   		}
   	    
   	    //去除ecode
   	    paramMap.remove(SecurityConstants.KEY_ECODE);
   	    
   	    //设置sign
   	    paramMap.put(SecurityConstants.KEY_SIGN, signStr);
   	    
		// fastjson serializes the HashMap, so the key order in the JSON is not fixed.
		String json = JSON.toJSONString(paramMap);
		
		if (Debuggable.isDebug()) {
			LoginTLogAdapter.d(TAG,"requestParams json=" + json);
		}
		
		return json;
	}
}
