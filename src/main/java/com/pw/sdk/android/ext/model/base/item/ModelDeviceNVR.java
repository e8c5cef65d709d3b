package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.core.model.PwDeviceNVR;

/**
 * Wraps an NVR with its channels as a device list entry of type 5.
 */
public class ModelDeviceNVR extends PwDeviceNVR implements PlayMultiItemEntity {
    public static final int ITEM_TYPE = 5;

    public ModelDeviceNVR(PwDeviceNVR model) {
        super(model);
        setPwDeviceList(model.getPwDeviceList());
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }

    @Override
    public long getTagLongId() {
        return getItemType() * 10000000000L + getDeviceId();
    }
}
