/*
 * Wraps an ArrayList of PwModScheduleItem and lets callers copy it through clone.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwModScheduleList implements Cloneable {

    private ArrayList<PwModScheduleItem> scheduleList;

    public PwModScheduleList() {
    }

    public PwModScheduleList(ArrayList<PwModScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies only the list container, so both copies hold the same item objects and a change
        // to an item shows in both. The list must be set first: after the no-argument constructor
        // it is null, and the ArrayList copy constructor throws NullPointerException on null.
        ArrayList<PwModScheduleItem> scheduleItems = new ArrayList<>(this.scheduleList);
        return new PwModScheduleList(scheduleItems);
    }

    public ArrayList<PwModScheduleItem> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<PwModScheduleItem> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
