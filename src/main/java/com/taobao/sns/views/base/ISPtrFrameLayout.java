package com.taobao.sns.views.base;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh frame: ultra-ptr's classic frame (a header with a rotating arrow and
 * the last update time), which lets a horizontal drag go to its child instead of refreshing.
 */
public class ISPtrFrameLayout extends PtrClassicFrameLayout {

    public ISPtrFrameLayout(Context context) {
        super(context);
        init();
    }

    public ISPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ISPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        disableWhenHorizontalMove(true);
    }
}
