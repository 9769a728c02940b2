/*
 * Pages the cart can be opened from; the title bar shows its back button only for DETAIL.
 */
package com.taobao.cart.protocol.global;

/**
 * 购物车入口页面
 */
public enum CartFromPage {
    TAOBAO, DETAIL, TMALL_SUPERMARKET
}
