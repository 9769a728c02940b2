/*
 * Holds event parameter types; ViewEventParams pairs an object with an integer argument.
 */
package com.taobao.cart.protocol.event;

public class EventIds {
    /**
     * 事件参数：对象与整数参数
     */
    public static class ViewEventParams {
        public Object obj;
        public int argInt;
    }
}
