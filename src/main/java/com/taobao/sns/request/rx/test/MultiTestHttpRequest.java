/*
 * A test request whose decoded result is the raw response bytes. test() takes the parent's request
 * observable and, in a map step, writes those bytes through SimpleDiskCache with "launch" and the
 * request URL as arguments. It turns the returned path into a DiskResult and delivers that on the
 * Android main thread to a subscriber whose callbacks do nothing.
 */
package com.taobao.sns.request.rx.test;

import android.text.TextUtils;

import com.taobao.sns.request.rx.RxHttpRequest;
import com.taobao.sns.request.rx.RxHttpResponse;
import com.taobao.sns.request.rx.RxResponse;
import com.taobao.sns.request.rx.disk.SimpleDiskCache;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MultiTestHttpRequest extends RxHttpRequest<MultiTestHttpRequest.MultiResult> {

    public static class MultiResult {
        public byte[] data;

        public MultiResult(byte[] data) {
            this.data = data;
        }
    }

    @Override
    public MultiResult decodeResult(RxResponse response) {
        // The MultiResult constructor stores the reference to oriData as it is, so the result
        // shares the response's byte array and does not copy it.
        return new MultiResult(response.oriData);
    }


    /**
     * Outcome of the disk write in test(). isSuccess is true exactly when putDataToDisk returned a
     * non-empty path, and path is filled only in that case.
     */
    public static class DiskResult {
        public boolean isSuccess;
        public String path;
    }

    /**
     * subscribeOn(io) subscribes to the request on an io thread. observeOn(mainThread) then moves
     * the subscriber callbacks to the main thread, so any error from the request or the write
     * reaches the empty onError there.
     */
    public void test() {
        //请求成功之后进行储存
        super.innerHttpRequest().map(new Func1<RxHttpResponse<MultiResult>, DiskResult>() {
            @Override
            public DiskResult call(RxHttpResponse<MultiResult> multiResultRxHttpResponse) {
                byte[] result = multiResultRxHttpResponse.result.data;

                getUrl();
                String path = SimpleDiskCache.getInstance().putDataToDisk("launch", getUrl(), result);
                DiskResult diskResult = new DiskResult();
                // TextUtils.isEmpty treats both a null path and an empty path as a failed write.
                if (!TextUtils.isEmpty(path)) {
                    diskResult.isSuccess = true;
                    diskResult.path = path;
                } else {
                    diskResult.isSuccess = false;
                }
                return diskResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiskResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiskResult diskResult) {
                        //do nothing
                    }
                });
    }
}
