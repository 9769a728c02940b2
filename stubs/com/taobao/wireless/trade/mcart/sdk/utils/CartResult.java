// Stand-in for the cart engine (outside code): whether the checked items can be submitted as one order.
package com.taobao.wireless.trade.mcart.sdk.utils;

public class CartResult {
    private final boolean success;

    public CartResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
