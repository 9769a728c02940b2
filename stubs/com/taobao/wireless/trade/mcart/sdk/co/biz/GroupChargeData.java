// Stand-in for the cart engine (outside code): the checked items of one shop that go to one order.
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import java.util.List;

public class GroupChargeData {
    private final String groupShopTitle;
    private final List<ItemComponent> itemComponents;
    private final long totalPrice;

    public GroupChargeData(String groupShopTitle, List<ItemComponent> itemComponents, long totalPrice) {
        this.groupShopTitle = groupShopTitle;
        this.itemComponents = itemComponents;
        this.totalPrice = totalPrice;
    }

    public String getGroupShopTitle() { return groupShopTitle; }
    public List<ItemComponent> getItemComponents() { return itemComponents; }
    public int getQuantity() { return itemComponents.size(); }
    public String getTotalPriceTitle() { return "\uffe5" + com.taobao.wireless.trade.mcart.sdk.engine.CartEngineForMtop.priceTitle(totalPrice); }
}
