/*
 * Lets the user choose between plain and rich motion alarm notifications and saves the choice to
 * the device. onInitView builds two checkbox rows with ids from TypeItems, and build finds them
 * and clears their marks. onAfterInit posts the cached alarm state, and the observer stores it in
 * alarmMod and marks the row for its push type. Rich text needs a cloud plan: without one a dialog
 * leads to onBuyClick, whose result handler rechecks the plan and updates hasCloud. setData saves
 * the state and posts it on success or restores the previous type on failure.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.utils.MapIntUtil;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhPushType;
import com.pw.app.ipcpro.viewmodel.device.setting.VmPushType;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.LoginUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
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
import java.util.Set;

public class PresenterPushType extends PresenterAndroidBase {

    private static final String TAG = "PresenterPushType";

    VhPushType vh;

    VmPushType vm;

    private PwModAlarmState alarmMod;

    /**
     * Read once in initData and used by onBuyClick; setData and the result handler read the id
     * from the repository instead.
     */
    private int deviceId;

    /**
     * Gates the rich option; read from the repository in initData and rewritten by the result
     * handler after the purchase screen returns.
     */
    private boolean hasCloud;

    /**
     * Type held before the latest edit so setData can restore it if the save fails.
     */
    private int lastPushType;

    /**
     * Declared before vhDynamic because field initializers run in textual order; declared later,
     * TypeItems would receive null and build would throw on onResult.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };
    TypeItems vhDynamic = new TypeItems(iUnselectAll);

    /**
     * Push type 0 maps to the plain text row and 1 to the rich text row; relies on vhDynamic being
     * initialized above.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            put(0, vhDynamic.idItemText);
            put(1, vhDynamic.idItemRichText);
        }
    };

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        hasCloud = DataRepoDeviceSetting.getInstance().isHasCloud();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        vm.compoundAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                if (pwModAlarmState == null) {
                    return;
                }

                alarmMod = pwModAlarmState;

                // Holds the push type, 0 or 1, despite its name.
                int getmPushInterval = pwModAlarmState.getmMotion().getmPushType();

                unSelectAll();

                // A type with no row, e.g. 2, leaves every row unmarked when the lookup yields an
                // id TypeItems did not store, because unSelectAll has already run and select finds
                // no view.
                select(getmPushInterval);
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

        // Attaches only if build has already stored the views; before onInitView the map is empty
        // and no listener is set.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemText, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                setPushType(0);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemRichText, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // With a cloud plan the type is saved at once; without one alarmMod is left
                // unchanged and the dialog is shown instead.
                if (hasCloud) {
                    setPushType(1);
                } else {

                    DialogNowOrThenWithoutTitle.getInstance().setTitleText(ResourceUtils.getString2(mFragmentActivity, R.string.str_rich_notification))
                            .setContentText(mFragmentActivity.getString(R.string.str_need_cloud_to_enable))
                            .setConfirmText(mFragmentActivity.getString(R.string.str_subscribe_now))
                            .setCancelText(mFragmentActivity.getString(R.string.str_cancel))
                            .isSetTextCenter(true)
                            .setCancelColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666))
                            .setConfirmColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_default_color))
                            .setOnCancelEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View view) {
                                    DialogNowOrThenWithoutTitle.getInstance().close();
                                }
                            })
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View view) {
                                    // Confirm only opens the purchase flow; the type is not
                                    // changed here, so the user must tap the row again once
                                    // hasCloud is true.
                                    onBuyClick();
                                }
                            }).show(mFragmentActivity);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // If the cached state is null nothing is posted and setPushType ignores clicks until a
        // state arrives.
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
        itemAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        itemAppSetting.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_push_note));
        itemAppSetting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_note_hint));
        itemAppSetting.setTitleBold(true);
        itemAppSetting.setItemPadding(16);
        // Rows get their ids through map so the later build can find them under vh.vSettings.
        appSettingBuilder.addItem(itemAppSetting, MapIntUtil.getValueOrZero(map, 0));

        appSettingBuilder.startGroup();

        itemAppSetting = new ModelAppSetting();
        itemAppSetting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        itemAppSetting.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_push_rich));
        itemAppSetting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_rich_notification_tip));
        itemAppSetting.setTitleBold(true);
        itemAppSetting.setItemPadding(16);
        appSettingBuilder.addItem(itemAppSetting, MapIntUtil.getValueOrZero(map, 1));

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);

        appSettingBuilder.setAdapter(adapterDynamicItem);
        appSettingBuilder.attachTo(vh.vSettings);

        // Must come after attachTo so findViewById can reach the new rows.
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Sets the selected oval on the row for a type; ids with no stored view are ignored.
     */
    private void select(int type) {
        int itemId = MapIntUtil.getValueOrZero(map, type);

        View viewByItemId = vhDynamic.getView(itemId);
        if (viewByItemId == null) {
            return;
        }

        VhItemAppSettingSubtitle vhItemAppSettingSubtitle = new VhItemAppSettingSubtitle(viewByItemId);
        vhItemAppSettingSubtitle.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void unSelect(int type) {
        int itemId = MapIntUtil.getValueOrZero(map, type);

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
     * Edits alarmMod in place, keeping the prior type for rollback; e.g. going from 0 to 1 stores
     * 0 in lastPushType, sets 1 and saves.
     */
    private void setPushType(int type) {
        if (alarmMod == null) {
            return;
        }
        lastPushType = alarmMod.getmMotion().getmPushType();
        alarmMod.getmMotion().setmPushType(type);
        setData(alarmMod);
    }

    /**
     * Shows the progress dialog, saves through PwSdkManager inside the Runnable passed to
     * ThreadExeUtil.execGlobal, and closes the dialog on both outcomes.
     */
    private void setData(PwModAlarmState pwAlarmState) {

        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {

                int cuteId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(cuteId);
                boolean result = PwSdkManager.getInstance().setAlarmState(cuteId, pwDevice, pwAlarmState);
                if (result) {
                    // postValue hands the state to the observer on the main thread, which moves
                    // the selection mark.
                    vm.compoundAlarmState.postValue(pwAlarmState);
                } else {
                    // Rollback touches only the shared object; nothing is posted, so the old row
                    // stays marked and a toast reports the failure.
                    pwAlarmState.getmMotion().setmPushType(lastPushType);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }

                DialogProgressModal.getInstance().close();
            }
        });

    }

    /**
     * Picks the purchase route from the use_cloud_plan resource. When true it needs the device's
     * MAC, and a missing device ends the method with no feedback. When false it hands off to
     * CloudOrderNavigator and returns, so the result listener and the preference update below run
     * only on the mall route.
     */
    private void onBuyClick() {
        Intent intent = null;
        if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan)) {
            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null) {
                return;
            }
            LogUtil.logFormat("[%s] go ActivityAppSettingMall ", TAG);
            intent = ActivityAppSettingMall.newIntent(mFragmentActivity, 0, device.getMac());

        } else {
            LogUtil.logFormat("[%s] go ActivityCloud ", TAG);
            CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, deviceId);
            return;
        }

        // Reached only when the mall route produced no intent; the user is sent through a forced
        // logout to ActivityLogin.
        if (intent == null) {
            LoginUtil.showForceLogout(mFragmentActivity, ActivityLogin.class);
            return;
        }

        // Runs for any result code, so the cloud state is rechecked even when the user backs out.
        ActivityResultListener activityResultListener = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        // The order cache is expired before the refresh and the plan check runs
                        // after it; the outcome is stored both in hasCloud and in the repository
                        // so later screens see it.
                        PwSdkManager.getInstance().setAllCloudOrderCacheExpired();

                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);

                        hasCloud = PwSdkManager.getInstance().checkCloudPlanAvailable(deviceId);

                        DataRepoDeviceSetting.getInstance().setHasCloud(hasCloud);
                    }
                });
            }
        };

        // The cast requires the host activity to be an ActivityBase; any other FragmentActivity
        // would throw ClassCastException.
        ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, activityResultListener);

        // Clears the subscription request-again flag for the signed-in user once the purchase
        // screen has been started.
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
        LogUtil.log("PresenterPushType setSpKeySubsRequestAgain false");
    }

    /**
     * Two generated row ids and, after build, the views found for them; build then calls back so
     * both rows start unmarked.
     */
    private static class TypeItems {

        public int idItemText = View.generateViewId();
        public int idItemRichText = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        IUnselectAll iUnselectAll;

        public TypeItems(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        public void build(View rootView) {
            mapVh.put(idItemText, rootView.findViewById(idItemText));
            mapVh.put(idItemRichText, rootView.findViewById(idItemRichText));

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
