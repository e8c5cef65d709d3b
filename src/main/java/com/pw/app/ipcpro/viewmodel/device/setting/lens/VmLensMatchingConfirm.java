/*
 * Shows the lens-matching guide only when storage says it hasn't been shown. It reads the stored
 * flag, exposes the result through liveGuideVisible, and then marks the guide as shown, so later
 * instances start with it hidden.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.init.AppStorage;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLensMatchingConfirm extends AndroidViewModel {

    public final LiveDataSetDirect<Boolean> liveGuideVisible = new LiveDataSetDirect<>();
    /**
     * The field initializer runs after super(application) has returned, so getApplication()
     * already returns the application here.
     */
    private AppStorage mAppStorage = new AppStorage(getApplication());

    public VmLensMatchingConfirm(@NonNull Application application) {
        super(application);
        init();
    }

    private void init() {
        boolean isGuideVisible = !mAppStorage.isLensMatchingGuideShowed();
        liveGuideVisible.setValue(isGuideVisible);
        mAppStorage.saveLensMatchingGuideShowed(true);
    }

    public void setGuideVisible(boolean visible) {
        liveGuideVisible.setValueDirect(visible);
    }
}
