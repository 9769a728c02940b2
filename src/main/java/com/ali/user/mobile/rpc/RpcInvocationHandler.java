/*
 * Base dynamic-proxy handler for RPC interfaces. Every call on a proxy goes to the RpcInvoker
 * together with this handler, the interface class and the method, and the invoker can call back
 * here for transports and codecs. Subclasses choose the serializer and deserializer. This class
 * builds HttpCaller transports from the stored RpcConfig, using either the configured URL or a URL
 * whose host domain is swapped for an IP.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.app.config.LoginDNS;
import com.ali.user.mobile.net.transport.Transport;
import com.ali.user.mobile.rpc.config.RpcConfig;
import com.ali.user.mobile.rpc.protocol.Deserializer;
import com.ali.user.mobile.rpc.protocol.Serializer;
import com.ali.user.mobile.rpc.transport.http.HttpCaller;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public abstract class RpcInvocationHandler implements InvocationHandler {

    protected Class<?> mClass;
    protected RpcInvoker mRpcInvoker;
    protected RpcConfig mRpcConfig;

    public RpcInvocationHandler(Class<?> aClass, RpcConfig rpcConfig, RpcInvoker rpcInvoker) {
        mClass = aClass;
        mRpcInvoker = rpcInvoker;
        mRpcConfig = rpcConfig;
    }

    public HttpCaller getTransport(Method method, Object reqData) {
        return new HttpCaller(mRpcConfig, method, reqData);
    }
    
    
    /**
     * Wraps the stored config in an anonymous RpcConfig that delegates transport and handler
     * lookup. It rewrites the URL on every getUrl call, replacing each occurrence of the current
     * environment domain with that environment's IP; URLs that do not contain the domain pass
     * through unchanged.
     */
    public HttpCaller getDNSTransport(Method method, final Object reqData) {
        

        RpcConfig newRpcConfig = new RpcConfig() {
            @Override
            public String getUrl() {
                return mRpcConfig.getUrl().replace(LoginDNS.getCurrentEnvDomain(), LoginDNS.getCurrentEnvIp());
            }

            @Override
            public Transport getHttpTransport() {
                return mRpcConfig.getHttpTransport();
            }

            @Override
            public InvocationHandler getInvocationHandler(Class<?> class1, RpcConfig rpcConfig, RpcInvoker rpcInvoker) {
                return mRpcConfig.getInvocationHandler(class1, rpcConfig, rpcInvoker);
            }
        };
        return new HttpCaller(newRpcConfig, method, reqData);
    }

    /**
     * All proxied methods, including equals, hashCode and toString, reach the invoker, which
     * decides what is returned or thrown.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return mRpcInvoker.invoke(this, proxy, mClass, method, args);
    }

    public abstract Serializer getSerializer(int aMethodHash, String aSignature, Object aArgs);

    public abstract Deserializer getDeserializer(Type sType, String aContentType);
}
