// Stand-in for the cart engine (outside code): where a cart request comes from.
package com.taobao.wireless.trade.mcart.sdk.constant;

public enum CartFrom {
    TAOBAO_CLIENT("taobao_client");

    private final String value;

    CartFrom(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
