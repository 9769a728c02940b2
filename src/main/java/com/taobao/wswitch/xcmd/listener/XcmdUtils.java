/*
 * Stores and reads back the two-part "av|cv" command version. saveXcmdVersion updates the
 * in-memory ConfigContainer copy and MtopSetting, then writes each part under its own key in the
 * "ConfigCenterStore" store. The cv part's key prefix also includes the app version, while the av
 * part's does not. As a result, av is shared across app versions and cv is kept per version.
 * queryXcmdVersion reads both parts back and joins them, putting "0" in place of any missing part.
 */
package com.taobao.wswitch.xcmd.listener;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;

public final class XcmdUtils {
    private static final String TAG = "wswitch.XcmdUtils";

    private static ConfigContainer instance = ConfigContainer.getInstance();

    private static ConfigStoreManager configStoreManager = ConfigStoreManager.getInstance();

    private static SDKConfig sdkConfig = SDKConfig.getInstance();

    private XcmdUtils() {
    }

    /**
     * 存储xcmdVersion
     */
    public static void saveXcmdVersion(String xcmdVersion) {
        // Skips blank input and a version equal to the one already held in memory, so repeated
        // pushes of the same version cause no store writes.
        if (StringUtils.isBlank(xcmdVersion) || xcmdVersion.equals(instance.getXcmdVersion())) {
            return;
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, "[saveXcmdVersion] saveXcmdVersion called. xcmdVersion=" + xcmdVersion);
        }

        instance.setXcmdVersion(xcmdVersion);
        MtopSetting.setXcmdVersion(xcmdVersion);
        // The pipe is escaped because split takes a regex. "12|5" gives ["12","5"], but "12|"
        // gives only ["12"] because trailing empty strings are dropped. In that case memory is
        // updated but nothing is persisted.
        String[] xcmdItems = xcmdVersion.split("\\|");
        if (xcmdItems != null && xcmdItems.length >= 2) {
            String appkey = instance.getmAppKey();
            String appVersion = instance.mAppVersion;

            if (!StringUtils.isBlank(xcmdItems[0])) {
                // A null app version leaves the version out of the prefix, so the av key does not
                // change across app updates.
                String avPrefix = getStoreItemKeyPrefix(appkey, null);
                configStoreManager.saveConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                        avPrefix, "X_CMD_V_AV", xcmdItems[0]);
            }

            if (!StringUtils.isBlank(xcmdItems[1])) {
                String cvPrefix = getStoreItemKeyPrefix(appkey, appVersion);
                configStoreManager.saveConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                        cvPrefix, "X_CMD_V_CV", xcmdItems[1]);
            }
        }
    }

    /**
     * 查询xcmdVersion
     */
    public static String queryXcmdVersion() {
        String appkey = instance.getmAppKey();
        String appVersion = instance.mAppVersion;

        String avPrefix = getStoreItemKeyPrefix(appkey, null);
        String av = configStoreManager.getConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                avPrefix, "X_CMD_V_AV");

        String cvPrefix = getStoreItemKeyPrefix(appkey, appVersion);
        String cv = configStoreManager.getConfigItem(sdkConfig.getGlobalContext(), "ConfigCenterStore",
                cvPrefix, "X_CMD_V_CV");

        String xcmdVersion = appendXcmdVersion(av, cv);

        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG, "[queryXcmdVersion] queryXcmdVersion called. xcmdVersion=" + xcmdVersion);
        }

        return xcmdVersion;
    }

    /**
     * Example: appKey "k" and version "1.0" give "k_1.0_" followed by the env mode string; a blank
     * version gives "k_" followed by the env mode string.
     */
    private static String getStoreItemKeyPrefix(String appKey, String appVersion) {
        StringBuilder prefix = new StringBuilder(20);
        prefix.append(appKey).append("_");
        if (!StringUtils.isBlank(appVersion)) {
            prefix.append(appVersion).append("_");
        }
        prefix.append(EntityHelper.getEnvModeStr());
        return prefix.toString();
    }

    /**
     * Example: av "12" with cv missing gives "12|0", and both missing give "0|0", so the result
     * always has two parts.
     */
    private static String appendXcmdVersion(String av, String cv) {
        StringBuilder xcmdVersion = new StringBuilder();
        if (!StringUtils.isBlank(av)) {
            xcmdVersion.append(av);
        } else {
            xcmdVersion.append("0");
        }

        xcmdVersion.append("|");
        if (!StringUtils.isBlank(cv)) {
            xcmdVersion.append(cv);
        } else {
            xcmdVersion.append("0");
        }

        return xcmdVersion.toString();
    }

}
