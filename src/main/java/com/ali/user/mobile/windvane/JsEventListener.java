/*
 * Answers WindVane JS events: only for event id 3003, and only when the second argument is a
 * callback context, it reports success to the page with the first argument's string form.
 */
package com.ali.user.mobile.windvane;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.service.WVEventContext;
import android.taobao.windvane.service.WVEventListener;
import android.taobao.windvane.service.WVEventResult;

/**
 *
 * WV js事件回调
 */
public class JsEventListener implements WVEventListener {
    @Override
    public WVEventResult onEvent(int id, WVEventContext event, Object... object) {
        if(id == 3003){//js事件
            if(object[1] instanceof WVCallBackContext){
                WVCallBackContext wvCallbackContext = (WVCallBackContext) object[1];
                wvCallbackContext.success(object[0].toString());
            }
        }
        // Returns null for every event, whether or not it was handled.
        return null;
    }
}
