/*
 * Holds the app's shared config and user-info objects in static fields and copies persisted
 * settings and screen metrics into static fields of the config classes. init must run once, with a
 * context, before code reads those static fields, e.g. ScreenConfig.screenWidth or
 * NotifyConfig.showNotify. It also creates the image loader and initialises the subscribe config.
 * The getters return the same instances for the life of the process.
 */
package com.telnenor.aladdin.app.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.telnenor.aladdin.app.framework.image.MGBImageLoaderFactory;
import com.telnenor.aladdin.app.localconfig.AnnouncementConfig;
import com.telnenor.aladdin.app.localconfig.ImageConfig;
import com.telnenor.aladdin.app.localconfig.NotifyConfig;
import com.telnenor.aladdin.app.localconfig.ScreenConfig;
import com.telnenor.aladdin.app.localconfig.SubscribeTempConfig;
import com.telnenor.aladdin.app.model.MGBUserInfo;

public class SettingsManager {
    private static ImageConfig imageConfig = new ImageConfig();

    private static ScreenConfig screenConfig = new ScreenConfig();

    private static MGBUserInfo userInfo = new MGBUserInfo();

    private static NotifyConfig notifyConfig = new NotifyConfig();

    private static AnnouncementConfig announcementConfig = new AnnouncementConfig();

    /**
     * Steps are independent of each other except that each reads from its own config object; until
     * init runs, the static fields keep their class defaults.
     */
    public static void init(Context context) {
        initScreenConfig(context);
        initImageConfig(context);
        initNotifyConfig();
        initAnnouncementConfig();
        SubscribeTempConfig.init();
    }

    private static void initNotifyConfig() {
        // Copies the instance's switch into the static field, so later changes through
        // getNotifyConfig() are not reflected in NotifyConfig.showNotify unless init runs again.
        NotifyConfig.showNotify = notifyConfig.isShowNotifySwitch();
    }

    private static void initAnnouncementConfig() {
        AnnouncementConfig.showAnnouncement = announcementConfig.isShowAnnouncementSwitch();
        AnnouncementConfig.url = announcementConfig.getUrl();
        AnnouncementConfig.content = announcementConfig.getContent();
    }

    private static void initImageConfig(Context context) {
        // Reads through a fresh ImageConfig rather than the imageConfig field, so only the value
        // it reports on construction is used.
        ImageConfig.autoSwitchPic = new ImageConfig().isAutoSwitchPic();
        MGBImageLoaderFactory.create(context);
    }

    private static void initScreenConfig(Context context) {
        DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        ScreenConfig.screenDensity = metrics.density;

        //保证screenWidth是竖向屏幕时的宽度，横向屏幕时调换一下
        if (metrics.widthPixels > metrics.heightPixels) {
            // Orientation is normalised to portrait: a 1920x1080 landscape reading stores width
            // 1080 and height 1920, the same as a portrait reading of 1080x1920.
            ScreenConfig.screenWidth = metrics.heightPixels;
            ScreenConfig.screenHeight = metrics.widthPixels;
        } else {
            ScreenConfig.screenWidth = metrics.widthPixels;
            ScreenConfig.screenHeight = metrics.heightPixels;
        }

    }

    public static ImageConfig getImageConfig() {
        return imageConfig;
    }

    public static ScreenConfig getScreenConfig() {
        return screenConfig;
    }

    public static MGBUserInfo getUserInfo() {
        return userInfo;
    }

    public static NotifyConfig getNotifyConfig() {
        return notifyConfig;
    }

    public static AnnouncementConfig getAnnouncementConfig() {
        return announcementConfig;
    }
}
