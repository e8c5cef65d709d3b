/*
 * Caches the last-login record and a first-login flag read from BizSpConfig preferences, behind a
 * lazily created singleton. load must run before get or isFirstLogin return anything useful.
 * saveDefault records a successful login and cancelAutoLogin turns auto-login off on the cached
 * record, and both write through save.
 */
package com.pw.sdk.android.ext.model.datarepo.user;

import android.content.Context;

import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

public class DataRepoLastLogin {
    private static volatile DataRepoLastLogin mInstance = null;

    private ModelBizLastLogin lastLogin;
    private boolean firstLogin;

    private DataRepoLastLogin() {

    }

    public static void clearInstance() {
        if (mInstance != null) {
            synchronized (DataRepoLastLogin.class) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }
        }
    }

    public static DataRepoLastLogin getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoLastLogin.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoLastLogin();
                }
            }
        }
        return mInstance;
    }

    public void cancelAutoLogin(Context context) {
        // Does nothing when no record is cached, for example before load or when storage held
        // none.
        if (lastLogin != null) {
            lastLogin.setAutoLogin(false);
            lastLogin.setLastPsw("");
            save(context, lastLogin);
        }
    }

    public ModelBizLastLogin get() {
        return lastLogin;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void load(Context context) {
        // A stored last account means a login has happened before, so the stored first-login flag
        // is consulted only when none exists.
        lastLogin = BizSpConfig.getLastAccount(context);
        if (lastLogin != null) {
            firstLogin = false;
        } else {
            firstLogin = BizSpConfig.getFirstLogin(context);
        }
    }

    /**
     * Only persists the argument; the cached lastLogin field is not replaced by it.
     */
    public void save(Context context, ModelBizLastLogin lastLoginSet) {
        BizSpConfig.setLastAccount(context, lastLoginSet);
    }


    public void saveDefault(Context context, String account, String pswMd5) {
        // Clears the stored first-login flag, while the in-memory firstLogin field keeps its value
        // until load runs again.
        if (BizSpConfig.getFirstLogin(context)) {
            BizSpConfig.setFirstLogin(context, false);
        }
        lastLogin = new ModelBizLastLogin();
        lastLogin.setLastAccount(account);
        lastLogin.setLastPsw(pswMd5);
        // The new record always starts with login type 0 and auto-login on, and it stores whatever
        // password digest the caller passes.
        lastLogin.setLastLoginType(0);
        lastLogin.setAutoLogin(true);
        save(context, lastLogin);
    }
}
