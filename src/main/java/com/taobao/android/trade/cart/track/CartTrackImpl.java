/*
 * Reports cart clicks and page events to the statistics library, naming each clicked view by its
 * resource entry name under the profiler's click page name.
 */
package com.taobao.android.trade.cart.track;

import android.view.View;

import com.taobao.android.cart.core.utils.CartProfiler;
import com.taobao.cart.protocol.track.CartTrack;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

/**
 * 购物车埋点：点击以控件的资源名上报
 */
public class CartTrackImpl implements CartTrack {
    @Override
    public void onViewTrack(View view, Object object) {
        // Views without an id have no resource name to report, so they are skipped.
        if (view == null || view.getId() == View.NO_ID) {
            return;
        }
        String name;
        try {
            // getResourceEntryName throws for an id with no resource entry, such as one generated
            // at runtime; such clicks are not reported.
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return;
        }
        TBS.Adv.ctrlClicked(CartProfiler.sClickTrackPageName, CT.Button, name);
    }

    @Override
    public void onPageTrack(int pageEvent) {
        TBS.Ext.commitEvent(pageEvent, CartProfiler.sEventTrackPageName, null);
    }
}
