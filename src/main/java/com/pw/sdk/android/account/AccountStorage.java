/*
 * Caches picture server host responses in a per-user key-value store. Each response is serialized
 * to JSON with Gson under one of two keys, chosen by media network type. The setter writes the
 * JSON, the getter parses it back, and remove deletes any key.
 */
package com.pw.sdk.android.account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pw.sdk.android.storage.IStorage;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.un.utila.store.KeyValueStore;

import java.util.Objects;

public class AccountStorage implements IStorage {
    private KeyValueStore mStorage;

    public AccountStorage(@NonNull Context context, String userId) {
        Objects.requireNonNull(context, "AccountStorage init context must not null.");
        // The store is picked by userId, so each user's cached hosts are kept apart.
        mStorage = Storage.getAccountStorage(context, userId);
    }

    public ProtoApplyHostResponse getPictureServerHost(int mediaNet) {
        String info = mStorage.getString(getPictureServerKey(mediaNet));
        // Returns null when nothing is stored under the key for this network type.
        if (info == null) {
            return null;
        }
        return new Gson().fromJson(info, ProtoApplyHostResponse.class);
    }

    @Override
    public void remove(String storageKey) {
        mStorage.remove(storageKey);
    }

    public void setPictureServerHost(int mediaNet, ProtoApplyHostResponse bean) {
        // A null bean is written as a null string rather than removing the key.
        String info = null;
        if (bean != null) {
            info = new Gson().toJson(bean);
        }
        mStorage.putString(getPictureServerKey(mediaNet), info);
    }

    // media network type 12 uses the 4G key
    private String getPictureServerKey(int mediaNet) {
        return mediaNet == 12 ? AppKey.PICTURE_SERVER_HOST_4G :
                AppKey.PICTURE_SERVER_HOST;
    }

    public interface UserKey {

    }

    public interface AppKey {
        /**
         * Any mediaNet other than 12, for example 0 or 13, reads and writes this key.
         */
        String PICTURE_SERVER_HOST = "picture_server_host";
        String PICTURE_SERVER_HOST_4G = "picture_server_host_4g";
    }
}
