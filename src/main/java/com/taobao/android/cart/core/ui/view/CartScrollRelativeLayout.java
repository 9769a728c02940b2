/*
 * Relative layout that slides itself down out of view or up into place by animating its vertical
 * translation over the given milliseconds.
 */
package com.taobao.android.cart.core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 从底部滑入滑出的面板
 */
public class CartScrollRelativeLayout extends RelativeLayout {
    public CartScrollRelativeLayout(Context context) {
        super(context);
    }

    public CartScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollOut(int height, int duration) {
        // Jumps to the resting position first, so the slide always starts from 0 even if an
        // earlier slide was midway.
        setTranslationY(0);
        animate().translationY(height).setDuration(duration).start();
    }

    public void smoothScrollIn(int height, int duration) {
        // Starts height pixels below its place and animates back up to 0.
        setTranslationY(height);
        animate().translationY(0).setDuration(duration).start();
    }
}
