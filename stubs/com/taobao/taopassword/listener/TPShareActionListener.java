/*
 * Stand-in for the share password SDK's copy and share callback (com.taobao.taopassword.listener.TPShareActionListener).
 */
package com.taobao.taopassword.listener;

public interface TPShareActionListener {

    void onDidCopyed(String text);

    void onShareFinish(boolean success);

    void onFailed(String errorMsg);
}
