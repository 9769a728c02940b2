/*
 * Pairs a cached object with its store time, which CacheManager serializes and uses to judge
 * expiry.
 */
package com.telnenor.aladdin.app.framework.cache;

import java.io.Serializable;

/**
 * 
 * <p>
 * 缓存数据类.此类定义了缓存数据的默认格式，如果您想缓存非Serializable对象，请将它实现Serializable
 * </p>
 */
public class CacheInfo implements Serializable {
    public Object obj;
    public long storeTime = 0;//数据存储时间

    public CacheInfo()
    {

    }
}
