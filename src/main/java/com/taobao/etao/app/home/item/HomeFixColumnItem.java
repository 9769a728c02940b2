/*
 * Parses a fixed-column image row. Each object in "data" becomes an Item with image and link,
 * which is then given the tab value and its position before being appended to imageList.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFixColumnItem extends HomeBaseItem {

    public List<Item> imageList = new ArrayList<Item>(0);

    public HomeFixColumnItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);

        SafeJSONArray fix2Array = data.optJSONArray("data");
        int length = fix2Array.length();
        for(int i = 0; i < length; ++i) {
            HomeFixColumnItem.Item fixTwoItem = new Item(fix2Array.optJSONObject(i));
            fixTwoItem.navTab = typeValue;
            // Taking the list size before the add gives positions 0, 1, 2 and so on, matching the
            // array index.
            fixTwoItem.index = this.imageList.size();
            this.imageList.add(fixTwoItem);
        }
    }

    public static class Item {

        public int index; // 这个item是在第几个
        public String navTab;
        public String img;
        public String src;

        public Item(SafeJSONObject jsonData) {
            // Only img goes through CommonUtils.imageUrl; src is stored as read.
            img = CommonUtils.imageUrl(jsonData.optString("img"));
            src = jsonData.optString("src");
        }
    }
}
