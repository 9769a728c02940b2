/*
 * Parses a favourites list response into an IndividualFavEvent and posts it on the EventCenter.
 * processOriginData builds a Result from the data object, and each entry of its items array
 * becomes an Item with string fields. onCacheAbleRequestFinish posts the event whatever the result
 * type or preload flag.
 */
package com.taobao.sns.app.individual.dao;

import com.taobao.sns.app.individual.event.IndividualFavEvent;
import com.taobao.sns.event.EventCenter;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

public class IndividualFavDataHandle extends CacheAbleRequestDefaultHandler<IndividualFavEvent> {

    @Override
    public void onCacheAbleRequestFinish(IndividualFavEvent resultData, CacheAbleRequest.ResultType resultType, boolean isPreload) {
    EventCenter.getInstance().post(resultData);
    }

    @Override
    public IndividualFavEvent processOriginData(JsonData jsonData) {
        IndividualFavEvent event = new IndividualFavEvent();
        event.isRequestSuccess=true;
       // Only the data object is passed on, so Result reads has_more and items at its top level.
       Result result =  new Result(jsonData.optJson("data"));
        event.mResult=result;
        return event;
    }

    /**
     * Counts, images and the creation time are kept as raw strings, so callers convert them when
     * needed.
     */
    public static class Item {

        public String id;
        public String title;
        public String content;
        public String location;
        public String images;
        public String discussNum;
        public String markNum;
        public String userID;
        public String displayCreate;
        public String userNick;
        public String userAvatar;

        public Item(JsonData jsonData) {
            this.id = jsonData.optString("id");
            this.title = jsonData.optString("title");
            this.content = jsonData.optString("content");
            this.location = jsonData.optString("location");
            this.images = jsonData.optString("images");
            this.discussNum = jsonData.optString("discuss_num");
            this.markNum =jsonData.optString("mark_num");
            this.userID = jsonData.optString("user_id");
            this.displayCreate = jsonData.optString("display_gmt_create");
            this.userNick = jsonData.optString("user_nick");
            this.userAvatar = jsonData.optString("user_avatar");
        }
    }

    public static class Result {
        public boolean hasMore;
        public List<Item> mItems = new ArrayList<Item>();

        public Result(JsonData jsonData) {
            // hasMore is true by default. Only the string "0" turns it off, so a missing flag
            // keeps paging going.
            this.hasMore = !"0".equals(jsonData.optString("has_more"));
           JsonData  jsonItems=  jsonData.optJson("items");
            // Items are added in response order.
            for(int i=0; i< jsonItems.length(); i++){
                JsonData itemData = jsonItems.optJson(i);
                Item item =new Item(itemData);
                mItems.add(item);
            }
        }
    }
}
