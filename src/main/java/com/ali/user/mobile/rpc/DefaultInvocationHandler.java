/*
 * Plain JSON variant of RpcInvocationHandler. The shared invocation path asks it for a serializer
 * to encode each call and a deserializer to decode each reply, and it returns a new JSON instance
 * every time.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.config.RpcConfig;
import com.ali.user.mobile.rpc.protocol.Deserializer;
import com.ali.user.mobile.rpc.protocol.Serializer;
import com.ali.user.mobile.rpc.protocol.json.JsonDeserializer;
import com.ali.user.mobile.rpc.protocol.json.JsonSerializer;

import java.lang.reflect.Type;

public final class DefaultInvocationHandler extends RpcInvocationHandler {

    public DefaultInvocationHandler(Class<?> aClass, RpcConfig rpcConfig, RpcInvoker rpcInvoker) {
        super(aClass, rpcConfig, rpcInvoker);
    }



    /**
     * Passes the method hash along with the signature and arguments, unlike the security variant,
     * which drops the hash.
     */
    @Override
    public Serializer getSerializer(int aMethodHash, String aSignature, Object aArgs) {
                        return new JsonSerializer(aMethodHash, aSignature, aArgs);
    }

    @Override
    public Deserializer getDeserializer(Type sType, String aContentType) {
                return new JsonDeserializer(sType, aContentType);
    }
}
