/*
 * Holds a device's guard position settings: an enable flag, a count and a list of PwModGuardCFG
 * entries.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

/**
 * 设备守卫位置信息
 */
public class PwModPtzGuard {
    /**
     * 是否开启了守卫位置
     */
    private boolean mEnable;
    /**
     * 守卫位置个数
     */
    private int mNum;
    /**
     * 守卫位置配置信息
     */
    private ArrayList<PwModGuardCFG> mGuard;

    /**
     * Starts with an empty list, so getmGuard is not null after this constructor. The other
     * constructor and setmGuard store whatever reference is passed, null included.
     */
    public PwModPtzGuard(){
        mGuard = new ArrayList<PwModGuardCFG>();
    }

    public ArrayList<PwModGuardCFG> getmGuard() {
        return mGuard;
    }

    public int getmNum() {
        return mNum;
    }

    public boolean ismEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setmGuard(ArrayList<PwModGuardCFG> mGuard) {
        this.mGuard = mGuard;
    }

    /**
     * mNum is stored separately and is not kept in step with the list size.
     */
    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public PwModPtzGuard(boolean mEnable, int mNum, ArrayList<PwModGuardCFG> mGuard) {
        this.mEnable = mEnable;
        this.mNum = mNum;
        this.mGuard = mGuard;
    }
}
