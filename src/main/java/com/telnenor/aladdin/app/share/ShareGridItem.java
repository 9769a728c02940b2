/*
 * Mutable holder for one share grid entry. It carries a display name, a drawable resource id and
 * the platform that the entry stands for.
 */
package com.telnenor.aladdin.app.share;


/** @ShareGridItem 分享GridView的GridItem
 *        
 */
public class ShareGridItem {
	private String name;
	/**
	 * Drawable resource id, which ShareGridAdapter resolves to the icon shown above the name.
	 */
	private int img;
	private SharePlatform sharePlatform;

	public ShareGridItem(String name, int img, SharePlatform sharePlatform) {
		this.name = name;
		this.img = img;
		this.sharePlatform = sharePlatform;
	}

	public int getImg() {
        return img;
	}

	public String getName() {
        return name;
	}

	public SharePlatform getSharePlatform() {
        return sharePlatform;
	}

	public void setImg(int img) {
        this.img = img;
	}

	public void setName(String name) {
        this.name = name;
	}

	public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
	}
}
