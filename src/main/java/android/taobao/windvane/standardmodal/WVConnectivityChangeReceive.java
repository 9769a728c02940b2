/*
 * Same logic as the service package's receiver of the same name: on each connectivity-change
 * broadcast it checks only the Wi-Fi network and posts event 4001 to WVEventService whenever Wi-Fi
 * reports CONNECTED.
 */
package android.taobao.windvane.standardmodal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.taobao.windvane.service.WVEventService;

public class WVConnectivityChangeReceive extends BroadcastReceiver {
	/**
	 * 监听网络状态更改的广播
	 */
	public final static String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	NetworkInfo.State wifiState = null;
	NetworkInfo.State mobileState = null;

	@Override
	public void onReceive(final Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())){
        	ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 设备不支持wifi时为null
            if (wifiInfo == null) {
                // Devices without Wi-Fi return here, so no event is ever sent on them.
                return;
            }
            wifiState = wifiInfo.getState();
            // A CONNECTED state fires the event on every matching broadcast, not only on the
            // change into that state.
            if(wifiState != null && NetworkInfo.State.CONNECTED == wifiState){
            	// wifi网络  网络连接成功，发事件  
            	WVEventService.getInstance().onEvent(4001);
            }
        }
	}
}
