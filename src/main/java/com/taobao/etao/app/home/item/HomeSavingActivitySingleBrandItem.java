package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

/**
 * Saving activity of one brand; the base item reads all its fields.
 */
public class HomeSavingActivitySingleBrandItem extends HomeSavingActivityBaseItem {

    public HomeSavingActivitySingleBrandItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
    }
}
