/*
 * Holds a user key, a mode and an arming time as plain ints. It has a no-argument constructor and
 * one that sets all three fields. toString omits user_id.
 */
package com.pw.sdk.core.model;

/**
 * time interval of alarm
 */

public class PwModAlarmTimeInterval {

    /**
     * Package-private, so classes in this package can set it directly.
     */
    int user_id; //用户key
    int mode; //模式
    int time; //布防时间

    public PwModAlarmTimeInterval() {

    }

    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "PwModAlarmTimeInterval{" +
                "mode=" + mode +
                ", time=" + time +
                '}';
    }

    /**
     * Sets all three fields; this constructor is declared after toString but works like any other.
     */
    public PwModAlarmTimeInterval(int user_id, int mode, int time) {
        this.user_id = user_id;
        this.mode = mode;
        this.time = time;
    }
}
