/*
 * Stand-in for the share-password SDK's URL check (com.taobao.taopassword.check.UrlVerifyAdapter):
 * gives the URL when it is a shared one, else an empty string.
 */
package com.taobao.taopassword.check;

public interface UrlVerifyAdapter {

    String verifyUrl(String url);
}
