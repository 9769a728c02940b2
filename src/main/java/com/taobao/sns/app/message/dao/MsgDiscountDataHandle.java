/*
 * Parses one discount tab's message page and posts the outcome on the EventCenter as a
 * MsgDiscountEvent tagged with the tab index given at construction. processOriginData builds the
 * event from the JSON, with the success flag set and a Result attached, and
 * onCacheAbleRequestFinish posts that event. onRequestFail posts a bare event that carries only
 * the index, without setting isRequestSuccess or mResult.
 */
package com.taobao.sns.app.message.dao;

import com.taobao.sns.app.message.event.MsgDiscountEvent;
import com.taobao.sns.event.EventCenter;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * Turns one discount tab's message list into a MsgDiscountEvent for the tab at mPos.
 */
public class MsgDiscountDataHandle extends CacheAbleRequestDefaultHandler<MsgDiscountEvent> {

    /**
     * Tab index copied into every event, on success and on failure, so listeners can route it to
     * the right tab.
     */
    private int mPos;

    public MsgDiscountDataHandle(int pos) {
        mPos = pos;
    }

    public static class Result {
        public List<Item> mItemList = Lists.newArrayList();
        public boolean hasMore;

        /**
         * Reads data.has_more and data.items. hasMore is false only when has_more is exactly the
         * string "0", so "1" or a missing field both count as more pages.
         */
        public Result(JsonData jsonData) {
            jsonData = jsonData.optJson("data");
            hasMore = !"0".equals(jsonData.optString("has_more"));
            JsonData items = jsonData.optJson("items");
            // Each entry of items becomes one Item, in order; an empty array leaves mItemList
            // empty.
            for (int i = 0; i < items.length(); i++) {
                mItemList.add(new Item(items.optJson(i)));
            }
        }
    }

    public static class Item {
        public String title;
        public String mainContent;
        public String displayDate;
        public String jumpUrl;

        public Item(JsonData jsonData) {
            title = jsonData.optString("title");
            mainContent = jsonData.optString("main_content");
            displayDate = jsonData.optString("display_date");
            jumpUrl = jsonData.optString("jump_url");
        }
    }

    @Override
    public void onCacheAbleRequestFinish(MsgDiscountEvent event, CacheAbleRequest.ResultType resultType, boolean fromCache) {
        // The event was built by processOriginData, or came from the cache, and already carries
        // mPos.
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onRequestFail(FailData failData) {
        MsgDiscountEvent event = new MsgDiscountEvent();
        event.mPos = mPos;
        EventCenter.getInstance().post(event);
    }

    @Override
    public MsgDiscountEvent processOriginData(JsonData jsonData) {
        MsgDiscountEvent event = new MsgDiscountEvent();
        event.mPos = mPos;
        event.isRequestSuccess = true;
        event.mResult = new Result(jsonData);
        return event;
    }
}
