/*
 * Runs the TF card settings screen for one device. onInitView builds two lists of setting rows
 * into vh.vSettings and vh.vSettingsB, and the nested VH maps generated view ids to those rows.
 * initDataEvent then fills the rows from view-model LiveData and from the quality value in
 * DataRepoDeviceSetting. initViewEvent wires clicks to SDK calls, dialogs and other activities,
 * and uses row holders that onInitView creates, so onInitView must run first. Every action reads
 * the device id from DataRepoDeviceSetting, and a card status of 1 is the only one that shows the
 * format button and the rows below the first one.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityRecordingsSchedule;
import com.pw.app.ipcpro.component.device.setting.ActivityTfVideoQuality;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemTfcard;
import com.pw.app.ipcpro.viewholder.VhTfInfo;
import com.pw.app.ipcpro.viewmodel.device.setting.VmTfInfo;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapDefinition;
import com.pw.sdk.android.ext.constant.PwStringMapTfState;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PresenterTfInfo extends PresenterAndroidBase {

    private static final String TAG = "PresenterTfInfo";

    /**
     * Row holders wrapping views found through vhDynamic. They are null until the end of
     * onInitView.
     */
    private VhItemAppSettingHorIconTitleContextArrow vhVideoPlan;
    private VhItemAppSettingHorIconTitleContextArrow vhVideoStorageMethod;
    private VhItemAppSettingHorIconTitleSwitch vhSaveToSDCard;
    private VhItemAppSettingHorIconTitleContextArrow vhVideoDefinition;
    /**
     * Styling of the status subtitles as the layout first had it, captured on the first
     * setTfcardState call. Later calls restore it before applying the new state's colours.
     */
    private ColorStateList tfSubTitle1Color;
    private ColorStateList tfSubTitle2Color;
    private CharSequence tfSubTitle2Text;

    VmTfInfo vm;
    VhTfInfo vh;


    /**
     * Generates its ids as this presenter is constructed, before onInitView passes them to the
     * setting builders.
     */
    VH vhDynamic = new VH();

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Every card state update, including null, goes through setTfcardState, which may trigger
        // further refreshes on the view model.
        vm.tfState.observe(lifecycleOwner, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState pwModTfState) {
                setTfcardState(pwModTfState);
            }
        });

        vm.storageLocation.observe(lifecycleOwner, new Observer<PwModStorageLocation>() {
            @Override
            public void onChanged(PwModStorageLocation pwModStorageLocation) {
                // A storage location of 1 means the switch is off and any other value turns it on.
                // The switch listener writes 3 for on and 1 for off.
                if((pwModStorageLocation != null)&&(vhSaveToSDCard.vSwitch != null)) {
                    // Example: a location of 3 gives true and the switch is shown checked, while 1
                    // gives false.
                    boolean value3 = (pwModStorageLocation.getmStorageLocation() != 1);
                    vhSaveToSDCard.vSwitch.setCheckedNoWatch(value3);
                }
            }
        });

        vm.tfRecord.observe(lifecycleOwner, new Observer<PwModTfRecord>() {
            @Override
            public void onChanged(PwModTfRecord pwModTfRecord) {
                if (pwModTfRecord == null)  {
                    return;
                }

                int type = pwModTfRecord.getmType();
                // Record types other than 0 or 1 leave the mode row's text empty.
                String typeContent = "";
                // 录像方式(0/1 连续录像/事件录像)
                if (type == 0) {
                    typeContent = mFragmentActivity.getString(R.string.str_store_way_continue);
                } else if (type == 1) {
                    typeContent = mFragmentActivity.getString(R.string.str_store_way_event);
                }
                vhVideoStorageMethod.vContent.setText(typeContent);

                int hourStart = pwModTfRecord.getmHourStart();
                int minStart = pwModTfRecord.getmMinStart();
                int hourEnd = pwModTfRecord.getmHourEnd();
                int minEnd = pwModTfRecord.getmMinEnd();

                // Example: start 8:05 and end 18:30 produce "08:05 - 18:30". Hours and minutes are
                // zero-padded to two digits.
                String format = "%02d:%02d - %02d:%02d";
                String context = String.format(Locale.getDefault(), format, hourStart, minStart, hourEnd, minEnd);
                vhVideoPlan.vContent.setText(context);
            }
        });

        // This quality value comes from the shared setting repo, not the view model. The device
        // lookup supplies the HD level needed to pick the label, and if the device is unknown the
        // row text is left unchanged.
        DataRepoDeviceSetting.getInstance().liveDataSetTFRecordParam.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer quality) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                if (pwDevice == null) {
                    return;
                }
                vhVideoDefinition.vContent.setText(PwStringMapDefinition.getStringRes(quality, pwDevice.getSupportHDLevel()));
            }
        });

        // Shows or hides the whole second list, which holds only the video quality row.
        vm.tfSupportDefinition.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean supportDefinition) {
                if (supportDefinition) {
                    vh.vSettingsB.setVisibility(View.VISIBLE);
                } else {
                    vh.vSettingsB.setVisibility(View.GONE);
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
        vh.vCloudMall.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBuyClick();
            }
        });
        // Format asks for confirmation first. On success it logs the result of clearing the SDK's
        // cached card info, flags alarm data for refresh and shows a toast. If formatTfCard
        // returns false, the screen is closed.
        vh.vFormat.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogConfirmOrCancel dialog = DialogConfirmOrCancel.getInstance();
                dialog.setContentText(
                        mFragmentActivity.getString(R.string.str_tf_card_new_tip))
                        .setConfirmText(mFragmentActivity.getString(R.string.str_OK))
                        .isContextCenter(true)
                        .isShowPrompt(false)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 如果是顺利格式化了，将会返回true，否则返回false
                                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                // formatTfCard returns its outcome directly, so the branches below
                                // run inside the confirm click.
                                if (PwSdk.PwModuleDevice.formatTfCard(deviceId)) {
                                    LogUtil.i("[" + TAG + "]formatTfCard dev=[" + deviceId + "] clear cache=["
                                            + PwSdkManager.getInstance().clearCachedTfCardInfo(deviceId) + "]");
                                    // 数据仓库需要刷新的数据
                                    DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(true);
                                    ToastUtil.show(mFragmentActivity, R.string.str_TF_card_format_suc);
                                } else {
                                    mFragmentActivity.finish();
                                }
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        // Checked writes storage location 3 and unchecked writes 1. If the SDK call returns false,
        // the switch is set back to the opposite of isChecked and a failure toast is shown.
        vhSaveToSDCard.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModStorageLocation location = new PwModStorageLocation();
                location.setmStorageLocation(isChecked ? 3 : 1);
                if (!PwSdk.PwModuleDevice.setStorageLocation(deviceId, location)) {
                    // 操作不成功需要将按键状态改回去
                    vhSaveToSDCard.vSwitch.setCheckedNoWatch(!isChecked);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });

        // Opens the schedule screen with the record the view model currently holds. A result is
        // accepted only with requestCode 0, resultCode 10000 and a non-null PwModTfRecord extra.
        // It is posted into vm.tfRecord, whose observer then rewrites both the plan and mode rows.
        vhDynamic.getView(vhDynamic.idItemVideoPlan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取当前数据
                PwModTfRecord pwModTfRecord = vm.tfRecord.getValue();

                Intent it;
                it = ActivityRecordingsSchedule.newIntent(mFragmentActivity, pwModTfRecord);

                // 启动页面获得activity回传的tfRecord,并作出反应
                ActivityResultListener activityResultListener = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        if (requestCode == 0 && resultCode == 10000) {
                            PwModTfRecord pwModTfRecord = (PwModTfRecord) data.getParcelableExtra("PwModTfRecord");
                            if (pwModTfRecord != null) {
                                vm.tfRecord.postValue(pwModTfRecord);
                            } else {
                                LogUtil.i("[" + TAG + "] onActivityResult pwModTfRecord = null");
                            }
                        }
                    }
                };
                // The cast requires the hosting activity to be an ActivityBase.
                ActivityNav.startActivityForResult((ActivityBase) mFragmentActivity, it, activityResultListener);
            }
        });

        vhDynamic.getView(vhDynamic.idItemVideoStorageMethod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetVideoStorageMethodDialog();
            }
        });

        vhDynamic.getView(vhDynamic.idItemVideoDefinition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNav.startActivity(mFragmentActivity, ActivityTfVideoQuality.class);
            }
        });
    }

    /**
     * Does nothing unless the use_cloud_plan resource flag is true. It opens the mall with
     * pageSign 1, an empty page_url and the device MAC as page_uuid, then stores false for the
     * current user's subscription-request-again key. A missing device shows a failure toast and
     * opens nothing.
     */
    private void onBuyClick() {
        if(ResourceUtils.getBoolean2(mFragmentActivity,R.bool.use_cloud_plan)) {
            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (pwDevice == null) {
                ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_get_data));
                LogUtil.e("device == null can not startActivity!");
                return;
            }
            Intent it = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            it.putExtra("pageSign", 1);
            it.putExtra("page_url", "");
            it.putExtra("page_uuid", pwDevice.getMac());
            mFragmentActivity.startActivity(it);
            //设置刷新标志
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            LogUtil.i(" TF INFO setSpKeySubsRequestAgain false");
        }
    }

    @Override
    public void onAfterInit() {
        // Refreshes the video quality on every resume, so a change made in ActivityTfVideoQuality
        // appears when the user comes back.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                vm.refreshTfQuality();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The returned id is discarded.
        DataRepoDeviceSetting.getInstance().getDeviceId();

        // 1. TF CARD
        // settingsA
        AppSettingBuilder settingsA = new AppSettingBuilder();
        // Each item gets its own group, so the four rows are drawn as separate cards with the
        // margin and radius set below.
        settingsA.newGroup();
        ModelAppSetting appSetting = new ModelAppSetting();
        appSetting.setSettingType(ModelAppSetting.TYPE_TFCARD);
        appSetting.setTitle(mFragmentActivity.getString(R.string.str_tf_card_status));
        // Placeholder subtitle until the first card state arrives.
        appSetting.setSubtitle(mFragmentActivity.getString(R.string.str_tf_state_normal));
        settingsA.addItem(appSetting, vhDynamic.idItemSDCardStatus);

        // 2. ToggleButton : 保存到tf卡
        // settingsA
        settingsA.newGroup();
        appSetting = new ModelAppSetting();
        appSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
        appSetting.setTitleBold(true);
        appSetting.setTitle(mFragmentActivity.getString(R.string.str_card_storage));
        settingsA.addItem(appSetting, vhDynamic.idItemSaveToSDCard);

        // 4. videoPlan
        // settingsA
        settingsA.newGroup();
        appSetting = new ModelAppSetting();
        appSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        appSetting.setContentTextSize(14);
        appSetting.setTitleBold(true);
        appSetting.setTitle(mFragmentActivity.getString(R.string.str_record_schedule));
        settingsA.addItem(appSetting, vhDynamic.idItemVideoPlan);


        // 5. videoStorageMethod
        // settingsA
        settingsA.newGroup();
        appSetting = new ModelAppSetting();
        appSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        appSetting.setContentTextSize(14);
        appSetting.setTitleBold(true);
        appSetting.setTitle(mFragmentActivity.getString(R.string.str_tf_record_mode));
        settingsA.addItem(appSetting, vhDynamic.idItemVideoStorageMethod);

        // adapterDynamicItem
        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        settingsA.setAdapter(adapterDynamicItem);

        // build to vh
        settingsA.build(vh.vSettings);
        // Looks up rows by the ids given to addItem, so it must follow settingsA.build, which
        // creates those rows inside vh.vSettings.
        vhDynamic.build(vh.vSettings);



        //rec definition
        AppSettingBuilder definition = new AppSettingBuilder();
        definition.newGroup();

        appSetting = new ModelAppSetting();
        appSetting.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        appSetting.setTitle(mFragmentActivity.getString(R.string.str_tf_video_quality));
        appSetting.setTitleBold(true);
        definition.addItem(appSetting, vhDynamic.idItemVideoDefinition);

        adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        definition.setAdapter(adapterDynamicItem);

        // build to vh
        definition.build(vh.vSettingsB);
        // Same lookup for the quality row, after definition.build has placed it in vh.vSettingsB.
        vhDynamic.buildVideoDefinition(vh.vSettingsB);

        // pre init
        vhSaveToSDCard = new VhItemAppSettingHorIconTitleSwitch(vhDynamic.getView(vhDynamic.idItemSaveToSDCard));
        vhSaveToSDCard.vTitle.setPadding(DisplayUtils.dp2px(mFragmentActivity, 8), 0, 0, 0);

        vhVideoPlan = new VhItemAppSettingHorIconTitleContextArrow(vhDynamic.getView(vhDynamic.idItemVideoPlan));
        vhVideoStorageMethod = new VhItemAppSettingHorIconTitleContextArrow(vhDynamic.getView(vhDynamic.idItemVideoStorageMethod));
        vhVideoDefinition = new VhItemAppSettingHorIconTitleContextArrow(vhDynamic.getView(vhDynamic.idItemVideoDefinition));

        // Hides every child of vh.vSettings after the first until a status-1 card state calls
        // setViewState with VISIBLE.
        setViewState(View.GONE);
        setThirdCardCloudVisibility();
    }

    /**
     * Hides the cloud mall entry when the device MAC appears in either 4G list, or when the SDK is
     * in local mode. If the 4G check matches while vh.vCloudMall is null, the method returns
     * before the local-mode check.
     */
    private void setThirdCardCloudVisibility() {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        boolean isIn3rd = pwDevice != null
                && (TrafficTipsFor4G.get4GDeviceThirdMacList(mFragmentActivity.getApplicationContext(), pwDevice.getMac())
                || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(pwDevice.getMac()));
        if (isIn3rd) {
            TextView vCloudMall = vh.vCloudMall;
            if (vCloudMall == null) {
                return;
            }
            vCloudMall.setVisibility(View.GONE);
        }

        if (PwSdk.PwModuleSystem.isLocalMode()) {
            vh.vCloudMall.setVisibility(View.GONE);
        }
    }

    /**
     * Applies visible to children 1 through childCount-1 and always leaves child 0 as it is. A
     * low-power device forces GONE whatever is passed. Example: with 4 children, not low power and
     * VISIBLE, children 1, 2 and 3 become visible.
     */
    private void setViewState(int visible) {
        // 如果低功耗状态，那么隐藏后面界面
        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        boolean lowPower = pwDevice != null && pwDevice.isLowPower();
        final int childCount = vh.vSettings.getChildCount();
        for (int i = 1; i < childCount; i++) {
            vh.vSettings.getChildAt(i).setVisibility((lowPower ? View.GONE : visible));
        }
    }

    /*设置tf card的状态*/
    public void setTfcardState(PwModTfState tfState) {
        // Returns quietly if vhDynamic has not yet found the status row.
        View tfCard = vhDynamic.getView(vhDynamic.idItemSDCardStatus);
        if (tfCard == null) {
            return;
        }
        // A fresh holder is made over the same row view on each call, so state is kept only in the
        // fields above.
        VhItemTfcard vh = new VhItemTfcard(tfCard);
        // Runs once: tfSubTitle1Color stays set after the first call, so the captured defaults are
        // never overwritten by warning colours.
        if (tfSubTitle1Color == null) {
            tfSubTitle1Color = vh.vSubTitle1.getTextColors();
            tfSubTitle2Color = vh.vSubTitle2.getTextColors();
            tfSubTitle2Text = vh.vSubTitle2.getText();
        }
        // A null state blanks only the first subtitle and changes no other view.
        if (tfState == null) {
            vh.vSubTitle1.setText("");
            return;
        }

        //设置状态
        vh.vSubTitle1.setText(PwStringMapTfState.getStringRes(tfState.getmStatus()));
        // Restoring the defaults here undoes the warning colours and text that an earlier status 2
        // update may have left.
        vh.vSubTitle1.setTextColor(tfSubTitle1Color);
        vh.vSubTitle2.setText(tfSubTitle2Text);
        vh.vSubTitle2.setTextColor(tfSubTitle2Color);
        // Status 1 is the only branch that shows the format button, reloads storage location and
        // record settings, and reveals the rows after the first.
        if (tfState.getmStatus() == 1) {
            this.vh.cvFormat.setVisibility(View.VISIBLE);
            vm.refreshLoc();
            vm.refreshTfRecord();
            setViewState(View.VISIBLE);
        } else if (tfState.getmStatus() == 2) {
            // Status 2 sets warning colors and a second subtitle. Each update first restores them.
            vh.vSubTitle1.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_warning));
            vh.vSubTitle2.setText(mFragmentActivity.getString(R.string.str_tf_card_is_work));
            vh.vSubTitle2.setTextColor(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_warning));
            this.vh.cvFormat.setVisibility(View.GONE);
            setViewState(View.GONE);
        } else {
            // Every status other than 1 or 2 hides the format button and the rows after the first,
            // without warning styling.
            this.vh.cvFormat.setVisibility(View.GONE);
            setViewState(View.GONE);
        }
    }

    /**
     * A bottom sheet with two choices. Continuous sets record type 0 and event sets type 1, as the
     * tfRecord observer maps them. Each choice clones the record the view model holds, changes
     * only the type and passes the copy to vm.setTfRecord, leaving the LiveData's current object
     * unmodified.
     */
    private void showSetVideoStorageMethodDialog() {
        DialogBottomSelection dialog = DialogBottomSelection.newInstance2();
        dialog.setFirstText(ResourceUtils.getString2(mFragmentActivity, R.string.str_store_way_continue));
        dialog.setSecondText(ResourceUtils.getString2(mFragmentActivity, R.string.str_store_way_event));

        dialog.setFirstClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Reads vm.tfRecord at click time, so the clone carries the latest schedule fields
                // along with the new type.
                PwModTfRecord pwModTfRecord = vm.tfRecord.getValue().clone();
                pwModTfRecord.setmType(0);
                vm.setTfRecord(pwModTfRecord);
                dialog.dismiss();
            }
        });

        dialog.setSecondClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwModTfRecord pwModTfRecord = vm.tfRecord.getValue().clone();
                pwModTfRecord.setmType(1);
                vm.setTfRecord(pwModTfRecord);
                dialog.dismiss();
            }
        });

        // The dialog is shown through a fade transaction on the activity's fragment manager under
        // the tag SetVideoStorageMethod.
        FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "SetVideoStorageMethod");
    }

    /**
     * Holds one generated view id per setting row and a map from each id to the row view found by
     * the build methods. getView returns null for an id until its build method has run, or when
     * findViewById did not find that id.
     */
    private static class VH {
        /**
         * View.generateViewId gives ids unique within the process, so they cannot clash with ids
         * from the layout resources.
         */
        public int idItemSDCardStatus = View.generateViewId();
        public int idItemSaveToSDCard = View.generateViewId();
        public int idItemVideoPlan = View.generateViewId();
        public int idItemVideoStorageMethod = View.generateViewId();
        public int idItemVideoDefinition = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Takes the four rows of the first list. The quality row lives in a different container
         * and is added by buildVideoDefinition.
         */
        public void build(View vSettings) {
            mapVh.put(idItemSDCardStatus, vSettings.findViewById(idItemSDCardStatus));
            mapVh.put(idItemSaveToSDCard, vSettings.findViewById(idItemSaveToSDCard));
            mapVh.put(idItemVideoPlan, vSettings.findViewById(idItemVideoPlan));
            mapVh.put(idItemVideoStorageMethod, vSettings.findViewById(idItemVideoStorageMethod));
        }
        public void buildVideoDefinition(View vSettings) {
            mapVh.put(idItemVideoDefinition, vSettings.findViewById(idItemVideoDefinition));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Sets the listener only when the id maps to a non-null view, and ignores it otherwise.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener clickListener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }
}
