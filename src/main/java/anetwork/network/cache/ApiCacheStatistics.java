/*
 * Gathers daily counters for API cache reads and writes in one shared ApiCacheStatisticsDO. It
 * persists them to the "MtopConfigStore" SharedPreferences and hands them to an IUploadStatistics
 * once the day changes. init must run first: it stores the uploader, restores the counters and the
 * stored day-of-year, then loads the persist threshold from RemoteConfig. Until init succeeds the
 * DO stays null and both track methods return at once. Each track call uploads and resets when the
 * day-of-year differs from the stored one, then adds its values. It persists whenever reads plus
 * writes reach a multiple of the threshold.
 */
package anetwork.network.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.TBSdkLog;


/**
 * Statistics for API cache.
 *
 */
public class ApiCacheStatistics {

    /** TAG */
    private static final String TAG = "mtopsdk.ApiCacheStatistics";

    /** ApiCacheStatisticsDO Object used to record ApiCache Statistics */
    private static ApiCacheStatisticsDO apiCacheStatisticsDO;

    /** SharedPreferences used to persist the statistics */
    private static SharedPreferences mSharedPreferences;

    /** Editor for SharedPreferences */
    private static SharedPreferences.Editor mEditor;

    /** Statistics store date, used to compute a statistic time range */
    private static long statisticsStoreDate = 0L;

    /** the threshold of persist cache */
    private static int PERSIST_CACHE_THRESHOLD = 20;

    /** the implementation of upload statistics */
    private static IUploadStatistics uploadStatistics;

    /**
     * init
     * @param context android Context
     * @param uploadStatistics the implementation of upload statistics
     */
    public static synchronized void init(Context context, IUploadStatistics uploadStatistics) {
        // Bad arguments leave all state unset, so a later valid init can still succeed.
        if (context == null || uploadStatistics == null) {
            TBSdkLog.e(TAG, "[init] parameters in init(Context context,IUploadStatistics uploadStatistics) are invalid ");
            return;
        }

        // Only the first init that gets this far takes effect, because the uploader is set before
        // the preferences are checked; later calls change nothing.
        if (ApiCacheStatistics.uploadStatistics == null) {
            ApiCacheStatistics.uploadStatistics = uploadStatistics;
            mSharedPreferences = context.getSharedPreferences("MtopConfigStore",
                    Context.MODE_PRIVATE);

            if (mSharedPreferences == null) {
                TBSdkLog.e(TAG, "[init]mSharedPreferences is null");
            } else {
                mEditor = mSharedPreferences.edit();
                // Counters are restored before the threshold is loaded, so tracking resumes from
                // the persisted totals.
                recoveryApiCacheStatisticsFromPersistStore(mSharedPreferences);
                initPersistCacheThreshold();
                TBSdkLog.d(TAG, "ApiCacheStatistics init succeed");
            }
        }
    }

    /**
     * track cache read. if it is a newday of this year, upload the statistics and reset the
     * counter.
     */
    public static synchronized void trackReadCacheStat(CacheStat cacheStat) {
        // Returns when no cache read happened or when init has not restored the DO.
        if (cacheStat == null || !cacheStat.readCache || apiCacheStatisticsDO == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Any change of the day number triggers an upload. For example, stored 40 and now 41
        // uploads the day-40 totals, resets to zero with date 41, and this read becomes the first
        // of day 41.
        int currentDate = calendar.get(Calendar.DAY_OF_YEAR);

        // upload statistics if cross a day before reset statistics
        if (currentDate != statisticsStoreDate) {
            uploadStatistics();
        }

        // Every read adds to requestCount, while hitCount and networkCount only count reads whose
        // flags are set.
        apiCacheStatisticsDO.requestCount++;
        if (cacheStat.hitCache) {
            apiCacheStatisticsDO.hitCount++;
        }
        if (cacheStat.requireConnection) {
            apiCacheStatisticsDO.networkCount++;
        }

        apiCacheStatisticsDO.readCacheTotalTimeCost += cacheStat.readCacheTimeCost;

        // With a threshold of 20, requestCount 15 plus writeCacheCount 5 gives 20 and persists,
        // while 21 does not. The threshold is reloaded after each persist, so a changed remote
        // value applies from the next check.
        if (uploadStatistics != null
                && (apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount)
                % PERSIST_CACHE_THRESHOLD == 0) {

            TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
            persistStoreApiCacheStatistics(mEditor);
            initPersistCacheThreshold();
        }
    }

    /**
     * track write cache
     */
    public static synchronized void trackWriteCacheStat(CacheStat cacheStat) {
        // Returns when no cache write happened or when init has not restored the DO.
        if (cacheStat == null || !cacheStat.writeCache || apiCacheStatisticsDO == null) {
            return;
        }

        final Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_YEAR);

        // upload statistics if cross a day before reset statistics
        if (currentDate != statisticsStoreDate) {
            uploadStatistics();
        }

        apiCacheStatisticsDO.writeCacheCount++;
        apiCacheStatisticsDO.writeCacheTotalSize += cacheStat.writeCacheSize;
        apiCacheStatisticsDO.writeCacheTotalTimeCost += cacheStat.writeCacheTimeCost;

        // The read and write paths share this combined counter, so either one can trigger the
        // persist.
        if ((apiCacheStatisticsDO.requestCount + apiCacheStatisticsDO.writeCacheCount) % PERSIST_CACHE_THRESHOLD == 0) {
            TBSdkLog.d(TAG, apiCacheStatisticsDO.toString());
            persistStoreApiCacheStatistics(mEditor);
            initPersistCacheThreshold();
        }
    }

