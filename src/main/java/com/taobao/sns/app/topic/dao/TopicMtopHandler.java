/*
 * Parses topic list responses into TopicDataSuccessEvent objects and posts them to EventCenter.
 * processOriginData builds a SiteResult from the response's data object and tags the event with
 * the sort this handler was created for, so subscribers can tell which tab's list it belongs to.
 * onCacheAbleRequestFinish then posts that event. A failed request posts a new event with
 * isRequestSuccess false and neither a sort nor a result. SiteResult holds the topic's site info
 * and its items, and each item keeps its raw JSON alongside the parsed fields.
 */
package com.taobao.sns.app.topic.dao;

import com.taobao.sns.app.topic.event.TopicDataSuccessEvent;
import com.taobao.sns.event.EventCenter;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

/**
 * 帖子列表的MtopHandler
 */
public class TopicMtopHandler extends CacheAbleRequestDefaultHandler<TopicDataSuccessEvent> {

    /**
     * Sort of the list this handler serves; it is copied into each successful event.
     */
    private String mSort;

    public TopicMtopHandler(String sort) {
        mSort = sort;
    }

    @Override
    public TopicDataSuccessEvent processOriginData(JsonData data) {
        SiteResult result = new SiteResult(data);
        TopicDataSuccessEvent event = new TopicDataSuccessEvent();
        event.isRequestSuccess = true;
        event.mSiteResult = result;
        event.sort = mSort;
        return event;
    }

    @Override
    public void onRequestFail(FailData failData) {
        // The failure event leaves sort and mSiteResult unset, so listeners need to check
        // isRequestSuccess before reading them.
        TopicDataSuccessEvent event = new TopicDataSuccessEvent();
        event.isRequestSuccess = false;
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onCacheAbleRequestFinish(TopicDataSuccessEvent result, CacheAbleRequest.ResultType type, boolean success) {
        // Posts whatever processOriginData returned, whatever the success argument or result type.
        EventCenter.getInstance().post(result);
    }


    //==================================Result==========================================

    public static class SiteResult {
        public boolean hasMore = false;
        public SiteInfo mSiteInfo;
        public List<SiteItem> mSiteItemList;

        /**
         * has_more counts as true only for the string "1". Items keep the order of the JSON array,
         * and the list is empty when the array has no entries.
         */
        public SiteResult(JsonData originData) {
            JsonData data = originData.optJson("data");
            hasMore = "1".equals(data.optString("has_more"));
            mSiteInfo = new SiteInfo(data.optJson("site_info"));
            mSiteItemList = Lists.newArrayList();
            JsonData itemList = data.optJson("items");
            JsonData item;
            SiteItem siteItem;
            for (int i = 0; i < itemList.length(); ++i) {
                item = itemList.optJson(i);
                siteItem = new SiteItem(item);
                mSiteItemList.add(siteItem);
            }
        }
    }

    public static class SiteInfo {
        public String id;
        public String name;
        public String desc;
        public String banner;
        public String userNum;
        public String feedNum;
        //分享信息
        public String shareTitle;
        public String shareContent;
        public String shareImg;
        public String shareUrl;

        /**
         * Site header data for the topic. The share fields come from a nested share object whose
         * images key is read as a single string.
         */
        public SiteInfo(JsonData data) {
            id = data.optString("id");
            name = data.optString("name");
            desc = data.optString("desc");
            banner = data.optString("banner");
            userNum = data.optString("user_num");
            feedNum = data.optString("feed_num");

            final JsonData share = data.optJson("share");
            shareTitle = share.optString("title");
            shareContent = share.optString("content");
            shareImg = share.optString("images");
            shareUrl = share.optString("url");
        }
    }

    /**
     * One topic post. rawData keeps the whole JSON object, so fields not parsed here stay
     * available.
     */
    public static class SiteItem {

        public JsonData rawData;

        public String id;
        public String userId;
        public String userNick;
        public String userAvatar;
        public boolean isVip;
        public String displayGmtCreate;
        public String title;
        public String top;
        public String content;
        public List<String> mImageList;
        public int diggNum;
        public int commentNum;
        public boolean isOwner;
        public boolean isDigged;

        //分享信息
        public String shareTitle;
        public String shareContent;
        public String shareImg;
        public String shareUrl;

        public SiteItem(JsonData data) {
            rawData = data;

            id = data.optString("id");
            userId = data.optString("user_id");
            userNick = data.optString("nick");
            userAvatar = data.optString("avatar_url");
            // verify_flag, is_owner and digg count as true only for "1". Any other value, or no
            // value, gives false.
            isVip = "1".equals(data.optString("verify_flag"));
            displayGmtCreate = data.optString("display_gmt_create");
            title = data.optString("title");
            top = data.optString("top");
            content = data.optString("content");
            final JsonData images = data.optJson("images");
            mImageList = Lists.newArrayList();
            // images is read as an array of strings, copied in order.
            for (int i = 0; i < images.length(); ++i) {
                mImageList.add(images.optString(i));
            }
            diggNum = data.optInt("digg_num");
            commentNum = data.optInt("comment_num");
            isOwner = "1".equals(data.optString("is_owner"));
            isDigged = "1".equals(data.optString("digg"));

            // The share fields use the same keys as the share object in SiteInfo.
            final JsonData share = data.optJson("share");
            shareTitle = share.optString("title");
            shareContent = share.optString("content");
            shareImg = share.optString("images");
            shareUrl = share.optString("url");
        }

    }
}
