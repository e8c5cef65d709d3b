/*
 * Shows a bottom dialog for viewing and changing the night-vision settings of the device selected
 * for playback. onCreateDialog first resolves the device. It then builds one of three setting
 * lists (super night vision, smart double light, or basic) with AppSettingBuilder, attaches click
 * and switch handlers, and registers LiveData observers; the same capability checks pick the
 * branch at each step. A user action shows a modal progress and runs a blocking SDK call through
 * ThreadExeUtil.execGlobal. It then closes the progress, shows a toast, and posts, refreshes or
 * edits the matching LiveData value. Observers redraw rows through views found by generated ids in
 * NightVisionViewIds, which two maps key by numeric setting type.
 */
package com.pw.app.ipcpro.dialog.base;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import support.data.model.device.result.DeviceResult;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhDialogNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLight;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvMain;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayNvSub;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSuperNightVision09PlayNewUi;
import com.pw.app.ipcpro.viewmodel.device.setting.VmScreenSettings;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.constant.PwStringMapInfraredNightVersion;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.calviza.app.lib.play.NightVisionUtils;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.anim.util.AnimationUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout chosen in newInstance goes to PopupDialogFragment through setArgs, and onCreateDialog
 * wraps the inherited mView in VhDialogNightVision. The dialog keeps no row state of its own: row
 * states come from LiveData in DataRepoDeviceSetting and in the per-device hub from
 * TaskHubRegistry.
 */
