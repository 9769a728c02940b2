/*
 * Serializable holder for one shop entry: seller and shop ids, icon URL, name, focus count and a
 * focused flag, with plain accessors only.
 */
package com.telnenor.aladdin.app.model;

import java.io.Serializable;

public class ShopCover implements Serializable{
	
	private String sellerId;
    private String iconUrl;
    private String name;
    private String shopId;

    /**
     * Exposed through isFocused() and setFocused(), so mapping by setter name sees the property
     * "focused".
     */
    private boolean isFocused;
    /**
     * Defaults to 0; nothing here changes it when the focused flag flips.
     */
    private int focusNum;

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isFocused() {
		return isFocused;
	}

	public void setFocused(boolean isFocused) {
		this.isFocused = isFocused;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public int getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(int focusNum) {
		this.focusNum = focusNum;
	}
}
