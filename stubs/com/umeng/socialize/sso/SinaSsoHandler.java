/*
 * Stand-in for the social share SDK's Weibo sign-in handler (com.umeng.socialize.sso.SinaSsoHandler).
 * Platform sign-in is not rebuilt: a sign-in result is ignored.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
