/*
 * App-side singleton that plugs itself into ShareProxyImpl as both the copy renderer and the
 * share-tracking action, then forwards share and result calls to it. Copy comes from DocModel, and
 * share results become tracking events chosen by where the share started.
 */
package com.taobao.sns.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taobao.sns.model.DocModel;
import com.taobao.sns.usertrack.AutoUserTrack;

/**
 * 封装一下分享组件初始化
 */
public class ShareProxy implements ShareDocRender, ShareAction {

  private static ShareProxy sInstance ;
  public static synchronized ShareProxy getInstance(){
    if(sInstance == null){
      sInstance = new ShareProxy();
    }
    
    return sInstance;
  }
  
  /**
   * Because registration happens in the constructor, ShareProxyImpl only renders copy and reports
   * actions once this is built. Each new instance replaces the previous registration.
   */
  public ShareProxy() {
    ShareProxyImpl.getInstance().registAction(this);
    ShareProxyImpl.getInstance().registDocRender(this);
  }

  public void sendShare(ShareRequestDO toShare, Activity activity) {
    ShareProxyImpl.getInstance().sendShare(toShare, activity);
  }

  public void onActivityResult(Context context, int requestCode, int responseCode, Intent intent) {
    ShareProxyImpl.getInstance().onActivityResult(context, requestCode, responseCode, intent);
  }

  @Override
  public String docRender(String target) {
    return DocModel.getInstance().getString(target);
  }

  @Override
  public void dotTopicAction(int from, String type, String shareTo, String topicId, String discussId) {
    if (from == ShareRequestDO.FROM_TOPIC) {
      AutoUserTrack.TopicPage.triggerTopicShareRes(type, shareTo, topicId);
    }
    else if (from == ShareRequestDO.FROM_DISCUSS_LIST) {
      AutoUserTrack.TopicPage.triggerDiscussShareRes(type, shareTo, topicId, discussId);
    }
    else if(from == ShareRequestDO.FROM_DISCUSS_DETAIL){
      AutoUserTrack.DiscussPage.triggerDiscussShareRes(type, shareTo, topicId, discussId);
    }
    else if(from == ShareRequestDO.FROM_USER_PROFILE){
      AutoUserTrack.UserProfilePage.triggerDiscussShareRes(type, shareTo, topicId, discussId);
    }
    else if(from == ShareRequestDO.FROM_USER_FAVOURITE){
      AutoUserTrack.UserProfilePage.triggerDiscussShareRes(type, shareTo, topicId, discussId);
    }
  }
  
  @Override
  public void tokenAction(int from,String type,String topicId) {
  }
}
