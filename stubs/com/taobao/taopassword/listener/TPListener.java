/*
 * Stand-in for the share-password SDK's listener base (com.taobao.taopassword.listener.TPListener).
 */
package com.taobao.taopassword.listener;

public interface TPListener {
}
