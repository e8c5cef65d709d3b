/*
 * Runs a device's motion-detection settings screen. It reads the alarm state on a worker thread,
 * builds a list of setting items, and writes each user change back to the device. Results reach
 * the views through a Handler, whose three messages build the list, attach listeners and swap the
 * AI detection item once the cloud plan check ends. The compoundAlarmState live data is the one
 * refresh path: every read and every write posts a state there. Its observer copies that state
 * into switches, texts and covers, and snapshots the motion values that a failed write restores.
 * Listeners edit the shared alarmMod in place and then call setData.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import base.cloud.util.CloudPlanUtil;
import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.component.device.setting.ActivitySensitiveSetting;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.viewholder.VhDetectSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleHintSelectionBox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSwitch;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDetectSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.AICapSetUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * handler is created in onBeforeInit and used by the worker started in initData, so onBeforeInit
 * has to run before initData for the first message to be delivered.
 */
public class PresenterDetectSetting extends PresenterAndroidBase {

    private static final String TAG = "PresenterDetectSetting";

    VhDetectSetting vh; // view holder
    VmDetectSetting vm; // view model

    /**
     * Looked up in initData. initView adds the sensitivity item only for a non-null, non-low-power
     * device and the frequency item only for a non-null low-power one. updateView and the observer
     * call its methods without a null check, so they expect it to be set.
     */
    private PwDevice mDevice;
    /**
     * The single alarm state object that every listener edits in place before calling setData. The
     * observer replaces it with each non-null state it receives, and it stays null when the first
     * read fails.
     */
    PwModAlarmState alarmMod;
    /** Motion values of the last state the device reported or accepted. */
    private int savedDetectEnable;
    private int savedAISet;
    private int savedAIPushSet;
    private int savedAlarmLight;
    private int savedAlarmLightLevel;
    private boolean savedAlarmSound;
    /**
     * Result of the cloud plan check made by the worker in initData. It is false until that check
     * ends, so any view or listener built earlier follows the no-plan branch.
     */
    boolean hasCloud;

    /**
     * True only when the last observed detectEnable is 1. While it is false, every navigation and
     * switch handler below returns early or puts its switch back.
     */
    private boolean isPushingOn;

    /**
     * Set at the end of initView. Both cloud-result messages are ignored until it is true, because
     * they touch items that initView creates.
     */
    private boolean viewIsInitialized;

    /**
     * Set by the worker right after the cloud check. If the check is still pending, initView shows
     * a progress bar instead of the purchase hint on the unavailable AI item and leaves that item
     * disabled.
     */
    private boolean isCheckCloudPlanAvailableCompleted;

    /**
     * Read from a boolean resource in initData. It controls the light subtitle, the light switch
     * state in the observer, and the light reset done when detection is turned off.
     */
    private boolean isSupportLightIntegrate;

    /**
     * Maps each generated item id to the view found under the settings container, so later code
     * can fetch any item by id after the builder has inflated it.
     */
    private static class VH {

        /**
         * The ids come from View.generateViewId when VH is constructed. initView passes them to
         * the builder for each item, and build() looks them up again under the same container.
         */
        public int idItemMovementDetect = View.generateViewId(); // 运动检测
        public int idItemDetectedZone = View.generateViewId(); // 检测区域
        public int idItemAIDetectAble = View.generateViewId(); // AI智能侦测（可用）
        public int idItemAIDetectDisable = View.generateViewId(); // AI智能侦测（不可用）
        public int idItemSensitive = View.generateViewId(); // 灵敏度
        public int idItemSchedule = View.generateViewId(); // 时间表
        public int idItemFrequency = View.generateViewId(); // 检测频率
        public int idItemInformOption = View.generateViewId(); // 提醒方式

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the builder has built into the same container. Items that initView
         * skipped, such as sensitivity on low-power devices or frequency on others, are not found.
         * findViewById then returns null, and the map stores null for that id.
         */
        public void build(View vDynamicRegion) {
            // 运动检测
            mapVh.put(idItemMovementDetect, vDynamicRegion.findViewById(idItemMovementDetect));
            // 检测区域
            mapVh.put(idItemDetectedZone, vDynamicRegion.findViewById(idItemDetectedZone));
            // AI智能侦测（可用）
            mapVh.put(idItemAIDetectAble, vDynamicRegion.findViewById(idItemAIDetectAble));
            // AI智能侦测（禁用）
            mapVh.put(idItemAIDetectDisable, vDynamicRegion.findViewById(idItemAIDetectDisable));
            // 灵敏度
            mapVh.put(idItemSensitive, vDynamicRegion.findViewById(idItemSensitive));
            // 时间表
            mapVh.put(idItemSchedule, vDynamicRegion.findViewById(idItemSchedule));
            // 检测频率
            mapVh.put(idItemFrequency, vDynamicRegion.findViewById(idItemFrequency));

            mapVh.put(idItemInformOption, vDynamicRegion.findViewById(idItemInformOption));
        }

        /**
         * Returns null both for an id whose item was not built and before build() has run, since
         * HashMap.get gives null for a missing key and for a stored null alike.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Quietly does nothing when the item is absent, so the click wiring can run unchanged for
         * both low-power and other devices.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {
            View view = mapVh.get(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Created with the presenter, so its ids stay fixed for the presenter's life. The repeated
     * wiring after the cloud check therefore finds the same views.
     */
    VH vhDynamic = new VH();

