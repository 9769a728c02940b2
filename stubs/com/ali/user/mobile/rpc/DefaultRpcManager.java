/*
 * Stand-in for the sign-in SDK's default RPC manager (com.ali.user.mobile.rpc.DefaultRpcManager): RPC over the
 * mobile gateway with the default settings.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.config.DefaultRpcConfig;

public class DefaultRpcManager extends RpcManager {

    public DefaultRpcManager() {
        super(new RpcFactory(new DefaultRpcConfig()));
    }
}
