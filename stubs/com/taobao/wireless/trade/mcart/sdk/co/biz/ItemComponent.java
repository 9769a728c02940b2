// Stand-in for the cart engine (outside code): an item of the cart: ids, title, picture, price, quantity with its
// bounds, validity and check state. A change of quantity is kept until the engine's answer; resetOriginData
// goes back to the value of the last answer.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

public class ItemComponent extends Component {
    private long originQuantity;
    private String originSkuId;

    public ItemComponent(JSONObject data) {
        super(data);
        commitOriginData();
    }

    /** The engine's answer accepted the quantity and SKU now set. */
    public void commitOriginData() {
        originQuantity = getItemQuantity().getQuantity();
        originSkuId = getSkuId();
    }

    public String getCartId() { return fields.getString("cartId"); }
    public String getItemId() { return fields.getString("itemId"); }
    public String getSkuId() { return fields.getString("skuId"); }
    public String getSellerId() { return fields.getString("sellerId"); }
    public String getShopId() { return fields.getString("shopId"); }
    public String getTitle() { return fields.getString("title"); }
    public String getPic() { return fields.getString("pic"); }
    public String getSkuTitle() { return fields.getString("skuTitle"); }
    public String getCodeMsg() { return fields.getString("codeMsg"); }
    public String getTitleInCheckBox() { return fields.getString("titleInCheckBox"); }
    public String getTitleInCheckBoxColor() { return fields.getString("titleInCheckBoxColor"); }
    public boolean isValid() { return !Boolean.FALSE.equals(fields.getBoolean("valid")); }
    public boolean isCanBatchRemove() { return !Boolean.FALSE.equals(fields.getBoolean("canBatchRemove")); }
    public boolean isChecked() { return Boolean.TRUE.equals(fields.getBoolean("checked")); }

    /** Checks the item; with notify the shop and the footer follow. */
    public void setChecked(boolean checked, boolean notify) {
        fields.put("checked", checked);
        if (notify) {
            CartEngineForMtop.getInstance().onCheckChanged();
        }
    }

    public void setSkuId(String skuId) { fields.put("skuId", skuId); }

    public ItemPay getItemPay() { return new ItemPay(obj("pay")); }

    public ItemQuantity getItemQuantity() { return new ItemQuantity(obj("quantity")); }

    public void setQuantity(long quantity) { obj("quantity").put("quantity", quantity); }

    public void resetOriginData() {
        setQuantity(originQuantity);
        setSkuId(originSkuId);
    }

    /** The SKUs the item can switch to: [{"skuId","title"}]. */
    public com.alibaba.fastjson.JSONArray getSkus() { return fields.getJSONArray("skus"); }

    private JSONObject obj(String key) {
        JSONObject o = fields.getJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            fields.put(key, o);
        }
        return o;
    }

    public static class ItemPay {
        private final JSONObject o;
        ItemPay(JSONObject o) { this.o = o; }
        /** Unit price in cents. */
        public long getNow() { return o.getLongValue("now"); }
        public String getNowTitle() { return o.getString("nowTitle"); }
        public String getOriginTitle() { return o.getString("originTitle"); }
    }

    public static class ItemQuantity {
        private final JSONObject o;
        ItemQuantity(JSONObject o) { this.o = o; }
        public long getQuantity() { return o.getLongValue("quantity"); }
        public int getMin() { return o.containsKey("min") ? o.getIntValue("min") : 1; }
        public long getMax() { return o.containsKey("max") ? o.getLongValue("max") : Long.MAX_VALUE; }
        public int getMultiple() { return o.containsKey("multiple") ? o.getIntValue("multiple") : 1; }
    }
}
