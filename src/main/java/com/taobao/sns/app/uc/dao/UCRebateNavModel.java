/*
 * Parses a rebate summary object: the "total" and "desc" strings, plus an "items" array turned
 * into UCRebateVavModelItem entries in a map keyed by each item's enkey.
 */
package com.taobao.sns.app.uc.dao;

import com.taobao.sns.app.uc.data.items.UCRebateVavModelItem;

import in.srain.cube.request.JsonData;

import java.util.HashMap;
import java.util.Map;

public class UCRebateNavModel {
    public Map<String,UCRebateVavModelItem> mUCMidNavItemsMap = new HashMap <String, UCRebateVavModelItem>();
    public String total;
    public String mDesc;



    public UCRebateNavModel(JsonData rebateNavRaw){
        total = rebateNavRaw.optString("total");
        mDesc = rebateNavRaw.optString("desc");
        JsonData rebateNavItems = rebateNavRaw.optJson("items");
        int len  = rebateNavItems.length();
        for(int i = 0;i < len;i++){
            UCRebateVavModelItem rebateVavModelItem = new UCRebateVavModelItem(rebateNavItems.optJson(i));
            // A duplicate enkey replaces the earlier entry: two items with enkey "x" leave only
            // the second in the map.
            mUCMidNavItemsMap.put(rebateVavModelItem.mEnkey,rebateVavModelItem);
        }
    }

}
