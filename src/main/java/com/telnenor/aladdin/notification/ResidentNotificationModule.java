/*
 * Keeps one ongoing status-bar notification under a fixed id, drawn from one of two RemoteViews
 * layouts depending on whether RunTimeAccount reports a login. updateUserTaskInfo and
 * changeToLogin rebuild the whole notification through buildNotify. buildNotify picks the layout,
 * wires the body click to open MainTabActivity with a PushExtsInfo for the index page or the login
 * flow, wires the close icon to a broadcast, and loads the announcement text. A receiver
 * registered in the constructor catches the close broadcast, cancels the notification and sets
 * isUserClosed, which blocks task updates until switchOnNotificationBar clears it.
 */
package com.telnenor.aladdin.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.R;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.manager.TmsConfigManager;
import com.telnenor.aladdin.app.model.Const;
import com.telnenor.aladdin.app.model.RunTimeAccount;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.model.PushMsgInfo;
import com.telnenor.aladdin.app.ui.MainTabActivity;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

@SuppressWarnings("deprecation")
public class ResidentNotificationModule {
    /**
     * Every notify and cancel call uses this one id, so each post replaces the previous
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 0;
    private static final String MGB_INDEX_URL = "http://mall.example/main/index.html";
    public static final String INTENT_ACTION_REMOTEVIEWS_CLOSE = "RemoteViewsCloseBroadcast";
    public static final String TO_INDEX_PAGE_TAG = "ToIndexPage";
    public static final String LOGIN_AND_TO_INDEX_PAGE_TAG = "loginAndToIndexPage";
    private Notification notification = null;
    private RemoteViews mRemoteViews;
    /**
     * Set by cancelNotify and cleared only by switchOnNotificationBar. While it is true,
     * updateUserTaskInfo returns without posting; changeToLogin does not consult it.
     */
    private boolean isUserClosed = false;

    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder mBuilder = null;

    /**
     * The holder class is initialised on the first getInstance call, so the constructor and its
     * receiver registration run once per process.
     */
    private static final class SingleHolder {
        public static ResidentNotificationModule notificationModule = new ResidentNotificationModule();
    }

    public static ResidentNotificationModule getInstance() {
        return SingleHolder.notificationModule;
    }

