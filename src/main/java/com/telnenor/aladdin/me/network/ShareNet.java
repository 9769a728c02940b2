/*
 * Sends share details as one JSON record to the backflow data record API. It builds a fastjson
 * object, serializes it into the request and fires an asynchronous call through the app-wide Mtop
 * instance, and the outcome goes only to the caller's listener.
 */
package com.telnenor.aladdin.me.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.utils.AppUtils;
import com.telnenor.aladdin.app.network.request.MtopAladdinAbuBackflowDataRecordRequest;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.intf.Mtop;

public class ShareNet {

    public static void requestShareURL(Context context, String shareTitle, String shareContent,
            String sharePlatform, String userId, MtopCallback.MtopFinishListener mtopFinishListener) {
        JSONObject jsonObject = new JSONObject();
        // Null arguments are left out rather than written as JSON null, so a call with only userId
        // set sends {"userId":"..."}.
        if (shareTitle != null) {
            jsonObject.put("shareTitle", shareTitle);
        }
        if (shareContent != null) {
            jsonObject.put("shareContent", shareContent);
        }
        if (sharePlatform != null) {
            jsonObject.put("sharePlatform", sharePlatform);
        }
        if (userId != null) {
            jsonObject.put("userId", userId);
        }

        MtopAladdinAbuBackflowDataRecordRequest request = new MtopAladdinAbuBackflowDataRecordRequest();
        request.setJsonRecord(jsonObject.toString());
        // The application context is used for both the Mtop instance and the TTID lookup; this
        // returns at once and the result arrives later at mtopFinishListener.
        Mtop.instance(context.getApplicationContext()).build(request, AppUtils.getTTID(context.getApplicationContext()))
                .addListener(mtopFinishListener).asyncRequest();
    }
}
