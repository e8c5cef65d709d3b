/*
 * Describes one value-added service subscription: its type, on/off flag, order type, and start and
 * end times held as PwModPwTime values. The constructor and setters keep both time fields non-null
 * by putting a new default PwModPwTime in place of null, and the long overloads convert a
 * timestamp in the GMT+0 zone before passing it on.
 */
package com.pw.sdk.core.jni;

import com.pw.sdk.core.model.PwModPwTime;

import java.util.TimeZone;

/**
 * 设备增值服务套餐使用时间
 */
public class ValueAddedServiceMsg {

    /**
     * 增值服务类型（VAS），枚举类型。
     */
    private int vasType;

    /**
     * 0-关闭  1-打开。
     */
    private int flag;

    /**
     * 当前服务的订单类型：0-正规订单  1-试用订单  2-永久订单。
     */
    private int orderType;

    /**
     * 增值服务开始时间(GMT+0)
     */
    private PwModPwTime startPwTime;

    /**
     * 增值服务结束时间(GMT+0)
     */
    private PwModPwTime endPwTime;

    /** 人员检测 */
    public static final int VAS_PERSON_DET = 1;
    /** 开启 */
    public static final int FLAG_OPEN = 1;
    /** 关闭 */
    public static final int FLAG_CLOSE = 0;
    /** 正规订单 */
    public static final int ORDER_NORMAL = 0;
    /** 试用订单 */
    public static final int ORDER_TRIAL = 1;
    //永久订单
    public static final int PERMANENT_ORDER = 2;

    /** 夜视洞察 */
    public static final int VAS_NIGHT_INSIGHT = 2;

    /**
     * Both times start as default instances, and every setter swaps null for a new one, so
     * getStartPwTime and getEndPwTime never return null.
     */
    public ValueAddedServiceMsg() {
        startPwTime = new PwModPwTime();
        endPwTime = new PwModPwTime();
    }

    public int getVasType() {
        return vasType;
    }

    public int getFlag() {
        return flag;
    }

    public int getOrderType() {
        return orderType;
    }

    public PwModPwTime getStartPwTime() {
        return startPwTime;
    }

    public PwModPwTime getEndPwTime() {
        return endPwTime;
    }


    public void setVasType(int vasType) {
        this.vasType = vasType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 设置使用时间的结束时间，为空时使用默认时间
     *
     * @param time
     */
    public void setEndPwTime(PwModPwTime time) {
        // Null is replaced rather than stored, which keeps the non-null rule that getEndPwTime
        // callers rely on.
        if (time == null) {
            this.endPwTime = new PwModPwTime();
        } else {
            this.endPwTime = time;
        }
    }

    /**
     * 设置使用时间的开始时间，为空时使用默认时间
     *
     * @param time
     */
    public void setStartPwTime(PwModPwTime time) {
        if (time == null) {
            this.startPwTime = new PwModPwTime();
        } else {
            this.startPwTime = time;
        }
    }
    /**
     * 按 GMT+0 时区设置
     * @param time
     */
    public void setEndPwTime(long time) {
        // TimeZone.getTimeZone("GMT+0") gives a zero-offset zone, so the timestamp is split into
        // fields as UTC; PwModPwTime.newInstance decides whether the long is read as seconds or
        // milliseconds.
        setEndPwTime(PwModPwTime.newInstance(time, TimeZone.getTimeZone("GMT+0")));
    }

    /**
     * Same conversion as the end-time overload, followed by the same null guard if newInstance
     * returns null.
     */
    public void setStartPwTime(long time) {
        setStartPwTime(PwModPwTime.newInstance(time, TimeZone.getTimeZone("GMT+0")));
    }

    @Override
    public String toString() {
        return "ValueAddedServiceMsg{" +
                "vasType=" + vasType +
                ", flag=" + flag +
                ", orderType=" + orderType +
                ", startPwTime=" + startPwTime +
                ", endPwTime=" + endPwTime +
                '}';
    }
}
