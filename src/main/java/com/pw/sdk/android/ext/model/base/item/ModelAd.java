/*
 * Describes one ad as delivered to the app: its slot gid, a display window in epoch seconds, an
 * on/off state, a test audience and a local closed flag. isEnabled combines these into the
 * show-or-hide decision that AdVO.findAd relies on. equals and hashCode identify an ad by aid,
 * gid, image and update only. Changing the description, redirect, times, state or closed flag
 * therefore leaves its identity unchanged.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Objects;

public class ModelAd {
    private String aid;
    private String adDes;
    private String gid;
    private String state;
    private int startTime;
    private int endTime;
    private String image;
    private String redirect;
    private String imagePath;
    private int update;
    /**
     * Changed only through setClosed, for example by AdVO.closeAd. The flag is not part of equals,
     * so a closed ad still equals the same ad before it was closed.
     */
    private boolean mClosed;
    /**
     * Starts empty, and setTestUserList replaces null with an empty list, so isEnabled can call
     * contains without a null check.
     */
    private ArrayList<String> testUserList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        //aid, gid, image, update
        ModelAd modelAd = (ModelAd) o;
        // Compares the same four fields that hashCode hashes, so equal ads always produce equal
        // hash codes.
        return update == modelAd.update &&
                Objects.equals(aid, modelAd.aid) &&
                Objects.equals(gid, modelAd.gid) &&
                Objects.equals(image, modelAd.image);
    }


    public String getAdDes() {
        return adDes;
    }

    public String getAid() {
        return aid;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getGid() {
        return gid;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getRedirect() {
        return redirect;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public ArrayList<String> getTestUserList() {
        return testUserList;
    }

    public int getUpdate() {
        return update;
    }

    @Override
    public int hashCode() {
        return Objects.hash(aid, gid, image, update);
    }

    public boolean isClosed() {
        return mClosed;
    }

    public boolean isEnabled(String usrToken){
        // Closing overrides everything, including membership of the test list and the time window.
        if (mClosed){
            return false;
        }
        // An ad counts as on when state is exactly "enable", or when a non-empty user token is in
        // testUserList. That second path lets listed test users pass even when state is anything
        // else.
        boolean isOk = "enable".equals(state)
                || (!TextUtils.isEmpty(usrToken) && testUserList.contains(usrToken));
        // Both bounds are inclusive and counted in seconds. Example: startTime 1000 and endTime
        // 2000 give true from second 1000 through second 2000, and false at 2001.
        long current = System.currentTimeMillis() / 1000;
        return isOk && current >= startTime && current <= endTime;
    }

    public void setAdDes(String adDes) {
        this.adDes = adDes;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setClosed(boolean closed) {
        this.mClosed = closed;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTestUserList(ArrayList<String> testUserList) {
        this.testUserList = testUserList == null ? new ArrayList<String>() : testUserList;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    @NonNull
    @Override
    public String toString() {
        return "\n ModelAd{" + "aid='" + aid + '\''
                + ", adDes='" + adDes + '\''
                + ", gid='" + gid + '\''
                + ", state='" + state + '\''
                + ", startTime=" + startTime
                + ", endTime=" + endTime
                + ", image='" + image + '\''
                + ", redirect='" + redirect + '\'' +
                ", imagePath='" + (imagePath != null) + '\'' +
                ", update=" + update +
                ", mClosed=" + mClosed +
                ", testUserList=" + (testUserList != null ? testUserList.toString() : "null") +
                '}';
    }

}
