/*
 * Builds the alarm-push block of a device settings page and keeps it in step with the device. It
 * consists of a bold header row with a switch that turns motion-alarm pushes on or off, and two
 * checkbox rows that pick text pushes (push type 0) or rich pushes (push type 1). Taps on the
 * switch or a row edit the shared PwModAlarmState. They then call setData, which writes the state
 * to the device on a background thread and posts the result through DataRepoDeviceSetting's
 * compoundAlarmState LiveData. An observer on that LiveData, tied to the activity's lifecycle,
 * redraws the switch, the row visibility and the selection icons. setPwModAlarmState must run
 * before getView, because getView builds nothing without a state. A tap on the rich row when no
 * cloud service is owned opens a subscribe dialog that leads to onBuyClick.
 */
package com.pw.app.ipcpro.presenter.device.setting.alarm;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.presenter.device.setting.cloud.IBuyCloudService;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.base.ModelAICapSet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.LoginUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.widget.stickydecoration.util.ViewUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmState;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

/**
 * Each instance drives one set of three rows. Its fields hold the state that the listeners created
 * in getView read later, so the same instance must stay alive while those rows are shown.
 */
public class PushSettingsManager extends BaseModuleManager {
    private static final String TAG = "AlarmPushManager";

    /**
     * Assigned only in getView. The dialogs, toasts and navigation in onBuyClick and setData use
     * it, so those paths work only after getView has returned a view.
     */
    private FragmentActivity mFragmentActivity;

    /**
     * pwModAlarmState is the working state that the UI edits. oriPwMod holds the switch and push
     * type that setData puts back into it when a write to the device fails.
     */
    private PwModAlarmState pwModAlarmState;
    private PwModAlarmState oriPwMod;

    //显示云功能是否已经开通
    private boolean hasCloud = true;

    /**
     * oriPwMod starts as a copy of the state, so the switches' edits of the state leave it as the
     * device last confirmed it. It is replaced only after a successful write in setData that shows
     * feedback.
     */
    public PushSettingsManager setPwModAlarmState(PwModAlarmState pwModAlarmState) {
        this.pwModAlarmState = pwModAlarmState;
        // A null state stays null here instead of being cloned, and getView then returns null.
        this.oriPwMod = pwModAlarmState == null ? null : pwModAlarmState.clone();
        return this;
    }

