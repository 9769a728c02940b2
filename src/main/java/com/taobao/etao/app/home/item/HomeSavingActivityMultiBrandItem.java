package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

/**
 * Saving activity of several brands, adding the seller count text ("sellerCountDesc").
 */
public class HomeSavingActivityMultiBrandItem extends HomeSavingActivityBaseItem {
    public String sellerCountDesc;

    public HomeSavingActivityMultiBrandItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        sellerCountDesc = data.optJSONObject("data").optString("sellerCountDesc");
    }
}
