/*
 * Converts the outcome of a cube request into a FeedDataEvent bound to the WindVane callback given
 * at construction, then posts it on EventCenter. The shared result JSON starts as
 * {"success":"false"}. A processed response flips it to "true" and builds the event, which
 * onCacheAbleRequestFinish then posts. A failed request skips that step, and onRequestFail builds
 * and posts the event itself.
 */
package com.taobao.sns.app.feedback;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.sns.event.EventCenter;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackDataHandle extends CacheAbleRequestDefaultHandler<FeedDataEvent> {
    private WVCallBackContext mCallBackContext;

    /**
     * This JSON is shared by the success and failure paths. The constructor seeds it with
     * "success":"false".
     */
    private JSONObject result = new JSONObject();

    public FeedbackDataHandle(WVCallBackContext context){
        this.mCallBackContext = context;
        try {
            result.put("success","false");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCacheAbleRequestFinish(FeedDataEvent feedDataEvent, CacheAbleRequest.ResultType resultType, boolean b) {
        // Posts the event built by processOriginData, so FeedbackActivity's onEvent receives it.
        EventCenter.getInstance().post(feedDataEvent);
    }

    @Override
    public FeedDataEvent processOriginData(JsonData jsonData) {
        setResult(true);
        FeedDataEvent event = new FeedDataEvent();
        event.mCallBackContext = mCallBackContext;
        event.isRequestSuccess = true;
        event.result = result.toString();
        return event;
    }

    @Override
    public void onRequestFail(FailData failData) {
        setResult(false);
        FeedDataEvent event = new FeedDataEvent();
        event.mCallBackContext = mCallBackContext;
        event.isRequestSuccess = false;
        event.result = result.toString();
        EventCenter.getInstance().post(event);
    }

    /**
     * Only a true argument writes to the JSON. A false call leaves "success" as it already is,
     * which is "false" unless an earlier success on this handler set it to "true".
     */
    private void setResult(boolean isSuccess){
        String resultStr;
        if(isSuccess){
            resultStr = "true";
        }else {
            resultStr = "false";
        }

        if(isSuccess){
            try {
                result.put("success", resultStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
