// Stand-in for in.srain.cube.cache.Query: the served cube-sdk 1.0.44 class with querySync() of the later
// line added (SettingDataModel reads its cached settings with it). querySync reads the cache on the calling
// thread through CacheManager.requestCacheSync and returns the data, or null when there is none or it is out
// of date. A query without a handler gives the cached JSON itself and tells no one. The rest keeps what the
// served CacheManager and QueryHandler use: the ICacheAble members, setHandler, query and RequestType.
package in.srain.cube.cache;

import android.text.TextUtils;

import in.srain.cube.request.JsonData;

public class Query<T> implements ICacheAble<T> {

    public enum RequestType {
        USE_CACHE_NOT_EXPIRED, USE_DATA_CREATED, USE_CACHE_ANYWAY, FAIL
    }

    private QueryHandler mHandler;
    private CacheManager mCacheManager;
    private long mCacheTime = 86400;
    private String mCacheKey;
    private boolean mUseCacheAnyway = false;
    private boolean mDisable = false;
    private String mInitAssertPath = null;

    public Query(CacheManager cacheManager) {
        mCacheManager = cacheManager;
    }

    public void continueAfterCreateData(String data) {
        if (!TextUtils.isEmpty(data)) {
            mCacheManager.continueAfterCreateData(this, data);
        } else {
            queryFail();
        }
    }

    public Query<T> setCacheTime(long time) {
        mCacheTime = time;
        return this;
    }

    private void queryFail() {
        if (mHandler != null) {
            mHandler.onQueryFinish(RequestType.FAIL, null, true);
        }
    }

    public <T> void setHandler(QueryHandler<T> handler) {
        mHandler = handler;
    }

    public void query() {
        mCacheManager.requestCache(this);
    }

    public T querySync() {
        return mCacheManager.requestCacheSync(this);
    }

    @Override
    public long getCacheTime() {
        return mCacheTime;
    }

    @Override
    public String getCacheKey() {
        return mCacheKey;
    }

    @Override
    public Query<T> setCacheKey(String key) {
        mCacheKey = key;
        return this;
    }

    @Override
    public Query<T> setUseCacheAnyway(boolean use) {
        mUseCacheAnyway = use;
        return this;
    }

    @Override
    public boolean useCacheAnyway() {
        return mUseCacheAnyway;
    }

    @Override
    public Query<T> setAssertInitDataPath(String path) {
        mInitAssertPath = path;
        return this;
    }

    @Override
    public String getAssertInitDataPath() {
        return mInitAssertPath;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T processRawDataFromCache(JsonData rawData) {
        if (mHandler != null) {
            return (T) mHandler.processRawDataFromCache(rawData);
        }
        return (T) rawData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCacheData(CacheResultType cacheResultType, T data, boolean outOfDate) {
        if (mHandler == null) {
            return;
        }
        if (outOfDate) {
            if (mUseCacheAnyway) {
                mHandler.onQueryFinish(RequestType.USE_CACHE_ANYWAY, data, true);
            }
        } else {
            mHandler.onQueryFinish(RequestType.USE_CACHE_NOT_EXPIRED, data, true);
        }
    }

    @Override
    public void onNoCacheData(CacheManager cacheManager) {
        if (mHandler != null) {
            continueAfterCreateData(mHandler.createDataForCache(this));
        } else {
            queryFail();
        }
    }

    @Override
    public Query<T> setDisableCache(boolean disable) {
        mDisable = disable;
        return this;
    }

    @Override
    public boolean cacheIsDisabled() {
        return mHandler != null && mDisable;
    }
}
