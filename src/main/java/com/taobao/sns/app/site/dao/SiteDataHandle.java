/*
 * Turns a site-list JSON response into a SiteEvent and broadcasts it on EventCenter.
 * processOriginData builds an event marked as successful and holding a parsed Result, and
 * onCacheAbleRequestFinish then posts that event. Result and Site are inner classes, so they are
 * created from within a handle instance.
 */
package com.taobao.sns.app.site.dao;

import com.taobao.sns.app.site.event.SiteEvent;
import com.taobao.sns.event.EventCenter;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.JsonData;

import java.util.List;

public class SiteDataHandle extends CacheAbleRequestDefaultHandler<SiteEvent> {

    public class Result {

        public List<Site> mSiteList;

        public boolean hasMore;

        public Result(JsonData jsonData) {
            jsonData = jsonData.optJson("data");
            // Only the exact string "0" means there are no further pages; "1" or any other string
            // makes hasMore true.
            hasMore = !"0".equals(jsonData.optString("has_more"));
            jsonData = jsonData.optJson("items");
            mSiteList = Lists.newArrayList();
            // Creates one Site for each element of items, keeping their order; an empty array
            // gives an empty list, which SiteActivity treats as an empty first page.
            for (int i = 0; i < jsonData.length(); i++) {
                Site site = new Site(jsonData.optJson(i));
                mSiteList.add(site);
            }
        }
    }

    public class Site {
        public String id;
        public String topicId;
        public String siteName;
        public String image;
        public String joinNum;
        public String discussNum;
        public String displayGmtModified;

        /**
         * Every field is kept as the raw string from the JSON, counts included; nothing is
         * converted.
         */
        public Site(JsonData jsonData) {
            id = jsonData.optString("id");
            topicId = jsonData.optString("topic_id");
            siteName = jsonData.optString("site_name");
            image = jsonData.optString("image");
            joinNum = jsonData.optString("join_num");
            discussNum = jsonData.optString("discuss_num");
            displayGmtModified = jsonData.optString("display_gmt_modified");
        }
    }

    @Override
    public void onCacheAbleRequestFinish(SiteEvent siteEvent, CacheAbleRequest.ResultType resultType, boolean fromCache) {
        // Ignores resultType and fromCache, so a cached response is posted to listeners in the
        // same way as a network one.
        EventCenter.getInstance().post(siteEvent);
    }

    @Override
    public SiteEvent processOriginData(JsonData jsonData) {
        SiteEvent event = new SiteEvent();
        // This is the only place shown that sets the flag to true; any SiteEvent that did not pass
        // through here keeps false from its initializer.
        event.isRequestSuccess = true;
        event.mResult = new Result(jsonData);
        return event;
    }
}
