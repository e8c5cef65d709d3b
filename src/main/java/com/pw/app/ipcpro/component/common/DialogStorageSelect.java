/*
 * Lists the supported storage location codes. When one is tapped, it writes that code to the
 * current device through the SDK and closes the dialog only if the write succeeds. Codes 1 and 3
 * are refused with a toast when cloud info was supplied through setCloudData and it shows zero
 * days remaining. The device id comes from the shared device-setting repository, not from fragment
 * arguments.
 */
package com.pw.app.ipcpro.component.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.AdapterStorageSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDeviceSetting;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogStorageSelect;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.constant.alarm.ConstantSupportStorageLocation;
import com.pw.sdk.core.model.PwModCloudInfo;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class DialogStorageSelect extends DialogFragmentPrompt {

    public static DialogStorageSelect getInstance() {
        return new DialogStorageSelect();
    }
    private VhDialogStorageSelect vh;
    private VmDeviceSetting vm;
    /**
     * Stays null unless setCloudData is called, and while null the cloud-days check is skipped
     * entirely.
     */
    PwModCloudInfo pwModCloudInfo = null;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_storage_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
        // Scoped to the activity, so this is the same instance that other fragments of that
        // activity obtain.
        vm = new ViewModelProvider(getActivity()).get(VmDeviceSetting.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the view holder once the dialog goes away.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogStorageSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Rows come from the SDK's list of supported location codes, and the adapter reports the
        // tapped code as an int.
        List<Integer> data = ConstantSupportStorageLocation.getSupportStorageLocation();
        AdapterStorageSelect adapterStorageSelect = new AdapterStorageSelect(getActivity(),data);
        RecyclerViewHelper.setup(getActivity(),vh.vList,adapterStorageSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        adapterStorageSelect.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int result) {
                // Only codes 1 and 3 depend on cloud days. With getmDayRemain() at 0, tapping 3
                // shows the toast and leaves the dialog open; with 5 days left the tap goes on to
                // the write.
                if (pwModCloudInfo != null && pwModCloudInfo.getmDayRemain() == 0 && (result == 1 || result == 3)) {
                    ToastUtil.show(mFragmentActivity, R.string.str_dev_not_buy_cloud);
                    return;
                }
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModStorageLocation pwModStorageLocation = new PwModStorageLocation();
                pwModStorageLocation.setmStorageLocation(result);
                // setStorageLocation returns a boolean. On false a failure toast is shown and the
                // dialog stays open, so the user can pick again.
                if (PwSdk.PwModuleDevice.setStorageLocation(deviceId, pwModStorageLocation)) {
                    dismissAllowingStateLoss();
                } else {
                    ToastUtil.show(getContext(), R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * Must be set before a row is tapped to take effect. Returns this for chaining.
     */
    public DialogStorageSelect setCloudData(PwModCloudInfo pwModCloudInfo) {
        this.pwModCloudInfo = pwModCloudInfo;
        return this;
    }
}
