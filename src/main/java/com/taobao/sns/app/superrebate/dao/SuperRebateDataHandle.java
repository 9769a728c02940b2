/*
 * Parses one page of product results and the tab configuration, and it reports request outcomes
 * through the event bus. Each handler carries a tab position, which is stamped on every event it
 * builds so listeners can tell which tab the event belongs to. On success, processOriginData turns
 * the response's "data" object into a result inside an event marked successful, and
 * onCacheAbleRequestFinish posts that event. On failure, a fresh event marked unsuccessful, with
 * no result, is posted instead.
 */
package com.taobao.sns.app.superrebate.dao;

import android.text.TextUtils;

import com.taobao.sns.app.superrebate.event.SuperRebateEvent;
import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.xs.meteor.collection.Lists;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SuperRebateDataHandle extends CacheAbleRequestDefaultHandler<SuperRebateEvent> {

    /**
     * Tab index copied into every posted event.
     */
    private int mPos;

    public SuperRebateDataHandle(int pos) {
        mPos = pos;
    }

    @Override
    public void onRequestFail(FailData failData) {
        SuperRebateEvent event = new SuperRebateEvent();
        event.isReqSuccess = false;
        event.pos = mPos;
        EventCenter.getInstance().post(event);
    }

    @Override
    public void onCacheAbleRequestFinish(SuperRebateEvent jsonData, CacheAbleRequest.ResultType resultType, boolean isFromCache) {
        // The event is posted as received, so its success flag and position come from
        // processOriginData.
        EventCenter.getInstance().post(jsonData);
    }

    @Override
    public SuperRebateEvent processOriginData(JsonData originData) {
        JsonData data = originData.optJson("data");

        final SuperRebateResult superRebateResult =  new SuperRebateResult(data);

        SuperRebateEvent event = new SuperRebateEvent();
        event.isReqSuccess = true;
        event.pos = mPos;
        event.mRebateResult = superRebateResult;
        return event;
    }

    public static SuperRebateTabList initSuperRebateTab() {
        // The tab list comes from a config value rather than from a request, so tabs can change
        // without a new request API.
        String str= ConfigCenter.getInstance().getConfigResult("etao_superhigh_tab");
        if(!TextUtils.isEmpty(str)) {
            return new SuperRebateTabList(str);
        }else {
            return new SuperRebateTabList("");
        }
    }
    
    public static class SuperRebateResult {
        public boolean hasMore;
        public List<SuperRebateItem> mItemList;

        public SuperRebateResult(JsonData data) {
            // Only the exact string "1" means more pages follow; a missing or any other value ends
            // paging.
            hasMore = "1".equals(data.optString("has_more"));
            mItemList = Lists.newArrayList();
            JsonData items = data.optJson("items");
            int len = items.length();

            // Items keep server order, so the adapter shows them as returned.
            for(int i = 0; i < len; i++) {
                JsonData jdata = items.optJson(i);
                SuperRebateItem item = new SuperRebateItem(jdata);
                mItemList.add(item);
            }
        }
    }

    public static class SuperRebateItem {
        public String nid;
        public String name;
        public String img;
        public String src;
        public String sourcePrice;
        public String rebatePrice;
        public String sales;
        public boolean isSoldOut;
        public String displaySales;
        public String dispayRebate;

        public SuperRebateItem(JsonData data) {
            nid = data.optString("nid");
            name = data.optString("name");
            img = data.optString("img");
            src = data.optString("src");
            sourcePrice = data.optString("source_price");
            if(!TextUtils.isEmpty(sourcePrice)) {
                // The yuan sign is prefixed only when a price is present: "19.9" becomes "￥19.9",
                // while an empty price stays empty.
                sourcePrice = "￥" + sourcePrice;
            }
            rebatePrice = data.optString("rebate_price");
            if(!TextUtils.isEmpty(rebatePrice)) {
                rebatePrice = "￥" + rebatePrice;
            }
            sales = data.optString("sales");
            // Same rule as has_more: only "1" marks the item sold out.
            isSoldOut = "1".equals(data.optString("is_sold_out"));
            displaySales = data.optString("display_sales");
            // The empty-or-not test on this value decides, in the adapter, whether the rebate text
            // and divider are shown.
            dispayRebate= data.optString("display_rebate");
        }
    }

    /**
     * Three parallel lists: entry i in each comes from the i-th array element. The pager relies on
     * this to match a tab's name, value and spm.
     */
    public static class SuperRebateTabList {
        public ArrayList<String> mCateNames;
        public ArrayList<String> mCateValues;
        public ArrayList<String> mSpms;

        public SuperRebateTabList(String json) {
            mCateNames = Lists.newArrayList();
            mCateValues = Lists.newArrayList();
            mSpms = Lists.newArrayList();

            try {
                SafeJSONArray array = new SafeJSONArray(json);
                for(int i = 0; i < array.length(); i++) {
                    SafeJSONObject obj = array.optJSONObject(i);
                    SuperRebateCate cate = new SuperRebateCate(obj);
                    mCateNames.add(cate.name);
                    mCateValues.add(cate.value);
                    mSpms.add(cate.spm);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class SuperRebateCate {
        public String name;
        public String value;
        public String spm;

        public SuperRebateCate(SafeJSONObject json) {
            name = json.optString("name");
            value = json.optString("value");
            spm = json.optString("spm");
        }
    }
}