    /**
     * The close receiver is registered on the application context for the whole life of the
     * singleton.
     */
    private ResidentNotificationModule() {
        mNotificationManager = (NotificationManager) (AladdinApplication.getInstance()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        mBuilder = new NotificationCompat.Builder(AladdinApplication.getInstance());
        // 添加Remoteviews点击事件的广播接收器
        AladdinApplication.getInstance().getApplicationContext()
                .registerReceiver(new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        cancelNotify();
                        TBS.Adv.ctrlClicked("通知栏", CT.Button, "取消通知栏");
                    }
                }, new IntentFilter(INTENT_ACTION_REMOTEVIEWS_CLOSE));

    }

    /**
     * Creates a fresh RemoteViews and Notification on every call. mRemoteViews must be assigned
     * before loadAnnounce runs, because loadAnnounce writes into it.
     */
    private void buildNotify(boolean isLogin) {
        if (isLogin) {
            mRemoteViews = new RemoteViews(AladdinApplication.getInstance().getPackageName(),
                    R.layout.notify_remoteview);
        } else {
            mRemoteViews = new RemoteViews(AladdinApplication.getInstance().getPackageName(),
                    R.layout.notify_remoteview_not_login);
        }

        bindJumpToIndexPageAction(mRemoteViews, isLogin);
        bindCloseNotifyAction(mRemoteViews);
        loadAnnounce();
        mBuilder.setTicker("麻吉宝提示");
        mBuilder.setWhen(System.currentTimeMillis());
        notification = mBuilder.build();
        // contentView and flags are set on the built object, so they replace what the builder
        // produced. FLAG_ONGOING_EVENT is assigned rather than ORed, which makes it the only flag.
        notification.contentView = mRemoteViews;
        notification.icon = com.telnenor.aladdin.app.R.drawable.ic_launcher_s;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    private void bindJumpToIndexPageAction(RemoteViews mRemoteViews, boolean isLogin) {
        if (isLogin) {
            mRemoteViews.setOnClickPendingIntent(R.id.update_layout,
                    buildIndexPagePendingIntent(AladdinApplication.getInstance()));
        } else {
            mRemoteViews
                    .setOnClickPendingIntent(R.id.update_layout,
                            buildLoginPendingIntent(AladdinApplication.getInstance()));
        }
    }

    private void bindCloseNotifyAction(RemoteViews mRemoteViews) {
        mRemoteViews.setOnClickPendingIntent(R.id.close_icon,
                buildClosePendingIntent(AladdinApplication.getInstance()));
    }

    private PendingIntent buildIndexPagePendingIntent(Context ctx) {
        Intent notificationIntent = new Intent(ctx, MainTabActivity.class);

        PushMsgInfo pushMsgInfo = new PushMsgInfo();
        pushMsgInfo.text = "直接打开首页";
        pushMsgInfo.extsInfo = new PushExtsInfo();
        pushMsgInfo.extsInfo.url = MGB_INDEX_URL;
        pushMsgInfo.extsInfo.title = "直接打开首页";
        pushMsgInfo.extsInfo.fragment = TO_INDEX_PAGE_TAG;

        notificationIntent.putExtra("PushExtsInfo", pushMsgInfo.extsInfo);
        // The current time, truncated to int, serves as the request code, so each rebuild gets its
        // own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras if two codes ever match.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return contentIntent;
    }

    private PendingIntent buildClosePendingIntent(Context ctx) {
        // With request code 0 and no flags, every rebuild asks for the same broadcast
        // PendingIntent for the close icon.
        return PendingIntent.getBroadcast(ctx, 0, new Intent(INTENT_ACTION_REMOTEVIEWS_CLOSE), 0);

    }

    private PendingIntent buildLoginPendingIntent(Context ctx) {
        Intent notificationIntent = new Intent(ctx, MainTabActivity.class);

        PushMsgInfo pushMsgInfo = new PushMsgInfo();
        pushMsgInfo.text = "去登录，登录成功后，回到首页";
        pushMsgInfo.extsInfo = new PushExtsInfo();
        pushMsgInfo.extsInfo.url = MGB_INDEX_URL;
        pushMsgInfo.extsInfo.title = "去登录，登录成功后，回到首页";
        pushMsgInfo.extsInfo.fragment = LOGIN_AND_TO_INDEX_PAGE_TAG;

        notificationIntent.putExtra("PushExtsInfo", pushMsgInfo.extsInfo);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        return contentIntent;
    }

    /**
     * Rebuilds the logged-in layout and fills in the nickname, the points and the remaining
     * chances. With jfbNum 120 and remainTaskNum 3, the score line reads 集分宝:120 followed by
     * 剩余机会:3. A logged-out user falls through to changeToLogin.
     */
    public void updateUserTaskInfo() {

        if (isUserClosed)
            return;

        if (RunTimeAccount.getInstance().isLogin()) {
            Log.i("Login", "UpdateUserTaskInfo.Availabel");
            buildNotify(true);
            mRemoteViews.setViewVisibility(R.id.notify_remainTask_layout, View.VISIBLE);
            mRemoteViews.setTextViewText(R.id.level_text, RunTimeAccount.getInstance().getUserInfo()
                    .getUserNickName());
            mRemoteViews.setTextViewText(R.id.notify_score, "集分宝:"
                    + SettingsManager.getUserInfo().jfbNum + "  剩余机会:"
                    + SettingsManager.getUserInfo().remainTaskNum);
            // The notification is posted only above HONEYCOMB; on older versions the views are
            // rebuilt but not shown.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)
                mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
        else {
            changeToLogin();
        }
    }

    public void loadAnnounce() {
        String txtAnnounce = "";
        try {
            txtAnnounce = TmsConfigManager
                    .getNotificationAnnouncementTmsConfigData(
                            Const.getAppKey(AladdinApplication.getInstance(), 2)).getContent();
        } catch (Exception e) {
        }
        // A failed lookup and a blank text both leave the layout's own announcement text
        // untouched.
        if (txtAnnounce == null || txtAnnounce.trim().equalsIgnoreCase(""))
            return;
        mRemoteViews.setTextViewText(R.id.notify_announce, txtAnnounce);
    }

    public void changeToLogin() {
        buildNotify(false);
        if ((mRemoteViews != null) && (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)) {
            mNotificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    public void switchOnNotificationBar() {
        // Cleared before the dispatch so that updateUserTaskInfo does not return early.
        isUserClosed = false;

        if (RunTimeAccount.getInstance().isLogin()) {
            getInstance().updateUserTaskInfo();
        }
        else {
            getInstance().changeToLogin();
        }

    }

    private void bindJumpLoginAction(RemoteViews mRemoteViews) {
        mRemoteViews.setOnClickPendingIntent(R.id.to_login,
                buildLoginPendingIntent(AladdinApplication.getInstance()));

    }

    public void cancelNotify() {
        // isUserClosed is set only inside this branch, so on HONEYCOMB or older a close click
        // neither cancels the notification nor blocks later updates.
        if ((mNotificationManager != null) && (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB)) {
            mNotificationManager.cancel(NOTIFICATION_ID);
            isUserClosed = true;
        }
    }

}
