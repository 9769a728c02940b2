/*
 * Starts the WindVane web container and its monitor, passing app parameters drawn from SdkInit.
 */
package com.taobao.prometheus;

import android.app.Application;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.monitor.WVMonitor;
import android.taobao.windvane.util.PhoneInfo;

public class WindVaneInitAction implements InitAction {

    private static WindVaneInitAction mWindVaneInit;

    private WindVaneInitAction() {
    }

    public static WindVaneInitAction getInstance() {
        if (mWindVaneInit == null) {
            mWindVaneInit = new WindVaneInitAction();
        }
        return mWindVaneInit;
    }

    @Override
    public void init(Application application) {
        // Always ONLINE, regardless of SdkInit.sEnvModeEnum.
        WindVaneSDK.setEnvMode(EnvEnum.ONLINE);
        WindVaneSDK.init(application, null, 10, getParams(application));
        WVMonitor.init();
    }

    /**
     * Static and reads SdkInit's fields, so the values mean something only after SdkInit.init has
     * set them. The device ID and app key come through SdkInit's caching getters.
     */
    public static WVAppParams getParams(Application application) {
        WVAppParams wvAppParams = new WVAppParams();
        wvAppParams.imei = PhoneInfo.getImei(application);
        wvAppParams.imsi = PhoneInfo.getImsi(application);

        wvAppParams.deviceId = SdkInit.getDeviceId();
        wvAppParams.appKey = SdkInit.getAppKey();
        wvAppParams.ttid = SdkInit.sTTid;

        wvAppParams.appTag = "ET";
        wvAppParams.appVersion = SdkInit.sAppVersion;
        return wvAppParams;
    }
}
