/*
 * Pairs an enkey with an integer count read from "num"; UCRebateNavModel stores these in a map
 * keyed by enkey.
 */
package com.taobao.sns.app.uc.data.items;

import in.srain.cube.request.JsonData;

public class UCRebateVavModelItem {
    public String mEnkey;
    public int mNum;

    public UCRebateVavModelItem(JsonData jsonData) {
        mEnkey = jsonData.optString("enkey");
        mNum = jsonData.optInt("num");
    }
}
