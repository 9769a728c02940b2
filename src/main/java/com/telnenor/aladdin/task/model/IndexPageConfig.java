/*
 * Public-field model that IndexPageConfigParser fills from the matching JSON entry; appkey holds
 * the key that matched.
 */
package com.telnenor.aladdin.task.model;

import com.telnenor.aladdin.app.framework.configcenter.parser.BaseModel;

/**
 * 首页banner、精选供应商等配置
 */
public class IndexPageConfig extends BaseModel {
    public String appkey;
    public String brandBannerPicUrl;//banner图片链接
    public String brandBannerLinkUrl;//banner的链接
    public String partnerName;//精选供应商名称
    public String announcementUrl;//公告链接
    public String announcementTitle;//公告内容
}
