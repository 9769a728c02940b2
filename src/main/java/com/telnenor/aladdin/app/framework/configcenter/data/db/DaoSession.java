/*
 * Holds the ConfigCenterDao for one session and gives it its own copy of the master's DaoConfig,
 * with an identity scope of the chosen type.
 */
package com.telnenor.aladdin.app.framework.configcenter.data.db;

import android.database.sqlite.SQLiteDatabase;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configCenterDaoConfig;

    private final ConfigCenterDao configCenterDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            configs) {
        super(db);
        // Cloning keeps this session's identity scope separate from other sessions created from
        // the same DaoMaster config map.
        configCenterDaoConfig = configs.get(ConfigCenterDao.class).clone();
        configCenterDaoConfig.initIdentityScope(type);

        configCenterDao = new ConfigCenterDao(configCenterDaoConfig, this);
        
        registerDao(ConfigCenter.class, configCenterDao);
    }
    
    /**
     * Clears the identity scope of the config center DAO.
     */
    public void clear() {
    	// After this, loads read fresh objects from the database instead of returning cached
    	// instances.
    	configCenterDaoConfig.getIdentityScope().clear();
    }
    
    public ConfigCenterDao getConfigCenterDao() {
        return configCenterDao;
        }

}
