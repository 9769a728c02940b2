package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of activity images, one per element of the "data" array (img, src).
 */
public class HomeActivityListItem extends HomeBaseItem {
    public List<HomeFixColumnItem.Item> mItemList = new ArrayList<>();

    public HomeActivityListItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONArray array = data.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            mItemList.add(new HomeFixColumnItem.Item(array.optJSONObject(i)));
        }
    }
}
