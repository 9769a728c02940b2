/*
 * Fetches a resource over HTTP and stores its raw bytes in the disk LRU cache under a file name
 * the caller sets. decodeResult wraps the unmodified response bytes, and get maps the response to
 * a DiskResult on an IO thread. setFileName must be called before get, because the file name is
 * read inside the mapping step.
 */
package com.taobao.sns.app.residentnotification;

import android.text.TextUtils;

import com.taobao.sns.request.rx.RxHttpRequest;
import com.taobao.sns.request.rx.RxHttpResponse;
import com.taobao.sns.request.rx.RxResponse;
import com.taobao.sns.request.rx.disk.EtaoDiskLruCache;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NotificationRxHttpRequest extends RxHttpRequest<NotificationRxHttpRequest.IconImage> {

    @Override
    public IconImage decodeResult(RxResponse rxResponse) {
        return new IconImage(rxResponse.oriData);
    }

    public static class IconImage {
        public byte[] data;

        public IconImage(byte[] data) {
            this.data = data;
        }
    }


    private String mFilename;

    /**
     * @param fileName 磁盘路径
     */
    public void setFileName(String fileName) {
        mFilename = fileName;
    }

    public void get() {
        super.innerHttpRequest().map(new Func1<RxHttpResponse<IconImage>, DiskResult>() {
            @Override
            public DiskResult call(RxHttpResponse<IconImage> rxHttpResponse) {
                DiskResult diskResult = new DiskResult();
                // A null result means nothing was decoded, so nothing is written and the result
                // counts as failed.
                if (rxHttpResponse.result == null) {
                    diskResult.isSuccess = false;
                } else {
                    byte[] data = rxHttpResponse.result.data;
                    String path = EtaoDiskLruCache.getInstance().putDataToDisk(mFilename, getUrl(), data);
                    // Success depends only on the cache returning a non-empty path for the written
                    // entry.
                    diskResult.isSuccess = !TextUtils.isEmpty(path);
                }

                return diskResult;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public static class DiskResult {
        public boolean isSuccess;
    }
}
