/*
 * Mutable holder for a nickname, a group string and a long update time.
 */
package com.pw.sdk.core.model;

public class PwModUserAppInfo implements Cloneable{

    private String nickname;
    private String group;
    private long update_time;

    public PwModUserAppInfo() {

    }

    public PwModUserAppInfo(String nickname, String group, long update_time) {
        this.nickname = nickname;
        this.group = group;
        this.update_time = update_time;
    }

    public String getGroup() {
        return group;
    }

    public String getNickname() {
        // Maps a null nickname to an empty string so callers can use the result without a null
        // check; getGroup has no such fallback and can return null.
        return nickname==null?"":nickname;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

}
