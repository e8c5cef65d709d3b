/*
 * Builds an hourly key and holds fixed web constants. genWebKey formats a time as its GMT hour
 * (yyyyMMddHH), swaps each digit for a letter with convertString, digests that, swaps the digits
 * of the digest text the same way and digests again, so all times within one GMT hour give the
 * same key. The nested classes hold only string constants.
 */
package com.pw.sdk.android.biz;

import base.tools.common.crypto.DigestUtil;
import common.util.core.time.TimeFormatUtil;

import java.util.TimeZone;

public class BizWeb {

    private static final String TAG = BizWeb.class.getSimpleName();

    /**
     * Read side by side: the digit at index j of srcRepo becomes the character at index j of
     * dstRepo, so both must keep ten entries in matching order.
     */
    static String srcRepo = "0123456789";
    static String dstRepo = "cypadmfzjh";

    // 将数字按 srcRepo -> dstRepo 映射为字母，其余字符不变
    static String convertString(String src) {
        // Null gives an empty string, so genWebKey always passes a non-null string to DigestUtil.
        if (src == null) {
            return "";
        }

        char[] chars = new char[src.length()];
        int length = src.length();
        for (int i = 0; i < length; ++i) {
            if (src.charAt(i) >= 0x30 && src.charAt(i) <= 0x39) {
                for (int j = 0; j < srcRepo.length(); j++) {
                    if (src.charAt(i) == srcRepo.charAt(j)) {
                        chars[i] = dstRepo.charAt(j);
                    }
                }
            } else {
                chars[i] = src.charAt(i);
            }
        }
        return new String(chars);
    }

    /**
     * 获取当前正点小时Key
     */
    public static String genWebKey() {
        return genWebKey(System.currentTimeMillis());
    }
    /**
     * 获取指定时间的正点小时Key
     * @param spTime 指定时间(单位：毫秒)
     */
    public static String genWebKey(long spTime) {
        // Using GMT rather than the device zone makes devices in different zones agree on the key
        // for the same instant.
        String d = DigestUtil.digest(convertString(TimeFormatUtil.format("yyyyMMddHH", spTime, TimeZone.getTimeZone("GMT"))));
        d = DigestUtil.digest(convertString(d));
        return d;
    }


    public static class H5EventType {

        public static final String TO_CONTACT_US = "to_contact_us";
        public static final String WINDOW_CLOSE = "window_close";
        public static final String DEV_LOG = "dev_log";
        public static final String WINDOW_OPEN_HOMEV_REPLACEMENT = "window_open_homev_replacement";
        public static final String NIGHT_VISION_SERVICE = "night_vision_service";
        public static final String NIGHT_VISION_TRIAL = "night_vision_trial";
        public static final String DEVICE_PLAYBACK = "dev_playback";
    }

    public static class Api {
        // 注销账号地址(EN)
        public static final String Delete_Account_Url_EN = "https://pay-global.example/Api/Api_cancellation_account";
        // 中国用户注销账号地址
        public static final String Delete_Account_Url_CN = "https://pay-cn.example:20001/Api/Api_cancellation_account";
        public static final String H5_EVENT_CALLBACK = "https://pay-global.example/event?";

        public static final String BASE_IPC365_8990_URL_PRODUCE = "http://cl-gateway.example:8990";
        public static final String BASE_IPC365_8990_URL_TEST = "http://192.168.10.203:8990";
        //功能业务-设备生成绑定日志url
        public static final String BUSSINESS_BIND_LOG = "/customer-service/bussiness/tbindlog";
    }
}
