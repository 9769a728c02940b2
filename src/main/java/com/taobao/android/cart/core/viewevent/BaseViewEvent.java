/*
 * Base handler for cart view events that consumes nothing. Both callbacks return false, so callers
 * fall back to their own handling.
 */
package com.taobao.android.cart.core.viewevent;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.taobao.cart.protocol.event.ViewEventInterface;

/**
 * 视图事件处理的基类：记录是否已跳到H5页面
 */
public class BaseViewEvent implements ViewEventInterface {
    protected Activity mActivity;
    protected boolean mHadGotoH5Page;

    public BaseViewEvent(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only stored here; no method in this class reads it.
     */
    public void setHadGotoH5Page(boolean hadGotoH5Page) {
        mHadGotoH5Page = hadGotoH5Page;
    }

    @Override
    public boolean onViewOperator(View view, int eventId, Object object) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
