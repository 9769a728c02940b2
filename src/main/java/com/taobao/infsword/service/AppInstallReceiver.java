/*
 * Turns package install and removal broadcasts into tasks, each started with the package name and
 * the application context.
 */
package com.taobao.infsword.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.infsword.log.LogUtil;


public class AppInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			// The data string looks like "package:name", so index 1 is the name; a null data
			// string or a missing colon throws, and the catch below drops it silently.
			String packageName = intent.getDataString().split(":")[1];
	        Context con = context.getApplicationContext();
			if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(intent.getAction())) {
				new PackageAddedTask(this, con, packageName).start();
				LogUtil.log("receiver", "Recevier");
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
				new PackageRemovedTask(this, packageName, con).start();
			}
		}catch(Exception e){
		}
	}
}
