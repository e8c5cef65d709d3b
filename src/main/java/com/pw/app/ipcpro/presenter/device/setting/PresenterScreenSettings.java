/*
 * Drives a device's picture settings page: a rounded live preview on top and a list of setting
 * rows for video flip, backlight optimisation, smart night-vision enhancement and one of three
 * night-vision layouts. onInitView binds the players, adds rows to an AppSettingBuilder and then
 * captures them through the inner VH map. initViewEvent wires clicks and switches onto those
 * captured rows, and initDataEvent observes device LiveData to redraw them. User actions run
 * blocking SDK calls on a global worker behind a modal progress dialog, then patch, post or
 * refresh the shared LiveData the observers draw from. onAfterInit ties preview playback to the
 * activity lifecycle.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;
import support.data.model.device.result.DeviceResult;
import common.debug.log.core.DebugLogger;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingNv;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityExploration;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.presenter.device.play.PresenterRealPlaySplit;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingNightVisionLight;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemSettingSmartNvEnhance;
import com.pw.app.ipcpro.viewholder.VhScreenSettings;
import com.pw.app.ipcpro.viewmodel.device.setting.VmScreenSettings;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapInfraredNightVersion;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModNightVisionInfo;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.calviza.app.lib.play.NightVisionUtils;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.anim.util.AnimationUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述：画面设置（画面翻转、背光优化、夜视灯光）
 */
public class PresenterScreenSettings extends PresenterAndroidBase {

    private static final String TAG = "PresenterScreenSettings";
    /**
     * Sub-types walked by initViewEventGroupNightVision: 0 and 1 are the selectable mode rows, 2
     * and 3 the spot light and infrared switches, each resolved to a row id through
     * mapLightSettingId. The loop has a branch for each of these four values and no fallback, so a
     * value added here also needs a branch there and a key in the map.
     */
    private static final List<Integer> listLightType = new ArrayList<Integer>() {
        {
            add(0);
            add(1);
            add(2);
            add(3);
        }
    };

    /**
     * Keys walked by both initViewEventGroupSmartDoubleLight and
     * initViewEventGroupSuperNightVision and resolved through mapLightSettingSmartNewId: 0 to 2
     * are mode rows, 1000 to 4000 switch rows. Each loop acts only on the keys it has a branch
     * for, so 3000 is wired only by the super night vision loop, and 4000 and the mode rows only
     * by the smart double light loop.
     */
    private static final List<Integer> listLightTypeSmartNew = new ArrayList<Integer>() {
        {
            //夜视模式
            add(0);
            add(1);
            add(2);
            //子模式 开关
            add(1000);
            add(2000);
            add(3000);
            add(4000);
        }
    };

    /**
     * Holds one generated view id per setting row that any layout may add; the ids exist before
     * any row does, are handed to AppSettingBuilder.addItem, and are looked up again after the
     * list is attached. Because View.generateViewId runs per instance, the ids differ between
     * presenter instances, so they must always be read from vhDynamic rather than stored
     * elsewhere.
     */
    private static class VH {
        public int idItemScreenFlip = View.generateViewId();
        public int idItemBackLight = View.generateViewId();
        public int idItemForward = View.generateViewId();
        public int idItemDownward = View.generateViewId();
        public int idItemUpward = View.generateViewId();
        public int idItemUpside = View.generateViewId();
        public int idIdItemLightMode = View.generateViewId();
        public int idIdItemSmartMode = View.generateViewId();
        public int idItemNightColor = View.generateViewId();
        public int idItemNightBw = View.generateViewId();
        public int idItemLight = View.generateViewId();
        public int idItemIrLight = View.generateViewId();
        public int idItemSuperNightVision = View.generateViewId();
        public int idItemSuperNightVision_09 = View.generateViewId();
        public int idItemInfraredNightVision = View.generateViewId();
        public int idItemSmartNvEnhance = View.generateViewId();
        public int idItemNightVisionLightSetting = View.generateViewId();

        /**
         * Filled only by build; before that call getView returns null for every id, so listeners
         * attached or lookups made earlier find nothing.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the builder has attached its rows under vContext, because each row is
         * captured once by findViewById. Every id field is stored, including rows the chosen
         * layout never added, which are stored as null; getView then returns null for them and
         * each caller checks for that.
         */
        public void build(View vContext) {
            mapVh.put(idItemScreenFlip, vContext.findViewById(idItemScreenFlip));
            mapVh.put(idItemBackLight, vContext.findViewById(idItemBackLight));
            mapVh.put(idItemSmartNvEnhance, vContext.findViewById(idItemSmartNvEnhance));

            mapVh.put(idIdItemLightMode, vContext.findViewById(idIdItemLightMode));

            mapVh.put(idItemForward, vContext.findViewById(idItemForward));
            mapVh.put(idItemDownward, vContext.findViewById(idItemDownward));
            mapVh.put(idItemUpward, vContext.findViewById(idItemUpward));
            mapVh.put(idItemUpside, vContext.findViewById(idItemUpside));

            mapVh.put(idIdItemSmartMode, vContext.findViewById(idIdItemSmartMode));
            mapVh.put(idItemNightColor, vContext.findViewById(idItemNightColor));
            mapVh.put(idItemNightBw, vContext.findViewById(idItemNightBw));
            mapVh.put(idItemLight, vContext.findViewById(idItemLight));
            mapVh.put(idItemSuperNightVision, vContext.findViewById(idItemSuperNightVision));
            mapVh.put(idItemSuperNightVision_09, vContext.findViewById(idItemSuperNightVision_09));
            mapVh.put(idItemIrLight, vContext.findViewById(idItemIrLight));
            mapVh.put(idItemInfraredNightVision, vContext.findViewById(idItemInfraredNightVision));
            mapVh.put(idItemNightVisionLightSetting, vContext.findViewById(idItemNightVisionLightSetting));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Null-tolerant so that wiring code can attach listeners to rows this device's layout left
         * out without checking first.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View v = getView(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }

    }

    /**
     * Assigned in initViewEvent only when the smart night-vision enhancement row was built; the
     * liveDataNvEnhance observer returns early while it is still null.
     */
    private
    @Nullable
    VhItemSettingSmartNvEnhance vhItemNvEnhance;
    VhScreenSettings vh;
    VmScreenSettings vm;
    /**
     * Assigned in initDataEvent and added to PwPlayManager by the lifecycle observer's onCreate
     * from onAfterInit, then removed in its onDestroy; it must already be assigned when that
     * onCreate runs, because whatever the field holds then is what gets registered.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;

    /**
     * Main-lens preview binding: onInitView makes it the SurfaceHolder callback of vSurfaceLand
     * and binds it to channel 0. paramPlayerGun is bound to channel 1 only for gun-ball devices;
     * rebindPlayer rebinds both to the device and channel they already hold.
     */
    PwSdkPlayerBind paramPlayer = new PwSdkPlayerBind();
    PwSdkPlayerBind paramPlayerGun = new PwSdkPlayerBind();

    /**
     * Declared before the light-id maps near the end of the class; Java runs field initialisers in
     * textual order, so those maps' initialiser blocks can read vhDynamic's ids. Moving this field
     * below them would make it null while the maps are built.
     */
    VH vhDynamic = new VH();

