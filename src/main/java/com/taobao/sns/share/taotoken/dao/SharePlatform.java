/*
 * Share targets whose toString returns each target's key string, which share reporting passes on
 * as the platform name.
 */
package com.taobao.sns.share.taotoken.dao;

public enum SharePlatform {

    WECHAT("weixin"),
	WECHAT_MOMENTS("weixinmoment"),
	WEIBO("weibo"),
	QQ("qq"),
	QZONE("qzone"),
	COPY("copy"),
	QRCODE("qrcode");

    private String platform;

    private SharePlatform(String platform) {
        this.platform = platform;
    }

    public String toString() {
        return platform;
    }

}
