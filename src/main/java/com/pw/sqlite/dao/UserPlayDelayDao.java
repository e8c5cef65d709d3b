/*
 * Maps UserPlayDelay objects to rows of USER_PLAY_DELAY through greenDAO. bindValues, in one form
 * for greenDAO statements and one for Android statements, writes an entity's seven fields into a
 * statement; readKey and the two readEntity forms read them back from a cursor. An entity with a
 * null id is unsaved until updateKeyAfterInsert stores the row id that SQLite assigned.
 * Properties, the CREATE statement, binding and reading share one column order, so any column
 * change must touch all of them.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pw.sqlite.model.UserPlayDelay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_PLAY_DELAY".
 */
public class UserPlayDelayDao extends AbstractDao<UserPlayDelay, Long> {

    public static final String TABLENAME = "USER_PLAY_DELAY";

    /**
     * Properties of entity UserPlayDelay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first number is its column position: a cursor read uses offset plus this
         * number, and a bind uses this number plus one, e.g. Delay 6 binds at 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property EventName = new Property(4, String.class, "eventName", false, "EVENT_NAME");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Delay = new Property(6, long.class, "delay", false, "DELAY");
    }


    public UserPlayDelayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between a plain CREATE TABLE, which fails on an existing table, and one that
        // skips an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_DELAY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"EVENT_NAME\" TEXT," + // 4: eventName
                "\"STATE\" TEXT," + // 5: state
                "\"DELAY\" INTEGER NOT NULL );"); // 6: delay
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPlayDelay entity) {
        // Needed because the statement is reused: a string left unbound below would otherwise keep
        // the last entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving slot 1 unbound sends NULL for the AUTOINCREMENT key, so SQLite picks the new row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        String eventName = entity.getEventName();
        // EVENT_NAME and STATE are the only nullable columns, so a null string is left unbound and
        // stored as NULL.
        if (eventName != null) {
            stmt.bindString(5, eventName);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
        stmt.bindLong(7, entity.getDelay());
    }

    /**
     * Mirrors the overload above for a raw Android statement; both must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPlayDelay entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getUserId());
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(5, eventName);
        }
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
        stmt.bindLong(7, entity.getDelay());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserPlayDelay readEntity(Cursor cursor, int offset) {
        // Reads columns from offset on, e.g. offset 0 gives _id at 0 and DELAY at 6. isNull is
        // checked only for the id and the two TEXT columns, which may hold NULL.
        UserPlayDelay entity = new UserPlayDelay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.getLong(offset + 6) // delay
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserPlayDelay entity, int offset) {
        // Refills an existing entity from the row rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setEventName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDelay(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserPlayDelay entity, long rowId) {
        // Stores the assigned row id, so hasKey now counts the entity as saved.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserPlayDelay entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPlayDelay entity) {
        // Reads entity with no null check, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
