/*
 * Security-channel variant of RpcInvocationHandler. It plugs the securityjson serializer and
 * deserializer into the shared proxy invocation path, so transport and URL handling match the JSON
 * handler and only the encoding and decoding of calls differ.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.config.RpcConfig;
import com.ali.user.mobile.rpc.protocol.Deserializer;
import com.ali.user.mobile.rpc.protocol.Serializer;
import com.ali.user.mobile.rpc.protocol.securityjson.SecurityDeserializer;
import com.ali.user.mobile.rpc.protocol.securityjson.SecuritySerializer;

import java.lang.reflect.Type;

/**
 * 安全通道RpcInvocationHandler
 */
public class SecurityInvocationHandler extends RpcInvocationHandler {

    public SecurityInvocationHandler(Class<?> aClass, RpcConfig rpcConfig, RpcInvoker rpcInvoker) {
        super(aClass, rpcConfig, rpcInvoker);
    }

    /**
     * Ignores the method hash and passes only the signature and arguments; a new serializer is
     * built for each call.
     */
    @Override
    public Serializer getSerializer(int aMethodHash, String aSignature, Object aArgs) {
        return new SecuritySerializer(aSignature, aArgs);
    }

    @Override
    public Deserializer getDeserializer(Type sType, String aContentType) {
        return new SecurityDeserializer(sType, aContentType);
    }
}
