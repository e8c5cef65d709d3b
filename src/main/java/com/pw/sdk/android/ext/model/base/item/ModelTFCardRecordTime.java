package com.pw.sdk.android.ext.model.base.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A record time range in whole hours (begin to end; end may be smaller than begin for a range over
 * midnight, 24 means the end of the day) and the string id of its name.
 */
public class ModelTFCardRecordTime implements Parcelable {
    private final int name;
    private final int begin;
    private final int end;

    public ModelTFCardRecordTime(int name, int begin, int end) {
        this.name = name;
        this.begin = begin;
        this.end = end;
    }

    protected ModelTFCardRecordTime(Parcel in) {
        name = in.readInt();
        begin = in.readInt();
        end = in.readInt();
    }

    public int getName() {
        return name;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(name);
        dest.writeInt(begin);
        dest.writeInt(end);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelTFCardRecordTime> CREATOR = new Creator<ModelTFCardRecordTime>() {
        @Override
        public ModelTFCardRecordTime createFromParcel(Parcel in) {
            return new ModelTFCardRecordTime(in);
        }

        @Override
        public ModelTFCardRecordTime[] newArray(int size) {
            return new ModelTFCardRecordTime[size];
        }
    };
}
