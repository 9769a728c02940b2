/*
 * Tracking hooks: one call per shown view with its data, and one per page event code.
 */
package com.taobao.cart.protocol.track;

import android.view.View;

/**
 * 购物车埋点
 */
public interface CartTrack {
    void onViewTrack(View view, Object object);

    void onPageTrack(int pageEvent);
}
