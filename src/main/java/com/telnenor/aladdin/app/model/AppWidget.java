/*
 * Pairs an app widget id with the RemoteViews to show for it; the one-argument constructor leaves
 * the views null until setRemoteView stores them.
 */
package com.telnenor.aladdin.app.model;

import android.widget.RemoteViews;

/**
 * 应用widget实体Model
 */
public class AppWidget {

    private int appWidgetId;
    /**
     * Null after the id-only constructor, and also whenever null is passed to the other
     * constructor or the setter.
     */
    private RemoteViews remoteView;

    public AppWidget(int appWidgetId) {
        this.appWidgetId = appWidgetId;
        this.remoteView = null;
    }

    public AppWidget(int appWidgetId, RemoteViews remoteView) {
        this.appWidgetId = appWidgetId;
        this.remoteView = remoteView;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public RemoteViews getRemoteView() {
        return remoteView;
    }

    public void setRemoteView(RemoteViews remoteView) {
        this.remoteView = remoteView;
    }
}
