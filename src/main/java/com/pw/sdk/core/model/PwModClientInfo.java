/*
 * Holds one client's account, name, uri, user id and md5AuthCode as plain mutable fields with
 * getters and setters. Nothing is validated or derived.
 */
package com.pw.sdk.core.model;

/**
 * 客户端信息
 */
public class PwModClientInfo {
     /**
      * These fields have no access modifier, so classes in the same package can read and write
      * them directly without going through the setters.
      */
     String account;
     String md5AuthCode;
     String name;
     String uri;
     int userId;

    public String getAccount() {
        return account;
    }

    public String getMd5AuthCode() {
        return md5AuthCode;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public int getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMd5AuthCode(String md5AuthCode) {
        this.md5AuthCode = md5AuthCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Only userId, account and md5AuthCode go into this text; name and uri are left out.
     */
    @Override
    public String toString() {
        return "PwModClientInfo{" +
                "userId=" + userId +
                ", account='" + account + '\'' +
                ", md5AuthCode='" + md5AuthCode + '\'' +
                '}';
    }
}
