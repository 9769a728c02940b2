/*
 * Keeps named config texts in an in-memory map backed by a database and bundled assets, and
 * refreshes them from a remote service. Reads look in memory first, then the database, then the
 * assets. The first hit is cached in memory. startRquest sends each known name with its cached
 * version string and hands the returned entries to doNetWorkCallBack. That method saves each
 * entry, replaces the cached copy, drops the parsed model cached for that name and notifies
 * observers. The maps are static but are created in the constructor, so getInstance must run
 * before any static method that reads them.
 */
package com.telnenor.aladdin.app.configcenter.data;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.common.util.NumberUtil;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.aladdin.app.configcenter.observer.ConfigChangeInformer;
import com.telnenor.aladdin.app.configcenter.parser.BaseModel;
import com.telnenor.aladdin.app.configcenter.parser.IConfigCenterClientParser;
import com.telnenor.aladdin.app.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class ConfigCenterModule extends ConfigChangeInformer {

    public final static int MSG_NETWORK_CONFIG = 1000;
    /**
     * Minimum gap, in minutes, between two requests started by getConfigFromServer.
     */
    private final static int NETWORK_REQUEST_DRUING_MINITES = 60;
    private static ConfigCenterModule instance = null;
    private static String[] configNames;
    /**
     * Config name to its current ConfigCenter entry, filled from the database, assets or server
     * responses.
     */
    private static ConcurrentHashMap<String, ConfigCenter> configMap;
    /**
     * Parsed models returned by getConfigModel, removed whenever a newer entry for the same name
     * is saved.
     */
    private static ConcurrentHashMap<String, BaseModel> configModelMap;
    private static ConfigCenterDBHelper dbo;
    /**
     * Lets the first getConfigFromServer call skip the 60-minute wait.
     */
    private static boolean requestNow = true;
    /**
     * Time of the last request started by getConfigFromServer, first set when the class loads.
     */
    private static Calendar calendar = Calendar.getInstance();
    private static Handler handler;

    private ConfigCenterModule() {
        super();
        configMap = new ConcurrentHashMap<>();
        configModelMap = new ConcurrentHashMap<>();
        dbo =ConfigCenterDBHelper.getInstance(AladdinApplication.appContext);

    }

    /**
     * A null or empty list does nothing. An entry replaces the cached copy only when
     * saveOrUpdateConfig returns true, and only then are observers notified.
     */
    private void doNetWorkCallBack(List<ConfigCenter> delayNotifys) {
        if (delayNotifys != null) {
            if (delayNotifys.size() == 0) {
                return;
            }
            ConfigCenter tempConfig;
            for (Iterator<ConfigCenter> iterator = delayNotifys.iterator(); iterator.hasNext(); ) {
                tempConfig = iterator.next();
                boolean isUpdate =ConfigCenterDBHelper.getInstance(AladdinApplication.appContext).saveOrUpdateConfig(tempConfig);
                if (isUpdate) {
                    // 更新内存
                    configMap.put(tempConfig.getName(), tempConfig);
                    // The parsed model was built from the old content, so it is dropped and
                    // getConfigModel will parse the new text next time.
                    configModelMap.remove(tempConfig.getName());

                    doNotify(tempConfig);

                }
            }
        }

    }

    private void doNotify(ConfigCenter item) {
        notifyConfig(item);

    }

    /**
     * configName is appended directly, so names from getConfigNamesFromAsserts such as
     * "/a/b/x.json" give the path "config_center/a/b/x.json". The asset is read in 1024-byte
     * chunks and decoded as UTF-8. It returns "" if opening or reading fails.
     */
    public static String getConfigFromAssert(String configName) {
        String format;
        InputStream open = null;
        try {
            open = AladdinApplication.appContext.getResources().getAssets().open("config_center" + configName);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            while (true) {
                int hasRead = open.read(bytes);
                if (hasRead != -1) {
                    byteArrayOutputStream.write(bytes, 0, hasRead);
                } else {
                    byteArrayOutputStream.close();
                    open.close();
                    format = byteArrayOutputStream.toString("utf-8");
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (open != null) {
                try {
                    open.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Takes the first folder under "config_center" that has contents and then the first entry
     * inside it. The files it lists are returned as "/folder/entry/file". If no folder has
     * contents, the bare top-level names are returned. It returns null on an IOException.
     */
    private static String[] getConfigNamesFromAsserts() {

        try {
            String[] hand = AladdinApplication.appContext.getResources().getAssets().list("config_center");
            for (String handString : hand) {
                String[] fileNames = AladdinApplication.appContext.getResources().getAssets().list("config_center/" + handString);

                if (0 < fileNames.length) {
                    String name = fileNames[0];
                    String[] temp = AladdinApplication.appContext.getResources().getAssets().list("config_center/" + handString + "/" + name);
                    for (int i = 0; i < temp.length; i++) {
                        temp[i] = "/" + handString + "/" + name + "/" + temp[i];
                    }
                    return temp;
                }
            }
            return hand;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public synchronized static ConfigCenterModule getInstance() {
        if (instance == null) {
            instance = new ConfigCenterModule();
        }
        return instance;
    }

    /**
     * Builds a map from config name to version string for the request. With fromLocal, every asset
     * name is sent with "0" so the server treats each one as never fetched. Otherwise it sends
     * each cached entry's date string, and asset names missing from memory are added with "0".
     * Asset names are looked up once and kept in configNames.
     */
    private static ConcurrentHashMap<String, String> getRequestConfig(boolean fromLocal) {
        ConcurrentHashMap<String, String> resultMap = new ConcurrentHashMap<>();
        if (configNames == null || configNames.length == 0) {
            configNames = getConfigNamesFromAsserts();
        }
        if (fromLocal) {
            for (String s : configNames) resultMap.put(s, "0");
        } else {
            if (configMap.size() >= 0) {
                Iterator<Map.Entry<String, ConfigCenter>> iterator = configMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ConfigCenter> tempEntity = iterator.next();
                    if (tempEntity == null) {
                        continue;
                    }
                    ConfigCenter versionListEntity = tempEntity.getValue();
                    resultMap.put(tempEntity.getKey(), versionListEntity.getDatestr());
                }
            } else {
                for (String s : configNames) {
                    ConfigCenter temp = dbo.getConfig(s);
                    resultMap.put(s, temp.getDatestr());
                }

            }

            // Asset names not yet in memory are added with version "0".
            if (configNames.length != 0) {
                for (String configName : configNames) {
                    if (resultMap.containsKey(configName)) {
                        continue;
                    }
                    resultMap.put(configName, "0");
                }
            }
        }
        return resultMap;

    }

    /**
     * It is true only when the cached version is more than one above the given version. For
     * example, given "5", a cached "7" gives 6 < 7, which is true, while a cached "6" gives false.
     * Names not in memory always give false.
     */
    public static boolean needUpdate(ConfigDO configDO) {
        String configName = configDO.getConfigName();
        if (configMap.containsKey(configName)) {
            try {
                if (TextUtils.isDigitsOnly(configDO.getDateStr()) && 1L + NumberUtil.toLong(configDO.getDateStr(), 0l) < NumberUtil.toLong(configMap.get(configName).getDatestr(), 0L)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A database hit is cached in memory. The asset fallback caches only non-empty text. An empty
     * result is therefore looked up again on the next call.
     */
    public String getConfig(String configName) {
        ConfigCenter versionInfo = configMap.get(configName);
        if (versionInfo == null) {
            try {
                versionInfo = dbo.getConfig(configName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (versionInfo != null) {
                configMap.put(configName, versionInfo);
                return versionInfo.getContent();
            } else {
                return getConfigFromAssertAndFreshToMemroy(configName);
            }
        }
        return versionInfo.getContent();
    }

    /**
     * When neither memory nor the database has the name, a new entry with version "0" is returned
     * even if the asset text is empty. This object is not the one that
     * getConfigFromAssertAndFreshToMemroy puts in the map.
     */
    public ConfigCenter getConfigDO(String configName) {
        ConfigCenter versionInfo = configMap.get(configName);
        if (versionInfo == null) {
            try {
                versionInfo = dbo.getConfig(configName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (versionInfo != null) {
                configMap.put(configName, versionInfo);

            } else {
                versionInfo = new ConfigCenter();
                versionInfo.setContent(getConfigFromAssertAndFreshToMemroy(configName));
                versionInfo.setDatestr("0");
                versionInfo.setName(configName);
            }
        }
        return versionInfo;
    }

    /**
     * Non-empty asset text is cached with version "0", so a later request asks the server for a
     * full copy.
     */
    public String getConfigFromAssertAndFreshToMemroy(String configName) {
        String config = getConfigFromAssert(configName);
        if (!TextUtils.isEmpty(config)) {
            ConfigCenter versionListEntity = new ConfigCenter();
            versionListEntity.setName(configName);
            versionListEntity.setContent(config);
            versionListEntity.setDatestr("0");
            configMap.put(configName, versionListEntity);
        }
        return config;
    }

    public void getConfigFromServeer(boolean isFromLocal) {
    }

    /**
     * The current time is moved back 60 minutes before it is compared with the last request time.
     * For example, after a request at 10:00, a call at 10:30 compares 9:30 and is skipped, while a
     * call at 11:05 compares 10:05 and starts a request. The first call compares the unshifted
     * time.
     */
    public void getConfigFromServer() {
        Calendar current = Calendar.getInstance();
        if (requestNow) {
            requestNow = false;
        } else {
            current.add(Calendar.MINUTE, -NETWORK_REQUEST_DRUING_MINITES);
        }
        if (current.after(calendar)) {
            startRquest();
            calendar = Calendar.getInstance();
        }
    }

    /**
     * A null parse result is not cached, so the text is parsed again on each call until a model
     * comes back.
     */
    public BaseModel getConfigModel(String configName, IConfigCenterClientParser parser) {
        BaseModel baseModel = configModelMap.get(configName);
        if (baseModel == null) {

            String configStr = getConfig(configName);
            if (!TextUtils.isEmpty(configStr)) {
                baseModel = parser.parse(configStr);
                if (baseModel != null) {
                    configModelMap.put(configName, baseModel);
                    return baseModel;
                }
            }
            baseModel = null;
        }
        return baseModel;
    }

    public void startRquest() {
        startRquest(false);
    }

    /**
     * The body is a formatted JSON array of {"fileName": name, "md5": version} objects, one per
     * entry from getRequestConfig. The request is sent asynchronously, and any failed response is
     * ignored.
     */
    public void startRquest(final boolean fromLocal) {
        final ConcurrentHashMap<String, String> configParam = getRequestConfig(fromLocal);
        List<ConcurrentHashMap> paramList = new ArrayList<>();
        for (Map.Entry<String, String> entry : configParam.entrySet()) {
            ConcurrentHashMap<String, String> temp = new ConcurrentHashMap<>();
            temp.put("fileName", entry.getKey());
            temp.put("md5", entry.getValue());
            paramList.add(temp);
        }
        final String params = JSON.toJSONString(paramList, true);
        MtopAladdinAbuConfigFilenameRequest mtopAladdinAbuConfigFilenameRequest = new MtopAladdinAbuConfigFilenameRequest();
        mtopAladdinAbuConfigFilenameRequest.fileInfo = params;
        Mtop.instance(AladdinApplication.appContext.getApplicationContext())
                .build(mtopAladdinAbuConfigFilenameRequest, AppUtils.getTTID(AladdinApplication.appContext.getApplicationContext()))
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                        MtopResponse response = mtopFinishEvent.getMtopResponse();
                        if (response.isApiSuccess()) {
                            List<ConfigCenter> delayNotifys = new ArrayList<>();
                            JSONObject data = response.getDataJsonObject();
                            String temp;
                            // Only the names that were sent are read back, and each one is
                            // expected as an object key in the response data. Names that are
                            // missing are skipped, and extra keys are never read.
                            for (Map.Entry<String, String> entry : configParam.entrySet()) {
                                JSONObject subJson = data.optJSONObject(entry.getKey());
                                if(subJson==null){
                                    continue;
                                }
                                ConfigCenter tempConfig = new ConfigCenter();
                                tempConfig.setName(entry.getKey());
                                // If decoding throws, the entry is still added with no content.
                                try {
                                    temp = subJson.optString("content");
                                    tempConfig.setContent( new String(temp.getBytes(), "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                tempConfig.setDatestr(subJson.optString("md5"));
                                delayNotifys.add(tempConfig);

                            }
                            doNetWorkCallBack(delayNotifys);
                        }
                    }
                }).asyncRequest();
    }
}
