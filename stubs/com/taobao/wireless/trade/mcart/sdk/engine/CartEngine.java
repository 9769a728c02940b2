// Stand-in for the cart engine (outside code): the engine's switches.
package com.taobao.wireless.trade.mcart.sdk.engine;

public class CartEngine {
    private static final CartEngine sInstance = new CartEngine();
    private String itemRecommendType;

    public static CartEngine getInstance() {
        return sInstance;
    }

    /** How a long press on an item offers similar items ("sideslip" or none); set by the query answer. */
    public String getItemRecommendType() {
        return itemRecommendType;
    }

    void setItemRecommendType(String itemRecommendType) {
        this.itemRecommendType = itemRecommendType;
    }
}
