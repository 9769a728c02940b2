// Stand-in for the cart engine (outside code): the message of a failed cart request.
package com.taobao.wireless.trade.mcart.sdk.co.service;

public class CartMessage {
    private final String code;
    private final String message;

    public CartMessage(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }
    public String getMessage() { return message; }
}
