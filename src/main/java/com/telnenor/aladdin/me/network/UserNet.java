/*
 * Static helpers for the user APIs. Each builds one request object, sets its one input, builds the
 * call on the Mtop instance of the application context with the app's TTID, attaches the caller's
 * listener and fires it asynchronously. The methods share no state and can be called in any order,
 * and none of them decodes the response.
 */
package com.telnenor.aladdin.me.network;

import android.content.Context;

import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.me.model.MtopAladdinAbuUserGetRemainTaskCountRequest;
import com.telnenor.aladdin.me.model.MtopAladdinAbuUserInfoBasicRequest;
import com.telnenor.aladdin.me.model.MtopAladdinAbuUsertaskSearchRequest;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class UserNet {

    /**
     * sdkPvid is passed through unchecked, including when it is null.
     */
    public static void requestRemainTaskCount(Context context, String sdkPvid,
            MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserGetRemainTaskCountRequest request = new MtopAladdinAbuUserGetRemainTaskCountRequest();
        request.setSdkPvid(sdkPvid);
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();
    }

    public static void requestUserInfo(Context context, String sdkPvid,
            MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUserInfoBasicRequest request = new MtopAladdinAbuUserInfoBasicRequest();
        request.setSdkPvid(sdkPvid);
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();
    }

    /**
     * The int flag is copied into the request unchanged, and this method sets no sdkPvid.
     */
    public static void requestUsertask(Context context, int isQueryUnfinished,
            MtopCallback.MtopFinishListener mtopFinishListener) {
        MtopAladdinAbuUsertaskSearchRequest request = new MtopAladdinAbuUsertaskSearchRequest();
        request.setIsQueryUnfinished(isQueryUnfinished);
        
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();
    }

}
