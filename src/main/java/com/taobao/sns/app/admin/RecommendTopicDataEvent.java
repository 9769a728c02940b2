/*
 * Result event for AdminModel.recommendTopic, naming the topic and action.
 */
package com.taobao.sns.app.admin;

import com.taobao.sns.event.ISBaseEvent;

/**
 * 主题推荐的回调事件
 */
public class RecommendTopicDataEvent extends ISBaseEvent {

    public String topicId;
    public boolean cancel;

}
