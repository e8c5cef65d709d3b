/*
 * Holds one process-wide observable message count behind a lazily created singleton; getInstance
 * builds it on first use with double-checked locking on the volatile field, and clearInstance
 * drops it so the next getInstance starts over with an empty count.
 */
package com.pw.sdk.android.ext.model.datarepo.messagelist;

import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoMessageList {
    private static volatile DataRepoMessageList mInstance = null;

    public LiveDataSetDirect<Integer> liveDataMessageNums = new LiveDataSetDirect<>();

    private DataRepoMessageList() {

    }

    public static void clearInstance() {
        if (mInstance != null) {
            synchronized (DataRepoMessageList.class) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }
        }
    }

    public static DataRepoMessageList getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoMessageList.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoMessageList();
                }
            }
        }
        return mInstance;
    }

}
