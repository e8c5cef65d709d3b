/*
 * Settings screen for choosing one of two guard modes, gun PTZ (value 2) or ball PTZ (value 1).
 * onInitView builds two checkbox-style rows under generated view ids, and VH then looks those rows
 * up by id. The map field turns a mode number into its row id so select and unSelect can swap the
 * row icons. The current mode arrives through liveDataMotionTracking and marks its row. Tapping a
 * row shows a progress dialog, applies the mode on a background thread, then returns to the UI
 * thread to update the selection and show a toast.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhMonoGunBallPtzDuty;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmMonoGunBallPtzDuty;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.ClientMgrAlarmlinkageState;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PresenterMonoGunBallPtzDuty extends PresenterAndroidBase
{
    private static final String TAG = "PresenterMonoGunBallPtzDuty";

    public static final String INTENT_DEVICE_ID = "device_id";

    private static final int BallPtz = 1;
    private static final int GunPtz = 2;

    public interface IUnselectAll {
        void onResult();
    }

    VhMonoGunBallPtzDuty vh;
    int deviceId = 0;
    VmMonoGunBallPtzDuty vm;
    private final IUnselectAll iUnselectAll;
    VH vhDynamic;
    private final Map<Integer, Integer> map;

    /**
     * vhDynamic must exist before map is filled, because map stores the view ids VH generates. VH
     * keeps the unSelectAll callback so it can clear both icons once the rows are found.
     */
    public PresenterMonoGunBallPtzDuty() {
        this.iUnselectAll = this::unSelectAll;
        this.vhDynamic = new VH(iUnselectAll);

        this.map = new HashMap<Integer, Integer>(){
            {
                put(GunPtz, vhDynamic.idItemGunPtz);
                put(BallPtz, vhDynamic.idItemBallPtz);
            }
        };
    }

    /**
     * Null is ignored. Otherwise both rows are cleared and the reported mode is marked. A mode
     * other than 1 or 2 leaves both unselected, because getValue returns 0 and no row has id 0.
     */
    private void onAlarmLinkageStateChanged(ClientMgrAlarmlinkageState value) {
        LogUtil.i(TAG + " liveDataMotionTracking value : "+ value);
        if (null == value) {
            return;
        }

        unSelectAll();
        int alarmLinkage = value.getMonoGunBallPtzScreen();
        LogUtil.i(TAG + " liveDataMotionTracking state : "+ alarmLinkage);
        select(alarmLinkage);
    }

    private void onSetTrackWaySuccess(int which) {
        unSelectAll();
        select(which);

        LogUtil.i(TAG + " setTrackWay is success !");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
    }

    private void onSetTrackWayFailed() {
        LogUtil.i(TAG + " setTrackWay is failed !");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
    }

    /**
     * Runs on the background thread started by setTrackWay. If no state is cached it requests it
     * first, and if the state is still empty it only logs.
     */
    private void applyTrackWay(int which) {
        if (vm.liveDataMotionTracking.isEmpty()) {
            vm.requestGetDevAlarmLinkageState(mFragmentActivity, deviceId);
        }

        if (!vm.liveDataMotionTracking.isEmpty()) {
            if (vm.liveDataMotionTracking.getValue() == null) {
                LogUtil.i(TAG + " vm.liveDataMotionTracking.getValue() is null");
                return;
            } else {
                int autoCalibration = vm.liveDataMotionTracking.getValue().getAutoCalibration();
                // Resends the current alarm linkage state and auto calibration unchanged, with
                // only the mode replaced. The outcome is handled on the UI thread because it
                // touches views and shows toasts.
                if (vm.setDeviceMotionTracking(vm.liveDataMotionTracking.getValue().getAlarmlinkageState(), autoCalibration, which))
                {
                    mFragmentActivity.runOnUiThread(() -> onSetTrackWaySuccess(which));
                }
                else
                {
                    mFragmentActivity.runOnUiThread(() -> onSetTrackWayFailed());
                }
            }
        } else {
            LogUtil.i(TAG + " setTrackWay liveDataMotionTracking is null !");
        }

        DialogProgressModal.getInstance().close();
    }

    /**
     * Maps a mode to its row id; an unknown mode gives 0, which VH never stores, so callers find
     * no view.
     */
    private int getValue(int key) {
        final Integer value = map.get(key);
        return null != value ? value : 0;
    }

    private void select(int which) {
        int key = getValue(which);
        final View v = vhDynamic.getView(key);
        if (null == v) {
            return;
        }

        // Builds a new wrapper around the row view each time, only to reach its icon.
        final VhItemAppSettingSubtitle vhItemAppSetting = new VhItemAppSettingSubtitle(v);
        vhItemAppSetting.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void setTrackWay(int which) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        // The device call runs off the main thread. The dialog is shown on the UI thread first and
        // closed at the end of applyTrackWay.
        ThreadExeUtil.execGlobal("setTrack", () -> {
            applyTrackWay(which);
        });
    }

    private void unSelect(int which) {
        int key = getValue(which);
        final View v = vhDynamic.getView(key);
        if (null == v) {
            return;
        }

        final VhItemAppSettingSubtitle vhItemAppSetting = new VhItemAppSettingSubtitle(v);
        vhItemAppSetting.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    private void unSelectAll() {
        // Visits both modes, so both rows get the unselected icon.
        for (Integer key : map.keySet()) {
            unSelect(key);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        final Intent intent = activity.getIntent();
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        // deviceId may still be 0 if the intent lacked it; a failed initialize closes the
        // activity.
        if (!vm.initialize(deviceId, mFragmentActivity)) {
            LogUtil.i(TAG + " initialized failed !");
            activity.finish();
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataMotionTracking.observe(owner, this::onAlarmLinkageStateChanged);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemGunPtz, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setTrackWay(GunPtz);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemBallPtz, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setTrackWay(BallPtz);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        final AppSettingBuilder builder = new AppSettingBuilder();

        builder.startGroup();
        {
            final ModelAppSetting setting = new ModelAppSetting();
            setting.setSettingName(ResourceUtils.getString(mFragmentActivity, R.string.str_ptz_guard_mode_gun));
            setting.setSubtitle(ResourceUtils.getString(mFragmentActivity, R.string.str_ptz_guard_mode_gun_tip));
            setting.setDrawableResIds(null);
            setting.setItemPadding(16);
            setting.setTitleBold(true);
            setting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);

            // The row is registered under the id that getValue(GunPtz) returns, which lets
            // VH.build find it later.
            builder.addSetting(setting, getValue(GunPtz));
        }
        builder.startGroup();
        {
            final ModelAppSetting setting = new ModelAppSetting();
            setting.setSettingName(ResourceUtils.getString(mFragmentActivity, R.string.str_ptz_guard_mode_ball));
            setting.setSubtitle(ResourceUtils.getString(mFragmentActivity, R.string.str_ptz_guard_mode_ball_tip));
            setting.setDrawableResIds(null);
            setting.setItemPadding(16);
            setting.setTitleBold(true);
            setting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);

            builder.addSetting(setting, getValue(BallPtz));
        }

        final AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);
        builder.setAdapter(adapter);

        builder.attachTo(vh.vSettings);

        // Must follow attachTo so findViewById can reach the new rows; build then clears both
        // icons through the callback.
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Holds the two generated row ids and the row views found for them, plus the callback run
     * after lookup.
     */
    private static class VH {

        /**
         * generateViewId gives ids unique within the app, assigned when VH is constructed.
         */
        public int idItemGunPtz = View.generateViewId();
        public int idItemBallPtz = View.generateViewId();

        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        private final Map<Integer, View> mapVh = new HashMap<>();

        public View getView(int id) {
            return mapVh.get(id);
        }

        public void build(View view) {
            mapVh.put(idItemGunPtz, view.findViewById(idItemGunPtz));
            mapVh.put(idItemBallPtz, view.findViewById(idItemBallPtz));
            // Resets both rows to the unselected icon right after lookup; the live data observer
            // marks the actual mode.
            iUnselectAll.onResult();
        }

        /**
         * Does nothing until build has mapped the id, so listeners attach only if build ran first.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener l) {
            final View v = mapVh.get(id);
            if (v == null) {
                return;
            }

            v.setOnClickListener(l);
        }
    }
}
