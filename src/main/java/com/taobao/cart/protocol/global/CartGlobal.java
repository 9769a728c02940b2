/*
 * Process-wide cart settings held in static fields behind a singleton: the entry page, the
 * tracking handler and the view-event handler. The entry page starts as TAOBAO, the other two stay
 * null until set, and each setter replaces the value for every caller.
 */
package com.taobao.cart.protocol.global;

import com.taobao.cart.protocol.event.ViewEventInterface;
import com.taobao.cart.protocol.track.CartTrack;

/**
 * 购物车全局信息：入口页面、埋点与视图事件处理者，由当前购物车页面设置
 */
public class CartGlobal {
    private static final CartGlobal sInstance = new CartGlobal();

    private static CartFromPage sCartFromPage = CartFromPage.TAOBAO;
    private static CartTrack sCartTrack;
    private static ViewEventInterface sViewEvent;

    /**
     * Protected, so only subclasses and this package can create instances, and every instance
     * shares the same static state.
     */
    protected CartGlobal() {
    }

    public static CartGlobal getInstance() {
        return sInstance;
    }

    public CartFromPage getCartFromPage() {
        return sCartFromPage;
    }

    public void setCartFromPage(CartFromPage cartFromPage) {
        sCartFromPage = cartFromPage;
    }

    public CartTrack getCartTrack() {
        return sCartTrack;
    }

    public void setCartTrack(CartTrack cartTrack) {
        sCartTrack = cartTrack;
    }

    public ViewEventInterface getViewEvent() {
        return sViewEvent;
    }

    public void setViewEvent(ViewEventInterface viewEvent) {
        sViewEvent = viewEvent;
    }
}
