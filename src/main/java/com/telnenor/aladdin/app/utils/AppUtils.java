package com.telnenor.aladdin.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.utdid.android.utils.PhoneInfoUtils;

public class AppUtils {

    public static void showToast(Context context, String text, int duration) {
        ToastUtil.toast(context, text, duration);
    }

    /**
     * versionName from the manifest, or "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode from the manifest, or 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getIMEI(Context context) {
        return PhoneInfoUtils.getImei(context);
    }

    /**
     * Portrait screen width in pixels, as SettingsManager.init stored it; 0 before that.
     */
    public static int getScreenWidth() {
        return ScreenConfig.screenWidth;
    }

    /**
     * Current screen width in pixels, in the orientation the screen has now.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The channel id the Application built in onCreate (older screens ask for it by context).
     */
    public static String getTTID(Context context) {
        return AladdinApplication.getTtid();
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AliLog.LogE("AppUtils", "package info not found: " + e.getMessage());
            return null;
        }
    }
}
