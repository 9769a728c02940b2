/*
 * Front for an RpcFactory that hands out RPC proxies for interfaces and adds or finds interceptors
 * keyed by annotation type. A shared default manager is created lazily as a DefaultRpcManager.
 */
package com.ali.user.mobile.rpc;

import java.lang.annotation.Annotation;

public class RpcManager {

    protected RpcFactory mRpcFactory;

    /**
     * Leaves mRpcFactory null, so a subclass or caller must set it before any delegating method is
     * used.
     */
    public RpcManager() {}

    public RpcManager(RpcFactory rpcFactory) {
        mRpcFactory = rpcFactory;
    }

    /**
     * 通过接口获取代理,初始化
     */
    public <T> T getRpcProxy(Class<T> inter) {
        return mRpcFactory.getRpcProxy(inter);
    }

    /**
     * rpc管理器
     */
    protected static volatile RpcManager mDefaultRpcManager;

    /**
     * 线程锁
     */
    private static Object mLock = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check under the lock stops two threads from each creating
     * one.
     */
    public static RpcManager getDefaultManager() {
        if (null == mDefaultRpcManager) {
            synchronized (mLock) {
                if (null == mDefaultRpcManager) {
                    mDefaultRpcManager = new DefaultRpcManager();
                }
            }
        }
        return mDefaultRpcManager;
    }

    public void addRpcInterceptor(Class<? extends Annotation> aClass, RpcInterceptor aRpcInterceptor) {
        mRpcFactory.addRpcInterceptor(aClass, aRpcInterceptor);
    }

    public RpcInterceptor findRpcInterceptor(Class<? extends Annotation> aClass) {
        return mRpcFactory.findRpcInterceptor(aClass);
    }
}
