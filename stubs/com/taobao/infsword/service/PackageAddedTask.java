/*
 * Stand-in for the infsword security SDK's task on an installed package
 * (com.taobao.infsword.service.PackageAddedTask). The SDK reports the package to its server; no such
 * server is called here: the task only logs the package.
 */
package com.taobao.infsword.service;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.taobao.infsword.log.LogUtil;

public class PackageAddedTask extends Thread {

    private final String packageName;

    public PackageAddedTask(BroadcastReceiver receiver, Context context, String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        LogUtil.log("added", packageName);
    }
}
