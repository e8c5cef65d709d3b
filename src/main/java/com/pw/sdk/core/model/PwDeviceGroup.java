/*
 * A device group that can pass between Android components as a Parcelable. writeToParcel flattens
 * the id, the name and the optional list of ids, the Parcel constructor reads them back in the
 * same order, and CREATOR uses that constructor to rebuild instances.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of devices played together (kept by the app, stored as JSON).
 */
public class PwDeviceGroup implements Parcelable {

    private int id;
    private String name;
    private List<Integer> deviceIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<Integer> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public PwDeviceGroup() {
    }

    /** Handed to the group play page in its arguments. */
    protected PwDeviceGroup(Parcel in) {
        // Reads must mirror writeToParcel exactly: id, name, presence flag, then the list; any
        // reordering misaligns every later field.
        id = in.readInt();
        name = in.readString();
        // A flag of 1 means a list follows; 0 leaves deviceIds null, so a null list comes back as
        // null and not as an empty list.
        if (in.readInt() == 1) {
            deviceIds = new ArrayList<>();
            // The Integer class loader is passed so that readList can rebuild the boxed values.
            in.readList(deviceIds, Integer.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The 0/1 marker lets the reader tell a null list from an empty one; an empty list writes
        // 1 and then a zero-length list.
        dest.writeInt(deviceIds == null ? 0 : 1);
        if (deviceIds != null) {
            dest.writeList(deviceIds);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PwDeviceGroup> CREATOR = new Creator<PwDeviceGroup>() {
        @Override
        public PwDeviceGroup createFromParcel(Parcel in) {
            return new PwDeviceGroup(in);
        }

        @Override
        public PwDeviceGroup[] newArray(int size) {
            return new PwDeviceGroup[size];
        }
    };
}
