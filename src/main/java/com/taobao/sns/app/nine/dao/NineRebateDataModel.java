/*
 * Pages a request to ApiInfo.API_NINE_REBATE through RxPageRequest, using an offset "s" and a page
 * size "n", and decodes each JSON response into a NineRebateResult that holds a list of
 * NineRebateItem. A static helper separately parses the "etao_nine_tab" config from ConfigCenter
 * into matching lists of tab names and values. prepareFirstParams must set "s" before
 * prepareNextParams reads it back.
 */
package com.taobao.sns.app.nine.dao;

import android.text.TextUtils;

import com.taobao.sns.configCenter.ConfigCenter;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.ApiInfo;
import com.taobao.sns.request.rx.RxPageRequest;
import com.xs.meteor.collection.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class NineRebateDataModel extends RxPageRequest<NineRebateDataModel.NineRebateResult> {

    /**
     * This value is both the page size sent as "n" and the step added to the offset for each next
     * page.
     */
    private static int PAGE_SIZE = 20;

    public NineRebateDataModel() {
        super(ApiInfo.API_NINE_REBATE);
    }

    @Override
    protected void prepareFirstParams(Map<String, String> params) {
        params.put("s", "0");
        params.put("n", String.valueOf(PAGE_SIZE));
    }

    @Override
    protected void prepareNextParams(Map<String, String> params) {
        // Adds PAGE_SIZE to the offset read back by getIntValue. If it reads 0 after the first
        // page, the next request sends s=20, and the one after sends s=40.
        params.put("s", String.valueOf(getIntValue(params.get("s")) + PAGE_SIZE));
    }

    @Override
    public NineRebateResult decodeResult(SafeJSONObject jsonData) {
        return new NineRebateResult(jsonData);
    }

    public static NineRebateTabList initNineRebateTab() {

        // A missing or empty config value takes the fallback path below.
        String data = ConfigCenter.getInstance().getConfigResult("etao_nine_tab");

        if (!TextUtils.isEmpty(data)) {
            return new NineRebateTabList(data);
        }

        // The fallback still returns an object, never null, so callers can read mCateNames and
        // mCateValues without a check.
        return new NineRebateTabList("");
    }

    public static class NineRebateResult {
        public boolean hasMore;

        public List<NineRebateItem> mItemList;

        public NineRebateResult(SafeJSONObject jsonData) {
            SafeJSONObject object = jsonData.optJSONObject("data");
            // hasMore is true only when "has_more" is exactly the string "1". Any other value, or
            // none, means the last page.
            hasMore =  "1".equals(object.optString("has_more"));

            mItemList = Lists.newArrayList();
            SafeJSONArray itemArray = object.optJSONArray("items");

            // Items are added in the order they appear in the "items" array.
            for (int i = 0; i< itemArray.length(); i++) {
                NineRebateItem item = new NineRebateItem(itemArray.optJSONObject(i));
                mItemList.add(item);
            }
        }

    }

    public static class NineRebateItem {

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

        public NineRebateItem(SafeJSONObject jsonData) {

            nid = jsonData.optString("nid");
            name = jsonData.optString("name");
            img = jsonData.optString("img");
            src = jsonData.optString("src");
            sourcePrice = jsonData.optString("source_price");

            // The "￥" sign is added only when a price is present, so a missing price stays empty
            // instead of showing a bare sign.
            if (!TextUtils.isEmpty(sourcePrice)) {
                sourcePrice = "￥" + sourcePrice;
            }

            rebatePrice = jsonData.optString("rebate_price");

            if (!TextUtils.isEmpty(rebatePrice)) {
                rebatePrice = "￥" + rebatePrice;
            }

            sales = jsonData.optString("sales");

            // Like hasMore, the item counts as sold out only when the flag is exactly "1".
            isSoldOut = "1".equals(jsonData.optString("is_sold_out"));

            displaySales = jsonData.optString("display_sales");

            dispayRebate = jsonData.optString("display_rebate");
        }

    }

    /**
     * Keeps the two lists in step: index i in each holds the name and value of the same config
     * entry.
     */
    public static class NineRebateTabList {

        public ArrayList<String> mCateNames = Lists.newArrayList();

        public ArrayList<String> mCateValues = Lists.newArrayList();

        public NineRebateTabList(String data) {

            try {
                SafeJSONArray array = new SafeJSONArray(data);

                for (int i = 0; i< array.length(); i++) {
                    SafeJSONObject obj = array.optJSONObject(i);

                    mCateNames.add(obj.optString("name"));
                    mCateValues.add(obj.optString("value"));
                }
            } catch (JSONException e) {
                // A parse error is only logged. The lists keep any entries already added, possibly
                // none.
                e.printStackTrace();
            }
        }
    }
}
