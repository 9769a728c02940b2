/*
 * Stand-in for the social share SDK's platform sign-in handler (com.umeng.socialize.sso.UMSsoHandler):
 * the base of the per-platform handlers, which take the sign-in activity's result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
