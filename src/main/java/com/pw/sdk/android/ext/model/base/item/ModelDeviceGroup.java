/*
 * Adapts a core PwDeviceGroup into a list entry whose item type is set by the caller and combined
 * with the group id into a numeric tag.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.List;

public class ModelDeviceGroup extends PwDeviceGroup implements PlayMultiItemEntity {

    private int type;

    /**
     * Returns null for null input. Copies only id, name and device ids, so the type stays 0 until
     * setType is called.
     */
    public static ModelDeviceGroup convert(PwDeviceGroup deviceGroup) {
        if (null == deviceGroup) {
            return null;
        }
        ModelDeviceGroup group = new ModelDeviceGroup();
        group.setId(deviceGroup.getId());
        group.setName(deviceGroup.getName());
        group.setDeviceIds(deviceGroup.getDeviceIds());
        return group;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public long getTagLongId() {
        // Same scheme as devices: type 1 and id 7 give 10000000007.
        return getItemType() * 10000000000L + getId();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        List<?> deviceIds = getDeviceIds();
        return "ModelDeviceGroup@" + Integer.toHexString(hashCode()) + "{" +
                "id=" + getId() +
                ", devices =" + deviceIds +
                '}';
    }
}
