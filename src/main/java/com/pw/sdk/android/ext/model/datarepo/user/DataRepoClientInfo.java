/*
 * Shares the current client info as an observable value behind a lazily created, double-checked
 * singleton. setData publishes each new value with postValue. clearInstance drops the instance, so
 * later getInstance calls start from an empty value and observers on the old instance see no
 * further setData calls.
 */
package com.pw.sdk.android.ext.model.datarepo.user;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.core.model.PwModClientInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoClientInfo {
    private static volatile DataRepoClientInfo mInstance = null;

    public LiveDataSetDirect<PwModClientInfo> liveDataClientInfo = new LiveDataSetDirect<>();

    private DataRepoClientInfo() {

    }

    public static void clearInstance() {
        // Logs on every call, even when there is no instance to clear.
        LogUtil.log("clearInstance");
        if (mInstance != null) {
            synchronized (DataRepoClientInfo.class) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }
        }
    }

    public static DataRepoClientInfo getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoClientInfo.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoClientInfo();
                }
            }
        }
        return mInstance;
    }

    public void setData(PwModClientInfo clientInfo) {
        liveDataClientInfo.postValue(clientInfo);
    }

}
