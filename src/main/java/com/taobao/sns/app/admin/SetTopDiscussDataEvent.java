/*
 * Result event of AdminModel.setTop, carrying the discussion, action and list position.
 */
package com.taobao.sns.app.admin;

import com.taobao.sns.event.ISBaseEvent;

/**
 * 讨论置顶的回调事件
 */
public class SetTopDiscussDataEvent extends ISBaseEvent {

    public String discussId;
    public boolean cancel;
    public int posInList;

}
