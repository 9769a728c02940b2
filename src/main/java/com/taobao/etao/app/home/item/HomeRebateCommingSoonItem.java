/*
 * Reads an upcoming rebate notice from the "data" object: server time, start time and description,
 * all kept as strings with no parsing to numbers.
 */
package com.taobao.etao.app.home.item;

import com.taobao.sns.json.SafeJSONObject;

public class HomeRebateCommingSoonItem extends HomeBaseItem {
    public String serverTime;
    public String startTime;
    public String desc;

    public HomeRebateCommingSoonItem(String typeValue, int type, SafeJSONObject data) {
        super(typeValue, type, data);
        SafeJSONObject obj = data.optJSONObject("data");
        serverTime = obj.optString("serverTime");
        startTime = obj.optString("startTime");
        desc = obj.optString("desc");
    }
}
