/*
 * Carries a rebate-update event: its type, such as EVENT_TYPE_REBATE_INFO, and an error code.
 */
package com.taobao.android.trade.cart.model;

/**
 * 返利信息更新的事件
 */
public class CartRebateEvent {
    public static final int EVENT_TYPE_REBATE_INFO = 1;

    public int type;
    public int errorType;

    public CartRebateEvent(int type, int errorType) {
        this.type = type;
        this.errorType = errorType;
    }
}