    /** AI 智能侦测总开关是否开启 */
    private boolean isSupportServerCheck = false;
    /** AI 是否支持人形识别 */
    private boolean isSupportPerson = false;
    /** AI 是否支持宠物识别 */
    private boolean isSupportPet = false;
    /** AI 是否支持汽车识别 */
    private boolean isSupportVehicle = false;
    /** AI 是否支持其他识别 */
    private boolean isSupportOther = false;

    /**
     * Created in onBeforeInit as InitViewHandler. new Handler() binds to the looper of the thread
     * that creates it, so the worker's messages are handled on that thread, not on the worker.
     */
    private Handler handler;
    /**
     * MSG_INIT_VIEW builds the list and wires listeners. MSG_ON_CHECK_CLOUD_PLAN_COMPLETED is sent
     * when a plan is available and wires them again. MSG_UPDATE_AI_DETECT_HINT only swaps the AI
     * item when there is no plan.
     */
    private static final int MSG_INIT_VIEW = 1;
    private static final int MSG_ON_CHECK_CLOUD_PLAN_COMPLETED = 2;
    private static final int MSG_UPDATE_AI_DETECT_HINT = 3;

    /**
     * 获取当前通道的报警状态信息
     */
    private PwModAlarmState getAlarmMod() {

        // Runs on the worker from initData. On a null result it closes the progress dialog and
        // posts null, which makes the observer show an error toast and finish the activity. The
        // caller still sends MSG_INIT_VIEW with alarmMod left null.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModAlarmState pwModAlarmState = vm.requestGetAlarmState(deviceId);

        //若获取失败 退出界面
        if (pwModAlarmState == null) {
            DialogProgressModal.getInstance().close();
            vm.compoundAlarmState.postValue(null);
            return null;
        }

        return pwModAlarmState;
    }

