/*
 * Serves named configuration text from three sources in turn: an in-memory map, the database
 * through dbHelper, and bundled asset files under config_center. It also refreshes them from the
 * server. getConfig and getConfigDO fall through these sources and cache what they find in
 * configMap, and getConfigModel keeps a parsed-model cache on top of getConfig. startRequest sends
 * each name with its stored version string, and on success saves each returned file to the
 * database, puts it in memory, drops its parsed model and notifies observers through
 * notifyConfigChanged. The static maps and dbHelper exist only after getInstance has run the
 * constructor, and needUpdate, getRequestConfig and the getters rely on them.
 */
package com.telnenor.aladdin.app.framework.configcenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.framework.configcenter.data.ConfigDO;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenter;
import com.telnenor.aladdin.app.framework.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.aladdin.app.framework.configcenter.observer.ConfigChangeInformer;
import com.telnenor.aladdin.app.framework.configcenter.parser.BaseModel;
import com.telnenor.aladdin.app.framework.configcenter.parser.IConfigCenterClientParser;
import com.telnenor.aladdin.app.network.mtoptask.MTopCallback;
import com.telnenor.aladdin.app.network.mtoptask.MTopError;
import com.telnenor.aladdin.app.network.mtoptask.MTopTask;
import com.telnenor.aladdin.app.network.request.TmsConfigFileNameRequest;
import com.telnenor.aladdin.app.utils.NumberUtil;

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

public class ConfigCenterModule extends ConfigChangeInformer {

    /**
     * Time of the last throttled request; it is set at class load, so getConfigFromServer sends
     * nothing in the first minute after that.
     */
    private static Calendar calendar = Calendar.getInstance(); //上一次请求的时间

    /**
     * Keys are asset-relative paths such as "/dir/sub/file", the form getConfigFromAssert prefixes
     * with "config_center"; values carry content and version string.
     */
    private static ConcurrentHashMap<String, ConfigCenter> configMap; //配置文件的map  配置文件名，实体

    /**
     * Entries are removed when a new version arrives, so the next getConfigModel call parses the
     * new content again.
     */
    private static ConcurrentHashMap<String, BaseModel> configModelMap; //配置文件模型的Map  文件名 实体模型

    /**
     * Filled once from the asset listing and then kept; these are the names sent to the server.
     */
    private static String[] configNames;


    private static ConfigCenterDBHelper dbHelper;//数据库操作类

    /**
     * Minimum gap in minutes between requests started by getConfigFromServer.
     */
    private static final int NETWORK_REQUEST_DRUING_MINITES = 1;

    /**
     * Assigns the static caches and dbHelper that the static methods read.
     */
    private ConfigCenterModule(){
        configMap = new ConcurrentHashMap<String, ConfigCenter>();
        configModelMap = new ConcurrentHashMap<String, BaseModel>();
        dbHelper = ConfigCenterDBHelper.getInstance(AladdinApplication.getInstance());
    }

    private static ConfigCenterModule instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ConfigCenterModule getInstance(){
        if(instance == null){
            instance = new ConfigCenterModule();
        }
        return instance;
    }

