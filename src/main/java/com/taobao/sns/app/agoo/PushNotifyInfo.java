/*
 * Plain holder for a push message; PushModuleHandle and NativeHandle read its title, ticker and
 * jumpUrl.
 */
package com.taobao.sns.app.agoo;

public class PushNotifyInfo {
    /**
     * title
     */
    public String title;

    /**
     * content
     */
    public String content;

    /**
     * ticker
     */
    public String ticker;

    /**
     * jumpUrl
     */
    public String jumpUrl;
}