    /**
     * Returns this, like setPwModAlarmState, so the two setters can be chained before getView.
     */
    public PushSettingsManager setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
        return this;
    }

    @Override
    public View getView(ViewGroup rootViewGroup, FragmentActivity fragmentActivity) {
        // Delegates to the three-argument form with no cloud-purchase service.
        return this.getView(rootViewGroup, fragmentActivity, null);
    }

    @Override
    public View getView(ViewGroup rootViewGroup, FragmentActivity fragmentActivity, IBuyCloudService buyCloudService) {
        // Callers get null, not a view, when the module is not supported in this build or no alarm
        // state was set. In both cases no rows are added to rootViewGroup.
        if (!isSupportedInCurrentPublish()) {
            return null;
        }
        if (this.pwModAlarmState == null) {
            return null;
        }
        this.mFragmentActivity = fragmentActivity;

        // Whether the device supports rich notifications is read from the cached AI capability set
        // for the device currently open in settings. A false value hides the rich row both here
        // and in the observer.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        final int devAICapSetFromCache = PwSdk.PwModuleDevice.getDevAICapSetFromCache(deviceId);
        ModelAICapSet modelAICapSet = new ModelAICapSet(deviceId, devAICapSetFromCache);
        final Boolean isSupportRichNote = modelAICapSet.isRichNotification();

        LogUtil.d("[%s] initView ", TAG);
        View itemView = AdapterDynamicItem.genView(fragmentActivity, 10001);
        final VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(itemView);
        // Paddings are converted from dp to pixels for this screen's density. On a 2.0 density
        // screen, for example, 16dp gives 32px sides and 12dp gives 24px top and bottom.
        final int commonHorPaddingDp = DisplayUtils.dp2px(fragmentActivity, 16.0F);
        final int commonVerPaddingDp = DisplayUtils.dp2px(fragmentActivity, 12.0F);
        vh.vAll.setPadding(commonHorPaddingDp, commonVerPaddingDp, commonHorPaddingDp, commonVerPaddingDp);
        vh.vTitle.setText(fragmentActivity.getString(R.string.str_alarm_push));
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        vh.vIcon.setVisibility(View.GONE);

        View itemViewTextCardPush = AdapterDynamicItem.genView(fragmentActivity, 34);
        final VhItemAppSettingSubtitleCheckbox vhTextCard = new VhItemAppSettingSubtitleCheckbox(itemViewTextCardPush);
        // The checkbox rows get a 24dp right inset instead of 16dp, so their checkbox icon sits
        // further in from the edge than the header switch.
        vhTextCard.vAll.setPadding(commonHorPaddingDp, commonVerPaddingDp, DisplayUtils.dp2px(fragmentActivity, 24.0F), commonVerPaddingDp);
        vhTextCard.vSettingName.setText(fragmentActivity.getString(R.string.str_note_list));
        vhTextCard.vSubTitle.setText(fragmentActivity.getString(R.string.str_note_hint));

        View itemViewRichCardPush = AdapterDynamicItem.genView(fragmentActivity, 34);
        final VhItemAppSettingSubtitleCheckbox vhRichCard = new VhItemAppSettingSubtitleCheckbox(itemViewRichCardPush);
        vhRichCard.vAll.setPadding(commonHorPaddingDp, commonVerPaddingDp, DisplayUtils.dp2px(fragmentActivity, 24.0F), commonVerPaddingDp);
        vhRichCard.vSettingName.setText(fragmentActivity.getString(R.string.str_rich_list));
        vhRichCard.vSubTitle.setText(fragmentActivity.getString(R.string.str_rich_notification_tip));

        // If the device is not found in the repository, this block is skipped. The rich row then
        // keeps its inflated visibility whatever the capability flag says.
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNotNull(device)) {
            boolean isThirdCardNoCloud = false;
            // A device whose MAC appears in either 4G list counts as a third-party card without
            // cloud, and that alone hides the rich row.
            boolean is4GThirdCard = TrafficTipsFor4G.get4GDeviceThirdMacList(
                    fragmentActivity.getApplicationContext(), device.getMac());
            if (is4GThirdCard || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac())) {
                isThirdCardNoCloud = true;
            }
            LogUtil.d("[%s] getView: isThirdCard: " + isThirdCardNoCloud, TAG);
            if ((!isSupportRichNote || isThirdCardNoCloud) && itemViewRichCardPush != null) {
                itemViewRichCardPush.setVisibility(View.GONE);
            }
        }


        LogUtil.d("[%s] afterInit ", TAG);

        // The switch listener is only attached further down, so setting the initial checked state
        // here cannot trigger a device write.
        vh.vSwitch.setCheckedNoWatch(pwModAlarmState.getmMotion().ismAlarmEnable());

        int pushType = pwModAlarmState.getmMotion().getmPushType();
        boolean ismAlarmEnable = pwModAlarmState.getmMotion().ismAlarmEnable();


        LogUtil.d("[PushSettingManager]pushType = %d ", pushType);
        // When the alarm is on, push type 0 marks the text row selected and 1 marks the rich row.
        // Any other value leaves both icons as inflated. When the alarm is off, both rows are
        // hidden and no icon is set.
        if (ismAlarmEnable) {
            if (pushType == 0) {
                vhTextCard.vIcon.setImageDrawable(fragmentActivity.getResources().getDrawable(R.drawable.vector_nv_select));
                vhRichCard.vIcon.setImageDrawable(fragmentActivity.getResources().getDrawable(R.drawable.vector_nv_unselect));
            } else if (pushType == 1) {
                vhTextCard.vIcon.setImageDrawable(fragmentActivity.getResources().getDrawable(R.drawable.vector_nv_unselect));
                vhRichCard.vIcon.setImageDrawable(fragmentActivity.getResources().getDrawable(R.drawable.vector_nv_select));
            }
        } else {
            itemViewTextCardPush.setVisibility(View.GONE);
            itemViewRichCardPush.setVisibility(View.GONE);
        }

        LogUtil.d("[%s] initViewEvent ", TAG);
        // Turning the switch on always resets the push type to text (0), and turning it off stores
        // -1. For example, switching on from an off state gives mAlarmEnable true and pushType 0,
        // which is then posted and written.
        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pwModAlarmState == null) {
                    return;
                }
                pwModAlarmState.getmMotion().setmAlarmEnable(isChecked);

                if (!isChecked) {
                    pwModAlarmState.getmMotion().setmPushType(-1);
                } else {
                    pwModAlarmState.getmMotion().setmPushType(0);
                }
                // This is posted before the device write, so the rows update at once. If the write
                // fails, setData puts back what oriPwMod holds.
                DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(pwModAlarmState);

                setData(pwModAlarmState, true);
            }
        });
        // Tapping the row that is already selected returns early, so repeated taps do not send the
        // same state to the device again.
        itemViewTextCardPush.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (null == pwModAlarmState) {
                    return;
                }

                if (pwModAlarmState.getmMotion().getmPushType() == 0) {
                    return;
                }
                pwModAlarmState.getmMotion().setmPushType(0);
                setData(pwModAlarmState, true);
            }
        });
        itemViewRichCardPush.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Without a cloud service the push type is left untouched. The dialog only offers
                // the purchase flow through onBuyClick.
                if (!hasCloud) {
                    DialogNowOrThenWithoutTitle.getInstance()
                            .setTitleText(mFragmentActivity.getString(R.string.str_please_subscribe_cloud))
                            .setConfirmText(mFragmentActivity.getString(R.string.str_subscribe_now))
                            .setCancelText(mFragmentActivity.getString(R.string.str_not_now))
                            .isSetTextCenter(true)
                            .setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    DialogConfirmOrCancel.getInstance().close();
                                }
                            })
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    onBuyClick();
                                }
                            }).show(mFragmentActivity);
                } else {
                    if (null == pwModAlarmState) {
                        return;
                    }
                    // Same early return as the text row. Selecting rich changes only the push
                    // type, since the rows are visible only while the alarm is enabled.
                    if (pwModAlarmState.getmMotion().getmPushType() == 1) {
                        return;
                    }
                    pwModAlarmState.getmMotion().setmPushType(1);
                    setData(pwModAlarmState, true);
                }
            }
        });

        LogUtil.d("[%s] initDataEvent ", TAG);

        ObserverCheck observer;

        // The observer lives as long as the activity's lifecycle. It receives both the optimistic
        // post from the switch and the success or revert post from setData.
        DataRepoDeviceSetting.getInstance().compoundAlarmState.observe(
                this.mFragmentActivity,
                observer = new ObserverCheck<PwModAlarmState>() {
                    @Override
                    public void onChangeWithCheck(PwModAlarmState pwModAlarmState) {
                        // Despite its name, this flag is true when the device MAC is on either 4G
                        // list. While it is true, the rich row is never made visible again.
                        boolean thirdCardAndHasCloud = false;

                        int uid = DataRepoDeviceSetting.getInstance().getDeviceId();
                        PwDevice device = DataRepoDevices.getInstance().getDevice(uid);

                        if (ObjectUtil.isNotNull(device)) {
                            boolean is4GThirdCard = TrafficTipsFor4G.get4GDeviceThirdMacList(
                                    mFragmentActivity.getApplicationContext(), device.getMac());

                            if (is4GThirdCard || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(device.getMac())) {
                                thirdCardAndHasCloud = true;
                            }

                            // The switch, and the rows below, are refreshed only when the device
                            // is found. Otherwise only the icons further down update.
                            vh.vSwitch.setCheckedNoWatch(pwModAlarmState.getmMotion().ismAlarmEnable());

                            if (null != itemViewTextCardPush) {
                                boolean alarmEnable = pwModAlarmState.getmMotion().ismAlarmEnable();

                                if (!alarmEnable) {
                                    itemViewTextCardPush.setVisibility(View.GONE);

                                    if (null != itemViewRichCardPush) {
                                        itemViewRichCardPush.setVisibility(View.GONE);
                                    }
                                } else {
                                    itemViewTextCardPush.setVisibility(View.VISIBLE);

                                    if (null != itemViewRichCardPush) {
                                        // This branch only ever shows the rich row. When support
                                        // is missing or the card check matches, the row keeps
                                        // whatever visibility it already had.
                                        if (isSupportRichNote && !thirdCardAndHasCloud){
                                            itemViewRichCardPush.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }

                        // The icons follow the manager's own state field, not the posted value.
                        // Both are the same object when the post comes from this class.
                        int pushType = PushSettingsManager.this.pwModAlarmState.getmMotion().getmPushType();

                        if (null != vhTextCard) {
                            if (pushType == 0) {
                                vhTextCard.vIcon.setImageResource(R.drawable.vector_nv_select);
                                if (null != vhRichCard) {
                                    vhRichCard.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                                }
                            } else if (pushType == 1) {
                                vhTextCard.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                                if (null != vhRichCard) {
                                    vhRichCard.vIcon.setImageResource(R.drawable.vector_nv_select);
                                }
                            }
                        }
                    }
                });

        // The rows are appended in the order header, text, rich. Only the header view is returned,
        // while the two checkbox rows live directly in rootViewGroup.
        ViewUtil.addView(rootViewGroup, itemView);
        ViewUtil.addView(rootViewGroup, itemViewTextCardPush);
        ViewUtil.addView(rootViewGroup, itemViewRichCardPush);
        return itemView;
    }

    /**
     * The build's use_cloud_plan flag picks the destination. With the flag set, the mall screen
     * opens for the current device's MAC, and the method returns silently if that device is
     * missing. Without the flag, the cloud screen opens. A null intent from either factory is
     * treated as a lost session and forces a logout to the login screen.
     */
    private void onBuyClick() {
        Intent intent;
        final int type = 0;
        boolean useCloudPlan = ResourceUtils.getBoolean(this.mFragmentActivity, R.bool.use_cloud_plan);
        if (useCloudPlan) {
            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            PwDevice device_ori = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device_ori == null) {
                return;
            }

            LogUtil.d("[%s] go ActivityAppSettingMall ", TAG);
            intent = ActivityAppSettingMall.newIntent(this.mFragmentActivity, type, device_ori.getMac());
        } else {
            LogUtil.d("[%s] go ActivityCloud ", TAG);
            intent = ActivityCloud.newIntent(this.mFragmentActivity, type);
        }

        if (null == intent) {
            LoginUtil.showForceLogout(this.mFragmentActivity, ActivityLogin.class);
            return;
        }

        // Whatever result comes back, the cloud order cache for all devices is marked expired and
        // then refreshed for the current device on a background thread. Availability is then
        // checked again.
        ActivityResultListener resultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        getCloudOrder(deviceId);
                    }
                });
            }
        };
        // The cast requires the hosting activity to be an ActivityBase. Any other FragmentActivity
        // fails here with a ClassCastException.
        ActivityNav.startForResult((ActivityBase) this.mFragmentActivity, intent, resultListener);

        int userId = AppClient.getInstance(this.mFragmentActivity).getUserId();
        // The current user's subscribe-request-again flag is cleared as soon as the purchase
        // screen is launched, before any result arrives.
        BizSpConfig.setSpKeySubsRequestAgain(this.mFragmentActivity, userId, false);
        LogUtil.i(TAG + " setSpKeySubsRequestAgain false");
    }

    /**
     * The callers in this class always pass true, so a modal progress dialog covers the page while
     * the write runs. With false, a successful write would post nothing and leave oriPwMod
     * unchanged.
     */
    private void setData(final PwModAlarmState compoundAlarmState, final boolean needShowToast) {

        if(needShowToast) DialogProgressModal.getInstance().show(this.mFragmentActivity);
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

                // The write runs off the UI thread, which is why the LiveData is updated with
                // postValue rather than setValue.
                if (PwSdkManager.getInstance().setAlarmState(deviceId, device, compoundAlarmState)) {
                    if (needShowToast) {
                        LogUtil.d("[%s] setData success ", TAG);
                        DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(compoundAlarmState);
                        // A clone, so that later switch or row edits to the shared state cannot
                        // change the baseline that a failed write reverts to.
                        oriPwMod = compoundAlarmState.clone();
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    }
                } else {
                    // On failure, the refused fields are put back from the last confirmed state
                    // into the page's shared state, which is posted so the UI reverts. This path
                    // always shows the failure toast.
                    LogUtil.d("[%s] setData failed ", TAG);
                    pwModAlarmState.getmMotion().setmAlarmEnable(oriPwMod.getmMotion().ismAlarmEnable());
                    pwModAlarmState.getmMotion().setmPushType(oriPwMod.getmMotion().getmPushType());
                    DataRepoDeviceSetting.getInstance().compoundAlarmState.postValue(pwModAlarmState);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }

                // The progress dialog is closed after both the success and the failure branch, so
                // it never stays open after a failed write.
                if (needShowToast) {
                    DialogProgressModal.getInstance().close();
                }
            }
        });
    }

    /**
     * Returns whether the device currently has an available cloud plan according to PwSdkManager.
     */
    private boolean getCloudOrder(int deviceId) {
        return PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);
    }
}
