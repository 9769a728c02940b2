/*
 * Adds nothing of its own: all behavior is inherited from WXCallbackActivity.
 */
package com.telnenor.aladdin.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
