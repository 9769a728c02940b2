package com.taobao.sns.share;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Hears the social share service's result and reports it for the request being shared
 * ("success" for status 200, else "fail", with the platform).
 */
public class ShareCallbackListener implements SocializeListeners.SnsPostListener {

    private static final int STATUS_SUCCESS = 200;

    private static ShareCallbackListener sInstance;

    private ShareRequest mRequest;

    public static synchronized ShareCallbackListener getInstance() {
        if (sInstance == null) {
            sInstance = new ShareCallbackListener();
        }
        return sInstance;
    }

    public void setRequest(ShareRequest request) {
        mRequest = request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (mRequest != null) {
            mRequest.onShareRes(eCode == STATUS_SUCCESS ? "success" : "fail", String.valueOf(platform));
        }
    }
}
