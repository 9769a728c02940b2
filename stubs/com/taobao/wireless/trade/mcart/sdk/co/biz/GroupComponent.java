// Stand-in for the cart engine (outside code): a group of related items with its promotion.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class GroupComponent extends Component {
    public GroupComponent(JSONObject data) { super(data); }

    public GroupPromotion getGroupPromotion() {
        JSONObject p = fields.getJSONObject("groupPromotion");
        return p != null ? new GroupPromotion(p) : null;
    }
    public boolean getIsRelationItem() { return Boolean.TRUE.equals(fields.getBoolean("isRelationItem")); }
    public String getBackgroundColor() { return fields.getString("backgroundColor"); }
}
