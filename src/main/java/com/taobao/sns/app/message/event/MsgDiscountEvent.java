/*
 * Carries a discount-message request's success flag, parsed result and tab position.
 */
package com.taobao.sns.app.message.event;

import com.taobao.sns.app.message.dao.MsgDiscountDataHandle;

public class MsgDiscountEvent {
    public boolean isRequestSuccess;
    public MsgDiscountDataHandle.Result mResult;
    public int mPos;
}
