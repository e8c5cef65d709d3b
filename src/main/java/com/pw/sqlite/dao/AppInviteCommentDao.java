/*
 * Maps AppInviteComment entities to the ten-column APP_INVITE_COMMENT table for greenDAO. Version
 * code, create time, user id and alert time are primitive and NOT NULL. Event name, delay, weight,
 * state and trigger are nullable and boxed; each is bound only when non-null and read back as null
 * when its column is NULL. Properties, createTable, bindValues and readEntity share one column
 * order: a property with ordinal n binds at parameter n + 1 and is read at cursor offset + n. When
 * an entity's id is null, SQLite assigns one on insert and updateKeyAfterInsert copies it back.
 */
package com.pw.sqlite.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pw.sqlite.model.AppInviteComment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INVITE_COMMENT".
 */
public class AppInviteCommentDao extends AbstractDao<AppInviteComment, Long> {

    public static final String TABLENAME = "APP_INVITE_COMMENT";

    /**
     * Properties of entity AppInviteComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
        public final static Property VersionCode = new Property(2, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        /**
         * Delay, Weight and Trigger are Integer, so a missing value stays null rather than
         * becoming 0.
         */
        public final static Property Delay = new Property(5, Integer.class, "delay", false, "DELAY");
        public final static Property Weight = new Property(6, Integer.class, "weight", false, "WEIGHT");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
        public final static Property Trigger = new Property(8, Integer.class, "trigger", false, "TRIGGER");
        /**
         * Last column, ordinal 9; it is a primitive long, so it is always bound.
         */
        public final static Property AlertTime = new Property(9, long.class, "alertTime", false, "ALERT_TIME");
    }


    public AppInviteCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQL types line up with the properties: TEXT for the strings, INTEGER for every numeric
        // field, and NOT NULL only on the four primitive ones.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INVITE_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 2: versionCode
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: userId
                "\"DELAY\" INTEGER," + // 5: delay
                "\"WEIGHT\" INTEGER," + // 6: weight
                "\"STATE\" TEXT," + // 7: state
                "\"TRIGGER\" INTEGER," + // 8: trigger
                "\"ALERT_TIME\" INTEGER NOT NULL );"); // 9: alertTime
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInviteComment entity) {
        // Cleared because the statement is reused: a skipped nullable field must end up NULL, not
        // keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            // Skipping this bind leaves parameter 2 as NULL, which the nullable EVENT_NAME column
            // accepts.
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getVersionCode());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUserId());
 
        Integer delay = entity.getDelay();
        if (delay != null) {
            // The Integer unboxes into bindLong; trigger, ordinal 8, is bound the same way at
            // parameter 9.
            stmt.bindLong(6, delay);
        }
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(9, trigger);
        }
        // alertTime, ordinal 9, binds at parameter 10, the last of the ten.
        stmt.bindLong(10, entity.getAlertTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInviteComment entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's database-independent
        // statement type; the two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getVersionCode());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUserId());
 
        Integer delay = entity.getDelay();
        if (delay != null) {
            stmt.bindLong(6, delay);
        }
 
        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(7, weight);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        Integer trigger = entity.getTrigger();
        if (trigger != null) {
            stmt.bindLong(9, trigger);
        }
        stmt.bindLong(10, entity.getAlertTime());
    }

    @Override
    public Long getKey(AppInviteComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }    

    @Override    
    public AppInviteComment readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order, and each nullable column is checked
        // with isNull before reading so SQL NULL becomes Java null. With offset 0, state comes
        // from column 7 and alertTime from column 9.
        AppInviteComment entity = new AppInviteComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
            cursor.getLong(offset + 2), // versionCode
            cursor.getLong(offset + 3), // createTime
            cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // delay
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // weight
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // trigger
            cursor.getLong(offset + 9) // alertTime
        );
        return entity;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppInviteComment entity, long rowId) {
        // Stores the SQLite row id, so hasKey is now true and getKey returns it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, AppInviteComment entity, int offset) {
        // Refills an existing entity in place using the same offset rules as the constructing
        // readEntity. Every field is overwritten, and nullable ones are set to null when their
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersionCode(cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setDelay(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWeight(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTrigger(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAlertTime(cursor.getLong(offset + 9));
    }

    @Override
    public boolean hasKey(AppInviteComment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO write the generated key back through updateKeyAfterInsert
        // after each insert.
        return true;
    }

}
