package com.pw.sqlite.model;

/**
 * Entity of greenDAO: a login of the app: one row per login, read back by the invite checks.
 */
public class AppLogin {

    private Long id;
    private long versionCode;
    private long createTime;
    private long userId;

    public AppLogin(Long id, long versionCode, long createTime, long userId) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
    }

    public AppLogin() {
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
     * The login time is the row's creation time: AppLoginInserter writes a row when the user logs in.
     */
    public long getLoginTime() {
        return createTime;
    }
}
