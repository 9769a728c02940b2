/*
 * Turns a user feed response into an IndividualSuccessEvent tagged with the sort this handler was
 * built with, and posts it on the EventCenter. processOriginData parses the JSON into a Result
 * that holds the paging and owner flags, the profile user and a list of FeedItem records.
 * onCacheAbleRequestFinish posts that event, and onRequestFail posts a failure event with the same
 * sort and no result. The sort lets receivers tell the default and digg replies apart, as
 * notifyResult in the activity does.
 */
package com.taobao.sns.app.individual.dao;

import com.taobao.sns.app.individual.event.IndividualSuccessEvent;
import com.taobao.sns.event.EventCenter;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

public class IndividualDataHandle extends CacheAbleRequestDefaultHandler<IndividualSuccessEvent> {

    /**
     * The constructor overwrites this value. It is copied into every event so receivers know which
     * list a reply belongs to.
     */
    private String mSort = "default";

    public IndividualDataHandle(String sort) {
        mSort = sort;
    }

    @Override
    public void onCacheAbleRequestFinish(IndividualSuccessEvent resultData, CacheAbleRequest.ResultType resultType, boolean isPreload) {
        // Posts the parsed event whatever the result type or preload flag, so cached and fresh
        // data reach listeners the same way.
        EventCenter.getInstance().post(resultData);

    }

    /**
     * 请求失败的回调
     *
     * @param fail 失败信息
     */
    @Override
    public void onRequestFail(FailData fail) {
        // A failure event carries no result, so receivers must check isRequestSuccess before
        // reading one.
        IndividualSuccessEvent event = new IndividualSuccessEvent();
        event.isRequestSuccess = false;
        event.sort = mSort;
        EventCenter.getInstance().post(event);
    }

    @Override
    public IndividualSuccessEvent processOriginData(JsonData jsonData) {
        Result result = new Result(jsonData);
        IndividualSuccessEvent event = new IndividualSuccessEvent();
        event.sort = mSort;
        event.isRequestSuccess = true;
        event.result = result;
        return event;
    }




    /**
     * One page of the feed, read from the response's data object.
     */
    public static class Result {
        public List<FeedItem> mFeedItemList;
        public boolean hasMore;
        public boolean isOwner;
        public WankeUserInfo mUserInfo;

        public Result(JsonData jsonData) {
            JsonData data = jsonData.optJson("data");
            // Both flags are true only for the string "1". Any other value, or a missing key,
            // reads as false.
            hasMore = "1".equals(data.optString("has_more"));
            isOwner = "1".equals(data.optString("is_owner"));
            mUserInfo = new WankeUserInfo(data.optJson("wanke_user_info"));
            mFeedItemList = Lists.newArrayList();
            JsonData itemsJsonData = data.optJson("feed_list");
            // Each feed element becomes one FeedItem, kept in response order.
            for (int i = 0; i < itemsJsonData.length(); i++) {
                JsonData itemJson = itemsJsonData.optJson(i);
                FeedItem feedItem = new FeedItem(itemJson);
                mFeedItemList.add(feedItem);
            }
        }

    }

    public static class FeedItem {
        public JsonData rawData;
        public String id;		//话题id
        public String userId;	//用户id
        public String userNick;	//用户昵称
        public String userAvatar;	//用户头像
        public String title;		//话题标题
        public String content;	//话题内容
        public List<String> imageList;   //话题图片，一个或者多个
        public String siteId;		//话题的场景id
        public int diggNum;	//点赞数
        public int commentNum;	//评论数
        public String top;		//是否置顶
        public String lastTime;	//最近更新时间
        public String siteName;	// 场景名称
        public boolean isOwner;	//是不是自己
        public boolean isDigged;//是否赞过
        public String shareTitle;
        public String shareContent;
        public String shareImg;
        public String shareUrl;

        public FeedItem(JsonData jsonData) {
            // The raw JSON is kept so callers can read fields that are not copied below.
            rawData = jsonData;

            id = jsonData.optString("id");
            userId = jsonData.optString("user_id");
            userNick = jsonData.optString("nick");
            userAvatar = jsonData.optString("avatar_url");
            title = jsonData.optString("title");
            content = jsonData.optString("content");
            imageList = Lists.newArrayList();
            JsonData imageListJson = jsonData.optJson("images");
            // Every images entry is read as a string, keeping its order.
            for (int i = 0; i < imageListJson.length(); i++) {
                imageList.add(imageListJson.optString(i));
            }
            siteId = jsonData.optString("site_id");
            diggNum = jsonData.optInt("digg_num");
            commentNum = jsonData.optInt("comment_num");
            top = jsonData.optString("top");
            lastTime = jsonData.optString("last_time");
            siteName = jsonData.optString("site_name");
            isOwner = "1".equals(jsonData.optString("is_owner"));
            isDigged = "1".equals(jsonData.optString("digg"));

            // Share fields come from a nested share object. shareImg reads its images key as a
            // single string.
            JsonData shareJsonData = jsonData.optJson("share");
            shareTitle = shareJsonData.optString("title");
            shareContent = shareJsonData.optString("content");
            shareImg = shareJsonData.optString("images");
            shareUrl = shareJsonData.optString("url");
        }

    }

    public static class WankeUserInfo {

        public String id;
        public String userNick;
        public String userAvatar;
        public boolean isVip;

        public WankeUserInfo(JsonData jsonData) {
            id = jsonData.optString("id");
            userNick = jsonData.optString("nick");
            userAvatar = jsonData.optString("avatar_url");
            // isVip is true only when verify_flag is "1".
            isVip = "1".equals(jsonData.optString("verify_flag"));
        }
    }
}
