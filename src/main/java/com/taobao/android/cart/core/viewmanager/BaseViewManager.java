/*
 * Routes view tracking and view operations from kit view managers to the CartTrack and
 * ViewEventInterface that BaseUIManager publishes on CartGlobal. Each call does nothing while the
 * matching handler is unset.
 */
package com.taobao.android.cart.core.viewmanager;

import android.app.Activity;
import android.view.View;

import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.global.CartGlobal;
import com.taobao.cart.protocol.track.CartTrack;

/**
 * 购物车页面上的视图管理者：在kit的BaseViewManager之上，把埋点与操作交给全局的处理者
 */
public class BaseViewManager extends com.taobao.cart.kit.viewmanager.BaseViewManager {
    public BaseViewManager(Activity activity, int resLayoutId) {
        super(activity, resLayoutId);
    }

    @Override
    protected void onViewTrack(View v, Object obj) {
        CartTrack cartTrack = CartGlobal.getInstance().getCartTrack();
        if (cartTrack != null) {
            cartTrack.onViewTrack(v, obj);
        }
    }

    protected void onViewOperator(View v, int eventId, Object obj) {
        ViewEventInterface viewEvent = CartGlobal.getInstance().getViewEvent();
        if (viewEvent != null) {
            // The handler's boolean result is ignored, so there is no fallback when it returns
            // false.
            viewEvent.onViewOperator(v, eventId, obj);
        }
    }
}
