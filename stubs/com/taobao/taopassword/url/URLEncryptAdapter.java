/*
 * Stand-in for the share-password SDK's URL signer (com.taobao.taopassword.url.URLEncryptAdapter):
 * encryptURL signs a URL, getSign gives the sign of the last one.
 */
package com.taobao.taopassword.url;

public interface URLEncryptAdapter {

    String encryptURL(String url);

    String getSign();
}