    /**
     * store sharedPrefenrence
     */
    private static synchronized void persistStoreApiCacheStatistics(SharedPreferences.Editor editor) {
        // The editor is null when init never obtained preferences, so nothing is written.
        if (editor == null) {
            return;
        }

        if (apiCacheStatisticsDO == null) {
            TBSdkLog.e(TAG, "apiCacheStatisticsDO is null");
            return;
        }

        // The date is saved with the counters so that after a restart the next track call can tell
        // whether they belong to today.
        saveLong("STATISTICS_STORE_DATE", statisticsStoreDate);

        saveLong("REQUEST_COUNT", apiCacheStatisticsDO.requestCount);
        saveLong("HIT_COUNT", apiCacheStatisticsDO.hitCount);
        saveLong("NETWORK_COUNT", apiCacheStatisticsDO.networkCount);

        saveLong("READCACHE_TOTAL_TIMECOST", apiCacheStatisticsDO.readCacheTotalTimeCost);

        saveLong("WRITECACHE_COUNT", apiCacheStatisticsDO.writeCacheCount);
        // The key "WRIETCACHE_TOTAL_TIMECOST" must match the identical literal read during
        // recovery, or the value would be lost across restarts.
        saveLong("WRIETCACHE_TOTAL_TIMECOST", apiCacheStatisticsDO.writeCacheTotalTimeCost);
        saveLong("WRITECACHE_TOTAL_SIZE", apiCacheStatisticsDO.writeCacheTotalSize);

        // apply() writes in the background and exists from API level 9 (Gingerbread); older
        // versions use the synchronous commit().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * reset statistics count
     */
    private static void resetCount() {
        // The counters below, readCacheTotalTimeCost and the store date are reset.
        if (apiCacheStatisticsDO == null) {
            // Creates the DO if absent, so a reset also works before any recovery has run.
            apiCacheStatisticsDO = new ApiCacheStatisticsDO();
        }

        // read cache hit info
        apiCacheStatisticsDO.requestCount = 0L;
        apiCacheStatisticsDO.hitCount = 0L;
        apiCacheStatisticsDO.networkCount = 0L;
        apiCacheStatisticsDO.readCacheTotalTimeCost = 0L;

        // write cache info
        apiCacheStatisticsDO.writeCacheCount = 0L;
        apiCacheStatisticsDO.writeCacheTotalTimeCost = 0L;
        apiCacheStatisticsDO.writeCacheTotalSize = 0L;

        // Stamping today's day stops the next track calls from uploading again.
        Calendar calendar = Calendar.getInstance();
        // reset statistics date
        statisticsStoreDate = calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * recovery apiCacheStatisticsDO
     */
    private static void recoveryApiCacheStatisticsFromPersistStore(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // A missing stored date defaults to today, so a first run does not upload empty counters
        // at once.
        statisticsStoreDate =
                getLong("STATISTICS_STORE_DATE", calendar.get(Calendar.DAY_OF_YEAR));

        if (apiCacheStatisticsDO == null) {
            apiCacheStatisticsDO = new ApiCacheStatisticsDO();
        }

        // Keys never written default to 0.
        apiCacheStatisticsDO.requestCount = getLong("REQUEST_COUNT", 0L);
        apiCacheStatisticsDO.hitCount = getLong("HIT_COUNT", 0L);
        apiCacheStatisticsDO.networkCount = getLong("NETWORK_COUNT", 0L);

        apiCacheStatisticsDO.readCacheTotalTimeCost = getLong("READCACHE_TOTAL_TIMECOST", 0L);

        apiCacheStatisticsDO.writeCacheCount = getLong("WRITECACHE_COUNT", 0L);
        apiCacheStatisticsDO.writeCacheTotalTimeCost =
                getLong("WRIETCACHE_TOTAL_TIMECOST", 0L);
        apiCacheStatisticsDO.writeCacheTotalSize = getLong("WRITECACHE_TOTAL_SIZE", 0L);
    }

    /**
     * Upload Statistics
     */
    private static synchronized void uploadStatistics() {
        // Without an uploader the upload is skipped, but the reset and persist below still run, so
        // the old day's totals are dropped.
        if (uploadStatistics != null && apiCacheStatisticsDO != null) {
            uploadStatistics.uploadStatistics(apiCacheStatisticsDO);
        }

        // Reset statistics count
        resetCount();
        // Persisting at once stores the zeros and new date, so a restart does not restore and
        // re-upload the old day.
        persistStoreApiCacheStatistics(mEditor);
    }

    /**
     * init persist cache threshold
     */
    private static void initPersistCacheThreshold() {
        // Replaces the initial 20 with the remote value each time it is called.
        PERSIST_CACHE_THRESHOLD = RemoteConfig.getInstance().persistCacheThreshold;
    }

    /**
     * save key-value
     */
    private static void saveLong(String key, long value) {
        try {
            // The prefix keeps these keys apart from others in the shared preferences file;
            // getLong adds the same prefix.
            key = "APICACHE_STATS_STORE." + key;
            // If init never set mEditor, the resulting NullPointerException is caught and logged.
            mEditor.putLong(key, value);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[saveLong] saveLong error. ---key=" + key + ",value=" + value);
        }
    }

    /**
     * get key-value
     */
    private static long getLong(String key, long defValue) {
        // A read that throws returns this 0, not defValue.
        long value = 0;
        try {
            key = "APICACHE_STATS_STORE." + key;
            value = mSharedPreferences.getLong(key, defValue);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[getLong] getLong error. ---key=" + key + ",defValue=" + defValue);
        }
        return value;
    }

}
