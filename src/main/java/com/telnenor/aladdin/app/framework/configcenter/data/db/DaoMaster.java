/*
 * Builds the greenDAO schema, which holds only the CONFIG_CENTER table, and hands out sessions
 * bound to one SQLiteDatabase. OpenHelper creates the table when Android first opens the database
 * file, and DevOpenHelper rebuilds it from scratch when the stored version is lower than
 * SCHEMA_VERSION. The constructor registers ConfigCenterDao so that its DaoConfig is in
 * daoConfigMap before newSession copies it.
 */
package com.telnenor.aladdin.app.framework.configcenter.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;


import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1000): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ConfigCenterDao.createTable(db, ifNotExists);
        }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ConfigCenterDao.dropTable(db, ifExists);
        }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then recreating discards every stored config row; no data is migrated
            // between versions.
            dropAllTables(db, true);
            onCreate(db);
            }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConfigCenterDao.class);
    }
    
    public DaoSession newSession() {
        // The default session caches loaded entities per session, so repeated loads of the same
        // key within it return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
        }

}
