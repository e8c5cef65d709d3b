/*
 * Maps AppLogin entities to the APP_LOGIN table for greenDAO, with an auto-increment _id and three
 * NOT NULL integer columns: version code, create time and user id. greenDAO calls bindValues to
 * fill insert and update statements, readEntity to turn cursor rows into entities, and
 * updateKeyAfterInsert to hand the new row id back. The column order fixed in Properties must
 * match createTable, both bindValues overloads and both readEntity methods.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pw.sqlite.model.AppLogin;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_LOGIN".
 */
public class AppLoginDao extends AbstractDao<AppLogin, Long> {

    public static final String TABLENAME = "APP_LOGIN";

    /**
     * Properties of entity AppLogin.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is boxed: null marks an entity that has no row yet, which is what hasKey checks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
    }


    public AppLoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if APP_LOGIN already exists; IF
        // NOT EXISTS makes it skip instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LOGIN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLogin entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so parameter 1 stays NULL and AUTOINCREMENT picks the next
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLogin entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement wrapper; keep both
        // in step.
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
    public Long getKey(AppLogin entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }    

    @Override    
    public AppLogin readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset; with offset 0, id comes from column 0 and userId
        // from column 3. Only id can be null.
        AppLogin entity = new AppLogin( //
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
    protected final Long updateKeyAfterInsert(AppLogin entity, long rowId) {
        // Writes the generated row id into the entity, so hasKey turns true and later updates
        // target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AppLogin entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
    }

    @Override
    public boolean hasKey(AppLogin entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True makes greenDAO call updateKeyAfterInsert after each insert.
        return true;
    }

}
