/*
 * Serializable holder for one creative as shown to the user: its id, title, owning page id,
 * landing and picture URLs, and its collect count and state. Task holds one of these as
 * creativeCover beside a ShopCover. Fields start as null, 0 or false until their setters are
 * called.
 */
package com.telnenor.aladdin.task.model;


import java.io.Serializable;

/**
 * 创意最终呈现的Model
 *
 */
public class CreativeCover implements Serializable {
    private String advCreativeId; //创意id
    private String advCreativeName; //创意标题
    private String cmsPageId;//所属的正文id
    private String landingUrl;//创意落地页
    private String coverPicUrl;//创意图片
    /**
     * collectNum and isCollected are set independently, so changing the collected flag leaves the
     * count unchanged unless setCollectNum is also called.
     */
    private int collectNum;//创意收藏人数
    private boolean isCollected;//用户是否收藏创意


    public String getAdvCreativeId() {
        return advCreativeId;
    }

    public String getAdvCreativeName() {
        return advCreativeName;
    }

    public String getCmsPageId() {
        return cmsPageId;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setAdvCreativeId(String advCreativeId) {
        this.advCreativeId = advCreativeId;
    }

    public void setAdvCreativeName(String advCreativeName) {
        this.advCreativeName = advCreativeName;
    }

    public void setCmsPageId(String cmsPageId) {
        this.cmsPageId = cmsPageId;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    /**
     * The setter drops the is prefix that the getter and field keep, which follows bean naming for
     * a boolean property.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
