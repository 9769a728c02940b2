/*
 * Serializable holder for one creative entry: its ids, cover picture and landing URLs, name,
 * collect count and a collected flag, with plain accessors only.
 */
package com.telnenor.aladdin.app.model;

import java.io.Serializable;

public class CreativeCover implements Serializable{

    private String advCreativeId;
    private String coverPicUrl;
    private String advCreativeName;
    private String landingUrl;
    /**
     * Starts at 0 when never set; nothing here keeps it in step with the collected flag.
     */
    private int collectNum;
    private String cmsPageId;

    /**
     * Exposed through isCollected() and setCollected(), so mapping by setter name sees the
     * property "collected", not "isCollected".
     */
    private boolean isCollected;

	public String getAdvCreativeId() {
		return advCreativeId;
	}

	public void setAdvCreativeId(String advCreativeId) {
		this.advCreativeId = advCreativeId;
	}

	public String getCoverPicUrl() {
		return coverPicUrl;
	}

	public void setCoverPicUrl(String coverPicUrl) {
		this.coverPicUrl = coverPicUrl;
	}

	public String getAdvCreativeName() {
		return advCreativeName;
	}

	public void setAdvCreativeName(String advCreativeName) {
		this.advCreativeName = advCreativeName;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public int getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(int collectNum) {
		this.collectNum = collectNum;
	}

	public boolean isCollected() {
		return isCollected;
	}

	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}

	public String getCmsPageId() {
		return cmsPageId;
	}

	public void setCmsPageId(String cmsPageId) {
		this.cmsPageId = cmsPageId;
	}
}
