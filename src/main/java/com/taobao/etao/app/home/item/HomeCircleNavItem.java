/*
 * Parses a row of round navigation entries. Each object in the "data" array becomes an Item with
 * image, link and name, is tagged with its array position, and is appended to itemList in order.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCircleNavItem extends HomeBaseItem {

    public List<Item> itemList = new ArrayList<Item>(0);

    public HomeCircleNavItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONArray array = data.optJSONArray("data");

        for (int index = 0; index < array.length(); ++index) {
            Item item = new HomeCircleNavItem.Item(array.optJSONObject(index));
            // Index is set here because the Item constructor sees only its own JSON object, not
            // its position in the array.
            item.index = index;
            itemList.add(item);
        }
    }

    public static class Item {

        public int index;
        public String navTab;
        public String img;
        public String src;
        public String name;

        public Item(SafeJSONObject jsonData) {
            // Only img goes through CommonUtils.imageUrl; src and name are kept as read.
            img = CommonUtils.imageUrl(jsonData.optString("img"));
            src = jsonData.optString("src");
            name = jsonData.optString("name");
        }
    }
}
