package com.telnenor.aladdin.task.model;

import com.taobao.nbcache.BuildConfign;

import java.io.Serializable;

/**
 * 创意最终呈现的Model
 *
 */
public class CreativeCover implements Serializable {
    /**
     * This class is Serializable and declares no serialVersionUID. Renaming, removing or retyping
     * a field changes the computed UID, and previously serialized objects can then no longer be
     * read.
     */
    private String advCreativeId; //创意id
    private String advCreativeName; //创意标题
    private String cmsPageId;//所属的正文id
    private String landingUrl;//创意落地页
    private String coverPicUrl;//创意图片
    /**
     * collectNum and isCollected are set separately. Nothing here keeps the count in step with the
     * flag.
     */
    private int collectNum;//创意收藏人数
    private boolean isCollected;//用户是否收藏创意


    public String getAdvCreativeId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return advCreativeId;
    }

    public String getAdvCreativeName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return advCreativeName;
    }

    public String getCmsPageId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return cmsPageId;
    }

    public int getCollectNum() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return collectNum;
    }

    public String getCoverPicUrl() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return coverPicUrl;
    }

    public String getLandingUrl() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return landingUrl;
    }

    public boolean isCollected() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return isCollected;
    }

    public void setAdvCreativeId(String advCreativeId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.advCreativeId = advCreativeId;
    }

    public void setAdvCreativeName(String advCreativeName) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.advCreativeName = advCreativeName;
    }

    public void setCmsPageId(String cmsPageId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.cmsPageId = cmsPageId;
    }

    public void setCollectNum(int collectNum) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.collectNum = collectNum;
    }

    /**
     * Named without the "is" prefix, so bean-style access sees a property "collected" that pairs
     * with isCollected().
     */
    public void setCollected(boolean collected) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        isCollected = collected;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.coverPicUrl = coverPicUrl;
    }

    public void setLandingUrl(String landingUrl) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.landingUrl = landingUrl;
    }
}
