/*
 * Drives a settings screen where the user picks one of three tracking modes for a device, coded 0,
 * 1 and 2 in NotTrack, MatchLenBall and MatchTwoLens. initData loads the device for the intent's
 * id and closes the screen if the view model can't be set up. onInitView builds one checkbox row
 * per mode, each keyed to a generated view id, and VH then finds those rows so that click handlers
 * and icons can reach them. onAfterInit reads the current mode on a background thread and posts it
 * to liveDataTrackType, whose observer marks the matching row. A click sends the new mode on a
 * background thread under a progress dialog; on success the selected icon moves and an
 * alarm-linkage tip may be shown.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhTrackSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmTrackSelect;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogAlarmLinkageTip;
import com.pw.sdk.android.ext.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDeviceAIDetection;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PresenterTrackSelect extends PresenterAndroidBase {
    public static final String INTENT_DEVICE_ID = "device_id";
    private final static String TAG = "PresenterTrackSelect";
    /**
     * Track-type codes sent to the device and read back from it; they also key map, so each code
     * picks exactly one row.
     */
    private final static int NotTrack = 0;
    private final static int MatchTwoLens = 2;
    private final static int MatchLenBall = 1;
    VhTrackSelect vh;
    VmTrackSelect vm;
    /**
     * Lets VH reset every row icon once its views are found, without holding a reference to the
     * presenter.
     */
    public interface IUnselectAll{
        void onResult();
    }
    int deviceId=0;
    /**
     * Last mode known to be applied: first taken from the intent's selected_option, then updated
     * only in onTrackWaySet, since the liveDataTrackType observer leaves it unchanged.
     * onTrackWaySet compares against it to detect a change from NotTrack to a tracking mode.
     */
    int selectedOption=0;
    private boolean mSupportAutoCalibrate;
    private boolean fwSupport;

    /**
     * Declared before vhDynamic so that VH receives a non-null callback during field
     * initialization.
     */
    private final IUnselectAll iUnselectAll=()->{
        unSelectAll();
    };
    /**
     * Must be initialized before map, whose initializer reads the view ids generated here; with
     * the order reversed those reads would throw a NullPointerException.
     */
    VH vhDynamic = new VH(iUnselectAll);
    /**
     * Maps each track code to its row's view id, for example 1 to idItemMatchLenBall; unSelectAll
     * walks its keys.
     */
    private final Map<Integer, Integer> map =new HashMap<Integer, Integer>(){
        {
            put(2, vhDynamic.idItemMatchTwoLens);
            put(1, vhDynamic.idItemMatchLenBall);
            put(0, vhDynamic.idItemNotTrack);
        }
    };

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 for the ints and false for the flags.
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
            selectedOption = intent.getIntExtra("selected_option", 0);
            mSupportAutoCalibrate = intent.getBooleanExtra("support_auto_calibrate", false);
            fwSupport = intent.getBooleanExtra("fw_support", false);
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // Either check failing finishes the activity; the later lifecycle methods repeat the
        // null-device check but only return early instead of finishing.
        if (!vm.initialize(device)) {
            LogUtil.d("[PresenterTrackSelect]initData initialized failed !");
            activity.finish();
            return;
        }

        if (vm.getDevice() == null) {
            LogUtil.d("[PresenterTrackSelect]initData dev info is null activity finish!");
            activity.finish();
            return;
        }

        vm.requestDeviceAIDetection();
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        if (vm.getDevice() == null) {
            LogUtil.d("[PresenterTrackSelect]initDataEvent dev info is null activity finish!");
            return;
        }

        // Values come from the postValue call in onAfterInit, and negative values are ignored so
        // the rows keep their icons. For example, a value of 2 clears all three icons and then
        // marks the MatchTwoLens row.
        vm.liveDataTrackType.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                LogUtil.d("[PresenterTrackSelect]liveDataTrackType observe: " + value);
                if (value >= 0) {
                    unSelectAll();
                    select(value);
                }
            }
        });

    }

    @Override
    public void initViewEvent() {
            vh.vBack.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    mFragmentActivity.finish();
                }
            });

            // setViewOnClickEvent only finds rows once vhDynamic.build has filled its map, and it
            // skips a row with no view, such as the MatchTwoLens row when linkage is disabled.
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchTwoLens, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setTrackWay(MatchTwoLens);
                }
            });

            vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchLenBall, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    setTrackWay(MatchLenBall);
                }
            });

            vhDynamic.setViewOnClickEvent(vhDynamic.idItemNotTrack, new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Uses the cached detection when present; otherwise it fetches the detection
                    // on a global worker thread and hands the result, possibly null, back to the
                    // UI thread, because onNotTrackClicked may show a dialog.
                    PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(vm.getDeviceId());
                    if (detection != null) {
                        onNotTrackClicked(detection);
                    } else {
                        ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                            @Override
                            public void run() {
                                PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetection(vm.getDeviceId());
                                mFragmentActivity.runOnUiThread(() -> onNotTrackClicked(detection));
                            }
                        });
                    }
                }
            });
    }
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        if (vm.getDevice() == null) {
            LogUtil.d("[PresenterTrackSelect]onAfterInit dev info is null activity finish!");
            return;
        }

        // The worker closes this dialog as soon as the request returns, before the result is
        // posted.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("PresenterTrackSelect-Refresh", new Runnable() {
            @Override
            public void run() {
                int trackType = vm.requestGetAlarmTrackState(vm.getDeviceId());
                DialogProgressModal.getInstance().close();
                // A negative track type counts as a failed read and closes the screen on the UI
                // thread. postValue is used because this code runs off the main thread.
                if (trackType >= 0) {
                    vm.liveDataTrackType.postValue(trackType);
                } else {
                    LogUtil.d("[PresenterTrackSelect]onAfterInit() requestGetAlarmTrackState fail.");
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentActivity.finish();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        PwDevice device = vm.getDevice();
        if (device == null) {
            LogUtil.d("[PresenterTrackSelect]onInitView dev info is null activity finish!");
            return;
        }

        AppSettingBuilder builder = new AppSettingBuilder();
        // When linkage is disabled the MatchTwoLens row is never added, so its view id finds no
        // view and select, unSelect and click binding all skip it.
        if (!device.isLinkageDisabled()) {
            builder.startGroup();
            ModelAppSetting setToBall = new ModelAppSetting();
            setToBall.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_gun_ball_auto));
            setToBall.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_gun_ball_auto_tip));
            setToBall.setContentTextSize(14.0F);
            setToBall.setDrawableResIds(null);
            setToBall.setItemPadding(16);
            setToBall.setTitleBold(true);
            setToBall.setIconRes(R.drawable.vector_trace_linkage);
            setToBall.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
            // Each row is added with the view id from getValue, which is what lets vhDynamic find
            // it after binding.
            builder.addSetting(setToBall, getValue(MatchTwoLens));
        }

        builder.startGroup();
        ModelAppSetting setToFixedPosition = new ModelAppSetting();
        setToFixedPosition.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_ball_auto));
        setToFixedPosition.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_ball_auto_tip));
        setToFixedPosition.setContentTextSize(14.0F);
        setToFixedPosition.setDrawableResIds(null);
        setToFixedPosition.setItemPadding(16);
        setToFixedPosition.setTitleBold(true);
        setToFixedPosition.setIconRes(R.drawable.vector_trace_auto);
        setToFixedPosition.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        builder.addSetting(setToFixedPosition, getValue(MatchLenBall));


        builder.startGroup();
        ModelAppSetting setToDisable = new ModelAppSetting();
        setToDisable.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_no_auto));
        setToDisable.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_tracking_no_auto_tip));
        setToDisable.setContentTextSize(14.0F);
        setToDisable.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        setToDisable.setDrawableResIds(null);
        setToDisable.setItemPadding(16);
        setToDisable.setTitleBold(true);
        setToDisable.setIconRes(R.drawable.vector_trace_close);
        builder.addSetting(setToDisable, getValue(NotTrack));


        AdapterDynamicItem itemAdapter = new AdapterDynamicItem(mFragmentActivity);
        itemAdapter.setGroupMargin(6);
        itemAdapter.setGroupRadius(8);
        builder.setAdapter(itemAdapter);

        //binding UI
        builder.bindTo(vh.vSettings);
        // Must follow bindTo so that findViewById can see the rows; build then resets every icon
        // to unselected through iUnselectAll.
        vhDynamic.build(vh.vSettings);

    }


    /**
     * Asks for confirmation only when the firmware supports AI human detection and the detection
     * reports it enabled (value 1); cancelling leaves the mode unchanged. A null detection skips
     * the dialog and disables tracking straight away.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection detection) {
        if (isSupportAiHuman() && detection != null && detection.getEnableAIHuman() == 1) {
            DialogAlertConfirmOrCancel.getInstance()
                    .setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_not_yet))
                    .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setOnConfirmClickListener(view -> onDisableConfirmed(view)).setOnCancelClickListener(null).show(mFragmentActivity);
            return;
        }
        setTrackWay(NotTrack);
    }


    private void onDisableConfirmed(View v) {
        setTrackWay(NotTrack);
    }

    private void onTrackWaySet(int type) {
        unSelectAll();
        select(type);
        LogUtil.d("PresenterTrackSelect setTrackWay is success !");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));

        // Example: moving from 0 to 1 shows the linkage tip, while moving from 1 to 2 or from 2 to
        // 0 does not.
        if (selectedOption == NotTrack && type != NotTrack) {
            showAlarmLinkageTips();
        }

        selectedOption = type;
    }

    private void onTrackWaySetFailed() {
        LogUtil.d("PresenterTrackSelect setTrackWay is failed!");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
    }

    /**
     * Runs on the worker thread started by setTrackWay. The blocking request sends the track code
     * with a fixed 2, and the outcome is handed to the UI thread. The progress dialog is closed
     * here whether the request succeeds or fails.
     */
    private void applyTrackWay(int type) {
        final int deviceId = vm.getDeviceId();
        if (vm.requestSetAlarmTrackState(deviceId, type, 2)) {
            mFragmentActivity.runOnUiThread(() -> {
                onTrackWaySet(type);
            });
        } else {
            mFragmentActivity.runOnUiThread(() -> {
                onTrackWaySetFailed();
            });
        }
        DialogProgressModal.getInstance().close();
    }

    /**
     * Entry point for every mode change; the dialog shown here is closed by applyTrackWay once the
     * request returns.
     */
    private void setTrackWay(int type) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("setTrack", () -> {
            applyTrackWay(type);
        });
    }


    /**
     * Does nothing for a code with no row: getValue then yields 0, which View.generateViewId never
     * returns, so getView returns null. The local vhDynamic shadows the field and only wraps the
     * row to reach its icon.
     */
    private void unSelect(int type) {
        int newId=getValue(type);
        View view = vhDynamic.getView(newId);
        if(view==null){
            return;
        }
        VhItemAppSettingSubtitle vhDynamic=new VhItemAppSettingSubtitle(view);
        vhDynamic.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * Iterates every code in map, including rows that were never added, which unSelect skips.
     */
    private void unSelectAll() {
        Set<Integer> keys = map.keySet();
       for(int value : keys){
           unSelect(value);
       }

    }



    /**
     * Returns 0 for an unknown code instead of throwing.
     */
    private int getValue(int type) {
        Integer viewId = map.get(type);
        if(viewId==null){
            return 0;
        }
        return viewId;
    }

    /**
     * Counterpart of unSelect that puts the selected icon on one row; callers run unSelectAll
     * first so that only one row looks selected.
     */
    private void select(int type) {
        int newId=getValue(type);
        View view = vhDynamic.getView(newId);
        if(view==null){
            return;
        }
        VhItemAppSettingSubtitle vhDynamic=new VhItemAppSettingSubtitle(view);
        vhDynamic.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }


    /**
     * Reads the firmware version from the SDK cache and lets BizFirmwareAbility decide from it.
     */
    private boolean isSupportAiHuman() {
        String fwVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(vm.getDeviceId());
        return BizFirmwareAbility.isSupportAiHuman(fwVersion);
    }

    /**
     * Shows the tip only when the saved per-user state is not 1 and the intent reported that
     * auto-calibration is supported.
     */
    private void showAlarmLinkageTips() {
        int state = BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance(mFragmentActivity).getUserId());
        LogUtil.dFormat("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", TAG, state, mSupportAutoCalibrate);
        if (state != 1 && mSupportAutoCalibrate) {
            PwDevice device = vm.getDevice();

            // The language alone decides: any locale whose language is zh counts as domestic,
            // whatever its country.
            boolean domestic = "zh".equals(Locale.getDefault().getLanguage());
            LogUtil.d(TAG + " domestic = " + domestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());

            boolean isNewVersion = false;
            // isNewVersion is true only when the intent's fw_support flag is set and the device
            // does not report mono gun-ball support.
            if (fwSupport && !device.isSupportMonoGunBall()) {
                isNewVersion = true;
            }
            // Passes the deviceId field read from the intent, not vm.getDeviceId().
            DialogAlarmLinkageTip.getInstance()
                    .setDeviceId(deviceId)
                    .setIsNotDomestic(!domestic)
                    .setIsNewVersion(isNewVersion)
                    .show(mFragmentActivity);
        }
    }

    /**
     * Holds the three generated row ids and, after build, the views found for them. The ids are
     * generated per instance, so they stay unique among views that also use generateViewId.
     */
    private static class VH {
        public int idItemMatchTwoLens = View.generateViewId();
        public int idItemMatchLenBall = View.generateViewId();
        public int idItemNotTrack = View.generateViewId();
        private final Map<Integer, View> mapVh=new HashMap<>();
        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll=iUnselectAll;
        }

        /**
         * Stores null for any id not found in the container, so getView later returns null for it.
         */
        public void build(View vSettingsContainer){
            mapVh.put(idItemMatchTwoLens, vSettingsContainer.findViewById(idItemMatchTwoLens));
            mapVh.put(idItemMatchLenBall, vSettingsContainer.findViewById(idItemMatchLenBall));
            mapVh.put(idItemNotTrack, vSettingsContainer.findViewById(idItemNotTrack));
            this.iUnselectAll.onResult();
        }

        public  View getView(int id){
            return mapVh.get(id);
        }

        /**
         * Ignores an id with no view, so calling this before build attaches nothing.
         */
        public void setViewOnClickEvent(int id,View.OnClickListener onClickListener){
            View view=mapVh.get(id);
            if(view!=null){
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
