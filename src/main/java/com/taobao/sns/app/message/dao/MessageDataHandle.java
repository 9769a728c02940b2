/*
 * Parses a message list response and delivers the outcome on EventCenter. processOriginData builds
 * a successful MessageSuccessEvent from the JSON, and onCacheAbleRequestFinish posts it whether it
 * came from cache or the network. onRequestFail posts a fresh event without setting its success
 * flag. Parsing reads and writes the static sCurDisplayCreate, so pages must be parsed in order
 * and the value reset before a first page.
 */
package com.taobao.sns.app.message.dao;

import android.text.TextUtils;

import com.taobao.sns.app.message.event.MessageSuccessEvent;
import com.taobao.sns.event.EventCenter;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * Turns a message list response into a MessageSuccessEvent. A date title row is put before each
 * message whose display date differs from the one shown last (sCurDisplayCreate).
 */
public class MessageDataHandle extends CacheAbleRequestDefaultHandler<MessageSuccessEvent> {

    /**
     * Date of the last title row shown; reset to "" when the list starts again.
     */
    public static String sCurDisplayCreate = "";

    public static class Result {
        public List<Item> mItemList = Lists.newArrayList();
        public boolean hasMore;

        public Result(JsonData jsonData) {
            jsonData = jsonData.optJson("data");
            // Only the string "0" ends paging; any other value counts as more pages.
            hasMore = !"0".equals(jsonData.optString("has_more"));
            JsonData items = jsonData.optJson("items");
            for (int i = 0; i < items.length(); i++) {
                Item item = new Item(items.optJson(i));
                // For example, items dated A, A, B give the rows title A, A, A, title B, B.
                // Because the last date is kept across pages, a next page starting with B adds no
                // new title.
                if (!TextUtils.equals(sCurDisplayCreate, item.displayCreate)) {
                    sCurDisplayCreate = item.displayCreate;
                    mItemList.add(Item.title(item.displayCreate));
                }
                mItemList.add(item);
            }
        }
    }

    public static class Item {
        public boolean isTitle;
        public String jumpUrl;
        public String fromUserLogo;
        public String fromUserName;
        public String title;
        public String mainContent;
        public String displayDate;
        public String displayCreate;

        /**
         * Private so title rows come only from title(), which sets isTitle and gives both date
         * fields the same string.
         */
        private Item() {
        }

        public Item(JsonData jsonData) {
            jumpUrl = jsonData.optString("jump_url");
            fromUserLogo = jsonData.optString("from_user_logo");
            fromUserName = jsonData.optString("from_user_name");
            title = jsonData.optString("title");
            mainContent = jsonData.optString("main_content");
            displayDate = jsonData.optString("display_date");
            displayCreate = jsonData.optString("display_create");
        }

        static Item title(String date) {
            Item item = new Item();
            item.isTitle = true;
            item.displayDate = date;
            item.displayCreate = date;
            return item;
        }
    }

    @Override
    public void onCacheAbleRequestFinish(MessageSuccessEvent event, CacheAbleRequest.ResultType resultType, boolean fromCache) {
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onRequestFail(FailData failData) {
        // The event is posted without setting isRequestSuccess or mResult, unlike the one built in
        // processOriginData.
        EventCenter.getInstance().post(new MessageSuccessEvent());
    }

    @Override
    public MessageSuccessEvent processOriginData(JsonData jsonData) {
        MessageSuccessEvent event = new MessageSuccessEvent();
        event.isRequestSuccess = true;
        event.mResult = new Result(jsonData);
        return event;
    }
}
