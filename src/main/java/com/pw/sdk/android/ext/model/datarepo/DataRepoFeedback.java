package com.pw.sdk.android.ext.model.datarepo;

import android.content.Context;

import com.pw.sdk.android.ext.model.base.biz.ModelBizLastFeedback;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;

/**
 * The feedback the user last wrote, as kept in the app settings; the feedback page starts from it.
 */
public class DataRepoFeedback {
    private static volatile DataRepoFeedback mInstance = null;

    private ModelBizLastFeedback lastFeedback;

    private DataRepoFeedback() {
    }

    public static DataRepoFeedback getInstance() {
        if (mInstance == null) {
            synchronized (DataRepoFeedback.class) {
                if (mInstance == null) {
                    mInstance = new DataRepoFeedback();
                }
            }
        }
        return mInstance;
    }

    public void load(Context context) {
        lastFeedback = BizSpConfig.getLastFeedback(context);
    }

    /**
     * What load read; null when nothing is saved or load has not run.
     */
    public ModelBizLastFeedback get() {
        return lastFeedback;
    }
}
