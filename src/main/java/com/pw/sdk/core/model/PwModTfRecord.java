/*
 * Parcelable record of a type code and a start and end time, with each time split into separate
 * minute and hour ints. Every constructor and serializer handles the fields in the order type,
 * start minute, start hour, end minute, end hour. The Parcel constructor, writeToParcel and clone
 * all depend on that order staying matched.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PwModTfRecord implements Parcelable {

    private int mType;
    private int mMinStart;
    private int mHourStart;
    private int mMinEnd;
    private int mHourEnd;

    public PwModTfRecord() {

    }

    /**
     * Minute comes before hour for both start and end, so a start of 08:30 and an end of 17:45 are
     * passed as (type, 30, 8, 45, 17); values are not range-checked.
     */
    public PwModTfRecord(int mType, int mMinStart, int mHourStart, int mMinEnd, int mHourEnd) {
        this.mType = mType;
        this.mMinStart = mMinStart;
        this.mHourStart = mHourStart;
        this.mMinEnd = mMinEnd;
        this.mHourEnd = mHourEnd;
    }

    /**
     * Must read in the order writeToParcel writes; a mismatch swaps minutes and hours without any
     * error.
     */
    protected PwModTfRecord(Parcel in) {
        mType = in.readInt();
        mMinStart = in.readInt();
        mHourStart = in.readInt();
        mMinEnd = in.readInt();
        mHourEnd = in.readInt();
    }

    /**
     * Required by the Parcelable contract to rebuild records and arrays of records from a Parcel.
     */
    public static final Creator<PwModTfRecord> CREATOR = new Creator<PwModTfRecord>() {
        @Override
        public PwModTfRecord createFromParcel(Parcel in) {
            return new PwModTfRecord(in);
        }

        @Override
        public PwModTfRecord[] newArray(int size) {
            return new PwModTfRecord[size];
        }
    };

    public int getmHourEnd() {
        return mHourEnd;
    }

    public int getmHourStart() {
        return mHourStart;
    }

    public int getmMinEnd() {
        return mMinEnd;
    }

    public int getmMinStart() {
        return mMinStart;
    }

    public int getmType() {
        return mType;
    }

    public void setmHourEnd(int mHourEnd) {
        this.mHourEnd = mHourEnd;
    }

    public void setmHourStart(int mHourStart) {
        this.mHourStart = mHourStart;
    }

    public void setmMinEnd(int mMinEnd) {
        this.mMinEnd = mMinEnd;
    }

    public void setmMinStart(int mMinStart) {
        this.mMinStart = mMinStart;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    @Override
    public String toString() {
        return "PwModTfRecord{" +
                "mType=" + mType +
                ", mMinStart=" + mMinStart +
                ", mHourStart=" + mHourStart +
                ", mMinEnd=" + mMinEnd +
                ", mHourEnd=" + mHourEnd +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mMinStart);
        dest.writeInt(mHourStart);
        dest.writeInt(mMinEnd);
        dest.writeInt(mHourEnd);
    }

    @NonNull
    @Override
    public PwModTfRecord clone() {
        // Builds a new instance from the five current values instead of calling Object.clone, so
        // no CloneNotSupportedException can arise even though the class does not implement
        // Cloneable. All fields are ints, so the copy is fully independent of the original.
        return new PwModTfRecord(mType,mMinStart,mHourStart,mMinEnd,mHourEnd);
    }
}
