/*
 * Sends operator actions to the server: recommend or un-recommend a topic or discussion, and pin
 * or unpin a discussion, then reports the result as an event. Each static method fills a new event
 * with its inputs, picks the normal or cancel API from the cancel flag, posts the id as form field
 * "id" and sends an ISSimpleRequest. Its handler marks that same event successful when data comes
 * back and posts it to EventCenter on finish. On failure the event takes the FailData and posts
 * itself.
 */
package com.taobao.sns.app.admin;

import com.taobao.sns.event.EventCenter;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.ISSimpleRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;

/**
 * 运营后台具有的权限
 */
public class AdminModel {

    /**
     * 推荐主题 / 取消推荐
     */
    public static void recommendTopic(String topicId, boolean cancel) {
        // Final so the anonymous handler can fill and return this same instance; the id and cancel
        // flag are copied in so the posted result names its item and action.
        final RecommendTopicDataEvent event = new RecommendTopicDataEvent();
        event.topicId = topicId;
        event.cancel = cancel;
        RequestHandler<RecommendTopicDataEvent> requestHandler = new RequestHandler<RecommendTopicDataEvent>() {
            @Override
            public RecommendTopicDataEvent processOriginData(JsonData originData) {
                // Success is set whenever a response reaches this point; its content is not
                // examined.
                event.success = true;
                return event;
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Failures go out through the event's own post method rather than EventCenter,
                // with the FailData attached.
                event.setFailData(failData).post();
            }

            @Override
            public void onRequestFinish(RecommendTopicDataEvent dataEvent) {
                EventCenter.getInstance().post(dataEvent);
            }
        };
        ISSimpleRequest<RecommendTopicDataEvent> request = new ISSimpleRequest<RecommendTopicDataEvent>();
        // The cancel flag only switches the API; the form body is the same id either way.
        request.setApiInfo(cancel ? ApiInfo.API_TOPIC_CANCEL_RECOMMEND : ApiInfo.API_TOPIC_RECOMMEND);
        request.setRequestHandler(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.addPostData("id", topicId);
        request.send();
    }

    /**
     * Same flow as recommendTopic, using a discussion id and the discussion recommend APIs.
     */
    public static void recommendDiscuss(String discussId, boolean cancel) {
        final RecommendDiscussDataEvent event = new RecommendDiscussDataEvent();
        event.discussId = discussId;
        event.cancel = cancel;
        RequestHandler<RecommendDiscussDataEvent> requestHandler = new RequestHandler<RecommendDiscussDataEvent>() {
            @Override
            public RecommendDiscussDataEvent processOriginData(JsonData originData) {
                event.success = true;
                return event;
            }

            @Override
            public void onRequestFail(FailData failData) {
                event.setFailData(failData).post();
            }

            @Override
            public void onRequestFinish(RecommendDiscussDataEvent dataEvent) {
                EventCenter.getInstance().post(dataEvent);
            }
        };
        ISSimpleRequest<RecommendDiscussDataEvent> request = new ISSimpleRequest<RecommendDiscussDataEvent>();
        request.setApiInfo(cancel ? ApiInfo.API_DISCUSS_CANCEL_RECOMMEND : ApiInfo.API_DISCUSS_RECOMMEND);
        request.setRequestHandler(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.addPostData("id", discussId);
        request.send();
    }

    /**
     * 置顶
     */
    public static void setTop(String discussId, int posInList, boolean cancel) {
        final SetTopDiscussDataEvent event = new SetTopDiscussDataEvent();
        event.discussId = discussId;
        event.cancel = cancel;
        // posInList is not sent with the request; it only comes back in the posted event for
        // subscribers.
        event.posInList = posInList;
        RequestHandler<SetTopDiscussDataEvent> requestHandler = new RequestHandler<SetTopDiscussDataEvent>() {
            @Override
            public SetTopDiscussDataEvent processOriginData(JsonData originData) {
                event.success = true;
                return event;
            }

            @Override
            public void onRequestFail(FailData failData) {
                event.setFailData(failData).post();
            }

            @Override
            public void onRequestFinish(SetTopDiscussDataEvent dataEvent) {
                EventCenter.getInstance().post(dataEvent);
            }
        };
        ISSimpleRequest<SetTopDiscussDataEvent> request = new ISSimpleRequest<SetTopDiscussDataEvent>();
        // true unpins the discussion and false pins it; only the id is posted.
        request.setApiInfo(cancel ? ApiInfo.API_DISCUSS_SET_TOP_CANCEL : ApiInfo.API_DISCUSS_SET_TOP);
        request.setRequestHandler(requestHandler);
        RequestData requestData = request.getRequestData();
        requestData.addPostData("id", discussId);
        request.send();
    }


}
