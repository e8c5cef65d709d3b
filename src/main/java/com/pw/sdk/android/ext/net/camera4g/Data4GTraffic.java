/*
 * Carries one 4G card traffic record: total, balance, uuid, state, expiration time and follow-up.
 * It can be passed between Android components as a Parcelable. The only declared constructor is
 * protected and reads from a Parcel. writeToParcel and that constructor must keep the same field
 * order.
 */
package com.pw.sdk.android.ext.net.camera4g;

import android.os.Parcel;
import android.os.Parcelable;

public class Data4GTraffic implements Parcelable {
    private int total;
    private int balance;
    private String uuid;
    private int state;
    private String expiration_time;
    private int follow_up;

    public int getBalance() {
        return balance;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public int getFollow_up() {
        return follow_up;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public void setFollow_up(int follow_up) {
        this.follow_up = follow_up;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, int, string, int, string,
     * int. Adding or reordering a field means changing both places.
     */
    protected Data4GTraffic(Parcel in) {
        total = in.readInt();
        balance = in.readInt();
        uuid = in.readString();
        state = in.readInt();
        expiration_time = in.readString();
        follow_up = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(balance);
        dest.writeString(uuid);
        dest.writeInt(state);
        dest.writeString(expiration_time);
        dest.writeInt(follow_up);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Used by the framework to rebuild instances from a Parcel.
     */
    public static final Creator<Data4GTraffic> CREATOR = new Creator<Data4GTraffic>() {
        @Override
        public Data4GTraffic createFromParcel(Parcel in) {
            return new Data4GTraffic(in);
        }

        @Override
        public Data4GTraffic[] newArray(int size) {
            // Lets the framework allocate typed arrays when unparceling arrays of this type.
            return new Data4GTraffic[size];
        }
    };
}
