/*
 * Response payload for a device-use query: total plus a list of ModelDeviceUseData records.
 * toString prints only the list size, or "null" when the list is absent.
 */
package com.pw.app.ipcpro.model.device;

import com.pw.sdk.android.ext.model.net.ModelNetDataBase;

import java.io.Serializable;
import java.util.List;

public class ModelDeviceUseNetGetRespData extends ModelNetDataBase<ModelDeviceUseNetGetRespData> implements Serializable {
    /**
     * Kept apart from list and never checked against list.size().
     */
    public int total;
    public List<ModelDeviceUseData> list;

    @Override
    public String toString() {
        return "ModelDeviceUseNetGetRespData{" +
                "total=" + total +
                ", list=" + (list != null ? list.size() : "null") +
                '}';
    }
}
