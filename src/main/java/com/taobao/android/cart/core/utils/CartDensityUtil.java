/*
 * Converts dip to pixels by the display density, rounding to nearest; for example, 10 dip at
 * density 1.5 gives 15.
 */
package com.taobao.android.cart.core.utils;

import android.content.Context;

public class CartDensityUtil {
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
