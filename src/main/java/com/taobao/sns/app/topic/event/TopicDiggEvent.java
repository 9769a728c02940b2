/*
 * Carries whether a digg request succeeded, and its result.
 */
package com.taobao.sns.app.topic.event;

import com.taobao.sns.app.topic.dao.TopicDiggHandler;

/**
 * @描述 点赞事件
 */
public class TopicDiggEvent {
    public boolean isRequestSuccess;
    public TopicDiggHandler.Result mResult;
}
