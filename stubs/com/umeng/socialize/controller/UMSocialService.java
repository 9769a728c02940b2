/*
 * Stand-in for the social share SDK's share service (com.umeng.socialize.controller.UMSocialService).
 * The share platforms are not rebuilt: postShare shares nothing and reports to the listener that
 * the content was not shared (status NOT_SHARED, never the 200 of a done share).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    public static final int NOT_SHARED = -1;

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedia = content;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, NOT_SHARED, new SocializeEntity(descriptor));
        }
    }
}
