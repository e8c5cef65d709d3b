/*
 * Mutable value object of five ints, a year, month and day plus a first and last index, that can
 * be passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the fields in the same order (year, month, day, firstIndex, lastIndex), because a
 * Parcel carries only the raw ints with no names. equals and hashCode both cover all five fields,
 * so two items are equal exactly when every field matches.
 */
package com.pw.sdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public class PwModRecordItem implements Parcelable{

    private static final String TAG = "PwModRecordItem";
    private int year;
    private int month;
    private int day;
    private int firstIndex;
    private int lastIndex;

    public PwModRecordItem() {

    }

    /**
     * Values are stored as given; no check ties month or day to a valid calendar date or keeps
     * firstIndex at or below lastIndex.
     */
    public PwModRecordItem(int year, int month, int day, int firstIndex, int lastIndex) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
    }

    /**
     * Reads the five ints in the exact order writeToParcel wrote them; reordering either side
     * silently swaps values instead of failing.
     */
    protected PwModRecordItem(Parcel in) {
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        firstIndex = in.readInt();
        lastIndex = in.readInt();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single items and arrays of
     * items from a Parcel.
     */
    public static final Creator<PwModRecordItem> CREATOR = new Creator<PwModRecordItem>() {
        @Override
        public PwModRecordItem createFromParcel(Parcel in) {
            return new PwModRecordItem(in);
        }

        @Override
        public PwModRecordItem[] newArray(int size) {
            return new PwModRecordItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PwModRecordItem that = (PwModRecordItem) o;
        return year == that.year && month == that.month && day == that.day && firstIndex == that.firstIndex && lastIndex == that.lastIndex;
    }

    public int getDay() {
        return day;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal items get equal hashes. Since
        // every field has a setter, an item must not be changed while it is in a hash-based set or
        // used as a map key, or lookups will no longer find it.
        return Objects.hash(year, month, day, firstIndex, lastIndex);
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModRecordItem{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", firstIndex=" + firstIndex +
                ", lastIndex=" + lastIndex +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled form holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(firstIndex);
        dest.writeInt(lastIndex);
    }
}
