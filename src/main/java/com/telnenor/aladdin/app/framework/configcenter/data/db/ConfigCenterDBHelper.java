/*
 * Gives the app one shared access point to the config table, for looking records up by name and
 * inserting or updating them. getInstance must be called first: the first call stores the Context
 * and takes ConfigCenterDao from the application's DaoSession, and later calls return that same
 * instance and ignore their argument. saveOrUpdateConfig relies on getConfig to choose between an
 * update and an insert.
 */
package com.telnenor.aladdin.app.framework.configcenter.data.db;

import android.content.Context;

import com.telnenor.aladdin.app.AladdinApplication;
import com.telnenor.aladdin.app.framework.configcenter.data.ConfigDO;

import java.util.List;

public class ConfigCenterDBHelper {

    /**
     * 表名
     */
    public static final String CONFIG_CENTER_TABLE_NAME = "config_center";
    public static final String CONFIG_CENTER_NAME = "name";
    public static final String CONFIG_CENTER_CONTENT = "content";
    public static final String CONFIG_CENTER_DATE = "datestr";

    private static ConfigCenterDBHelper instance;
    private static Context mContext;

    private ConfigCenterDao taskDetailDao;

    private ConfigCenterDBHelper() {}

    public static ConfigCenterDBHelper getInstance(Context context){
        if(instance == null){
            instance = new ConfigCenterDBHelper();
            if(mContext == null){
                mContext = context;
            }
            DaoSession daoSession = AladdinApplication.getDaoSession(mContext);
            instance.taskDetailDao = daoSession.getConfigCenterDao();
            }
        return instance;
        }

    public ConfigCenter getConfig(String configName){
        String where = CONFIG_CENTER_NAME + "='" + configName + "'";

        ConfigCenter configCenter = null;

        // Matches the NAME column exactly through a bound query parameter; if several rows share
        // the name, the first one returned is used, and null is returned when none match.
        List<ConfigCenter> configCenterList = taskDetailDao.queryBuilder().where(ConfigCenterDao.Properties.Name.eq(configName)).build().list();
        if(configCenterList != null && configCenterList.size() > 0){
            configCenter = configCenterList.get(0);
        }
        return configCenter;
        }

    public boolean saveConfig(List<ConfigDO> configDOList){
        return true;
    }

    public boolean saveOrUpdateConfig(ConfigCenter configCenter){
        boolean success = true;
        String name = configCenter.getName();
        ConfigCenter configCenterDB = getConfig(name);

        if(configCenterDB != null){
            // Copying the stored id onto the passed entity makes the update hit the existing row,
            // since greenDAO updates by primary key.
            configCenter.setId(configCenterDB.getId());
            taskDetailDao.update(configCenter);
            if(configCenter.getId() <= 0){
                success = false;
            }
        }else{
            // insert returns the new SQLite row id, which the DAO also writes back into the
            // entity.
            long id = taskDetailDao.insert(configCenter);
            if(id <= 0){
                success = false;
            }
        }

        return success;
    }

}
