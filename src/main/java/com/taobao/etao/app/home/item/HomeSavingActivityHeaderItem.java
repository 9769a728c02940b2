package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

/**
 * Header above the super-saving activities: a banner, a description image and an icon, read
 * from the "data" object.
 */
public class HomeSavingActivityHeaderItem extends HomeBaseItem {
    public String bannerImg;
    public String descImg;
    public String iconImg;

    public HomeSavingActivityHeaderItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONObject obj = data.optJSONObject("data");
        bannerImg = obj.optString("bannerImg");
        descImg = obj.optString("descImg");
        iconImg = obj.optString("iconImg");
    }
}
