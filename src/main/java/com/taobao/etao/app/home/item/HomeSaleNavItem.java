package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONArray;
import com.taobao.sns.json.SafeJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales navigation: a row of entries ("items", each img and src), the time the next sale starts
 * ("nextActivityTime", server clock, ms) and the page a pull at the row's end opens ("src").
 */
public class HomeSaleNavItem extends HomeBaseItem {
    public long nextActivityTime;
    public String src;
    public List<HomeFixColumnItem.Item> mItemList = new ArrayList<>();

    public HomeSaleNavItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONObject obj = data.optJSONObject("data");
        nextActivityTime = HomeZeroDrawItem.getSafeLongValue(obj.optString("nextActivityTime"));
        src = obj.optString("src");
        SafeJSONArray array = obj.optJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            mItemList.add(new HomeFixColumnItem.Item(array.optJSONObject(i)));
        }
    }
}
