/*
 * Lets the user pick how often motion alarm pushes are sent, one, five or ten minutes, and saves
 * the choice to the device. onInitView builds three subtitle rows with ids from IntervalItems, and
 * build then finds those rows and clears their marks. onAfterInit loads the alarm state from
 * DataRepoDeviceSetting and posts it to the view model, whose observer stores it in alarmMod and
 * marks the matching row. A row click changes the interval on alarmMod and passes it to setData,
 * which posts it back on success or restores the old value on failure.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.utils.MapIntUtil;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhPushInterval;
import com.pw.app.ipcpro.viewmodel.device.setting.VmPushInterval;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PresenterPushInterval extends PresenterAndroidBase {

    VhPushInterval vh;

    VmPushInterval vm;

    /**
     * Shared alarm state, set by onAfterInit and the observer and edited in place by
     * setPushInterval; while it is null, row clicks are ignored.
     */
    private PwModAlarmState alarmMod;

    /**
     * Interval held before the latest edit, so setData can put it back when the save fails.
     */
    private int lastPushInterval;

    /**
     * Lets the static IntervalItems clear the presenter's row icons once build has found the
     * views. Declared before vhDynamic because field initializers run in textual order; declared
     * later, null would reach the constructor and build would throw.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };
    IntervalItems vhDynamic = new IntervalItems(iUnselectAll);

    /**
     * Maps an interval in seconds to the id of its row, e.g. 300 to idItemFiveMin. The initializer
     * reads vhDynamic, so vhDynamic must be initialized above this field.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            put(60, vhDynamic.idItemOneMin);
            put(300, vhDynamic.idItemFiveMin);
            put(600, vhDynamic.idItemTenMin);
        }
    };

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Selection marks only change here, so a row shows as chosen only after a state is posted,
        // from onAfterInit or after a successful save.
        vm.compoundAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                if (pwModAlarmState == null) {
                    return;
                }

                alarmMod = pwModAlarmState;

                int getmPushInterval = pwModAlarmState.getmMotion().getmPushInterval();

                unSelectAll();

                // Any value outside the three choices is shown as one minute; e.g. a stored 120
                // marks the one-minute row while alarmMod still holds 120 until the user picks a
                // row.
                if (getmPushInterval != 60 && getmPushInterval != 300 && getmPushInterval != 600) {
                    select(60);
                } else {
                    select(getmPushInterval);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.setResult(Activity.RESULT_OK);
                mFragmentActivity.finish();
            }
        });

        // These listeners attach only if build has already filled the view map; before onInitView,
        // setViewOnClickEvent finds no views and the rows would not respond.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOneMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setPushInterval(60);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFiveMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setPushInterval(300);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTenMin, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setPushInterval(600);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // If the cached state is null nothing is posted, the rows stay unmarked and clicks do
        // nothing until a state arrives.
        alarmMod = DataRepoDeviceSetting.getInstance().getAlarmState();

        if (alarmMod != null) {
            vm.compoundAlarmState.postValue(alarmMod);
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.startGroup();

        ModelAppSetting itemAppSetting = new ModelAppSetting();
        itemAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE);//one min
        itemAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_one_min));
        itemAppSetting.setTitleBold(true);
        itemAppSetting.setItemPadding(16);
        // Each row is added with its id from map, so build can later find it by that id under
        // vh.vSettings.
        appSettingBuilder.addItem(itemAppSetting, map.get(60));

        appSettingBuilder.startGroup();
        itemAppSetting = new ModelAppSetting();
        itemAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE);//five min
        itemAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_five_min));
        itemAppSetting.setTitleBold(true);
        itemAppSetting.setItemPadding(16);
        appSettingBuilder.addItem(itemAppSetting, map.get(300));

        appSettingBuilder.startGroup();
        itemAppSetting = new ModelAppSetting();
        itemAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE);//ten min
        itemAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_ten_min));
        itemAppSetting.setTitleBold(true);
        itemAppSetting.setItemPadding(16);
        appSettingBuilder.addItem(itemAppSetting, map.get(600));

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);

        appSettingBuilder.setAdapter(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vSettings);

        // Must follow attachTo, since build looks the rows up by id and stores null for any not
        // yet present.
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Sets the selected oval on the row for an interval; when no view is stored for the id,
     * getView returns null and nothing changes.
     */
    private void select(int interval) {
        int itemId = MapIntUtil.getValueOrZero(map, interval);

        View viewByItemId = vhDynamic.getView(itemId);
        if (viewByItemId == null) {
            return;
        }

        VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(viewByItemId);
        vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void unSelect(int interval) {
        int itemId = MapIntUtil.getValueOrZero(map, interval);

        View viewByItemId = vhDynamic.getView(itemId);
        if (viewByItemId == null) {
            return;
        }

        VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(viewByItemId);
        vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    private void unSelectAll() {
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            unSelect(key);
        }
    }

    /**
     * Edits alarmMod in place before saving, keeping the previous value for rollback; e.g. going
     * from 60 to 600 stores 60, sets 600 and calls setData.
     */
    private void setPushInterval(int pushInterval) {
        if (alarmMod == null) {
            return;
        }
        lastPushInterval = alarmMod.getmMotion().getmPushInterval();
        alarmMod.getmMotion().setmPushInterval(pushInterval);
        setData(alarmMod);
    }

    /**
     * Shows a modal progress dialog, saves through PwSdkManager inside the Runnable given to
     * ThreadExeUtil.execGlobal, and closes the dialog whatever the result.
     */
    private void setData(PwModAlarmState pwAlarmState) {

        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {

                // The device is looked up again from the repository id at save time.
                int cuteId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(cuteId);
                boolean result = PwSdkManager.getInstance().setAlarmState(cuteId, pwDevice, pwAlarmState);
                if (result) {
                    // postValue delivers the state to the observer on the main thread, which then
                    // moves the selected icon.
                    vm.compoundAlarmState.postValue(pwAlarmState);
                } else {
                    // Restores the old interval on the same object; nothing is posted, so the
                    // previously marked row stays marked.
                    pwAlarmState.getmMotion().setmPushInterval(lastPushInterval);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }

                DialogProgressModal.getInstance().close();
            }
        });

    }

    /**
     * Holds the three generated row ids and, after build, the views found for them; ids with no
     * stored view yield null and are skipped.
     */
    private static class IntervalItems {

        public int idItemOneMin = View.generateViewId();
        public int idItemFiveMin = View.generateViewId();
        public int idItemTenMin = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        IUnselectAll iUnselectAll;

        public IntervalItems(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        public void build(View rootView) {
            mapVh.put(idItemOneMin, rootView.findViewById(idItemOneMin));
            mapVh.put(idItemFiveMin, rootView.findViewById(idItemFiveMin));
            mapVh.put(idItemTenMin, rootView.findViewById(idItemTenMin));

            iUnselectAll.onResult();
        }

        public View getView(int index) {
            return mapVh.get(index);
        }

        public void setViewOnClickEvent(int itemId, View.OnClickListener listener) {
            View view = mapVh.get(itemId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public interface IUnselectAll {
        void onResult();
    }
}
