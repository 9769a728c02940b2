/*
 * Stand-in for the sign-in SDK's RPC client (com.ali.user.mobile.rpc.RpcFactory). A facade proxy sends each call
 * through the mtop client to the gateway stand-in: API "<facade class name>.<method>" version 1.0 (names of this
 * stand-in), the JSON of the one argument as data; the answer's data becomes the method's return value. A call
 * that gets no gateway answer or a failed one throws RpcException.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.config.RpcConfig;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class RpcFactory {

    private final RpcConfig config;
    private final Map<Class<? extends Annotation>, RpcInterceptor> interceptors = new HashMap<Class<? extends Annotation>, RpcInterceptor>();

    public RpcFactory(RpcConfig config) {
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(final Class<T> facade) {
        return (T) Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                return method.getDeclaringClass() == Object.class ? method.invoke(this, args) : call(facade, method, args);
            }
        });
    }

    private Object call(Class<?> facade, Method method, Object[] args) {
        if (config.getUrl() == null) {
            throw new RpcException(RpcException.NETWORK_ERROR, "no gateway set");
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(facade.getName() + "." + method.getName());
        request.setVersion("1.0");
        request.setData(args == null || args.length == 0 ? "{}" : JSON.toJSONString(args[0]));
        MtopResponse response = Mtop.instance(DataProviderFactory.getApplicationContext())
                .build(request, DataProviderFactory.getDataProvider().getTTID()).syncRequest();
        if (response.isNetworkError()) {
            throw new RpcException(RpcException.NETWORK_ERROR, response.getRetMsg());
        }
        if (!response.isApiSuccess()) {
            throw new RpcException(RpcException.SERVER_ERROR, response.getRetMsg());
        }
        if (method.getReturnType() == void.class || response.getDataJsonObject() == null) {
            return null;
        }
        return JSON.parseObject(response.getDataJsonObject().toString(), method.getGenericReturnType());
    }

    public void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        interceptors.put(annotation, interceptor);
    }

    public RpcInterceptor findRpcInterceptor(Class<? extends Annotation> annotation) {
        return interceptors.get(annotation);
    }
}
