/*
 * Registers the device with the CMNS service and caches the returned device token in the
 * multi-process preferences "pref_cmns". checkDevice decides support from system properties.
 * register runs registerCMNS on a new thread, which binds the service only when no token is
 * cached. The bound connection reads the token, stores it, forwards it through
 * IntentUtil.sendOtherChannel with "3", and then unbinds. hasCmnsDeviceToken and unregister read
 * and remove the same key, so the next register after an unregister binds again.
 */
package com.taobao.yunos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.yunos.baseservice.cmns_client.sdk.CmnsClientSDK;

import java.math.BigDecimal;

import org.android.agoo.intent.IntentUtil;

public class CmnsRegistar {


	/**
	 * Tag
	 */
	private static final String TAG = "CmnsRegistar";


	/**
	 * 判断当前设备是否支持CMNS
	 *
	 * @return boolean
	 */
	public static boolean checkDevice(Context context) {
		boolean isLemurOS = false;
		try {
			String version = System.getProperty("ro.yunos.version");
			if(!TextUtils.isEmpty(version)) {
				// Only the first three characters are compared, e.g. "3.1.0" becomes 3.1, which is
				// at least 2.9 and so supported, while "2.8.1" becomes 2.8. A value that is
				// shorter or not numeric throws, and the catch returns false.
				version = version.substring(0, 3);
				BigDecimal cc = new BigDecimal(version);
				String prop = System.getProperty("java.vm.name");
				// A VM name containing "lemur" counts as supported whatever the version number is.
				if(prop != null 
						&& System.getProperty("java.vm.name").toLowerCase().contains("lemur")) {
					isLemurOS = true;
				}else if(version != null && (cc.compareTo(new BigDecimal(String.valueOf(2.9))) == 1 
						|| cc.compareTo(new BigDecimal(String.valueOf(2.9))) == 0)) {
					isLemurOS = true;
				}else {
					isLemurOS = false;
				}
				if(isLemurOS) {
					Log.d(TAG, "yunos.version="+System.getProperty("ro.yunos.version")+"............");
				}
			}else {
				Log.d(TAG, "cmns version="+version);
			}
		}catch(Throwable e) {
			Log.d(TAG, "cmns checkDevice error="+e);
			isLemurOS = false;
		}
		return isLemurOS;
	}


	/**
	 * 注册推送
	 *
	 */
	public static void register(Context context) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				// The anonymous Runnable can capture the parameter because it is effectively
				// final.
				registerCMNS(context);
			}
		};
        new Thread(r).start();
	}


	/**
	 * 未获取过DeviceToken时绑定CMNS服务进行注册
	 *
	 */
	private static void registerCMNS(final Context context) {
		// A cached token skips binding altogether.
		if (!hasCmnsDeviceToken(context)) {
			try {
				Intent intent = new Intent("com.yunos.CmnsService");
				context.bindService(intent, new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						Log.d(TAG, "cmns register pack["+name.getPackageName()+"]");
						try {
							CmnsClientSDK clientSDK = CmnsClientSDK.Stub.asInterface(service);
							if (clientSDK != null) {
								String deviceToken = clientSDK.getDeviceToken();
								if (!TextUtils.isEmpty(deviceToken)) {
									Log.d(TAG, "cmns register id"+"["+deviceToken+"]");
									// MODE_MULTI_PROCESS lets other processes of the app see the
									// token.
									SharedPreferences sp = context.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
									SharedPreferences.Editor ed = sp.edit();
									if(!TextUtils.isEmpty(deviceToken)) {
										ed.putString("cmns_device_token", deviceToken);
									}
									ed.commit();
									IntentUtil.sendOtherChannel(context, deviceToken, "3");
								}
							}
						} catch (Throwable e) {
							Log.w(TAG, "onServiceConnected", e);
						} finally {
							// The connection is used once: it is unbound after a single read,
							// whether or not a token was obtained.
							context.unbindService(this);
						}
					}
					@Override
					public void onServiceDisconnected(ComponentName name) {
						Log.d(TAG, "cmnsDisconnected pack["+name.getPackageName()+"]");
					}
				}, Context.BIND_AUTO_CREATE);
			}catch(Throwable e) {
				Log.d(TAG, "cmns handleRegistration error="+e);
			}
		}
	}


	/**
	 * 判断是否获取过DeviceToken
	 *
	 */
	public static boolean hasCmnsDeviceToken(Context context) {
		try {
			String deviceToken = context.getSharedPreferences(
					"pref_cmns", Context.MODE_MULTI_PROCESS).getString("cmns_device_token", "");
			// A missing key reads as "", which counts as no token, and any exception also yields
			// false.
			if(!TextUtils.isEmpty(deviceToken)) {
				return true;
			}
		}
		catch (Throwable ignored) {
		}
		return false;
	}
	
	
	/**
	 * 注销推送
	 *
	 */
	public static void unregister(Context context) {
		try {
			SharedPreferences sp = context.getSharedPreferences("pref_cmns", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor ed = sp.edit();
			// Removing the key makes the next registerCMNS bind and fetch the token again.
			ed.remove("cmns_device_token");
			ed.commit();
		}catch(Throwable t) {
			Log.d(TAG, "MiPush unregister error="+t);
		}
	}

	
}
