package com.taobao.sns.request.rx;

/**
 * The decoded answer to an RxHttpRequest; result is null when the request failed.
 */
public class RxHttpResponse<T> {

    public T result;
}
