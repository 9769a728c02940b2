/*
 * Chooses the RPC invocation handler for a gateway URL. URLs accepted by GWUrlSetting.isTaobaoGW
 * get a SecurityInvocationHandler, and all others get a DefaultInvocationHandler, each built from
 * the same interface, config and invoker.
 */
package com.ali.user.mobile.app.config;

import com.ali.user.mobile.rpc.DefaultInvocationHandler;
import com.ali.user.mobile.rpc.RpcInvocationHandler;
import com.ali.user.mobile.rpc.RpcInvoker;
import com.ali.user.mobile.rpc.SecurityInvocationHandler;
import com.ali.user.mobile.rpc.config.RpcConfig;

/**
 * 不同网关的Rpc请求要使用不同的 InvocationHandler
 *
 */
public class RpcHanlderSelector {

    /**
     * 通过网关的不同来选择不同的RPC请求处理器
     * @param gwUrl
     * @param IRpc
     * @param rpcConfig
     * @param rpcInvoker
     * @return RpcInvocationHandler
     */
	public static RpcInvocationHandler getInvocationHandlerByGW(
			String gwUrl,Class<?> IRpc,RpcConfig rpcConfig,RpcInvoker rpcInvoker) {
	    // A new handler is built on every call, and nothing is cached.
	    return GWUrlSetting.isTaobaoGW(gwUrl) ?
	    		new SecurityInvocationHandler(IRpc, rpcConfig, rpcInvoker) :
	    			new DefaultInvocationHandler(IRpc, rpcConfig, rpcInvoker);
	}
}
