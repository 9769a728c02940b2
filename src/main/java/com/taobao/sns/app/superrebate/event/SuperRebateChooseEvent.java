/*
 * Carries the list index of a tapped category cell, posted through EventCenter.
 */
package com.taobao.sns.app.superrebate.event;

public class SuperRebateChooseEvent {
    public int mPos;
}
