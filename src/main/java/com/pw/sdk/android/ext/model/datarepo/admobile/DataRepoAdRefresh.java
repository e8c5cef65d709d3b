package com.pw.sdk.android.ext.model.datarepo.admobile;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * Tells the pages that show ads whether the user is ad free (true), each time the device list
 * works it out again. Dropped at logout.
 */
public class DataRepoAdRefresh {
    private static volatile DataRepoAdRefresh mInstance = null;

    public final LiveDataSetDirect<Boolean> liveDataAdRefresh = new LiveDataSetDirect<>();

    private DataRepoAdRefresh() {
    }

    public static DataRepoAdRefresh getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoAdRefresh.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoAdRefresh();
                }
            }
        }
        return mInstance;
    }

    public static void clearInstance() {
        if (mInstance != null) {
            synchronized (DataRepoAdRefresh.class) {
                mInstance = null;
            }
        }
    }
}
