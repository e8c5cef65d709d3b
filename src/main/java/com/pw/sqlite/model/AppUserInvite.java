/*
 * Holds one user's answer to the invite: the nullable Long key, the version, the user, the
 * creation and update times, and operatorType as a plain int.
 */
package com.pw.sqlite.model;

/**
 * Entity of greenDAO: the answer of the user to the invite, one per app version.
 */
public class AppUserInvite {

    private Long id;
    private long versionCode;
    private long createTime;
    private long userId;
    private long updateTime;
    /**
     * operatorType is a primitive int, so an object built with the empty constructor reads 0 here
     * until it is set.
     */
    private int operatorType;

    public AppUserInvite(Long id, long versionCode, long createTime, long userId, long updateTime, int operatorType) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.updateTime = updateTime;
        this.operatorType = operatorType;
    }

    public AppUserInvite() {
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

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getOperatorType() {
        return this.operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * The status is the last operation the user chose on the invite.
     */
    public int getStatus() {
        // getStatus returns the same field as getOperatorType, so setOperatorType changes both.
        return operatorType;
    }
}
