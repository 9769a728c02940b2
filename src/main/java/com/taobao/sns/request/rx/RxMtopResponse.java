package com.taobao.sns.request.rx;

/**
 * The answer to an RxMtopRequest: whether the API call succeeded and, when it did, the decoded
 * result.
 */
public class RxMtopResponse<T> {

    public boolean isReqSuccess;

    public T result;
}
