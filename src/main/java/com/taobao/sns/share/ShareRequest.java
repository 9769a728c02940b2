/*
 * Share request that fills Umeng share content. rend picks a copy key by content type and source,
 * render fetches the template through ShareProxyImpl and substitutes the request fields, and
 * onShareRes reports the outcome back through the same hub.
 */
package com.taobao.sns.share;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

public class ShareRequest extends ShareRequestDO {

  public ShareRequest(int shareFrom, String title, String content, String url, String image,
      int defaultImg,String ttid) {
    super(shareFrom, title, content, url, image, defaultImg,ttid);
  }

  public ShareRequest(ShareRequestDO req) {
    // The data map is shared by reference, not copied. The weixin flag is copied separately
    // because the base constructor does not take it.
    super(req.getFrom(), req.mTitle, req.mContent, req.mUrl, req.mPicUrl, req.mIconResId,req.mTtid);
    this.mData = req.mData;
    this.isEnableWeixin = req.isEnableWeixin;
  }

  public void rend(Context context, BaseShareContent object) {
    String key = "";
    if(object instanceof SinaShareContent){
      key = "share_topic_weibo";
    }
    
    // For a topic share the Sina key becomes share_discuss_weibo, while non-Sina content keeps an
    // empty key.
    if(getFrom() == ShareRequestDO.FROM_TOPIC){
      key = key.replace("topic", "discuss");
    }

    
    object.setTitle(mTitle);
    object.setShareContent(render(key));
    object.setTargetUrl(mUrl);
    
    UMImage mUMImage = null;
    // render has already turned a null picture URL into an empty string. A remote image is used
    // only when more than 2,097,152 bytes (2 MB) are free; otherwise the icon resource is used.
    if (!TextUtils.isEmpty(mPicUrl)&&ISShareController.isSDCardUsable(2 * 1024 * 1024)) {
      mUMImage = new UMImage(context, mPicUrl);
    }
    else {
      mUMImage = new UMImage(context, mIconResId);
    }
    object.setShareImage(mUMImage);
  }

  private String render(String key) {
    String str = ShareProxyImpl.getInstance().docRender(key);
    
    if (str == null)
      str = "";
    final String tagTitle = "{{title}}";
    final String tagContent = "{{content}}";
    final String tagUrl = "{{url}}";
    final String tagImage = "{{image}}";

    // Nulls are replaced in the fields themselves, so this call changes the request. For example,
    // the template "{{title}} {{url}}" with title A and a null url renders as "A ".
    mTitle = mTitle == null ? "" : mTitle;
    mContent = mContent == null ? "" : mContent;
    mUrl = mUrl == null ? "" : mUrl;
    mPicUrl = mPicUrl == null ? "" : mPicUrl;

    str = str.replace(tagTitle, mTitle).replace(tagContent, mContent);
    str = str.replace(tagUrl, mUrl).replace(tagImage, mPicUrl);
    return str;
  }

  public String getCopyString() {
    String key = "share_discuss_copy";
    
    if(getFrom() == ShareRequestDO.FROM_TOPIC){
      key = key.replace("topic", "discuss");
    }
    
    return render(key);
  }

  public void onShareRes(String type, String shareTo) {
    int from = getFrom();
    // topic_id comes from the data map and is empty when absent; the discuss id is always empty
    // here.
    ShareProxyImpl.getInstance().dotTopicAction(from, type, shareTo, getShareInfo("topic_id") ,"");
  }
}
