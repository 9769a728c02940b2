/*
 * Parses text link entries. Each object in the "data" array becomes a WorkLinkItem with image,
 * title, name and link, kept in mLinkItemList in array order.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeWordLinkItem extends HomeBaseItem {

    public List<WorkLinkItem> mLinkItemList = new ArrayList<WorkLinkItem>();

    public HomeWordLinkItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONArray array = data.optJSONArray("data");
        int size = array.length();
        for(int i = 0; i < size; ++i) {
            WorkLinkItem linkItem = new WorkLinkItem(array.optJSONObject(i));
            mLinkItemList.add(linkItem);
        }
    }

    public static class WorkLinkItem {
        public String mImg;
        public String mTitle;
        public String mName;
        public String mSrc;

        /**
         * Each field copies its JSON key as read, with no image URL conversion and no stored
         * index, so a link's position is only its place in the list.
         */
        public WorkLinkItem(SafeJSONObject jsonData) {
            mImg = jsonData.optString("img");
            mTitle = jsonData.optString("title");
            mName = jsonData.optString("name");
            mSrc = jsonData.optString("src");
        }
    }
}
