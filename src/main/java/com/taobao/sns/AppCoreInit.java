/*
 * Sets up process-wide helpers with the Application: the request proxy, configuration, UI
 * utilities, shared preferences and both disk caches.
 */
package com.taobao.sns;

import android.app.Application;

import com.taobao.sns.request.ISRequestProxy;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;
import com.taobao.sns.request.rx.disk.SimpleDiskCache;
import com.taobao.sns.util.ConfigDataModel;
import com.taobao.sns.util.ISSharedPreferences;
import com.taobao.sns.util.UiUtils;

public class AppCoreInit {

    public static void init(Application application) {
        // Set first, so the static field already holds the application if any initializer below
        // reads it.
        sApplication = application;

        // 请求代理类全局初始化
        ISRequestProxy.getInstance().initiate(application);
        ConfigDataModel.getInstance().initiate(application);
        UiUtils.init(application);
        ISSharedPreferences.init(application);
        SimpleDiskCache.init(application);
        EtaoDiskLruCache.init(application);
    }

    public static Application sApplication;

}
