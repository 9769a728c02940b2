/*
 * Parses a rebate banner. It reads img and desc from the "data" object, then turns each entry of
 * its "tab" array into a BannerTab with type and title. The tab list and the mTitles array are
 * filled in the same loop, so mTitles[i] is always the title of mBannerTabList.get(i).
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeRebateBannerItem extends HomeBaseItem {
    public String img;
    public String desc;
    public String[] mTitles = new String[0];
    public List<BannerTab> mBannerTabList = new ArrayList<BannerTab>();

    public HomeRebateBannerItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONObject obj = data.optJSONObject("data");

        img = obj.optString("img");
        desc = obj.optString("desc");

        mBannerTabList.clear();
        SafeJSONArray arr = obj.optJSONArray("tab");
        final int size = arr.length();
        // mTitles is replaced by an array sized to the tab count.
        mTitles = new String[size];
        for(int i = 0; i < size; ++i) {
            BannerTab bannerTab = new BannerTab(arr.optJSONObject(i));
            mBannerTabList.add(bannerTab);
            mTitles[i] = bannerTab.title;
        }
    }

    public static class BannerTab {
        public String type;
        public String title;

        public BannerTab(SafeJSONObject jsonData) {
            type = jsonData.optString("type");
            title = jsonData.optString("title");
        }
    }
}
