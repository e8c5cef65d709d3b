/*
 * Holds one lag event's values: a nullable Long key, the version, creation time and user as longs,
 * the event name and state as nullable strings, and the delay as a long.
 */
package com.pw.sqlite.model;

/**
 * Entity of greenDAO: a play that lagged.
 */
public class UserPlayDelay {

    private Long id;
    private long versionCode;
    private long createTime;
    private long userId;
    private String eventName;
    private String state;
    /**
     * delay is a primitive long here, unlike the Integer delay of AppInviteComment, so it is never
     * null and starts at 0.
     */
    private long delay;

    /**
     * Uses the same parameter order as UserPlayTime's constructor, with delay in the place of
     * duration.
     */
    public UserPlayDelay(Long id, long versionCode, long createTime, long userId, String eventName, String state, long delay) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.eventName = eventName;
        this.state = state;
        this.delay = delay;
    }

    public UserPlayDelay() {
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

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getDelay() {
        return this.delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
