/*
 * Drives a device's notification settings screen: it loads the device's alarm state on a worker
 * thread, builds a grouped settings list, and writes each user change back through the SDK. Worker
 * threads reach the UI in two ways: messages to an InitViewHandler, and posts to the view model's
 * compoundAlarmState, whose observer copies each state into the controls and snapshots the last
 * accepted push values. The list must be built by initView, which fills vhDynamic, before any row
 * can be found, so later steps look rows up by id and skip missing ones. A cloud-plan check that
 * finishes after the first build decides whether the AI push row or a purchase row is shown.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;
import applib.util.common.BoolUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityPushInterval;
import com.pw.app.ipcpro.component.device.setting.ActivityPushType;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.dialog.base.DialogOneButton;
import com.pw.app.ipcpro.dialog.base.DialogOpenNotification;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingAiCapSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhNotificationSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmNotificationSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.AICapSetUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The worker runnables, the handler, the observer and the click listeners share this state.
 * alarmMod is the model every edit mutates in place, and the boolean flags mirror the last state
 * shown, so click handlers can refuse edits without asking the device.
 */
public class PresenterNotificationSetting extends PresenterAndroidBase {

    /**
     * Runs on the looper of the thread that constructs it in onBeforeInit, so view work queued
     * from worker threads runs there in send order. initData sends MSG_INIT_VIEW before either
     * cloud-check message, and the two later messages are dropped until initView has set
     * viewIsInitialized.
     */
    private class InitViewHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // First pass: build the rows, attach listeners, then post alarmMod so the observer
            // fills them. If the cloud check has not finished, hasCloud is still false here and
            // the AI listeners are not attached on this pass.
            if (MSG_INIT_VIEW == msg.what) {
                initView();
                initSimpleViewEvent();
                initOtherViewEvent();
                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_ON_CHECK_CLOUD_PLAN_COMPLETED == msg.what) {
                if (!viewIsInitialized) {
                    return;
                }

                updateAIDetectView();
                initSimpleViewEvent();
                initOtherViewEvent();
                vm.compoundAlarmState.postValue(alarmMod);
            } else if (MSG_UPDATE_AI_DETECT_HINT == msg.what) {
                if (!viewIsInitialized) {
                    return;
                }
                updateAIDetectView();
            }
        }
    }

    private static final String TAG = "PresenterNotificationSetting";

    /**
     * Message codes for InitViewHandler; any other value is ignored by handleMessage.
     */
    private static final int MSG_INIT_VIEW = 1;
    private static final int MSG_ON_CHECK_CLOUD_PLAN_COMPLETED = 2;
    private static final int MSG_UPDATE_AI_DETECT_HINT = 3;

    VmNotificationSetting vm;
    VhNotificationSetting vh;
    private Handler handler;

    /**
     * Model that every toggle edits in place before handing it to setData, and that each observed
     * state replaces. It is null after a failed initial fetch.
     */
    PwModAlarmState alarmMod;
    /** Push values of the last state the device reported or accepted. */
    private boolean savedAlarmEnable;
    private int savedAIPushSet;

    /**
     * Result of the cloud-plan check, written on the worker in initData and false until then. It
     * selects between the AI row and the purchase row, and it gates the AI listeners and the AI
     * fields in the observer.
     */
    boolean hasCloud;

    /**
     * Set at the end of initView; the two cloud-check messages do nothing until it is true.
     */
    private boolean viewIsInitialized;
    /**
     * Copy of the device's alarm enable flag from the last observed state. The type, interval,
     * schedule and AI handlers return early while it is false.
     */
    private boolean isPushingOn;
    /**
     * Copy of the server-check flag in the AI push set, updated by the observer and by the AI
     * switch; category taps are ignored while it is false.
     */
    private boolean isSupportServerCheck;
    /**
     * Set on the worker once the cloud check returns. initView may run before or after that point,
     * so it reads this flag to choose between the purchase hint and a progress bar for the non-AI
     * row.
     */
    private boolean isCheckCloudPlanAvailableCompleted;

    /**
     * Maps each dynamically built row to its view. Each id comes from View.generateViewId when the
     * VH is constructed, is handed to AppSettingBuilder in initView, and is resolved once by
     * build. Before build runs, every lookup returns null.
     */
    private static class VH {
        public int idItemMsgPushing = View.generateViewId();
        public int idItemAIDetectAble = View.generateViewId();
        public int idItemAIDetectDisable = View.generateViewId();
        public int idItemPushingType = View.generateViewId();
        public int idItemFrequency = View.generateViewId();
        public int idItemSchedule = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must be called after the builder has inflated the rows into parent. A row that is not
         * found is stored as null, which getView and setViewOnClickEvent then treat as absent.
         */
        public void build(View parent) {
            mapVh.put(idItemMsgPushing, parent.findViewById(idItemMsgPushing));
            mapVh.put(idItemAIDetectAble, parent.findViewById(idItemAIDetectAble));
            mapVh.put(idItemAIDetectDisable, parent.findViewById(idItemAIDetectDisable));
            mapVh.put(idItemPushingType, parent.findViewById(idItemPushingType));
            mapVh.put(idItemSchedule, parent.findViewById(idItemSchedule));
            mapVh.put(idItemFrequency, parent.findViewById(idItemFrequency));
        }

        public View getView(int idItemPushMsg) {
            return mapVh.get(idItemPushMsg);
        }

        /**
         * setOnClickListener replaces any earlier listener on the row, so calling
         * initSimpleViewEvent a second time still leaves one listener per row.
         */
        public void setViewOnClickEvent(int idItem, View.OnClickListener event) {
            View view = mapVh.get(idItem);
            if (view == null) {
                return;
            }

            view.setOnClickListener(event);
        }
    }

    /**
     * Row lookup table, empty until initView calls build on it.
     */
    VH vhDynamic = new VH();

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onBeforeInit() {
        handler = new InitViewHandler();
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Drops any init or cloud-check message still queued when the activity is
                // destroyed, so it never reaches the views of a finished screen.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * Starts the load: the modal is shown, then a worker fetches the alarm state, queues the first
     * build, runs the cloud check and queues the matching follow-up message.
     */
    @Override
    public void initData(FragmentActivity componentActivity) {
        super.initData(componentActivity);

        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("getDetectState", new Runnable() {

            @Override
            public void run() {
                // Blocking SDK read. On failure alarmMod is null and getAlarmMod has already
                // posted null, so the observer closes the screen; MSG_INIT_VIEW is still sent.
                alarmMod = getAlarmMod();
                handler.sendEmptyMessage(MSG_INIT_VIEW);

                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                // The cloud check runs only after the init message is queued, so the list is built
                // without waiting for it. The result is also stored in DataRepoDeviceSetting.
                hasCloud = BoolUtil.isTrue(PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId));
                isCheckCloudPlanAvailableCompleted = true;
                DataRepoDeviceSetting.getInstance().setHasCloud(hasCloud);
                if (hasCloud) {
                    handler.sendEmptyMessage(MSG_ON_CHECK_CLOUD_PLAN_COMPLETED);
                } else {
                    handler.sendEmptyMessage(MSG_UPDATE_AI_DETECT_HINT);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // initSimpleViewEvent later sets the same back action on this view, replacing this
        // listener.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Every alarm state passes through here: the initial fetch, successful and failed writes,
        // and the results from the type and interval screens. The controls, the flags and the
        // saved snapshot therefore follow the last posted value.
        vm.compoundAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                // A null state, as posted after a failed fetch, leaves nothing to show, so the
                // screen reports the failure and closes.
                if (pwModAlarmState == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    LogUtil.debug("[%s]pwModAlarmState == null , mFragmentActivity.finish()", TAG);
                    mFragmentActivity.finish();
                    return;
                }

                // Each observed state becomes the rollback point for setData. After a successful
                // write the new values are saved; after a failed one the restored values are saved
                // again.
                DataRepoDeviceSetting.getInstance().setAlarmState(pwModAlarmState);
                alarmMod = pwModAlarmState;
                savedAlarmEnable = pwModAlarmState.getmMotion().ismAlarmEnable();
                savedAIPushSet = pwModAlarmState.getmMotion().getmAIPushSet();

                boolean ismAlarmEnable = pwModAlarmState.getmMotion().ismAlarmEnable();
                // isPushingOn follows every observed state, so a rolled-back enable also locks the
                // dependent rows again.
                isPushingOn = ismAlarmEnable;
                View view = vhDynamic.getView(vhDynamic.idItemMsgPushing);
                if (view != null) {
                    VhItemAppSettingIconTitleSwitch vhItemAppSettingIconTitleSwitch = new VhItemAppSettingIconTitleSwitch(view);
                    LogUtil.debug("[%s]set alarm enable ismAlarmEnable : " + ismAlarmEnable, TAG);
                    vhItemAppSettingIconTitleSwitch.vSwitch.setCheckedNoWatch(ismAlarmEnable);
                }

                // The AI controls are filled only when there is a cloud plan. Example: a push set
                // with server check on and only category 0 enabled shows the switch on and the
                // person box checked in the full colour, with the other three boxes unchecked in
                // the faded colour.
                if (hasCloud) {
                    int mAIPushSet = pwModAlarmState.getmMotion().getmAIPushSet();
                    int mAISet = pwModAlarmState.getmMotion().getmAISet();
                    View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
                    if (viewAIDetect != null) {
                        VhItemAppSettingAiCapSetting vhItemAppSettingAiCapSetting = new VhItemAppSettingAiCapSetting(viewAIDetect);
                        LogUtil.debug("[%s]set AI Detect mAIPushSet : " + mAIPushSet, TAG);
                        // Category indices follow the order person 0, vehicle 1, pet 2, other 3,
                        // the same order setAICapSetEnable uses.
                        vhItemAppSettingAiCapSetting.vSwitch.setCheckedNoWatch(AICapSetUtil.isSupportServerCheck(mAIPushSet));
                        isSupportServerCheck = AICapSetUtil.isSupportServerCheck(mAIPushSet);
                        vhItemAppSettingAiCapSetting.cbPerson.setChecked(AICapSetUtil.isSupportAICheck(mAIPushSet, 0));
                        vhItemAppSettingAiCapSetting.cbCar.setChecked(AICapSetUtil.isSupportAICheck(mAIPushSet, 1));
                        vhItemAppSettingAiCapSetting.cbPet.setChecked(AICapSetUtil.isSupportAICheck(mAIPushSet, 2));
                        vhItemAppSettingAiCapSetting.cbOther.setChecked(AICapSetUtil.isSupportAICheck(mAIPushSet, 3));
                        vhItemAppSettingAiCapSetting.vPersonText.setTextColor(AICapSetUtil.isSupportAICheck(mAIPushSet, 0) ? ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666) : ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666_a60));
                        vhItemAppSettingAiCapSetting.vCarText.setTextColor(AICapSetUtil.isSupportAICheck(mAIPushSet, 1) ? ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666) : ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666_a60));
                        vhItemAppSettingAiCapSetting.vPetText.setTextColor(AICapSetUtil.isSupportAICheck(mAIPushSet, 2) ? ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666) : ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666_a60));
                        vhItemAppSettingAiCapSetting.vOtherText.setTextColor(AICapSetUtil.isSupportAICheck(mAIPushSet, 3) ? ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666) : ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666_a60));
                        // The device's own AI set decides the off markers. When its server check
                        // is on, each category it lacks shows an off marker; when it is off, every
                        // marker is hidden.
                        if (AICapSetUtil.isSupportServerCheck(mAISet)) {
                            vhItemAppSettingAiCapSetting.vPersonOff.setVisibility(AICapSetUtil.isSupportAICheck(mAISet, 0) ? View.GONE : View.VISIBLE);
                            vhItemAppSettingAiCapSetting.vCarOff.setVisibility(AICapSetUtil.isSupportAICheck(mAISet, 1) ? View.GONE : View.VISIBLE);
                            vhItemAppSettingAiCapSetting.vPetOff.setVisibility(AICapSetUtil.isSupportAICheck(mAISet, 2) ? View.GONE : View.VISIBLE);
                            vhItemAppSettingAiCapSetting.vOtherOff.setVisibility(AICapSetUtil.isSupportAICheck(mAISet, 3) ? View.GONE : View.VISIBLE);
                        } else {
                            vhItemAppSettingAiCapSetting.vPersonOff.setVisibility(View.GONE);
                            vhItemAppSettingAiCapSetting.vCarOff.setVisibility(View.GONE);
                            vhItemAppSettingAiCapSetting.vPetOff.setVisibility(View.GONE);
                            vhItemAppSettingAiCapSetting.vOtherOff.setVisibility(View.GONE);
                        }
                    }
                }

                // Pushing type
                int pushType = alarmMod.getmMotion().getmPushType();
                View vPushType = vhDynamic.getView(vhDynamic.idItemPushingType);
                if (vPushType != null) {
                    VhItemAppSettingHorIconTitleContextArrow pushTypeVh = new VhItemAppSettingHorIconTitleContextArrow(vPushType);
                    LogUtil.debug("[%s]set pushing type pushType : " + pushType, TAG);
                    pushTypeVh.vContent.setTextSize(14f);
                    // Only types 0 and 1 have labels; any other type leaves the text as it was.
                    if (0 == pushType) {
                        pushTypeVh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_note_list));
                    } else if (1 == pushType) {
                        pushTypeVh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_rich_list));
                    }
                }

                // Push set time interval
                int pushInterval = alarmMod.getmMotion().getmPushInterval();
                // A zero interval is replaced by 60 and written to the device. This pass still
                // holds 0 in pushInterval, so no label is set. The write posts the state again
                // whether it succeeds or fails, since a failure rolls back only two other fields,
                // and the next pass shows the one-minute label.
                if (0 == pushInterval) {
                    LogUtil.info("[%s]push interval pushInterval is 0 set", TAG);
                    alarmMod.getmMotion().setmPushInterval(60);
                    setData(alarmMod);
                }
                View vPushInterval = vhDynamic.getView(vhDynamic.idItemFrequency);
                if (vPushInterval != null) {
                    VhItemAppSettingHorIconTitleContextArrow pushInterval60S = new VhItemAppSettingHorIconTitleContextArrow(vPushInterval);
                    LogUtil.debug("[%s]set push interval pushInterval : " + pushInterval, TAG);
                    pushInterval60S.vContent.setTextSize(14f);
                    // Only 60, 300 and 600 have labels (one, five and ten minutes); other values
                    // leave the text unchanged.
                    if (60 == pushInterval) {
                        pushInterval60S.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_one_min));
                    } else if (300 == pushInterval) {
                        pushInterval60S.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_five_min));
                    } else if (600 == pushInterval) {
                        pushInterval60S.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_ten_min));
                    }
                }

                // Applied last, after the AI fields are filled, because the AI cover depends on
                // the server-check flag in alarmMod's push set.
                updateView(ismAlarmEnable);
            }
        });
    }


    /**
     * Runs on the initData worker, hence postValue. It returns the SDK state, or returns null
     * after closing the modal and posting null so the observer closes the screen.
     */
    private PwModAlarmState getAlarmMod() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwModAlarmState pwModAlarmState = vm.requestGetAlarmState(deviceId);
        if (pwModAlarmState == null) {
            DialogProgressModal.getInstance().close();
            LogUtil.error("[%s] getAlarmMod failed", TAG);
            vm.compoundAlarmState.postValue(null);
            return null;
        }

        return pwModAlarmState;
    }

    /**
     * Shows a row as unavailable by making its flCover overlay visible. Returns without changes
     * unless all five rows (AI, purchase, type, frequency, schedule) exist, so it has no effect
     * before initView.
     */
    private void updateView(boolean enable) {
        View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        if (viewAIDetect == null) {
            return;
        }
        View viewNonAIDetectItemPushMsg = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (viewNonAIDetectItemPushMsg == null) {
            return;
        }
        VhItemAppSettingAiCapSetting aiCapSetting = null;
        VhItemAppSettingTitleSubtitleArrow nonAiCapSetting = null;
        if (!hasCloud) {
            if (viewNonAIDetectItemPushMsg != null) {
                nonAiCapSetting = new VhItemAppSettingTitleSubtitleArrow(viewNonAIDetectItemPushMsg);
            }
        } else {
            if (viewAIDetect != null) {
                aiCapSetting = new VhItemAppSettingAiCapSetting(viewAIDetect);
            }
        }


        View viewItemPushingType = vhDynamic.getView(vhDynamic.idItemPushingType);
        if (viewItemPushingType == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow itemPushingType = new VhItemAppSettingHorIconTitleContextArrow(viewItemPushingType);

        View viewItemFrequency = vhDynamic.getView(vhDynamic.idItemFrequency);
        if (viewItemFrequency == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow itemFrequency = new VhItemAppSettingHorIconTitleContextArrow(viewItemFrequency);

        View viewItemSchedule = vhDynamic.getView(vhDynamic.idItemSchedule);
        if (viewItemSchedule == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow itemSchedule = new VhItemAppSettingHorIconTitleContextArrow(viewItemSchedule);

        // Example: alarm enabled, with a cloud plan and server check off in the push set, leaves
        // only the AI row covered. Alarm disabled covers the type, frequency and schedule rows
        // plus whichever AI row matches hasCloud.
        if (enable) {
            if (!hasCloud) {
                nonAiCapSetting.flCover.setVisibility(View.GONE);
            } else {
                if (AICapSetUtil.isSupportServerCheck(alarmMod.getmMotion().getmAIPushSet())) {
                    aiCapSetting.flCover.setVisibility(View.GONE);
                } else {
                    aiCapSetting.flCover.setVisibility(View.VISIBLE);
                }
            }
            itemPushingType.flCover.setVisibility(View.GONE);
            itemFrequency.flCover.setVisibility(View.GONE);
            itemSchedule.flCover.setVisibility(View.GONE);
        } else {
            if (!hasCloud) {
                nonAiCapSetting.flCover.setVisibility(View.VISIBLE);
            } else {
                aiCapSetting.flCover.setVisibility(View.VISIBLE);
            }
            itemPushingType.flCover.setVisibility(View.VISIBLE);
            itemFrequency.flCover.setVisibility(View.VISIBLE);
            itemSchedule.flCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds five groups: the main switch, both AI rows, type, interval and schedule. Both AI rows
     * are built, but the AI-enabled one starts hidden until updateAIDetectView shows the one
     * matching hasCloud.
     */
    private void initView() {
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.newGroup();
        ModelAppSetting itemPushMsg = new ModelAppSetting();
        itemPushMsg.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_SWITCH_ICON);
        itemPushMsg.setTitle(mFragmentActivity.getString(R.string.str_notification));
        itemPushMsg.setSubtitle(mFragmentActivity.getString(R.string.str_push_hint));
        itemPushMsg.setTitleBold(true);
        itemPushMsg.setItemPadding(16);
        appSettingBuilder.addItem(itemPushMsg, vhDynamic.idItemMsgPushing);

        appSettingBuilder.newGroup();
        ModelAppSetting itemAIDetect = new ModelAppSetting();
        itemAIDetect.setSettingType(ModelAppSetting.TYPE_AI_CAP_SETTING);
        itemAIDetect.setTitle(mFragmentActivity.getString(R.string.str_ai_push));
        itemAIDetect.setHintText(mFragmentActivity.getString(R.string.str_ai_push_hint));
        itemAIDetect.setTitleBold(true);
        appSettingBuilder.setShowDivider(false);
        appSettingBuilder.addItem(itemAIDetect, vhDynamic.idItemAIDetectAble);

        ModelAppSetting itemAIDetectDisable = new ModelAppSetting();
        itemAIDetectDisable.setSettingType(ModelAppSetting.TYPE_TITLE_SUBTITLE_ARROW);
        itemAIDetectDisable.setTitle(mFragmentActivity.getString(R.string.str_ai_push));
        itemAIDetectDisable.setContent(mFragmentActivity.getString(R.string.str_ai_push_hint));
        // If the cloud check has already returned, the purchase hint appears at once. Otherwise a
        // spinner shows until a cloud-check message updates the rows.
        if (isCheckCloudPlanAvailableCompleted) {
            itemAIDetectDisable.setHintText(mFragmentActivity.getString(R.string.str_purchase_cloudplan));
        } else {
            itemAIDetectDisable.setShowProgressbar(true);
        }
        itemAIDetectDisable.setRedDotShow(false);
        itemAIDetectDisable.setTitleBold(true);
        appSettingBuilder.addItem(itemAIDetectDisable, vhDynamic.idItemAIDetectDisable);

        appSettingBuilder.newGroup();
        ModelAppSetting itemPushingType = new ModelAppSetting();
        itemPushingType.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemPushingType.setTitle(mFragmentActivity.getString(R.string.str_notification_type));
        itemPushingType.setTitleBold(true);
        appSettingBuilder.addItem(itemPushingType, vhDynamic.idItemPushingType);

        // Time interval
        appSettingBuilder.newGroup();
        ModelAppSetting itemTimeInterval = new ModelAppSetting();
        itemTimeInterval.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemTimeInterval.setTitle(mFragmentActivity.getString(R.string.str_time_interval));
        itemTimeInterval.setTitleBold(true);
        appSettingBuilder.addItem(itemTimeInterval, vhDynamic.idItemFrequency);

        appSettingBuilder.newGroup();
        ModelAppSetting itemSchedule = new ModelAppSetting();
        itemSchedule.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        itemSchedule.setTitle(mFragmentActivity.getString(R.string.str_reminder_schedule));
        itemSchedule.setTitleBold(true);
        appSettingBuilder.addItem(itemSchedule, vhDynamic.idItemSchedule);

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        appSettingBuilder.setAdapter(adapterDynamicItem);

        appSettingBuilder.buildInto(vh.vSettings);
        // Row ids resolve only after buildInto has inflated the rows, so build must follow it.
        vhDynamic.build(vh.vSettings);
        View vSubtitlePushMsg = vhDynamic.getView(vhDynamic.idItemMsgPushing);
        if (vSubtitlePushMsg != null) {
            AppCompatTextView tvSubTitlePushMsg = vSubtitlePushMsg.findViewById(R.id.vSubTitle);
            tvSubTitlePushMsg.setTextColor(Color.parseColor("#FF999999"));
        }

        View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        // Kept hidden until the cloud check reports a plan.
        viewAIDetect.setVisibility(View.GONE);

        View viewNonAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        if (viewNonAIDetect != null) {
            // The purchase row stays disabled while the cloud check is pending.
            viewNonAIDetect.setEnabled(isCheckCloudPlanAvailableCompleted);
        }
        viewIsInitialized = true;
        // Closes the modal shown in initData.
        DialogProgressModal.getInstance().close();
    }

    /**
     * Called once after initView and again after a cloud plan is found. The purchase listener is
     * set only while hasCloud is false; a listener set on an earlier call stays on that row, which
     * is hidden once a plan is found.
     */
    private void initSimpleViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Buy cloud plan
        if (!hasCloud) {
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemAIDetectDisable, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Opens the purchase flow only for a device the repository knows; an unknown
                    // id just logs.
                    int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (pwDevice == null) {
                        LogUtil.warn("PresenterNotificationSetting toBuyCloud: device(" + deviceId + ") is null.");
                        return;
                    }

                    CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, deviceId);
                }
            });
        }

        // Pushing type
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemPushingType, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The type, interval and schedule rows act only while push is on, matching the
                // covers drawn by updateView.
                if (!isPushingOn) {
                    return;
                }

                // On RESULT_OK the state is read back from DataRepoDeviceSetting and reposted so
                // the observer refreshes the labels. Any other result code changes nothing.
                ActivityNav.startForResult((ActivityBase) mFragmentActivity, ActivityPushType.class, new ActivityResultListener() {

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
                        if (Activity.RESULT_OK == resultCode) {
                            PwModAlarmState alarmMod = DataRepoDeviceSetting.getInstance().getAlarmState();
                            vm.compoundAlarmState.postValue(alarmMod);
                        }

                    }
                });
            }
        });

        // Time interval
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFrequency, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }
                ActivityNav.startForResult((ActivityBase) mFragmentActivity, ActivityPushInterval.class, new ActivityResultListener() {

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent result) {
                        if (Activity.RESULT_OK == resultCode) {
                            PwModAlarmState alarmMod = DataRepoDeviceSetting.getInstance().getAlarmState();
                            vm.compoundAlarmState.postValue(alarmMod);
                        }

                    }
                });
            }
        });

        // Reminder schedule
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSchedule, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (!isPushingOn) {
                    return;
                }

                DataRepoSchedule.getInstance().setSettingType(2);
                ActivityNav.start(mFragmentActivity, ActivityScheduleList.class);
            }
        });
    }

    /**
     * Attaches the listeners that write to the device. The AI switch and category taps are
     * attached only when hasCloud is true, which is why the handler calls this again after a plan
     * is found.
     */
    private void initOtherViewEvent() {
        View viewItemPushMsg = vhDynamic.getView(vhDynamic.idItemMsgPushing);
        if (viewItemPushMsg != null) {
            VhItemAppSettingIconTitleSwitch vItemPushMsg = new VhItemAppSettingIconTitleSwitch(viewItemPushMsg);
            vItemPushMsg.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning push on first requires app notifications to be enabled in the
                    // system; turning it off skips that check.
                    boolean checkNotifyEnable = isChecked && checkNotifySetting();
                    if (isChecked && !checkNotifyEnable) {
                        // Notifications are blocked, so the dialog offers the system settings page
                        // instead. The switch is put back off and the method returns before
                        // setAlarmEnable.
                        DialogOpenNotification openNotification = DialogOpenNotification.newInstance();
                        openNotification.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goNotifySetting();
                            }
                        });
                        openNotification.show(mFragmentActivity);
                        buttonView.setChecked(false);
                        return;
                    }

                    // Writes through setData. A failed write restores savedAlarmEnable, and the
                    // observer then sets the switch back.
                    setAlarmEnable(isChecked);
                }
            });
        }


        if (hasCloud) {
            View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            if (viewAIDetect != null) {
                VhItemAppSettingAiCapSetting vhAICapSetting = new VhItemAppSettingAiCapSetting(viewAIDetect);
                vhAICapSetting.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // While push is off, the switch is flipped back and nothing is written.
                        if (!isPushingOn) {
                            buttonView.setChecked(!isChecked);
                            return;
                        }

                        // AI 勾选
                        int mAIPushSet = alarmMod.getmMotion().getmAIPushSet();
                        // The new value comes from inverting the model's current server-check
                        // flag, not from isChecked; the observer pass after the write sets the
                        // switch to match.
                        if (AICapSetUtil.isSupportServerCheck(mAIPushSet)) { // Support
                            isSupportServerCheck = false;
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setServerCheckUnsupported(mAIPushSet));
                        } else {
                            isSupportServerCheck = true;
                            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setServerCheckSupport(mAIPushSet));
                        }
                        setData(alarmMod);
                    }
                });
                vhAICapSetting.vPerson.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(0, vhAICapSetting.cbPerson);
                    }
                });
                vhAICapSetting.vCar.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(1, vhAICapSetting.cbCar);
                    }
                });
                vhAICapSetting.vPet.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(2, vhAICapSetting.cbPet);
                    }
                });
                vhAICapSetting.vOther.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        setAICapSetEnable(3, vhAICapSetting.cbOther);
                    }
                });
            }
        }


    }

    // motionType: 0 person, 1 vehicle, 2 pet, 3 other motion
    private void setAICapSetEnable(int motionType, CompoundButton checkBox) {
        // Toggles one category in the push set. Nothing happens unless both server check and push
        // are on.
        if (!isSupportServerCheck) {
            return;
        }

        if (!isPushingOn) {
            return;
        }


        int mAIPushSet = alarmMod.getmMotion().getmAIPushSet();
        int mAISet = alarmMod.getmMotion().getmAISet();

        // Once past the guards, a category can always be cleared. Enabling one needs the device's
        // AI set to have server check on and that category enabled. Example: tapping person while
        // it is off in the push set, with the device's AI set lacking person, shows the dialog
        // naming humans and writes nothing.
        if (AICapSetUtil.isSupportAICheck(mAIPushSet, motionType)) { // 4 support
            alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckUnable(mAIPushSet, motionType));
        } else { // 4 unsupported
            if (AICapSetUtil.isSupportServerCheck(mAISet)
                    && AICapSetUtil.isSupportAICheck(mAISet, motionType)) {
                alarmMod.getmMotion().setmAIPushSet(AICapSetUtil.setAICheckEnable(mAIPushSet, motionType));
            } else {
                String whichMotion = "";
                switch (motionType) {
                    case 0:
                        whichMotion = mFragmentActivity.getString(R.string.str_ai_human);
                        break;
                    case 1:
                        whichMotion = mFragmentActivity.getString(R.string.str_ai_vehicles);
                        break;
                    case 2:
                        whichMotion = mFragmentActivity.getString(R.string.str_ai_pets);
                        break;
                    case 3:
                        whichMotion = mFragmentActivity.getString(R.string.str_ai_other_motions);
                        break;
                    default:
                        break;
                }
                DialogOneButton oneButton = DialogOneButton.newInstance();
                oneButton.setHighlightText(whichMotion);
                oneButton.show(mFragmentActivity);
                return;
            }
        }

        setData(alarmMod);
    }

    /**
     * Reports whether the system lets this app show notifications.
     */
    private boolean checkNotifySetting() {
        return NotificationManagerCompat.from(mFragmentActivity).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings page, with extras chosen by platform level. If
     * starting it throws, the app details page is opened instead, and a failure there is ignored.
     */
    private void goNotifySetting() {
        boolean onException = false;
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // API 26 and up use the platform extra keys, 21 to 25 use the app_package and app_uid
            // keys, and below 21 no extras are added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", mFragmentActivity.getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", mFragmentActivity.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.putExtra("app_package", mFragmentActivity.getPackageName());
                localIntent.putExtra("app_uid", mFragmentActivity.getApplicationInfo().uid);
            }
            mFragmentActivity.startActivity(localIntent);
        } catch (Exception e) {
            onException = true;
        }

        if (onException) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                mFragmentActivity.startActivity(localIntent);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Mutates alarmMod before writing; if the write fails, setData restores the enable flag from
     * savedAlarmEnable.
     */
    private void setAlarmEnable(boolean enable) {
        alarmMod.getmMotion().setmAlarmEnable(enable);
        setData(alarmMod);
    }

    /**
     * The SDK write runs on a worker thread with the modal shown, and the modal is closed on both
     * outcomes. A successful write posts the state; a failed one restores the last reported push
     * values and posts them. Either re-runs the observer. The object passed in has already been
     * changed in place by the callers.
     */
    private void setData(PwModAlarmState pwAlarmState) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {

            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean setAlarmState = PwSdkManager.getInstance().setAlarmState(deviceId, pwDevice, pwAlarmState);
                if (setAlarmState) {
                    vm.compoundAlarmState.postValue(pwAlarmState);
                } else {
                    // Only the enable flag and the AI push set are rolled back. Other fields
                    // already changed on the same object, such as the interval default, keep their
                    // new values.
                    pwAlarmState.getmMotion().setmAlarmEnable(savedAlarmEnable);
                    pwAlarmState.getmMotion().setmAIPushSet(savedAIPushSet);
                    vm.compoundAlarmState.postValue(pwAlarmState);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
                DialogProgressModal.getInstance().close();
            }
        });
    }

    /**
     * Shows one of the two AI rows according to hasCloud. Without a plan, the purchase row is made
     * visible and enabled, and its spinner is swapped for the purchase hint.
     */
    private void updateAIDetectView() {
        if (!hasCloud) {
            View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
            viewAIDetect.setVisibility(View.GONE);
            View viewNonAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
            viewNonAIDetect.setVisibility(View.VISIBLE);
            if (viewNonAIDetect != null) {
                viewNonAIDetect.setEnabled(true);
                VhItemAppSettingTitleSubtitleArrow vNonAIDetect = new VhItemAppSettingTitleSubtitleArrow(viewNonAIDetect);
                vNonAIDetect.vProgressBar.setVisibility(View.GONE);
                vNonAIDetect.vHint.setVisibility(View.VISIBLE);
                vNonAIDetect.vHint.setText(mFragmentActivity.getString(R.string.str_purchase_cloudplan));
            }
            return;
        }

        View viewNonAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectDisable);
        viewNonAIDetect.setVisibility(View.GONE);
        View viewAIDetect = vhDynamic.getView(vhDynamic.idItemAIDetectAble);
        viewAIDetect.setVisibility(View.VISIBLE);
    }
}
