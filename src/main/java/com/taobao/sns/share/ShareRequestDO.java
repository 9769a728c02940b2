/*
 * Plain holder for share data: title, content, link, picture URL, fallback icon resource, ttid,
 * weixin flag, a source code from the FROM_ constants, and an optional string-keyed extra map.
 * Getters and setters expose each field directly.
 */
package com.taobao.sns.share;

import java.util.HashMap;

/**
 * 分享请求数据
 */
public class ShareRequestDO {


  public static final int FROM_TOPIC = 1;
  public static final int  FROM_DISCUSS_LIST = 2;
  public static final int FROM_DISCUSS_DETAIL = 3;
  public static final int FROM_USER_PROFILE = 4;
  public static final int FROM_USER_FAVOURITE = 5;
  
  protected String mTitle;
  protected String mContent;
  protected String mUrl;
  protected String mPicUrl;
  protected int mIconResId;
  protected String mTtid;
  /**
   * The constructor does not set this, so it starts false until setIsEnableWeixin is called.
   */
  protected boolean isEnableWeixin;

  /**
   * This stays null until setData(key, value) or setData(map) is called.
   */
  protected HashMap<String, Object> mData;
  private int mFrom;
  
  public ShareRequestDO(int from, String title, String content, String url, String image, int defaultImg,String ttid) {
    this.mFrom = from;
    this.mTitle = title;
    this.mContent = content;
    this.mUrl = url;
    this.mPicUrl = image;
    this.mIconResId = defaultImg;
    this.mTtid = ttid;
  }

  public String getContent() {
    return mContent;
  }
  
  public String getUrl(){
    return mUrl;
  }
  
  public int getFrom() {
    return mFrom;
  }

  /**
   * The map is created on first use, and returning this lets calls chain, e.g.
   * req.setData("topic_id", "42").setData(...).
   */
  public ShareRequestDO setData(String key, Object data) {
    if (mData == null) {
      mData = new HashMap<String, Object>();
    }

    mData.put(key, data);

    return this;
  }

  public String getShareInfo(String key) {
    // A missing map or key gives an empty string. A stored non-String value throws
    // ClassCastException, and a stored null returns null.
    return (mData != null && mData.containsKey(key)) ? (String) mData.get(key) : "";
  }

  public void setFrom(int mFrom) {
    this.mFrom = mFrom;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String mTitle) {
    this.mTitle = mTitle;
  }

  public void setContent(String mContent) {
    this.mContent = mContent;
  }

  public void setUrl(String mUrl) {
    this.mUrl = mUrl;
  }

  public String getPicUrl() {
    return mPicUrl;
  }

  public void setPicUrl(String mPicUrl) {
    this.mPicUrl = mPicUrl;
  }

  /**
   * This returns the live map, so edits made by a caller change this request.
   */
  public HashMap<String, Object> getData() {
    return mData;
  }

  public void setData(HashMap<String, Object> mData) {
    this.mData = mData;
  }

  public int getIconResId() {
    return mIconResId;
  }

  public void setIconResId(int mIconResId) {
    this.mIconResId = mIconResId;
  }
  
  public boolean isEnableWeixin() {
    return isEnableWeixin;
  }

  public void setIsEnableWeixin(boolean isEnableWeixin) {
    this.isEnableWeixin = isEnableWeixin;
  }

  public String getTtid() {
    return mTtid;
  }

  public void setTtid(String ttid) {
    this.mTtid = ttid;
  }
}
