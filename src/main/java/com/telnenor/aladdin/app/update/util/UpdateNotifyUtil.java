package com.telnenor.aladdin.app.update.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.aladdin.app.R;

import java.io.File;

/**
 * Fills the notification that UpdateModule shows while it downloads a new APK. The start and
 * progress forms change the caller's Notification in place, since the caller posts that same object
 * again under its one id.
 */
public class UpdateNotifyUtil {
    private static final String DOWNLOAD_START = "正在下载新版本";
    private static final String DOWNLOADING = "已下载%d%%，点击取消下载";
    private static final String DOWNLOAD_FINISH = "下载完成，点击安装";
    private static final int PROGRESS_MAX = 100;

    public static void buildDownLoadStartNofity(Context context, Notification notification) {
        notification.tickerText = DOWNLOAD_START;
        notification.when = System.currentTimeMillis();
        setContent(context, notification, DOWNLOAD_START, 0);
    }

    /**
     * percent is 0..100; tapping the notification sends cancelIntent as a broadcast.
     */
    public static void buildDownLoadingNofity(Context context, Notification notification, int percent,
                                              Intent cancelIntent) {
        setContent(context, notification, String.format(DOWNLOADING, percent), percent);
        notification.contentIntent = PendingIntent.getBroadcast(context, 0, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A new notification whose tap opens the package installer on apkPath.
     */
    public static Notification buildDownLoadFinishNofity(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new Notification();
        notification.icon = R.drawable.progress_icon;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.tickerText = DOWNLOAD_FINISH;
        notification.when = System.currentTimeMillis();
        setContent(context, notification, DOWNLOAD_FINISH, PROGRESS_MAX);
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return notification;
    }

    private static void setContent(Context context, Notification notification, String text, int percent) {
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, context.getString(R.string.app_name));
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        notification.extras.putInt(Notification.EXTRA_PROGRESS, percent);
        notification.extras.putInt(Notification.EXTRA_PROGRESS_MAX, PROGRESS_MAX);
    }
}
