/*
 * Routes byte-array cache operations to one CacheImp per named block, keeping those instances and
 * per-block ConfigObjects in static maps shared by every caller. init must succeed first, because
 * most operations stop when mInited is false. Most operations substitute a default block for a
 * null or empty block name, reject names over 20 characters, and then get the block's CacheImp
 * through getCacheImp, which opens it on first use with a configuration taken from memory, from
 * SharedPreferences or from defaults. read, write and remove hash the key to hex MD5 first, while
 * the WithNoEncrypt and catalog methods pass keys unchanged. Catalog writes store data under the
 * key plus the catalog number and add that number to a '|'-separated list kept in a companion
 * block named blockName plus "Index".
 */
package com.taobao.nbcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <STRONG>NewBCache 多实例缓存入口管理类<STRONG/>
 * 
 * */
public class MultiNBCache {

	private static final String TAG = "newCache";
	/**
	 * Block name used whenever a caller passes a null or empty block name.
	 */
	private static final String DEFAULT_BLOCK = "defaultBlock";
	/**
	 * JSON field names for the ConfigObject string stored in SharedPreferences under the block
	 * name; serializeConfigObject and parseConfigObject must use the same keys.
	 */
	private static final String CO_BLOCK_SIZE_INT = "blocksize";
	private static final String CO_COMPRESS_BOOL = "compress";
	private static final String CO_ENCRYPT_BOOL = "encrypt";
	private static final String CO_REMOVEABLE_BOOL = "removeable";

	/**
	 * Set only by a successful init; getCacheConfig reads per-block configuration from here, and
	 * setBlockConfig writes through mEditor.
	 */
	private static SharedPreferences mPreferences = null;
	private static SharedPreferences.Editor mEditor = null;
	private static Context mContext = null;
	/**
	 * Directory name passed to each new CacheImp; init replaces this initial value with the
	 * caller's cacheDir.
	 */
	private static String mCacheDir = "apicache";
	private static String mPackageName = null;
	private static boolean mInited = false;
	private static boolean mDownGradeFlag = false;
	/**
	 * One open CacheImp per block name, filled lazily by getCacheImp and emptied once it holds
	 * more than 25 entries.
	 */
	private static ConcurrentHashMap<String, CacheImp> mCachesMap = new ConcurrentHashMap<String, CacheImp>();
	/**
	 * Configurations registered through setBlockConfig; getCacheConfig checks this map first but
	 * never adds to it.
	 */
	private static ConcurrentHashMap<String, ConfigObject> mConfigMap = new ConcurrentHashMap<String, ConfigObject>();

	/**
	 * Turns the four ConfigObject fields into a JSON string for SharedPreferences; if a put fails,
	 * the fields added so far are still returned, so the result is never null.
	 */
	private static String serializeConfigObject(ConfigObject co) {
		JSONObject json = new JSONObject();
		try {
			json.put(CO_BLOCK_SIZE_INT, co.blockSize);
			json.put(CO_COMPRESS_BOOL, co.isCompress);
			json.put(CO_ENCRYPT_BOOL, co.isEncrypt);
			json.put(CO_REMOVEABLE_BOOL, co.isRemovable);
			Log.d(TAG, "[MultiNBCache.serializeConfigObject] construct json object success: " + json.toString());
		} catch (JSONException e) {
			Log.e(TAG,
					"[MultiNBCache.serializeConfigObject] construct json object failed: " + e.getMessage());
		}
		return json.toString();
	}

	/**
	 * Reads a stored config string back; missing compress, encrypt or removeable fields default to
	 * true and a missing blocksize to 0. On a JSONException it returns a ConfigObject holding that
	 * class's own defaults.
	 */
	private static ConfigObject parseConfigObject(String text) {
		ConfigObject co = new ConfigObject();
		try {
			JSONObject json = new JSONObject(text);
			co.blockSize = json.optInt(CO_BLOCK_SIZE_INT);
			co.isCompress = json.optBoolean(CO_COMPRESS_BOOL, true);
			co.isEncrypt = json.optBoolean(CO_ENCRYPT_BOOL, true);
			co.isRemovable = json.optBoolean(CO_REMOVEABLE_BOOL, true);
			Log.d(TAG, "[MultiNBCache.parseConfigObject] parse json object success: " + text);
		} catch (JSONException e) {
			Log.e(TAG, "[MultiNBCache.parseConfigObject] parse json object failed: " + e.getMessage());
		}
		return co;
	}

