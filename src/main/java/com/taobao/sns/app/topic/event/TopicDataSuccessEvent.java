/*
 * Reports whether a topic data request succeeded, its sort key and its result.
 */
package com.taobao.sns.app.topic.event;

import com.taobao.sns.app.topic.dao.TopicMtopHandler;

public class TopicDataSuccessEvent {
    public boolean isRequestSuccess;
    public String sort;
    public TopicMtopHandler.SiteResult mSiteResult;
}
