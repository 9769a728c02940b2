/*
 * Reads the app's debug flag once, uses it to switch MonitorLogCat output, and stores the matching
 * default endpoint as MonitorConfig's server.
 */
package com.alipay.android.monitor;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alipay.android.monitor.util.MonitorLogCat;

public class MonitorGlobalInit {
	
	public static void init(){
		boolean isDebug;
		isDebug=DataProviderFactory.getDataProvider().isAppDebug();
		MonitorLogCat.setLogSwitcher(isDebug);
		MonitorConfig mconfig=MonitorConfig.getInstance();
		String mutilRegionServer=mconfig.getDefaultServer(isDebug);
		mconfig.setServer(mutilRegionServer);
	}

}
