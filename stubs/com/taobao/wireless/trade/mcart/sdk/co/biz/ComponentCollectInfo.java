// Stand-in for the cart engine (outside code): the sums of a shop's checked items (for the "add more" link).
package com.taobao.wireless.trade.mcart.sdk.co.biz;

public class ComponentCollectInfo {
    private final String sellerId;
    private final String aucs;
    private final long sumPrice;
    private final long sumWeight;

    public ComponentCollectInfo(String sellerId, String aucs, long sumPrice, long sumWeight) {
        this.sellerId = sellerId;
        this.aucs = aucs;
        this.sumPrice = sumPrice;
        this.sumWeight = sumWeight;
    }

    public String getSellerId() { return sellerId; }
    public String getAucs() { return aucs; }
    public long getSumPrice() { return sumPrice; }
    public long getSumWeight() { return sumWeight; }
}
