package com.pw.sdk.core.model;

import java.util.List;

/**
 * A group of devices played together (kept by the app, stored as JSON).
 */
public class PwDeviceGroup {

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

}
