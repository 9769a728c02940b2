/*
 * Stand-in for the social share SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE,
    QQ,
    SMS,
    EMAIL,
    TENCENT,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
