/*
 * Result event for AdminModel.recommendDiscuss, naming the discussion and action.
 */
package com.taobao.sns.app.admin;

import com.taobao.sns.event.ISBaseEvent;

/**
 * 讨论推荐的回调事件
 */
public class RecommendDiscussDataEvent extends ISBaseEvent {

    public String discussId;
    public boolean cancel;

}
