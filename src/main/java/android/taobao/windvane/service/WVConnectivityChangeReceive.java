/*
 * Broadcast receiver that, on a connectivity-change broadcast, reads the Wi-Fi network state and
 * posts event 4001 to WVEventService when Wi-Fi is connected; other network types and disconnects
 * raise nothing.
 */
package android.taobao.windvane.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WVConnectivityChangeReceive extends BroadcastReceiver {
	/**
	 * 监听网络状态更改的广播
	 */
	public final static String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (ACTION.equals(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// 设备不支持wifi时为null
			if (wifiInfo == null) {
				return;
			}
			// The state is kept in a field, so it holds the last Wi-Fi state this receiver
			// instance saw.
			wifiState = wifiInfo.getState();
			if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) { // wifi网络
				// 网络连接成功，发事件
				WVEventService.getInstance().onEvent(4001);
			}
		}
	}
}
