/*
 * Stand-in for the social share SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity).
 * The WeChat share channel is not rebuilt, so there is no result to take: the screen closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
