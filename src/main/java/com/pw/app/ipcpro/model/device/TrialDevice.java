/*
 * Parcelable device entry holding an id, a name, firmware version text and a selected flag.
 * writeToParcel and the Parcel constructor handle the fields in the same order: id, name, version,
 * flag. CREATOR rebuilds instances from a Parcel. The no-arg constructor leaves the id at 0, both
 * strings null and the flag false.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

public class TrialDevice implements Parcelable {
    private int deviceId;
    private String deviceName;
    private String fwVer;
    private boolean selected;

    public TrialDevice() {

    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFwVer() {
        return fwVer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this exact order, so reordering either side shifts every
        // later field.
        dest.writeInt(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.fwVer);
        // Written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public TrialDevice(int deviceId, String deviceName, String fwVer, boolean selected) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.fwVer = fwVer;
        this.selected = selected;
    }

    protected TrialDevice(Parcel in) {
        this.deviceId = in.readInt();
        this.deviceName = in.readString();
        this.fwVer = in.readString();
        // Any nonzero byte reads back as true.
        this.selected = in.readByte() != 0;
    }

    public static final Creator<TrialDevice> CREATOR = new Creator<TrialDevice>() {
        @Override
        public TrialDevice createFromParcel(Parcel source) {
            return new TrialDevice(source);
        }

        @Override
        public TrialDevice[] newArray(int size) {
            // The new array holds only nulls until the caller fills it.
            return new TrialDevice[size];
        }
    };
}
