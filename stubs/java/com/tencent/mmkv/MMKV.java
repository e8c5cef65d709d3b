// Stand-in for MMKV (com.tencent.mmkv, not served by Maven Central): a key-value store kept in a
// properties file under <files dir>/mmkv, written on every change and read back by each new
// instance. Parcelables are stored as their marshalled Parcel bytes (Base64). Called members only.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

public class MMKV {
    private static final String TAG = "MMKV";
    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                Log.e(TAG, "read " + file + " failed", e);
            }
        }
    }

    /** Sets the folder the stores live in and returns it. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        synchronized (MMKV.class) {
            if (!dir.getAbsolutePath().equals(rootDir)) {
                defaultInstance = null;
            }
            rootDir = dir.getAbsolutePath();
        }
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, DEFAULT_ID));
        }
        return defaultInstance;
    }

    private synchronized void put(String key, @Nullable String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        // Every change rewrites the whole properties file through a .tmp file and a rename, unlike
        // MMKV, which keeps its data in a memory-mapped file and appends each change to it.
        save();
    }

    private synchronized String get(String key) {
        return values.getProperty(key);
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            Log.e(TAG, "write " + file + " failed", e);
            return;
        }
        if (!tmp.renameTo(file)) {
            Log.e(TAG, "cannot replace " + file);
        }
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    public void remove(String key) {
        put(key, null);
    }

    public MMKV putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }

    public MMKV putFloat(String key, float value) {
        put(key, String.valueOf(value));
        return this;
    }

    public MMKV putInt(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public MMKV putLong(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    public MMKV putString(String key, @Nullable String value) {
        put(key, value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = get(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public float getFloat(String key, float defValue) {
        String value = get(key);
        try {
            return value == null ? defValue : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        String value = get(key);
        try {
            return value == null ? defValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        String value = get(key);
        try {
            return value == null ? defValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Nullable
    public String getString(String key, @Nullable String defValue) {
        String value = get(key);
        return value == null ? defValue : value;
    }

    /** Stores the value's Parcel bytes; null removes the key. */
    public boolean encode(String key, @Nullable Parcelable value) {
        if (value == null) {
            put(key, null);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
        return true;
    }

    @Nullable
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        return decodeParcelable(key, tClass, null);
    }

    @Nullable
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, @Nullable T defaultValue) {
        String value = get(key);
        if (value == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
            return tClass.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "decode " + key + " as " + tClass.getName() + " failed", e);
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
