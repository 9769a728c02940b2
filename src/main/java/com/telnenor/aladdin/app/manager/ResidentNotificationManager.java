/*
 * Keeps one ongoing status-bar notification whose custom layout shows the user's nickname and
 * score when logged in, or a login prompt otherwise. updateUserTaskInfo is the entry point: it
 * checks the user-closed flag and the notify switch, then buildNotify assembles the RemoteViews,
 * wires the tap, close and announcement parts, and fireNotification posts it under one fixed id.
 * Tapping the close icon sends a broadcast that the singleton's receiver handles by setting
 * isUserClosed and cancelling the notification. Refreshes are then suppressed until
 * switchOnNotificationBar clears the flag.
 */
package com.telnenor.aladdin.app.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.model.PushMsgInfo;
import com.telnenor.aladdin.app.ui.MainTabActivity;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

public class ResidentNotificationManager {
    public static final String LOGIN_AND_TO_INDEX_PAGE_TAG = "loginAndToIndexPage";
    public static final String TO_INDEX_PAGE_TAG = "ToIndexPage";
    public static final String INTENT_ACTION_REMOTEVIEWS_CLOSE = "RemoteViewsCloseBroadcast"; //常驻通知栏点关闭按钮时发出的广播Action

    private static final String MGB_INDEX_URL = "http://wao.m.taobao.com/main/index.html";

    private static final int NOTIFICATION_ID = 0;

    /**
     * Set only by the close-button receiver and cleared only by switchOnNotificationBar, so a
     * user's close survives every later update() call.
     */
    private boolean isUserClosed = false;

