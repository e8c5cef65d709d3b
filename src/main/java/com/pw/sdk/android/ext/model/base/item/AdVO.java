/*
 * Holds a list of ads and answers two queries on it: marking ads closed by id, and finding the
 * first ad that can be shown in a slot. Closing sets the flag on the shared ModelAd objects. A
 * later findAd therefore skips them, because isEnabled returns false for closed ads.
 */
package com.pw.sdk.android.ext.model.base.item;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AdVO {

    /**
     * Source-only annotation that limits gid arguments to the slot constants listed here, checked
     * at lint time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({AD_GID_AT_TOP, AD_GID_AT_BOTTOM,AD_GID_AT_EMPTY})
    public @interface AdGid {}

    public static final String AD_GID_AT_TOP = "1";

    public static final String AD_GID_AT_BOTTOM = "2";

    /** gid=3  操作空白处 */
    public static final String AD_GID_AT_EMPTY = "3";

    /** gid=4  弹窗广告 */
    public static final String AD_GID_AT_DIALOG = "4";


    private List<ModelAd> mAdList;

    public AdVO() {
        this.mAdList = new ArrayList<>();
    }

    public AdVO(List<ModelAd> mAdList) {
        // Stores the caller's list itself. With a null list, closeAd does nothing and findAd
        // returns null.
        this.mAdList = mAdList;
    }

    public void closeAd(String aid){
        if (mAdList == null) return;
        for (ModelAd ad : mAdList) {
            if(ad== null){
                continue;
            }
            // TextUtils.equals treats two nulls as equal, so a null aid closes every ad whose aid
            // is also null. Every matching ad is closed, not just the first.
            if (TextUtils.equals(aid,ad.getAid())){
                ad.setClosed(true);
            }
        }
    }

    public ModelAd findAd(@AdGid String gid, String currentUseId) {
        if (gid == null) {
            return null;
        }
        if (mAdList == null) {
            return null;
        }
        for (ModelAd tempAd : mAdList) {
            if (tempAd == null) {
                continue;
            }
            // List order breaks ties: the earliest ad that is enabled for this user, has an image
            // and matches the slot is returned.
            if(tempAd.isEnabled(currentUseId) && tempAd.getImage() != null && gid.equals(tempAd.getGid())){
                return tempAd;
            }
        }
        return null;
    }

    public List<ModelAd> getAdList() {
        return mAdList;
    }

    public void setAdList(List<ModelAd> adList) {
        this.mAdList = adList;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdVO{" +
                "mAdList=" + mAdList +
                '}';
    }

}
