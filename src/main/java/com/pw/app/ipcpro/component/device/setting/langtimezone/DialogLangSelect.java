/*
 * Dialog that lists the languages a device can use and applies the one the user taps. The offered
 * list depends on an app flag, the device's capabilities and, for some models, the firmware
 * version read through the activity-scoped VmAdvanceSetting. A tap sends the language on a worker
 * thread; devices with alarm voice are then polled until they report the download finished, others
 * use the set call's result. Success refreshes the view model and closes the dialog, failure shows
 * a toast.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import com.pw.sqlite.util.LogUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogLangSelect;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.constant.setting.ConstantSupportLang;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLanguage;
import com.pw.sdk.core.param.response.ResponseInt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DialogLangSelect extends DialogFragmentPrompt {

    private VhDialogLangSelect vh;
    private VmAdvanceSetting vm;

    /**
     * 检查语音状态
     */
    private void checkSelectedState() {
        // Polls at most five times, sleeping 2000 ms before each query, so the device has up to
        // about 10 s to report a download state of 0. Null or failed responses just use up an
        // attempt; if no attempt sees 0 a failure toast is shown and the dialog stays open. The
        // sleeps block the calling thread, so this runs on the worker started by the language
        // click.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        for (int i = 0; i < 5; i++) {
            try {
                TimeUnit.MILLISECONDS.sleep(2000);
                ResponseInt langState = PwSdk.PwModuleDevice.getDownloadLanguageState(deviceId);
                if (langState == null || !langState.isSuc()) {
                    continue;
                }
                LogUtil.log("[DialogLangSelect]PW_NET_GetDownloadLangState download_status : " + langState.getResponseInt0());
                if (langState.getResponseInt0() == 0) {
                    LogUtil.log("[DialogLangSelect]PW_NET_GetDownloadLangState result : " + langState.getResponseInt0());
                    vm.refreshAll();
                    dismissAllowingStateLoss();
                    return;
                }
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
        ToastUtil.show(getContext(), R.string.str_failed_get_data);
    }

    /**
     * Returns a fresh dialog each call; no instance is cached.
     */
    public static DialogLangSelect getInstance() {
        return new DialogLangSelect();
    }

    /**
     * Chooses the language list: list 0 when the is_lang_eng_only resource is set, list 2 for an
     * unknown device, a low-power device, a 4G device, or a gun-ball or ten-times zoom device
     * failing the firmware check, and list 1 otherwise. For example a gun-ball device whose
     * isGeFirmwareVersion("5.30.57") returns true falls through to list 1.
     */
    @NonNull
    private List<Integer> getLangList() {
        if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.is_lang_eng_only)) {
            return ConstantSupportLang.getSupportLangList0();
        }

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        List<Integer> list = ConstantSupportLang.getSupportLangList2();
        if (device == null) {
            return list;
        }
        if (device.isLowPower()) {
            return list;
        }
        if (device.isSupport4g()) {
            return list;
        }
        if (device.isSupportGunBall() || device.isSupportTenPhysicZoom()) {
            // A null view model is treated like a failed version check, so such devices keep list
            // 2.
            if (vm == null || !vm.isGeFirmwareVersion("5.30.57")) {
                return list;
            }
        }
        return ConstantSupportLang.getSupportLangList1();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_lang_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
        // Uses the activity as owner so the dialog and both adapters work on the same view model
        // state.
        vm = new ViewModelProvider(getActivity()).get(VmAdvanceSetting.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the view holder so the dismissed dialog keeps no references to its views.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogLangSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Built after vm is set in onCreate, since getLangList may consult it for the firmware
        // check.
        List<Integer> list = getLangList();
        AdapterLangSelect adapterLangSelect = new AdapterLangSelect(getActivity(), list);
        RecyclerViewUtil.bind(getActivity(), vh.vList, adapterLangSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));

        adapterLangSelect.setOnLanguageSelect(new OnIntResult() {
            @Override
            public void onResult(int lang) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModLanguage param = new PwModLanguage();
                param.setmLanguage(lang);

                // The SDK call and the status polling block, so they run on a global worker named
                // setLanguage; the progress modal stays up across both and is closed at the end of
                // every branch.
                ThreadExeUtil.execGlobal("setLanguage", new Runnable() {
                    @Override
                    public void run() {
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        boolean isSucc = PwSdkManager.getInstance().setCameraVoice(deviceId, param);
                        // The switching hint appears right after the set call, whatever its
                        // result.
                        ToastUtil.show(getContext(), R.string.str_switch_language_hint);
                        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                        // For alarm-voice devices the outcome comes from polling the download
                        // state, so isSucc is not looked at in that branch.
                        if (device != null && device.isSupportAlarmVoice()) {
                            checkSelectedState();
                        } else if (isSucc) {
                            vm.refreshAll();
                            dismissAllowingStateLoss();
                        } else {
                            ToastUtil.show(getContext(), R.string.str_failed_set_data);
                        }
                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });
    }
}
