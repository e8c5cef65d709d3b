/*
 * Holds one shared greenDAO DaoSession on the database file pw_app.db. initGreenDao must run
 * before getDaoSession, which returns null until then, and each later init opens a new writable
 * database and replaces the session.
 */
package com.pw.sdk.android.ext.utils;

import android.content.Context;

import com.pw.sqlite.dao.DaoMaster;
import com.pw.sqlite.dao.DaoSession;
import com.pw.sqlite.helper.AppDbOpenHelper;

import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoUtil {
    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static void initGreenDao(Context context) {
        AppDbOpenHelper devOpenHelper = new AppDbOpenHelper(context, "pw_app.db");
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.openWritableDb());
        daoSession = daoMaster.newSession();
        setDebug();
    }

    /**
     * 描述: 设置greenDao是日志体统</p>
     *
     */
    public static void setDebug() {
        // Both flags are static, so SQL and bound-value logging are switched on for every
        // QueryBuilder.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
    }
}
