package com.taobao.sns.share.taotoken.dao;

/**
 * One cell of the share panel: its name, icon (a drawable id) and platform.
 */
public class ShareGridItem {
    private String name;
    private int img;
    private SharePlatform sharePlatform;

    public ShareGridItem(String name, int img, SharePlatform sharePlatform) {
        this.name = name;
        this.img = img;
        this.sharePlatform = sharePlatform;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }
}
