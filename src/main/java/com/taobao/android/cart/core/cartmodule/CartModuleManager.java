/*
 * Supplies the cart module for each request type and installs one listener for all their results.
 */
package com.taobao.android.cart.core.cartmodule;

/**
 * 购物车模块管理器
 */
public interface CartModuleManager {
    CartModule getCartModule(int requestType);

    void destroy();

    void setCartTradeModuleListener(CartModule.CartTradeModuleListener cartTradeModuleListener);
}
