/*
 * A JS bridge plugin that handles one action, "toUT". That action passes the page's tracking
 * parameters, together with the current WebView, to the statistics library. Any other action name
 * returns false.
 */
package com.taobao.sns.web.jsbridge;

import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.WindVaneInterface;
import android.webkit.WebView;

import com.taobao.sns.router.PageRouter;
import com.taobao.sns.web.common.ISWebActivityCommon;
import com.taobao.statistic.TBS;

public class WVUserTrack extends WVApiPlugin{

    public static void register(){
        // Pages reach the tracking action through this registered name.
        WVPluginManager.registerPlugin("WVTBUserTrack", WVUserTrack.class);
    }

    @Override
    public boolean execute(final String action, final String params, final WVCallBackContext callback) {
        boolean bol = false;
        if ("toUT".equals(action)) {
            this.toUT(params,callback);
            bol = true;
        } else {
            bol = false;
        }
        return bol;
    }

    @WindVaneInterface
    public final void toUT(final String paramsString,final WVCallBackContext wvCallBackContext) {
        // Tracking happens only when the current activity exposes its WebView through
        // ISWebActivityCommon. When there is no current activity, or it is another type, the call
        // is skipped.
        FragmentActivity currentActivity = PageRouter.getInstance().getCurrentActivity();
        if(currentActivity != null){
            if(currentActivity instanceof ISWebActivityCommon){
                ISWebActivityCommon commonWebActivity= (ISWebActivityCommon)currentActivity;
                WebView currentWebView = commonWebActivity.getCurrentWebView();
                TBS.h5UT(paramsString, currentWebView);
            }
        }
        // Success is sent in every case, even when nothing was tracked.
        wvCallBackContext.success();
    }

}
