/*
 * Kinds of user interaction on a cart view: click, long click or check.
 */
package com.taobao.cart.kit.event;

/**
 * 视图事件类型
 */
public enum ViewEventType {
    CLICK, LONG_CLICK, CHECK
}
