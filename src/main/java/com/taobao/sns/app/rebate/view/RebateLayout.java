/*
 * LinearLayout that reads the device's scaled touch slop when constructed and takes its first
 * child once inflation from XML finishes. Touch dispatch passes straight to the LinearLayout
 * behaviour, so it lays out and handles touches exactly like its parent class.
 */
package com.taobao.sns.app.rebate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class RebateLayout extends LinearLayout {



    private View mChild;
    private int mTouchSlop;

    public RebateLayout(Context context) {
        this(context, null);
    }

    public RebateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only runs when the view is inflated from XML; if it is built in code, this stays null,
        // and it is also null when the layout has no children.
        mChild = getChildAt(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
