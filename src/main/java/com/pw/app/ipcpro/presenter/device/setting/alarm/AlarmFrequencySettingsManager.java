/*
 * Builds the alarm-frequency row of the device settings screen only when no device is found for
 * the stored device id or the device reports low power. In every other case getView returns null,
 * including when the current publish is unsupported. The row is a subtitle item with a bold title,
 * an explanatory subtitle and a hidden icon. On each throttled tap it first posts -1 to the
 * device's task hub interval LiveData and then opens the interval activity. The view is returned,
 * not added to the container.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public class AlarmFrequencySettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmFrequencyManager";
    /**
     * Set on each getView call and read later by the click listener to start the activity.
     */
    private FragmentActivity mFragmentActivity;

    @Override
    public View getView(ViewGroup container, FragmentActivity activity) {
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        this.mFragmentActivity = activity;
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // The check is inverted, so the row is built when isNotNull fails or isLowPower is true,
        // and a found device that is not low power gets null.
        if (!ObjectUtil.isNotNull(pwDevice) || pwDevice.isLowPower()) {
            LogUtil.d("[%s] initView ", TAG);
            View itemView = AdapterDynamicItem.genView(activity, 9);
            VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(itemView);
            // Padding is converted from dp to pixels so spacing scales with screen density: 16dp
            // left and right, 12dp top and bottom.
            int lpd = DisplayUtils.dp2px(this.mFragmentActivity, 16.0F);
            int lpv = DisplayUtils.dp2px(this.mFragmentActivity, 12.0F);
            vh.vAll.setPadding(lpd, lpv, lpd, lpv);

            vh.vSettingName.setText(ResourceUtils.getString2(this.mFragmentActivity, R.string.alarm_frequency));
            vh.vSettingName.setTypeface(Typeface.DEFAULT_BOLD);
            vh.vSubTitle.setText(ResourceUtils.getString2(this.mFragmentActivity, R.string.camera_battery_consumption_is_impacted_by_different_frequence));
            vh.vIcon.setVisibility(View.GONE);
            LogUtil.d("[%s] viewEvent ", TAG);
            itemView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    // Reset the pending interval selection before opening the interval screen
                    TaskHubRegistry.getOrCreateHub(DataRepoDeviceSetting.getInstance().getDeviceId()).liveDataAlarmInterval.postValue(-1);
                    ActivityNav.startActivity(AlarmFrequencySettingsManager.this.mFragmentActivity, ActivityAlarmSettingTimeInterval.class);
                }
            });
            return itemView;
        } else {
            return null;
        }
    }
}
