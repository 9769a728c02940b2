/*
 * Library-side singleton hub. sendShare wraps the data object in a ShareRequest and starts a fresh
 * ISShareController per call, while copy rendering and action reporting go to whatever delegates
 * were last registered.
 */
package com.taobao.sns.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 封装一下分享组件初始化
 */
public class ShareProxyImpl implements ShareDocRender,ShareAction {

  private ShareDocRender mShareDocRender;
  private ShareAction mShareAction;
  
  private static ShareProxyImpl sInstance ;
  public static synchronized ShareProxyImpl getInstance(){
    if(sInstance == null){
      sInstance = new ShareProxyImpl();
    }
    
    return sInstance;
  }

  public void sendShare(ShareRequestDO toShare, Activity activity) {
    ISShareController controller = new ISShareController();
    ShareRequest req = new ShareRequest(toShare);
    controller.startShare(activity, req);
  }

  public void onActivityResult(Context context, int requestCode, int responseCode, Intent intent) {
    // The context is not used; only the codes and the intent are passed on.
    ISShareController.onActivityResult(requestCode, responseCode, intent);
  }

  /**
   * There is one slot per delegate, so a later registration replaces the earlier one.
   */
  public void registDocRender(ShareDocRender shareDocRender){
    mShareDocRender = shareDocRender;
  }
  
  public void registAction(ShareAction shareAction){
    mShareAction = shareAction;
  }
 
  @Override
  public String docRender(String target) {
    // With no renderer registered, the copy is the empty string.
    return mShareDocRender != null?mShareDocRender.docRender(target):"";
  }

  @Override
  public void dotTopicAction(int from, String type, String shareTo, String topicId, String discussId) {
    // Without a registered action, reports are dropped silently.
    if(mShareAction != null){
      mShareAction.dotTopicAction(from, type, shareTo, topicId, discussId);
    }
  }

  @Override
  public void tokenAction(int from, String type, String topicId) {
    if(mShareAction != null){
      mShareAction.tokenAction(from, type, topicId);
    }
  }
}
