/*
 * Stand-in for the sign-in SDK's RPC interceptor type (com.ali.user.mobile.rpc.RpcInterceptor), kept per annotation.
 */
package com.ali.user.mobile.rpc;

public interface RpcInterceptor {
}