	/**
	 * 初始化数据缓存,必须调用
	 * @param cacheDir 缓存目录名，至多20个字符
	 * @param context 上下文,内部转成ApplicationContext
	 * */
	public synchronized static boolean init(String cacheDir, Context context) {
		// Only a full pass through every check sets result to true; each failed branch just logs
		// and falls through to the final return.
		boolean result = false;
		if (mDownGradeFlag) {
			Log.e(TAG, "[MultiNBCache.init] The cache is down graded!");
		} else if (mInited) {
			Log.d(TAG, "[MultiNBCache.init] The cache is inited already!");
			result = true;
		} else if (context == null) {
			Log.e(TAG, "[MultiNBCache.init] The Context is invalid!");
		} else {
			// The application context is kept so a static field does not hold an Activity.
			mContext = context.getApplicationContext();
			mPackageName = context.getPackageName();
			if (mContext == null) {
				Log.e(TAG, "[MultiNBCache.init] Get application context failed");
			} else if (TextUtils.isEmpty(cacheDir) || cacheDir.length() > 20) {
				Log.e(TAG, "[MultiNBCache.init] cacheDir is false!");
			}else{
				String state = Environment.getExternalStorageState();
        
		        // Initialisation is refused unless external storage reports MEDIA_MOUNTED, so no
		        // cache operation works without it.
		        if (state == null || !state.equals(Environment.MEDIA_MOUNTED)) {
		        	Log.e(TAG, "[MultiNBCache.init] ExternalStorage is not aviable! all cache is failed");
		        }else{
		        
					try {
						mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
					} catch (Exception e) {
						Log.e(TAG, "[MultiNBCache.init] Get application preferences exception : "
								+ e.getMessage());
						// Returns false right away, leaving mInited false.
						return result;
					}
					if (mPreferences == null) {
						Log.e(TAG, "[MultiNBCache.init] Get application preferences failed");
					}else{
		
						mEditor = mPreferences.edit();
						if (mEditor == null) {
							Log.e(TAG, "[MultiNBCache.init] Get preferences editor failed");
							mInited = false;
						}else{
							// mCacheDir and mInited change only once both the preferences and the
							// editor were obtained.
							mCacheDir = cacheDir;
							mInited = true;
							Log.d(TAG, "[MultiNBCache.init] The cache init successfully: cache path=" + cacheDir);
							result = true;
						}
					}
		        }
			}
		}

		return result;
	}
	
	/**
	 * 检查缓存是否成功init
	 * true表示成功,false表示失败
	 * */
	public static boolean isInited() {
		Log.d(TAG, "[MultiNBCache.isInited] value=" + mInited);
		return mInited;
	}

