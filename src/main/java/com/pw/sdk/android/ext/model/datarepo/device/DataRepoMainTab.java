/*
 * Keeps one process-wide holder of the main page's current tab, so any page can read it or switch
 * the tab shown.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.un.utilax.livedata.LiveDataSetDirect;

/**
 * The tab the main page shows: 1 devices, 2 alarms, 3 settings.
 */
public class DataRepoMainTab {
    private static volatile DataRepoMainTab mInstance = null;

    public final LiveDataSetDirect<Integer> liveDataCurrentTab = new LiveDataSetDirect<>();

    private DataRepoMainTab() {
    }

    public static DataRepoMainTab getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip it.
        if (mInstance == null) {
            synchronized (DataRepoMainTab.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoMainTab();
                }
            }
        }
        return mInstance;
    }
}
