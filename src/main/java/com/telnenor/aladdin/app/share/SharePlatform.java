/*
 * Lists the share targets. Each one carries a lowercase key string.
 */
package com.telnenor.aladdin.app.share;


/** @SharePlatform 分享平台定义枚举类型
 *
 */
public enum SharePlatform {
    WECHAT("wechat"),
    WECHAT_MOMENTS("wechatmoment"),
    WEIBO("weibo"),
    QQ("qq"),
    QZONE("qzone"),
    SMS("sms"),
    QRCODE("qrcode");

    private String platform;

    SharePlatform(String platform){
        this.platform = platform;
    }

    /**
     * Returns the key rather than the constant name. For example, WECHAT_MOMENTS gives
     * "wechatmoment".
     */
    @Override
    public String toString(){
        return this.platform;
    }
}
