/*
 * Serves remote configuration strings by key. A value is looked up first in a memory cache, then
 * in a disk cache, then in a bundled asset under config-centor/, and the code decides for each key
 * whether the server should be asked again. For each key, getConfItemAndReqItem puts any local
 * content into a result map and adds the key and its last-modified tag to a request map.
 * startRequest sends the whole request map in one call, writes the returned content to both caches
 * and can post a ConfigEvent. The update map holds the refresh state of each key: isTimeOver
 * creates an entry, startRequest marks it as in flight, and the callback clears the flag and
 * records the time of each successful fetch.
 */
package com.taobao.sns.configCenter;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.etao.base.R;
import com.taobao.sns.cache.CacheData;
import com.taobao.sns.cache.MemoryCache;
import com.taobao.sns.event.EventCenter;
import com.taobao.sns.json.SafeJSONObject;
import com.taobao.sns.request.rx.RxMtopRequest;
import com.taobao.sns.request.rx.RxMtopResponse;
import com.taobao.sns.request.rx.disk.SimpleDiskCache;
import com.taobao.sns.util.ConfigDataModel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ConfigCenter {

    public static final String REBATE_ITEM_FLAG = "etao_rebateitem_flag";
    public static final String ETAO_SWTICH = "etao_switch";
    public static final String ETAO_TIP = "etao_tips";
    public static final String ETAO_SUPER_HIGH_TAB = "etao_superhigh_tab";
    public static final String ETAO_HOME_TAB = "etao_home_tab";
    public static final String ETAO_NINE_TAB = "etao_nine_tab";
    public static final String ETAO_SECRET_SEARCH = "etao_secret_keywords";
    public static final String ETAO_SEARCH_HOT_WORDS = "etao_search_hot_words";
    public static final String HOME_CATE_INFO = "etao_home_cate";
    public static final String ETAO_ANDROID_NOTIFICATION = "etao_android_notification";
    /**
     * This key and the next two are not final because init replaces them with string resources, so
     * any read before init sees these literals.
     */
    public static String ETAO_MAIN_TAB = "etao_maintab_android";
    public static String CONFIG_MINE_SETTING_KEY = "etao_mine_setting_android";
    public static String CONFIG_SETTING_KEY = "etao_setting_android";
    public static final String MARKET_CONFIG_KEY = "etao_home_marketing";
    public static final String ETAO_ADV = "etao_advertise";

    /**
     * Refresh intervals in milliseconds, applied once a key has been fetched. The shorter one is
     * used only for ETAO_SWTICH and the longer one for every other key.
     */
    private static Long CONFIG_INTERVAL_TIME_COMMON = 1800000L; // 30min
    private static Long CONFIG_INTERVAL_TIME_HIGH = 300000L; // 5min

    private static ConfigCenter instance;

    private ConfigCenter() {

    }

    /**
     * Read once when the singleton is built and sent with every config request.
     */
    private String ttid = ConfigDataModel.getInstance().getTtid();

    private Application mApplication;

    /**
     * The memory layer in front of SimpleDiskCache. It is filled from disk hits and from server
     * responses.
     */
    private MemoryCache sMemoryCache = new MemoryCache(1024);

    /**
     * Refresh state per key. Entries are added only by isTimeOver, so updateRequestState and both
     * refresh methods do nothing for a key that never went through it.
     */
    private Map<String, UpdateTime> update = new HashMap<String, UpdateTime>();

    // 最后更新时间默认为0，间隔为0时在刷新时取默认间隔
    private class UpdateTime {

        /**
         * Elapsed-realtime milliseconds of the last successful fetch. With interval, it makes the
         * key due again once the current time passes lastUpdate + interval.
         */
        public long lastUpdate;

        public long interval;

        /**
         * True while a request containing this key is in flight. isTimeOver then reports false, so
         * repeated lookups do not queue the key again because of the timer alone.
         */
        public boolean isRequesting = false;

        public UpdateTime(long lu, long it) {
            lastUpdate = lu;
            interval = it;
            isRequesting = false;
        }

    }

    /**
     * Lazily creates the shared instance. The method is synchronized so that concurrent first
     * calls build only one instance.
     */
    public static synchronized ConfigCenter getInstance() {
        if (null == instance) {
            instance = new ConfigCenter();
        }
        return instance;
    }

    /**
     * Stores the application, which is needed for asset reads, and resolves three keys from
     * resources. It then fetches eight keys with mandatory set to true. That skips all local
     * lookups, so nothing is posted at once, and a ConfigEvent is posted when the response
     * arrives.
     */
    public void init(Application application) {
        mApplication = application;

        ETAO_MAIN_TAB = application.getResources().getString(R.string.etao_home_tab_config);
        CONFIG_MINE_SETTING_KEY = application.getResources().getString(
                R.string.etao_mine_config);
        CONFIG_SETTING_KEY = application.getResources().getString(R.string.etao_setting_config);

        List<String> configList = new ArrayList<String>();
        configList.add(ETAO_TIP);
        configList.add(ETAO_SWTICH);
        configList.add(CONFIG_MINE_SETTING_KEY);
        configList.add(REBATE_ITEM_FLAG);
        configList.add(ETAO_SECRET_SEARCH);
        configList.add(ETAO_MAIN_TAB);
        configList.add(HOME_CATE_INFO);
        configList.add(ETAO_ANDROID_NOTIFICATION);
        getConfigResult(configList, true, true);
    }

    /**
     * Returns only what is held locally, or null if nothing is. A background fetch is started if
     * the key is new, is due, or has no local value.
     */
    @Nullable
    public String getConfigResult(String key) {
        return getConfigResult(key, false, false);
    }

    /**
     * needFresh forces a request but still reads the local value. mandatory skips the local read
     * altogether and makes the response post a ConfigEvent.
     */
    public String getConfigResult(String key, boolean needFresh, boolean mandatory) {
        Map<String, String> configResult = new HashMap<String, String>();
        Map<String, String> reqItem = new HashMap<String, String>();
        getConfItemAndReqItem(key, configResult, reqItem, needFresh, mandatory);

        if (reqItem.size() != 0) {
            startRequest(reqItem, mandatory);
        }

        // An event is posted at once with the local value. Any fresher server value comes later,
        // and only through the response's own event.
        if (configResult.size() != 0) {
            ConfigEvent ev = new ConfigEvent();
            ev.configResult.putAll(configResult);
            EventCenter.getInstance().post(ev);
        }

        return configResult.get(key);
    }

    /**
     * Reads the ETAO_SWTICH JSON from local storage. Once it exists, the default is replaced by
     * whether the key's value equals "1". For example, with {"a":"1","b":"0"}, getSwitch("a",
     * false) gives true and getSwitch("b", true) gives false. The default survives only when no
     * local JSON exists or parsing throws JSONException.
     */
    public boolean getSwitch(String key, boolean defaultValue) {
        String pSwicth = ConfigCenter.ETAO_SWTICH;
        Map<String, String> configResult = new HashMap<String, String>();
        Map<String, String> reqItem = new HashMap<String, String>();
        getConfItemAndReqItem(pSwicth, configResult, reqItem, false, false);

        if (reqItem.size() != 0) {
            startRequest(reqItem, false);
        }

        if (configResult.size() != 0) {
            String result = configResult.get(pSwicth);
            try {
                SafeJSONObject json = new SafeJSONObject(result);
                defaultValue = TextUtils.equals("1", json.optString(key));
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * The list form of getConfigResult. It collects the local values for every key and sends all
     * due keys in a single request. The returned map lacks any key that had no local value or that
     * mandatory skipped.
     */
    public Map<String, String> getConfigResult(List<String> processList, boolean needFresh,
            boolean mandatory) {

        Map<String, String> configResult = new HashMap<String, String>();
        Map<String, String> reqItem = new HashMap<String, String>();
        for (int i = 0; i < processList.size(); i++) {
            getConfItemAndReqItem(processList.get(i), configResult, reqItem, needFresh, mandatory);
        }

        if (reqItem.size() != 0) {
            startRequest(reqItem, mandatory);
        }

        ConfigEvent ev = new ConfigEvent();
        for (int i = 0; i < processList.size(); i++) {
            ev.configResult.putAll(configResult);
        }
        if (ev.configResult.size() > 0) {
            EventCenter.getInstance().post(ev);
        }

        return configResult;
    }

    /**
     * With mandatory set, no local lookup is done, so cache stays null and exTag stays "0". An
     * asset hit also leaves exTag at "0", because bundled content carries no tag, while a cache
     * hit sends its stored tag to the server.
     */
    private void getConfItemAndReqItem(String key, Map<String, String> retMap,
            Map<String, String> reqMap, boolean needFresh, boolean mandatory) {
        byte[] cache = null;
        String exTag = "0";
        if (!mandatory) {
            // 获取本地缓存
            CacheData cacheItem = getDataFromCache(key);
            if (null != cacheItem) {
                cache = cacheItem.data;
                exTag = cacheItem.extra;
            } else {
                // A missing asset makes readAssert return null. The key then has no local value,
                // which forces a request.
                String filePath = "config-centor/" + key;
                ByteArrayOutputStream os = readAssert(mApplication, filePath);
                if (os != null) {
                    cache = os.toByteArray();
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 若以下为true，那么需要请求网络
        setRequestParam(key, exTag, reqMap, needFresh || cache == null, mandatory);

        // 最终返回结果
        if (null != cache) {
            // Decodes with the platform default charset, the same charset startRequest uses to
            // encode the content.
            retMap.put(key, new String(cache));
        }
    }

    /**
     * isTimeOver runs first, so every key seen here gets an update entry. For example, a key
     * fetched 10 minutes ago with a 30-minute interval, a local value and neither flag set is not
     * added to the request.
     */
    private void setRequestParam(String key, String exTag, Map<String, String> req,
            boolean useown, boolean useservice) {
        if (isTimeOver(key) || useservice || useown) {
            req.put(key, exTag);
        }
    }

    /**
     * Marks a key as in flight or as finished. Keys without an update entry are ignored.
     */
    private void updateRequestState(String key, boolean state) {
        if (update.containsKey(key)) {
            update.get(key).isRequesting = state;
        }
    }

    /**
     * Stamps the successful fetch time. If the interval is still 0, which happens for a requested
     * key the response did not return, it also sets the default interval.
     */
    private void refreshUpdateTime(String key) {
        if (update.containsKey(key)) {
            update.get(key).lastUpdate = TimeUtil.getInstance().getElapsedTime();
            if (update.get(key).interval <= 0) {
                Long time = CONFIG_INTERVAL_TIME_COMMON;
                if (ConfigCenter.ETAO_SWTICH.equals(key)) {
                    time = CONFIG_INTERVAL_TIME_HIGH;
                }
                update.get(key).interval = time;
            }
        }
    }

    /**
     * A value of zero or less is replaced by the default. startRequest always passes 0, so every
     * returned key ends up with the default interval.
     */
    private void refreshUpdateInterval(String key, Long time) {
        if (update.containsKey(key)) {
            if (time <= 0) {
                time = CONFIG_INTERVAL_TIME_COMMON;
                if (ConfigCenter.ETAO_SWTICH.equals(key)) {
                    time = CONFIG_INTERVAL_TIME_HIGH;
                }
            }
            update.get(key).interval = time;
        }
    }

    /**
     * A key seen for the first time gets an entry of 0 and 0 and counts as due. A later failed
     * request leaves lastUpdate at 0, so the key stays due. For example, with lastUpdate 1,000,000
     * and interval 300,000, the key becomes due once the elapsed time exceeds 1,300,000.
     */
    private boolean isTimeOver(String key) {
        boolean timeOver = false;
        if (!update.containsKey(key)) {
            update.put(key, new UpdateTime(0, 0));
            timeOver = true;
        } else {
            UpdateTime item = update.get(key);
            // 判断请求标志位
            if (!item.isRequesting) {
                // 判断当前时间是否超出上次记录的时间
                long currentTime = TimeUtil.getInstance().getElapsedTime();
                timeOver = currentTime > item.lastUpdate + item.interval;
            }
        }

        return timeOver;
    }

    /**
     * Memory is tried first. A disk hit is copied into memory, so the next lookup of the same key
     * avoids the disk.
     */
    private CacheData getDataFromCache(String key) {
        MemoryCache.MemoryResult memoryResult = sMemoryCache.getDateFromMemory(key);
        CacheData cacheData = CacheData.createFromMemory(memoryResult);
        if (null == cacheData) {
            SimpleDiskCache.SimpleDiskResult diskResult = SimpleDiskCache.getInstance().getDataFromDisk(key, true, true);
            cacheData = CacheData.createFromDisk(diskResult);
            if (null != cacheData) {
                sMemoryCache.putDataToMemory(key, cacheData.extra, cacheData.data);
            }
        }
        return cacheData;
    }

    /**
     * Strips a leading separator because asset paths are relative. The buffer is sized by
     * available() and filled by readFully. Any exception, including a missing asset or a null
     * context, is printed and turns the result into null.
     */
    private ByteArrayOutputStream readAssert(Context context, String file) {
        ByteArrayOutputStream baos = null;
        try {
            String fileName = file;
            if (file.startsWith(File.separator)) {
                fileName = file.substring(File.separator.length());
            }
            AssetManager am = context.getAssets();
            InputStream is = am.open(fileName);
            DataInputStream dis = new DataInputStream(is);
            int len = dis.available();
            byte[] buffer = new byte[len];
            dis.readFully(buffer);

            baos = new ByteArrayOutputStream();
            baos.write(buffer);
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
            baos = null;
        }
        return baos;
    }

    /**
     * Sends the keys as one JSON object of key to tag in parameter p, marking each key as in
     * flight first. On success, each returned item is cached under its lastModified tag.
     * processEvent controls whether a ConfigEvent is posted, so plain lookups update the caches
     * silently and only a later lookup sees the new value.
     */
    public void startRequest(final Map<String, String> processList, final boolean processEvent) {
        if (null != processList && processList.size() > 0) {
            SafeJSONObject list = new SafeJSONObject();
            for (Map.Entry<String, String> item : processList.entrySet()) {
                list.put(item.getKey(), item.getValue());
                updateRequestState(item.getKey(), true);
            }

            ConfigCenterModel dataModel = new ConfigCenterModel(list.toString(), ttid);

            dataModel.sendRequest(new RxMtopRequest.RxMtopResult<ConfigCenterModel.ConfigReqResult>() {

                @Override
                public void result(final RxMtopResponse<ConfigCenterModel.ConfigReqResult> rs) {
                    if (rs.isReqSuccess) {
                        // 写入内存及磁盘缓存
                        HashMap<String, ConfigCenterModel.ConfigReqItem> tempMap = rs.result.configItemMap;
                        for (Map.Entry<String, ConfigCenterModel.ConfigReqItem> item : tempMap.entrySet()) {
                            String key = item.getKey();
                            ConfigCenterModel.ConfigReqItem value = item.getValue();
                            byte[] cache = value.content.getBytes();
                            String exTag = value.lastModified;
                            refreshUpdateInterval(key, 0L);
                            sMemoryCache.putDataToMemory(key, exTag, cache);
                            SimpleDiskCache.getInstance().putDataToDisk(key, exTag, cache);
                        }

                        // 发出事件以便更新相关Activity）
                        if (processEvent) {
                            ConfigEvent ev = new ConfigEvent();
                            ev.configResult = rs.result.configItems;
                            EventCenter.getInstance().post(ev);
                        }
                    }

                    // This loop runs over every requested key, not only the returned ones. After a
                    // failure the flags are still cleared but no time is stamped, so the next
                    // lookup asks again.
                    for (String key : processList.keySet()) {
                        if (rs.isReqSuccess) {
                            // 更新请求时间
                            refreshUpdateTime(key);
                        }

                        // 标注请求结束
                        updateRequestState(key, false);
                    }
                }

            });
        }
    }
}
