/*
 * Stand-in for the sign-in SDK's default RPC settings (com.ali.user.mobile.rpc.config.DefaultRpcConfig): the
 * mobile gateway.
 */
package com.ali.user.mobile.rpc.config;

import com.ali.user.mobile.app.config.GWUrlSetting;

public class DefaultRpcConfig implements RpcConfig {

    @Override
    public String getUrl() {
        return GWUrlSetting.getMobileGW();
    }
}
