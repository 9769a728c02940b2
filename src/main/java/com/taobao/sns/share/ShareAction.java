package com.taobao.sns.share;

/**
 * Tracks share results: of a topic or discussion share, and of the share-password panel's actions
 * (TaoTokenAction codes).
 */
public interface ShareAction {
    void dotTopicAction(int from, String type, String shareTo, String topicId, String discussId);

    void tokenAction(int from, String type, String topicId);
}
