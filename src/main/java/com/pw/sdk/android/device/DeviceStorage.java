/*
 * Stores per-device settings and cached server values in the account storage for one user id.
 * Every getter and setter builds its key with formatKey, so each logical key is kept separately
 * for each device id. UserKey holds the cloud upload setting keys, and AppKey holds the cached
 * licence and picture server keys. A null context fails in the constructor with the message given
 * there.
 */
package com.pw.sdk.android.device;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;
import com.un.utila.storage.KeyValueStorage;

import java.util.Objects;

public class DeviceStorage implements IStorage {

    public static interface UserKey {
        // 是否开通云存上传
        String CLOUD_ON_OFF = "user_cloud_on_off";
        // 是否开通云存上传使用的索引模式
        String CLOUD_INDEX_TYPE = "user_cloud_index_type";
    }

    public static interface AppKey {
        String LOGIN_LICENCE = "login_licence";
        String PICTURE_SERVER_KEY = "picture_server_key";
        String PICTURE_KEY = "picture_key";
        String PICTURE_SERVER_TOKEN = "picture_server_token";
    }

    private static final String TAG = "DeviceStorage";

    private final KeyValueStorage mStorage;

    public DeviceStorage(@NonNull Context context, String userId) {
        Objects.requireNonNull(context, "DeviceStorage init context must not null.");
        mStorage = Storage.getAccountStorage(context, userId);
    }

    /**
     * The key is used as given. To remove a device value, the caller must pass the full formatted
     * key, for example "id_7_picture_key".
     */
    @Override
    public void remove(String key) {
        mStorage.remove(key);
    }

    /**
     * For example, devId 12 with CLOUD_ON_OFF gives "id_12_user_cloud_on_off". A negative id keeps
     * its sign, as in "id_-1_picture_key".
     */
    private String formatKey(int devId, String key) {
        return "id_" + devId + "_" + key;
    }

    /**********************************************************************************************
     * 用户数据
     * 登录用户的信息存储。
     **********************************************************************************************/

    /**
     * 是否开通云存上传
     * @param devId devId
     */
    public boolean getCloudUploadOnOff(int devId) {
        // Reads the boolean that setCloudUploadOnOff writes under the same formatted key.
        return mStorage.getBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF));
    }

    public void setCloudUploadOnOff(int devId, boolean enable) {
        mStorage.putBoolean(formatKey(devId, UserKey.CLOUD_ON_OFF), enable);
    }

    /**
     * 云存视频下载的支持的查询索引模式
     * @param devId devId
     */
    public int getCloudVideoIndexType(int devId) {
        // Reads the int that setCloudVideoIndexType writes for this device.
        return mStorage.getInt(formatKey(devId, UserKey.CLOUD_INDEX_TYPE));
    }

    public void setCloudVideoIndexType(int devId, int type) {
        mStorage.putInt(formatKey(devId, UserKey.CLOUD_INDEX_TYPE), type);
    }

    /**********************************************************************************************
     * 业务缓存数据
     **********************************************************************************************/


    /**
     * 登录 licence 信息
     *
     * @param devId devId
     */
    public String getLoginLicence(int devId) {
        // Each device has one licence entry, and setLoginLicence overwrites any earlier value for
        // that device.
        return mStorage.getString(formatKey(devId, AppKey.LOGIN_LICENCE));
    }

    public void setLoginLicence(int devId, String licence) {
        mStorage.putString(formatKey(devId, AppKey.LOGIN_LICENCE), licence);
    }

    /**
     * 图片服务器的key
     */
    public String getPictureServerKey(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_SERVER_KEY));
    }

    public void setPictureServerKey(int devId, String key) {
        mStorage.putString(formatKey(devId, AppKey.PICTURE_SERVER_KEY), key);
    }

    /**
     * 图片的key
     * */
    public String getPictureKey(int devId) {
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_KEY));
    }

    public void setPictureKey(int devId, String key) {
        mStorage.putString(formatKey(devId, AppKey.PICTURE_KEY), key);
    }

    /**
     * 图片服务器的token
     * */
    public String getPictureServerToken(int devId) {
        // Reads PICTURE_SERVER_TOKEN, the same key that setPictureSeverToken writes.
        return mStorage.getString(formatKey(devId, AppKey.PICTURE_SERVER_TOKEN));
    }

    public void setPictureSeverToken(int devId, String key) {
        mStorage.putString(formatKey(devId, AppKey.PICTURE_SERVER_TOKEN), key);
    }
}
