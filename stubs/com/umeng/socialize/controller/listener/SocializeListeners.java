/*
 * Stand-in for the social share SDK's listener types (com.umeng.socialize.controller.listener.SocializeListeners).
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    /** onComplete gets status 200 for a done share; the stand-in never reports one. */
    public interface SnsPostListener {

        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