    /**
     * Builds the name-to-version map for the request; for example, with "/a/b/x" cached at "42"
     * and assets listing x and y, it yields {"/a/b/x":"42", "/a/b/y":"0"}.
     */
    private static ConcurrentHashMap<String, String> getRequestConfig(boolean isForse) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        if(configNames==null || configNames.length==0){
            configNames = getConfigNamesFromAsserts();
        }
        // A forced request reports "0" for every asset name and ignores cached versions.
        if(isForse){
            for(String url:configNames){
                params.put(url, "0");
            }
            return params;
        }else {
            if(configMap.size()>=0){
                // Every cached name is included, even one not in the asset listing.
                Iterator it =  configMap.entrySet().iterator();
                while (it.hasNext()){
                    Map.Entry<String, ConfigCenter> entry = (Map.Entry<String, ConfigCenter>) it.next();
                    if(entry!=null){
                        params.put(entry.getKey(), entry.getValue().getDatestr());
                    }
                }
            }else {
                for(String url:configNames){
                    ConfigCenter dfig = dbHelper.getConfig(url);
                    params.put(url, dfig.getDatestr());
                }
            }
            // Asset names with no cached version are added with "0".
            if(configNames.length != 0){
                for(String url:configNames){
                    if(!params.containsKey(url)){
                        params.put(url, "0");
                    }
                }
            }
            return params;
        }
    }

    /**
     * Lists config_center, then the first directory's first subdirectory, and returns that
     * subdirectory's files as "/dir/sub/file"; it returns null when listing throws IOException.
     */
    private static String[] getConfigNamesFromAsserts() {
        String[] strArrayFirstPath = null;
        try {
            strArrayFirstPath = AladdinApplication.getInstance().getResources().getAssets().list("config_center"); //config_center/目录下
            for(String tp:strArrayFirstPath){
                String[] tempStr = AladdinApplication.getInstance().getResources().getAssets().list("config_center/" + tp); //directory下
                for(String tem:tempStr){
                    String[] arrayFinalNameStr = AladdinApplication.getInstance().getResources().getAssets().list("config_center/" + tp + "/" + tem); //directory下
                    for (int j=0;j<arrayFinalNameStr.length;j++){
                        arrayFinalNameStr[j] = ("/" + tp + "/" + tem + "/" + arrayFinalNameStr[j]);
                    }
                    return arrayFinalNameStr;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            strArrayFirstPath = null;
        }
        return strArrayFirstPath;
    }

    /**
     * Returns true only for a cached name with an all-digit version more than one below the cached
     * one: given "5", cached "7" gives 6 < 7, true; cached "6" gives false.
     */
    public static boolean needUpdate(ConfigDO configDO){
        String name = configDO.getConfigName();
        if(configMap.containsKey(name)){
            try {
                if(TextUtils.isDigitsOnly(configDO.getDateStr())){
                    long dateNew = NumberUtil.toLong(configDO.getDateStr(), 0L);
                    long date = NumberUtil.toLong(configMap.get(name).getDatestr(), 0L);
                    return (dateNew+1) < date;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Reads the whole asset and decodes it as UTF-8; any failure returns "", which callers treat
     * as absent through TextUtils.isEmpty.
     */
    public static String getConfigFromAssert(String filePath){
        InputStream is = null;
        try{
            is = AladdinApplication.getInstance().getResources().getAssets().open("config_center"+filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            baos.close();
            is.close();
            String result = baos.toString("utf-8"); //bytes转string 根据utf-8转
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 从网络请求回调返回
     * 关系到Tms 具体文件长什么样
     * @param configCenters
     */

    private void doNetWorkCallBack(List<ConfigCenter> configCenters){
        // A null or empty response list changes nothing.
        if(configCenters==null || configCenters.size()==0){
            return;
        }
        ConfigCenterDBHelper dbHelper = ConfigCenterDBHelper.getInstance(AladdinApplication.getInstance());
        for(ConfigCenter configCenter:configCenters){
            // Memory, models and observers change only after the database save succeeds, so memory
            // never holds server data the database lacks.
            boolean dbSuccess = dbHelper.saveOrUpdateConfig(configCenter);
            if(dbSuccess){
                configMap.put(configCenter.getName(), configCenter);
                if(configModelMap!=null && configModelMap.get(configCenter.getName())!=null){//有些项目缓存不在这，自己管理 这里应该清除
                    configModelMap.remove(configCenter.getName());
                }
                doNotify(configCenter);
            }
        }
    }

    /**
     * 触发通知
     * @param configDO
     */
    private void doNotify(ConfigCenter configDO) {
        notifyConfigChanged(configDO);
    }

    /**
     * Looks in memory, then the database, then assets, and caches database hits in memory; a
     * database exception is logged and falls through to the asset, and "" comes back when nothing
     * is found.
     */
    public String getConfig(String configName){
        ConfigCenter configDO = configMap.get(configName);
        if(configDO==null){
            try {
                configDO = dbHelper.getConfig(configName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(configDO!=null){
                configMap.put(configName, configDO);
                return configDO.getContent();
            }else {
                return getConfigFromAssertAndFreshToMemroy(configName);
            }
        }else {
            return configDO.getContent();
        }
    }

    /**
     * The parser runs only on a cache miss with non-empty content; a null parse result is not
     * cached, so the next call tries again.
     */
    public BaseModel getConfigModel(String configName, IConfigCenterClientParser parser){

        BaseModel BaseModel = configModelMap.get(configName);

        if(BaseModel==null){
            String content =  getConfig(configName);
            if(!TextUtils.isEmpty(content)){
                BaseModel = parser.parse(content);
                if(BaseModel!=null){
                    configModelMap.put(configName, BaseModel);//需要clear
                    return BaseModel;
                }
            }
        }
        return BaseModel;
    }


    /**
     * Same lookup as getConfig but returns the record; when the asset is missing it returns a new
     * record with content "" and version "0" that is not cached.
     */
    public ConfigCenter getConfigDO(String configName){
        ConfigCenter configDO = configMap.get(configName);
        if(configDO==null){
            try {
                configDO = dbHelper.getConfig(configName);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(configDO!=null){
                configMap.put(configName, configDO);
            }else {
                configDO = new ConfigCenter();
                configDO.setContent(getConfigFromAssertAndFreshToMemroy(configName));
                configDO.setDatestr("0");
                configDO.setName(configName);
            }
        }
        return configDO;
    }

    /**
     * Asset content goes into memory only, with version "0", not into the database, so the next
     * request reports "0" for it.
     */
    public String getConfigFromAssertAndFreshToMemroy(String configName){
        String jsonStr = getConfigFromAssert(configName);
        if(!TextUtils.isEmpty(jsonStr)){//第一次 只需放到内存即可，切换之后再存。
            ConfigCenter configDO = new ConfigCenter();
            configDO.setName(configName);
            configDO.setContent(jsonStr);
            configDO.setDatestr("0");
            configMap.put(configName, configDO);
        }
        return jsonStr;
    }

    /**
     * Example: after a request at 10:00:30, a call at 10:01:00 gives preCal 10:00:00, not after
     * it, so it is skipped; a call at 10:01:31 gives 10:00:31 and sends.
     */
    public void getConfigFromServer(){
        Calendar preCal = Calendar.getInstance();
        preCal.add(Calendar.MINUTE,-NETWORK_REQUEST_DRUING_MINITES);
        if(preCal.after(calendar)){
            ConfigCenterModule.getInstance().startRequest();
            // The time is reset once the request starts, whatever its outcome.
            calendar = Calendar.getInstance();
        }
    }
    public void startRequest(){
        startRequest(false);
    }

    public void startRequest(boolean isForce){
        final ConcurrentHashMap<String, String> configParam = getRequestConfig(isForce);

        // Each entry becomes a {"fileName", "md5"} map, and the list is serialized as
        // pretty-printed JSON into request.fileInfo.
        List<ConcurrentHashMap> components = new ArrayList<ConcurrentHashMap>();
        for(Map.Entry<String, String> entry:configParam.entrySet()){
            ConcurrentHashMap<String, String> paramMap = new ConcurrentHashMap<String, String>();
            paramMap.put("fileName", entry.getKey());
            paramMap.put("md5", entry.getValue());
            components.add(paramMap);
        }

        final TmsConfigFileNameRequest request = new TmsConfigFileNameRequest();
        request.fileInfo = JSON.toJSONString(components, true);

        MTopTask.startTask(AladdinApplication.getInstance().getApplicationContext(), request, null, new MTopCallback() {
            @Override
            public void onSuccess(Object result) {
                List<ConfigCenter> configCenterList = new ArrayList<ConfigCenter>();
                JSONObject jsonObj = (JSONObject) result;
                for(Map.Entry<String, String> entry:configParam.entrySet()) {
                    JSONObject temp = jsonObj.getJSONObject(entry.getKey());
                    if(temp==null){
                        continue;
                    }
                    ConfigCenter configDO = new ConfigCenter();
                    configDO.setName(entry.getKey());
                    try {
                        // Encodes with the platform default charset and decodes as UTF-8; if that
                        // throws, the record keeps no content but is still saved.
                        configDO.setContent(new String(temp.getString("content").getBytes(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The "md5" value becomes the stored version, sent on the next request and
                    // compared by needUpdate.
                    String version = temp.getString("md5");
                    configDO.setDatestr(version);
                    configCenterList.add(configDO);
                }
                doNetWorkCallBack(configCenterList);
            }

            @Override
            public void onFailed(MTopError error) {

            }
        });
    }
}
