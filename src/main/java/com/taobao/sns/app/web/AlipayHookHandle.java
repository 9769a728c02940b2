/*
 * Chooses a page title after an Alipay payment: a failure string when the event belongs to the
 * given url and its result code is anything but "9000", and null otherwise, including for a null
 * event.
 */
package com.taobao.sns.app.web;

import android.text.TextUtils;

import com.taobao.etao.app.base.R;
import com.taobao.sns.ISBaseApplication;

public class AlipayHookHandle {

    public static String aliPayResultPageTitle(AliPayResultEvent aliPayResultEvent,String url){
        if(aliPayResultEvent != null && TextUtils.equals(aliPayResultEvent.url, url)) {
            return !"9000".equals(aliPayResultEvent.resultCode)? ISBaseApplication.context.getString(R.string.is_alipay_failed):null;
        }
        return null;
    }
}
