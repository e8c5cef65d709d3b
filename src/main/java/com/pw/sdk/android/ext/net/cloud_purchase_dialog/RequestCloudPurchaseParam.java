/*
 * Gathers the twelve values of one offer query as strings with plain getters and setters. Nothing
 * is checked or defaulted, so every field stays null until it is set, and the caller decides what
 * the posted form includes.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

/**
 * The values of a cloud storage offer query; the caller writes them into the form it posts.
 */
public class RequestCloudPurchaseParam {
    /**
     * Text here, though the Alexa request bodies carry the user id as an int.
     */
    private String user_id;
    private String name;
    private String key;
    private String lan;
    private String app_id;
    /**
     * Kept as text, like app_id, so the value goes into the form with no number conversion here.
     */
    private String app_version;
    private String region;
    /**
     * A single String, not a list: whatever device data the query carries must already be encoded
     * as text before it is set.
     */
    private String device_info_list;
    private String item;
    private String api_type;
    private String api_version;
    /**
     * Also a String rather than a boolean, so the exact text the form sends is up to the caller.
     */
    private String debug;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDevice_info_list() {
        return device_info_list;
    }

    public void setDevice_info_list(String device_info_list) {
        this.device_info_list = device_info_list;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getApi_type() {
        return api_type;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }
}
