/*
 * Stand-in for the infsword security SDK's task on a removed package
 * (com.taobao.infsword.service.PackageRemovedTask). The SDK reports the package to its server; no such
 * server is called here: the task only logs the package.
 */
package com.taobao.infsword.service;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.taobao.infsword.log.LogUtil;

public class PackageRemovedTask extends Thread {

    private final String packageName;

    public PackageRemovedTask(BroadcastReceiver receiver, String packageName, Context context) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        LogUtil.log("removed", packageName);
    }
}