    /**
     * init view
     */
    private void initView() {
        // Items are added in display order, each in its own group, except the two AI items. Those
        // two share one group with no divider, and only one of them is meant to be visible at a
        // time.
        AppSettingBuilder settingBuilder = new AppSettingBuilder();

        // 运动检测
        settingBuilder.newGroup();
        // The same variable is reused for every item, so each block creates a fresh
        // ModelAppSetting before setting its fields.
        ModelAppSetting modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SWITCH);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_motion_detection));
        modSetting.setTitleBold(true);
        settingBuilder.addItem(modSetting, vhDynamic.idItemMovementDetect);

        // 检测区域
        settingBuilder.newGroup();
        modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_motion_zone));
        modSetting.setContent(mFragmentActivity.getString(R.string.str_alarm_area_desc));
        modSetting.setTitleBold(true);
        // The red dot stays until this device's stored alarm-zone reminder flag is true. The
        // checked-zone observer in initDataEvent can also hide it while the screen is open.
        modSetting.setRedDotShow(
                !BizSpConfig.getSpAlarmZoneRemindState(mFragmentActivity, vm.getmDeviceId())
        );
        settingBuilder.addItem(modSetting, vhDynamic.idItemDetectedZone );

        // AI智能侦测
        settingBuilder.newGroup();
        modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_AI_CAP_SETTING);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_smart_ai_detection));
        modSetting.setHintText(mFragmentActivity.getString(R.string.str_ai_push_hint));
        modSetting.setTitleBold(true);
        settingBuilder.addItem(modSetting, vhDynamic.idItemAIDetectAble);

        // 智能侦测（禁用）
        modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_smart_ai_detection));
        // If the cloud check already ended, the purchase hint is shown at once. Otherwise a
        // progress bar is shown until updateAIDetectView hides it and shows the hint.
        if (isCheckCloudPlanAvailableCompleted)
            modSetting.setHintText(mFragmentActivity.getString(R.string.str_purchase_cloudplan));
        else
            modSetting.setShowProgressbar(true);
        modSetting.setContent(mFragmentActivity.getString(R.string.str_ai_push_hint));
        modSetting.setTitleBold(true);
        modSetting.setRedDotShow(false);
        settingBuilder.setShowDivider(false);
        settingBuilder.addItem(modSetting, vhDynamic.idItemAIDetectDisable);

        // 灵敏度
        if (mDevice != null && !mDevice.isLowPower()) {
            settingBuilder.newGroup();
            modSetting = new ModelAppSetting();
            modSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modSetting.setTitle(mFragmentActivity.getString(R.string.str_detect_sensitive));
            modSetting.setTitleBold(true);
            settingBuilder.addItem(modSetting, vhDynamic.idItemSensitive);
        }

        // 时间表
        settingBuilder.newGroup();
        modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_alarm_schedule));
        modSetting.setTitleBold(true);
        settingBuilder.addItem(modSetting, vhDynamic.idItemSchedule);

        // 检测频率
        if (mDevice != null && mDevice.isLowPower()) {
            settingBuilder.newGroup();
            modSetting = new ModelAppSetting();
            modSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modSetting.setTitle(mFragmentActivity.getString(R.string.str_detect_frequency));
            modSetting.setTitleBold(true);
            settingBuilder.addItem(modSetting, vhDynamic.idItemFrequency);
        }

        // 提醒方式
        settingBuilder.newGroup();
        modSetting = new ModelAppSetting();
        modSetting.setSettingType(ModelAppSetting.TYPE_TITLE_HINT_SELECTION_BOX);
        modSetting.setTitle(mFragmentActivity.getString(R.string.str_reminder_type));
        modSetting.setHintText(mFragmentActivity.getString(R.string.str_reminder_type_hint));
        modSetting.setSubtitle(mFragmentActivity.getString(R.string.siren));
        modSetting.setTitleBold(true);
        // The light row needs the resource flag on, plus a non-null device that is not low power
        // and reports spot light support.
        if (isSupportLightIntegrate) {
            if (ObjectUtil.isNotNull(mDevice)
                    && !mDevice.isLowPower()
                    && mDevice.isSupportSpotLight()) {
                modSetting.setSubtitle2(mFragmentActivity.getString(R.string.str_light_mode));
            }
        }
        settingBuilder.addItem(modSetting, vhDynamic.idItemInformOption);

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);
        settingBuilder.setAdapter(adapter);

        // vhDynamic.build has to follow the builder's build on the same container. Otherwise each
        // lookup returns null and no listener gets attached.
        settingBuilder.build(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        // The available AI item starts hidden. updateAIDetectView shows it once the cloud check
        // reports a plan. The unavailable item stays disabled while the check is pending, matching
        // the progress bar set above.
        vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.GONE);
        View view = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (view != null) {
            view.setEnabled(isCheckCloudPlanAvailableCompleted);
        }

        // Marks the list as ready for the cloud-result messages and closes the progress dialog
        // opened in initData.
        viewIsInitialized = true;
        DialogProgressModal.getInstance().close();
    }

    /**
     * 设置报警状态的信息
     */
    private void setData(PwModAlarmState pwAlarmState) {
        // The dialog stays open until the worker has finished the write, whether it succeeded or
        // failed.
        DialogProgressModal.getInstance().show(mFragmentActivity);

        // The write runs off the main thread. On success the new state is posted back; on failure
        // the last reported motion values are restored and posted. Either post refreshes every
        // item through the observer. pwAlarmState is the same object as
        // alarmMod, and the caller has already changed it before this write.
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean result = PwSdkManager.getInstance().setAlarmState(deviceId, device, pwAlarmState);
                if (result) {
                    vm.compoundAlarmState.postValue(pwAlarmState);
                }else {
                    // Only these six motion fields are restored. The saved values are the ones the
                    // observer last received. For example, turning sound on sets mAlarmSound to
                    // true; if the write fails, the saved false is put back, and the observer
                    // unchecks the sound switch again.
                    pwAlarmState.getmMotion().setmDetectEnable(savedDetectEnable);
                    pwAlarmState.getmMotion().setmAISet(savedAISet);
                    pwAlarmState.getmMotion().setmAIPushSet(savedAIPushSet);
                    pwAlarmState.getmMotion().setmAlarmLight(savedAlarmLight);
                    pwAlarmState.getmMotion().setmAlarmLightLevel(savedAlarmLightLevel);
                    pwAlarmState.getmMotion().setmAlarmSound(savedAlarmSound);
                    vm.compoundAlarmState.postValue(pwAlarmState);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }
                DialogProgressModal.getInstance().close();
            }
        });

    }

    /**
     * Shows the available or the unavailable AI detection item depending on the cloud plan.
     */
    private void updateAIDetectView() {

        // With no plan, the unavailable item is shown and enabled, and its progress bar is
        // replaced by the purchase hint. This covers the case where initView built the item while
        // the check was still pending.
        if (!hasCloud) {
            vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.GONE);
            View vItemAIDetectDisable = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
            vItemAIDetectDisable.setVisibility(View.VISIBLE);
            if (vItemAIDetectDisable != null) {
                vItemAIDetectDisable.setEnabled(true);
                VhItemAppSettingTitleSubtitleArrow vhAITitleSubtitleArrow = new VhItemAppSettingTitleSubtitleArrow(
                        vItemAIDetectDisable
                );
                vhAITitleSubtitleArrow.vProgressBar.setVisibility(View.GONE);
                vhAITitleSubtitleArrow.vHint.setVisibility(View.VISIBLE);
                vhAITitleSubtitleArrow.vHint.setText(mFragmentActivity.getString(R.string.str_purchase_cloudplan));
            }
        } else {
            // With a plan, only the available item is shown. Its switches and boxes are filled
            // when the handler posts the state again after this call.
            vhDynamic.getView(vhDynamic.idItemAIDetectDisable).setVisibility(View.GONE);
            vhDynamic.getView(vhDynamic.idItemAIDetectAble).setVisibility(View.VISIBLE);
        }
    }

    /**
     * set up the view display
     *
     * @param isPlay true Select jump activity item display, false disable item display
     */
    private void updateView(boolean isPlay) {
        // Every item needed for the current device type and cloud state is fetched first. If any
        // one is missing, the method returns before changing a single cover, so covers are updated
        // for all items or for none.
        View vItemDetectedZone = vhDynamic.getView(vhDynamic.idItemDetectedZone);
        if (vItemDetectedZone == null) {
            return;
        }
        VhItemAppSettingTitleSubtitleArrow vhBaseDetectedZone = new VhItemAppSettingTitleSubtitleArrow(
                vItemDetectedZone
        );
        VhItemAppSettingAiCapSetting vAIDetectAble = null;
        VhItemAppSettingTitleSubtitleArrow vAIDetectDisable = null;
        View vItemAIDetectAble = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        if (vItemAIDetectAble == null) {
            return;
        }
        View vItemAIDetectDisable = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (vItemAIDetectDisable == null) {
            return;
        }
        // Only the AI item that matches hasCloud is wrapped, and only that one has its cover
        // changed below.
        if (!hasCloud) {
            vAIDetectDisable = new VhItemAppSettingTitleSubtitleArrow(vItemAIDetectDisable);
        } else {
            vAIDetectAble = new VhItemAppSettingAiCapSetting(vItemAIDetectAble);
        }

        VhItemAppSettingHorIconTitleContextArrow vhBaseSensitive = null;
        View vItemSensitive = vhDynamic.getView(vhDynamic.idItemSensitive);
        // A non-low-power device needs the sensitivity view and a low-power device needs the
        // frequency view, matching which of the two initView added.
        if (!mDevice.isLowPower()) {
            if (vItemSensitive == null) {
                return;
            }
            vhBaseSensitive = new VhItemAppSettingHorIconTitleContextArrow(
                    vItemSensitive
            );
        }

        View vItemSchedule = vhDynamic.getView(vhDynamic.idItemSchedule);
        if (vItemSchedule == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow vhBaseSchedule = new VhItemAppSettingHorIconTitleContextArrow(
                vItemSchedule
        );

        VhItemAppSettingHorIconTitleContextArrow vFrequencyDetect = null;
        View vItemFrequency = vhDynamic.getView(vhDynamic.idItemFrequency);
        if (mDevice.isLowPower()) {
            if (vItemFrequency == null) {
                return;
            }
            vFrequencyDetect = new VhItemAppSettingHorIconTitleContextArrow(
                    vItemFrequency
            );
        }

        View vItemInformOption = vhDynamic.getView(vhDynamic.idItemInformOption);
        if (vItemInformOption == null) {
            return;
        }
        VhItemAppSettingTitleHintSelectionBox vInformOption = new VhItemAppSettingTitleHintSelectionBox(
                vItemInformOption
        );

        LogUtil.i("[%s]set updateView : " + isPlay, TAG);
        // The flCover overlays follow the detection state. When it is on they are hidden; when it
        // is off they are shown on every item this method handles. The motion switch itself is
        // never covered.
        if (isPlay) {
            if (!hasCloud) {
                vAIDetectDisable.flCover.setVisibility(View.GONE);
            } else {
                // With a plan, the AI item keeps its cover even while detection is on, unless the
                // server-check bit is set in mAISet. So detection on with the AI master switch off
                // still leaves the AI item covered.
                if (AICapSetUtil.isSupportServerCheck(alarmMod.getmMotion().getmAISet())) {
                    vAIDetectAble.flCover.setVisibility(View.GONE);
                } else {
                    vAIDetectAble.flCover.setVisibility(View.VISIBLE);
                }
            }
            if (mDevice.isLowPower()) {
                vFrequencyDetect.flCover.setVisibility(View.GONE);
            } else {
                vhBaseSensitive.flCover.setVisibility(View.GONE);
            }
            vhBaseSchedule.flCover.setVisibility(View.GONE);
            vhBaseDetectedZone.flCover.setVisibility(View.GONE);
            vInformOption.flCover.setVisibility(View.GONE);
        } else {
            if (!hasCloud) {
                vAIDetectDisable.flCover.setVisibility(View.VISIBLE);
            } else {
                vAIDetectAble.flCover.setVisibility(View.VISIBLE);
            }

            if (mDevice.isLowPower()) {
                vFrequencyDetect.flCover.setVisibility(View.VISIBLE);
            } else {
                vhBaseSensitive.flCover.setVisibility(View.VISIBLE);
            }
            vhBaseSchedule.flCover.setVisibility(View.VISIBLE);
            vhBaseDetectedZone.flCover.setVisibility(View.VISIBLE);
            vInformOption.flCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData(final FragmentActivity activity) {
        super.initData(activity);

        // This dialog is closed by initView, or earlier by getAlarmMod when the read fails.
        DialogProgressModal.getInstance().show(mFragmentActivity);

        // The worker first reads the alarm state and queues MSG_INIT_VIEW, then runs the cloud
        // check. The list can therefore appear before the cloud result is known, and a second
        // message updates the AI item afterwards.
        ThreadExeUtil.execGlobal("getDetectState", new Runnable() {
            @Override
            public void run() {
                PresenterDetectSetting.this.alarmMod = getAlarmMod();
                handler.sendEmptyMessage(MSG_INIT_VIEW);
                // 请求云是否有效
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                hasCloud = CloudPlanUtil.isCloudAvailable(PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId));
                isCheckCloudPlanAvailableCompleted = true;
                DataRepoDeviceSetting.getInstance().setHasCloud(hasCloud);
                // Only an available plan sends the message that wires listeners again. Without a
                // plan, hasCloud was false during MSG_INIT_VIEW too, so the purchase click is
                // already wired and only the hint needs updating.
                if (hasCloud)
                    handler.sendEmptyMessage(MSG_ON_CHECK_CLOUD_PLAN_COMPLETED);
                else {
                    handler.sendEmptyMessage(MSG_UPDATE_AI_DETECT_HINT);
                }
            }
        });

        isSupportLightIntegrate = ResourceUtils.getBoolean(mFragmentActivity,R.bool.support_light_integrate );
        mDevice = DataRepoDevices.getInstance().getDevice(vm.getmDeviceId());
    }

    @Override
    public void initDataEvent(final LifecycleOwner owner) {

        // Hides the zone red dot when the checked-zone live data posts true. A null or false value
        // leaves the dot as it is.
        DataRepoDeviceSetting.getInstance()
                .liveDataCheckedAlarmZone
                .observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRead) {
                if (isRead != null && isRead) {
                    View vItemDetectedZone = vhDynamic.getView(vhDynamic.idItemDetectedZone);
                    if (vItemDetectedZone != null) {
                        VhItemAppSettingTitleSubtitleArrow vhBase = new VhItemAppSettingTitleSubtitleArrow(
                                vItemDetectedZone
                        );
                        vhBase.vRedDot.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Every state reaches the screen here: the first read, the re-post after the cloud result,
        // and each write's success or rollback. A null state means the read failed, and the screen
        // closes.
        vm.compoundAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(final PwModAlarmState pwModAlarmState) {

                if (pwModAlarmState == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    LogUtil.i("[%s]pwModAlarmState == null , mFragmentActivity.finish()", TAG);
                    mFragmentActivity.finish();
                } else {
                    alarmMod = pwModAlarmState;
                    // Snapshot of the values setData restores if the next write fails. They always
                    // match the last state posted here, not the edits made since.
                    savedDetectEnable = alarmMod.getmMotion().getmDetectEnable();
                    savedAISet = alarmMod.getmMotion().getmAISet();
                    savedAIPushSet = alarmMod.getmMotion().getmAIPushSet();
                    savedAlarmLight = alarmMod.getmMotion().getmAlarmLight();
                    savedAlarmLightLevel = alarmMod.getmMotion().getmAlarmLightLevel();
                    savedAlarmSound = alarmMod.getmMotion().ismAlarmSound();
                    int detectEnable = alarmMod.getmMotion().getmDetectEnable();
                    // Only 1 opens the gate. A value of 2 unchecks the switch, and any other value
                    // leaves the switch where it was while still keeping the gate closed.
                    PresenterDetectSetting.this.isPushingOn = (detectEnable == 1);
                    View vItemMovementDetect = vhDynamic.getView(vhDynamic.idItemMovementDetect);
                    if (vItemMovementDetect != null) {
                        VhItemAppSettingTitleSwitch vBase = new VhItemAppSettingTitleSwitch(
                                vItemMovementDetect
                        );
                        LogUtil.i("[%s]set detect enable detectEnable : " + detectEnable, TAG);
                        if (2 == detectEnable) {
                            vBase.vSwitch.setCheckedNoWatch(false);
                        } else if (1 == detectEnable) {
                            vBase.vSwitch.setCheckedNoWatch(true);
                        }
                    }

                    // 1.AI智能侦测
                    if  (hasCloud) {
                        // The AI boxes are filled only when there is a plan. The four flags are
                        // refreshed here from mAISet, which is how a category enabled by a click
                        // gets its flag set once the write posts back. Indices 0 to 3 match the
                        // person, car, pet and other handlers below.
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        View vItemAIDetectAble = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
                        if (vItemAIDetectAble != null) {
                            VhItemAppSettingAiCapSetting vAIDetectAble = new VhItemAppSettingAiCapSetting(
                                    vItemAIDetectAble
                            );
                            LogUtil.i("[%s]set AI Detect mAISet : " + aiSet, TAG);
                            // 智能侦测
                            vAIDetectAble.vSwitch.setCheckedNoWatch(AICapSetUtil.isSupportServerCheck(aiSet));
                            isSupportServerCheck = AICapSetUtil.isSupportServerCheck(aiSet);
                            vAIDetectAble.cbPerson.setChecked(AICapSetUtil.isSupportAICheck(aiSet, 0));
                            isSupportPerson = AICapSetUtil.isSupportAICheck(aiSet, 0);
                            vAIDetectAble.cbCar.setChecked(AICapSetUtil.isSupportAICheck(aiSet, 1));
                            isSupportVehicle = AICapSetUtil.isSupportAICheck(aiSet, 1);
                            vAIDetectAble.cbPet.setChecked(AICapSetUtil.isSupportAICheck(aiSet, 2));
                            isSupportPet = AICapSetUtil.isSupportAICheck(aiSet, 2);
                            vAIDetectAble.cbOther.setChecked(AICapSetUtil.isSupportAICheck(aiSet, 3));
                            isSupportOther = AICapSetUtil.isSupportAICheck(aiSet, 3);
                        }
                    }
                    // 2.灵敏度
                    int alarmLevel = alarmMod.getmMotion().getmAlarmLevel();
                    View vItemSensitive = vhDynamic.getView(vhDynamic.idItemSensitive);
                    if (vItemSensitive != null) {
                        VhItemAppSettingHorIconTitleContextArrow vSensitive = new VhItemAppSettingHorIconTitleContextArrow(
                                vItemSensitive
                        );
                        LogUtil.i("[%s]set alarm level alarmLevel : " + alarmLevel, TAG);
                        StringBuilder sensitive = new StringBuilder();
                        // Level 4 shows as high and 3 as medium. Any other value, such as 0, 1, 2
                        // or 5, shows as low.
                        if (4 == alarmLevel) {
                            sensitive.append(ResourceUtils.getString(mFragmentActivity, R.string.str_high));
                        } else if (3 == alarmLevel) {
                            sensitive.append(ResourceUtils.getString(mFragmentActivity, R.string.str_medium));
                        } else {
                            sensitive.append(ResourceUtils.getString(mFragmentActivity, R.string.str_low));
                        }
                        vSensitive.vContent.setText(sensitive.toString());
                    }
                    // 3.提醒方式
                    int alarmLight = alarmMod.getmMotion().getmAlarmLight();
                    // The sound switch always follows ismAlarmSound. The light switch changes only
                    // for 1, which checks it, and 2, which unchecks it; any other value keeps its
                    // current position.
                    View vItemInformOption = vhDynamic.getView(vhDynamic.idItemInformOption);
                    if (vItemInformOption != null) {
                        VhItemAppSettingTitleHintSelectionBox vInformOption = new VhItemAppSettingTitleHintSelectionBox(
                                vItemInformOption
                        );
                        LogUtil.i("[%s]set alarm light alarmLight : " + alarmLight, TAG);
                        // 声音开关
                        vInformOption.vSwitch1.setCheckedNoWatch(alarmMod.getmMotion().ismAlarmSound());
                        if (isSupportLightIntegrate) { // 需要判断是否支持声光联动特性
                            // 灯模式
                            if (ObjectUtil.isNotNull(mDevice) && mDevice.isSupportSpotLight()) { // 需要判断是否支持探照灯
                                if (alarmLight == 1) {
                                    vInformOption.vSwitch2.setCheckedNoWatch(true);
                                } else if (alarmLight == 2) {
                                    vInformOption.vSwitch2.setCheckedNoWatch(false);
                                }
                            }
                        }
                    }

                    // Covers are applied last, from the detection state computed above. This runs
                    // after every read and every write.
                    updateView(isPushingOn);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // 退出功能
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Called on MSG_INIT_VIEW, and again when a plan is found. View.setOnClickListener replaces an
     * earlier listener, so repeated calls leave one click listener per item.
     */
    private void initStartActivityViewEvent() {

        if (!hasCloud) {
            // Registered only while hasCloud is false. After a plan is found this item is hidden
            // and this branch is skipped.
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemAIDetectDisable, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (device == null) {
                        LogUtil.e("PresenterDetectSetting toBuyCloud: device(" + deviceId + ") is null.");
                        return;
                    }
                    CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, deviceId);
                }
            });
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDetectedZone, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Each navigation below is ignored while detection is off, in line with the covers
                // that updateView shows.
                if (!isPushingOn) {
                    return;
                }
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                Intent it = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
                it.putExtra("deviceId", deviceId);
                mFragmentActivity.startActivity(it);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSensitive, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                ActivityNav.start(mFragmentActivity, ActivitySensitiveSetting.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSchedule, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                DataRepoSchedule.getInstance().setSettingType(1);
                ActivityNav.start(mFragmentActivity, ActivityScheduleList.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFrequency, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                // getOrCreateHub makes sure a hub exists for this device id before the value is
                // posted and the interval screen starts.
                TaskHubRegistry.getOrCreateHub(
                        DataRepoDeviceSetting.getInstance().getDeviceId()
                        ).liveDataTimeInterval.postValue(-1);

                ActivityNav.start(mFragmentActivity, ActivityAlarmSettingTimeInterval.class);
            }
        });
    }

    /**
     * Runs on MSG_INIT_VIEW, and again when a plan is found. The AI listeners are attached only on
     * a run where hasCloud is already true. The motion and reminder listeners are attached on each
     * run.
     */
    private void initOtherViewEvent() {

        // 运动检测
        View vItemMovementDetect = vhDynamic.getView(vhDynamic.idItemMovementDetect);
        if (vItemMovementDetect != null) {
            new VhItemAppSettingIconTitleSwitch(
                    vItemMovementDetect
            ).vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Turning detection off asks for confirmation first. Turning it on writes at
                    // once.
                    if (!isChecked) {
                        DialogNowOrThenWithoutTitle.getInstance()
                                .setTitleText(mFragmentActivity.getString(R.string.str_sure_to_close_detect))
                                .setContentText(mFragmentActivity.getString(R.string.str_close_detect_hint))
                                .isSetTextCenter(true)
                                .setCancelColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666))
                                .setConfirmColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_default_color))
                                .setOnConfirmEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View view) {
                                        // Confirming sets detectEnable to 2 and turns the alarm
                                        // sound off. When the light feature applies, it also sets
                                        // the light to 2 with level 0, all in one write. Example:
                                        // with sound on and light 1, the write sends detectEnable
                                        // 2, light 2, level 0 and sound false.
                                        alarmMod.getmMotion().getmAIPushSet();
                                        alarmMod.getmMotion().getmAISet();
                                        // 运动检测
                                        alarmMod.getmMotion().setmDetectEnable(2);
                                        // 需要判断是否支持声光联动特性
                                        if (isSupportLightIntegrate) {
                                            if (ObjectUtil.isNotNull(mDevice)
                                                    && mDevice.isSupportSpotLight()) {
                                                alarmMod.getmMotion().setmAlarmLight(2);
                                                alarmMod.getmMotion().setmAlarmLightLevel(0);
                                            }
                                        }
                                        alarmMod.getmMotion().setmAlarmSound(false);
                                        setData(alarmMod);
                                    }
                                }).setOnCancelEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View view) {
                                        // Cancel puts the switch back to its earlier position, and
                                        // nothing is written.
                                        buttonView.setChecked(!isChecked);
                                    }
                                }).show(mFragmentActivity);
                    } else {
                        // Turning detection on changes only detectEnable; sound and light keep
                        // their stored values.
                        alarmMod.getmMotion().setmDetectEnable(1);
                        setData(alarmMod);
                    }
                }
            });
        }


        if (hasCloud) {
            // AI智能侦测
            View vItemAIDetectAble = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            if (vItemAIDetectAble != null) {
                VhItemAppSettingAiCapSetting vAIDetectAble = new VhItemAppSettingAiCapSetting(
                        vItemAIDetectAble
                );
                // 智能侦测 开关
                vAIDetectAble.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While detection is off, the master switch is flipped back and nothing is
                        // written.
                        if (!isPushingOn) {
                            buttonView.setChecked(!isChecked);
                            return;
                        }
                        // The branch follows the stored bit, not isChecked. Turning off clears the
                        // server-check bit in mAISet and sets mAIPushSet to
                        // setServerCheckSupport(0). Turning on sets the bit in mAISet and builds
                        // mAIPushSet from the old mAISet value.
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        if (AICapSetUtil.isSupportServerCheck(aiSet)) {
                            isSupportServerCheck = false;
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setServerCheckUnsupported(aiSet));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setServerCheckSupport(0));
                        } else {
                            isSupportServerCheck = true;
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setServerCheckSupport(aiSet));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setServerCheckSupport(aiSet));
                        }
                        setData(alarmMod);
                    }
                });

                // 人形识别 开关
                vAIDetectAble.vPerson.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // 总开关没有开启，不允许操作
                        if (!isSupportServerCheck) {
                            return;
                        }
                        // 运动检测没有开启，不允许操作
                        if (!isPushingOn) {
                            return;
                        }
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        int aiPushSet = alarmMod.getmMotion().getmAIPushSet();
                        // Clearing a category is refused with a toast when the other three flags
                        // are all false, so at least one category stays on. Example: with only
                        // person on, tapping person shows the toast; with person and pet on,
                        // person is cleared. Enabling does not set isSupportPerson here; the
                        // observer sets it once the write posts back.
                        if (AICapSetUtil.isSupportAICheck(aiSet, 0)) {
                            // 人形是支持的，则关闭，要保证其他三项识别，必须开启一项，否则给出提示
                            if (!isSupportVehicle && !isSupportOther && !isSupportPet) {
                                ToastUtil.show(mFragmentActivity, ResourceUtils.getString(
                                        mFragmentActivity,
                                        R.string.str_AI_hint_toast)
                                );
                                return;
                            }
                            isSupportPerson = false;
                            // The bit is cleared in mAISet and in mAIPushSet, each from its own
                            // current value, so the two masks can differ in their other bits.
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(aiSet, 0));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckUnable(aiPushSet, 0));
                        } else {
                            // 人形是关闭的，则开启
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(aiSet, 0));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckEnable(aiPushSet, 0));
                        }
                        setData(alarmMod);
                    }
                });
                // 汽车识别 开关
                vAIDetectAble.vCar.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // 总开关没有开启，不允许操作
                        if (!isSupportServerCheck) {
                            return;
                        }
                        // 运动检测没有开启，不允许操作
                        if (!isPushingOn) {
                            return;
                        }
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        int aiPushSet = alarmMod.getmMotion().getmAIPushSet();
                        // Same rule as person, using index 1. The guard checks the person, other
                        // and pet flags.
                        if (AICapSetUtil.isSupportAICheck(aiSet, 1)) {
                            // 汽车是支持的，要关闭，要保证其他三项识别，必须开启一项，否则给出提示
                            if (!isSupportPerson && !isSupportOther && !isSupportPet) {
                                ToastUtil.show(mFragmentActivity, ResourceUtils.getString(
                                        mFragmentActivity,
                                        R.string.str_AI_hint_toast)
                                );
                                return;
                            }
                            isSupportVehicle = false;
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(aiSet, 1));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckUnable(aiPushSet, 1));
                        } else {
                            // 汽车是关闭的，要开启
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(aiSet, 1));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckEnable(aiPushSet, 1));
                        }
                        setData(alarmMod);
                    }
                });
                // 宠物识别 开关
                vAIDetectAble.vPet.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // 总开关没有开启，不允许操作
                        if (!isSupportServerCheck) {
                            return;
                        }
                        // 运动检测没有开启，不允许操作
                        if (!isPushingOn) {
                            return;
                        }
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        int aiPushSet = alarmMod.getmMotion().getmAIPushSet();
                        // Same rule as person, using index 2. The guard checks the person, other
                        // and vehicle flags.
                        if (AICapSetUtil.isSupportAICheck(aiSet, 2)) {
                            // 宠物是支持的，要关闭，要保证其他三项识别，必须开启一项，否则给出提示
                            if (!isSupportPerson && !isSupportOther && !isSupportVehicle) {
                                ToastUtil.show(mFragmentActivity, ResourceUtils.getString(
                                        mFragmentActivity,
                                        R.string.str_AI_hint_toast)
                                );
                                return;
                            }
                            isSupportPet = false;
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(aiSet, 2));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckUnable(aiPushSet, 2));
                        } else {
                            // 宠物是关闭的，要开启
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(aiSet, 2));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckEnable(aiPushSet, 2));
                        }
                        setData(alarmMod);
                    }
                });
                // 其他识别 开关
                vAIDetectAble.vOther.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        // 总开关没有开启，不允许操作
                        if (!isSupportServerCheck) {
                            return;
                        }
                        // 运动检测没有开启，不允许操作
                        if (!isPushingOn) {
                            return;
                        }
                        int aiSet = alarmMod.getmMotion().getmAISet();
                        int aiPushSet = alarmMod.getmMotion().getmAIPushSet();
                        // Same rule as person, using index 3. The guard checks the person, vehicle
                        // and pet flags.
                        if (AICapSetUtil.isSupportAICheck(aiSet, 3)) {
                            // 其他是支持的，要关闭，要保证其他三项识别，必须开启一项，否则给出提示
                            if (!isSupportPerson && !isSupportVehicle && !isSupportPet) {
                                ToastUtil.show(mFragmentActivity, ResourceUtils.getString(
                                        mFragmentActivity,
                                        R.string.str_AI_hint_toast)
                                );
                                return;
                            }
                            isSupportOther = false;
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckUnable(aiSet, 3));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckUnable(aiPushSet, 3));
                        } else {
                            // 其他是关闭的，要开启
                            alarmMod.getmMotion().setmAISet(AICapSetUtil.setAICheckEnable(aiSet, 3));
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckEnable(aiPushSet, 3));
                        }
                        setData(alarmMod);
                    }
                });
            }
        }

        // 提醒方式
        View vItemInformOption = vhDynamic.getView(vhDynamic.idItemInformOption);
        if (vItemInformOption != null) {
            VhItemAppSettingTitleHintSelectionBox vInformOption = new VhItemAppSettingTitleHintSelectionBox(
                    vItemInformOption
            );
            // 灯光开关
            vInformOption.vSwitch2.setOnCheckedChangeListenerNoWatch(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // While detection is off, the light switch is forced off without a
                            // write. Otherwise the new value comes from the stored light value,
                            // not from isChecked: 1 becomes 2 with level 0, and 2 becomes 1 with
                            // level 80. Any other value is left unchanged but is still written.
                            if (!isPushingOn) {
                                buttonView.setChecked(false);
                                return;
                            }
                            // 1 开灯，2 关灯
                            if (alarmMod.getmMotion().getmAlarmLight() == 1) {
                                alarmMod.getmMotion().setmAlarmLight(2);
                                alarmMod.getmMotion().setmAlarmLightLevel(0);
                            } else if (alarmMod.getmMotion().getmAlarmLight() == 2) {
                                alarmMod.getmMotion().setmAlarmLight(1);
                                alarmMod.getmMotion().setmAlarmLightLevel(80); //默认80%
                            }

                            setData(alarmMod);
                        }
                    });

            // 声音开关
            vInformOption.vSwitch1.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // While detection is off, the sound switch is forced off without a write.
                    // Unlike the light switch, sound is taken directly from isChecked.
                    if (!isPushingOn) {
                        buttonView.setChecked(false);
                        return;
                    }
                    // 开始设置警告音
                    alarmMod.getmMotion().setmAlarmSound(isChecked);
                    setData(alarmMod);
                }
            });
        }
    }

    @Override
    public void onBeforeInit() {
        // The handler has to exist before initData starts the worker that sends messages to it.
        handler = new InitViewHandler();
        // 页面销毁时移除未处理的消息
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Queued messages are dropped on destroy. Any message the worker sends after this
                // point is caught by the isDestroyed check in handleMessage.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * initData sends MSG_INIT_VIEW first from the same worker, so it is queued ahead of either
     * cloud message. Those two messages still return early if the list has not been built.
     */
    private class InitViewHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mFragmentActivity.isDestroyed()) {
                return;
            }
            if (MSG_INIT_VIEW == msg.what) {
                initView();
                initStartActivityViewEvent();
                initOtherViewEvent();
                // Posting the read state fills the newly built items through the observer. If the
                // read failed, this posts null and the screen closes.
                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_ON_CHECK_CLOUD_PLAN_COMPLETED == msg.what) {
                if (!viewIsInitialized) {
                    return;
                }
                updateAIDetectView();
                initStartActivityViewEvent();
                initOtherViewEvent();
                // Posting again refreshes the AI boxes, which the observer skipped while hasCloud
                // was false, and reapplies the covers with the AI item now visible.
                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_UPDATE_AI_DETECT_HINT == msg.what) {
                if (!viewIsInitialized) {
                    return;
                }
                // Without a plan, nothing else needs wiring or posting, because the no-plan branch
                // was in effect from the start.
                updateAIDetectView();
            }
        }
    }
}
