/*
 * Holds the process-wide SDK configuration in static fields and sets up every dependent SDK in one
 * call. init must run first, because getAppKey and getDeviceId read sApplication, sEnvModeEnum and
 * sAppKey, and each InitAction reads these fields back. The app key and device ID are cached once
 * non-empty; while either is empty, later calls fetch it again.
 */
package com.taobao.prometheus;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.domain.EnvModeEnum;

public class SdkInit {

    public static Application sApplication;

    public static int sAgooDrawable;

    public static EnvModeEnum sEnvModeEnum;

    public static String sTTid;

    public static String sAppVersion;

    private static String sDeviceId;

    private static String sAppKey;


    public static void init(Application application, String aTTid, EnvModeEnum aEnvModelEnum, int aAgooDrawable) {
        sApplication = application;
        SecurityGuardManager.getInitializer().initialize(application);
        sTTid = aTTid;
        sAppVersion = getAppVersion(application);
        sAgooDrawable = aAgooDrawable;
        sEnvModeEnum = aEnvModelEnum;
        // Order matters here: sApplication, the security guard initializer and sEnvModeEnum must
        // all be set before this lookup, and the app key must be set before getDeviceId uses it.
        sAppKey = getAppKey();
        sDeviceId = getDeviceId();
        // Providers start in this order, and MTop, Agoo, UserTrack and WindVane read the key and
        // TTID cached above.
        MTopProvider.getInstance().init(application);
        OrangeConfig.getInstance().init(application.getApplicationContext());
        AgooInitAction.getInstance().init(application);
        UserTrackInitAction.getInstance().init(application);
        WindVaneInitAction.getInstance().init(application);
    }

    public static String getDeviceId() {
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = DeviceIDManager.getInstance().getLocalDeviceID(sApplication, sAppKey);
        }
        return sDeviceId;
    }

    public static String getAppKey() {

        // A cached non-empty key returns at once; a null or empty key makes every call query the
        // static data store again.
        if (!TextUtils.isEmpty(sAppKey)) return sAppKey;

        SecurityGuardManager sgManager = SecurityGuardManager.getInstance(sApplication);

        if (sgManager != null) {
            IStaticDataStoreComponent staticDataStoreComp = sgManager.getStaticDataStoreComp();
            if (staticDataStoreComp != null) {
                sAppKey = staticDataStoreComp.getAppKeyByIndex(getAppKeyIndex());
            }
        }

        return sAppKey;
    }

    private static int getAppKeyIndex() {
        int index = 0;

        // TEST gives index 2; every other mode, including a null sEnvModeEnum, gives 0.
        if (EnvModeEnum.TEST.equals(SdkInit.sEnvModeEnum)) {
            index = 2;
        }

        return index;
    }

    private static String getAppVersion(Application application) {
        // This default is returned when the package cannot be found.
        String version = "1.0.0";
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
