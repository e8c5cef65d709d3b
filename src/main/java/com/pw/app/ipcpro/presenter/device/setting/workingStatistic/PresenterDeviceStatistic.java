/*
 * Shows a low-power device's working statistics as five read-only rows in a settings list, and
 * keeps them in step with a per-device live result. onInitView reads the device id from the
 * setting repository and builds one group per row, each under a generated view id. It then
 * attaches the list to the settings container and caches each row view by its id. initDataEvent
 * observes the statistic live data of the hub for that id and rewrites every row's content text on
 * each change. That observer needs onInitView to have run first, because it uses deviceId and the
 * cached rows.
 */
package com.pw.app.ipcpro.presenter.device.setting.workingStatistic;

import support.data.model.device.result.DeviceResult;
import app.common.util.format.TimeFormat;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhDeviceStatistic;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic.VmDeviceStatistic;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModLowpowerDeviceStatistic;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public  class PresenterDeviceStatistic extends PresenterAndroidBase {
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // The hub is looked up by deviceId, which stays 0 until onInitView sets it. The observer
        // is bound to lifecycleOwner, so updates follow that owner's lifecycle.
        TaskHubRegistry.getOrCreateHub(deviceId).liveStatistic.observe(lifecycleOwner, new ObserverCheck<DeviceResult<ResponseObject>>() {
            @Override public void onChangeWithCheck(DeviceResult<ResponseObject> deviceResult) {
                int type = deviceResult.getStatus();
                // Row wrappers are rebuilt around the cached views on every change. getView
                // returns null for any id that build did not find under the settings container.
                VhItemAppSettingInfoString vTotalOnlineHours = new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemTotalOnlineHours));
                VhItemAppSettingInfoString vWorkingHours = new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemWorkingHours));
                VhItemAppSettingInfoString vStandByHours = new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemStandByHours));
                VhItemAppSettingInfoString vAlertTimes = new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemAlertTimes));
                VhItemAppSettingInfoString vAlertSeconds = new VhItemAppSettingInfoString(vhDynamic.getView(vhDynamic.idItemAlertSeconds));
                // status 3 carries the statistic response; any other status clears the fields
                if (type == 3) {
                    ResponseObject responseObject = deviceResult.getData();
                    // The cast expects the first response object to be the statistic model; any
                    // other type throws ClassCastException.
                    PwModLowpowerDeviceStatistic pwModLowpowerDeviceStatistic = (PwModLowpowerDeviceStatistic) responseObject.getResponseObject0();
                    // A status-3 result without a statistic object blanks the rows, the same as
                    // any other status.
                    if (pwModLowpowerDeviceStatistic == null) {
                        vTotalOnlineHours.vContent.setText("");
                        vWorkingHours.vContent.setText("");
                        vStandByHours.vContent.setText("");
                        vAlertTimes.vContent.setText("");
                        vAlertSeconds.vContent.setText("");
                    } else {
                        // The three hour counts go through formatHours.
                        vTotalOnlineHours.vContent.setText(TimeFormat.formatHours(pwModLowpowerDeviceStatistic.getTotalHours()));
                        vWorkingHours.vContent.setText(TimeFormat.formatHours(pwModLowpowerDeviceStatistic.getWorkHours()));
                        vStandByHours.vContent.setText(TimeFormat.formatHours(pwModLowpowerDeviceStatistic.getSleepHours()));
                        // The alarm count is shown as a plain integer; for example, 12 alarms
                        // becomes "12". The alarm seconds below go through formatSeconds.
                        vAlertTimes.vContent.setText(pwModLowpowerDeviceStatistic.getAlarmTimes() + "");
                        vAlertSeconds.vContent.setText("" + TimeFormat.formatSeconds(pwModLowpowerDeviceStatistic.getAlarmSec()));
                    }
                } else {
                    vTotalOnlineHours.vContent.setText("");
                    vWorkingHours.vContent.setText("");
                    vStandByHours.vContent.setText("");
                    vAlertTimes.vContent.setText("");
                    vAlertSeconds.vContent.setText("");
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // ThrottleClickListener guards the back button, which closes the hosting activity.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    VhDeviceStatistic vh;
    VmDeviceStatistic vm;

    /**
     * Holds 0 until onInitView copies the selected device id from DataRepoDeviceSetting.
     */
    int deviceId;
    PwDevice pwDevice;
    /**
     * Created with the presenter, so its generated ids already exist when onInitView registers the
     * rows under them.
     */
    DynamicViewHolder vhDynamic = new DynamicViewHolder();

    @Override
    public void onInitView() {
        super.onInitView();
        // The id comes from the device setting repository, so the screen shows whichever device
        // that repository currently holds.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        AppSettingBuilder builder = new AppSettingBuilder();

        {
            // Every row opens its own group, so the adapter's group margin of 4 and radius of 8
            // apply to each row on its own.
            builder.startGroup();
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setContentTextSize(14f);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_total_online_hours));
            modelAppSetting.setEnter(false);
            // Registering the row under a generated id is what lets vhDynamic.build find the row
            // view afterwards.
            builder.addItem(modelAppSetting, vhDynamic.idItemTotalOnlineHours);
        }
        {
            builder.startGroup();
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setContentTextSize(14f);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_working_hours));
            modelAppSetting.setEnter(false);
            builder.addItem(modelAppSetting, vhDynamic.idItemWorkingHours);
        }
        {
            builder.startGroup();
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setContentTextSize(14f);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_stand_by_hours));
            modelAppSetting.setEnter(false);
            builder.addItem(modelAppSetting, vhDynamic.idItemStandByHours);
        }
        {
            builder.startGroup();
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setContentTextSize(14f);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_alert_times));
            modelAppSetting.setEnter(false);
            builder.addItem(modelAppSetting, vhDynamic.idItemAlertTimes);
        }
        {
            builder.startGroup();
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitleBold(true);
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
            modelAppSetting.setContentTextSize(14f);
            modelAppSetting.setTitle(mFragmentActivity.getString(R.string.str_alert_seconds));
            modelAppSetting.setEnter(false);
            builder.addItem(modelAppSetting, vhDynamic.idItemAlertSeconds);
        }

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(4);
        adapterDynamicItem.setGroupRadius(8);
        builder.setAdapter(adapterDynamicItem);
        builder.attachTo(vh.vSettings);
        // This must follow attachTo, because build looks up each row with findViewById inside
        // vh.vSettings. Row views not yet attached there would be cached as null.
        vhDynamic.build(vh.vSettings);
    }


    /**
     * Maps each generated row id to the row view found under the settings container, so observers
     * can reach rows without searching again.
     */
    private static class DynamicViewHolder {
        /**
         * View.generateViewId gives each id a value that does not clash with ids from the app's
         * layouts.
         */
        public int idItemTotalOnlineHours = View.generateViewId();
        public int idItemWorkingHours = View.generateViewId();
        public int idItemStandByHours = View.generateViewId();
        public int idItemAlertTimes = View.generateViewId();
        public int idItemAlertSeconds = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Looks up all five ids in one pass. Calling it again replaces the earlier entries.
         */
        public void build(View v) {
            mapVh.put(idItemTotalOnlineHours, v.findViewById(idItemTotalOnlineHours));
            mapVh.put(idItemWorkingHours, v.findViewById(idItemWorkingHours));
            mapVh.put(idItemStandByHours, v.findViewById(idItemStandByHours));
            mapVh.put(idItemAlertTimes, v.findViewById(idItemAlertTimes));
            mapVh.put(idItemAlertSeconds, v.findViewById(idItemAlertSeconds));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Ids with no cached view are skipped silently instead of throwing.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
