/*
 * Stand-in for the sign-in SDK's RPC settings (com.ali.user.mobile.rpc.config.RpcConfig): the gateway address.
 */
package com.ali.user.mobile.rpc.config;

public interface RpcConfig {

    String getUrl();
}