public class DialogNightVision extends PopupDialogFragment {
    /**
     * Tags that bindBasicLightItems walks, each resolved through basicViewIdMap. Going by
     * buildBasicSettings and applyNightVisionMode, 0 is the colour main row, 1 the black-and-white
     * main row, 2 the spotlight sub switch and 3 the infrared sub switch. The list's order sets
     * the order in which handlers are attached.
     */
    private static final List<Integer> lightTypes = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(3);
        }
    };
    /**
     * Tags for the smart and super lists, resolved through extendedViewIdMap: 0, 1 and 2 are the
     * colour, black-and-white and smart main rows. 1000 and 2000 are the spotlight and infrared
     * sub switches, 3000 the superstar switch and 4000 the super night vision 09 switch.
     * setSmartMode uses the same numbers as its newType values.
     */
    private static final List<Integer> extendedTypes = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(1000);
            add(2000);
            add(3000);
            add(4000);
        }
    };
    /**
     * Activity-scoped VmScreenSettings from initDevice. It is shared state:
     * updateSmartDoubleLightUi writes nvMode, nvSubModeColorSpot and nvSubModeBW_IR from the
     * latest device model, and setSmartMode and updateSuperNightVisionUi read them back to decide
     * what to send or show.
     */
    VmScreenSettings viewModel;
    /**
     * Set from getActivity at the start of onCreateDialog, before any other step. It serves as the
     * context for strings, toasts and dialogs, as the lifecycle owner of every observer, and as
     * the fragment manager host for child dialogs.
     */
    FragmentActivity activity;
    /**
     * The playback repository's selected device id, read in initDevice and passed to BizSpConfig.
     * Other methods take their device id from DataRepoDeviceSetting or from the view model, not
     * from this field.
     */
    private int deviceId;
    /**
     * Null until initDevice runs. For the "_local_" account it is replaced by the no-network
     * repository's current device. onCreateDialog stops building the UI while it is still null,
     * because every later step dereferences it without a check.
     */
    private PwDevice device;
    private VhDialogNightVision viewHolder;
    /**
     * Zero means no height was given: onCreateDialog then uses a fixed layout height. Any other
     * value is used as the window height in pixels, with a transparent background and no dimming.
     */
    private int dialogHeight;
    /**
     * Must stay declared above the two maps: their instance initializers read its generated ids,
     * and field initializers run in source order. Moving it below them would make those
     * initializers dereference a null reference.
     */
    NightVisionViewIds viewIds = new NightVisionViewIds();
    /**
     * Both maps point at the same generated ids. Basic key 2 and extended key 1000 reach the same
     * spotlight row, and basic key 3 and extended key 2000 the same infrared row. So the basic
     * helpers and the extended helpers can drive rows that either list builder created.
     */
    private final Map<Integer, Integer> basicViewIdMap = new HashMap<Integer, Integer>() {{
        put(0, viewIds.itemColor);
        put(1, viewIds.itemLed);
        put(2, viewIds.itemSpotlight);
        put(3, viewIds.itemBlackWhite);
    }};
    private final Map<Integer, Integer> extendedViewIdMap = new HashMap<Integer, Integer>() {{
        put(0, viewIds.itemColor);
        put(1, viewIds.itemLed);
        put(2, viewIds.itemTypeAuto);
        put(1000, viewIds.itemSpotlight);
        put(2000, viewIds.itemBlackWhite);
        put(3000, viewIds.itemSuperStar);
        put(4000, viewIds.itemSuperNight);
    }};

    /**
     * Factory that gives the layout resource and the second argument to
     * PopupDialogFragment.setArgs. Callers can chain setDialogHeight on the result before showing
     * it.
     */
    public static DialogNightVision newInstance() {
        DialogNightVision dialog = new DialogNightVision();
        dialog.setArgs(R.layout.layout_page_dialog_night_vision, 80);
        return dialog;
    }

    /**
     * Runs on the ThreadExeUtil worker that setInfraredLight starts; the SDK call blocks. On
     * success it edits the cached DeviceResult and ResponseInt in place. Setting status 3 makes
     * onInfraredStatusChanged write the new value into the row. On failure the untouched result is
     * posted again so the row redraws its previous value. postValue is used because this is not
     * the main thread.
     */
    private void applyInfraredLight(int deviceId, int state, DeviceResult<ResponseInt> deviceResult, ResponseInt infrared) {
        boolean result = PwSdk.PwModuleDevice.setInfaredNightLight(deviceId, state);
        DialogProgressModal.getInstance().close();
        if (result) {
            deviceResult.setStatus(3);
            infrared.setSuc(true);
            infrared.setResponseInt0(state);
            LiveDataSetDirect<DeviceResult<ResponseInt>> infraredLiveData = TaskHubRegistry.getOrCreateHub(deviceId).infraredLiveData;
            infraredLiveData.postValue(deviceResult);
            ToastUtil.show(activity, R.string.str_success);
        } else {
            LiveDataSetDirect<DeviceResult<ResponseInt>> infraredLiveData = TaskHubRegistry.getOrCreateHub(deviceId).infraredLiveData;
            infraredLiveData.postValue(deviceResult);
            ToastUtil.show(activity, R.string.str_failed_set_data);
        }
    }

    /**
     * Type 0 selects colour mode, 1 black-and-white, 2 toggles the spotlight inside colour mode
     * and 3 toggles the infrared light inside black-and-white mode. It edits the
     * PwModNightVisionInfo held by the cached LiveData result and sends the whole object. Example:
     * type 2 in mode 0 with the spotlight reported as 0 sends spotlight 1 at level 80, infrared 0,
     * mode 0.
     */
    private void applyNightVisionMode(ResponseObject objectInfo, int type, int deviceId) {
        PwModNightVisionInfo info = (PwModNightVisionInfo) objectInfo.getResponseObject0();
        boolean result = false;
        if (2 == type) {
            Log.d("DialogNightVision", " Old agreement run: pwModNV : " + info);
            DebugLogger.log("[PresenterLightSettingIntegrate] setMode : pwModNV : " + info);

            // The spotlight toggle only applies in colour mode. In mode 1 it closes the progress
            // and returns without an SDK call, and the switch stays in the unchecked state its
            // listener already set.
            if (info.getMode() == 1) {
                DialogProgressModal.getInstance().close();
                return;
            }
            // The current spotlight state is read from the device again instead of from the cached
            // info. A read failure (-1) aborts with a toast. Values other than 0 and 1 leave the
            // spotlight fields unchanged but the mode is still written.
            int spotLightState = queryLightStatus(deviceId, 2);
            if (spotLightState == -1) {
                LogUtil.d("DialogNightVision str failed get data  getNVStatus 3");
                ToastUtil.show(activity, R.string.str_failed_get_data);
                DialogProgressModal.getInstance().close();
                return;
            } else if (spotLightState == 0) {
                info.setSpotLight(1);
                info.setSpotlightLevel(80);
            } else if (spotLightState == 1) {
                info.setSpotLight(0);
                info.setSpotlightLevel(0);
            }
            info.setMode(0);// 将模式设为彩色
            info.setInfraredLight(0);// 同时关闭红外灯

        } else if (3 == type) {
            // Mirror of the spotlight case: the infrared toggle only acts in black-and-white mode.
            // In colour mode the tap only closes the progress.
            if (info.getMode() == 0) {
                DialogProgressModal.getInstance().close();
                return;
            }
            // Example: mode 1 with infrared reported as 1 sends infrared 0, spotlight level 0,
            // spotlight 0 and mode 1, which turns the infrared light off while staying in
            // black-and-white.
            int infraredState = queryLightStatus(deviceId, 3);
            if (infraredState == -1) {
                LogUtil.d("DialogNightVision str failed get data  getNVStatus 4");
                ToastUtil.show(activity, R.string.str_failed_get_data);
                DialogProgressModal.getInstance().close();
                return;
            } else if (infraredState == 0) {
                info.setInfraredLight(1);
                info.setSpotlightLevel(80);
            } else if (infraredState == 1) {
                info.setInfraredLight(0);
                info.setSpotlightLevel(0);
            }
            info.setMode(1);// 将模式设为黑白
            info.setSpotLight(0);// 同时关闭补光灯

        } else if (1 == type || type == 0) {
            info.setMode(type);
            info.setInfraredLight(0);
            info.setSpotLight(0);
            if (1 == type) {
                info.setInfraredLight(1);
            } else {
                if (device.isSupportSpotLight()) {
                    info.setSpotLight(1);
                    info.setSpotlightLevel(80);
                }
            }
        }

        // Success is a boolean here, unlike the int codes of the smart and super calls. On success
        // the hub's nightVisionLiveData is refreshed, which is the LiveData the basic list
        // observes in initDataEvent.
        result = PwSdk.PwModuleDevice.setNightVision(deviceId, info);
        DialogProgressModal.getInstance().close();
        if (result) {
            LiveDataSetDirect<DeviceResult<ResponseObject>> liveDataSetDirect = TaskHubRegistry.getOrCreateHub(deviceId).nightVisionLiveData;
            liveDataSetDirect.refresh();
            ToastUtil.show(activity, R.string.str_success);
        } else {
            ToastUtil.show(activity, R.string.str_failed_set_data);
        }
    }

    /**
     * A result of 0 means success, and the sent model is then posted as the new smart-mode value.
     * On failure the current value is posted again unchanged, so onSmartModeChanged redraws every
     * row from the last known state. This matters because the switch listeners have already reset
     * their switches.
     */
    private void applySmartMode(int deviceId, PwModSmartModeNightVision paramNightVision) {
        int result = PwSdkManager.getInstance().setNewNightVisionSetting(deviceId, paramNightVision);
        DialogProgressModal.getInstance().close();
        if (result == 0) {
            DataRepoDeviceSetting.getInstance().liveDataNightSmart.postValue(paramNightVision);
            ToastUtil.show(activity, R.string.str_success);
        } else {
            LogUtil.d("DialogNightVision str failed get data  6");
            DataRepoDeviceSetting.getInstance().liveDataNightSmart.postValue(DataRepoDeviceSetting.getInstance().liveDataNightSmart.getValue());
            ToastUtil.show(activity, R.string.str_failed_set_data);
        }

    }

    /**
     * On success the cached PwModSuperNightVision is edited in place, so the next switch handler
     * reads the new spotlight and state values. If the cache is empty a failure toast is shown
     * even though the device accepted the call. An SDK failure refreshes the LiveData instead.
     */
    private void applySuperNightVision(int spotstate, int state) {
        int deviceId = viewModel.getDeviceId();
        int result = PwSdkManager.getInstance().setSuperNightVision(deviceId, spotstate, state);
        DialogProgressModal.getInstance().close();
        if (result == 0) {
            PwModSuperNightVision info = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
            if (info != null) {
                info.setState(state);
                info.setSpotLightState(spotstate);
                ToastUtil.show(activity, R.string.str_success);
            } else {
                DebugLogger.log("setSpotLightState failed 2");
                ToastUtil.show(activity, R.string.str_failed);
            }
        } else {
            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.refresh();
            LogUtil.d("DialogNightVision str failed get data  liveDataSuperNightVision 7");
            ToastUtil.show(activity, R.string.str_failed_get_data);
        }
    }

    /**
     * Devices with night vision get handlers for the four basic rows; other devices only get the
     * infrared row. The tags reach setNightVisionMode unchanged, so each tag's meaning is decided
     * there.
     */
    private void bindBasicLightItems(PwDevice device) {
        if (device.isSupportNightVision()) {
            for (Integer tag : lightTypes) {
                if (tag == 0) {
                    viewIds.setClick(lookupViewId(basicViewIdMap, tag), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setNightVisionMode(tag);
                        }
                    });
                } else if (tag == 2) {
                    // When the device has no spotlight the spotlight row is hidden. continue then
                    // skips binding its switch.
                    View v = viewIds.findView(viewIds.itemSpotlight);
                    if (!(device.isSupportSpotLight())) {
                        if (v != null) {
                            VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                            viewHolder.itemView.setVisibility(View.GONE);
                        }
                        continue;
                    }

                    if (v != null) {
                        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                        viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The listener is detached before the switch is reset to
                                // unchecked, so the reset does not call onCheckedChanged again. It
                                // is attached again afterwards so the next tap still works. The
                                // switch's real state is redrawn later by the observer through
                                // setCheckedNoWatch.
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                                setNightVisionMode(tag);
                            }
                        });
                    }
                } else if (tag == 1) {
                    viewIds.setClick(lookupViewId(basicViewIdMap, tag), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setNightVisionMode(tag);
                        }
                    });
                } else if (tag == 3) {
                    View v = viewIds.findView(viewIds.itemBlackWhite);
                    if (v != null) {
                        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                        viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                                setNightVisionMode(tag);
                            }
                        });
                    }
                }
            }
        } else {
            // The firmware version is refreshed first when it is null or empty, and the off or
            // auto picker opens after that. The progress closes before the picker opens, whatever
            // refreshDevices did.
            viewIds.setClick(viewIds.itemInfrared, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    DialogProgressModal.getInstance().show(activity);
                    int deviceId = viewModel.getDeviceId();
                    String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
                    if (firmVersion == null || "".equals(firmVersion)) {
                        DataRepoDevices.getInstance().refreshDevices(deviceId, true);
                    }
                    DialogProgressModal.getInstance().close();
                    showInfraredDialog();
                }
            });
        }
    }

    /**
     * Same layout of handlers as the basic list, but every action goes through setSmartMode with
     * the current nvMode. Colour and black-and-white are plain clicks, the sub switches use the
     * same detach, reset and reattach pattern, and the smart row asks for confirmation in one
     * case.
     */
    private void bindSmartDoubleLightItems(@NonNull PwDevice device) {
        int deviceId = device.getDeviceId();
        // The extended rows are built only with isSupportNightVision, so only then are they bound.
        if (device.isSupportNightVision()) {
            for (Integer tag : extendedTypes) {
                if (tag == 0) {
                    viewIds.setClick(lookupViewId(extendedViewIdMap, tag), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setSmartMode(viewModel.nvMode, tag);
                        }
                    });

                } else if (tag == 1000) {
                    View v = viewIds.findView(viewIds.itemSpotlight);
                    if (device.isSupportSpotLight()) {
                        if (v != null) {
                            VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                            viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(false);
                                    buttonView.setOnCheckedChangeListener(this);
                                    setSmartMode(viewModel.nvMode, tag);
                                }
                            });
                        }
                    } else {
                        if (v != null) {
                            VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                            viewHolder.itemView.setVisibility(View.GONE);
                        }
                    }

                } else if (tag == 2) {
                    // The smart row reads the alarm white-light flag. When it is 1, the flag is
                    // saved as the user preference (unless smart mode is already on) and smart
                    // mode is sent. When it is 0 and smart mode is not on, a confirmation dialog
                    // appears first.
                    viewIds.setClick(lookupViewId(extendedViewIdMap, tag), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            PwModSmartModeNightVision nightNewAgreement = DataRepoDeviceSetting.getInstance().liveDataNightSmart.getValue();
                            if (nightNewAgreement == null) {
                                LogUtil.d("DialogNightVision SmartMode PwModSmartModeNightVision vision == null");
                                return;
                            }
                            int value = nightNewAgreement.getAlarm().getNight_white_light_on();

                            if (value == 1) {
                                if (viewModel.nvMode != 2) {
                                    viewModel.saveUserAlarmLightMode(deviceId, value);
                                }
                                setSmartMode(viewModel.nvMode, tag);
                            } else {
                                // This is nvMode == 2: tapping the smart row again while smart
                                // mode is on does nothing, with no dialog and no SDK call.
                                if (!(viewModel.nvMode != 2)) {
                                    return;
                                }

                                String message = ResourceUtils.getString(activity, R.string.str_set_note_smart);
                                String note = ResourceUtils.getString(activity, R.string.str_smart_mode_change_tip);
                                String ok = ResourceUtils.getString(activity, R.string.str_set_note_smart_change_other);

                                DialogConfirmOrCancel.getInstance()
                                        .setPromptText(message)
                                        .isPromptTextCenter(true)
                                        .setContentText(note).setConfirmText(ok)
                                        .setOnConfirmEvent(new ThrottleClickListener() {
                                            @Override
                                            public void onThrottleClick(View v) {
                                                // The saved preference is what setSmartMode reads
                                                // back later when leaving smart mode. Example:
                                                // confirming with flag 0 from colour mode saves 0,
                                                // so a later return to colour or black-and-white
                                                // sends the alarm white light as 0.
                                                if (viewModel.nvMode != 2) {
                                                    viewModel.saveUserAlarmLightMode(deviceId, value);
                                                }
                                                setSmartMode(viewModel.nvMode, tag);
                                            }
                                        }).show(activity);
                            }
                        }
                    });

                } else if (tag == 1) {
                    viewIds.setClick(lookupViewId(extendedViewIdMap, tag), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setSmartMode(viewModel.nvMode, tag);
                        }
                    });

                } else if (tag == 2000) {
                    View v = viewIds.findView(viewIds.itemBlackWhite);
                    if (v != null) {
                        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                        viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                                setSmartMode(viewModel.nvMode, tag);
                            }
                        });
                    }

                } else if (tag == 4000) {
                    // The super night vision 09 switch keeps its checked state; its handler sends
                    // the new value straight away, with no reset.
                    View v = viewIds.findView(viewIds.itemSuperNight);
                    if (v != null) {
                        VhItemAppSettingIconTitleSubtitleSwitch viewHolder = new VhItemAppSettingIconTitleSubtitleSwitch(v);
                        viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(
                                (btn, isChecked) -> onSuperSpotLightChanged(btn, isChecked)
                        );
                    }
                }
            }

        } else {
            viewIds.setClick(viewIds.itemInfrared, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    DialogProgressModal.getInstance().show(activity);
                    String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
                    if (firmVersion == null || "".equals(firmVersion)) {
                        DataRepoDevices.getInstance().refreshDevices(deviceId, true);
                    }
                    DialogProgressModal.getInstance().close();
                    showInfraredDialog();
                }
            });
        }
    }

    /**
     * Binds only the spotlight switch (1000) and the superstar switch (3000); the loop acts as a
     * filter, so other tags are ignored. These listeners do not reset their switches, because
     * updateSuperNightVisionUi sets them from the returned model.
     */
    private void bindSuperNightVisionItems() {
        for (Integer tag : extendedTypes) {
            if (tag == 1000) {
                View v = viewIds.findView(viewIds.itemSpotlight);
                if (v != null) {
                    VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                    viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(
                            (btn, isChecked) -> onSuperNightChanged(btn, isChecked)
                    );
                }
            } else if (tag == 3000) {
                View v = viewIds.findView(viewIds.itemSuperStar);
                if (v != null) {
                    VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(v);
                    viewHolder.vSwitch.setOnCheckedChangeListenerNoWatch(
                            (btn, isChecked) -> onSuperWhiteLightChanged(btn, isChecked)
                    );
                }
            }
        }
    }

    /**
     * Blocking SDK read, called from applyNightVisionMode on the worker thread. Type 2 returns the
     * spotlight flag and type 3 the infrared flag. Any other type, a null response or a failed
     * response returns -1, which callers treat as a read failure.
     */
    private int queryLightStatus(int deviceId, int type) {
        ResponseObject response = PwSdk.PwModuleDevice.getNightVision(deviceId);
        int status = -1;
        if (ObjectUtil.isNotNull(response) && response.isSuc()) {
            PwModNightVisionInfo info = (PwModNightVisionInfo) response.getResponseObject0();
            if (type == 2) {
                status = info.getSpotLight();
            } else if (type == 3) {
                status = info.getInfraredLight();
            }
            DebugLogger.log("getNVStatus: data : " + info + "mod : " + status);
        }
        return status;
    }

    /**
     * For night-vision devices the rows are added in the order colour, spotlight switch,
     * black-and-white, infrared switch. The keys follow basicViewIdMap. Otherwise a single
     * infrared row is added, and only under these conditions: the device is not low-power, has no
     * second lens, client info is loaded and the cached infrared support value is not NOT_SUPPORT.
     * If a condition fails the builder gets no rows.
     */
    private void buildBasicSettings(AppSettingBuilder appSettingBuilder) {
        if (device.isSupportNightVision()) {
            // reset clears any earlier rows before this list is added.
            appSettingBuilder.reset();
            int viewId;
            ModelAppSetting idItemColor = new ModelAppSetting();
            idItemColor.setTitleBold(true);
            idItemColor.setSettingName(ResourceUtils.getString(activity, R.string.str_color_screen_setting_new));
            int subtitleRes = device.isSupportSpotLight() ?
                    R.string.str_video_show_color :
                    R.string.str_screen_colorful_no_light;
            idItemColor.setSubtitle(ResourceUtils.getString(activity, subtitleRes));
            idItemColor.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
            viewId = lookupViewId(basicViewIdMap, 0);
            appSettingBuilder.addSetting(idItemColor, viewId);

            ModelAppSetting idItemLight = new ModelAppSetting();
            idItemLight.setTitle(ResourceUtils.getString(activity, R.string.str_led_light_auto));
            idItemLight.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
            viewId = lookupViewId(basicViewIdMap, 2);
            appSettingBuilder.addSetting(idItemLight, viewId);

            ModelAppSetting idItemBlackAndWhite = new ModelAppSetting();
            idItemBlackAndWhite.setTitleBold(true);
            idItemBlackAndWhite.setSettingName(ResourceUtils.getString(activity, R.string.str_black_white_screen_new));
            idItemBlackAndWhite.setSubtitle(ResourceUtils.getString(activity, R.string.str_insufficient_light_base));
            idItemBlackAndWhite.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
            viewId = lookupViewId(basicViewIdMap, 1);
            appSettingBuilder.addSetting(idItemBlackAndWhite, viewId);

            ModelAppSetting idItemInfrared = new ModelAppSetting();
            idItemInfrared.setTitle(ResourceUtils.getString(activity, R.string.str_ir_light_auto));
            idItemInfrared.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
            viewId = lookupViewId(basicViewIdMap, 3);
            appSettingBuilder.addSetting(idItemInfrared, viewId);

        } else {
            if (ObjectUtil.isNotNull(device) && !device.isLowPower() && !device.hasSecondLens()) {
                PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                if (ObjectUtil.isNotNull(modClientInfo)) {
                    // This value is cached in shared preferences by BizSpConfig, so nothing is
                    // read from the device here. deviceId is the field set in initDevice.
                    int support = BizSpConfig.getSupportInfraredNightVersion(activity, deviceId);
                    if (support != PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                        appSettingBuilder.reset();
                        ModelAppSetting idItemInfrared = new ModelAppSetting();
                        idItemInfrared.setTitleBold(true);
                        idItemInfrared.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
                        idItemInfrared.setTitle(activity.getString(R.string.str_infrared_night_version_light));
                        appSettingBuilder.addSetting(idItemInfrared, viewIds.itemInfrared);
                    }
                }
            }
        }
    }

    /**
     * Row order: the super night vision 09 switch and the smart-mode row come first when
     * supported, then colour, the spotlight switch (only with a spotlight), black-and-white and
     * the infrared switch. The smart row is registered under extended key 2. The others use basic
     * keys, which map to the same ids the extended handlers look up.
     */
    private void buildSmartSettings(AppSettingBuilder appSettingBuilder) {
        if (device.isSupportNightVision()) {
            appSettingBuilder.reset();
            int viewId;
            if (device.isSupportSuperNightVision_09()) {
                ModelAppSetting idItemSuperNightVision = new ModelAppSetting();
                idItemSuperNightVision.setTitleBold(true);
                idItemSuperNightVision.setTitle(ResourceUtils.getString(activity, R.string.str_superstar));
                idItemSuperNightVision.setSubtitle(ResourceUtils.getString(activity, R.string.str_super_star_open_tip));
                idItemSuperNightVision.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09_PLAY_NEW_UI);
                viewId = lookupViewId(extendedViewIdMap, 4000);
                appSettingBuilder.addSetting(idItemSuperNightVision, viewId);

            }
            if (device.isSupportSmartDoubleLight()) {
                ModelAppSetting idItemSmartMode = new ModelAppSetting();
                idItemSmartMode.setTitleBold(true);
                idItemSmartMode.setSettingName(ResourceUtils.getString(activity, R.string.str_smart_mode));
                idItemSmartMode.setSubtitle(ResourceUtils.getString(activity, R.string.str_smart_night_tip));
                idItemSmartMode.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
                viewId = lookupViewId(extendedViewIdMap, 2);
                appSettingBuilder.addSetting(idItemSmartMode, viewId);
            }
            ModelAppSetting idItemColor = new ModelAppSetting();
            idItemColor.setTitleBold(true);
            idItemColor.setSettingName(ResourceUtils.getString(activity, R.string.str_color_screen_setting_new));
            int subtitleRes = device.isSupportSpotLight() ?
                    R.string.str_video_show_color :
                    R.string.str_screen_colorful_no_light;
            idItemColor.setSubtitle(ResourceUtils.getString(activity, subtitleRes));
            idItemColor.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
            viewId = lookupViewId(basicViewIdMap, 0);
            appSettingBuilder.addSetting(idItemColor, viewId);

            if (device.isSupportSpotLight()) {
                ModelAppSetting idItemLight = new ModelAppSetting();
                idItemLight.setTitle(ResourceUtils.getString(activity, R.string.str_led_light_auto));
                idItemLight.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
                viewId = lookupViewId(basicViewIdMap, 2);
                appSettingBuilder.addSetting(idItemLight, viewId);
            }

            ModelAppSetting idItemBlackAndWhite = new ModelAppSetting();
            idItemBlackAndWhite.setTitleBold(true);
            idItemBlackAndWhite.setSettingName(ResourceUtils.getString(activity, R.string.str_black_white_screen_new));
            idItemBlackAndWhite.setSubtitle(ResourceUtils.getString(activity, R.string.str_insufficient_light_base));
            idItemBlackAndWhite.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
            viewId = lookupViewId(basicViewIdMap, 1);
            appSettingBuilder.addSetting(idItemBlackAndWhite, viewId);

            ModelAppSetting idItemInfrared = new ModelAppSetting();
            idItemInfrared.setTitle(ResourceUtils.getString(activity, R.string.str_ir_light_auto));
            idItemInfrared.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
            viewId = lookupViewId(basicViewIdMap, 3);
            appSettingBuilder.addSetting(idItemInfrared, viewId);

        } else {
            // Same infrared-only fallback as the basic list, but it does not require client info
            // to be loaded, and it uses the device's own id.
            if (!device.isLowPower() && !device.hasSecondLens()) {
                int deviceId = device.getDeviceId();
                int support = BizSpConfig.getSupportInfraredNightVersion(activity, deviceId);
                if (support != PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                    appSettingBuilder.reset();
                    ModelAppSetting idItemInfrared = new ModelAppSetting();
                    idItemInfrared.setTitleBold(true);
                    idItemInfrared.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
                    idItemInfrared.setTitle(activity.getString(R.string.str_infrared_night_version_light));
                    appSettingBuilder.addSetting(idItemInfrared, viewIds.itemInfrared);
                }
            }
        }
    }

    /**
     * The super list has no black-and-white row. It holds colour, then either the enhanced
     * night-light row (which opens DialogLightSettingNv) or the plain spotlight switch, and then
     * the superstar switch under extended key 3000.
     */
    private void buildSuperSettings(AppSettingBuilder appSettingBuilder) {
        appSettingBuilder.reset();
        int viewId;
        ModelAppSetting idItemColor = new ModelAppSetting();
        idItemColor.setTitleBold(true);
        idItemColor.setSettingName(ResourceUtils.getString(activity, R.string.str_color_screen_setting_new));
        idItemColor.setSubtitle(ResourceUtils.getString(activity, R.string.str_superstar_color_tip));
        idItemColor.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_MAIN);
        viewId = lookupViewId(basicViewIdMap, 0);
        appSettingBuilder.addSetting(idItemColor, viewId);

        if (device.isSupportNightVisionEnhance()) {
            ModelAppSetting item = new ModelAppSetting();
            item.setSettingType(ModelAppSetting.TYPE_SETTINGS_NIGHT_VISION_LIGHT_PLAY_NEW_UI);
            item.setContentTextSize(14);
            item.setTitle(ResourceUtils.getString(activity, R.string.str_ns_spotlight_setting));
            appSettingBuilder.addSetting(item, viewIds.itemNightLight);

        } else {
            ModelAppSetting idItemLight = new ModelAppSetting();
            idItemLight.setTitle(ResourceUtils.getString(activity, R.string.str_led_light_auto));
            idItemLight.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
            viewId = lookupViewId(basicViewIdMap, 2);
            appSettingBuilder.addSetting(idItemLight, viewId);
        }

        ModelAppSetting idItemAuto = new ModelAppSetting();
        idItemAuto.setTitle(ResourceUtils.getString(activity, R.string.str_superstar));
        idItemAuto.setSettingType(ModelAppSetting.TYPE_PLAY_NIGHT_VISION_SUB);
        viewId = lookupViewId(extendedViewIdMap, 3000);
        appSettingBuilder.addSetting(idItemAuto, viewId);
    }

    /**
     * Unknown types resolve to 0. View.generateViewId never returns 0 and no row is registered
     * under it, so findView gives null and every caller stops at its null check.
     */
    private int lookupViewId(Map<Integer, Integer> map, int type) {
        Integer viewId = map.get(type);
        return viewId != null ? viewId : 0;
    }

    /**
     * Observer for liveDataNightSmart. It uses the device field that was resolved before the
     * observer was registered.
     */
    private void onSmartModeChanged(PwModSmartModeNightVision vision) {
        LogUtil.d("DialogNightVision SmartMode observe vision = " + vision);
        updateSmartDoubleLightUi(device, vision);
    }

    /**
     * Redraws the smart list from a model and stores the mode and sub-mode in the view model for
     * setSmartMode. Example: mode 0 with normal white light 1 selects the colour icon, hides the
     * infrared row, shows the spotlight switch checked, and sets nvMode 0 and nvSubModeColorSpot
     * 1. A null model leaves every icon deselected and changes no view model field.
     */
    private void updateSmartDoubleLightUi(@NonNull PwDevice device, PwModSmartModeNightVision vision) {
        deselectAllIcons();
        DebugLogger.logFormat("DialogNightVision setUiGroupSmartDoubleLight PwModSmartModeNightVision: %s", vision);
        if (vision == null) {
            LogUtil.d("DialogNightVision SmartMode livedata info null, failed get data!");
            return;
        }

        // The switch that does not belong to the active mode is disabled and the one that does is
        // enabled. Disabling is done through the icon-title-switch holder, which finds the switch
        // in the row view.
        if (NightVisionUtils.matchesMode(vision, 0)) {
            View view = viewIds.findView(viewIds.itemBlackWhite);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(false);
            }

            view = viewIds.findView(viewIds.itemSpotlight);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(true);
            }

            selectExtendedIcon(0);
            uncheckExtendedItem(2000, true);
            viewModel.nvMode = 0;

            if (!device.isSupportSpotLight()) {
                uncheckExtendedItem(1000, false);
                viewModel.nvSubModeColorSpot = 0;
            } else {
                // In colour mode the spotlight state shown comes from the normal block of the
                // model, not from the alarm block.
                if (vision.getNormal().getNight_white_light_on() == 1) {
                    showExtendedSubSwitch(1000);
                    viewModel.nvSubModeColorSpot = 1;
                } else {
                    uncheckExtendedItem(1000, false);
                    viewModel.nvSubModeColorSpot = 0;
                }
            }

        } else if (NightVisionUtils.matchesMode(vision, 1)) {
            View view = viewIds.findView(viewIds.itemSpotlight);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(false);
            }

            view = viewIds.findView(viewIds.itemBlackWhite);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(true);
            }

            selectExtendedIcon(1);
            uncheckExtendedItem(1000, true);
            viewModel.nvMode = 1;

            if (vision.getNormal().getNight_ir_light_on() == 1) {
                showExtendedSubSwitch(2000);
                viewModel.nvSubModeBW_IR = 1;
            } else {
                uncheckExtendedItem(2000, false);
                viewModel.nvSubModeBW_IR = 0;
            }

        } else if (NightVisionUtils.matchesMode(vision, 2)) {
            View view = viewIds.findView(viewIds.itemSpotlight);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(false);
            }

            view = viewIds.findView(viewIds.itemBlackWhite);
            if (view != null) {
                VhItemAppSettingIconTitleSwitch viewHolder = new VhItemAppSettingIconTitleSwitch(view);
                viewHolder.vSwitch.setEnabled(false);
            }

            selectExtendedIcon(2);
            uncheckExtendedItem(2000, true);
            uncheckExtendedItem(1000, true);
            viewModel.nvMode = 2;
        }
    }

    /**
     * Handler of the super night vision 09 switch: it sends the new switch value as state and
     * keeps the cached spotlight state. Nothing is sent when the cache is empty.
     */
    private void onSuperSpotLightChanged(CompoundButton btn, boolean isChecked) {
        DebugLogger.log("idItemSuperNightVision_09, set night vision");
        PwModSuperNightVision vision = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
        if (vision != null) {
            int nState = (isChecked) ? 1 : 0;
            int spotstate = vision.getSpotLightState();
            setSuperNightVision(spotstate, nState);
        }
    }

    /**
     * Handler of the spotlight switch in the super list: it sends the new switch value as the
     * spotlight state and keeps the cached state.
     */
    private void onSuperNightChanged(CompoundButton btn, boolean isChecked) {
        PwModSuperNightVision vision = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
        if (vision != null) {
            int spotState = (isChecked) ? 1 : 0;
            int state = vision.getState();
            setSuperNightVision(spotState, state);
        }
    }

    /**
     * Handler of the superstar switch. The arguments keep the cached spotlight state first and
     * pass the new switch value as state. Example: spotlight 1 with superstar switched off calls
     * setSuperNightVision(1, 0).
     */
    private void onSuperWhiteLightChanged(CompoundButton btn, boolean isChecked) {
        PwModSuperNightVision vision = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
        if (vision != null) {
            int spotState = (isChecked) ? 1 : 0;
            int state = vision.getSpotLightState();
            setSuperNightVision(state, spotState);
        }
    }

    private void onSuperNightVisionChanged(PwModSuperNightVision vision) {
        updateSuperNightVisionUi(device, vision);
    }

    /**
     * For super devices the main icons are reset first and the colour row gets its superstar
     * subtitle. With a model present, the spotlight row is hidden when nvMode is 2 and otherwise
     * checked from spotLightState, and the 09 and superstar switches follow state. nvMode is only
     * written by updateSmartDoubleLightUi.
     */
    private void updateSuperNightVisionUi(@NonNull PwDevice device, PwModSuperNightVision model) {
        if (device.isSupportSuperNightVision()) {
            deselectAllIcons();
            setSuperStarSubtitle();
        }
        DebugLogger.logFormat("DialogNightVision setUISmartNV PwModSmartModeNightVision: %s", model);

        if (model == null) {
            LogUtil.d("DialogNightVision vision == null idItemLight");
            return;
        }

        View view = viewIds.findView(viewIds.itemSpotlight);
        if (view != null) {
            VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(view);
            viewHolder.vSwitch.setEnabled(true);
        }

        view = viewIds.findView(viewIds.itemSuperNight);
        if (view != null) {
            VhItemAppSettingSuperNightVision09PlayNewUi viewHolder = new VhItemAppSettingSuperNightVision09PlayNewUi(view);
            // setCheckedNoWatch sets the switch without firing onSuperSpotLightChanged, so
            // redrawing the row does not send the value back to the device.
            viewHolder.vSwitch.setCheckedNoWatch(model.getState() == 1);
        }

        if (viewModel.nvMode == 2) {
            uncheckExtendedItem(1000, true);
        } else if (model.getSpotLightState() == 1) {
            showExtendedSubSwitch(1000);
        } else {
            uncheckExtendedItem(1000, false);
        }

        if (model.getState() == 1) {
            showExtendedSubSwitch(3000);
        } else {
            uncheckExtendedItem(3000, false);
        }
    }

    /**
     * Status 1 shows a spinning refresh icon, 2 a still refresh icon, 3 the infrared value text
     * with an arrow, and 4 hides the row. Other statuses change nothing. It also stops when the
     * row was never built or the settings device is unknown.
     */
    private void onInfraredStatusChanged(DeviceResult<ResponseInt> result) {
        View view = viewIds.findView(viewIds.itemInfrared);
        if (view == null) return;

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (device == null) return;

        VhItemAppSettingHorIconTitleContextArrow viewHolder = new VhItemAppSettingHorIconTitleContextArrow(view);

        switch (result.getStatus()) {
            case 1:
                // A new animation is created and started each time status 1 arrives.
                Animation animation = AnimationUtil.createAnimation();
                viewHolder.vArrow.setImageResource(R.drawable.vector_refresh);
                viewHolder.vArrow.startAnimation(animation);
                break;
            case 2:
                viewHolder.vArrow.clearAnimation();
                viewHolder.vArrow.setImageResource(R.drawable.vector_refresh);
                break;
            case 3:
                // Status 3 is also what applyInfraredLight sets on success, so a successful change
                // shows the new text here.
                ResponseInt data = result.getData();
                int value = data.getResponseInt0();
                viewHolder.vContent.setText(PwStringMapInfraredNightVersion.getStringRes(value));
                viewHolder.vArrow.clearAnimation();
                viewHolder.vArrow.setImageResource(R.drawable.vector_arrow_right);
                break;
            case 4:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Generated ids of the setting items and the views found for them.
     */
    private static class NightVisionViewIds {
        /**
         * Ids are generated when each dialog instance is created. The builder uses them as the row
         * ids, and bindViews caches the matching views.
         */
        public int itemTypeOff = View.generateViewId();
        public int itemTypeAuto = View.generateViewId();
        public int itemColor = View.generateViewId();
        public int itemLed = View.generateViewId();
        public int itemSpotlight = View.generateViewId();
        public int itemBlackWhite = View.generateViewId();
        public int itemInfrared = View.generateViewId();
        public int itemSuperStar = View.generateViewId();
        public int itemSuperNight = View.generateViewId();
        public int itemNightLight = View.generateViewId();

        private final Map<Integer, View> viewMap = new HashMap<>();

        /**
         * Must run after AppSettingBuilder.bindTo has created the rows. Ids whose rows were not
         * built in the chosen list are stored as null, so findView returns null for them.
         */
        public void bindViews(View root) {
            viewMap.put(itemTypeOff, root.findViewById(itemTypeOff));
            viewMap.put(itemTypeAuto, root.findViewById(itemTypeAuto));
            viewMap.put(itemColor, root.findViewById(itemColor));
            viewMap.put(itemLed, root.findViewById(itemLed));
            viewMap.put(itemSpotlight, root.findViewById(itemSpotlight));
            viewMap.put(itemBlackWhite, root.findViewById(itemBlackWhite));
            viewMap.put(itemInfrared, root.findViewById(itemInfrared));
            viewMap.put(itemSuperStar, root.findViewById(itemSuperStar));
            viewMap.put(itemSuperNight, root.findViewById(itemSuperNight));
            viewMap.put(itemNightLight, root.findViewById(itemNightLight));
        }

        public View findView(int resId) {
            return viewMap.get(resId);
        }

        /**
         * Rows missing from the chosen list are skipped, so handlers can be attached without
         * checking the list type.
         */
        public void setClick(int resId, View.OnClickListener listener) {
            View target = viewMap.get(resId);
            if (target != null) {
                target.setOnClickListener(listener);
            }
        }
    }

    /**
     * Shows the row and checks its switch with setCheckedNoWatch, so the reset-and-send listener
     * attached during binding is not triggered.
     */
    private void showBasicSubSwitch(int dataType) {
        int viewId = lookupViewId(basicViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(view);
        view.setVisibility(View.VISIBLE);
        viewHolder.vSwitch.setCheckedNoWatch(true);
    }

    private void showExtendedSubSwitch(int dataType) {
        int viewId = lookupViewId(extendedViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(view);
        view.setVisibility(View.VISIBLE);
        viewHolder.vSwitch.setCheckedNoWatch(true);
    }

    /**
     * Works on the extended key 0 row, which is the colour row. It hides the selection icon and
     * shows the superstar title and tip joined by a full-width colon in the accessory text.
     */
    private void setSuperStarSubtitle() {
        int viewId = lookupViewId(extendedViewIdMap, 0);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setVisibility(View.GONE);
        viewHolder.vSubTitleAccessory.setVisibility(View.VISIBLE);

        String tip = ResourceUtils.getString(activity, R.string.str_superstar) + "\uff1a"
                + ResourceUtils.getString(activity, R.string.str_superstar_tip);
        viewHolder.vSubTitleAccessory.setText(tip);
    }

    /**
     * State 0 shows off, 1 auto and 2 timed; other values leave the text as it is. The values come
     * from the enhance observer and from the DialogLightSettingNv result.
     */
    private void showNightLightStatus(int state) {
        View viewItem = viewIds.findView(viewIds.itemNightLight);
        if (viewItem != null) {
            VhItemAppSettingNightVisionLight v = new VhItemAppSettingNightVisionLight(viewItem);
            if (state == 0) {
                v.vContent.setText(ResourceUtils.getString(activity, R.string.str_ns_off));
            } else if (1 == state) {
                v.vContent.setText(ResourceUtils.getString(activity, R.string.str_ns_auto));
            } else if (2 == state) {
                v.vContent.setText(ResourceUtils.getString(activity, R.string.str_ns_time));
            }
        }
    }

    /**
     * Offers off and auto; they send infrared values 0 and 2 through setInfraredLight, and the
     * picker is dismissed after either choice.
     */
    private void showInfraredDialog() {
        DialogBottomSelection selectionDialog = DialogBottomSelection.newInstance2();
        selectionDialog.setFirstText(ResourceUtils.getString(activity, R.string.str_off));

        selectionDialog.setSecondText(ResourceUtils.getString(activity, R.string.str_auto_mode));

        selectionDialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setInfraredLight(0);
                selectionDialog.dismiss();
            }
        });
        selectionDialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setInfraredLight(2);
                selectionDialog.dismiss();
            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(4099);
        selectionDialog.show(transaction, "SwitchInfraredLight");
    }

    /**
     * Unchecks without firing the listener. When hide is set the row is also hidden, which is how
     * rows of the inactive mode disappear.
     */
    private void uncheckBasicItem(int dataType, boolean hide) {
        int viewId = lookupViewId(basicViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(view);
        viewHolder.vSwitch.setCheckedNoWatch(false);
        if (hide) {
            LogUtil.d("DialogNightVision unCheck view is hide");
            view.setVisibility(View.GONE);
        }
    }

    private void uncheckExtendedItem(int dataType, boolean hide) {
        int viewId = lookupViewId(extendedViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvSub viewHolder = new VhItemAppSettingPlayNvSub(view);
        viewHolder.vSwitch.setCheckedNoWatch(false);
        if (hide) {
            LogUtil.d("DialogNightVision unCheckNewSmart view is hide");
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used in the basic observer for super devices, so the mode row shows no selection icon.
     */
    private void hideMainIcon(int dataType) {
        int viewId = lookupViewId(basicViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setVisibility(View.GONE);
    }

    /**
     * selected NightVisionIcon
     */
    private void selectBasicIcon(int dataType) {
        int viewId = lookupViewId(basicViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void selectExtendedIcon(int dataType) {
        int viewId = lookupViewId(extendedViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    /**
     * deselected NightVisionIcon
     */
    private void deselectBasicIcon(int dataType) {
        int viewId = lookupViewId(basicViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
    }

    /**
     * Only the colour and black-and-white icons are reset, because those are the only main rows
     * with basic keys that carry an icon.
     */
    private void deselectBasicIcons() {
        deselectBasicIcon(0);
        deselectBasicIcon(1);
    }

    /**
     * Resets the colour, black-and-white and smart icons, using the extended keys.
     */
    private void deselectAllIcons() {
        deselectExtendedIcon(0);
        deselectExtendedIcon(1);
        deselectExtendedIcon(2);
    }

    private void deselectExtendedIcon(int dataType) {
        int viewId = lookupViewId(extendedViewIdMap, dataType);
        View view = viewIds.findView(viewId);
        if (view == null) return;

        VhItemAppSettingPlayNvMain viewHolder =
                new VhItemAppSettingPlayNvMain(view);
        viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
    }

    /**
     * Each step of the cached chain must be present or nothing happens. Choosing the value that is
     * already set also does nothing. Example: current 2 and a choice of 0 shows the progress and
     * sends 0 on the worker thread with the same cached objects, which applyInfraredLight then
     * edits.
     */
    private void setInfraredLight(final int state) {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        LiveDataSetDirect<DeviceResult<ResponseInt>> infraredLiveData = TaskHubRegistry.getOrCreateHub(deviceId).infraredLiveData;
        if (infraredLiveData == null) return;
        DeviceResult<ResponseInt> deviceResult = infraredLiveData.getValue();
        if (deviceResult == null) return;
        ResponseInt infrared = deviceResult.getData();
        if (infrared == null) return;
        if (infrared.getResponseInt0() == state) return;
        final ResponseInt finalInfrared = infrared;
        final DeviceResult<ResponseInt> finalDeviceResult = deviceResult;
        DialogProgressModal.getInstance().show(activity);
        ThreadExeUtil.execGlobal("setInfraredLight", () -> {
            applyInfraredLight(deviceId, state, finalDeviceResult, finalInfrared);
        });
    }

    /**
     * The cached ResponseObject goes to the worker unchanged. applyNightVisionMode edits the info
     * inside it, so every holder of that LiveData value sees the edits.
     */
    private void setNightVisionMode(final int tag) {
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        LiveDataSetDirect<DeviceResult<ResponseObject>> nightVisionLiveData = TaskHubRegistry.getOrCreateHub(deviceId).nightVisionLiveData;
        if (nightVisionLiveData == null) return;
        DeviceResult<ResponseObject> deviceResult = nightVisionLiveData.getValue();
        if (deviceResult == null) return;
        ResponseObject objectInfo = deviceResult.getData();
        if (objectInfo == null) return;

        DialogProgressModal.getInstance().show(activity);
        final ResponseObject finalResult = objectInfo;
        ThreadExeUtil.execGlobal("setNightVision", () -> {
            applyNightVisionMode(finalResult, tag, deviceId);
        });
    }

    /**
     * Builds a complete new smart-mode model from createForMode and fills in the normal and alarm
     * blocks. currType is the mode before the change and newType uses the extendedTypes numbers.
     * The progress shows first and is closed here only when no previous model is cached; otherwise
     * applySmartMode closes it.
     */
    final void setSmartMode(int currType, final int newType) {
        PwDevice pwDevice = viewModel.getDevice();
        int deviceId = viewModel.getDeviceId();
        int clientId = AppClient.getInstance(activity).getUserId();
        DialogProgressModal.getInstance().show(activity);

        PwModSmartModeNightVision oldVision = DataRepoDeviceSetting.getInstance().liveDataNightSmart.getValue();
        if (oldVision == null) {
            LogUtil.d("DialogNightVision str failed get data   5");
            ToastUtil.show(activity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }
        PwModSmartModeNightVision model = new PwModSmartModeNightVision();
        if (newType == 0) {
            LogUtil.d("DialogNightVision SmartMode NightVisionPropertyUtils.COLOR_MODE");

            model = NightVisionUtils.createForMode(0, deviceId, clientId);

            // Colour with a spotlight turns the normal white light on. The alarm white light keeps
            // its old value, except when leaving smart mode. Example: currType 2 with a saved
            // preference of 0 sends alarm white 0; a saved preference of 1 keeps the old alarm
            // value.
            if (pwDevice.isSupportSpotLight()) {
                // set alarm_light_mode=1  on normal
                model.getNormal().setNight_white_light_on(1);
                model.getNormal().setAlarm_light_mode(1);

                int alarm_white_on = oldVision.getAlarm().getNight_white_light_on();
                // using userPreference
                if (currType == 2) {
                    int saved = viewModel.loadUserAlarmLightMode(deviceId, 1);
                    int set = 0;
                    if (saved != 0) {
                        set = alarm_white_on;
                    }
                    LogUtil.d("[DialogNightVision]SmartMode from currType = [" + currType
                            + "], newType = [" + newType + "],saved=[" + saved + "],set=[" + set + "]");
                    alarm_white_on = set;
                }

                model.getAlarm().setNight_white_light_on(alarm_white_on);
                model.getAlarm().setAlarm_light_mode(alarm_white_on);

            } else {
                // set alarm_light_mode= 0  on normal
                model.getNormal().setNight_white_light_on(0);
                model.getNormal().setAlarm_light_mode(0);

                model.getAlarm().setNight_white_light_on(0);
                model.getAlarm().setAlarm_light_mode(0);
            }

        } else if (1 == newType) {
            LogUtil.d("DialogNightVision SmartMode NightVisionPropertyUtils.BLACK_WHITE");

            model = NightVisionUtils.createForMode(1, deviceId, clientId);

            //set on normal
            model.getNormal().setNight_ir_light_on(1);
            model.getNormal().setAlarm_light_mode(0);

            int alarm_white_on = oldVision.getAlarm().getNight_white_light_on();
            //using userPreference
            if (currType == 2) {
                int saved = viewModel.loadUserAlarmLightMode(deviceId, 1);
                if (saved == 0) {
                    alarm_white_on = 0;
                }
                LogUtil.d("[DialogNightVision]SmartMode from currType = [" + currType + "], newType = [" + newType +
                        "],saved=[" + saved + "],set=[" + alarm_white_on + "]");
            }
            model.getAlarm().setAlarm_light_mode(alarm_white_on);
            model.getAlarm().setNight_white_light_on(alarm_white_on);

            if (alarm_white_on == 1) {
                model.getAlarm().setNight_ir_light_on(0);
            } else {
                model.getAlarm().setNight_ir_light_on(1);
            }

        } else if (2 == newType) {
            // Smart mode sends createForMode's defaults and carries no value over from the old
            // model.
            LogUtil.d("DialogNightVision SmartMode NightVisionPropertyUtils.SMART_MODE");
            model = NightVisionUtils.createForMode(2, deviceId, clientId);

        } else if ((1000 == newType) || (2000 == newType)) {
            int smartMode = viewModel.nvMode;
            if (smartMode == 0) { //color
                model = NightVisionUtils.createForMode(0, deviceId, clientId);

                int tip = viewModel.nvSubModeColorSpot;
                if (tip == 1) {
                    model.getNormal().setNight_white_light_on(0);
                    model.getNormal().setAlarm_light_mode(0);

                    model.getAlarm().setNight_white_light_on(oldVision.getAlarm().getNight_white_light_on());
                    model.getAlarm().setAlarm_light_mode(oldVision.getAlarm().getNight_white_light_on());

                } else if (tip == 0) {
                    model.getNormal().setNight_white_light_on(1);
                    model.getNormal().setAlarm_light_mode(1);

                    model.getAlarm().setNight_white_light_on(oldVision.getAlarm().getNight_white_light_on());
                    model.getAlarm().setAlarm_light_mode(oldVision.getAlarm().getNight_white_light_on());
                }


            } else if (smartMode == 1) {
                model = NightVisionUtils.createForMode(1, deviceId, clientId);

                int tip = viewModel.nvSubModeBW_IR;
                if (tip == 1) {
                    model.getNormal().setNight_ir_light_on(0);
                    model.getNormal().setAlarm_light_mode(0);

                    model.getAlarm().setNight_ir_light_on(0);
                    // Turning the infrared light off in black-and-white mode also sends the alarm
                    // infrared light as 0.
                    model.getAlarm().setAlarm_light_mode(oldVision.getAlarm().getNight_white_light_on());
                    model.getAlarm().setNight_white_light_on(oldVision.getAlarm().getNight_white_light_on());

                } else if (tip == 0) {
                    model.getNormal().setNight_ir_light_on(1);
                    model.getNormal().setAlarm_light_mode(0);

                    // Turning the infrared light on keeps the alarm infrared light opposite to the
                    // alarm white light, as in the plain black-and-white case.
                    if (oldVision.getAlarm().getNight_white_light_on() == 1) {
                        model.getAlarm().setNight_ir_light_on(0);
                    } else {
                        model.getAlarm().setNight_ir_light_on(1);
                    }
                    model.getAlarm().setAlarm_light_mode(oldVision.getAlarm().getNight_white_light_on());
                    model.getAlarm().setNight_white_light_on(oldVision.getAlarm().getNight_white_light_on());
                }
            }
        }

        Log.d("DialogNightVision", " SmartMode setNightVision: deviceId : " + deviceId);
        final int finalDeviceId = deviceId;
        final PwModSmartModeNightVision finalModel = model;
        ThreadExeUtil.execGlobal("setSmartMode", () -> {
            applySmartMode(finalDeviceId, finalModel);
        });
    }

    /**
     * Shows the progress on the calling thread. applySuperNightVision then reads the device id
     * from the view model on the worker and closes the progress there.
     */
    private void setSuperNightVision(final int spotstate, final int state) {
        DialogProgressModal.getInstance().show(activity);
        ThreadExeUtil.execGlobal("setSmartMode", () -> {
            applySuperNightVision(spotstate, state);
        });
    }

    /**
     * Returns this so it can be chained after newInstance. It has to be called before
     * onCreateDialog reads the field.
     */
    public DialogNightVision setDialogHeight(int height) {
        dialogHeight = height;
        return this;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity is set before initDevice, which uses it for the ViewModelProvider and for
        // toasts.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With no height given, the window is set to full width and a fixed 1400 pixels.
        if (dialogHeight == 0) {
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT, 1400);
        }
        Window window = dialog.getWindow();
        if (window != null && dialogHeight != 0) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = dialogHeight;
            window.setAttributes(params);
        }
        viewHolder = new VhDialogNightVision(mView);

        // initDevice may dismiss the dialog and leave device null. The check returns the bare
        // dialog so that none of the later steps dereference a null device.
        initDevice();
        if (device == null) {
            return dialog;
        }
        // The order matters. buildSettingsUi creates and caches the row views, initViewEvent
        // attaches handlers to them, and initDataEvent registers observers that may redraw those
        // same views when a value is already cached.
        buildSettingsUi();
        initViewEvent();
        initDataEvent(activity);
        openSettingPage();
        return dialog;
    }

    /**
     * Opens a separate single-setting page unless the device supports smart mode or is QuanZhi.
     * The numeric argument depends on whether the device supports night vision.
     */
    public void openSettingPage() {
        if (!device.isSupportSmartMode() && !device.isQuanZhi()) {
            if (device.isSupportNightVision()) {
                FlowSetting.enterSingleSetting(activity, 2009);
            } else {
                FlowSetting.enterSingleSetting(activity, 2008);
            }
        }
    }

    /**
     * Picks the list by the same checks in the same order as initViewEvent, with super night
     * vision first. If the two chains differ, handlers are attached to rows that were never built
     * and setClick skips them.
     */
    public void buildSettingsUi() {
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.start();
        if (device.isSupportSuperNightVision()) {
            buildSuperSettings(appSettingBuilder);
        } else if (device.isSupportSmartDoubleLight() || device.isQuanZhi()) {
            buildSmartSettings(appSettingBuilder);
        } else {
            buildBasicSettings(appSettingBuilder);
        }

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(activity);
        adapterDynamicItem.setPureBg();
        appSettingBuilder.setAdapter(adapterDynamicItem);
        appSettingBuilder.bindTo(viewHolder.vSettings);

        // The views are cached only after bindTo has created the rows in vSettings.
        viewIds.bindViews(viewHolder.vSettings);
    }

    /**
     * The device is read twice: once to set up the view model and again after the account check.
     * For the "_local_" account it comes from the no-network repository. Missing client info or a
     * missing device shows a toast and dismisses the dialog.
     */
    public void initDevice() {
        viewModel = new ViewModelProvider(activity).get(VmScreenSettings.class);
        deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
        device = DataRepoDevices.getInstance().getDevice(deviceId);
        viewModel.initData(device);
        viewModel.postNightNewAgreement();
        PwModClientInfo modClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (modClientInfo == null) {
            LogUtil.e("DialogNightVision onInitView: str failed get data modClientInfo(%d) is null, finish Activity 1.", deviceId);
            ToastUtil.show(activity, R.string.str_failed_get_data);
            dismiss();
            return;

        }
        if ("_local_".equals(modClientInfo.getAccount())) {
            device = DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
        } else {
            device = DataRepoDevices.getInstance().getDevice(deviceId);
        }
        if (device == null) {
            LogUtil.e("DialogNightVision onInitView: str failed get data device(%d) is null, finish Activity 2.", deviceId);
            ToastUtil.show(activity, R.string.str_failed_get_data);
            dismiss();
        }
    }

    /**
     * Registers the observers that match the built list. Super models are observed for both super
     * variants. The smart model, or the infrared result, is observed for smart double-light and
     * QuanZhi devices. The basic night-vision result, or the infrared result, is observed
     * otherwise. The hub is the one for DataRepoDeviceSetting's device id.
     */
    public void initDataEvent(LifecycleOwner owner) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        LogUtil.d("DialogNightVision SmartMode visionFirm " +
                PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId) +
                " isSupportSuperNightVision ： " +
                device.isSupportSuperNightVision() + " device.isSupportSmartDoubleLight() = " + device.isSupportSmartDoubleLight() + " device.isSupportNightVision() : " + device.isSupportNightVision());

        if (device.isSupportSuperNightVision() || device.isSupportSuperNightVision_09()) {
            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.observe(activity, vision -> onSuperNightVisionChanged(vision));

            if (device.isSupportNightVisionEnhance()) {
                DataRepoDeviceSetting.getInstance().liveDataSuperNightVisionEnhance.observe(owner,
                        new ObserverCheck<PwModWhiteLightOnTime>() {
                            @Override
                            public void onChangeWithCheck(@NonNull PwModWhiteLightOnTime data) {
                                // When timed switching is enabled the row shows the timed status.
                                // Otherwise it shows the spotlight state from the cached super
                                // model, or nothing if that model is empty.
                                if (data.getEnable() == 1) {
                                    showNightLightStatus(2);
                                } else {
                                    PwModSuperNightVision info =
                                            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                                    if (info == null) return;
                                    int status = info.getSpotLightState();
                                    showNightLightStatus(status);
                                }
                            }
                        });
            }

        }
        if (device.isSupportSmartDoubleLight() || device.isQuanZhi()) {
            if (device.isSupportNightVision()) {
                DataRepoDeviceSetting.getInstance().liveDataNightSmart.observe(owner, vision -> onSmartModeChanged(vision));

            } else {
                TaskHubRegistry.getOrCreateHub(deviceId).infraredLiveData.observe(owner, result -> onInfraredStatusChanged(result));
            }
        } else {
            if (device.isSupportNightVision()) {
                TaskHubRegistry.getOrCreateHub(deviceId).nightVisionLiveData
                        .observe(owner, new ObserverCheck<DeviceResult<ResponseObject>>() {
                            @Override
                            public void onChangeWithCheck(@NonNull DeviceResult<ResponseObject> result) {
                                // Example: mode 1 with infrared 1 selects the black-and-white
                                // icon, hides and unchecks the spotlight row, and shows the
                                // infrared switch checked. Icons are reset first so only the
                                // current mode stays selected.
                                ResponseObject objectInfo = result.getData();
                                if (ObjectUtil.isNotNull(objectInfo) && objectInfo.isSuc()) {
                                    deselectBasicIcons();
                                    PwModNightVisionInfo info = (PwModNightVisionInfo) objectInfo.getResponseObject0();
                                    if (info == null) return;
                                    LogUtil.d("DialogNightVision PwModNightVisionInfo model = " + info);

                                    selectBasicIcon(info.getMode());
                                    if (device.isSupportSuperNightVision()) {
                                        hideMainIcon(info.getMode());
                                    }

                                    if (info.getMode() == 0) {
                                        // The cached info is edited in place, so later reads of
                                        // this value see the inactive mode's light as off.
                                        info.setInfraredLight(0);
                                        uncheckBasicItem(3, true);
                                        if (device.isSupportSpotLight()) {
                                            if (info.getSpotLight() == 1) {
                                                showBasicSubSwitch(2);
                                            } else {
                                                uncheckBasicItem(2, false);
                                            }
                                        }

                                    } else if (1 == info.getMode() && !device.isSupportSuperNightVision()) {
                                        info.setSpotLight(0);
                                        uncheckBasicItem(2, true);
                                        if (info.getInfraredLight() == 1) {
                                            showBasicSubSwitch(3);
                                        } else {
                                            uncheckBasicItem(3, false);
                                        }
                                    }
                                }
                            }
                        });
            } else {
                TaskHubRegistry.getOrCreateHub(deviceId).infraredLiveData.observe(owner, result -> onInfraredStatusChanged(result));
            }
        }
    }

    /**
     * The cancel button dismisses the dialog. The night-light row handler is attached for every
     * device but only takes effect in the super list with enhance support, where that row is
     * built. The branch chain below has to match buildSettingsUi.
     */
    public void initViewEvent() {
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        viewIds.setClick(viewIds.itemNightLight, new ThrottleClickListener() {

            private void onResult(int superWhiteLight) {
                // -1 from DialogLightSettingNv leaves the row text unchanged.
                if (superWhiteLight != -1) {
                    showNightLightStatus(superWhiteLight);
                }
            }

            @Override
            public void onThrottleClick(View v) {
                DialogLightSettingNv dialog = DialogLightSettingNv.newInstance7();
                dialog.setCancelable(false);
                dialog.setOnResultListener(superWhiteLight -> onResult(superWhiteLight));
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(4099);
                dialog.show(transaction, "DialogLightSettingNv");
            }
        });
        if (device.isSupportSuperNightVision()) {
            LogUtil.d("DialogNightVision initViewEventGroupSuperNightVision");
            bindSuperNightVisionItems();
        } else if (device.isSupportSmartDoubleLight() || device.isQuanZhi()) {
            LogUtil.d("DialogNightVision initViewEventGroupSmartDoubleLight");
            bindSmartDoubleLightItems(device);
        } else {
            LogUtil.d("DialogNightVision initViewEventGroupNightVision");
            bindBasicLightItems(device);
        }
    }

    /**
     * The observers were registered with the activity as owner, so they would outlive this
     * fragment; they are removed here. This removes every observer these LiveData hold for the
     * activity, not only this dialog's. Nothing is removed while the activity is finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null && !activity.isFinishing()) {
            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.removeObservers(activity);
            DataRepoDeviceSetting.getInstance().liveDataSuperNightVisionEnhance.removeObservers(activity);
            DataRepoDeviceSetting.getInstance().liveDataNightSmart.removeObservers(activity);
            // The hub is looked up with the same DataRepoDeviceSetting id that initDataEvent used,
            // so the observers are removed from the same LiveData objects.
            int hubDeviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            TaskHubRegistry.getOrCreateHub(hubDeviceId).nightVisionLiveData.removeObservers(activity);
            TaskHubRegistry.getOrCreateHub(hubDeviceId).infraredLiveData.removeObservers(activity);
        }
    }

}
