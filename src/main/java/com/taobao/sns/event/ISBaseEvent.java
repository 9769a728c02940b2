/*
 * Base event delivered through EventCenter. setFailData attaches a failed request and clears
 * success, and getErrorMessage later derives its text from that stored data.
 */
package com.taobao.sns.event;

import com.taobao.sns.request.ISRequestProxy;

import in.srain.cube.request.FailData;

public class ISBaseEvent {
    /**
     * true:无错误，false:有错误， 调用者根据错误码，弹出吐丝或者其他操作
     */
    public boolean success;

    public void post() {
        EventCenter.getInstance().post(this);
    }

    private FailData mFailData;

    public ISBaseEvent setFailData(FailData failData) {
        success = false;
        mFailData = failData;
        return this;
    }

    public String getErrorMessage() {
        Object event = ISRequestProxy.eventFromFailData(mFailData);
        // Any result other than an ErrorMessageDataEvent gives null rather than a default message.
        if (event instanceof ErrorMessageDataEvent) {
            return ((ErrorMessageDataEvent) event).message;
        }
        return null;
    }
}
