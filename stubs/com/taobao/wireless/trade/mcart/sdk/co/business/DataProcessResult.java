// Stand-in for the cart engine (outside code): the outcome of merging a query answer into the cart.
package com.taobao.wireless.trade.mcart.sdk.co.business;

public class DataProcessResult {
    private final boolean success;
    private final String message;

    public DataProcessResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
}
