// Stand-in for the cart engine (outside code): the footer: the price and count of the checked items and the
// select-all state, worked out by the engine from the items.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop;

public class FooterComponent extends Component {
    private final Pay pay = new Pay();
    private final Quantity quantity = new Quantity();
    private final CheckAll checkAll = new CheckAll();

    public FooterComponent(JSONObject data) { super(data); }

    public Pay getPay() { return pay; }
    public Quantity getQuantity() { return quantity; }
    public CheckAll getCheckAll() { return checkAll; }

    public static class Pay {
        String priceTitle;
        String postTitle;
        String tsmTotalDiscount;
        public String getPriceTitle() { return priceTitle; }
        public String getPostTitle() { return postTitle; }
        public String getTsmTotalDiscount() { return tsmTotalDiscount; }
        public void set(String priceTitle, String postTitle, String tsmTotalDiscount) {
            this.priceTitle = priceTitle;
            this.postTitle = postTitle;
            this.tsmTotalDiscount = tsmTotalDiscount;
        }
    }

    public static class Quantity {
        int value;
        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
    }

    public static class CheckAll {
        boolean checked;
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked, boolean notify) {
            this.checked = checked;
            if (notify) {
                CartEngineForMtop.getInstance().checkBundle(null, checked);
            }
        }
        public void setCheckedState(boolean checked) { this.checked = checked; }
    }
}
