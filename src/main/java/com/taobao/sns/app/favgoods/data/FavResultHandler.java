/*
 * Parses the favourites list response into a FavResult of FavItem rows and posts it, wrapped in a
 * FavResultEvent, through the event center: processOriginData builds the event and
 * onCacheAbleRequestFinish posts it. A failure posts an event with isRequestSuccess false and no
 * result. Each FavItem works out ahead of time the display values the adapter uses: the stock
 * flag, the detail URL, and the badge width with matching title padding.
 */
package com.taobao.sns.app.favgoods.data;

import android.text.TextUtils;

import com.taobao.sns.Constants;
import com.taobao.sns.app.favgoods.event.FavResultEvent;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.util.LocalDisplay;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.List;

public class FavResultHandler extends CacheAbleRequestDefaultHandler<FavResultEvent> {

    @Override
    public void onCacheAbleRequestFinish(FavResultEvent favResultEvent, CacheAbleRequest.ResultType resultType, boolean fromLocalCache) {
        EventCenter.getInstance().post(favResultEvent);
    }

    @Override
    public void onRequestFail(FailData failData) {
        FavResultEvent event = new FavResultEvent();
        event.isRequestSuccess = false;
        EventCenter.getInstance().post(event);
    }

    @Override
    public FavResultEvent processOriginData(JsonData jsonData) {
        FavResult result = new FavResult(jsonData);
        FavResultEvent event = new FavResultEvent();
        event.isRequestSuccess = true;
        event.mFavResult = result;
        return event;
    }

    public static class FavResult {
        public boolean hasNext;
        public List<FavItem> mFavItems;

        public FavResult(JsonData jd) {
            JsonData data = jd.optJson("data");
            // hasNext becomes the adapter's finished flag for the footer.
            this.hasNext = data.optBoolean("hasNext");
            mFavItems = Lists.newArrayList();
            JsonData itemArray = data.optJson("collectionItemList");
            // Builds one FavItem for each element of collectionItemList, in response order.
            for (int i = 0; i < itemArray.length(); i++) {
                FavItem item = new FavItem(itemArray.optJson(i));
                mFavItems.add(item);
            }
        }
    }


    public static class FavItem {
        public String id;
        public String nid;
        public boolean isHaveGoods;
        public String title;
        public String pic;
        public String siteName;
        public String oriPrice;
        public String currentPrice;
        public String rebateSaving;
        public String rebateDisplayType;
        public String originUrl;
        public String jumpTo;
        public String flagUrl;
        public int flagWidth;

        public FavItem(JsonData jd) {
            id = jd.optString("id");
            nid = jd.optString("nid");
            // Any hasStock value other than "0" counts as in stock.
            isHaveGoods = !"0".equals(jd.optString("hasStock"));
            title = jd.optString("title");
            pic = jd.optString("pic");
            siteName = jd.optString("siteName");
            oriPrice = jd.optString("orignalPrice");
            currentPrice = jd.optString("currentPrice");
            rebateSaving = jd.optString("rebateSaving");
            rebateDisplayType = jd.optString("rebateDisplayType");
            String siteId = jd.optString("siteId");
            // siteId "0" chooses the first detail-page host and any other value chooses the
            // second; the adapter opens originUrl only when it was created with the flag set.
            if (TextUtils.equals("0", siteId)) {
                originUrl = "https://h5.m.taobao.com/awp/core/detail.htm?id=" + nid + "&etao_new_detail=1&spm=1002.7803878.1998825627.0";
            } else {
                originUrl = "https://detail.m.tmall.com/item.htm?id=" + nid + "&etao_new_detail=1&spm=1002.7803878.1998825627.0";
            }
            jumpTo = jd.optString("jumpTo");
            flagUrl = jd.optString("flag_url");
            int tempFlagWidth = jd.optInt("flag_width");
            int tempFlagHeight = jd.optInt("flag_height");

            // A badge is kept only for in-stock items that have a flag URL and non-zero
            // dimensions; otherwise flagWidth stays 0, which the adapter reads as no badge. The
            // non-zero height check also guards the division below.
            if (isHaveGoods && !TextUtils.isEmpty(flagUrl) && tempFlagWidth != 0 && tempFlagHeight != 0) {
                // Scales the badge to a 14 dp height while keeping its aspect ratio, with integer
                // division: a 56x28 flag gives 56*14/28 = 28 dp, and 50x30 gives 23 dp.
                int tempWidth = (tempFlagWidth * 14) / tempFlagHeight;
                flagWidth = LocalDisplay.dp2px(tempWidth);
                // Prefixes the title with blank padding sized to the badge width so the text
                // starts after the badge view.
                title = Constants.getFlagBlank(flagWidth) + title;
            }
        }
    }

}
