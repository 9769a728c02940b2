package com.taobao.sns.app.agoo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.taobao.etao.app.base.R;
import com.taobao.sns.app.setting.SettingDataModel;

import java.util.UUID;

/**
 * PUSH如何处理
 *
 */
public class PushModuleHandle {

    /**
     * Notification id, increased after each post so that notifications from this instance stack
     * instead of replacing each other; a new instance starts again at 1.
     */
    private int count = 1;

    public void doPushShow(PushNotifyInfo pushNotifyInfo, Context context, Bundle bundle) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat
                    .Builder(context).setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(pushNotifyInfo.title)
                    .setContentText(pushNotifyInfo.ticker)
                    //去掉点击过的播报
                    .setAutoCancel(true);

            Intent resultIntent = new Intent(context, PushRedirectActivity.class);
            resultIntent.putExtras(bundle);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(PushRedirectActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // A random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not overwrite the url extra of an earlier notification's intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, UUID
                    .randomUUID().hashCode(), resultIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification builder = mBuilder.build();

            // The three checks below set defaults for each pair of settings; with both off,
            // defaults stays as build() left it.
            boolean isVibrate = SettingDataModel.getInstance().isNotifyWithVibrate;
            boolean isSound = SettingDataModel.getInstance().isNotifyWithSound;

            //震动与 声音同时
            if (isVibrate && isSound) {
                builder.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            }
            //震动
            if (isVibrate && !isSound) {
                builder.defaults = Notification.DEFAULT_VIBRATE;
            }
            //声音
            if (!isVibrate && isSound) {
                builder.defaults = Notification.DEFAULT_SOUND;
            }
            // Any exception in building or posting is caught and logged, and then no notification
            // is shown.
            mNotificationManager.notify(count++, builder);
        } catch (Exception e) {
            Log.e("PushModuleHandle", "doPushShow failed", e);
        }
    }

    public void doMsgCenterPush(PushNotifyInfo pushNotifyInfo, Context context) {
        String url = pushNotifyInfo.jumpUrl;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        NativeHandle.nativeHandle(bundle, pushNotifyInfo, context);
        if (url.startsWith("etao://")) {
            doPushShow(pushNotifyInfo, context, bundle);
        }
    }

    private PushMsgCenterInfo buildPushMsgCenterInfo(String jumpUrl) {
        PushMsgCenterInfo pushMsgCenterInfo = new PushMsgCenterInfo();
        // topCategoryId,date,msgId
        String[] arr = jumpUrl.split(",");
        // Exactly three comma-separated parts are required, otherwise the result is null. Example:
        // a,b,c gives topCategoryId a, date b and msgId c; a,,c gives an empty date; a,b, gives
        // null because split drops the trailing empty part.
        if (arr.length == 3) {
            pushMsgCenterInfo.topCategoryId = arr[0];
            pushMsgCenterInfo.date = arr[1];
            pushMsgCenterInfo.msgId = arr[2];
        } else {
            pushMsgCenterInfo = null;
        }
        return pushMsgCenterInfo;
    }
}
