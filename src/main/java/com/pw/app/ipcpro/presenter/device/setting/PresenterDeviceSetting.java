/*
 * Drives the settings screen for one device. It reads a device id and source from the launching
 * intent, builds a grouped list of dynamic setting rows, wires rows and fixed buttons to sub-pages
 * or actions, and switches the visible sections as the device is found to be shared, offline or
 * online. Observers on the live data read from the field vm, and on the firmware upgrade use case,
 * push device, name, cloud, firmware and share data into views held by vh and by the nested VH id
 * map. Dynamic rows exist only after onInitView has run buildInto and VH.build, so listeners set
 * through VH attach only if that has already happened. Delete and reboot call the SDK, then either
 * go back to ActivityMain or finish, depending on the source value; a finishing page releases the
 * device's task hub and clears the shared DataRepoDeviceSetting singleton.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import common.debug.log.core.DebugLogger;
import base.file.util.io.FileUtil;
import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityDetectSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.ActivityInterfaceTest;
import com.pw.app.ipcpro.component.device.setting.ActivityNotificationSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityScreenSettings;
import com.pw.app.ipcpro.component.device.setting.ActivityTfInfo;
import com.pw.app.ipcpro.component.device.setting.advance.ActivityAdvanceSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.deviceinfo.ActivityDeviceInfo;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.volume.ActivityVolumeSetting;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.firmware.FirmwareUpgradeUseCase;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.utils.PermissionUtil;
import com.pw.app.ipcpro.viewholder.VhDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDeviceSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.pw.sdk.core.model.PwModTfState;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.display.DensityUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public class PresenterDeviceSetting extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceSetting";

    /**
     * Intent extra keys read by initData. A missing device id reads as 0 and closes the page; a
     * missing source defaults to 1.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_SOURCE = "key_source";

    /**
     * Section layouts applied by setPageViewType. OFFLINE shows the offline block and then falls
     * through into the same handling as UNINIT.
     */
    public static final int PAGE_VIEW_UNINIT = 0;
    public static final int PAGE_VIEW_NORMAL = 1;
    public static final int PAGE_VIEW_OFFLINE = 2;
    public static final int PAGE_VIEW_SHARED = 3;

    /**
     * Created once per presenter. The retry dialog in checkUpdateResult starts upgrades through
     * this instance, and initDataEvent observes its upgradeLiveData, so both use the same object.
     */
    private FirmwareUpgradeUseCase mUpgradeFirmwareUserCase;
    /**
     * Last applied page type. It starts at -1, which matches none of the PAGE_VIEW constants, so
     * the first setPageViewType call always lays out the page.
     */
    private int mPageViewType = -1;
    VmDeviceSetting vm;
    VhDeviceSetting vh;

    public PresenterDeviceSetting() {
        mUpgradeFirmwareUserCase = new FirmwareUpgradeUseCase();
    }

    /**
     * Offers a retry dialog only when an update invite that wants a dialog exists and a failure is
     * also recorded for the device; the firmware string is read only for the log line. The failure
     * flag is removed before the dialog is shown, so the prompt appears once per recorded failure
     * even if the user picks later.
     */
    private void checkUpdateResult(int deviceId) {
        String versionStr = PwSdk.PwModuleDevice.getNewFirmwareInfo(deviceId);
        DataRepoDeviceUpgrade data = DataRepoDeviceUpgrade.getInstance();
        Update2MobileInvite u2m = data.getDeviceUpdateInvite(deviceId);
        boolean needInvite = u2m != null && u2m.needDialog();
        boolean isUpdateFailed = data.isDeviceUpdateFailed(deviceId);
        LogUtil.logf("[Update]Setting:checkUpdate:%d fw=%s, data update=%b, needInvite=%b failed=%b",
                deviceId, versionStr, u2m != null, needInvite, isUpdateFailed);
        if (needInvite && isUpdateFailed) {
            // if update failed, show a dialog to notify user.
            data.removeDeviceUpdateFailed(deviceId);
            final String title = ResourceUtils.getString2(mFragmentActivity, R.string.str_new_firmware_update_failed);
            final String content = ResourceUtils.getString2(mFragmentActivity, R.string.str_new_firmware_update_retry_content);
            DialogConfirmOrCancel.getInstance()
                    .setPromptText(title)
                    .setContentText(content)
                    .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_update_now))
                    .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_later))
                    .setOnConfirmEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            // Confirming hands the upgrade to the shared use case; progress and
                            // outcome come back through the upgradeLiveData observer registered in
                            // initDataEvent.
                            mUpgradeFirmwareUserCase.upgradeFirmware(deviceId);
                        }
                    }).show(mFragmentActivity);
        }
    }

    /**
     * Builds the click handler used by both the owner delete button and the shared-device delete
     * button. Only the confirmation text differs; both run the same background deletion and
     * cleanup.
     */
    private View.OnClickListener getDeviceDeleteViewEvent(String content) {
        return new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                LogUtil.logf("[%s]vDeviceDeleteView onClicked", TAG);
                DialogConfirmOrCancel.getInstance()
                        .setContentText(content)
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                // The modal stays up for the whole background deletion and is
                                // closed at the end of the worker, whether or not the SDK call
                                // succeeded.
                                DialogProgressModal.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("DelDevice", new Runnable() {
                                    @Override
                                    public void run() {
                                        // The device record is read before deleteDevice and
                                        // removeDevice, because its lens count and MAC are still
                                        // needed for cleanup after the repository entry is
                                        // dropped.
                                        int deviceId = vm.getDeviceId();
                                        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                                        if (PwSdk.PwModuleDevice.deleteDevice(deviceId)) {

                                            PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                                            if (ObjectUtil.isNotNull(clientInfo)) {
                                                // With no cached record the lens count is unknown,
                                                // so only the thumbnail path without a lens index is
                                                // removed. Otherwise one file per lens index is
                                                // deleted, for example indexes 0 and 1 for a device
                                                // reporting two lenses.
                                                String userName = clientInfo.getAccount();
                                                //删除缩略图
                                                if (device == null) {
                                                    final String path = BizFileUtil.getThumbnailFullPath(mFragmentActivity, userName, deviceId);
                                                    FileUtil.deleteFile(path);
                                                } else {
                                                    for (int i = 0; i < device.getLensNum(); i++) {
                                                        final String path = BizFileUtil.getThumbnailFullPath(mFragmentActivity, userName, deviceId, i);
                                                        FileUtil.deleteFile(path);
                                                    }
                                                }
                                            }

                                            if (ObjectUtil.isNotNull(device)) {
                                                // The 4G caches are keyed by MAC, so server-side and
                                                // device-side 4G info and both card-change caches
                                                // are dropped for this MAC.
                                                if (device.isSupport4g()) {
                                                    DataRepoDevices.getInstance().m4GDevInfoFromServer.remove(device.getMac());
                                                    DataRepoDevices.getInstance().m4GDevInfoFromIPC.remove(device.getMac());
                                                    DataRepoDevices.getInstance().removeM4GAllCardChangedAndShowCache(device.getMac());
                                                    DataRepoDevices.getInstance().removeM4GCardChangedAndShowCache(device.getMac());
                                                }
                                            }
                                            if (ObjectUtil.isNotNull(device)) {
                                                // The ONVIF entrance flag is removed for multi-lens
                                                // devices only when the SDK reports an ONVIF state
                                                // other than 1.
                                                if (device.isSupportMultiLens() && PwSdk.PwModuleDevice.getOnvifState(deviceId) != 1) {
                                                    BizSpConfig.removeOnvifEntranceFlag(mFragmentActivity, deviceId);
                                                }
                                            }
                                            // Per-device preferences and the repository entry are
                                            // cleared after the thumbnails, so later pages no
                                            // longer find this device.
                                            BizSpConfig.removeDevAudioEnabled(mFragmentActivity, deviceId);
                                            DataRepoDevices.getInstance().removeDevice(deviceId);

                                            BizSpConfig.removeFuncList(mFragmentActivity, clientInfo.getUserId(), deviceId);
                                            QueryCloudPurchaseInformation.deleteCloudPurchase(mFragmentActivity, deviceId, clientInfo.getUserId(), device.getMac());
                                            // 返回到主页面
                                            if (vm.getSource() == 1) {
                                                // Source 1 unwinds the back stack to ActivityMain;
                                                // any other source only closes this page. The reboot
                                                // handler uses the same rule.
                                                ActivityNav.backToActivity(mFragmentActivity, ActivityMain.class);
                                            } else {
                                                mFragmentActivity.finish();
                                            }
                                        } else {
                                            // A false return from deleteDevice leaves every cache,
                                            // file and preference untouched and only shows the
                                            // failure toast.
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                                        }
                                        DialogProgressModal.getInstance().close();
                                    }
                                });
                            }
                        })
                        .show(mFragmentActivity);
            }
        };
    }

    /**
     * Fills the first group; each row is registered under a VH id so it can be found after
     * buildInto. The alarm row needs non-local mode plus a known device that is not low power.
     * Share needs non-local mode. Frame, volume and advance are always added. Two-lens matching
     * needs gun-ball support, and the AP password row appears only in local mode. A null device
     * therefore drops the alarm and two-lens rows.
     */
    private void initViewGroup1(AppSettingBuilder appSettingBuilder, PwDevice device){

        ModelAppSetting modelAppSetting;
        // newGroup starts a separate group before any item is added, so rows from different init
        // methods never land in the same group.
        appSettingBuilder.newGroup();

        if(!vm.isLocalMode() && device != null && !device.isLowPower()){
            modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_alarm_type_setting));
            appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemAlarm);
        }
        if(!vm.isLocalMode()) {
            modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_device_share));
            appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemShare);
        }
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_frame_settings));
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemFrame);
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_volume_settings));
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemVolume);
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_advance_settings));
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemAdvance);
        if(device != null && device.isSupportGunBall()) {
            modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_match_two_lens));
            appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemTwoLenMatch);
        }
        if(vm.isLocalMode()){
            modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_advance_settings));
            modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_modify_ap_psw));
            appSettingBuilder.addItem(modelAppSetting,vhDynamic.idItemModifyApPsw);
        }

    }
    /**
     * Second group. The cloud plan row exists only outside local mode, which is why later cloud
     * code can find no row. The SD card row is always present.
     */
    private void initViewGroup2(AppSettingBuilder appSettingBuilder){
        ModelAppSetting modelAppSetting;
        appSettingBuilder.newGroup();
        if(!vm.isLocalMode()) {
            modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_cloud_plan));
            appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemCloud);
        }
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sd_card_storage));
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemTfInfo);
    }
    /**
     * Third group, holding only the firmware row; updateFirmwareVersionUi later rewrites its
     * content text.
     */
    private void initViewGroup3(AppSettingBuilder appSettingBuilder){
        ModelAppSetting modelAppSetting;
        appSettingBuilder.newGroup();
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_firmware_upgrade));
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemFwUpgrade);
    }
    /**
     * Builds a one-row group for the interface test entry, whose click is wired by
     * setInterfaceTestEvent. The row exists only if this method runs before VH.build.
     */
    private void initViewGroupTestInterface(AppSettingBuilder appSettingBuilder){
        ModelAppSetting modelAppSetting;
        appSettingBuilder.newGroup();
        modelAppSetting = new ModelAppSetting();
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modelAppSetting.setTitle("接口测试");
        appSettingBuilder.addItem(modelAppSetting, vhDynamic.idItemInterfaceTest);
    }

    /**
     * Called when the observed device becomes null; it only finishes the activity.
     */
    private void quitPageSafely() {
        mFragmentActivity.finish();
    }

    /**
     * Maps each dynamic row to a view id generated when the presenter is created, so ids are
     * unique in the process and fixed for the presenter's lifetime. The same ids are passed to
     * addItem, and build then looks them up under the settings container; rows never added map to
     * null.
     */
    private static class VH{
        public int idItemAlarm = View.generateViewId();
        public int idItemShare = View.generateViewId();
        public int idItemFrame = View.generateViewId();
        public int idItemVolume = View.generateViewId();
        public int idItemAdvance = View.generateViewId();
        public int idItemTwoLenMatch = View.generateViewId();
        public int idItemModifyApPsw = View.generateViewId();
        public int idItemCloud = View.generateViewId();
        public int idItemTfInfo = View.generateViewId();
        public int idItemFwUpgrade = View.generateViewId();
        public int idItemInterfaceTest = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();
        /**
         * Must run after buildInto. If it runs earlier, every lookup yields null and all dynamic
         * listeners and row updates are skipped.
         */
        public void build(View vSettings){
            mapVh.put(idItemAlarm, vSettings.findViewById(idItemAlarm));
            mapVh.put(idItemShare, vSettings.findViewById(idItemShare));
            mapVh.put(idItemFrame, vSettings.findViewById(idItemFrame));
            mapVh.put(idItemVolume, vSettings.findViewById(idItemVolume));
            mapVh.put(idItemAdvance, vSettings.findViewById(idItemAdvance));
            mapVh.put(idItemTwoLenMatch, vSettings.findViewById(idItemTwoLenMatch));
            mapVh.put(idItemModifyApPsw, vSettings.findViewById(idItemModifyApPsw));
            mapVh.put(idItemCloud, vSettings.findViewById(idItemCloud));
            mapVh.put(idItemTfInfo, vSettings.findViewById(idItemTfInfo));
            mapVh.put(idItemFwUpgrade, vSettings.findViewById(idItemFwUpgrade));
            mapVh.put(idItemInterfaceTest, vSettings.findViewById(idItemInterfaceTest));
        }
        /**
         * Returns null for rows absent in the current mode or before build, so callers check for
         * null before wrapping the view.
         */
        public View getView(int resId){
            return mapVh.get(resId);
        }
        /**
         * Ignores ids without a view, which lets initViewEvent wire every row no matter which ones
         * the current mode added.
         */
        public void setViewOnClickEvent(int resId, View.OnClickListener onClickListener){
            View v = mapVh.get(resId);
            if(v != null){
                v.setOnClickListener(onClickListener);
            }
        }
    }
    /**
     * Created with the presenter, so its ids exist before onInitView passes them to the builder.
     */
    VH vhDynamic = new VH();

    /**
     * Reads the launch extras, publishes them to the DataRepoDeviceSetting singleton, starts vm
     * with the same values and registers lifecycle hooks. A zero device id finishes the activity
     * and returns before anything is stored or registered.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        if (deviceId == 0) {
            DebugLogger.print("PresenterDeviceSetting:initData deviceId == 0, activity finished.");
            this.mFragmentActivity.finish();
            return;
        }
        // Source defaults to 1 when absent, which selects the return-to-ActivityMain path after
        // delete or reboot.
        int source = intent.getIntExtra(KEY_SOURCE, 1);
        //设备ID
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        //设备来源
        DataRepoDeviceSetting.getInstance().setSource(source);

        vm.start(deviceId, source);

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStart() {
                super.onStart();
                // The repository is a process-wide singleton, so its device id is rewritten from
                // vm on every start. This keeps it pointed at this page's device after sub-pages
                // have run.
                DataRepoDeviceSetting.getInstance().setDeviceId(vm.getDeviceId());
            }

            @Override
            public void onResume() {
                super.onResume();
                // Name and firmware are refreshed on every resume, so changes made while the page
                // was in the background show when it returns.
                vm.refreshName();
                vm.refreshFirmware();
            }

            @Override
            public void onPause() {
                // Cleanup runs only for a pause caused by finishing: the device's task hub is
                // released and unregistered, and the setting repository is cleared. An ordinary
                // pause keeps them. getOrCreateHub may create a hub only to release it if none
                // existed.
                if (mFragmentActivity.isFinishing()) {
                    int deviceId = vm.getDeviceId();
                    TaskHubRegistry.getOrCreateHub(deviceId).release();
                    TaskHubRegistry.removeHub(deviceId);
                    DataRepoDeviceSetting.clearInstance();
                }
            }
        });
    }

    /**
     * Shared by the online share row and the offline share button.
     */
    private void toActivityShare(int deviceId) {
        Context ct = this.mFragmentActivity;
        ActivityShare.start(ct, deviceId);
    }

    /**
     * The SD state query runs on a global worker thread while a modal progress dialog blocks
     * input. The modal is closed before the result is checked, so every exit path closes it.
     */
    private void setTfInfoViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTfInfo, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetTfInfo", new Runnable() {

                    @Override
                    public void run() {
                        int deviceId = vm.getDeviceId();
                        PwModTfState mPwModTfState = vm.requestGetTfState(deviceId);
                        DialogProgressModal.getInstance().close();
                        // A null state is reported as a failed fetch and a status other than 1 as
                        // no card detected. Only status 1 opens ActivityTfInfo.
                        if (ObjectUtil.isNull(mPwModTfState)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                            return;
                        }

                        if (mPwModTfState.getmStatus() != 1) {
                            ToastUtil.show(mFragmentActivity, R.string.str_no_sd_card_detected);
                            return;
                        }
                        ActivityNav.startActivity(mFragmentActivity, ActivityTfInfo.class);
                    }
                });
            }
        });
    }

    /**
     * Reboot is requested synchronously from the confirm click. On success, navigation follows the
     * same source rule as delete; on failure a toast is shown and the page stays open.
     */
    private void setDeviceRestartViewEvent() {
        vh.vRestartDevice.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                DialogConfirmOrCancel.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.str_restart_camera_tip))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                if (PwSdk.PwModuleDevice.rebootDevice(vm.getDeviceId())) {
                                    // 返回到主页面
                                    if (vm.getSource() == 1) {
                                        ActivityNav.backToActivity(mFragmentActivity, ActivityMain.class);
                                    } else {
                                        mFragmentActivity.finish();
                                    }
                                } else {
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                                }
                            }
                        }).show(mFragmentActivity);
            }
        });
    }

    /**
     * Both delete buttons get handlers from getDeviceDeleteViewEvent. Each confirmation text is
     * resolved now, when the handler is wired, not at click time.
     */
    private void setDeviceDeleteViewEvent() {
        String tip = mFragmentActivity.getResources().getString(R.string.str_delete_camera_tip);
        vh.vDeleteDevice.setOnClickListener(getDeviceDeleteViewEvent(tip));
        tip = mFragmentActivity.getResources().getString(R.string.str_current_will_dete_new_share);
        vh.vDeleteShareDevice.setOnClickListener(getDeviceDeleteViewEvent(tip));
    }

    /**
     * Wires buttons in the offline block, so share and cloud remain reachable while the dynamic
     * settings container is hidden.
     */
    private void setOfflineDevViewEvent() {
        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                toActivityShare(vm.getDeviceId());
            }
        });
        vh.vCloud.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityCloudSetting.class);
            }
        });
    }

    /**
     * The firmware and device info pages receive the device id explicitly. The cloud, AP password,
     * advance, volume, frame, alarm, detection and notification pages are started through
     * ActivityNav without passing it.
     */
    private void setFirmwareViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFwUpgrade, new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                ActivityFirmware.start(mFragmentActivity, vm.getDeviceId());
            }
        });
    }

    /**
     * This row exists only outside local mode; setViewOnClickEvent skips it otherwise.
     */
    private void setCloudViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloud, new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityCloudSetting.class);
            }
        });
    }

    /**
     * Only local mode adds this row, so in other modes no listener is attached.
     */
    private void setModifyApPswViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemModifyApPsw, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityNoNetWifiPsw.class);
            }
        });
    }

    private void setAdvanceSettingsViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAdvance, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityAdvanceSetting.class);
            }
        });
    }

    private void setVolumeSettingsViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVolume, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityVolumeSetting.class);
            }
        });
    }

    private void setFrameSettingsViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFrame, new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityScreenSettings.class);
            }
        });

    }

    /**
     * The row exists only for gun-ball devices; the device id is read at click time, not when the
     * handler is wired.
     */
    private void setTwoLenMatchSettingsViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTwoLenMatch, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = vm.getDeviceId();
                ActivityMatchTwoLens.start(mFragmentActivity, deviceId);
            }
        });
    }

    private void setInterfaceTestEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemInterfaceTest, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityInterfaceTest.start(mFragmentActivity, vm.getDeviceId());
            }
        });
    }

    /**
     * The alarm row is absent in local mode, for low-power devices, and when the device was
     * unknown at build time.
     */
    private void setAlarmViewEvent() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarm, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityAlarmSetting.class);
            }
        });
    }

    private void setShareViewEvent() {
        // The share row is added only outside local mode.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemShare, new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                toActivityShare(vm.getDeviceId());
            }
        });
    }

    /**
     * The detection and push buttons sit in the block that setPageViewType shows only for
     * low-power devices on the normal page.
     */
    private void setDevicePushViewEvent() {

        vh.vDevPushSettings.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityNotificationSetting.class);
            }
        });
    }

    private void setDeviceDetectionSettingsViewEvent() {
        vh.vDevDetectionSettings.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityDetectSetting.class);
            }
        });
    }

    /**
     * Both refreshes are requested and the spinner is stopped straight away, so results arrive
     * later through the live-data observers, after the spinner is gone.
     */
    private void setPullRefreshViewEvent() {
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refreshAll();
                vm.refreshShareInfo();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enabled) {

            }
        });
    }

    private void setDeviceInfoViewEvent() {
        vh.vDeviceInfo.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View v) {
                ActivityDeviceInfo.start(mFragmentActivity, vm.getDeviceId());
            }
        });
    }

    private void setBackViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Renders share permissions and remaining share time from the observed parameters. With data,
     * each permission row is visible only when PermissionUtil reports its index set in the mask.
     * With null, a fixed default is shown: preview, PTZ and talk visible, playback hidden, alarm
     * push left as it was, and the time marked permanent.
     */
    private void setSharePermissionAndTime(LifecycleOwner owner) {
        vm.liveDataShareDeviceInfo.observe(owner, new Observer<PwModShareParamInfo>() {
            @Override
            public void onChanged(PwModShareParamInfo paramInfo) {
                if (ObjectUtil.isNotNull(paramInfo)) {
                    LogUtil.log("PresenterDeviceSetting onChanged: " + paramInfo.toString());
                    vh.vSharePermissions.setVisibility(View.VISIBLE);
                    vh.vShareTime.setVisibility(View.VISIBLE);

                    long permission = paramInfo.getmPermission();
                    int shareUserId = paramInfo.getmShareUserId();
                    //分享权限
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: permission : " + permission);
                    // Indexes 2, 3, 4, 1 and 0 drive the preview, playback, PTZ, alarm push and
                    // talk rows respectively.
                    boolean videoPreview = PermissionUtil.hasPermission(permission, 2);
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: VIDEO_PREVIEW : " + videoPreview);
                    vh.vVideoPreview.setVisibility(videoPreview ? View.VISIBLE : View.GONE);

                    boolean playBack = PermissionUtil.hasPermission(permission, 3);
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: PLAY_BACK : " + playBack);
                    vh.vPlayback.setVisibility(playBack ? View.VISIBLE : View.GONE);

                    boolean ptzCtrl = PermissionUtil.hasPermission(permission, 4);
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: PTZ_CONTROL : " + ptzCtrl);
                    vh.vPtzCtrl.setVisibility(ptzCtrl ? View.VISIBLE : View.GONE);

                    boolean premAlarmPush = PermissionUtil.hasPermission(permission, 1);
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: ALARM_PUSH : " + premAlarmPush);
                    vh.vPremAlarmPush.setVisibility(premAlarmPush ? View.VISIBLE : View.GONE);

                    boolean talk = PermissionUtil.hasPermission(permission, 0);
                    LogUtil.log("PresenterDeviceSetting shareUserId : " + shareUserId + " convert: VOICE_TALK : " + talk);
                    vh.vTalk.setVisibility(talk ? View.VISIBLE : View.GONE);

                    //分享时间
                    long timeDuration = paramInfo.getmExpireTime() - paramInfo.getmCreateTime(); //总时间
                    // Only the expire time and the SDK clock decide the text; the duration and
                    // create time feed nothing but the log line.
                    long expireTime = paramInfo.getmExpireTime();
                    int createTime = paramInfo.getmCreateTime();
                    long timeToday = PwSdk.PwModuleSystem.getCurrentTimeSecond();   //当前系统时间
                    // The remaining seconds are padded by 15 before bucketing. For example,
                    // expiring 3600 s from now gives 3615, which is not under 3600, so the hour
                    // branch shows 1 hour. Expiring 125 s from now gives 140, shown as 2 minutes.
                    long time = expireTime - timeToday + 15;//剩余的秒数
                    LogUtil.log("PresenterDeviceSettingconvert: timeToday :" + timeToday + " createTime: " + createTime + " paramInfo.getmExpireTime() : " + expireTime);
                    // An expire time of 0 is checked first and always shows permanent sharing,
                    // whatever the clock says. After that, anything under 60 padded seconds shows
                    // the expired text.
                    if (expireTime == 0) {
                        String tip = ResourceUtils.getString2(mFragmentActivity, R.string.str_permanant_share);
                        vh.vShareTimeValue.setText(tip);
                    } else if (time >= 60) {
                        // Buckets use integer division, so partial units are dropped: 3599 padded
                        // seconds shows 59 minutes. A count of exactly 1 picks the singular
                        // string.
                        if (time < 60 * 60) { //小于1小时
                            long minutes = time / 60;
                            String minutesText = "";
                            if (minutes == 1) {
                                //分钟
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_time_minute_new_share);
                                minutesText = " " + minutes + " " + outputTime;
                            } else {
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_time_minutes_new_share);
                                minutesText = " " + minutes + " " + outputTime;
                            }
                            String remainingTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_input_date_new_share);
                            // The localized template receives number and unit, with surrounding
                            // spaces, as its single format argument.
                            String text = String.format(remainingTime, minutesText);
                            vh.vShareTimeValue.setText(text);
                        } else if (time < 24 * 60 * 60) { //小于1天
                            long hour = time / (60 * 60);
                            String hoursText = "";
                            if (hour == 1) {
                                //小时
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_time_hour_new_share);
                                hoursText = " " + hour + " " + outputTime;
                            } else {
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_time_hours_new_share);
                                hoursText = " " + hour + " " + outputTime;
                            }

                            String remainingTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_input_date_new_share);
                            String text = String.format(remainingTime, hoursText);
                            vh.vShareTimeValue.setText(text);
                        } else {

                            // From one day upward only whole days are shown; for example, 172799
                            // padded seconds shows 1 day.
                            long day = time / (24 * 60 * 60);
                            LogUtil.log("PresenterDeviceSetting :onChanged:  time : " + day);
                            String daysText = "";
                            if (day == 1) {
                                //天
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_day);
                                daysText = " " + day + " " + outputTime;
                            } else {
                                String outputTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_remaining_days);
                                daysText = " " + day + " " + outputTime;
                            }

                            String remainingTime = ResourceUtils.getString2(mFragmentActivity, R.string.str_input_date_new_share);
                            String shareTimeText = String.format(remainingTime, daysText);
                            LogUtil.log("PresenterDeviceSetting :onChanged: text time : " + shareTimeText);
                            vh.vShareTimeValue.setText(shareTimeText);
                        }
                    } else {
                        String tip = ResourceUtils.getString2(mFragmentActivity, R.string.str_time_expired_new_share);
                        vh.vShareTimeValue.setText(tip);
                    }
                } else {

                    LogUtil.log("PresenterDeviceSetting onChanged: param == null");
                    // With no share parameters, both sections are still shown, using the fixed
                    // default described for this method.
                    vh.vSharePermissions.setVisibility(View.VISIBLE);
                    vh.vShareTime.setVisibility(View.VISIBLE);
                    //分享权限
                    vh.vVideoPreview.setVisibility(View.VISIBLE);
                    vh.vPtzCtrl.setVisibility(View.VISIBLE);
                    vh.vTalk.setVisibility(View.VISIBLE);
                    vh.vPlayback.setVisibility(View.GONE);

                    String tip = ResourceUtils.getString2(mFragmentActivity, R.string.str_permanant_share);
                    vh.vShareTimeValue.setText(tip);
                }
            }
        });
    }

    /**
     * Switches the visible sections for a page type. The call is skipped when the type equals the
     * last applied one, so the trailing source and local-mode adjustments also run only on a
     * change. Shared pages hide settings and system operations and show the sharer's name. Normal
     * pages show settings and system operations, plus detection and push for low-power devices.
     * Offline shows the offline block, then gets the UNINIT handling, which hides everything
     * except delete.
     */
    private void setPageViewType(int pageViewType) {
        Log.d(TAG, "setPageViewType() called with: pageViewType = [" + pageViewType + "]");
        int deviceId = vm.getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pageViewType == mPageViewType) {
            return;
        }
        mPageViewType = pageViewType;

        switch (pageViewType) {
            case PAGE_VIEW_SHARED:
                vh.vDevDetectionAndPush.setVisibility(View.GONE);
                //离线状态
                vh.vOfflineSettings.setVisibility(View.GONE);
                //设置
                vh.vSettings.setVisibility(View.GONE);
                //分享
                vh.vShareSettings.setVisibility(View.VISIBLE);
                //系统升级和系统重启
                setSystemOperationsVisibility(View.GONE);
                //分享人账号名字
                vh.vShareFromValue.setText(device.getShareName());
                break;
            case PAGE_VIEW_NORMAL:
                //如果是电池机显示设备监测和推送
                vh.vDevDetectionAndPush.setVisibility(device != null && device.isLowPower() ? View.VISIBLE : View.GONE);
                //设置
                vh.vSettings.setVisibility(View.VISIBLE);
                //分享
                vh.vShareSettings.setVisibility(View.GONE);
                //离线状态
                vh.vOfflineSettings.setVisibility(View.GONE);
                //系统升级和系统重启
                setSystemOperationsVisibility(View.VISIBLE);
                break;
            // The default branch never changes the offline block's visibility, so UNINIT leaves it
            // as the layout had it.
            case PAGE_VIEW_OFFLINE:
                //离线状态
                vh.vOfflineSettings.setVisibility(View.VISIBLE);
                // 离线与未初始化共用以下设置
            default:
                vh.vDevDetectionAndPush.setVisibility(View.GONE);
                //设置
                vh.vSettings.setVisibility(View.GONE);
                //分享
                vh.vShareSettings.setVisibility(View.GONE);
                //重启设备
                vh.vRestartDevice.setVisibility(View.GONE);
                //删除设备
                vh.vDeleteDevice.setVisibility(View.VISIBLE);
                break;
        }
        // Source 1 always hides the shared-device delete button. This runs after the switch, so no
        // case can show it again.
        if (vm.getSource() == 1) {
            vh.vDeleteShareDevice.setVisibility(View.GONE);
        }
        // Runs after the switch, so it overrides the VISIBLE that the normal, offline and default
        // cases set on the delete button.
        if (vm.isLocalMode()) {
            //本地模式时，隐藏删除设备
            vh.vDeleteDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Restart and delete are shown or hidden together on normal and shared pages.
     */
    private void setSystemOperationsVisibility(int visible) {
        vh.vRestartDevice.setVisibility(visible);
        vh.vDeleteDevice.setVisibility(visible);
    }

    /**
     * Rebuilds the firmware row from both live values, so whichever observer calls it, the row
     * stays consistent. A non-empty new version shows a white "New" badge with 10 dp side padding.
     * Otherwise the current version is shown, prefixed "ver " when non-empty, with padding, color
     * and background reset; this undoes a badge left on the same view earlier.
     */
    private void updateFirmwareVersionUi() {
        String newVer = vm.liveDataNewFirewareVer.getValue();
        String currentVer = vm.liveDataCurrentFirmwareVersion.getValue();
        if (!TextUtils.isEmpty(currentVer)) {
            currentVer = "ver " + currentVer;
        }
        LogUtil.log("[update]updateFirmwareVersionUi new=" + newVer + ",curr=" + currentVer);

        int deviceId = vm.getDeviceId();
        View viewFwUpdate = vhDynamic.getView(vhDynamic.idItemFwUpgrade);
        // Returns when the firmware row has not been built; the version log above has already run.
        if(viewFwUpdate == null){
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow vhFwUpdate = new VhItemAppSettingHorIconTitleContextArrow(viewFwUpdate);

        boolean hasNewFw = !TextUtils.isEmpty(newVer);
        vhFwUpdate.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (hasNewFw) {
            int paddingFw = DensityUtil.dp2px(mFragmentActivity,10);
            vhFwUpdate.vContent.setPadding(paddingFw, 0, paddingFw, 0);
            vhFwUpdate.vContent.setText("New");
            vhFwUpdate.vContent.setTextColor(Color.WHITE);
            vhFwUpdate.vContent.setBackgroundResource(R.drawable.shape_device_settings_new_version_bg);
        } else {
            vhFwUpdate.vContent.setPadding(0, 0, 0, 0);
            vhFwUpdate.vContent.setText(currentVer);
            vhFwUpdate.vContent.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
            vhFwUpdate.vContent.setBackground(null);
        }

        // The upgrade-needed and timeout flags are read only for the log line and do not change
        // the row.
        DataRepoDeviceUpgrade dataUpgrade = DataRepoDeviceUpgrade.getInstance();
        boolean needDlg = dataUpgrade.isNeedUpgrade(deviceId);
        boolean timeout = dataUpgrade.isUpdateTimeOut(deviceId);
        LogUtil.logf("[update]liveDataFirewareVer = hasNewFw=%b, needUpdate=%b, timeout=%b",
                hasNewFw, needDlg, timeout);
    }

    /**
     * 第三方4G卡时，隐藏云存储入口
     */
    private void setThirdCardCloudVisibility() {
        // A device counts as third-card when its MAC is in either 4G list; then both the cloud row
        // and the offline cloud button are hidden. With no cached device nothing changes. If the
        // cloud row was not built, the method returns before hiding the offline button as well.
        int deviceId = vm.getDeviceId();
        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        if (dev == null) {
            return;
        }

        boolean isThirdCard = TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity.getApplicationContext(), dev.getMac())
                || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(dev.getMac());
        LogUtil.log("PresenterDeviceSetting isThirdCard = " + isThirdCard);
        if (isThirdCard) {
            View viewCloudPlan = vhDynamic.getView(vhDynamic.idItemCloud);
            if(viewCloudPlan == null){
                return;
            }
            VhItemAppSettingHorIconTitleContextArrow vhCloudPlan = new VhItemAppSettingHorIconTitleContextArrow(viewCloudPlan);
            vhCloudPlan.vAll.setVisibility(View.GONE);
            vh.vCloud.setVisibility(View.GONE);
        }
    }

    /**
     * Registers every live-data observer against the given owner, so updates stop with that
     * owner's lifecycle.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        vm.liveDataDeviceInfo.observe(lifecycleOwner, new Observer<PwDevice>() {
            @Override
            public void onChanged(PwDevice device) {
                // Decision order: null closes the page, then the shared flag wins over online
                // state, then offline. Only an online, unshared device gets the normal layout, so
                // a shared offline device shows the shared layout.
                if (device == null) {
                    // 设备信息不存在时，页面直接关闭
                    quitPageSafely();
                    return;
                    //已分享设备
                } else if (device.isShared()) {
                    setPageViewType(PAGE_VIEW_SHARED);
                    return;
                } else if (!device.isOnline()) {
                    setPageViewType(PAGE_VIEW_OFFLINE);
                    return;
                }
                setPageViewType(PAGE_VIEW_NORMAL);
            }
        });

        vm.liveDataDeviceName.observe(lifecycleOwner, new ObserverCheck<String>() {

            @Override
            public void onChangeWithCheck(String deviceName) {
                vh.vDeviceName.setText(deviceName);
            }
        });

        vm.liveDataCloudState.observe(lifecycleOwner, new ObserverCheck<Integer>() {

            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                // Local mode ignores cloud state entirely. For an online device the dynamic cloud
                // row is written; otherwise the offline block's label is used. State 2 shows the
                // active text in the secondary color, and any other value shows the inactive text
                // in the warning color.
                View viewCloudPlan = vhDynamic.getView(vhDynamic.idItemCloud);
                PwDevice dev = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
                if (vm.isLocalMode()) {
                    return;
                }

                if (dev != null && dev.isOnline()) {
                    VhItemAppSettingHorIconTitleContextArrow vhCloudPlan = new VhItemAppSettingHorIconTitleContextArrow(viewCloudPlan);
                    vhCloudPlan.vContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    if (state == 2) {
                        vhCloudPlan.vContent.setText(R.string.str_cloud_plan_active);
                        vhCloudPlan.vContent.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    } else {
                        vhCloudPlan.vContent.setText(R.string.str_cloud_plan_inactive);
                        vhCloudPlan.vContent.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_warning));
                    }
                } else {
                    if (state == 2) {
                        vh.vCloudState.setText(R.string.str_cloud_plan_active);
                        vh.vCloudState.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    } else {
                        vh.vCloudState.setText(R.string.str_cloud_plan_inactive);
                        vh.vCloudState.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_warning));
                    }
                }
            }
        });
        // Both firmware observers call the same method, which reads both values itself rather than
        // using the argument.
        vm.liveDataNewFirewareVer.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                updateFirmwareVersionUi();
            }
        });
        vm.liveDataCurrentFirmwareVersion.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                updateFirmwareVersionUi();
            }
        });

        // Status 1 shows the progress modal, and any other status closes it. Status 0 then picks a
        // toast by reason: 3 and 4 have their own messages, and every other reason gets the
        // generic failure. Status 2 closes the page; other statuses only affect the modal.
        ObserverCheck<FirmwareUpgradeUseCase.UpgradeState> firmwareUpgradeStateObs = new ObserverCheck<FirmwareUpgradeUseCase.UpgradeState>() {
            @Override
            public void onChangeWithCheck(@NonNull FirmwareUpgradeUseCase.UpgradeState mUpgradeState) {
                int status = mUpgradeState.getStatus();
                int reason = mUpgradeState.getReason();
                // 显示进度框
                if (status == 1) {
                    DialogProgressModal.getInstance().show(mFragmentActivity);
                } else {
                    DialogProgressModal.getInstance().close();
                }

                // 状态：请求失败
                if (status == 0) {
                    switch (reason) {
                        case 3:
                            ToastUtil.show(mFragmentActivity, R.string.str_newest_firmware);
                            break;
                        case 4:
                            ToastUtil.show(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                            break;
                        default:
                            ToastUtil.show(mFragmentActivity, R.string.str_failed_upgrade);
                            break;
                    }
                    return;
                }

                // 状态：发起升级
                if (status == 2) {
                    // 退出页面
                    mFragmentActivity.finish();
                    return;
                }
            }
        };

        mUpgradeFirmwareUserCase.upgradeLiveData.observe(lifecycleOwner, firmwareUpgradeStateObs);

        // Share parameter observation is registered last, with the same owner.
        setSharePermissionAndTime(lifecycleOwner);
    }

    /**
     * Wires every click handler. Dynamic-row handlers go through VH and attach only if onInitView
     * has already run VH.build; fixed buttons are set directly on views held by vh.
     */
    @Override
    public void initViewEvent() {
        setBackViewEvent();
        setPullRefreshViewEvent();
        setDeviceInfoViewEvent();
        setDeviceDetectionSettingsViewEvent();
        setDevicePushViewEvent();
        setShareViewEvent();
        setAlarmViewEvent();
        setFrameSettingsViewEvent();
        setVolumeSettingsViewEvent();
        setAdvanceSettingsViewEvent();
        setTwoLenMatchSettingsViewEvent();
        setModifyApPswViewEvent();
        setCloudViewEvent();
        setTfInfoViewEvent();
        setFirmwareViewEvent();
        setInterfaceTestEvent();
        setDeviceRestartViewEvent();
        setDeviceDeleteViewEvent();
        setOfflineDevViewEvent();
    }

    /**
     * Checks for a recorded failed upgrade after initialization, so the retry dialog can appear
     * over the finished page.
     */
    @Override
    public void onAfterInit() {
        // 检查是否有升级失败，如果有就提示重新升级。
        int deviceId = vm.getDeviceId();
        checkUpdateResult(deviceId);
    }

    /**
     * Builds the three dynamic groups from the device cached at this moment. Row presence, such as
     * the alarm and two-lens rows, reflects that snapshot and is not rebuilt when the device
     * changes later.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        PwDevice device = DataRepoDevices.getInstance().getDevice(vm.getDeviceId());
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        initViewGroup1(appSettingBuilder, device);
        initViewGroup2(appSettingBuilder);
        initViewGroup3(appSettingBuilder);

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(8);
        adapterDynamicItem.setGroupRadius(8);
        appSettingBuilder.setAdapter(adapterDynamicItem);
        // buildInto must come before VH.build, so the generated ids can be found inside vSettings.
        appSettingBuilder.buildInto(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        vh.vPullLayout.setTargetScrollWithLayout(false);

        // Applies the UNINIT layout first. Because mPageViewType starts at -1 this call is never
        // skipped, and device updates later switch the page to its real type.
        setPageViewType(PAGE_VIEW_UNINIT);
        // Runs after the rows exist, because it may hide the built cloud row.
        setThirdCardCloudVisibility();
    }
}
