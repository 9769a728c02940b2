/*
 * Stand-in for the share-password SDK's regex loader (com.taobao.taopassword.check.TPRegexLoaderAdapter):
 * gives the password pattern that replaces the default one.
 */
package com.taobao.taopassword.check;

public interface TPRegexLoaderAdapter {

    String load();
}
