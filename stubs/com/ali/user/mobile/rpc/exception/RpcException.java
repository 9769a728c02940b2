/*
 * Stand-in for the sign-in SDK's RPC failure (com.ali.user.mobile.rpc.exception.RpcException), unchecked as the
 * facades declare none. Codes of this stand-in: 2 no gateway or network, 3001 the gateway refused the call.
 */
package com.ali.user.mobile.rpc.exception;

public class RpcException extends RuntimeException {

    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3001;

    private final int code;
    private final String msg;

    public RpcException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
