/*
 * Keeps the server country code in an observable config holder and mirrors it to stored
 * preferences through BizSpConfig. load or loadFromApplicationContext read the stored config into
 * the holder, and get reads the code back out. observe lets lifecycle-bound observers follow
 * changes, and savePost writes a new code first to storage and then to the holder. Readers get an
 * empty string until something has been loaded or posted.
 */
package com.pw.sdk.android.ext.model.datarepo.system;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoCountryCode {
    private static volatile DataRepoCountryCode mInstance = null;

    private LiveDataSetDirect<ModelBizConfigServer> configServer = new LiveDataSetDirect<>();

    private DataRepoCountryCode() {

    }

    public static void clearInstance() {
        if (mInstance != null) {
            synchronized (DataRepoCountryCode.class) {
                if (mInstance != null) {
                    mInstance = null;
                }
            }
        }
    }

    public static DataRepoCountryCode getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoCountryCode.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoCountryCode();
                }
            }
        }
        return mInstance;
    }

    public String get() {
        ModelBizConfigServer modelBizConfigServer = configServer.getValue();
        if (modelBizConfigServer == null) {
            // Nothing has been loaded or posted yet, so callers get an empty string rather than
            // null.
            return "";
        }
        return modelBizConfigServer.getCountryCode();
    }

    public void load(Context context) {
        ModelBizConfigServer modelBizConfigServer = BizSpConfig.getConfigServer(context);
        configServer.setValue(modelBizConfigServer);
    }
    public void loadFromApplicationContext(Context context) {
        // Same as load, but the application context is handed to BizSpConfig instead of the passed
        // context.
        ModelBizConfigServer modelBizConfigServer = BizSpConfig.getConfigServer(context.getApplicationContext());
        configServer.setValue(modelBizConfigServer);
    }

    public void observe(LifecycleOwner lifecycleOwner, Observer<ModelBizConfigServer> observer) {
        if (observer == null) {
            return;
        }
        configServer.observe(lifecycleOwner, observer);
    }

    /**
     * The existing holder object is changed in place and re-posted, so any other fields it carries
     * are kept; a new one holding only the country code is created only when none exists.
     */
    public void post(String countryCode) {
        ModelBizConfigServer modelBizConfigServer = configServer.getValue();
        if (modelBizConfigServer == null) {
            modelBizConfigServer = new ModelBizConfigServer();
        }
        modelBizConfigServer.setCountryCode(countryCode);
        configServer.postValue(modelBizConfigServer);
    }

    public void save(Context context, String countryCode) {
        // Storage is given a fresh config with only the country code set, unlike post, which keeps
        // the other fields of the in-memory one.
        ModelBizConfigServer modelBizConfigServer = new ModelBizConfigServer();
        modelBizConfigServer.setCountryCode(countryCode);
        BizSpConfig.setConfigServer(context, modelBizConfigServer);
    }

    public void savePost(Context context, String countryCode) {
        save(context, countryCode);
        post(countryCode);
    }
}
