/*
 * Decodes one page of home data into a hasMore flag, the "lastData" cursor and two item lists.
 * Items are split at the first rebate banner: the banner and everything before it go to
 * homeTopItems, and later items go to homeBottomItems. Whether the banner has been seen is kept
 * per tab in the static sRebateFlag, so the split carries across pages of the same tab until the
 * next first page resets it.
 */
package com.taobao.etao.app.home.dao;

import android.text.TextUtils;
import android.util.SparseArray;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 首页请求结果集
 */

public class HomeResult {
    //更多数据是否存在
    public boolean hasMore;
    //列表请求getNext参数
    public String lastData;
    //列表item数据, 超省活动前数据
    public List<HomeItemInfo> homeTopItems;
    //超省活动后数据
    public List<HomeItemInfo> homeBottomItems;
    //第一个超省活动标题下标
    public int firstSavePos = -1;


    //各个tab选项卡对应的rebateBannerFlag
    public static SparseArray<Boolean> sRebateFlag = new SparseArray<>();

    public HomeResult(SafeJSONObject jsonObject, int pos, boolean isFirstPage) {
        SafeJSONObject resultObject = jsonObject.optJSONObject("data");
        // hasMore is true only when the value is exactly "1".
        hasMore = TextUtils.equals("1", resultObject.optString("hasMore"));
        lastData = resultObject.optString("lastData");
        homeTopItems = new ArrayList<>();
        homeBottomItems = new ArrayList<>();
        boolean rebateBannerFlag;
        // A first page starts the tab back in the top list. Next pages continue from whatever
        // state the previous page left.
        if (isFirstPage)
            sRebateFlag.put(pos, false);
        SafeJSONArray itemArray = resultObject.optJSONArray("items");
        for (int i = 0; i < itemArray.length(); i++) {
            SafeJSONObject itemObj = itemArray.optJSONObject(i);
            String type = itemObj.optString("type");
            HomeItemInfo itemInfo = HomeItemInfo.createHomeItem(type, itemObj);
            boolean isRebateBanner = HomeItemInfo.isRebateBanner(itemInfo);
            // Re-read on every item, because the store at the end of the loop may have just set
            // it.
            rebateBannerFlag = sRebateFlag.get(pos) == null ? false : sRebateFlag.get(pos);
            boolean isSuper = HomeItemInfo.isSuperSave(itemInfo);
            if (itemInfo != null) {
                // Once the banner is seen, the remaining items go to the bottom list and any
                // further rebate banners are dropped.
                if (rebateBannerFlag) {
                    if (!isRebateBanner)
                        homeBottomItems.add(itemInfo);
                } else {
                    homeTopItems.add(itemInfo);
                    //设置第一个超省活动标题下标
                    if (firstSavePos == -1) {
                        // Records the index within homeTopItems of the first super-save header, or
                        // leaves -1 if there is none. For example, a header added as the third top
                        // item gives 2.
                        if (isSuper)
                            firstSavePos = homeTopItems.size() - 1;
                    }
                }
            }
            // Stores whether this item was the banner; a null item stores false. Once true, the
            // store is skipped, so the flag stays true for the rest of the tab's pages.
            if (!rebateBannerFlag)
                sRebateFlag.append(pos, isRebateBanner);
        }
    }

}
