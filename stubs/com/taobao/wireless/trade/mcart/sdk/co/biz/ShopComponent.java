// Stand-in for the cart engine (outside code): the shop header of a bundle; checking it checks the bundle's items.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

public class ShopComponent extends Component {
    public ShopComponent(JSONObject data) { super(data); }

    public long getSellerId() { return fields.getLongValue("sellerId"); }
    public String getShopId() { return fields.getString("shopId"); }
    public String getTitle() { return fields.getString("title"); }
    public String getType() { return fields.getString("type"); }
    public String getIcon() { return fields.getString("icon"); }
    public String getUrl() { return fields.getString("url"); }
    public boolean isHasBonus() { return Boolean.TRUE.equals(fields.getBoolean("hasBonus")); }
    public boolean isChecked() { return Boolean.TRUE.equals(fields.getBoolean("checked")); }

    public void setChecked(boolean checked, boolean notify) {
        fields.put("checked", checked);
        if (notify) {
            CartEngineForMtop.getInstance().checkBundle(getParent() != null ? getParent().getComponentId() : null, checked);
        }
    }

    public Coudan getCoudan() {
        JSONObject c = fields.getJSONObject("coudan");
        return c != null ? new Coudan(c) : null;
    }
}
