/*
 * Event holding a deleted discussion's id and its index.
 */
package com.taobao.sns.app.discuss.event;

import com.taobao.sns.event.ISBaseEvent;

public class DiscussDeleteDataEvent extends ISBaseEvent {
    public String discussId;
    public int index; //被删除的某个话题
}
