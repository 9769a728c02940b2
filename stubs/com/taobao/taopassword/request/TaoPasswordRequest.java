/*
 * Stand-in for the share-password SDK's request contract (com.taobao.taopassword.request.TaoPasswordRequest).
 */
package com.taobao.taopassword.request;

import android.content.Context;

import com.taobao.taopassword.listener.TPListener;

public interface TaoPasswordRequest {

    void request(Context context, Object content, TPListener listener);

    void cancel();
}
