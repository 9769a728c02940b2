/*
 * Serializable display model for one shop: its name, shop and seller ids, icon URL, follower count
 * and whether the user follows it. Task holds one as its shopCover beside a CreativeCover.
 */
package com.telnenor.aladdin.task.model;


import java.io.Serializable;

/**
 * 店铺展现model
 *
 */
public class ShopCover implements Serializable{
    private String name;
    private String shopId;
    private String sellerId;
    private String iconUrl;
    /**
     * focusNum and isFocused are set independently, so changing the focused flag leaves the count
     * unchanged.
     */
    private int focusNum;
    private boolean isFocused;

    public int getFocusNum() {
        return focusNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getShopId() {
        return shopId;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
