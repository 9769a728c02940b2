// Stand-in for the platform UI kit's pull-to-refresh feature (outside code). It keeps the settings,
// the listener and the refresh state; there is no gesture handling or header drawing.
package com.taobao.uikit.feature.features;

import android.content.Context;

public class PullToRefreshFeature {
    public interface OnPullToRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private boolean pullDownEnabled;
    private boolean pullUpEnabled;
    private boolean pullUpAuto;
    private boolean downRefreshing;
    private boolean upRefreshing;
    private OnPullToRefreshListener listener;

    public PullToRefreshFeature(Context context) {
    }

    public void enablePullDownToRefresh(boolean enable) { pullDownEnabled = enable; }
    public void enablePullUpToRefresh(boolean enable) { pullUpEnabled = enable; }
    public void setPullUpToRefreshAuto(boolean auto) { pullUpAuto = auto; }
    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) { this.listener = listener; }
    public void setIsDownRefreshing() { downRefreshing = true; }
    public void setIsUpRefreshing() { upRefreshing = true; }
    public void setDownRefreshFinish(boolean success) { downRefreshing = false; }
    public void setUpRefreshFinish(boolean success) { upRefreshing = false; }

    public void onPullRefreshComplete() {
        downRefreshing = false;
        upRefreshing = false;
    }
}
