/*
 * Lazily created singleton that builds the Mtop instance for the SDK's TTID and registers a
 * locally stored device ID if one exists. It then switches to the environment chosen in SdkInit.
 * mMTop stays null until init runs, so before then changeEnv would throw and getMTop returns null.
 */
package com.taobao.prometheus;

import android.app.Application;
import android.text.TextUtils;

import anetwork.channel.http.NetworkSdkSetting;

import mtopsdk.mtop.deviceid.DeviceIDManager;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class MTopProvider implements InitAction {

    private static MTopProvider sInstance;

    public static MTopProvider getInstance() {
        if (sInstance == null) {
            sInstance = new MTopProvider();
        }
        return sInstance;
    }

    private MTopProvider() {
    }

    private Mtop mMTop;

    @Override
    public void init(Application application) {
        mMTop = Mtop.instance(application, SdkInit.sTTid);
        String localDeviceId = DeviceIDManager.getInstance().getLocalDeviceID(application, SdkInit.getAppKey());
        if (!TextUtils.isEmpty(localDeviceId)) {
            mMTop.registerDeviceId(localDeviceId);
        }
        // Uses the same two indices, 0 and 2, that SdkInit.getAppKeyIndex picks between for
        // non-test and TEST modes.
        MtopSetting.setAppKeyIndex(0, 2);
        mMTop.switchEnvMode(SdkInit.sEnvModeEnum);
        // In TEST mode only, replaces the network SDK's hostname verifier and SSL socket factory
        // with its allow-all variants.
        if (SdkInit.sEnvModeEnum == EnvModeEnum.TEST) {
            NetworkSdkSetting.setHostnameVerifier(NetworkSdkSetting.ALLOW_ALL_HOSTNAME_VERIFIER);
            NetworkSdkSetting.setSslSocketFactory(NetworkSdkSetting.TRUST_ALL_SSL_SOCKET_FACTORY);
        }
    }

    public void changeEnv(EnvModeEnum onlineModel) {
        mMTop.switchEnvMode(onlineModel);
    }

    public Mtop getMTop() {
        return mMTop;
    }
}
