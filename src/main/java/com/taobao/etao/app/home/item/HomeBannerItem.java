/*
 * Parses a banner item. Each object in the "data" array becomes a HomeSliderBannerItem, given its
 * array index and the tab value, and is stored in bannerList in array order.
 */
package com.taobao.etao.app.home.item;

import com.taobao.etao.app.home.view.HomeSliderBannerItem;
import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerItem extends HomeBaseItem {

    public List<HomeSliderBannerItem> bannerList;

    public HomeBannerItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONArray array = data.optJSONArray("data");
        bannerList = new ArrayList<HomeSliderBannerItem>();
        for(int i = 0; i < array.length(); i++) {
            HomeSliderBannerItem homeSliderBannerItem = new HomeSliderBannerItem(array.optJSONObject(i), i, typeValue);
            bannerList.add(homeSliderBannerItem);
        }
    }
}
