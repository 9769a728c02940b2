/*
 * Stand-in for the analytics SDK's UploadCompleteListener (com.taobao.statistic.module.data):
 * told when an upload thread has ended.
 */
package com.taobao.statistic.module.data;

public interface UploadCompleteListener {

    void onUploadComplete();
}
