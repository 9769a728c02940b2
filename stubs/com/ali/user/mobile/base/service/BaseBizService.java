/*
 * Stand-in for the sign-in SDK's service base (com.ali.user.mobile.base.service.BaseBizService): a service holds
 * its RPC manager and the proxy of its facade.
 */
package com.ali.user.mobile.base.service;

import com.ali.user.mobile.rpc.RpcManager;

public class BaseBizService<T> {

    protected RpcManager mRpcManager;
    protected T mRpcInterface;
}