	/**
	 * Returns the 32-character uppercase hex MD5 of the key's bytes in the platform default
	 * charset, or null if MD5 is unavailable; a null result makes the WithNoEncrypt calls reject
	 * the key.
	 */
	private static String MD5(String s) {
		String md5String = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] strTemp = s.getBytes();
			md.update(strTemp);
			byte[] digest = md.digest();
			md5String = byteArrayToHex(digest);
		} catch (NoSuchAlgorithmException e) {
		}
		return md5String;
	}

	/**
	 * Each byte becomes two hex characters, high nibble first.
	 */
	private static String byteArrayToHex(byte[] byteArray) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) {
			// The byte is sign-extended to int, so masking after the shift keeps just the high
			// nibble: 0xAB (-85) becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA, so
			// "AB" is written.
			resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
			resultCharArray[index++] = hexDigits[b & 0xf];
		}
		return new String(resultCharArray);
	}

	/**
	 * Logs a down-graded state, but the return value depends only on mInited.
	 */
	private static boolean checkStatus(String function) {
		if (mDownGradeFlag) {
			Log.e(TAG, "[MultiNBCache][checkStatus][" + function + "] the cache is down graded!");
		}
		if (!mInited) {
			Log.e(TAG, "[MultiNBCache][checkStatus][" + function + "] the cache is not inited!");
		}
		return mInited;
	}

	/**
	 * Looks up the block's config in mConfigMap, then in SharedPreferences, then falls back to a
	 * new ConfigObject. Results found in preferences are not cached, so each miss reads the
	 * preferences again.
	 */
	private static ConfigObject getCacheConfig(String blockName) {
		ConfigObject cfg = mConfigMap.get(blockName);
		if (cfg == null) {
			Log.d(TAG, "[MultiNBCache][getCacheConfig] no block config in map, continue query in SP,  block : "+ blockName);
			if(mPreferences == null){
				Log.d(TAG, "[MultiNBCache][getCacheConfig] SP is null, return default config,  block : "+ blockName);
				cfg = new ConfigObject();
			}else{
				// When no string is stored, getString returns null; any exception from parsing it
				// is caught below and replaced with defaults.
				try {
					String configStr = mPreferences.getString(blockName, null);
					cfg = parseConfigObject(configStr);
				} catch (Exception e) {
					Log.w(TAG, "[MultiNBCache][getCacheConfig] preference get configuration exception, block:" + blockName + ", exception: " + e.getMessage());
					cfg = new ConfigObject();
				}
			}
		}
		return cfg;
	}

	/**
	 * Returns the cached instance, or opens a new one; null means the cache is down-graded, no
	 * config was found, or CacheImp.init failed. The do/while(false) loop lets each branch leave
	 * with break.
	 */
	private static CacheImp getCacheImp(String blockName) {
		Log.d(TAG, "[MultiNBCache][getCacheImp] block : " + blockName);
		CacheImp ciImp;
		// Runs once; each break leaves with ciImp already set.
		do {
			if (CacheImp.isDownGraded()) {
				Log.e(TAG, "[MultiNBCache][getCacheImp] the cache is downloaded");
				ciImp = null;
				break;
			}
			if (mCachesMap.containsKey(blockName)) {
				ciImp = mCachesMap.get(blockName);
				break;
			}
			// too many open instances: close all of them before creating a new one
			if (mCachesMap.size() > 25) {
				Log.e(TAG, "[MultiNBCache][getCacheImp] instance > 25,has been GC");
				Map.Entry<String, CacheImp> entry;
				Iterator<Map.Entry<String, CacheImp>> iterator = mCachesMap.entrySet().iterator();
				while (iterator.hasNext()) {
					entry = iterator.next(); 
					Log.w(TAG, "instance : " + entry.getKey().toString() + " has been GC");
					entry.getValue().close();
				}
				mCachesMap.clear();
			}
			ConfigObject cfg = getCacheConfig(blockName);
			if (cfg == null) {
				Log.w(TAG, "[MultiNBCache][getCacheImp] the configuration is null");
				ciImp = null;
				break;
			}
			// The config chosen here, including anything put by setBlockConfig beforehand, is
			// handed to the new instance.
			ciImp = new CacheImp(mContext, blockName, mCacheDir, mPackageName, cfg);
			if (ciImp.init()) {
				// This method is not synchronized, so two threads can open the same block at once;
				// putIfAbsent keeps the first one stored, and the other thread closes its own copy
				// and uses that one.
				CacheImp existing = mCachesMap.putIfAbsent(blockName, ciImp);
				if (existing != null) {
					ciImp.close();
					ciImp = existing;
				}
			} else {
				ciImp = null;
				break;
			}
		} while (false);
		return ciImp;
	}

	/**
	 * Adds catelog to the '|'-separated list stored under key in the block blockName+"Index", and
	 * returns true without writing if it is already listed. Example: stored "3|5" with catelog 7
	 * becomes "3|5|7"; with catelog 5 it stays unchanged; with no entry it becomes "7".
	 */
	private static boolean writeNewCatalog(String blockName, String key,
			int catelog) {
		Log.d(TAG, "[MultiNBCache][writeNewCatalog] block:" + blockName
				+ ", catalog:" + catelog + ", key:" + key);
		StringBuilder sb = new StringBuilder(256);
		boolean existFlag = false;
		boolean result;
		do {
			// Index names longer than 20 characters, which come from block names of 16 or more
			// characters, are refused by the read and write calls below.
			String blockIndex = blockName + "Index";
			byte[] bs = readWithNoEncrypt(blockIndex, key);
			if (bs != null) {
				try {
					// The old list is copied into sb before the search, so the new number is
					// appended after it.
					String str = new String(bs, "utf-8");
					sb.append(str);
					if (!TextUtils.isEmpty(str)) {
						String[] strArray = str.split("\\|");
						for (String item : strArray) {
							if (item.equalsIgnoreCase(String.valueOf(catelog))) {
								existFlag = true;
							}
						}
					}else{
						Log.e(TAG, "[MultiNBCache][writeNewCatalog] the catalog string is empty");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The separator is added whenever an entry exists, even an empty one, so an empty
				// stored string yields "|7".
				sb.append("|");
			}
			if (existFlag) {
				result = true;
				break;
			}
			sb.append(catelog);
			try {
				bs = sb.toString().getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, "[MultiNBCache][writeNewCatalog] get the 'utf-8' bytes of value failed.");
				result = false;
				break;
			}
			// Overwrites the index entry with the whole list; compressMode -1 is passed as is.
			result = writeWithNoEncrypt(blockIndex, key, bs, true, -1);
		} while (false);
		return result;
	}
	
	/**
	 * 读取缓存中的数据
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @return 数据的byte[]，null-表示"未读到数据"
	 * */
	public static byte[] read(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][read] block:" + blockName + ", key:" + key);
		byte[] bs;
		if(TextUtils.isEmpty(key)){
			Log.e(TAG, "[MultiNBCache][read] the key is null");
			bs = null;
		}else{
			bs = readWithNoEncrypt(blockName, MD5(key));
		}
		return bs;
	}

	/**
	 * 获取某给定Key的所有catelog
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @return int[] 类型，封装该key的所有catalog；如无数据，返回null
	 * */
	public static int[] getCatalog(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][getCatalog] block:" + blockName + ", key:" + key);
		int[] catelogs = null;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			// The log message names only the key, but block names over 20 characters also end up
			// here.
			if (key == null || blockName.length() > 20) {
				Log.e(TAG, "[MultiNBCache][getCatalog] the key is null");
				break;
			}
			if (!checkStatus("getCatalog")) {
				break;
			}
			byte[] bs = readWithNoEncrypt(blockName, key);
			if(bs != null){
			try {
				String str = new String(bs, "utf-8");
				if (!TextUtils.isEmpty(str)) {
					String[] strArray = str.split("\\|");
					catelogs = new int[strArray.length];
					for (int i = 0; i < strArray.length; i++) {
						// A non-numeric item, such as the empty first item of "|7", throws
						// NumberFormatException and leads to removal below.
						catelogs[i] = Integer.valueOf(strArray[i]);
					}
					break;
				}
			} catch (UnsupportedEncodingException e1) {
				removeWithNoEncrypt(blockName, key);
				Log.e(TAG, "[MultiNBCache][getCatalog] UnsupportedEncodingException, has been removed !");
			} catch (NumberFormatException e2) {
				removeWithNoEncrypt(blockName, key);
				Log.e(TAG, "[MultiNBCache][getCatalog] NumberFormatException, has been removed !");
			}
			}
		} while (false);
		return catelogs;
	}

	/**
	 * 读取缓存中的数据
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名，不作处理直接使用
	 * @return 数据的byte[]，null-表示"未读到数据"
	 * 放入缓存的数据为原始数据，不作进一步处理
	 * */
	public static byte[] readWithNoEncrypt(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][readWithNoEncrypt] block:" + blockName
				+ ", key:" + key);
		byte[] bs = null;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][readWithNoEncrypt] the key is null");
				break;
			}
			if (!checkStatus("readWithNoEncrypt")) {
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				break;
			}
			bs = cimp.read(key);
		} while (false);
		return bs;
	}

	/**
	 * 读取缓存中的数据，使用指定的byte[]作为缓冲区
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名，不作处理直接使用
	 * @param value 作为缓冲区的byte[]
	 * @return 返回-1表示key为空或配置块名过长，返回-2表示缓存未初始化，
	 * 返回0表示未获取到缓存实例，其他值为缓冲区读取的结果。
	 * 放入缓存的数据为原始数据，不作进一步处理
	 * */
	public static int readWithNoEncrypt(String blockName, String key,
			byte[] value) {
		Log.d(TAG, "[MultiNBCache][readWithNoEncrypt2] block:" + blockName
				+ ", key:" + key);
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		int i;
		do {
			if (key == null || blockName.length() > 20) {
				Log.e(TAG, "[MultiNBCache][readWithNoEncrypt2] the key is null");
				i = -1;
				break;
			}
			if (!checkStatus("readWithNoEncrypt2")) {
				i = -2;
				break;
			}
			i = 0;
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				break;
			}
			// The return value comes from CacheImp.readIntoBuffer, whose results this class passes
			// on unchanged.
			i = cimp.readIntoBuffer(key, value);
		} while (false);
		return i;
	}

	/**
	 * 删除缓存中一条记录,对key进行MD5
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * */
	public static boolean remove(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][remove] block:" + blockName + ", key:" + key);
		boolean result;
		if (TextUtils.isEmpty(key)) {
			Log.e(TAG, "[MultiNBCache][remove] the key is null");
			result = false;
		} else {
			result = removeWithNoEncrypt(blockName, MD5(key));
		}
		return result;
	}

	
	/**
	 * 删除缓存中一条记录,不对Key进行MD5
	 * @param blockName
	 * 数据所属的配置块名，至多20个字符
	 * @param key
	 * 文件名，不作处理直接使用
	 * */
	public static boolean removeWithNoEncrypt(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][removeWithNoEncrypt] block:" + blockName
				+ ", key:" + key);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName))
			blockName = DEFAULT_BLOCK;
		do {
			if (key == null || blockName.length() > 20) {
				Log.e(TAG, "[MultiNBCache][removeWithNoEncrypt] the key is null or blockName length is invalid");
				result = false;
				break;
			}
			if (!checkStatus("removeWithNoEncrypt")) {
				result = false;
				break;
			}
			ConfigObject cfg = getCacheConfig(blockName);
			if (!cfg.isRemovable) {
				Log.e(TAG, "[MultiNBCache][removeWithNoEncrypt] the configuration is unremovable");
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][removeWithNoEncrypt] get cache instance failed");
			} else {
				// Returns CacheImp.remove's result directly; result stays false only on the
				// failure paths.
				return cimp.remove(key);
			}
		} while (false);
		return result;
	}

	/**
	 * 放入缓存数据
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @param value 实际的数据，放入缓存的数据为原始数据，不作进一步处理
	 * @param isOverWrite 是否覆盖此key所在的数据
	 * @param compressMode 压缩模式
	 * */
	public static boolean write(String blockName, String key, byte[] value,
			boolean isOverWrite, int compressMode) {
		Log.d(TAG, "[MultiNBCache][write] block:" + blockName + ", key:" + key);
		boolean result;
		if (TextUtils.isEmpty(key)) {
			Log.e(TAG, "[MultiNBCache][write] the key is null");
			result = false;
		} else {
			result = writeWithNoEncrypt(blockName, MD5(key), value, isOverWrite,compressMode);
		}
		return result;
	}

	/**
	 * 放入缓存数据,不对Key进行MD5
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名，不作处理直接使用
	 * @param value 实际的数据，放入缓存的数据为原始数据，不作进一步处理
	 * @param isOverWrite 是否覆盖此key所在的数据
	 * @param compressMode 压缩模式
	 * */
	public static boolean writeWithNoEncrypt(String blockName, String key,
			byte[] value, boolean isOverWrite, int compressMode) {
		Log.d(TAG, "[MultiNBCache][writeWithNoEncrypt] block:" + blockName
				+ ", key:" + key);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			// A null value is rejected here, unlike on the read path.
			if (key == null || blockName.length() > 20 || value == null) {
				Log.w(TAG, "[MultiNBCache][writeWithNoEncrypt]  the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("writeWithNoEncrypt")) {
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][writeWithNoEncrypt] get the cache instance failed");
			} else {
				result = cimp.write(key, value, isOverWrite, compressMode);
			}
		} while (false);
		return result;
	}

	/**
	 * 直接操作内存,存放缓存data
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @param value 需要操作的原始数据byte[]
	 * @param value_len 原始数据长度
	 * @return true 表示成功，反之false
	 * 放入缓存的数据为原始数据，不作进一步处理
	 * */
	public static boolean appendMemCacheItem(String blockName, String key,
			byte[] value, int value_len) {
		Log.d(TAG, "[MultiNBCache][appendMemCacheItem] block:" + blockName
				+ ", key:" + key);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20 || value == null) {
				Log.w(TAG, "[MultiNBCache][appendMemCacheItem]  the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("appendMemCacheItem")) {
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][appendMemCacheItem]  get the cache instance failed");
			} else {
				result = cimp.appendMemCacheItem(key, value, value_len);
			}
		} while (false);
		return result;
	}

	/**
	 * 直接操作内存,存放缓存data，key将被+catalog
	 * 错误处理方式请参见appendMemCacheItem
	 * */
	public static boolean appendMemCatalogCacheItem(String blockName,
			String key, int catalog, byte[] value, int value_len) {
		Log.d(TAG, "[MultiNBCache][appendMemCatalogCacheItem] block:"
				+ blockName + ", catalog:" + catalog + ", key:" + key);
		// The catalog is joined to the key as text, e.g. key "img" with catalog 3 becomes "img3",
		// and no index entry is recorded.
		return appendMemCacheItem(blockName, key + catalog, value, value_len);
	}

	/**
	 * 将内存数据commit到数据库
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @param isOverWrite 是否覆盖此key所在的数据
	 * @param compressMode 压缩模式
	 * */
	public static boolean commitMemCacheItemIntoCacheDB(String blockName,
			String key, boolean isOverWrite, int compressMode) {
		Log.d(TAG, "[MultiNBCache][commitMemCacheItemIntoCacheDB] block:"
				+ blockName + ", key:" + key);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][commitMemCacheItemIntoCacheDB]  the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("commitMemCacheItemIntoCacheDB")) {
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][commitMemCacheItemIntoCacheDB] get the cache instance failed");
			} else {
				result = cimp.commitMemCacheItemIntoCacheDB(key, isOverWrite,compressMode);
			}
		} while (false);
		return result;
	}

	/**
	 * 提交一个catalog的内存到数据库，并记录该catalog
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param key 文件名
	 * @param catalog 分类名
	 * @param isOverWrite 是否覆盖此key所在的数据
	 * @param compressMode 压缩模式
	 * */
	public static boolean commitMemCacheItemIntoCatalogCacheDB(
			String blockName, String key, int catalog, boolean isOverWrite,
			int compressMode) {
		Log.d(TAG, "[MultiNBCache][commitMemCacheItemIntoCatalogCacheDB] block:"
						+ blockName + ", catalog:" + catalog + ", key:" + key);
		boolean result;
		do {
			// The data commit must succeed first; the catalog is recorded only afterwards, so a
			// failed commit leaves the index untouched.
			if (!commitMemCacheItemIntoCacheDB(blockName, key + catalog,
					isOverWrite, compressMode)) {
				Log.e(TAG, "[MultiNBCache][commitMemCacheItemIntoCatalogCacheDB] first commit failed.");
				result = false;
				break;
			}
			// Receives the raw blockName and key; the data above went to key+catalog, while the
			// index entry uses the plain key.
			result = writeNewCatalog(blockName, key, catalog);
		} while (false);
		return result;
	}

	/**
	 * 获取内存的缓存数据，失败时返回null
	 * */
	public static long[] getCacheDataIntoMemCacheItem(String blockName,
			String key) {
		Log.d(TAG, "[MultiNBCache][getCacheDataIntoMemCacheItem] block:"
						+ blockName + ", key:" + key);
		long[] ls = null;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][getCacheDataIntoMemCacheItem] the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("getCacheDataIntoMemCacheItem")) {
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][getCacheDataIntoMemCacheItem] get the cache instance failed");
			} else {
				ls = cimp.getCacheDataIntoMemCacheItem(key);
			}
		} while (false);
		return ls;
	}

	/**
	 * 释放内存instance,使用者使用完毕一定要调用，释放内存
	 * */
	public static boolean releaseMemCacheItem(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][releaseMemCacheItem] block:" + blockName
				+ ", key:" + key);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][releaseMemCacheItem]  the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("releaseMemCacheItem")) {
				result =  false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][releaseMemCacheItem] get the cache instance failed");
			} else {
				result =  cimp.releaseMemCacheItem(key);
			}
		} while (false);
		return result;
	}

	/**
	 * 专为大图放入缓存而设计
	 * key将被+index来放入缓存，并记录该index
	 * */
	public static boolean writeImage(ImageCache ic) {
		// Unlike most methods here, bad arguments throw NullPointerException instead of returning
		// false, and ic.blockName is replaced with the default block name when it is empty.
		Log.d(TAG, "[MultiNBCache][writeImage] block:" + ic.blockName
				+ ", key:" + ic.key);
		boolean result = false;
		if (ic.blockName == null || TextUtils.isEmpty(ic.blockName)) {
			ic.blockName = DEFAULT_BLOCK;
		}
		if (ic.key == null || ic.blockName.length() > 20 || ic.value == null) {
			throw new NullPointerException("key and value must be not null.");
		}
		if (!checkStatus("writeImage")) {
			result = false;
		} else if (!writeWithNoEncrypt(ic.blockName, ic.key + ic.index,
				ic.joinValueUserData(), ic.isOverWrite, ic.compressMode)) {
				Log.e(TAG, "[MultiNBCache][writeImage] write the image cache failed");
		} else {
			result = writeNewCatalog(ic.blockName, ic.key, ic.index);
		}
		return result;
	}

	/**
	 * 专为大图读取缓存而设计
	 * 获取缓存数据,但是会对key拼入index然后去查询
	 * */
	public static ImageCache readImage(ImageCache ic) {
		// Returns the same ImageCache filled by parseValueUserData, or null when the cache is not
		// inited or nothing is stored under key+index.
		Log.d(TAG, "[MultiNBCache][readImage] block:" + ic.blockName
				+ ", key:" + ic.key);
		if (ic.blockName == null || TextUtils.isEmpty(ic.blockName)) {
			ic.blockName = DEFAULT_BLOCK;
		}
		if (ic.key == null || ic.blockName.length() > 20) {
			throw new NullPointerException("key and value must be not null.");
		}

		if (!checkStatus("readImage")) {
			ic = null;
		} else {
			byte[] data = readWithNoEncrypt(ic.blockName, ic.key + ic.index);
			if (data == null) {
				Log.e(TAG, "[MultiNBCache][readImage] get the data"
								+ " bytes is null");
				ic = null;
			} else{
				ic.parseValueUserData(data);
			}
		}
		return ic;
	}

	/**
	 * 根据catalog来写入缓存数据
	 * */
	public static boolean writeCatalog(String blockName, String key,
			int catalog, byte[] value, boolean isOverWrite, int compressMode) {
		Log.d(TAG, "[MultiNBCache][writeCatalog] block:" + blockName
				+ ", catalog:" + catalog + ", key:" + key);
		boolean result;
		// Writes under key+catalog, then records the catalog; if the data write fails, the index
		// is not changed.
		do {
			if (!writeWithNoEncrypt(blockName, key + catalog, value,
					isOverWrite, compressMode)) {
				Log.e(TAG, "[MultiNBCache][writeCatalog] write the data failed");
				result = false;
				break;
			}
			result = writeNewCatalog(blockName, key, catalog);
		} while (false);
		return result;
	}

	/**
	 * 根据catalog来写入缓存数据，数据byte[]需从index=0至index=vlen-1的范围
	 * 错误返回请参考appendMemCacheItem接口
	 * */
	public static boolean writeCatalog(String blockName, String key,
			int catalog, byte[] value, int vlen, boolean isOverWrite,
			int compressMode) {
		Log.d(TAG, "[MultiNBCache][writeCatalog2] block:" + blockName
				+ ", catalog:" + catalog + ", key:" + key);
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		boolean result;
		do {
			if (key == null || blockName.length() > 20 || value == null) {
				Log.w(TAG, "[MultiNBCache][writeCatalog2] the key is null || blockName is over length,must be [0,20]");
				result = false;
				break;
			}
			// vlen may not exceed the array, e.g. a 10-byte array with vlen 12 is rejected;
			// smaller values write only the first vlen bytes.
			if (value.length < vlen) {
				Log.w(TAG, "[MultiNBCache][writeCatalog2] the vlen exceed the length of the value");
				result = false;
				break;
			}
			if (!checkStatus("writeCatalog2")) {
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][writeCatalog2] get the instance failed");
				result = false;
				break;
			}
			// Writes straight through CacheImp.writeFromBuffer, so a config that blocks or limits
			// writes inside CacheImp applies here as it does in writeWithNoEncrypt.
			if (!cimp.writeFromBuffer(key + catalog, value, vlen, isOverWrite, compressMode)) {
					Log.e(TAG, "[MultiNBCache][writeCatalog2] write the data int cache failed");
					result = false;
					break;
			}
			result = writeNewCatalog(blockName, key, catalog);
		} while (false);
		return result;
	}

	/**
	 * 根据catalog来删除缓存某条数据
	 * */
	public static boolean removeCatalog(String blockName, String key,
			int catalog) {
		Log.d(TAG, "[MultiNBCache][removeCatalog] block:" + blockName
				+ ", catalog:" + catalog + ", key:" + key);
		// Deletes only the data entry key+catalog; the catalog number stays in the list stored by
		// writeNewCatalog.
		return removeWithNoEncrypt(blockName, key + catalog);
	}

	/**
	 * 设置配置块大小以及其他封装在ConfigObject内的配置
	 * @param blockName 数据所属的配置块名，至多20个字符
	 * @param co 包含所有缓存相关配置的配置对象
	 * */
	public static boolean setBlockConfig(String blockName, ConfigObject co) {
		Log.d(TAG, "[MultiNBCache][setBlockConfig] block:" + blockName);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][setBlockConfig] the blockName over length must be [0,20]");
				result =  false;
				break;
			}
			// Block sizes from 2 to 100 are accepted here.
			if (co == null || co.blockSize > 100 || co.blockSize < 2) {
				Log.e(TAG, "[MultiNBCache][setBlockConfig] blockSize must be in [2,20].");
				result =  false;
				break;
			}
			if (!checkStatus("setBlockConfig")) {
				result =  false;
				break;
			}
			// Stored before getCacheImp so that a block opened for the first time is built with
			// this config; an instance already open only gets the new blockSize through
			// reSetMaxSize.
			mConfigMap.put(blockName, co);
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][setBlockConfig] get the cache instance failed");
			} else {
				if (mEditor != null) {
					String json = serializeConfigObject(co);
					if(json != null){
						// Persisted under the block name so getCacheConfig can find it in
						// preferences in a later process.
						mEditor.putString(blockName, json);
						mEditor.commit();
					}
				}
				result = cimp.reSetMaxSize(co.blockSize);
			}
		} while (false);
		return result;
	}

	/**
	 * 删除整个BlockName的缓存
	 */
	public static boolean removeBlock(String blockName) {
		Log.d(TAG, "[MultiNBCache][removeBlock] block:" + blockName);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (blockName.length() > 20) {
				Log.e(TAG, "[MultiNBCache][removeBlock] the blockName over length must be [0,20]");
				result =  false;
				break;
			}
			if (!checkStatus("removeBlock")) {
				result = false;
				break;
			}
			ConfigObject cfg = getCacheConfig(blockName);
			// The same isRemovable rule as removeWithNoEncrypt guards clearing the whole block.
			if (!cfg.isRemovable) {
				Log.e(TAG, "[MultiNBCache][removeBlock] the configuration is unremovable");
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][removeBlock] CacheImp cimp is null");
			} else {
				result = cimp.clear();
			}
		} while (false);
		return result;
	}

	/**
	 * 获取某个cache空间的所有KEY
	 * */
	public static String[] getAllKey(String blockName) {
		Log.d(TAG, "[MultiNBCache][getAllKey] block:" + blockName);
		String[] ss = null;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (blockName.length() > 20) {
				Log.e(TAG, "[MultiNBCache][getAllKey] the length must be [0,20]");
				break;
			}
			if (!checkStatus("getAllKey")) {
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][getAllKey] get the instance failed");
			} else {
				ss = cimp.getAllKey();
			}
		} while (false);
		return ss;
	}

	/**
	 * Closes the block's instance but leaves it in mCachesMap, so later calls for this block get
	 * that closed instance back from getCacheImp.
	 */
	public static boolean closeBlock(String blockName) {
		Log.d(TAG, "[MultiNBCache][closeBlock] block:" + blockName);
		boolean result = false;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][closeBlock] the blockName over length must be [0,20]");
				result = false;
				break;
			}
			if (!checkStatus("closeBlock")) {
				result = false;
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][closeBlock] get the instance failed");
			} else {
				result =  cimp.close();
			}
		} while (false);
		return result;
	}

	/**
	 * 测试block 是否可写
	 * */
	public static boolean testBlock(String blockName) {
		Log.d(TAG, "[MultiNBCache][testBlock] block:" + blockName);
		boolean result = true;
		String key = "testkey";
		String value = "testValue";
		do {
			// The char count serves as the byte length; for this ASCII text the two are equal.
			boolean flag = appendMemCacheItem(blockName, key, value.getBytes(),
					value.length());
			if (!flag) {
				result = flag;
				break;
			}
			commitMemCacheItemIntoCacheDB(blockName, key, true, -1);
			long[] cacheData = getCacheDataIntoMemCacheItem(blockName, key);
			// A null array or a zero in either of the first two slots counts as failure, and the
			// item is then not released.
			if (cacheData == null || (cacheData[0] == 0) || (cacheData[1] == 0)) {
				flag = false;
				result = flag;
				break;
			}
			flag = releaseMemCacheItem(blockName, key);
			if (!flag) {
				result = flag;
				break;
			}
		} while (false);
		return result;
	}

	/**
	 * Passes the raw key straight to CacheImp.testGetCacheByteArray after the usual argument and
	 * init checks, returning null when either check fails.
	 */
	public static byte[] testGetCacheByteArray(String blockName, String key) {
		Log.d(TAG, "[MultiNBCache][testGetCacheByteArray] block:" + blockName
				+ ", key:" + key);
		byte[] bs = null;
		if (blockName == null || TextUtils.isEmpty(blockName)) {
			blockName = DEFAULT_BLOCK;
		}
		do {
			if (key == null || blockName.length() > 20) {
				Log.w(TAG, "[MultiNBCache][testGetCacheByteArray]  the key is null || blockName is over length,must be [0,20]");
				break;
			}
			if (!checkStatus("testGetCacheByteArray")) {
				break;
			}
			CacheImp cimp = getCacheImp(blockName);
			if (cimp == null) {
				Log.e(TAG, "[MultiNBCache][testGetCacheByteArray] get the instance failed");
			} else {
				bs = cimp.testGetCacheByteArray(key);
			}
		} while (false);
		return bs;
	}
}
