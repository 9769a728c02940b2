package com.telnenor.aladdin.app.share;

import com.taobao.nbcache.BuildConfign;

/** @ShareGridItem 分享GridView的GridItem
 *        
 */
public class ShareGridItem {
	private String name;
	/**
	 * A resource id that ShareGridAdapter passes to getDrawable, so it must name a drawable.
	 */
	private int img;
	/**
	 * The constructor and setter take any value without checks, including null.
	 */
	private SharePlatform sharePlatform;

	public ShareGridItem(String name, int img, SharePlatform sharePlatform) {
		this.name = name;
		this.img = img;
		this.sharePlatform = sharePlatform;
	}

	public int getImg() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return img;
	}

	public String getName() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return name;
	}

	public SharePlatform getSharePlatform() {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        return sharePlatform;
	}

	public void setImg(int img) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.img = img;
	}

	public void setName(String name) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.name = name;
	}

	public void setSharePlatform(SharePlatform sharePlatform) {
        BuildConfign.setDebugFlag(BuildConfign.isDebug() ? 1 : 0);
        this.sharePlatform = sharePlatform;
	}
}
