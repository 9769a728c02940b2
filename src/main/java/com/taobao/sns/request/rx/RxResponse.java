package com.taobao.sns.request.rx;

/**
 * The body of an HTTP answer, as it came.
 */
public class RxResponse {

    public byte[] oriData;
}
