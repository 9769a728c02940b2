/*
 * A test request that decodes the raw response bytes into a String and wraps it in TestHttpResult.
 */
package com.taobao.sns.request.rx.test;

import com.taobao.sns.request.rx.RxHttpRequest;
import com.taobao.sns.request.rx.RxResponse;

public class TestRxHttpRequest extends RxHttpRequest<TestRxHttpRequest.TestHttpResult> {

    public static class TestHttpResult {
        public String mData;

        public TestHttpResult(byte[] data) {
            // new String(byte[]) decodes with the platform default charset.
            this.mData = new String(data);
        }
    }

    @Override
    public TestHttpResult decodeResult(RxResponse response) {
        return new TestHttpResult(response.oriData);
    }
}
