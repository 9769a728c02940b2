/*
 * Web view that forwards each scroll-position change to one optional callback after the normal
 * scroll handling runs. Only the new left and top offsets reach the callback, and setting a new
 * callback replaces the old one.
 */
package com.taobao.sns.app.rebate.view;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;

public class RebateWebView extends WVWebView {

    private OnScrollChangedCallback mChangedCallback;

    public RebateWebView(Context ctx) {
        this(ctx, null);
    }

    public RebateWebView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mChangedCallback != null){
            mChangedCallback.onScroll(l, t);
        }
    }

    /**
     * Passing null stops the forwarding, because onScrollChanged checks for null before calling.
     */
    public void setChangedCallback(OnScrollChangedCallback changedCallback) {
        this.mChangedCallback = changedCallback;
    }

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}