    /**
     * The receiver is registered on the application context once, when the holder class first
     * loads the singleton, and is never unregistered, so close broadcasts are handled for the
     * whole process lifetime.
     */
    private ResidentNotificationManager() {
        AladdinApplication.getInstance().getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The flag is set before cancelling so that a concurrent or later
                // updateUserTaskInfo returns early instead of re-posting the notification.
                isUserClosed = true;
                cancelNotify();
                TBS.Adv.ctrlClicked("通知栏", CT.Button, "取消通知栏");
            }
        }, new IntentFilter(INTENT_ACTION_REMOTEVIEWS_CLOSE));
    }

    public static ResidentNotificationManager getInstance() {
        return SingleHolder.notificationModule;
    }

    /**
     * The holder idiom defers construction, and thus receiver registration, until the first
     * getInstance call, and the JVM's class initialisation makes it happen once.
     */
    private static final class SingleHolder {
        public static ResidentNotificationManager notificationModule = new ResidentNotificationManager();
    }

    /**
     * Chooses between the two layouts by login state; only the logged-in layout reads
     * AccountManager and SettingsManager user data, so callers pass AccountManager.isLogin() to
     * avoid reading an empty profile.
     */
    private Notification buildNotify(boolean isLogin) {
        RemoteViews mRemoteViews = null;
        if (isLogin) {
            mRemoteViews = new RemoteViews(AladdinApplication.getInstance().getPackageName(), R.layout.notify_remoteview);
            mRemoteViews.setViewVisibility(R.id.notify_remainTask_layout, View.VISIBLE);
            //Load name info
            mRemoteViews.setTextViewText(R.id.level_text, AccountManager.getUserInfo().getUserNickName());
            //Load jfb info
            mRemoteViews.setTextViewText(R.id.notify_score, "集分宝:" + SettingsManager.getUserInfo().jfbNum + "  剩余机会:" + SettingsManager.getUserInfo().remainTaskNum);
        } else {
            mRemoteViews = new RemoteViews(AladdinApplication.getInstance().getPackageName(), R.layout.notify_remoteview_not_login);
        }
        // Tap, close and announcement bindings apply to both layouts, so both must contain
        // update_layout, close_icon and notify_announce.
        bindJumpToIndexPageAction(mRemoteViews, isLogin);
        bindCloseNotifyAction(mRemoteViews);
        loadAnnounce(mRemoteViews);
        Notification notification = new Notification();
        notification.contentView = mRemoteViews;
        notification.icon = R.drawable.ic_launcher;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away, so the close icon's
        // broadcast is the user's way to dismiss it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Any failure while reading the remote config, including a null config item, leaves
     * txtAnnounce empty, so the layout's built-in announcement text stays visible.
     */
    private void loadAnnounce(RemoteViews mRemoteViews) {
        String txtAnnounce = "";
        try{
            txtAnnounce = TmsConfigManager.getNotificationAnnouncementTmsConfigData(Const.getOnlineAppKey()).getContent();
        } catch (Exception e){
            //do nothing
        }

        // Whitespace-only content counts as empty, e.g. "  " trims to "" and the default text is
        // kept.
        if(txtAnnounce != null && !txtAnnounce.trim().equalsIgnoreCase("")){
            //用加载进来的公告数据覆盖写死的默认的公告数据
            mRemoteViews.setTextViewText(R.id.notify_announce, txtAnnounce);
        }
    }


    private void bindJumpToIndexPageAction(RemoteViews mRemoteViews, boolean isLogin) {
        if (isLogin) {
            mRemoteViews.setOnClickPendingIntent(R.id.update_layout, buildIndexPagePendingIntent(AladdinApplication.getInstance()));
        } else {
            mRemoteViews.setOnClickPendingIntent(R.id.update_layout, buildLoginPendingIntent(AladdinApplication.getInstance()));
        }
    }

    private void bindCloseNotifyAction(RemoteViews mRemoteViews) {
        mRemoteViews.setOnClickPendingIntent(R.id.close_icon, buildClosePendingIntent(AladdinApplication.getInstance()));
    }

    private PendingIntent buildIndexPagePendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainTabActivity.class);
        PushMsgInfo msgInfo = new PushMsgInfo();
        msgInfo.text = "直接打开首页";
        msgInfo.extsInfo = new PushExtsInfo();
        msgInfo.extsInfo.url = MGB_INDEX_URL;
        msgInfo.extsInfo.title = "直接打开首页";
        msgInfo.extsInfo.fragment = TO_INDEX_PAGE_TAG;

        notificationIntent.putExtra("PushExtsInfo", msgInfo.extsInfo);
        // The request code is the current millisecond time truncated to int, so each build gets a
        // distinct PendingIntent. FLAG_UPDATE_CURRENT then cannot overwrite the extras of an
        // earlier intent to the same activity, such as the login variant.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    private PendingIntent buildClosePendingIntent(Context context) {
        // A fixed request code is fine here because the close intent carries no extras; each
        // rebuild matches and reuses the same broadcast PendingIntent.
        return PendingIntent.getBroadcast(context, 0, new Intent(INTENT_ACTION_REMOTEVIEWS_CLOSE), 0);
    }

    private PendingIntent buildLoginPendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainTabActivity.class);
        PushMsgInfo msgInfo = new PushMsgInfo();
        msgInfo.text = "去登录，登录成功后，回到首页";
        msgInfo.extsInfo = new PushExtsInfo();
        msgInfo.extsInfo.url = MGB_INDEX_URL;
        msgInfo.extsInfo.title = "去登录，登录成功后，回到首页";
        msgInfo.extsInfo.fragment = LOGIN_AND_TO_INDEX_PAGE_TAG;
        notificationIntent.putExtra("PushExtsInfo", msgInfo.extsInfo);
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), notificationIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    public void switchOnNotificationBar() {
        // Clearing the flag first is required, otherwise updateUserTaskInfo would return
        // immediately for a user who had closed the bar.
        isUserClosed = false;
        getInstance().updateUserTaskInfo();
    }

    public static void update() {
        getInstance().updateUserTaskInfo();
    }

    public void updateUserTaskInfo() {
        if(isUserClosed){
            return;
        }

        // Both guards must pass; a user close overrides the notify switch even when it is on.
        if(!SettingsManager.getNotifyConfig().isShowNotifySwitch()){
            return;
        }

        Notification notification = buildNotify(AccountManager.isLogin());
        fireNotification(NOTIFICATION_ID, notification);
    }

    private void fireNotification(int notificationId, Notification notification) {
        try {
            // Posting happens only above API 11, so on API 11 and below nothing is shown.
            // Exceptions from the system service are printed and swallowed so a failed post never
            // reaches the caller.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                NotificationManager mNotificationManager = (NotificationManager) AladdinApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelNotification(int notificationId) {
        try {
            // Uses the same API-level gate as fireNotification, so cancelling is skipped exactly
            // where posting was skipped.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                NotificationManager mNotificationManager = (NotificationManager) AladdinApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelNotify() {
        cancelNotification(NOTIFICATION_ID);
    }
}
