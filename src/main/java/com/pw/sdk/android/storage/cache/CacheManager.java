/*
 * Typed wrappers over the shared MemCache instance. Each getter and setter builds its key by
 * appending a device id, product or owner id to a fixed prefix. The setter stores an Object under
 * that key, and the getter reads it back with a cast. Some setters pass a lifetime period and the
 * rest use MemCache's plain put. The long getters turn a null lookup into 0. getDeviceOwnerUserId
 * returns 0 unless the entry is an Integer.
 */
package com.pw.sdk.android.storage.cache;

import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.param.response.ResponseObject;

public class CacheManager {

    /**
     * The id is appended without a separator. For example, device 12 gives "device_4g_info_key12".
     */
    private static String DEVICE_4G_INFO_KEY = "device_4g_info_key";

    //升级状态的首次触发时间
    private static String DEVICE_UPGRADE_STATE_INIT_TIME = "device_upgrade_state_init_time_";
    private static String DEVICE_UPGRADE_STATE_GET_FAIL_TIME = "device_upgrade_state_get_fail_time_";

    //通知APP的设备WIFI相关信息。
    private static String DEVICE_WIFI_INFO_KEY = "device_wifi_info_key";

    //升级是否处于登录情况
    private static String USER_LOGIN_STATUE_KEY = "user_login_statue_key";

    //获取设备拥有者的信息
    private static String DEVICE_OWNER_USER_ID_KEY = "device_owner_user_id_key_";

    //产品最新的固件版本号信息。
    private static String PRODUCT_LAST_FW_VERSION = "product_last_fw_version_";

    //涉及非容易更改的临时变量，尽量不要从网络获取，比如是否显示云服务的按钮
    private static String Cloud_Order_Zero_Time_Zone_Key = "cloud_order_zero_time_zone";

    //设备功能特性列表
    private static String DEVICE_FEATURES_FUNCTION_KEY = "device_features_function_key";

    public static PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
        return (PwModDevWifiInfo) get(DEVICE_WIFI_INFO_KEY + deviceId);
    }

    public static void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo wifiInfo) {
        put(DEVICE_WIFI_INFO_KEY + deviceId, wifiInfo);
    }

    public static long getDeviceUpgradeStateInitTime(int deviceId) {
        // The stored long was autoboxed to Long by put, so this cast matches what
        // putDeviceUpgradeStateInitTime wrote.
        Long time = (Long) get(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId);

        // Returns 0 when nothing is cached for the device.
        return time == null ? 0 : time;
    }

    public static void putDeviceUpgradeStateInitTime(int deviceId, long time) {
        put(DEVICE_UPGRADE_STATE_INIT_TIME + deviceId, time);
    }

    public static long getDeviceUpgradeStateGetFailTime(int deviceId) {
        Long time = (Long) get(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId);

        return time == null ? 0 : time;
    }

    public static void putDeviceUpgradeStateGetFailTime(int deviceId, long time) {
        put(DEVICE_UPGRADE_STATE_GET_FAIL_TIME + deviceId, time);
    }

    public static CspDeviceFirmwareVersionResult getLastFwVersionInfo(String product) {
        return (CspDeviceFirmwareVersionResult) get(PRODUCT_LAST_FW_VERSION + product);
    }

    public static void putLastFwVersionInfo(String product, CspDeviceFirmwareVersionResult firmwareVersionResult) {
        // Passes a period of 1000 * 60 = 60000, the shortest lifetime used in this class.
        put(PRODUCT_LAST_FW_VERSION + product, firmwareVersionResult, 1000 * 60);
    }

    public static PwMod4GDeviceParams getDevice4GInfo(int deviceId) {
        return (PwMod4GDeviceParams) get(DEVICE_4G_INFO_KEY + deviceId);
    }

    public static void setDevice4GInfo(int deviceId, PwMod4GDeviceParams modParasm) {
        put(DEVICE_4G_INFO_KEY + deviceId, modParasm);
    }

    /**
     * No period is passed here, so how long the entry lasts depends on MemCache's own put.
     */
    public static void put(String key, Object object) {
        MemCache.getInstance().put(key, object);
    }

    public static void clearAll() {
        // Acts on the single shared MemCache instance that every method here reads and writes.
        MemCache.getInstance().clearAll();
    }

    public static void put(String key, Object object, long periodTime) {
        MemCache.getInstance().put(key, object, periodTime);
    }

    public static int getDeviceOwnerUserId(String ownerId) {
        Object object = get(DEVICE_OWNER_USER_ID_KEY + ownerId);
        // The instanceof check returns 0 for a missing entry or one of another type, rather than
        // throwing as the casting getters would.
        if (object instanceof Integer) {
            return (Integer) object;
        }

        return 0;
    }

    public static void setDeviceOwnerId(String ownerId, int id) {
        // The id is autoboxed to Integer, which is what getDeviceOwnerUserId checks for. The
        // period is 1000 * 60 * 5 = 300000.
        put(DEVICE_OWNER_USER_ID_KEY + ownerId, id, 1000 * 60 * 5);
    }

    public static Object get(String key) {
        return MemCache.getInstance().get(key);
    }

    public static void setPwDeviceFuncFeatures(int deviceId, PwDeviceFuncFeatures features) {
        // The period is 1000 * 60 * 60 * 24 * 14 = 1209600000. This is computed in int and stays
        // below Integer.MAX_VALUE (2147483647). A factor of 25 days instead of 14 would give
        // 2160000000 and overflow before widening to long.
        put(DEVICE_FEATURES_FUNCTION_KEY + deviceId, features, 1000 * 60 * 60 * 24 * 14);
    }

    public static PwDeviceFuncFeatures getPwDeviceFuncFeatures(int deviceId) {
        return (PwDeviceFuncFeatures) get(DEVICE_FEATURES_FUNCTION_KEY + deviceId);
    }

    public static ResponseObject getDeviceCloudOrder(int deviceId) {
        return (ResponseObject) get(Cloud_Order_Zero_Time_Zone_Key + deviceId);
    }

    public static void putDeviceCloudOrder(int deviceId, ResponseObject responseObject) {
        // The period is 1000 * 60 * 30 = 1800000, which sits between the owner-id and feature-list
        // lifetimes.
        put(Cloud_Order_Zero_Time_Zone_Key + deviceId, responseObject, 1000 * 60 * 30);
    }
}
