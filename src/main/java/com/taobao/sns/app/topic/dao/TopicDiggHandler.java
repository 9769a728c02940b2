/*
 * Handles the digg request. The response's data object is parsed into a TopicDiggEvent, which is
 * posted to EventCenter when the request finishes. A failure posts an event with isRequestSuccess
 * false and no result.
 */
package com.taobao.sns.app.topic.dao;

import com.taobao.sns.app.topic.event.TopicDiggEvent;
import com.taobao.sns.event.EventCenter;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

public class TopicDiggHandler extends CacheAbleRequestDefaultHandler<TopicDiggEvent> {

    @Override
    public void onCacheAbleRequestFinish(TopicDiggEvent result, CacheAbleRequest.ResultType type, boolean success) {
        EventCenter.getInstance().post(result);
    }

    @Override
    public void onRequestFail(FailData failData) {
        TopicDiggEvent event = new TopicDiggEvent();
        event.isRequestSuccess = false;
        EventCenter.getInstance().post(event);
    }

    @Override
    public TopicDiggEvent processOriginData(JsonData data) {
        Result result = new Result(data.optJson("data"));
        TopicDiggEvent event = new TopicDiggEvent();
        event.mResult = result;
        event.isRequestSuccess = true;
        return event;
    }

    public static class Result {

        public boolean success;

        /**
         * isRequestSuccess only reports that a response was parsed. The server's own outcome is
         * this flag, which is true only when rel is the string "0".
         */
        public Result(JsonData originData) {
            success = "0".equals(originData.optString("rel"));
        }
    }


}
