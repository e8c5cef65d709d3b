/*
 * Keeps the device id for a lens matching guide and relays page changes to observers through a
 * LiveData. It also decides from a firmware version string whether the device is supported.
 */
package com.calviza.app.lib.play.vm;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLensMatchingGuide extends AndroidViewModel {
    private static final String TAG = "VmLensMatchingGuide";

    /**
     * 支持的固件版本(含)以后
     */
    public static final String SUPPORT_VERSION = "5.30.81";

    public static final String SUPPORT_VERSION_QZ = "7.01.80";

    /**
     * 不支持的固件版本(含)以后
     */
    public static final String UNSUPPORT_VERSION = "7.00.00";

    public static final int VIEW_PAGE_1 = 1;
    public static final int VIEW_PAGE_2 = 2;

    private final LiveDataSetDirect<Integer> liveDataChangePage = new LiveDataSetDirect<>();
    private int mDeviceId ;
    public VmLensMatchingGuide(@NonNull Application application) {
        super(application);
    }
    /**
     * The id is stored even when it is 0; the return value only reports whether it was non-zero.
     */
    public boolean initialize(int deviceId) {
        LogUtil.i(TAG + ":initialize() called with: deviceId = [" + deviceId + "]");
        mDeviceId = deviceId;
        return deviceId != 0;
    }

    public void observeChangePageEvent(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
        liveDataChangePage.observe(owner, observer);
    }

    /**
     * Because postValue is used, this may be called off the main thread.
     */
    public void changePage(int page) {
        liveDataChangePage.postValue(page);
    }



    public int getDeviceId() {
        return mDeviceId;
    }

    public String getFwVersion(int deviceId){
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    /**
     * Accepts versions from SUPPORT_VERSION up to but not including UNSUPPORT_VERSION, or from
     * SUPPORT_VERSION_QZ on. For example, 6.10.00 passes; 7.00.50 fails, being past the first
     * range and below 7.01.80; 7.02.00 passes.
     */
    public boolean isSupport(String originVersion) {
        return (BizFirmware.isGeFirmwareVersion(originVersion, SUPPORT_VERSION)
                && !BizFirmware.isGeFirmwareVersion(originVersion, UNSUPPORT_VERSION)) ||
                (BizFirmware.isGeFirmwareVersion(originVersion, SUPPORT_VERSION_QZ));
    }
}
