/*
 * Carries the values of one invite event: the id, the event name, version, user and time fields,
 * the Integer fields delay, weight and trigger, a state string, an alert time, and a click time
 * that only a setter touches. The constructor sets every field except clickTime.
 */
package com.pw.sqlite.model;

/**
 * Entity of greenDAO: one invite-to-comment event of the remote config.
 */
public class AppInviteComment {

    private Long id;
    private String eventName;
    private long versionCode;
    private long createTime;
    private long userId;
    /**
     * delay, weight and trigger are Integer, so they may be null; code that unboxes them into int
     * must check for null first or it throws.
     */
    private Integer delay;
    private Integer weight;
    private String state;
    private Integer trigger;
    private long alertTime;
    private long clickTime;

    /**
     * The parameter order differs from the field order, because eventName comes second, before
     * versionCode. clickTime is not a parameter, so it stays 0 on an object built here.
     */
    public AppInviteComment(Long id, String eventName, long versionCode, long createTime, long userId, Integer delay, Integer weight, String state, Integer trigger, long alertTime) {
        this.id = id;
        this.eventName = eventName;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.delay = delay;
        this.weight = weight;
        this.state = state;
        this.trigger = trigger;
        this.alertTime = alertTime;
    }

    public AppInviteComment() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public Integer getDelay() {
        return this.delay;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public Integer getWeight() {
        return this.weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getTrigger() {
        return this.trigger;
    }

    public void setTrigger(Integer trigger) {
        this.trigger = trigger;
    }

    public long getAlertTime() {
        return this.alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    /**
     * The app version is stored in the versionCode column.
     */
    public void setAppVersion(long appVersion) {
        // This is another name for setVersionCode, and both write the same field.
        this.versionCode = appVersion;
    }

    /**
     * Kept in memory only: the table has no column for it.
     */
    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
