/*
 * Parcelable holder for one device-use option: a numeric code, a custom type, display text and a
 * selected flag. writeToParcel and the Parcel constructor must handle the fields in the same
 * order. CREATOR rebuilds an instance through that constructor. Plain constructors and setters
 * fill the fields directly.
 */
package com.pw.app.ipcpro.model.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ModelDeviceUse implements Parcelable {
    private int code;
    private int customType;
    private String text;
    private boolean isSelected;

    public ModelDeviceUse() {

    }

    public int getCode() {
        return code;
    }

    /**
     * Decimal text of code; for example, 12 gives "12".
     */
    public String getCodeStr() {
        return String.valueOf(code);
    }

    public int getCustomType() {
        return customType;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ModelDeviceUse(String text) {
        this.text = text;
    }

    public ModelDeviceUse(int code, int customType, String text, boolean isSelected) {
        this.code = code;
        this.customType = customType;
        this.text = text;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        // code is not part of this text.
        return "ModelDeviceUse{" +
                "text='" + text + '\'' +
                ", isSelected=" + isSelected +
                ", customType=" + customType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Order is text, customType, isSelected, code.
        dest.writeString(this.text);
        // Only the low byte of customType is written, so only -128..127 survive a round trip. For
        // example, 300 (0x12C) is written as 44, and 200 reads back as -56 because readByte is
        // sign-extended.
        dest.writeByte((byte) this.customType);
        // The flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.code);
    }


    /**
     * The shown code only calls this from CREATOR.
     */
    protected ModelDeviceUse(Parcel in) {
        this.text = in.readString();
        // read in the same order as writeToParcel writes
        this.customType = in.readByte();
        // Any nonzero byte reads back as true.
        this.isSelected = in.readByte() != 0;
        this.code = in.readInt();
    }

    public static final Creator<ModelDeviceUse> CREATOR = new Creator<ModelDeviceUse>() {
        @Override
        public ModelDeviceUse createFromParcel(Parcel source) {
            return new ModelDeviceUse(source);
        }

        @Override
        public ModelDeviceUse[] newArray(int size) {
            return new ModelDeviceUse[size];
        }
    };

}
