/*
 * Stand-in for the share-password SDK's lookup listener (com.taobao.taopassword.listener.TaoPasswordLifeCircleListener):
 * the steps of reading a password (check, then request).
 */
package com.taobao.taopassword.listener;

import com.taobao.taopassword.data.TPResult;

public interface TaoPasswordLifeCircleListener extends TPListener {

    void onCheckStart();

    void onCheckFinish(String type);

    void onRequestStart();

    void onRequestFinish(TPResult result);

    void onRequestCancel();
}
