package com.telnenor.aladdin.app.framework.cache;

/**
 * 
 * <p>
 * 缓存查询结果类
 * </p>
 */
public class CacheResultInfo {
	//查询到的结果
    public Object obj;
    
    //结果是否过期的标志
    public boolean isExpired;
    
    public CacheResultInfo()
    {
    	// Entries start as not expired. getCache sets this when the store time plus duringTime is
    	// already past.
    	isExpired = false;
    }
}
