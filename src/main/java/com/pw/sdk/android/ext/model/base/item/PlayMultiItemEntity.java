package com.pw.sdk.android.ext.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An entry of the device list: a device, a group, an NVR or a banner. The item type picks the row
 * layout; the tag id tells entries apart across types.
 */
public interface PlayMultiItemEntity extends MultiItemEntity {
    long getTagLongId();
}
