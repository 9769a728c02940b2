/*
 * Configures a cached Umeng social service for sharing and checks external storage space for share
 * images. getController builds the service once, and rebuilds it whenever the request's weixin
 * flag differs from the flag used last time; setup decides which SSO handlers and platforms stay.
 * onActivityResult passes SSO login results to that cached service, and does nothing until
 * getController has run. startShare stores the request in the callback listener and then shows the
 * share panel. isSDCardUsable combines the mount check with getUsableSpace.
 */
package com.taobao.sns.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.taobao.sns.share.taotoken.TaoTokenSharePanel;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;

public class ISShareController {

  private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
  private static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";
  private static final String SOURCE_NAME = "手机一淘";
  private static UMSocialService sController;
  private static boolean isOpenWeixin;

  public static UMSocialService getController(Context context, ShareRequest req) {
    // Rebuild when nothing is cached or the weixin flag changed, because setup removes the WeChat
    // handlers and platforms only for a disabled request. For example, a service built with weixin
    // false would otherwise serve a later weixin-true request without WeChat. The flag starts
    // false, but the null check makes the first call build anyway.
    if (sController == null || isOpenWeixin != req.isEnableWeixin()) {
      sController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
      setup(req, sController, context);
      isOpenWeixin = req.isEnableWeixin();
    }
    return sController;
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (sController != null) {
      // The handler is looked up by request code, and codes with no registered handler are
      // ignored.
      UMSsoHandler ssoHandler = sController.getConfig().getSsoHandler(requestCode);
      if (ssoHandler != null) {
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
      }
    }
  }

  public void startShare(Activity activity, ShareRequest req) {
    // 注册回调
    ShareCallbackListener.getInstance().setRequest(req);
    TaoTokenSharePanel.getInstance().showSharePanel(activity, req);
  }

  /**
   * Registers the Sina SSO handler and drops the QQ and QZone handlers, plus the WeChat handlers
   * unless the request enables weixin. It also drops those platforms plus SMS, email and Tencent.
   */
  private static void setup(ShareRequest req, UMSocialService controller, Context context) {
    SinaSsoHandler sinaSsohandler = new SinaSsoHandler();
    controller.getConfig().setSsoHandler(sinaSsohandler);
    final SocializeConfig config = controller.getConfig();
    controller.getConfig().removeSsoHandler(SHARE_MEDIA.QQ);
    controller.getConfig().removeSsoHandler(SHARE_MEDIA.QZONE);
    if (!req.isEnableWeixin()) {
      controller.getConfig().removeSsoHandler(SHARE_MEDIA.WEIXIN);
      controller.getConfig().removeSsoHandler(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    config.removePlatform(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL,
        SHARE_MEDIA.TENCENT);

    if (!req.isEnableWeixin()) {
      config.removePlatform(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }
  }


  /**
   * SD卡是否可用
   */
  public static boolean isSDCardUsable(int requireSize) {
    boolean isUsable = false;
    if (hasSDCardMounted()) {
      // A size of zero or less skips the space check, so a mounted card alone counts as usable.
      // Otherwise the usable space must strictly exceed the size.
      if (requireSize > 0) {
        File sdcardDir = Environment.getExternalStorageDirectory();
        long usableSpace = getUsableSpace(sdcardDir);
        if (usableSpace > requireSize) {
          isUsable = true;
        }
      }
      else {
        isUsable = true;
      }
    }
    return isUsable;
  }

  public static boolean hasSDCardMounted() {
    String status = Environment.getExternalStorageState();
    if (status == null || !status.equals(Environment.MEDIA_MOUNTED)) {
      return false;
    }
    return true;
  }

  /**
   * 根据给予路径，返回当前文件系统可用空间的大小
   */
  @TargetApi(9)
  public static long getUsableSpace(File path) {
    // This returns -1 for null, and 0 for a missing path on old releases. Both fail the
    // strictly-greater check in isSDCardUsable for any positive size.
    if (path == null) {
      return -1;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      return path.getUsableSpace();
    }
    if (!path.exists()) {
      return 0;
    }
    StatFs stats = new StatFs(path.getPath());
    // The cast comes before multiplying so large cards don't overflow int: 4096-byte blocks times
    // 1,000,000 free blocks is 4,096,000,000, which is above the int maximum.
    return (long) stats.getBlockSize() * stats.getAvailableBlocks();
  }
}
