/*
 * Computes the days left on a cloud storage order, measured from the device clock. The result is
 * rounded to the nearest day and floored at 0.
 */
package com.pw.sdk.android.biz;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.core.jni.CloudOrderInfo;

/**
 * <p>云服务工具类。</p>
 */
public class BizCloudOrder {

    private static final String TAG = "BizCloudOrder";

    private BizCloudOrder() {
    }

    /**
     * @return 云存储套餐剩余天数, -1 if more than 1800 days.
     */
    public static int getOrderRemainDay(CloudOrderInfo orderInfo) {
        if (orderInfo == null) {
            LogUtil.log("[" + TAG + "]getOrderRemainDay: orderInfo is null.");
            return 0;
        }

        long endTime = orderInfo.getOrderEndTime();
        if (endTime <= 0) {
            LogUtil.log("[" + TAG + "]getOrderRemainDay: end time <= 0.");
            return 0;
        }

        long delta = System.currentTimeMillis() / 1000L;
        // The end time is in seconds, to match currentTimeMillis / 1000. Adding half a day before
        // dividing rounds: 138240 s left (1.6 days) gives (138240 + 43200) / 86400 = 2.
        int days = Math.max((int) ((endTime - delta + 12 * 60 * 60) / (24 * 60 * 60)), 0);

        return days > 1800 ? -1 : days;
    }
}
