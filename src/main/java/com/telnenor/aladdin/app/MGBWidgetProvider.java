/*
 * Keeps home-screen widgets showing either the user's point and remaining-task counts or a
 * logged-out prompt, and makes a tap open the main tab activity. Widget ids live in a static map
 * shared by all callbacks: onUpdate renders the new ids and merges them in, and onDeleted removes
 * them. updateWidgetInfo broadcasts a custom action, which onReceive handles by re-rendering every
 * tracked id before passing the intent on to the base class. The map exists only in process
 * memory, so after a process restart it stays empty until onUpdate runs again.
 */
package com.telnenor.aladdin.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telnenor.aladdin.app.manager.AccountManager;
import com.telnenor.aladdin.app.manager.SettingsManager;
import com.telnenor.aladdin.app.model.AppWidget;
import com.telnenor.aladdin.app.model.PushExtsInfo;
import com.telnenor.aladdin.app.model.PushMsgInfo;
import com.telnenor.aladdin.app.ui.MainTabActivity;
import com.telnenor.aladdin.app.utils.AliLog;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

public class MGBWidgetProvider extends AppWidgetProvider {
    private static Map<Integer, AppWidget> appWidgetMap = new HashMap<Integer, AppWidget>();
    private static final String TAG = "MGBAppWidgetProvider";
    public static final String WIDGET_TO_INDEX_PAGE_TAG = "MGBAppWidgetProvider";
    private static final String ACTION_UPDATE_ALL = "com.telnenor.aladdin.app.UPDATE_ALL";

    /**
     * Only sends the refresh broadcast when at least one widget is tracked, so calls made before
     * any onUpdate in this process do nothing.
     */
    public static void updateWidgetInfo() {
        if (appWidgetMap.size() != 0) {
            Intent updateIntent = new Intent(ACTION_UPDATE_ALL);
            AladdinApplication.getInstance().getApplicationContext().sendBroadcast(updateIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AliLog.LogD(TAG, "onUpdate(): appWidgetIds.length=" + appWidgetIds.length);
        Map<Integer, AppWidget> appNewWidgetMap = new HashMap<Integer, AppWidget>();
        // Each id gets a fresh AppWidget, so an id already in the shared map is replaced by the
        // new entry when the maps are merged.
        for (int i : appWidgetIds) {
            AppWidget appWidget = new AppWidget(i);
            appNewWidgetMap.put(i, appWidget);
        }

        // Only the ids passed to this callback are redrawn, because the local map is rendered
        // before it is merged into the shared one.
        updateAllAppWidgets(context, AppWidgetManager.getInstance(context), appNewWidgetMap);
        appWidgetMap.putAll(appNewWidgetMap);
        TBS.Adv.ctrlClicked("Widget", CT.Button, "add");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        AliLog.LogD(TAG, "onDeleted(): appWidgetIds.length=" + appWidgetIds.length);
        for (int i : appWidgetIds) {
            // Removing an id that was never tracked leaves the map unchanged.
            appWidgetMap.remove(i);
        }

        super.onDeleted(context, appWidgetIds);
        TBS.Adv.ctrlClicked("Widget", CT.Button, "del");
    }

    @Override
    public void onEnabled(Context context) {
        AliLog.LogD(TAG, "onEnabled");
        super.onEnabled(context);
        TBS.Adv.ctrlClicked("Widget", CT.Button, "enabled");
    }

    @Override
    public void onDisabled(Context context) {
        AliLog.LogD(TAG, "onDisabled");
        super.onDisabled(context);
        TBS.Adv.ctrlClicked("Widget", CT.Button, "disabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        AliLog.LogD(TAG, "OnReceive:Action: " + action);

        // The custom action re-renders every tracked widget from the current login state and user
        // info.
        if (ACTION_UPDATE_ALL.equals(action)) {
            updateAllAppWidgets(context, AppWidgetManager.getInstance(context), appWidgetMap);
        }

        // The base class still sees every intent, because it turns the standard widget broadcasts
        // into calls to onUpdate, onDeleted, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    private void updateAllAppWidgets(Context context,
                                     AppWidgetManager appWidgetManager,
                                     Map<Integer, AppWidget> map) {
        AliLog.LogD(TAG, "updateAllAppWidgets(): size=" + map.size());
        for (Map.Entry<Integer, AppWidget> entry : map.entrySet()) {
            int appWidgetId = entry.getKey();
            AppWidget appWidget = entry.getValue();
            // A fresh RemoteViews is inflated for each update and then cached on the widget. Every
            // text is set on both branches, so no earlier login state remains visible.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.mgb_widget);

            if (AccountManager.isLogin()) {
                remoteViews.setTextViewText(R.id.jifenbao, " 集分宝");
                // Concatenating with an empty string turns the counts into display text.
                remoteViews.setTextViewText(R.id.jifenbao_num, "" + SettingsManager.getUserInfo().jfbNum);
                remoteViews.setTextViewText(R.id.lasttask, " 剩余机会");
                remoteViews.setTextViewText(R.id.lasttask_num, "" + SettingsManager.getUserInfo().remainTaskNum);
            } else {
                remoteViews.setTextViewText(R.id.jifenbao, "未登录");
                remoteViews.setTextViewText(R.id.jifenbao_num, "");
                remoteViews.setTextViewText(R.id.lasttask, "去做任务");
                remoteViews.setTextViewText(R.id.lasttask_num, "");
            }

            // Both branches attach the same click target, so a tap opens the main tab activity
            // whether or not the user is logged in.
            remoteViews.setOnClickPendingIntent(R.id.widget_layout, getToIndexPendingIntent(context));
            appWidget.setRemoteView(remoteViews);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    private PendingIntent getToIndexPendingIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        PushMsgInfo msgInfo = new PushMsgInfo();
        msgInfo.extsInfo = new PushExtsInfo();
        msgInfo.extsInfo.fragment = WIDGET_TO_INDEX_PAGE_TAG;
        intent.putExtra("PushExtsInfo", msgInfo.extsInfo);
        // The current time, cut to an int, serves as the request code, so separate calls usually
        // produce distinct PendingIntents instead of reusing one.
        int flag = (int) System.currentTimeMillis();
        return PendingIntent.getActivity(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
