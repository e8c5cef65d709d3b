package com.pw.sdk.android.ext.model.datarepo.user;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The accounts that logged in on this phone, offered again on the login page. Kept in the app
 * settings; each account once.
 */
public class DataRepoAccountHistory {
    private static volatile DataRepoAccountHistory mInstance = null;

    public final List<String> accountHistory = new ArrayList<>();

    private DataRepoAccountHistory() {
    }

    public static DataRepoAccountHistory getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoAccountHistory.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoAccountHistory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads the saved accounts, replacing those held.
     */
    public synchronized void load(Context context) {
        accountHistory.clear();
        Set<String> saved = BizSpConfig.getAccountHistory(context);
        if (saved != null) {
            for (String account : saved) {
                if (!TextUtils.isEmpty(account) && !accountHistory.contains(account)) {
                    accountHistory.add(account);
                }
            }
        }
    }

    /**
     * Adds an account that has logged in (once) and saves the list.
     */
    public synchronized void add(Context context, String account) {
        if (TextUtils.isEmpty(account) || accountHistory.contains(account)) {
            return;
        }
        accountHistory.add(account);
        save(context);
    }

    /**
     * Drops an account from the list and saves it.
     */
    public synchronized void remove(Context context, String account) {
        if (accountHistory.remove(account)) {
            save(context);
        }
    }

    public synchronized boolean isEmpty() {
        return accountHistory.isEmpty();
    }

    private void save(Context context) {
        BizSpConfig.setAccountHistory(context, new LinkedHashSet<>(accountHistory));
    }
}
