package com.pw.sqlite.helper;

import android.content.Context;

import com.pw.sqlite.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. An upgrade keeps the rows: it only creates the tables that are missing.
 */
public class AppDbOpenHelper extends DaoMaster.OpenHelper {

    public AppDbOpenHelper(Context context, String name) {
        super(context, name);
    }

    public Database openWritableDb() {
        return getWritableDb();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
