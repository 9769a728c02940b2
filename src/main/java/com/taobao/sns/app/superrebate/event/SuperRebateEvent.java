/*
 * Reports one page-query outcome; SuperRebateFragment ignores events whose pos differs from its
 * own and reads mRebateResult only when isReqSuccess is true.
 */
package com.taobao.sns.app.superrebate.event;

import com.taobao.sns.app.superrebate.dao.SuperRebateDataHandle;

public class SuperRebateEvent {
    public int pos;
    public SuperRebateDataHandle.SuperRebateResult mRebateResult;
    public boolean isReqSuccess;
}