    /**
     * True hides the cover and loading overlay vPlayStateLand so the live surface shows; false
     * brings the overlay back, as onStop does after stopping play.
     */
    private void changeShowState(boolean isShow) {
        if (isShow) {
            vh.vPlayStateLand.setVisibility(View.GONE);
        } else {
            vh.vPlayStateLand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a flip value chosen in switchFlipDialog (4 or 2, the keys of mapViewAngleId). It needs
     * the hub's cached visual-angle result and returns without any call when the device already
     * reports the requested value. On success the same cached DeviceResult is mutated (status 3,
     * value set) and re-posted, so the liveDataVisualAngle observer calls select; on failure the
     * unchanged object is re-posted, which redraws the old value.
     */
    private void changeType(final int type) {

        final int deviceId = vm.getDeviceId();
        /*
         * 先判断之前是否设置过，已经设置就不能在设置了
         */
        DeviceResult<ResponseInt> deviceResult = TaskHubRegistry.getOrCreateHub(deviceId).liveDataVisualAngle.getValue();
        if (deviceResult == null) {
            return;
        }
        final DeviceResult<ResponseInt> data = deviceResult;

        final ResponseInt response = data.getData();
        if (response == null) {
            return;
        }

        // Example: the cached value is 4 and the user picks the first dialog entry, which also
        // sends 4, so no dialog opens and no SDK call is made.
        if (response.getResponseInt0() == type) {
            return;
        }

        DialogProgressModal.getInstance().show(mFragmentActivity);

        // setVisualAngleType blocks, so it runs off the UI thread; the results use postValue
        // because LiveData.setValue is only allowed on the main thread.
        ThreadExeUtil.execGlobal("SetVisualType", new Runnable() {
            @Override
            public void run() {
                boolean success = PwSdk.PwModuleDevice.setVisualAngleType(deviceId, type);

                // Closed before branching so the progress dialog goes away on both success and
                // failure.
                DialogProgressModal.getInstance().close();

                if (success) {
                    data.setStatus(3);
                    response.setSuc(true);
                    response.setResponseInt0(type);
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataVisualAngle.postValue(data);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataVisualAngle.postValue(data);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }

            }
        });

    }

    /**
     * 打开灯光开关
     *
     * @param nvSubType
     */
    private void check(int nvSubType) {
        // Sets a light switch on without firing its change listener, so redrawing from device
        // state does not send a new command. nvSubType must be a key of mapLightSettingId (0 to
        // 3), because the looked-up id is unboxed to int.
        int nvTypeId = mapLightSettingId.get(nvSubType);
        View nvTypeView = vhDynamic.getView(nvTypeId);
        if (nvTypeView == null) {
            return;
        }
        VhItemAppSettingIconTitleSwitch vhItemColor = new VhItemAppSettingIconTitleSwitch(nvTypeView);
        vhItemColor.vSwitch.setCheckedNoWatch(true);
    }

    /**
     * 打开新版智能双光灯子开关
     */
    private void checkNewSmart(int nvSubType) {
        // Same as check but keyed through mapLightSettingSmartNewId, so nvSubType must be one of
        // that map's keys (0 to 2 or 1000 to 4000).
        int nvTypeId = mapLightSettingSmartNewId.get(nvSubType);
        View nvTypeView = vhDynamic.getView(nvTypeId);
        if (nvTypeView == null) {
            return;
        }
        VhItemAppSettingIconTitleSwitch vhItemColor = new VhItemAppSettingIconTitleSwitch(nvTypeView);
        vhItemColor.vSwitch.setCheckedNoWatch(true);
    }

    /**
     * 查询NV状态，-1为失败
     *
     * @param deviceId
     * @param nvSubType
     * @return 0 关， 1 开
     */
    private int getNVStatus(int deviceId, int nvSubType) {

        int status = -1;
        /*
         * 获取双光灯详细状态
         */
        ResponseObject rspNV = PwSdk.PwModuleDevice.getNightVision(deviceId);
        if (ObjectUtil.isNotNull(rspNV) && rspNV.isSuc()) {
            PwModNightVisionInfo data = (PwModNightVisionInfo) rspNV.getResponseObject0();

            if (nvSubType == 2) {
                status = data.getSpotLight();
            } else if (nvSubType == 3) {
                status = data.getInfraredLight();
            }

            DebugLogger.log("getNVStatus: data : " + data + "mod : " + status);

        }
        return status;
    }

    /**
     * 隐藏选中图标并显示超星提示
     */
    private void hideNewSmart(int nvSubType) {
        // Turns a mode row into an information row: hides its selection icon, swaps the spacer
        // views and shows an accessory subtitle made of the two superstar strings joined by a
        // full-width colon. setUiGroupSuperNightVision applies it to key 0, the color row, on full
        // super night vision devices.
        int nvTypeId = mapLightSettingSmartNewId.get(nvSubType);
        View nvTypeView = vhDynamic.getView(nvTypeId);
        if (nvTypeView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemAppSettingSubtitleIcon = new VhItemAppSettingSubtitleIcon(nvTypeView);
        vhItemAppSettingSubtitleIcon.vIcon.setVisibility(View.GONE);
        vhItemAppSettingSubtitleIcon.vFlSpace.setVisibility(View.VISIBLE);
        vhItemAppSettingSubtitleIcon.vSpace.setVisibility(View.GONE);
        vhItemAppSettingSubtitleIcon.vSpaceSuper.setVisibility(View.VISIBLE);
        vhItemAppSettingSubtitleIcon.vSubTitleAccessory.setVisibility(View.VISIBLE);


        String text = ResourceUtils.getString2(mFragmentActivity, R.string.str_superstar) + "：" + ResourceUtils.getString2(mFragmentActivity, R.string.str_superstar_tip);
        vhItemAppSettingSubtitleIcon.vSubTitleAccessory.setText(text);

    }

    /**
     * Wires the layout built by initViewGroupNormalNightVision. With night vision support, rows 0
     * and 1 are click targets and rows 2 and 3 are switches, all routed to setMode; without it
     * only the infrared night-vision row exists, and a click on it opens the off/auto dialog.
     */
    private void initViewEventGroupNightVision(PwDevice dev) {
        if (dev.isSupportNightVision()) {
            /*
             * 双光灯
             */
            for (Integer type : listLightType) {

                if (type == 0) {
                    vhDynamic.setViewOnClickEvent(mapLightSettingId.get(type), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setMode(type);
                        }
                    });
                } else if (type == 2) {
                    View viewLight = vhDynamic.getView(vhDynamic.idItemLight);

                    // Without spot light support the switch row is hidden rather than removed, so
                    // later lookups still return it and check or unCheck still work on it.
                    if (!dev.isSupportSpotLight()) {
                        if (viewLight != null) {
                            VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewLight);
                            vhItemAppSettingIconTitleSwitch.itemView.setVisibility(View.GONE);
                        }
                    } else {
                        if (viewLight != null) {
                            VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewLight);
                            vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The switch is forced straight back off with its listener
                                    // detached, so the tap itself never shows as a state change;
                                    // the real state appears only after setMode succeeds, the hub
                                    // result is refreshed and the observer calls check.
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(false);
                                    buttonView.setOnCheckedChangeListener(this);

                                    setMode(type);
                                }
                            });
                        }
                    }

                } else if (type == 1) {
                    vhDynamic.setViewOnClickEvent(mapLightSettingId.get(type), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setMode(type);
                        }
                    });
                } else if (type == 3) {
                    View viewInfrared = vhDynamic.getView(vhDynamic.idItemIrLight);
                    if (viewInfrared != null) {
                        VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewInfrared);
                        vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);

                                setMode(type);
                            }
                        });
                    }
                }

            }
        } else {
            /*
             * 红外灯
             */
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemInfraredNightVision, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {

                    // The progress dialog opens and closes within the same click on the UI thread;
                    // a device refresh is requested only when the cached firmware version is null
                    // or empty, and the off/auto dialog opens either way.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    int deviceId = vm.getDeviceId();

                    // 固件版本为空时，需要请求设备信息
                    String version = DeviceManager.getDataSource().getFirmVersion(deviceId);

                    if (version == null || "".equals(version)) {
                        DataRepoDevices.getInstance().refreshDevices(deviceId, true);
                    }
                    DialogProgressModal.getInstance().close();
                    switchInfraredLight();
                }
            });
        }
    }

    /**
     * Wires the layout from initViewGroupSmartDoubleLight. Mode rows and the 1000 and 2000
     * switches call setNightVisionSmartMode with vm.nvMode, the mode last drawn by
     * setUiGroupSmartDoubleLight, as the current mode; the 4000 switch instead sends a super night
     * vision change. Without night vision support and not isQuanZhi(), only the infrared row is
     * wired, as in the normal layout.
     */
    private void initViewEventGroupSmartDoubleLight(@NonNull PwDevice dev) {

        final int deviceId = dev.getDeviceId();

        if (dev.isSupportNightVision() || dev.isQuanZhi()) {
            /*
             * 双光灯
             */
            for (Integer type : listLightTypeSmartNew) {

                if (type == 0) {
                    vhDynamic.setViewOnClickEvent(mapLightSettingSmartNewId.get(type), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setNightVisionSmartMode(vm.nvMode, type);
                        }
                    });
                } else if (type == 1000) {
                    View viewLight = vhDynamic.getView(vhDynamic.idItemLight);
                    if (dev.isSupportSpotLight()) {
                        if (viewLight != null) {
                            VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewLight);
                            vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    buttonView.setOnCheckedChangeListener(null);
                                    buttonView.setChecked(false);
                                    buttonView.setOnCheckedChangeListener(this);

                                    setNightVisionSmartMode(vm.nvMode, type);
                                }
                            });
                        }
                    } else {
                        if (viewLight != null) {
                            VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewLight);
                            vhItemAppSettingIconTitleSwitch.itemView.setVisibility(View.GONE);
                        }
                    }

                } else if (type == 1) {
                    vhDynamic.setViewOnClickEvent(mapLightSettingSmartNewId.get(type), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            setNightVisionSmartMode(vm.nvMode, type);
                        }
                    });
                } else if (type == 2) {

                    // Choosing smart mode depends on the alarm white light: when it is on the
                    // change is sent at once, when off and the page is not in smart mode a
                    // confirmation dialog comes first. Both paths save the current alarm value
                    // through vm.saveUserAlarmLightMode unless already in smart mode, so
                    // setNightVisionSmartMode can restore it when leaving smart mode. A tap while
                    // already in smart mode with the alarm light off sends nothing.
                    vhDynamic.setViewOnClickEvent(mapLightSettingSmartNewId.get(type), new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {

                            PwModSmartModeNightVision vision = DataRepoDeviceSetting.getInstance().liveDataNightSmart.getValue();
                            if (vision == null) {
                                LogUtil.log("PresenterScreenSettings SmartMode PwModSmartModeNightVision vision == null");
                                return;
                            }
                            int alarmNv = vision.getAlarm().getNight_white_light_on();

                            // 报警白光已开启 直接切换
                            if (1 == alarmNv) {
                                if (vm.nvMode != 2) {
                                    vm.saveUserAlarmLightMode(deviceId, alarmNv);
                                }
                                setNightVisionSmartMode(vm.nvMode, type);

                            } else {
                                if (vm.nvMode != 2) {
                                    //当前不是智能模式 提示确认后切换
                                    String titleStr = ResourceUtils.getString2(mFragmentActivity, R.string.str_set_note_smart);
                                    String contentStr = ResourceUtils.getString2(mFragmentActivity, R.string.str_smart_mode_change_tip);
                                    String confirmStr = ResourceUtils.getString2(mFragmentActivity, R.string.str_set_note_smart_change_other);
                                    DialogConfirmOrCancel.getInstance()
                                            .setPromptText(titleStr).isPromptTextCenter(true)
                                            .setContentText(contentStr).setConfirmText(confirmStr)
                                            .setOnConfirmEvent(new ThrottleClickListener() {
                                                @Override
                                                public void onThrottleClick(View v) {

                                                    //保存 切换前的状态
                                                    if (vm.nvMode != 2) {
                                                        vm.saveUserAlarmLightMode(deviceId, alarmNv);
                                                    }
                                                    setNightVisionSmartMode(vm.nvMode, type);
                                                }
                                            })
                                            .show(mFragmentActivity);
                                }
                            }
                        }
                    });
                } else if (type == 2000) {
                    View viewInfrared = vhDynamic.getView(vhDynamic.idItemIrLight);
                    if (viewInfrared != null) {
                        VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewInfrared);
                        vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);

                                setNightVisionSmartMode(vm.nvMode, type);
                            }
                        });
                    }
                } else if (type == 4000) {
                    // The 09 super night vision switch keeps the stored spot light state and sends
                    // only the new super state; with no stored state yet,
                    // refuseWithoutNightVisionData puts the switch back.
                    View viewInfrared = vhDynamic.getView(vhDynamic.idItemSuperNightVision_09);
                    if (viewInfrared != null) {
                        VhItemAppSettingIconTitleSubtitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSubtitleSwitch(viewInfrared);
                        vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                DebugLogger.log("idItemSuperNightVision_09, set night vision");
                                PwModSuperNightVision value = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                                if (value == null) {
                                    refuseWithoutNightVisionData(buttonView, isChecked, this);
                                    return;
                                }
                                //当前 新状态
                                int state = isChecked ? 1 : 0;
                                setSuperNightVision(value.getSpotLightState(), state);
                            }
                        });
                    }
                }

            }
        } else {
            /*
             * 红外灯
             */
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemInfraredNightVision, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {

                    // Same firmware check and off/auto dialog as the normal layout, using the
                    // device id captured from dev instead of vm.getDeviceId().
                    DialogProgressModal.getInstance().show(mFragmentActivity);

                    // 固件版本为空时，需要请求设备信息
                    String version = DeviceManager.getDataSource().getFirmVersion(deviceId);

                    if (version == null || "".equals(version)) {
                        DataRepoDevices.getInstance().refreshDevices(deviceId, true);
                    }
                    DialogProgressModal.getInstance().close();
                    switchInfraredLight();
                }
            });
        }
    }

    /** With no night vision state read yet, the switch goes back and nothing is sent. */
    private void refuseWithoutNightVisionData(CompoundButton buttonView, boolean isChecked,
                                              CompoundButton.OnCheckedChangeListener listener) {
        // Detaching the listener before setChecked keeps the revert from re-entering
        // onCheckedChanged; the caller passes its own listener instance so it can be reattached
        // afterwards.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!isChecked);
        buttonView.setOnCheckedChangeListener(listener);
        ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
    }

    /**
     * Wires the spot light switch (1000) and super night vision switch (3000) of the super night
     * vision layout. Each sends both states together through setSuperNightVision, taking the
     * changed one from the switch and the other from liveDataSuperNightVision. When the device
     * supports night vision enhance, the spot light row is not built, its lookup returns null and
     * only the 3000 switch is wired.
     */
    private void initViewEventGroupSuperNightVision() {
        for (Integer type : listLightTypeSmartNew) {

            if (type == 1000) {
                View viewLight = vhDynamic.getView(vhDynamic.idItemLight);
                if (viewLight != null) {
                    VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewLight);
                    vhItemAppSettingIconTitleSwitch.vSpace.setVisibility(View.GONE);
                    vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //当前 新状态
                            PwModSuperNightVision value = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                            if (value == null) {
                                refuseWithoutNightVisionData(buttonView, isChecked, this);
                                return;
                            }
                            int spotLightState = isChecked ? 1 : 0;
                            setSuperNightVision(spotLightState, value.getState());
                        }
                    });
                }
            } else if (type == 3000) {
                View viewInfrared = vhDynamic.getView(vhDynamic.idItemSuperNightVision);
                if (viewInfrared != null) {
                    VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(viewInfrared);
                    vhItemAppSettingIconTitleSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            //当前 新状态
                            PwModSuperNightVision value = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                            int superNightVisionState = isChecked ? 1 : 0;
                            setSuperNightVision(value.getSpotLightState(), superNightVisionState);

                        }
                    });
                }
            }

        }
    }

    /**
     * Added first for every device; its content text stays empty until liveDataVisualAngle
     * delivers a successful value and select fills it in.
     */
    private void initViewGroupScreenFlip(AppSettingBuilder builder) {

        builder.newGroup();
        ModelAppSetting itemScreenFlip = new ModelAppSetting();
        itemScreenFlip.setTitleBold(true);
        itemScreenFlip.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemScreenFlip.setContentTextSize(14f);
        itemScreenFlip.setTitle(mFragmentActivity.getString(R.string.str_video_rotation));
        builder.addItem(itemScreenFlip, vhDynamic.idItemScreenFlip);
    }

    /**
     * 背光优化
     *
     * @param builder
     */
    private void initViewGroupBackLight(AppSettingBuilder builder) {
        // The backlight row exists only on supported devices; initViewEvent and onInitView check
        // the same flag before wrapping idItemBackLight, since the row would otherwise not be
        // there.
        if (!vm.isSupportBacklightOptimize()) {
            return;
        }

        builder.newGroup();
        ModelAppSetting itemBackLight = new ModelAppSetting();
        itemBackLight.setTitleBold(true);
        itemBackLight.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_ICON);
        itemBackLight.setContentTextSize(14f);
        itemBackLight.setItemPadding(16);
        itemBackLight.setTitle(mFragmentActivity.getString(R.string.str_backlight));
        itemBackLight.setSubtitle(mFragmentActivity.getString(R.string.str_backlight_tip));
        builder.addItem(itemBackLight, vhDynamic.idItemBackLight);
    }

    /**
     * Builds the non-smart night vision group. With night vision support it adds a title row, then
     * the color mode row (key 0), spot light switch (key 2), black-and-white row (key 1) and
     * infrared switch (key 3), in that order. Otherwise it adds a single infrared night-vision
     * row, and only for devices that are not low power, have no second lens, and whose stored
     * infrared support code differs from NOT_SUPPORT.
     */
    private void initViewGroupNormalNightVision(AppSettingBuilder builder, @NonNull PwDevice dev) {
        final int deviceId = dev.getDeviceId();

        if (dev.isSupportNightVision()) {
            /*
             * 双光灯
             */

            builder.newGroup();
            ModelAppSetting titleDesc = new ModelAppSetting();
            titleDesc.setTitleBold(true);
            titleDesc.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_night_model_setting_new));
            titleDesc.setEnter(false);
            titleDesc.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            builder.addItem(titleDesc, vhDynamic.idIdItemLightMode);


            ModelAppSetting itemNightColor = new ModelAppSetting();
            itemNightColor.setTitleBold(true);
            itemNightColor.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_color_screen_setting_new));
            int strRes = dev.isSupportSpotLight() ? R.string.str_video_show_color : R.string.str_screen_colorful_no_light;
            itemNightColor.setSubtitle(ResourceUtils.getString2(mFragmentActivity, strRes));
            if (dev.isStarLightDev()) {
                itemNightColor.setIconResSub(R.drawable.vector_setting_slices_night);
            }
            itemNightColor.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
            builder.addItem(itemNightColor, mapLightSettingId.get(0));


            ModelAppSetting itemLight = new ModelAppSetting();
            itemLight.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_auto));

            if (dev.isSupportSpotLight()) {
                itemLight.setIconRes(R.drawable.vector_setting_light_help);
                itemLight.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_more_base));
                itemLight.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            }

            itemLight.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            builder.addItem(itemLight, mapLightSettingId.get(2));


            ModelAppSetting itemNightBW = new ModelAppSetting();
            itemNightBW.setTitleBold(true);
            itemNightBW.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_black_white_screen_new));
            itemNightBW.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_insufficient_light_base));
            itemNightBW.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
            builder.setShowDivider(false);
            builder.addItem(itemNightBW, mapLightSettingId.get(1));


            ModelAppSetting irLight = new ModelAppSetting();
            irLight.setIconRes(R.drawable.vector_setting_light_help);
            irLight.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_ir_light_auto));
            irLight.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ir_light_improves));
            irLight.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            builder.addItem(irLight, mapLightSettingId.get(3));
        } else {
            /*
             * 支持红外
             */
            if (!dev.isLowPower() && !dev.hasSecondLens()) {
                int nSup = BizSpConfig.getSupportInfraredNightVersion(mFragmentActivity, deviceId);
                if (nSup != PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                    /*
                     * 支持红外
                     */
                    builder.newGroup();
                    ModelAppSetting itemInfraredNightVision = new ModelAppSetting();
                    itemInfraredNightVision.setTitleBold(true);
                    itemInfraredNightVision.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
                    itemInfraredNightVision.setTitle(mFragmentActivity.getString(R.string.str_infrared_night_version_light));
                    builder.addItem(itemInfraredNightVision, vhDynamic.idItemInfraredNightVision);
                }
            }
        }
    }

    /**
     * 智能双光灯
     *
     * @param builder
     */
    private void initViewGroupSmartDoubleLight(AppSettingBuilder builder, @NonNull PwDevice dev) {

        if (dev.isSupportNightVision()) {
            /*
             * 双光灯类型
             */

            builder.newGroup();
            ModelAppSetting titleDesc = new ModelAppSetting();
            titleDesc.setTitleBold(true);
            titleDesc.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_night_model_setting_new));
            titleDesc.setEnter(false);
            titleDesc.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            builder.addItem(titleDesc, vhDynamic.idIdItemLightMode);

            if (dev.isSupportSuperNightVision_09()) {
                ModelAppSetting itemSuperNightVision = new ModelAppSetting();
                itemSuperNightVision.setTitleBold(true);
                itemSuperNightVision.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_superstar));
                itemSuperNightVision.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_super_star_open_tip));
                itemSuperNightVision.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_NIGHT_VISION_09);
                builder.setShowSpace(false);
                builder.addItem(itemSuperNightVision, mapLightSettingSmartNewId.get(4000));

            }

            if (dev.isSupportSmartDoubleLight()) {
                ModelAppSetting itemSmartMode = new ModelAppSetting();
                itemSmartMode.setTitleBold(true);
                itemSmartMode.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_smart_mode));
                itemSmartMode.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_smart_night_tip));
                itemSmartMode.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
                builder.setShowSpace(true);
                builder.addItem(itemSmartMode, mapLightSettingSmartNewId.get(2));
            }

            ModelAppSetting itemColorMode = new ModelAppSetting();
            itemColorMode.setTitleBold(true);
            itemColorMode.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_color_screen_setting_new));
            int strRes = dev.isSupportSpotLight() ? R.string.str_video_show_color : R.string.str_screen_colorful_no_light;
            itemColorMode.setSubtitle(ResourceUtils.getString2(mFragmentActivity, strRes));
            if (dev.isStarLightDev()) {
                itemColorMode.setIconResSub(R.drawable.vector_setting_slices_night);
            }
            itemColorMode.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
            builder.addItem(itemColorMode, mapLightSettingId.get(0));


            ModelAppSetting itemNightColor = new ModelAppSetting();
            itemNightColor.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_auto));
            if (dev.isSupportSpotLight()) {
                itemNightColor.setIconRes(R.drawable.vector_setting_light_help);
                itemNightColor.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_more_base));
            }
            itemNightColor.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            builder.addItem(itemNightColor, mapLightSettingId.get(2));


            ModelAppSetting itemBlackWhite = new ModelAppSetting();
            itemBlackWhite.setTitleBold(true);
            itemBlackWhite.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_black_white_screen_new));
            itemBlackWhite.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_insufficient_light_base));
            itemBlackWhite.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
            builder.setShowDivider(false);
            builder.addItem(itemBlackWhite, mapLightSettingId.get(1));


            ModelAppSetting itemInfrared = new ModelAppSetting();
            itemInfrared.setIconRes(R.drawable.vector_setting_light_help);
            itemInfrared.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_ir_light_auto));
            itemInfrared.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ir_light_improves));
            itemInfrared.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            builder.addItem(itemInfrared, mapLightSettingId.get(3));

        } else {
            /*
             * 支持红外
             */
            if (!dev.isLowPower() && !dev.hasSecondLens()) {
                final int deviceId = dev.getDeviceId();
                int nSup = BizSpConfig.getSupportInfraredNightVersion(mFragmentActivity, deviceId);
                if (nSup != PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                    /*
                     * 支持红外
                     */
                    builder.newGroup();
                    ModelAppSetting itemInfraredNightVision = new ModelAppSetting();
                    itemInfraredNightVision.setTitleBold(true);
                    itemInfraredNightVision.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
                    itemInfraredNightVision.setTitle(mFragmentActivity.getString(R.string.str_infrared_night_version_light));
                    builder.addItem(itemInfraredNightVision, vhDynamic.idItemInfraredNightVision);
                }
            }
        }


    }

    /**
     * Adds the smart night-vision enhancement row only when each gate passes: not shared, neither
     * kind of super night vision, isSupportMonoGunBall, and the skills-explore switch stored for
     * the logged-in user is on. When the row is absent, vhItemNvEnhance stays null, which turns
     * off its wiring and its observer.
     */
    private void initViewGroupSmartNvEnhance(AppSettingBuilder builder, PwDevice dev) {
        if (!dev.isShared()) {
            if (dev.isSupportSuperNightVision() || dev.isSupportSuperNightVision_09()) {
                return;
            }
        } else {
            // 共享设备不显示夜视增强
            return;
        }

        //仅枪球设备支持
        if (!dev.isSupportMonoGunBall()) {
            return;
        }

        int loginUserId = AppClient.getInstance(mFragmentActivity).getUserId();
        boolean isOpen = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, loginUserId);
        LogUtil.log("PresenterScreenSettings isOpen liveDataSkillsExploreSwitch : " + isOpen);
        if (!isOpen) {
            return;
        }

        builder.newGroup();
        ModelAppSetting item = new ModelAppSetting();
        item.setSettingType(ModelAppSetting.TYPE_SETTING_SMART_NIGHT_VISION_ENHANCE);
        builder.addItem(item, vhDynamic.idItemSmartNvEnhance);
    }

    /**
     * Builds the super night vision layout: title, color row (key 0) with a superstar tip, then
     * either an entry row for the night vision light setting screen when enhance is supported or
     * the spot light switch (key 2), and finally a spaced super night vision switch (key 3000).
     * There is no black-and-white or infrared row here, so lookups for keys 1, 3 and 2000 return
     * null on these devices.
     */
    private void initViewGroupSuperNightVision(AppSettingBuilder builder, @NonNull PwDevice dev) {

        builder.newGroup();
        ModelAppSetting titleDesc = new ModelAppSetting();
        titleDesc.setTitleBold(true);
        titleDesc.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_night_model_setting_new));
        titleDesc.setEnter(false);
        titleDesc.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        builder.addItem(titleDesc, vhDynamic.idIdItemLightMode);

        //彩色模式子模式
        ModelAppSetting itemModeColor = new ModelAppSetting();
        itemModeColor.setTitleBold(true);
        itemModeColor.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_color_screen_setting_new));
        itemModeColor.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_superstar_color_tip));
        if (dev.isStarLightDev()) {
            itemModeColor.setIconResSub(R.drawable.vector_setting_slices_night);
        }
        itemModeColor.setSettingType(ModelAppSetting.TYPE_SUBTITLE_ICON);
        builder.addItem(itemModeColor, mapLightSettingId.get(0));

        //夜视增强
        if (dev.isSupportNightVisionEnhance()) {
            ModelAppSetting titleItem = new ModelAppSetting();
            titleItem.setSettingType(ModelAppSetting.TYPE_SETTINGS_NIGHT_VISION_LIGHT);
            titleItem.setContentTextSize(14f);
            titleItem.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_ns_spotlight_setting));
            titleItem.setTitleBold(true);
            builder.addItem(titleItem, vhDynamic.idItemNightVisionLightSetting);
        } else {
            ModelAppSetting itemNightColor = new ModelAppSetting();
            itemNightColor.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_auto));
            itemNightColor.setIconRes(R.drawable.vector_setting_light_help);
            itemNightColor.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_led_light_more_base));
            itemNightColor.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
            itemNightColor.setTitleBold(true);
            builder.addItem(itemNightColor, mapLightSettingId.get(2));
        }

        ModelAppSetting itemSuperNightVision = new ModelAppSetting();
        itemSuperNightVision.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_superstar));
        itemSuperNightVision.setIconRes(R.drawable.vector_setting_light_help);
        itemSuperNightVision.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH_ICON);
        itemSuperNightVision.setSpaceForeword(true);
        itemSuperNightVision.setTitleBold(true);
        builder.setShowDivider(false);
        builder.addSpace();
        builder.addItem(itemSuperNightVision, mapLightSettingSmartNewId.get(3000));

    }

    /**
     * 隐藏选中图标
     */
    private void noSelect(int nvSubType) {
        // Hides the selection icon instead of swapping it; the old-layout observer calls it on
        // super night vision devices right after selectLight has set the icon for the same mode.
        int nvTypeColorId = mapLightSettingId.get(nvSubType);
        View nvTypeColorView = vhDynamic.getView(nvTypeColorId);
        if (nvTypeColorView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemColor = new VhItemAppSettingSubtitleIcon(nvTypeColorView);
        vhItemColor.vIcon.setVisibility(View.GONE);
    }

    /**
     * 重新绑定播放器
     */
    private void rebindPlayer() {
        // Binds each player again to the device and channel it already holds; called when a
        // stream-start event arrives and on every resume, so the preview reattaches after play was
        // stopped.
        PwSdkPlayer.PlayerBindInfo bindInfo = paramPlayer.getBindInfo();
        paramPlayer.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());

        if (paramPlayerGun != null) {
            PwSdkPlayer.PlayerBindInfo bindInfoGun = paramPlayerGun.getBindInfo();
            paramPlayerGun.bindDevice(bindInfoGun.getDeviceId(), bindInfoGun.getChannelId());
        }
    }

    private void select(int type) {
        // Maps the device's visual angle through mapViewAngleId: 4 writes str_screen_turn_around
        // and 2 writes str_screen_origin into the flip row; any other value leaves the text
        // unchanged. The flip row is added for every device, so its lookup returns a view once
        // build has run.
        LogUtil.log("PresenterScreenSettings type  : " + type);

        View viewScreenFlip = vhDynamic.getView(vhDynamic.idItemScreenFlip);
        VhItemAppSettingHorIconTitleContextArrow vhItemAppSettingHorIconTitleContextArrow = new VhItemAppSettingHorIconTitleContextArrow(viewScreenFlip);

        String value = mapViewAngleId.get(type);
        if (value != null) {

            if (value.equals("翻转")) {
                vhItemAppSettingHorIconTitleContextArrow.vContent.setText(mFragmentActivity.getString(R.string.str_screen_turn_around));
            }
            if (value.equals("不翻转")) {
                vhItemAppSettingHorIconTitleContextArrow.vContent.setText(mFragmentActivity.getString(R.string.str_screen_origin));
            }
        }


    }

    /**
     * 设置选中状态
     */
    private void selectLight(int nvSubType) {
        // Marks a mode row as selected. The old-layout observer passes the device's raw mode
        // straight in, so that mode has to be one of mapLightSettingId's keys.
        int nvTypeId = mapLightSettingId.get(nvSubType);
        View nvTypeView = vhDynamic.getView(nvTypeId);
        if (nvTypeView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemNightColor = new VhItemAppSettingSubtitleIcon(nvTypeView);
        vhItemNightColor.vIcon.setImageResource(R.drawable.vector_oval_selected);

    }

    private void selectLightNewSmart(int nvSubType) {
        // Selection counterpart of selectLight for the smart layout; key 2 selects the smart mode
        // row, which has no entry in mapLightSettingId.
        int nvTypeId = mapLightSettingSmartNewId.get(nvSubType);
        View nvTypeView = vhDynamic.getView(nvTypeId);
        if (nvTypeView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemNightColor = new VhItemAppSettingSubtitleIcon(nvTypeView);
        vhItemNightColor.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    /**
     * Same flow as changeType but for the infrared night light: mode 0 from the dialog's off entry
     * or 2 from its auto entry. It returns early with no cached result or when the device already
     * reports that mode; on success the cached result is mutated to status 3 with the new mode and
     * re-posted, which the infrared observer renders through PwStringMapInfraredNightVersion.
     */
    private void setInfraredLightMode(final int mode) {

        final int deviceId = vm.getDeviceId();
        /*
         * 先判断之前是否设置过，已经设置就不能在设置了
         */
        DeviceResult<ResponseInt> deviceResult = TaskHubRegistry.getOrCreateHub(deviceId).liveDataInfraredNight.getValue();

        if (deviceResult == null) {
            return;
        }
        final DeviceResult<ResponseInt> data = deviceResult;

        final ResponseInt response = data.getData();
        if (response == null) {
            return;
        }

        if (response.getResponseInt0() == mode) {
            return;
        }

        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("setInfraredLight", new Runnable() {
            @Override
            public void run() {

                boolean success = PwSdk.PwModuleDevice.setInfaredNightLight(deviceId, mode);

                DialogProgressModal.getInstance().close();

                if (success) {
                    data.setStatus(3);
                    response.setSuc(true);
                    response.setResponseInt0(mode);

                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataInfraredNight.postValue(data);

                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataInfraredNight.postValue(data);

                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * Applies an old-protocol night vision change: the PwModNightVisionInfo taken from the hub's
     * cached liveDataNightVision result is edited on the worker thread and sent whole with
     * setNightVision. On success the hub result is refreshed from the device instead of patched
     * locally. Without a cached result the tap is ignored with no feedback.
     */
    private void setMode(final int type) {
        final PwDevice dev = vm.getDevice();
        final int deviceId = vm.getDeviceId();
        DeviceResult<ResponseObject> result = TaskHubRegistry.getOrCreateHub(deviceId).liveDataNightVision.getValue();
        if (result == null) {
            return;
        }
        final ResponseObject data = result.getData();
        if (data == null) {
            return;
        }
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setNightVision", new Runnable() {
            @Override
            public void run() {

                boolean success = false;
                PwModNightVisionInfo pwModNV = (PwModNightVisionInfo) data.getResponseObject0();

                // Spot light toggle: ignored while the mode is 1; otherwise the device's live spot
                // light flag is read and inverted (0 becomes on at level 80, 1 becomes off at
                // level 0), then mode is forced to 0 with infrared off.
                if (2 == type) {
                    Log.d(TAG, " Old agreement run: pwModNV : " + pwModNV);
                    DebugLogger.log("[PresenterLightSettingIntegrate] setMode : pwModNV : " + pwModNV);
                    if (pwModNV.getMode() == 1) {
                        DialogProgressModal.getInstance().close();
                        return;
                    }

                    int spotLightStatus = getNVStatus(deviceId, 2);

                    if (spotLightStatus == -1) {
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                        DialogProgressModal.getInstance().close();
                        return;
                    } else if (spotLightStatus == 0) {
                        pwModNV.setSpotLight(1);
                        pwModNV.setSpotlightLevel(80);
                    } else if (spotLightStatus == 1) {
                        pwModNV.setSpotLight(0);
                        pwModNV.setSpotlightLevel(0);
                    }

                    pwModNV.setMode(0);
                    pwModNV.setInfraredLight(0);

                } else if (3 == type) {
                    if (pwModNV.getMode() == 0) {
                        DialogProgressModal.getInstance().close();
                        return;
                    }

                    int spotLightStatus = getNVStatus(deviceId, 3);
                    if (spotLightStatus == -1) {
                        ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                        DialogProgressModal.getInstance().close();
                        return;
                    } else if (spotLightStatus == 0) {
                        pwModNV.setInfraredLight(1);
                        pwModNV.setSpotlightLevel(80);
                    } else if (spotLightStatus == 1) {
                        pwModNV.setInfraredLight(0);
                        pwModNV.setSpotlightLevel(0);
                    }


                    pwModNV.setMode(1);
                    pwModNV.setSpotLight(0);
                } else if (1 == type || type == 0) {
                    pwModNV.setMode(type);
                    pwModNV.setInfraredLight(0);
                    pwModNV.setSpotLight(0);
                    if (1 == type) {
                        pwModNV.setInfraredLight(1);
                    } else if (dev.isSupportSpotLight()) {
                        pwModNV.setSpotLight(1);
                        pwModNV.setSpotlightLevel(80);
                    }
                }
                success = PwSdk.PwModuleDevice.setNightVision(deviceId, pwModNV);
                DialogProgressModal.getInstance().close();
                if (success) {
                    TaskHubRegistry.getOrCreateHub(deviceId).liveDataNightVision.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * 设置双光灯智能模式
     *
     * @param currType 当前模式 0: spot light 彩色夜视  1：IR light  黑白夜视  2：smart mode 智能黑白彩色夜视
     * @param newType  需要切换的模式 0: 彩色夜视  1：黑白夜视  2：智能黑白彩色夜视  1000：白光子开关  2000：红外子开关
     */
    private void setNightVisionSmartMode(int currType, final int newType) {
        // Builds a complete smart night vision object from a createForMode preset and sends it
        // with setNewNightVisionSetting. The progress dialog opens on the UI thread before
        // validation, so the missing-data exit closes it itself. Current alarm settings are read
        // from liveDataNightSmart, and vm.nvMode, vm.nvSubModeColorSpot and vm.nvSubModeBW_IR, set
        // by setUiGroupSmartDoubleLight, supply the state the sub switches toggle from.
        final PwDevice dev = vm.getDevice();
        final int deviceId = vm.getDeviceId();
        final int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        DialogProgressModal.getInstance().show(mFragmentActivity);

        /**
         * 获取夜视详情
         */
        PwModSmartModeNightVision pwNV = DataRepoDeviceSetting.getInstance().liveDataNightSmart.getValue();
        if (pwNV == null) {
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            DialogProgressModal.getInstance().close();
            return;
        }

        final PwModSmartModeNightVision finalPwModNv;
        PwModSmartModeNightVision tempPwModNv = new PwModSmartModeNightVision();
        if (newType == 0) {
            //全彩
            LogUtil.log("PresenterScreenSettings SmartMode NightVisionPropertyUtils.COLOR_MODE");
            // Color mode: regular white light on when the device has a spot light. The alarm white
            // light keeps its current value, except that leaving smart mode applies the saved user
            // value, which can only force it to 0. Example: alarm 1, currType 2, saved 0 gives
            // alarm 0; saved 1, or currType not 2, keeps 1. Without a spot light all white light
            // is off.
            tempPwModNv = NightVisionUtils.createForMode(0, deviceId, userId);

            /**
             * 判断是否支持白光灯   是：开启常规白光，报警白光按当前设置
             *                    否：白光都关闭
             */
            if (dev.isSupportSpotLight()) {
                tempPwModNv.getNormal().setNight_white_light_on(1);
                tempPwModNv.getNormal().setAlarm_light_mode(1);


                int alarmTemp = pwNV.getAlarm().getNight_white_light_on();
                //从智能模式切换 回读用户默认计划
                if (currType == 2) {
                    int alarmActive = vm.loadUserAlarmLightMode(deviceId, 1);

                    if (alarmActive == 0) {//默认计划 关闭
                        alarmTemp = 0;
                    }
                    LogUtil.log("[PresenterScreenSettings]SmartMode from currType = [" + currType + "], newType = [" + newType + "],saved=[" + alarmActive + "],set=[" + alarmTemp + "]");
                }
                tempPwModNv.getAlarm().setNight_white_light_on(alarmTemp);
                tempPwModNv.getAlarm().setAlarm_light_mode(alarmTemp);
            } else {
                tempPwModNv.getNormal().setNight_white_light_on(0);
                tempPwModNv.getNormal().setAlarm_light_mode(0);

                tempPwModNv.getAlarm().setNight_white_light_on(0);
                tempPwModNv.getAlarm().setAlarm_light_mode(0);
            }
        } else if (1 == newType) {
            //黑白
            LogUtil.log("PresenterScreenSettings SmartMode NightVisionPropertyUtils.BLACK_WHITE");
            // Black-and-white: regular infrared on and regular white alarm mode 0. The alarm white
            // light follows the same restore rule as color mode, and alarm infrared is its
            // opposite, so exactly one alarm light is on. Example: alarm white 1 gives alarm
            // infrared 0; alarm white 0 gives 1.
            tempPwModNv = NightVisionUtils.createForMode(1, deviceId, userId);
            tempPwModNv.getNormal().setNight_ir_light_on(1);
            tempPwModNv.getNormal().setAlarm_light_mode(0);

            int alarmTemp = pwNV.getAlarm().getNight_white_light_on();

            if (currType == 2) {
                int alarmActive = vm.loadUserAlarmLightMode(deviceId, 1);

                if (alarmActive == 0) {//不开启计划
                    alarmTemp = 0;
                }
                LogUtil.log("[PresenterScreenSettings]SmartMode from currType = [" + currType + "], newType = [" + newType + "],saved=[" + alarmActive + "],set=[" + alarmTemp + "]");
            }
            tempPwModNv.getAlarm().setAlarm_light_mode(alarmTemp);
            tempPwModNv.getAlarm().setNight_white_light_on(alarmTemp);

            if (alarmTemp == 1) {
                tempPwModNv.getAlarm().setNight_ir_light_on(0);
            } else {
                tempPwModNv.getAlarm().setNight_ir_light_on(1);
            }
        } else if (2 == newType) {
            //智能模式
            LogUtil.log("PresenterScreenSettings SmartMode NightVisionPropertyUtils.SMART_MODE");

            // Smart mode sends the createForMode(2) preset unchanged; the alarm value it overrides
            // was saved by the caller before this call.
            tempPwModNv = NightVisionUtils.createForMode(2, deviceId, userId);

        } else if (1000 == newType || 2000 == newType) {
            //子模式 彩色 子模式 黑白
            int nvMode = vm.nvMode;//当前的智能模式
            // Sub switches toggle the regular light of the current mode from the state last drawn:
            // nvSubModeColorSpot or nvSubModeBW_IR is 1 when that light was on, so 1 sends off and
            // 0 sends on. The alarm white light is copied from the current value. In
            // black-and-white, turning regular infrared off also turns alarm infrared off, and
            // turning it on sets alarm infrared to the opposite of alarm white.
            if (nvMode == 0) {
                tempPwModNv = NightVisionUtils.createForMode(0, deviceId, userId);

                int nvSubModeColorSpot = vm.nvSubModeColorSpot;

                if (nvSubModeColorSpot == 1) {

                    tempPwModNv.getNormal().setNight_white_light_on(0);
                    tempPwModNv.getNormal().setAlarm_light_mode(0);

                    tempPwModNv.getAlarm().setNight_white_light_on(pwNV.getAlarm().getNight_white_light_on());
                    tempPwModNv.getAlarm().setAlarm_light_mode(pwNV.getAlarm().getNight_white_light_on());
                } else if (nvSubModeColorSpot == 0) {

                    tempPwModNv.getNormal().setNight_white_light_on(1);
                    tempPwModNv.getNormal().setAlarm_light_mode(1);

                    tempPwModNv.getAlarm().setNight_white_light_on(pwNV.getAlarm().getNight_white_light_on());
                    tempPwModNv.getAlarm().setAlarm_light_mode(pwNV.getAlarm().getNight_white_light_on());
                }
            } else if (nvMode == 1) {

                tempPwModNv = NightVisionUtils.createForMode(1, deviceId, userId);

                int nvSubModeBW_IR = vm.nvSubModeBW_IR;

                if (nvSubModeBW_IR == 1) {
                    tempPwModNv.getNormal().setNight_ir_light_on(0);
                    tempPwModNv.getNormal().setAlarm_light_mode(0);

                    tempPwModNv.getAlarm().setNight_ir_light_on(0);
                    tempPwModNv.getAlarm().setAlarm_light_mode(pwNV.getAlarm().getNight_white_light_on());
                    tempPwModNv.getAlarm().setNight_white_light_on(pwNV.getAlarm().getNight_white_light_on());
                } else if (nvSubModeBW_IR == 0) {
                    tempPwModNv.getNormal().setNight_ir_light_on(1);
                    tempPwModNv.getNormal().setAlarm_light_mode(0);

                    if (pwNV.getAlarm().getNight_white_light_on() == 1) {
                        tempPwModNv.getAlarm().setNight_ir_light_on(0);
                    } else {
                        tempPwModNv.getAlarm().setNight_ir_light_on(1);
                    }

                    tempPwModNv.getAlarm().setAlarm_light_mode(pwNV.getAlarm().getNight_white_light_on());
                    tempPwModNv.getAlarm().setNight_white_light_on(pwNV.getAlarm().getNight_white_light_on());
                }
            }
        }

        finalPwModNv = tempPwModNv;

        Log.d(TAG, " SmartMode setNightVision: deviceId : " + deviceId);

        // A result of 0 counts as success, and the object just sent is then posted as the new
        // liveDataNightSmart value, which redraws the rows through setUiGroupSmartDoubleLight
        // without another read from the device.
        ThreadExeUtil.execGlobal("setSmartMode", new Runnable() {
            @Override
            public void run() {

                int result = PwSdkManager.getInstance().setNewNightVisionSetting(deviceId, finalPwModNv);

                DialogProgressModal.getInstance().close();
                if (result == 0) {
                    DataRepoDeviceSetting.getInstance().liveDataNightSmart.postValue(finalPwModNv);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                }
            }
        });

    }

    /**
     * Sends both super night vision values in one call, so each caller passes the unchanged one
     * from the stored state. On result 0 the stored LiveData object is patched in place without
     * posting, so observers are not notified and the switch keeps the position the user set; on
     * failure the LiveData is refreshed from the device so the observer redraws the real state.
     */
    private void setSuperNightVision(final int spotLightState, final int superNightVisionState) {

        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("setSmartMode", new Runnable() {
            @Override
            public void run() {

                final int deviceId = vm.getDeviceId();

                int result = PwSdkManager.getInstance().setSuperNightVision(deviceId, spotLightState, superNightVisionState);

                DialogProgressModal.getInstance().close();
                if (result == 0) {
                    PwModSuperNightVision superNightVision = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                    if (superNightVision != null) {
                        superNightVision.setState(superNightVisionState);
                        superNightVision.setSpotLightState(spotLightState);
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    } else {
                        DebugLogger.log("setSpotLightState failed 2");
                        ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    }
                } else {
                    DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                }
            }
        });

    }

    /**
     * 设置UI 显示
     */
    private void setUiGroupSmartDoubleLight(@NonNull PwDevice dev, PwModSmartModeNightVision pwModNv) {
        // Redraws the smart double light rows from a PwModSmartModeNightVision and records what it
        // drew in vm.nvMode, vm.nvSubModeColorSpot and vm.nvSubModeBW_IR, which the click handlers
        // read back. Everything is cleared first, so a null value leaves all rows unselected and
        // shows a failed-to-get toast.
        unSelectAllNewSmart();

        DebugLogger.logFormat("%s setUiGroupSmartDoubleLight PwModSmartModeNightVision: %s", TAG, pwModNv);
        if (pwModNv == null) {
            LogUtil.log("PresenterScreenSettings SmartMode livedata info null, failed get data!");
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            return;
        }

        // matchesMode is tried for 0, 1 and 2 in that order; a value matching none leaves every
        // row cleared and vm.nvMode unchanged. Color mode enables only the spot light switch,
        // black-and-white only the infrared switch, smart mode neither.
        if (NightVisionUtils.matchesMode(pwModNv, 0)) {
            //判断彩色 设置UI
            View vhIr = vhDynamic.getView(vhDynamic.idItemIrLight);
            if (vhIr != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhIr);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(false);
            }
            View vhLight = vhDynamic.getView(vhDynamic.idItemLight);
            if (vhLight != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhLight);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(true);
            }
            selectLightNewSmart(0);

            vm.nvMode = 0;

            // Without a spot light the switch is shown off and the recorded sub-state is 0,
            // whatever the device reports.
            if (!dev.isSupportSpotLight()) {
                unCheckNewSmart(1000);
                vm.nvSubModeColorSpot = 0;

            } else {
                int spotLight = pwModNv.getNormal().getNight_white_light_on();
                if (spotLight == 1) {
                    checkNewSmart(1000);
                    vm.nvSubModeColorSpot = 1;
                } else {
                    unCheckNewSmart(1000);
                    vm.nvSubModeColorSpot = 0;
                }
            }

        } else if (NightVisionUtils.matchesMode(pwModNv, 1)) {
            //判断黑白
            View vhLight = vhDynamic.getView(vhDynamic.idItemLight);
            if (vhLight != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhLight);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(false);
            }
            View vhIr = vhDynamic.getView(vhDynamic.idItemIrLight);
            if (vhIr != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhIr);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(true);
            }

            selectLightNewSmart(1);

            vm.nvMode = 1;


            int irOn = pwModNv.getNormal().getNight_ir_light_on();
            if (irOn == 1) {
                checkNewSmart(2000);
                vm.nvSubModeBW_IR = 1;
            } else {
                unCheckNewSmart(2000);
                vm.nvSubModeBW_IR = 0;
            }

        } else if (NightVisionUtils.matchesMode(pwModNv, 2)) {
            //判断智能黑白彩色
            View vhLight = vhDynamic.getView(vhDynamic.idItemLight);
            if (vhLight != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhLight);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(false);
            }
            View vhIr = vhDynamic.getView(vhDynamic.idItemIrLight);
            if (vhIr != null) {
                VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhIr);
                vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(false);
            }

            selectLightNewSmart(2);

            vm.nvMode = 2;
        }

    }

    /**
     * 设置超星夜视 UI 显示
     */
    private void setUiGroupSuperNightVision(@NonNull PwDevice dev, PwModSuperNightVision pwModSuperNightVision) {
        // Redraws the super night vision switches. Full super night vision devices first get their
        // mode rows cleared and the color row turned into an information row; 09 devices keep the
        // smart layout's selection. The spot light switch is shown off whenever vm.nvMode is 2 and
        // otherwise follows getSpotLightState; the 3000 switch follows getState, and so does the
        // 4000 switch when present.
        if (dev.isSupportSuperNightVision()) {
            unSelectAllNewSmart();
            hideNewSmart(0);
        }

        DebugLogger.logFormat("setUISmartNV PwModSmartModeNightVision: %s", pwModSuperNightVision);
        if (pwModSuperNightVision == null) {
            return;
        }

        View vhLight = vhDynamic.getView(vhDynamic.idItemLight);
        if (vhLight != null && vm.nvMode != 2) {
            VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(vhLight);
            vhItemAppSettingIconTitleSwitch.vSwitch.setEnabled(true);
        }

        View vhSuper09 = vhDynamic.getView(vhDynamic.idItemSuperNightVision_09);
        if (vhSuper09 != null) {
            VhItemAppSettingIconTitleSubtitleSwitch itemSuper09 = new VhItemAppSettingIconTitleSubtitleSwitch(vhSuper09);
            itemSuper09.vSwitch.setCheckedNoWatch(pwModSuperNightVision.getState() == 1);
        }

        View vhSpot = vhDynamic.getView(mapLightSettingSmartNewId.get(1000));
        if (vhSpot != null) {
            VhItemAppSettingIconTitleSwitch itemSpot = new VhItemAppSettingIconTitleSwitch(vhSpot);
            if (!dev.isSupportSuperNightVision_09()) {
                itemSpot.vSpace.setVisibility(View.GONE);
            }
        }

        View vhSuper = vhDynamic.getView(mapLightSettingSmartNewId.get(3000));
        if (vhSuper != null) {
            VhItemAppSettingIconTitleSwitch itemSuper = new VhItemAppSettingIconTitleSwitch(vhSuper);
            if (!dev.isSupportSuperNightVision_09()) {
                itemSuper.vSpace.setVisibility(View.GONE);
            }
        }

        if (vm.nvMode == 2) {
            unCheckNewSmart(1000);
        } else if (pwModSuperNightVision.getSpotLightState() == 1) {
            checkNewSmart(1000);
        } else {
            unCheckNewSmart(1000);
        }

        if (pwModSuperNightVision.getState() == 1) {
            checkNewSmart(3000);
        } else {
            unCheckNewSmart(3000);
        }
    }

    private void setUiGroupSuperNightVisionEnhance(int spotLightLevel) {
        // Writes the light setting entry's summary: 0 off, 1 auto, 2 timed; any other value leaves
        // the text as it was. Fed from the enhance LiveData (enable 1 gives 2, otherwise the
        // stored spot light state) and from the light setting screen's result.
        View vhEnhance = vhDynamic.getView(vhDynamic.idItemNightVisionLightSetting);
        if (vhEnhance != null) {
            VhItemAppSettingNightVisionLight itemLight = new VhItemAppSettingNightVisionLight(vhEnhance);
            if (spotLightLevel == 0) {
                itemLight.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ns_off));
            } else if (1 == spotLightLevel) {
                itemLight.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ns_auto));
            } else if (2 == spotLightLevel) {
                itemLight.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ns_time));
            }
        }
    }

    private void switchFlipDialog() {
        // The first entry sends 4 and the second 2 through changeType; each dismisses the dialog
        // straight after, since changeType returns once the request is queued on the worker.
        DialogBottomSelection dialog = DialogBottomSelection.newInstance2();
        dialog.setFirstText(ResourceUtils.getString2(mFragmentActivity, R.string.str_screen_turn_around));
        dialog.setSecondText(ResourceUtils.getString2(mFragmentActivity, R.string.str_screen_origin));

        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                changeType(4);
                dialog.dismiss();
            }
        });

        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                changeType(2);
                dialog.dismiss();
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "SwitchScreenFlip");
    }

    private void switchInfraredLight() {
        // Off sends infrared mode 0 and auto sends 2 through setInfraredLightMode; the dialog
        // offers no other modes.
        DialogBottomSelection dialog = DialogBottomSelection.newInstance2();
        dialog.setFirstText(ResourceUtils.getString2(mFragmentActivity, R.string.str_off));
        dialog.setSecondText(ResourceUtils.getString2(mFragmentActivity, R.string.str_auto_mode));

        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setInfraredLightMode(0);
                dialog.dismiss();
            }
        });

        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setInfraredLightMode(2);
                dialog.dismiss();
            }
        });

        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "SwitchInfraredLight");
    }

    /**
     * 关闭灯光开关
     *
     * @param nvSubType
     */
    private void unCheck(int nvSubType) {
        // Switch counterpart of check for keys 2 and 3; setCheckedNoWatch keeps the change from
        // sending a command.
        int nvTypeColorId = mapLightSettingId.get(nvSubType);
        View nvTypeColorView = vhDynamic.getView(nvTypeColorId);
        if (nvTypeColorView == null) {
            return;
        }
        VhItemAppSettingIconTitleSwitch vhItemColor = new VhItemAppSettingIconTitleSwitch(nvTypeColorView);
        vhItemColor.vSwitch.setCheckedNoWatch(false);
    }

    /**
     * 关闭子功能开关 新版智能双光灯
     */
    private void unCheckNewSmart(int nvSubType) {
        int nvTypeColorId = mapLightSettingSmartNewId.get(nvSubType);
        View nvTypeColorView = vhDynamic.getView(nvTypeColorId);
        if (nvTypeColorView == null) {
            return;
        }
        VhItemAppSettingIconTitleSwitch vhItemColor = new VhItemAppSettingIconTitleSwitch(nvTypeColorView);
        vhItemColor.vSwitch.setCheckedNoWatch(false);
    }

    /**
     * 取消选中
     *
     * @param nvSubType
     */
    private void unSelect(int nvSubType) {
        // Shows the unselected icon on a mode row of the old layout, through
        // Resources.getDrawable; unSelectNewSmart shows the same drawable through
        // setImageResource.
        int nvTypeColorId = mapLightSettingId.get(nvSubType);
        View nvTypeColorView = vhDynamic.getView(nvTypeColorId);
        if (nvTypeColorView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemColor = new VhItemAppSettingSubtitleIcon(nvTypeColorView);

        vhItemColor.vIcon.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.vector_nv_unselect));
    }

    /**
     * 取消所有选中
     */
    private void unSelectAll() {
        // Resets the old layout before each redraw: mode rows 0 and 1 get the unselected icon and
        // switches 2 and 3 go off without firing listeners.
        unSelect(0);
        unSelect(1);
        unCheck(2);
        unCheck(3);
    }

    /**
     * 取消全部 新版智能双光灯
     */
    private void unSelectAllNewSmart() {
        // Clears mode rows 0 to 2 and switches 1000 and 2000 but leaves 3000 and 4000, which
        // setUiGroupSuperNightVision sets explicitly on each update.
        unSelectNewSmart(0);
        unSelectNewSmart(1);
        unSelectNewSmart(2);

        unCheckNewSmart(1000);
        unCheckNewSmart(2000);
    }

    /**
     * 取消选中 新版智能双光灯
     *
     * @param nvSubType
     */
    private void unSelectNewSmart(int nvSubType) {
        int nvTypeColorId = mapLightSettingSmartNewId.get(nvSubType);
        View nvTypeColorView = vhDynamic.getView(nvTypeColorId);
        if (nvTypeColorView == null) {
            return;
        }
        VhItemAppSettingSubtitleIcon vhItemColor = new VhItemAppSettingSubtitleIcon(nvTypeColorView);
        vhItemColor.vIcon.setImageResource(R.drawable.vector_nv_unselect);
    }

    /**
     * Visual angle values that select understands; switchFlipDialog sends the same two numbers.
     */
    private final Map<Integer, String> mapViewAngleId = new HashMap<Integer, String>() {
        {
            put(2, "不翻转");
            put(4, "翻转");
        }
    };

    /**
     * Old-layout keys to row ids: 0 color row, 1 black-and-white row, 2 spot light switch, 3
     * infrared switch. Every layout builder adds its shared rows under these ids.
     */
    private final Map<Integer, Integer> mapLightSettingId = new HashMap<Integer, Integer>() {
        {
            put(0, vhDynamic.idItemNightColor);
            put(1, vhDynamic.idItemNightBw);
            put(2, vhDynamic.idItemLight);
            put(3, vhDynamic.idItemIrLight);
        }
    };

    /**
     * Smart-layout keys: mode rows 0 to 2 and switches 1000 to 4000. Keys 0, 1, 1000 and 2000
     * share ids with mapLightSettingId keys 0, 1, 2 and 3, so a row built through one map is found
     * through the other.
     */
    private final Map<Integer, Integer> mapLightSettingSmartNewId = new HashMap<Integer, Integer>() {
        {
            put(0, vhDynamic.idItemNightColor);
            put(1, vhDynamic.idItemNightBw);
            put(2, vhDynamic.idIdItemSmartMode);
            //子模式 开关
            put(1000, vhDynamic.idItemLight);
            put(2000, vhDynamic.idItemIrLight);

            put(3000, vhDynamic.idItemSuperNightVision);
            put(4000, vhDynamic.idItemSuperNightVision_09);
        }
    };

    /**
     * Resolves the device from the id held by DataRepoDeviceSetting; when vm.initData rejects it
     * the activity is finished, and the later init callbacks each return early if vm.getDevice()
     * is null.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        if (!vm.initData(pwDevice)) {
            LogUtil.logFormat("onInitView: dev(%d) info is null, finish Activity.", deviceId);
            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
        }
    }

    /**
     * Registers the page's observers. Stream, flip, backlight and enhance observers are always
     * set; the night vision ones depend on the device: the super night vision state (either kind),
     * the old hub result, the infrared hub result, or the smart LiveData. All use the given owner
     * except liveDataSuperNightVision, which observes the activity itself.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        PwDevice pwDevice = vm.getDevice();
        if (pwDevice == null) {
            LogUtil.log("[PresenterScreenSettings]initDataEvent() dev is null.");
            return;
        }
        int deviceId = pwDevice.getDeviceId();

        WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(deviceId);

        DebugLogger.logFormat("[PresenterScreenSettings]initDataEvent getStreamState(%d): %s, currentState:%d",
                deviceId, workFlowStream, workFlowStream.getCurrentState());

        // If the stream already reports state 4 when the page opens, the overlay is hidden at once
        // instead of waiting for a listener event.
        if (workFlowStream.getCurrentState() == 4) {
            boolean channelStreamReady = workFlowStream.isChannelStreamReady(0);
            DebugLogger.logFormat("isChannelStreamReady: %b", channelStreamReady);

            changeShowState(true);
        }

        // Fed by mStreamStateListener whenever a stream reaches state 4; hides the overlay and
        // rebinds the players so the preview attaches to the started stream.
        vm.liveDataGetStream.observe(owner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent event) {

                /**
                 * 主设备播放流刚接收到
                 */
                LogUtil.log("[PresenterScreenSettings]get stream");
                changeShowState(true);

                rebindPlayer();
            }
        });

        /**
         * 夜视增强
         */
        vm.liveDataNvEnhance.observe(owner, new ObserverCheck<VmScreenSettings.NightVisionEnhance>() {
            @Override
            public void onChangeWithCheck(@NonNull VmScreenSettings.NightVisionEnhance info) {
                // Decides between expiry tip, subscribe entry and switch from the order window;
                // expirTime is milliseconds left and 15 days is 1,296,000,000 ms. Example: 20 days
                // left keeps the tip hidden and the switch shown; 5 days left shows the tip; an
                // ended order shows the subscribe entry instead of the switch, unless orderEndTime
                // is 0 with a positive start time, which is treated as a trial and keeps the
                // switch.
                final VhItemSettingSmartNvEnhance userData = vhItemNvEnhance;
                if (userData == null) {
                    return;
                }
                LogUtil.log("[PresenterScreenSettings]liveDataNvEnhance value = [" + info + "]");

                long orderEndTime = info.getOrderEndTime();
                long orderStartTime = info.getOrderStartTime();
                long expirTime = orderEndTime - System.currentTimeMillis();
                if (expirTime > TimeUnit.DAYS.toMillis(15L) /*过期提醒的时间界限*/) {//距离到期时间还超过15天，不出现过期提醒
                    userData.vEndTip.setVisibility(View.GONE);
                    userData.vSubscribeLayout.setVisibility(View.GONE);
                    userData.vSwitch.setVisibility(View.VISIBLE);
                } else if (expirTime > 0) { //距离到期时间不超过15天，出现过期提醒
                    userData.vEndTip.setVisibility(View.VISIBLE);
                    userData.vSubscribeLayout.setVisibility(View.GONE);
                    userData.vSwitch.setVisibility(View.VISIBLE);
                } else {//过期了
                    userData.vEndTip.setVisibility(View.GONE);
                    userData.vSubscribeLayout.setVisibility(View.VISIBLE);
                    userData.vSwitch.setVisibility(View.GONE);

                    if (orderEndTime == 0 && orderStartTime > 0) //试用
                    {//试用中，显示开关
                        userData.vEndTip.setVisibility(View.GONE);
                        userData.vSubscribeLayout.setVisibility(View.GONE);
                        userData.vSwitch.setVisibility(View.VISIBLE);
                    }
                }

                // The end date is formatted in the default time zone with a 1-based month; with
                // orderEndTime 0 it is still computed, but the tip is hidden in that case.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(orderEndTime);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                String endTime = String.format(ResourceUtils.getString2(mFragmentActivity, R.string.str_vaild_till_date), year, month, day);
                userData.vEndTip.setText(endTime);
                userData.vSwitch.setCheckedNoWatch(info.isState());
            }
        });

        // Only state 4 is forwarded, as a PlayStartEvent carrying the reporting device and
        // channel; postValue lets the callback run on any thread.
        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onStateChanged(int changedDeviceId, int channelId, int state) {
                LogUtil.log("[PresenterScreenSettings]onStateChanged: deviceId=" + changedDeviceId + ",channelId=" + channelId + ",state=" + state);
                if (state == 4) {
                    vm.liveDataGetStream.postValue(new PlayStartEvent(changedDeviceId, channelId));
                }
            }

            @Override
            public void onPlayStopBySdk(int changedDeviceId) {
            }
        };

        TaskHubRegistry.getOrCreateHub(deviceId).liveDataVisualAngle.observe(owner, new ObserverCheck<DeviceResult<ResponseInt>>() {
            @Override
            public void onChangeWithCheck(@NonNull DeviceResult<ResponseInt> data) {

                // Failed or missing results are ignored, so the flip row keeps its last text.
                final ResponseInt response = data.getData();
                if (response == null || !response.isSuc()) {
                    return;
                }

                select(response.getResponseInt0());
            }
        });

        vm.liveDataGetBacklightOptimize.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer backlightState) {
                LogUtil.log("PresenterScreenSettings liveDataGetBacklightOptimize observe value: " + backlightState);
                // Negative values are ignored and the switch keeps its state; 1 checks it and any
                // other non-negative value unchecks it, without firing the listener.
                if (backlightState >= 0) {
                    View viewBackLight = vhDynamic.getView(vhDynamic.idItemBackLight);
                    if (viewBackLight != null) {
                        VhItemAppSettingIconTitleSwitch vhBackLight = new VhItemAppSettingIconTitleSwitch(viewBackLight);
                        vhBackLight.vSwitch.setCheckedNoWatch(backlightState == 1);
                    }
                }
            }
        });

        vm.liveDataSetBacklightOptimize.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean success) {
                LogUtil.log("PresenterScreenSettings liveDataSetBacklightOptimize observe value: " + success);
                // On failure the switch is flipped back without firing its listener, undoing the
                // tap that called setBacklightOptimize.
                if (!success/*结果不成功*/) {
                    ToastUtil.show(mFragmentActivity, R.string.str_set_fail);
                    //恢复开关状态
                    View viewBackLight = vhDynamic.getView(vhDynamic.idItemBackLight);
                    if (viewBackLight != null) {
                        VhItemAppSettingIconTitleSwitch vhBackLight = new VhItemAppSettingIconTitleSwitch(viewBackLight);
                        vhBackLight.vSwitch.setCheckedNoWatch(!vhBackLight.vSwitch.isChecked());
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_set_success);
                }
            }
        });

        String visionFirm = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        LogUtil.log("PresenterScreenSettings SmartMode visionFirm " + visionFirm + ", isSupportSuperNightVision ： " + pwDevice.isSupportSuperNightVision() + ", device.isSupportSuperNightVision_09 ： " + pwDevice.isSupportSuperNightVision_09() + ", device.isSupportSmartDoubleLight() : " + pwDevice.isSupportSmartDoubleLight() + ", device.isSupportNightVision() : " + pwDevice.isSupportNightVision());
        /*
         * 超星
         */
        if (pwDevice.isSupportSuperNightVision()
                || pwDevice.isSupportSuperNightVision_09()) {

            /*
             * 监听
             */
            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.observe(mFragmentActivity, new Observer<PwModSuperNightVision>() {
                @Override
                public void onChanged(PwModSuperNightVision pwModSuperNightVision) {
                    // Fires for both super night vision kinds; on 09 devices it only updates the
                    // switches, while the smart LiveData observer keeps drawing the mode rows.
                    setUiGroupSuperNightVision(pwDevice, pwModSuperNightVision);
                }
            });

            if (pwDevice.isSupportNightVisionEnhance()) {
                DataRepoDeviceSetting.getInstance().liveDataSuperNightVisionEnhance.observe(owner, new ObserverCheck<PwModWhiteLightOnTime>() {
                    @Override
                    public void onChangeWithCheck(@NonNull PwModWhiteLightOnTime pwModWhiteLightOnTime) {
                        // Enable 1 shows the timed summary (2); otherwise the summary follows the
                        // stored spot light state, and nothing is drawn until that state has
                        // loaded.
                        if (pwModWhiteLightOnTime.getEnable() == 1) {
                            setUiGroupSuperNightVisionEnhance(2);
                        } else {
                            PwModSuperNightVision state = DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.getValue();
                            if (state == null) {
                                return;
                            }
                            int spotLightState = state.getSpotLightState();
                            setUiGroupSuperNightVisionEnhance(spotLightState);
                        }
                    }
                });
            }
        }

        // The old and infrared observers apply only when the device is neither smart double light
        // nor isQuanZhi(); a super night vision device that also reports isSupportNightVision
        // therefore gets the old observer besides its super observer.
        if (!pwDevice.isSupportSmartDoubleLight() && !pwDevice.isQuanZhi()) {
            if (pwDevice.isSupportNightVision()) {
                /*
                 * 双光灯
                 */
                TaskHubRegistry.getOrCreateHub(deviceId).liveDataNightVision.observe(owner, new ObserverCheck<DeviceResult<ResponseObject>>() {
                    // Draws the old layout from device data. For mode 0 the infrared flag and for
                    // mode 1 the spot light flag are cleared on the received object before
                    // reading, so only the light that belongs to the active mode can show as on;
                    // the spot light switch is set only when the device has one.
                    private void setUiNightVision(PwModNightVisionInfo pwModNV) {
                        if (pwModNV == null) {
                            return;
                        }
                        selectLight(pwModNV.getMode());

                        if (pwDevice.isSupportSuperNightVision()) {
                            noSelect(pwModNV.getMode());
                        }

                        if (pwModNV.getMode() == 0) {
                            pwModNV.setInfraredLight(0);
                        } else if (1 == pwModNV.getMode()) {
                            pwModNV.setSpotLight(0);
                        }

                        if (pwDevice.isSupportSpotLight()) {
                            if (pwModNV.getSpotLight() == 1) {
                                check(2);
                            }
                        }

                        if (pwModNV.getInfraredLight() == 1) {
                            check(3);
                        }
                    }

                    @Override
                    public void onChangeWithCheck(@NonNull DeviceResult<ResponseObject> deviceResult) {

                        final ResponseObject data = deviceResult.getData();
                        if (ObjectUtil.isNotNull(data) && data.isSuc()) {

                            // Failed or null results leave the rows as they are; successful ones
                            // clear everything before redrawing.
                            unSelectAll();
                            setUiNightVision((PwModNightVisionInfo) data.getResponseObject0());
                        }

                    }
                });
            } else {
                /*
                 * 普通夜视的红外版本，监听数据
                 */
                TaskHubRegistry.getOrCreateHub(deviceId).liveDataInfraredNight.observe(owner, new Observer<DeviceResult<ResponseInt>>() {
                    @Override
                    public void onChanged(DeviceResult<ResponseInt> objectDeviceResult) {
                        // Status drives the arrow icon: 1 spins a refresh icon, 3 writes the mode
                        // text and restores the arrow, 2 stops the spin and keeps the refresh
                        // icon, 4 hides the row, and other values change nothing.
                        View vh = vhDynamic.getView(vhDynamic.idItemInfraredNightVision);
                        if (vh == null) {
                            return;
                        }

                        VhItemAppSettingHorIconTitleContextArrow vhInfrared = new VhItemAppSettingHorIconTitleContextArrow(vh);

                        int status = objectDeviceResult.getStatus();

                        switch (status) {
                            case 1: {
                                // 请求中
                                Animation animation = AnimationUtil.createRefreshAnimation();
                                vhInfrared.vArrow.setImageResource(R.drawable.vector_refresh);
                                vhInfrared.vArrow.startAnimation(animation);
                                break;
                            }
                            case 3: {
                                // 请求成功

                                int spTypeInfrared = objectDeviceResult.getData().getResponseInt0();

                                vhInfrared.vContent.setText(PwStringMapInfraredNightVersion.getStringRes(spTypeInfrared));

                                vhInfrared.vArrow.clearAnimation();

                                vhInfrared.vArrow.setImageResource(R.drawable.vector_arrow_right);

                                break;
                            }
                            case 2:
                                // 请求失败
                                vhInfrared.vArrow.clearAnimation();

                                vhInfrared.vArrow.setImageResource(R.drawable.vector_refresh);
                                break;
                            case 4:
                                vh.setVisibility(View.GONE);
                            default:
                                break;
                        }
                    }
                });
            }
        } else if (pwDevice.isSupportNightVision() || pwDevice.isQuanZhi()) {
            /*
             * 智能双光灯
             */
            DataRepoDeviceSetting.getInstance().liveDataNightSmart.observe(owner, new Observer<PwModSmartModeNightVision>() {
                @Override
                public void onChanged(PwModSmartModeNightVision pwModSmartModeNightVision) {
                    LogUtil.log("PresenterScreenSettings SmartMode observe vision = " + pwModSmartModeNightVision);
                    // Plain Observer, so null values reach setUiGroupSmartDoubleLight too, which
                    // clears the rows and shows the failed-to-get toast.
                    setUiGroupSmartDoubleLight(pwDevice, pwModSmartModeNightVision);
                }
            });
        }
    }

    @Override
    public void initViewEvent() {
        // Wires clicks after onInitView has built the rows and vhDynamic.build has captured them;
        // most wiring goes through getView and skips rows that are missing. The night vision
        // branch follows the same priority as onInitView: super night vision, then smart double
        // light or isQuanZhi(), then the normal layout.
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.log("[PresenterScreenSettings]initViewEvent() dev is null.");
            return;
        }

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemScreenFlip, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                switchFlipDialog();
            }
        });


        // The backlight switch sends 1 or 0 through the view model; the result arrives on
        // liveDataSetBacklightOptimize, whose observer reverts the switch on failure.
        if (vm.isSupportBacklightOptimize()) {
            VhItemAppSettingIconTitleSubtitleSwitch backLight = new VhItemAppSettingIconTitleSubtitleSwitch(vhDynamic.getView(vhDynamic.idItemBackLight));
            backLight.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    vm.setBacklightOptimize(isChecked ? 1 : 0/*是否已经处于按钮选中状态*/);
                }
            });
        }

        /*夜视增强*/
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNightVisionLightSetting, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Opens the light setting screen for a result; a RESULT_OK intent updates the
                // summary from night_vision_light_state, and a missing extra gives -1, which
                // matches no summary and leaves the text unchanged.
                ActivityNav.startForResult((ActivityBase) mFragmentActivity, ActivityLightSettingNv.class, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            int selectedItem = data.getIntExtra("night_vision_light_state", -1);
                            LogUtil.log("[PresenterScreenSettings]startActivityWithResult : selectedItem " + selectedItem);
                            setUiGroupSuperNightVisionEnhance(selectedItem);
                        }
                    }
                });
            }
        });

        //智能夜视增强
        View vhNvEnhance = vhDynamic.getView(vhDynamic.idItemSmartNvEnhance);
        if (vhNvEnhance != null) {
            vhItemNvEnhance = new VhItemSettingSmartNvEnhance(vhNvEnhance);
        }

        if (vhItemNvEnhance != null) {
            vhItemNvEnhance.vSubscribeLayout.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    LogUtil.log("[PresenterScreenSettings]vhItemNvEnhance.vSubscribeLayout onClick.");
                    Intent intent = new Intent(mFragmentActivity, ActivityAppSettingAbilityExploration.class);
                    intent.putExtra("COMPETENCY_LIST", 10000);
                    mFragmentActivity.startActivity(intent);
                }
            });
            vhItemNvEnhance.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    LogUtil.log("[PresenterScreenSettings]vhItemNvEnhance.vSwitch onCheckedChanged to=" + isChecked);
                    // setSmartNvEnhanceState runs on a worker thread behind the progress dialog,
                    // and the switch keeps the position the user set.
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                    ThreadExeUtil.execGlobal("NvEnhanceSwitch", new Runnable() {
                        @Override
                        public void run() {
                            vm.setSmartNvEnhanceState(vm.getDeviceId(), isChecked);
                            DialogProgressModal.getInstance().close();
                        }
                    });

                }
            });

            // Starting state before any order data arrives: subscribe entry visible and switch
            // hidden, until the liveDataNvEnhance observer decides otherwise.
            vhItemNvEnhance.vSubscribeLayout.setVisibility(View.VISIBLE);//显示订阅入口
            vhItemNvEnhance.vSwitch.setVisibility(View.GONE);//隐藏开关
        }

        if (dev.isSupportSuperNightVision()) {
            initViewEventGroupSuperNightVision();
        } else if (dev.isSupportSmartDoubleLight() || dev.isQuanZhi()) {
            initViewEventGroupSmartDoubleLight(dev);
        } else {
            initViewEventGroupNightVision(dev);
        }
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Ties preview playback to the activity lifecycle and reports setting-entry flow ids.
        // Resume also re-runs vm.initData and closes the page if the device can no longer be
        // resolved.
        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.log("[PresenterScreenSettings]onAfterInit() dev is null.");
            return;
        }

        // Copies the split-screen flag so that onPause can decide whether the stream handler may
        // be released.
        PresenterRealPlaySplit.isPlayOutside = PresenterRealPlaySplit.isFromRealSplit;

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Set when onPause has already stopped play for a finishing page, so the onStop that
            // follows does not stop it again; reset at every pause.
            private boolean mPauseReleased = false;

            @Override
            public void onCreate() {
                vm.setupStreamHandler();
                PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);
            }

            @Override
            public void onDestroy() {
                // The listener is removed however the page was entered.
                PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
            }

            @Override
            public void onPause() {
                mPauseReleased = false;
                //本页面finish完了后再回收流，并等待录像停止
                if (mFragmentActivity.isFinishing() && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                    // Only a finishing page stops play on pause, and not while recording; the
                    // stream handler is released only when the split-screen play is not marked as
                    // outside.
                    mPauseReleased = true;
                    vm.stopPlay();
                    //如果分屏那边还在存活，不需要释放流
                    if (!PresenterRealPlaySplit.isPlayOutside) {
                        vm.releaseStreamHandler();
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();

                // Rebinding comes first so the preview surface is attached again before the device
                // is re-validated.
                rebindPlayer();
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

                if (!vm.initData(pwDevice)) {
                    LogUtil.logFormat("onInitView: dev(%d) info is null, finish Activity.", deviceId);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    DialogProgressModal.getInstance().close();
                    mFragmentActivity.finish();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Each start restarts play, paired with the stop in onStop or, for a finishing
                // page, onPause.
                vm.startPlay();
            }

            @Override
            public void onStop() {
                super.onStop();
                //页面停止后要回收流，并等待录像停止
                if (!mPauseReleased && !RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                    // A page that only goes to the background stops play here and shows the
                    // overlay again, so the next state-4 event after onStart can hide it;
                    // recording keeps play running.
                    vm.stopPlay();
                    changeShowState(false);
                }
            }
        });

        // 2001 is always reported; 2009 or 2008 follows only for devices without
        // isSupportSmartMode and not isQuanZhi(), chosen by night vision support.
        FlowSetting.enterSingleSetting(mFragmentActivity, 2001);
        if (!dev.isSupportSmartMode() && !dev.isQuanZhi()) {
            if (dev.isSupportNightVision()) {
                //智慧夜视
                FlowSetting.enterSingleSetting(mFragmentActivity, 2009);
            } else {
                FlowSetting.enterSingleSetting(mFragmentActivity, 2008);
            }
        }
    }


    @Override
    public void onInitView() {
        // Sets up the preview and builds the list. Order matters: players are bound and rotated
        // first, every group is added to the builder before attachTo creates the rows, and
        // vhDynamic.build runs only after attachTo so it can find them.
        super.onInitView();

        PwDevice dev = vm.getDevice();
        if (dev == null) {
            LogUtil.log("PresenterScreenSettings:onInitView: dev info is null");
            return;
        }

        if (dev.isSupportGunBall()) {
            paramPlayerGun.bindDevice(vm.getDeviceId(), 1);
        }
        // Vertical or rotatable devices get a 90 degree rotation on both the local player and the
        // SDK stream of the device id held by DataRepoDeviceSetting.
        if (dev.isVer() || dev.isSupportRotate()) {
            paramPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(DataRepoDeviceSetting.getInstance().getDeviceId(), 90);
        }
        vh.vSurfaceLand.getHolder().addCallback(paramPlayer);

        paramPlayer.bindDevice(vm.getDeviceId(), 0);

        // The cover image for channel 0 stays on top through vPlayStateLand until
        // changeShowState(true) hides it on stream start.
        vh.vPlayStateLand.setCoverImage(vm.getDeviceId(), 0);
        vh.vPlayStateLand.setLoadingStateNormal();

        ViewRadius.setRadius(vh.vSurfaceLand, 20f);
        ViewRadius.setRadius(vh.vPlayStateLand, 20f);

        AppSettingBuilder builder = new AppSettingBuilder();
        initViewGroupScreenFlip(builder);

        initViewGroupBackLight(builder);//背光优化

        initViewGroupSmartNvEnhance(builder, dev);

        // Exactly one night vision layout is built, in the same priority order that initViewEvent
        // uses for its wiring.
        if (dev.isSupportSuperNightVision()) {
            initViewGroupSuperNightVision(builder, dev);
        } else if (dev.isSupportSmartDoubleLight() || dev.isQuanZhi()) {
            initViewGroupSmartDoubleLight(builder, dev);
        } else {
            initViewGroupNormalNightVision(builder, dev);
        }

        AdapterDynamicItem adapterDynamic = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamic.setGroupMargin(12);
        adapterDynamic.setGroupRadius(8);
        builder.setAdapter(adapterDynamic);
        builder.attachTo(vh.vContext);

        vhDynamic.build(vh.vContext);

        //设置不可点击颜色
        if (vm.isSupportBacklightOptimize()) {
            VhItemAppSettingIconTitleSubtitleSwitch backLight = new VhItemAppSettingIconTitleSubtitleSwitch(vhDynamic.getView(vhDynamic.idItemBackLight));
            backLight.vSubTitle.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_no_select_text));
        }
    }

}
