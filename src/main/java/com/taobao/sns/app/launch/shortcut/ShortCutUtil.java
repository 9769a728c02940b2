/*
 * Adds a home-screen shortcut to LaunchActivity by broadcasting the launcher's INSTALL_SHORTCUT
 * intent, but only while ConfigDataModel reports a first install. LaunchPagerAdapter.isLaunchMode
 * sets that flag from whether the launch preferences already hold can_open, so calling this after
 * isLaunchMode requests the shortcut on the first run only.
 */
package com.taobao.sns.app.launch.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcelable;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;
import com.taobao.sns.activity.LaunchActivity;
import com.taobao.sns.util.ConfigDataModel;

public class ShortCutUtil {

    /**
     * 首次安装时创建桌面快捷方式icon
     */
    public static void createShortCut() {
        // On later starts nothing is sent, so the shortcut is not requested on every launch.
        if (ConfigDataModel.getInstance().isFirstInstall()) {
            Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 不允许重复创建
            shortcutintent.putExtra("duplicate", false);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    ISBaseApplication.context.getString(R.string.is_app_name));
            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(ISBaseApplication.context
                    .getApplicationContext(), R.drawable.ic_launcher);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            ComponentName comp = new ComponentName(ISBaseApplication.context.getPackageName(), LaunchActivity.class
                    .getName());
            Intent mainIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // 点击快捷方式时启动的程序
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);

            // Sent through the application context; whether a shortcut actually appears is decided
            // by the launcher that receives it.
            ISBaseApplication.context.sendBroadcast(shortcutintent);
        }
    }
}
