/*
 * Maps ConfigCenter entities to rows of the CONFIG_CENTER table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads. Each entry in Properties gives the column
 * index, Java type, field name and column name used by query builders; their order 0 to 3 matches
 * the bind positions and cursor offsets below. createTable and dropTable are static, so DaoMaster
 * can build and remove the schema before any DAO exists.
 */
package com.telnenor.aladdin.app.framework.configcenter.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ConfigCenterDao extends AbstractDao<ConfigCenter, Long> {

    public static final String TABLENAME = "CONFIG_CENTER";

    /**
     * Properties of entity ConfigCenter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Datestr = new Property(3, String.class, "datestr", false, "DATESTR");
    }


    public ConfigCenterDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigCenterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CONFIG_CENTER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT NOT NULL ," + // 1: name
                "'CONTENT' TEXT NOT NULL ," + // 2: content
                "'DATESTR' TEXT NOT NULL );"); // 3: datestr
        }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONFIG_CENTER'";
        db.execSQL(sql);
        }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConfigCenter entity) {
        // The statement can be reused, so clearing first stops an id bound by an earlier call from
        // carrying over when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, position 1 stays NULL on insert and SQLite's AUTOINCREMENT assigns the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind positions are one-based, so they are the Properties ordinals plus one: name,
        // ordinal 1, goes to position 2.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getContent());
        stmt.bindString(4, entity.getDatestr());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ConfigCenter entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public ConfigCenter readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so with offset 0 the name comes
        // from column 1; a NULL _id becomes a null id rather than 0.
        ConfigCenter entity = new ConfigCenter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // content
            cursor.getString(offset + 3) // datestr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigCenter entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
        entity.setDatestr(cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConfigCenter entity, long rowId) {
        // Writes the SQLite row id back so the entity carries its new key after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
}
