/*
 * Carries one message-list request's success flag and parsed result.
 */
package com.taobao.sns.app.message.event;

import com.taobao.sns.app.message.dao.MessageDataHandle;

public class MessageSuccessEvent {
    public boolean isRequestSuccess = false;
    public MessageDataHandle.Result mResult;
}
