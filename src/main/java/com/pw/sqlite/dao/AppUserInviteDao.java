/*
 * Maps AppUserInvite objects to rows of APP_USER_INVITE through greenDAO. The bindValues pair
 * writes an entity into an insert or update statement, and readKey and the readEntity pair turn a
 * cursor row back into an entity. An entity whose id is null is unsaved until updateKeyAfterInsert
 * stores the new row id in it. Properties, the CREATE statement, binding and reading share one
 * column order, so all four must change together.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pw.sqlite.model.AppUserInvite;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_USER_INVITE".
 */
public class AppUserInviteDao extends AbstractDao<AppUserInvite, Long> {

    public static final String TABLENAME = "APP_USER_INVITE";

    /**
     * Properties of entity AppUserInvite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column position: a cursor read uses offset plus this number, and
         * a bind uses this number plus one, e.g. OperatorType 5 binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property OperatorType = new Property(5, int.class, "operatorType", false, "OPERATOR_TYPE");
    }


    public AppUserInviteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_USER_INVITE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"OPERATOR_TYPE\" INTEGER NOT NULL );"); // 5: operatorType
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppUserInvite entity) {
        // The statement is reused between entities, so old values are wiped first; without this,
        // an unbound slot would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite receives NULL for the AUTOINCREMENT key and
        // assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getOperatorType());
    }

    /**
     * Performs the same binding as the overload above, but on a raw Android statement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppUserInvite entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getOperatorType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppUserInvite readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, e.g. offset 0 reads _id at 0
        // and OPERATOR_TYPE at 5. Only the id is checked for null, because the other columns are
        // NOT NULL.
        AppUserInvite entity = new AppUserInvite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // userId
            cursor.getLong(offset + 4), // updateTime
            cursor.getInt(offset + 5) // operatorType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppUserInvite entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setOperatorType(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppUserInvite entity, long rowId) {
        // Writes the new row id into the entity, so hasKey and getKey now treat it as saved.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppUserInvite entity) {
        // Returns null for a null entity; for an unsaved entity, getId itself returns null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppUserInvite entity) {
        // Unlike getKey, this dereferences entity without a check, so it needs a non-null
        // argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
