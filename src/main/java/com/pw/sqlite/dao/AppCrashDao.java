/*
 * Maps AlertRecord entities to the four-column APP_CRASH table for greenDAO: an auto-increment id
 * plus non-null version code, create time and user id. Properties, createTable, bindValues and
 * readEntity must keep the same column order. Bind positions are 1-based, with id at parameter 1,
 * while cursor reads are offset-based, with id at offset + 0. On insert, an entity without an id
 * leaves parameter 1 unbound so SQLite assigns one, and updateKeyAfterInsert copies that row id
 * back into the entity.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pw.sqlite.model.AlertRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_CRASH".
 */
public class AppCrashDao extends AbstractDao<AlertRecord, Long> {

    public static final String TABLENAME = "APP_CRASH";

    /**
     * Properties of entity AlertRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key on _id; it is a boxed Long so an entity not yet stored can
         * carry null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
    }


    public AppCrashDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "APP_CRASH" (...), so
        // running it on an existing database does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_CRASH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlertRecord entity) {
        // Statements are reused across entities, so bindings are cleared first; otherwise a null
        // id would leave the previous entity's id bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter index is property ordinal plus one: versionCode, ordinal 1, binds at 2, and
        // userId, ordinal 3, at 4.
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlertRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    public Long getKey(AlertRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }    

    @Override    
    public AlertRecord readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the id comes from column 3 and
        // userId from column 6.
        AlertRecord entity = new AlertRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3) // userId
        );
        return entity;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlertRecord entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AlertRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
    }

    @Override
    public boolean hasKey(AlertRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
