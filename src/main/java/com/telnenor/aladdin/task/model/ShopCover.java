package com.telnenor.aladdin.task.model;

import com.taobao.nbcache.BuildConfign;

import java.io.Serializable;

/**
 * 店铺展现model
 *
 */
public class ShopCover implements Serializable{
    /**
     * Serializable with no serialVersionUID, so changing these fields breaks reading objects that
     * were serialized earlier.
     */
    private String name;
    private String shopId;
    /**
     * sellerId is a String here but long in the focus and collect requests.
     */
    private String sellerId;
    private String iconUrl;
    /**
     * focusNum and isFocused are set separately, and nothing keeps them consistent.
     */
    private int focusNum;
    private boolean isFocused;

    public int getFocusNum() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return focusNum;
    }

    public String getIconUrl() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return iconUrl;
    }

    public String getName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return name;
    }

    public String getSellerId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return sellerId;
    }

    public String getShopId() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return shopId;
    }

    public boolean isFocused() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return isFocused;
    }

    public void setFocusNum(int focusNum) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.focusNum = focusNum;
    }

    /**
     * Named without "is", so bean-style access pairs it with isFocused() as property "focused".
     */
    public void setFocused(boolean focused) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        isFocused = focused;
    }

    public void setIconUrl(String iconUrl) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.name = name;
    }

    public void setSellerId(String sellerId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.sellerId = sellerId;
    }

    public void setShopId(String shopId) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.shopId = shopId;
    }
}
