/*
 * Builds the motion-zone row on the device settings screen. It appears only when the current
 * device is known and supports alarm zones. A red dot marks the row until a stored remind flag for
 * that device is true, or until the repository's liveDataCheckedAlarmZone reports true. Tapping
 * the row opens the zone-setting activity with the device id.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public
class AlarmZoneSettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmZoneSettingsManager";

    private FragmentActivity mFragmentActivity;


    @Override
    public View getView(ViewGroup root, FragmentActivity fragmentActivity) {
        // Both a missing device and a device without alarm-zone support return null, so no row is
        // added.
        if (!isSupportedInCurrentPublish()) return null;

        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null || !pwDevice.isSupportAlarmZone()) {
            return null;
        }

        this.mFragmentActivity = fragmentActivity;
        LogUtil.i("[%s] initView ", TAG);

        View view = AdapterDynamicItem.genView(fragmentActivity, 100011);
        VhItemAppSettingTitleSubtitleArrow vh = new VhItemAppSettingTitleSubtitleArrow(view);
        vh.vTitleName.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_motion_zone));
        vh.vTitleName.setTypeface(Typeface.DEFAULT_BOLD);
        vh.vContent.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_alarm_area_desc));

        // A false stored flag shows the dot. The flag is read once, when the row is built.
        final boolean spAlarmZoneRemindState = BizSpConfig.getSpAlarmZoneRemindState(mFragmentActivity, deviceId);
        LogUtil.i("[%s]getView: appStorage.isAlarmZoneGuideShowed() : " + spAlarmZoneRemindState, TAG);
        vh.vRedDot.setVisibility(spAlarmZoneRemindState ? View.GONE : View.VISIBLE);

        // Only a non-null true hides the dot. False or null never brings it back while the row
        // exists.
        DataRepoDeviceSetting.getInstance().liveDataCheckedAlarmZone.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean checked) {
                if (checked != null && checked) {
                    vh.vRedDot.setVisibility(View.GONE);
                }
            }
        });

        LogUtil.i("[%s] initViewEvent ", TAG);
            /* star initViewEvent*/
        view.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Reads the id again at tap time instead of using the id captured when the row was
                // built.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                Intent intent = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
                // The id goes in the "deviceId" extra for the zone-setting activity.
                intent.putExtra("deviceId", deviceId);
                mFragmentActivity.startActivity(intent);
            }
        });
            /* end initViewEvent*/


        return view;
    }

}
