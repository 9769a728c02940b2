/*
 * Stand-in for the social share SDK's service config (com.umeng.socialize.bean.SocializeConfig).
 * Platform sign-in (SSO) is not rebuilt, so no handler is registered for any request code.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    /** Accepted; platform sign-in is not rebuilt. */
    public void setSsoHandler(UMSsoHandler handler) {
    }

    public void removeSsoHandler(SHARE_MEDIA platform) {
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
    }
}
