/*
 * Persists app-level flags, timestamps, card data and per-device firmware versions in one
 * key-value store obtained from Storage.getAppStorage for the given Context. Each accessor pairs a
 * getter with a setter over a fixed key from the nested key interfaces. Some keys are built by
 * appending an identifier (an ICCID or a device cid) to a prefix, so each card or device gets its
 * own entry. setSpThirdPartyCard reduces a list of maps to one comma-joined string that
 * getSpThirdPartyCard returns unchanged.
 */
package com.pw.sdk.android.init;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;
import com.un.utila.storage.KeyValueStorage;

import java.util.HashMap;
import java.util.List;

public class AppStorage implements IStorage {

    /**
     * Assigned once in the constructor; every accessor and remove delegate to this store.
     */
    private KeyValueStorage mStorage;

    public AppStorage(@NonNull Context context){
        mStorage = Storage.getAppStorage(context);
    }

    public boolean isLensMatchingGuideShowed() {
        return mStorage.getBoolean(UserKey.LENS_MATCHING_GUIDE);
    }

    public void saveLensMatchingGuideShowed(boolean showed) {
        mStorage.putBoolean(UserKey.LENS_MATCHING_GUIDE,showed);
    }

    /**
     * 获取记录的移动端用户的remote_time
     */
    public String getMobileRemoteTimeRecord() {
        return mStorage.getString(AppKey.MOBILE_REMOTE_TIME_RECORD);
    }

    /**
     * 记录移动端用户的remote_time，传 null 时清除记录
     */
    public void setMobileRemoteTimeRecord(String remoteTime) {
        // A null argument deletes the entry rather than writing null, so the record reads back as
        // absent afterwards.
        if(remoteTime == null) {
            mStorage.remove(AppKey.MOBILE_REMOTE_TIME_RECORD);
        } else {
            mStorage.putString(AppKey.MOBILE_REMOTE_TIME_RECORD, remoteTime);
        }
    }

    /**
     * 获取本地记录的设备第一次在线时间
     */
    public long getFirstDeviceOnlineTime() {
        return mStorage.getLong(AppKey.FIRST_DEVICE_ONLINE_TIME);
    }

    /**
     * 保存设备第一次在线时间
     */
    public void saveFirstDeviceOnlineTime(long firstDeviceOnlineTime) {
        mStorage.putLong(AppKey.FIRST_DEVICE_ONLINE_TIME, firstDeviceOnlineTime);
    }

    /**
     * 获取是否需要迁移设备第一次在线时间
     */
    public boolean isNeedMigrateFirstDeviceOnlineTime() {
        return mStorage.getBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME);
    }

    /**
     * 设置是否需要迁移
     */
    public void setNeedMigrateFirstDeviceOnlineTime(boolean need) {
        mStorage.putBoolean(MigrateKey.NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME,need);
    }

    public void setSpThirdCardInfo(String iccId,String cardInfo) {
        // The ICCID is appended directly with no separator, e.g. iccId "A1" gives key
        // "sp_third_card_infoA1"; the getter builds the same key, so both must receive the same
        // string.
        mStorage.putString(AppKey.SP_THIRD_CARD_INFO + iccId,cardInfo);
        LogUtil.d("setSpThirdCardInfo: iccId : " + cardInfo);
    }

    public String getSpThirdCardInfo(String iccId) {
        String iccIdInfo = mStorage.getString(AppKey.SP_THIRD_CARD_INFO + iccId);
        LogUtil.d("getSpThirdCardInfo: iccId : " + iccIdInfo);
        return iccIdInfo;
    }


    /**
     * A null or empty list writes nothing and leaves any earlier stored value in place.
     */
    public void setSpThirdPartyCard(List<HashMap<String, String>> listCard) {
        if (listCard != null && !listCard.isEmpty()) {
            String strUuidInterval = null;
            for (HashMap<String, String> infoMap : listCard) {
                if (infoMap == null) {
                    continue;
                }
                String uuidInterval = infoMap.get("uuid_interval");
                if (uuidInterval == null) {
                    continue;
                }
                LogUtil.d("setSpThirdPartyCard: uuidInterval: " + uuidInterval);
                // 以逗号拼接所有卡的 uuid_interval
                strUuidInterval = (strUuidInterval == null ? "" : strUuidInterval) + uuidInterval + ",";
            }
            // This is still null when every map in the list was null or had no uuid_interval, and
            // nothing is written then.
            if (TextUtils.isEmpty(strUuidInterval)) {
                return;
            }
            // Drops the trailing comma added after each value, e.g. maps with "1-5" and "8-9"
            // build "1-5,8-9," and store "1-5,8-9".
            String valueUuid = strUuidInterval.substring(0, strUuidInterval.length() - 1);

            LogUtil.d("setSpThirdPartyCard: valueUuid : " + valueUuid);
            mStorage.putString(AppKey.SP_THIRD_PARTY_CARD_UUID_INTERVAL,valueUuid);
        }
    }

    public String getSpThirdPartyCard() {

        String valueUuid = mStorage.getString(AppKey.SP_THIRD_PARTY_CARD_UUID_INTERVAL);
        LogUtil.d("getSpThirdPartyCard: uuid : " + valueUuid);
        return valueUuid;
    }

    @Nullable public String getDeviceFirmwareVersion(int cid) {
        // The prefix ends in an underscore, so cid 7 maps to "device_firmware_version_7"; one
        // entry per device.
        String key = AppKey.DEVICE_FIRMWARE_VERSION + cid;
        return mStorage.getString(key);
    }

    public void setDeviceFirmwareVersion(int cid, String version) {
        String key = AppKey.DEVICE_FIRMWARE_VERSION + cid;
        mStorage.putString(key,version);
    }

    public int getMigratedVersionCode() {
        return mStorage.getInt(AppKey.APP_MIGRATED_VERSION_CODE);
    }

    public void saveMigratedVersionCode(int versionCode) {
        mStorage.putInt(AppKey.APP_MIGRATED_VERSION_CODE,versionCode);
    }

    /**
     * Takes a raw key, so callers pass one of the constants below, or a prefixed key they build
     * the same way as the accessors.
     */
    @Override
    public void remove(String key) {
        mStorage.remove(key);
    }

    /**
     * Key constants are public so other code can name the same entries, for example when calling
     * remove.
     */
    public interface UserKey {
        String USER_ALARM_ZONE_GUIDE = "alarm_zone_guide";
        String LENS_MATCHING_GUIDE = "lens_matching_guide";
    }

    public interface AppKey {
        String MOBILE_REMOTE_TIME_RECORD = "mobile_remote_time_record";
        String FIRST_DEVICE_ONLINE_TIME = "first_device_online_time";

        String APP_MIGRATED_VERSION_CODE = "app_migrated_version_code";

        String SP_THIRD_CARD_INFO = "sp_third_card_info";
        String SP_THIRD_PARTY_CARD_UUID_INTERVAL = "sp_third_party_card_uuid_interval";

        String DEVICE_FIRMWARE_VERSION = "device_firmware_version_";
    }

    public interface MigrateKey {
        String NEED_MIGRATE_FIRST_DEVICE_ONLINE_TIME = "need_migrate_first_device_online_time";
    }

}
