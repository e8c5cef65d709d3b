/*
 * Loads and edits the TF card information of the device selected in DataRepoDeviceSetting at
 * construction time; the id is read once and the TF state query starts immediately. Each refresh
 * method runs one SDK query on a global worker and posts the result to its own live data, except
 * the recording clarity, which goes to the shared repository. setTfRecord runs on the calling
 * thread and publishes the record only when the device accepts it.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.nexhthome.R;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModRecordParam;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmTfInfo extends AndroidViewModel {
    public LiveDataSetDirect<PwModStorageLocation> storageLocation = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModTfState> tfState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModTfRecord> tfRecord = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> tfSupportDefinition = new LiveDataSetDirect<>();
    private int mDeviceId;

    public VmTfInfo(@NonNull Application application) {
        super(application);

        // Read before refreshTfInfo so the first query already targets this device; later changes
        // to the repository's device id are not picked up.
        mDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        refreshTfInfo();
    }

    public void observeTfState(@NonNull LifecycleOwner owner, @NonNull Observer<PwModTfState> observer) {
        this.tfState.observe(owner, observer);
    }

    public void refreshLoc() {
        ThreadExeUtil.execGlobal("StoreLoc", () -> {
            PwModStorageLocation location = PwSdk.PwModuleDevice.getStorageLocation(mDeviceId);
            storageLocation.postValue(location);
        });

    }

    public void refreshTfInfo() {
        ThreadExeUtil.execGlobal("TfInfo", () -> {
            PwModTfState tfState = PwSdk.PwModuleDevice.getTfState(mDeviceId);
            this.tfState.postValue(tfState);
        });
    }

    /**
     * With no device or no cached firmware version, nothing is posted, and a low-power device
     * posts false. Otherwise the result is true only when the version passes the 5.30.76 check and
     * does not start with "6". For example, a version starting with "6" posts false even if it
     * passes the check.
     */
    public void refreshTfQuality() {
        ThreadExeUtil.execGlobal("TfQuality", () -> {
            PwDevice device = DataRepoDevices.getInstance().getDevice(mDeviceId);
            if (device == null) {
                LogUtil.i("RefreshTfQuality getRecordParam pwDevice == null");
                return;
            }
            if (!device.isLowPower()) {
                String firmVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                LogUtil.i("Definition getDevFirmwareVer : firmVersion = " + firmVersion);
                if (firmVersion == null) {
                    LogUtil.i("Definition getDevFirmwareVer : firmVersion = " + firmVersion);
                    return;
                }
                boolean support4kDef = BizFirmware.isGeFirmwareVersion(firmVersion, "5.30.76");
                if (support4kDef && !firmVersion.startsWith("6")) {
                    tfSupportDefinition.postValue(true);
                    //获取录像分辨率
                    PwModRecordParam recordParam = PwSdkManager.getInstance().getRecordParam(mDeviceId, 0);
                    // A null answer gets exactly one retry with the same arguments; if that also
                    // fails, only the support flag has been posted.
                    if (recordParam == null) {
                        recordParam = PwSdkManager.getInstance().getRecordParam(mDeviceId, 0);
                    }
                    if (recordParam != null) {
                        DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.postValue(recordParam.getClarity());
                    }
                    LogUtil.i("Definition getDevFirmwareVer isSupportDefinition!");
                } else {
                    tfSupportDefinition.postValue(false);
                    LogUtil.i("Definition getDevFirmwareVer isNotSupportDefinition!");
                }
            } else {
                LogUtil.i("RefreshTfQuality isNotLowPower = false");
                tfSupportDefinition.postValue(false);
            }
        });
    }


    public void refreshTfRecord() {
        ThreadExeUtil.execGlobal("TfRecord", () -> {
            PwModTfRecord tfRecord = PwSdk.PwModuleDevice.getTfRecord(mDeviceId);
            // A null result is replaced by a record whose first field is -1 and the rest 0, so
            // observers always receive a non-null record.
            if (tfRecord == null) {
                tfRecord = new PwModTfRecord(-1, 0, 0, 0, 0);
            }
            this.tfRecord.postValue(tfRecord);
        });
    }

    public void setTfRecord(PwModTfRecord tfRecord) {
        // On success the given record is posted as the new state; on failure the previous value
        // stays and a short failure toast is shown.
        if (PwSdk.PwModuleDevice.setTfRecord(mDeviceId, tfRecord)) {
            this.tfRecord.postValue(tfRecord);
        } else {
            ToastUtils.showShort(R.string.str_failed);
        }
    }
}
