/*
 * Holds one row's values: a nullable Long id as the key, plus three long fields for the app
 * version, the creation time and the user. The full constructor sets every field, while the empty
 * one leaves id null and the longs at 0.
 */
package com.pw.sqlite.model;

/**
 * Entity of greenDAO: a crash of the app (table APP_CRASH), written by EventRecordWriter.
 */
public class AlertRecord {

    private Long id;
    private long versionCode;
    private long createTime;
    private long userId;

    public AlertRecord(Long id, long versionCode, long createTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
    }

    public AlertRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The app version is stored in the versionCode column.
     */
    public void setAppVersion(long appVersion) {
        // This is a second name for setVersionCode, so either call replaces the same field.
        this.versionCode = appVersion;
    }
}
