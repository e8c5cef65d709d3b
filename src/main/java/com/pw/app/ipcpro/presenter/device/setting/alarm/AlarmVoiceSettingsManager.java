/*
 * Builds the alarm-sound row on the device settings screen. Tapping it opens the beep settings
 * activity. The row is always created, with no support or device checks, and a divider is appended
 * to root. The alarm state given to the setter is only stored here.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

public
class AlarmVoiceSettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmSoundManager";

    private PwModAlarmState pwModAlarmState;
    private FragmentActivity mFragmentActivity;
    private PwModAlarmState oriPwMod;

    /**
     * mFragmentActivity must be set first, because both the title lookup and the click handler
     * read it.
     */
    @Override
    public View getView(ViewGroup root, FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
        LogUtil.i("[%s] initView ", TAG);
        View view = AdapterDynamicItem.genView(fragmentActivity, 10000);
        VhItemAppSettingHorIconTitleContextArrow vh = new VhItemAppSettingHorIconTitleContextArrow(view);
        vh.vIcon.setVisibility(View.GONE);
        vh.vTitle.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_alarm_sound));
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);


        LogUtil.i("[%s] initViewEvent ", TAG);

        // The listener is placed on the holder's vAll view, not on the root view that is returned.
        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.start(mFragmentActivity, ActivityBeepSettings.class);
            }
        });


        ViewUtil.addView(root, AdapterDynamicItem.genDivider(mFragmentActivity));
        return view;
    }

    /**
     * Stores the same object in both fields and returns this for chaining.
     */
    public BaseModuleManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        this.oriPwMod = this.pwModAlarmState;
        return this;
    }
}
