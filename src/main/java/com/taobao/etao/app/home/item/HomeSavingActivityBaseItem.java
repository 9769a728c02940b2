/*
 * Parses a brand saving activity from the "data" object. Brand text, images, times, counts and ids
 * are read into fields, and each entry of the "items" array becomes a HomeSavingCommodityItem in
 * itemList. brandDesc holds the JSON brandDesc unless maxRebatePrice is non-empty, in which case
 * that value replaces it.
 */
package com.taobao.etao.app.home.item;

import android.text.TextUtils;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeSavingActivityBaseItem extends HomeBaseItem {
    public String brandName;
    // 该活动返利链接
    public String activitySrc;
    public long startTime;
    public long endTime;
    public String logoUrl;
    // 品牌活动的id
    public String id;
    public long serverTime;
    // 品牌说明，有maxRebatePrice时用它代替
    public String brandDesc;
    public boolean isFirst;
    public String banner;
    public String itemCount;
    public int brandActivityId;
    public int sellerCount;
    public boolean isMultiBrand;
    public String itemCountDesc;

    public List<HomeSavingCommodityItem> itemList = new ArrayList<HomeSavingCommodityItem>(0);

    public HomeSavingActivityBaseItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        SafeJSONObject jsonObject = data.optJSONObject("data");
        banner = jsonObject.optString("banner");
        brandName = jsonObject.optString("brandName");
        logoUrl = jsonObject.optString("logoUrl");
        brandDesc = jsonObject.optString("brandDesc");
        // The override is chosen by emptiness alone: for a non-empty maxRebatePrice, brandDesc
        // becomes exactly that string, with no label added.
        String rebateStr = jsonObject.optString("maxRebatePrice");
        if(!TextUtils.isEmpty(rebateStr)){
            brandDesc = rebateStr;
        }
        endTime = jsonObject.optLong("endTime");
        startTime = jsonObject.optLong("startTime");
        isMultiBrand = jsonObject.optBoolean("multiBrand");
        isFirst = jsonObject.optBoolean("first");
        itemCount = jsonObject.optString("itemCount");
        itemCountDesc = jsonObject.optString("itemCountDesc");
        sellerCount = jsonObject.optInt("sellerCount");
        serverTime = jsonObject.optLong("serverTime");
        brandActivityId = jsonObject.optInt("brandActivityId");
        activitySrc = jsonObject.optString("activitySrc");

        // Commodity entries keep the order of the items array; the list starts empty from its
        // initializer.
        itemList.clear();
        SafeJSONArray savingCommodityArray = jsonObject.optJSONArray("items");
        for(int i = 0; i < savingCommodityArray.length(); i++) {
        	HomeSavingCommodityItem homeSavingCommodityItem = new HomeSavingCommodityItem(savingCommodityArray.optJSONObject(i));
            itemList.add(homeSavingCommodityItem);
        }

        // id is read last, after the commodity list, and is kept as a string, while
        // brandActivityId is read as an int.
        id = jsonObject.optString("id");
    }
}
