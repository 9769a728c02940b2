package com.taobao.sns.app.topic.event;

/**
 * @desc 刷新数据事件
 */
public class TopicRefreshEvent {
}
