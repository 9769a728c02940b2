/*
 * Stores offline requests as raw bytes in one MultiNBCache block, addressed by string keys. The
 * constructor writes the directory and context into static fields of CacheStoreInitializer and
 * calls checkInit. It then configures the block. Every public method calls checkInit again before
 * it reaches MultiNBCache. Each method catches any Throwable and reports failure as null or false
 * instead of throwing.
 */
package anetwork.network.offline;

import android.content.Context;

import anetwork.network.cache.CacheStoreInitializer;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;

import java.io.IOException;
import java.io.ObjectInputStream;

import mtopsdk.common.util.TBSdkLog;

/**
 * 离线请求缓存
 */
public class OfflineRequestCache {
	private static final String TAG = "mtopsdk.OfflineRequestCache";
	
	/**
	 * cache block name
	 */
	private static final String blockName = "OfflineRequest_";
	
	/**
	 * @param cacheDir 存放cache文件的目录
	 */
	public OfflineRequestCache(Context context, String cacheDir){
		// These are static fields, so every instance and every other user of CacheStoreInitializer
		// shares them, and a later construction with another directory overwrites the earlier one.
		CacheStoreInitializer.dir = cacheDir;
		CacheStoreInitializer.context = context;
		CacheStoreInitializer.checkInit();
		init();
	}
	
	/**
	 * cache block 配置信息
	 */
	private void init() {
		try {
			ConfigObject configObject = new ConfigObject();
			// The block is configured as uncompressed, unencrypted and removable.
			configObject.blockSize = 5;
			configObject.isCompress = false;
			configObject.isEncrypt = false;
			configObject.isRemovable = true;
			   
			// A false result is only logged, so the constructor still completes and later reads
			// and writes go to whatever block configuration is in effect.
			boolean ret = MultiNBCache.setBlockConfig(blockName, configObject);
			if(ret) {
				TBSdkLog.d(TAG, "MultiNBCache setBlockConfig succeed -- BlockName: " + blockName);
			}else {
				TBSdkLog.d(TAG, "MultiNBCache setBlockConfig failed -- BlockName: " + blockName);
			}
		} catch (Throwable e) {
			// Catching Throwable also absorbs Errors, so a failing cache library never stops
			// construction.
			TBSdkLog.e(TAG, "MultiNBCache setBlockConfig failed.---" + e.toString());
		}
	}
	
	/**
	 * 查询缓存的离线请求
	 */
	public byte[] get(String cacheKey){
		byte[] result = null;
		CacheStoreInitializer.checkInit();
		ObjectInputStream objectInputStream = null;
		boolean hasInputStream = false;
		try {
			result = MultiNBCache.readWithNoEncrypt(blockName, cacheKey);
			// A null here is an ordinary miss, and the warning is only built when warn logging is
			// on.
			if(result == null) {
				if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)){
					TBSdkLog.w(TAG, "[get] query offline request from cachestore is null; cacheKey="+cacheKey);
				}
			}
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[get] query query offline request from cachestore failed.---" + e.toString());
			// A failed read also returns null, so callers cannot tell a missing entry from a read
			// error.
			result = null;
		} finally {
			if(hasInputStream){
				try {
					objectInputStream.close();
				} catch (IOException e) {
					TBSdkLog.e(TAG, "[get] close ObjectInputStream error  --- " + e.toString());
				}
			}
		}
		return result;
	}
	
	/**
	 * 缓存离线请求
	 * @param cacheKey 缓存key
	 * @param data 缓存数据
	 */
	public boolean put(String cacheKey, byte[] data){
		boolean result = false;
		CacheStoreInitializer.checkInit();
		try {
			// result stays false if the write throws, so false covers both a rejected write and an
			// exception.
			result = MultiNBCache.writeWithNoEncrypt(blockName, cacheKey, data, true, -1);
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[put] offline request cache failed.---" + e.toString());
		}
		return result;
	}
	
	/**
	 * 删除缓存的离线请求
	 */
	public boolean remove(String cacheKey){
		boolean result = false;
		CacheStoreInitializer.checkInit();
		try {
			result = MultiNBCache.removeWithNoEncrypt(blockName, cacheKey);
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[remove] remove cacheItem cacheKey="+cacheKey+" error.---" + e.toString());
		}
		
		// The outcome is logged even when it is false, which makes failed removals visible at info
		// level.
		if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.InfoEnable)) {
			TBSdkLog.i(TAG,"[remove] execute remove cacheItem cacheKey="+ cacheKey +";result="+result);
		}
		return result;
	}
	
	/**
	 * 获取所有的缓存key
	 */
	public String[] getAllKey(){
		String[] cacheKey = null;
		CacheStoreInitializer.checkInit();
		try {
			// cacheKey stays null when the lookup throws, so callers must check for null before
			// iterating.
			cacheKey = MultiNBCache.getAllKey(blockName);
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "[get] get all keys for blockName="+blockName+" fails.---" + e.toString());
		}
		return cacheKey;
	}
}
