package com.telnenor.aladdin.app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telnenor.aladdin.app.ui.QrcodeActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Shares the app's share url: through the social share service for WeChat, Moments, QQ, QZone and
 * Weibo, as a text message for SMS, and as a QR code screen for QRCODE.
 */
public class ShareUtil {
    private static final String SHARE_SERVICE_DESCRIPTOR = "com.telnenor.aladdin.share";

    public static UMSocialService initSocialSDK(Activity activity) {
        return UMServiceFactory.getUMSocialService(SHARE_SERVICE_DESCRIPTOR);
    }

    /**
     * The listener hears only the social platforms' outcome; SMS and QR code hand the url to
     * another screen and report nothing.
     */
    public static void share(Activity activity, SharePlatform platform, UMSocialService controller, String url,
                             SocializeListeners.SnsPostListener listener) {
        switch (platform) {
            case SMS: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", url);
                activity.startActivity(intent);
                break;
            }
            case QRCODE: {
                Intent intent = new Intent(activity, QrcodeActivity.class);
                intent.putExtra("share_url", url);
                activity.startActivity(intent);
                break;
            }
            default:
                controller.setShareContent(url);
                controller.postShare(activity, toShareMedia(platform), listener);
                break;
        }
    }

    private static SHARE_MEDIA toShareMedia(SharePlatform platform) {
        switch (platform) {
            case WECHAT:
                return SHARE_MEDIA.WEIXIN;
            case WECHAT_MOMENTS:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ:
                return SHARE_MEDIA.QQ;
            case QZONE:
                return SHARE_MEDIA.QZONE;
            default:
                return SHARE_MEDIA.SINA;
        }
    }
}
