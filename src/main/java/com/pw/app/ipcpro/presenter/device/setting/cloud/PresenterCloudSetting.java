/*
 * Runs a device's cloud storage settings screen. It builds four groups of setting rows at runtime,
 * wires their clicks, and redraws them from cloud order data. onInitView builds the rows and
 * records each one in the VH map under a generated id, and the listener setup then reads those
 * stored rows, so the build has to come first. Each CloudOrderInfo observed from the cloudInfo
 * live data runs through refreshAllData, which sets isEnable, the expiry text, the plan row and
 * the upload switch. isEnable then gates turning the upload switch on and opening the video list,
 * while needAutoBuy and onceBuy control the automatic purchase prompt and the guide flag.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.calviza.app.lib.play.component.ActivityCloud;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudDeleteFiles;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewholder.VhCloudSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewmodel.device.setting.cloud.VmCloudSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCloudOrder;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

public class PresenterCloudSetting extends PresenterAndroidBase {

    private static final String TAG = "PresenterCloudSetting";
    private Map<String, Object> items;
    private VhCloudSetting vh;
    private VmCloudSetting vm;
    /**
     * True while the last order data showed a permanent, unexpired or positive-remaining plan. It
     * is set false after a null result or an ended order, and blocks turning the upload switch on
     * and opening the cloud video list.
     */
    private boolean isEnable;
    /**
     * Holds the dynamically built rows; the build calls in onInitView fill it, and before that
     * every lookup returns null.
     */
    VH vhDynamic = new VH();
    /**
     * Starts true and is cleared on the first setUnableCloud call that reaches the purchase step,
     * so the purchase flow opens by itself at most once per presenter.
     */
    private boolean needAutoBuy = true;
    /**
     * Set once any observed order has an end time already past. It is never reset, so after that
     * the cloud page never gets the guide extra.
     */
    private boolean onceBuy = false;

    /**
     * Each initCloud method attaches a throttled click listener to one stored row; if that row was
     * not built, setViewOnClickEvent does nothing and the row stays without a listener.
     */
    private void initCloudDelete() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudDelete, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onDeleteClick(v);

            }
        });
    }

    private void initCloudPlanClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudPlan, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onBuyClick();
            }
        });
    }

    private void initCloudTipClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudTip, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onAgreementClick(v);
            }
        });
    }

    private void initCloudVideoClick() {
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCloudVideo, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onCloudSpaceClick(v);
            }
        });
    }

    /**
     * 云开关扩展按钮，点击事件
     */
    private void initUploadSwitchCheckedChangedEvent() {
        // If the switch row is not in the map, no listener is set and the switch stays unwired.
        View viewCloudUpdate = vhDynamic.getView(vhDynamic.idItemCloudUpdate);
        if (viewCloudUpdate == null) {
            return;
        }
        VhItemAppSettingHorIconTitleSwitch vhSwitch =
                new VhItemAppSettingHorIconTitleSwitch(viewCloudUpdate);
        vhSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(devId);
                // Turning the switch on is refused first when no active plan is known: it is
                // forced back off and a not-subscribed toast is shown, before any device check.
                if (b && !isEnable) {
                    compoundButton.setChecked(false);
                    ToastUtil.show(mFragmentActivity, R.string.str_cloud_tip_not_have);
                    return;
                }

                // A missing or offline device undoes whichever change was made, on or off, with an
                // offline toast.
                if (deviceInfo == null || !deviceInfo.isOnline()) {
                    compoundButton.setChecked(!b);
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                    return;
                }

                // The SDK call runs on a worker thread named SwitchCloud, and the modal dialog is
                // closed there once the call returns, whatever the result.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("SwitchCloud", new Runnable() {
                    @Override
                    public void run() {
                        // Sends the switch state as read at run time. The inner b shadows the
                        // listener's parameter and holds the SDK's success flag.
                        boolean b = PwSdk.PwModuleDevice.setEnableCloud(DataRepoDeviceSetting.getInstance().getDeviceId(), compoundButton.isChecked());
                        DialogProgressModal.getInstance().close();
                        if (b) {
                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                        } else {
                            // On failure the switch is flipped back on the UI thread, because
                            // Android views must be changed there; setCheckedNoWatch is the same
                            // call setUploadSwitch uses for programmatic updates.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vhSwitch.vSwitch.setCheckedNoWatch(!vhSwitch.vSwitch.isChecked());
                                }
                            });

                            ToastUtil.show(mFragmentActivity, R.string.str_failed_operation);
                        }
                    }
                });
            }
        });
    }

    //云服务条款
    private void onAgreementClick(View v) {
        // Opens the web manual screen and picks the document through the fileType extra.
        Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
        intent.putExtra("fileType", "cloudterms");
        mFragmentActivity.startActivity(intent);
    }

    /**
     * 购买云
     */
    private void onBuyClick() {
        // A boolean resource chooses the purchase route: when true, the in-app mall opens for this
        // device; otherwise the cloud page opens at start page 0.
        boolean useCloudPlan = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan);
        if (useCloudPlan) {
            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            intent.putExtra("pageSign", 1);
            intent.putExtra("page_url", "");
            // The device MAC is passed to the mall page; an empty string is sent if the device is
            // no longer in the repository.
            intent.putExtra("page_uuid", pwDevice != null ? pwDevice.getMac() : "");
            mFragmentActivity.startActivity(intent);
            int userId = AppClient.getInstance(mFragmentActivity).getUserId();
            // After the mall opens, the per-user flag written by setSpKeySubsRequestAgain is
            // stored as false and the change is logged.
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
            LogUtil.log(TAG + " setSpKeySubsRequestAgain false");
        } else {
            skipToActivityCloud(0);
        }
    }

    /**
     * 点击打开 云空间 视频列表
     */
    private void onCloudSpaceClick(View v) {
        // The video list opens only with an active plan and a positive device id; a non-positive
        // id returns silently with no toast.
        if (isEnable) {
            int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
            if (deviceId <= 0) {
                return;
            }
            // Passes a start time 10000 ms before the current time.
            ActivityCloudVideoList.start(mFragmentActivity, deviceId, System.currentTimeMillis() - 10000, false);
        } else {
            ToastUtil.show(mFragmentActivity, R.string.str_cloud_tip_not_have);
        }

    }

    /**
     * 点击打开 云存储 删除文件
     */
    private void onDeleteClick(View v) {
        ActivityNav.start(mFragmentActivity, ActivityCloudDeleteFiles.class);
    }

    /**
     * Shows or hides the recording mode and capacity group as one block; callers pass View.VISIBLE
     * or View.GONE.
     */
    private void setCloudPlanInfoView(int visible) {
        vh.vCloudInfo.setVisibility(visible);
    }

    @SuppressLint("StringFormatInvalid")
    private void setExpireHint(long remain) {
        long days;
        long hours;
        long minutes;
        long seconds;

        final int SECONDS_PER_HOUR = 60 * 60;


        //把秒转换成 ******天**小时 eg 1天十五小时 输出 86400+54000=140400


        /** 转换成秒为单位 */
        seconds = remain / 1000;

        /** 转换成分钟为单位 */
        minutes = seconds / 60;

        /** 转换成小时为单位 */
        hours = seconds / SECONDS_PER_HOUR;

        // Hours come from total seconds and are then split into whole days and leftover hours,
        // truncating. For example, remain 140400000 ms gives 140400 s and 39 h, so days is 1 and
        // hours is 15.
        days = hours / 24;
        //补足小时
        hours = hours % 24;

        // Minutes feed only this log line; the displayed text uses days and hours alone.
        LogUtil.logFormat("clound remain minutes =====%d", minutes);
        // Any remainder under 3600000 ms truncates to 0 days and 0 hours and shows the expiry text
        // instead of a count.
        if (days == 0 && hours == 0) {
            //剩余的不足1小时（包括到期的）
            vh.vCloudSettingDeviceTime.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_cloud_expire_new_cloud));
        } else {
            // Days and hours go into the format string as strings; the SuppressLint on the method
            // covers this format call.
            vh.vCloudSettingDeviceTime.setText(
                    String.format(mFragmentActivity.getString(R.string.str_date_time_new_cloud),
                            String.valueOf(days), String.valueOf(hours)));
        }
    }


    /**
     * 初始化录制设置的icon
     */
    private void setRecordingImage() {
        // Replaces the recording row's arrow with a question icon scaled to fit; setTextCloudInfo
        // later attaches its explanation dialog to this same image.
        View viewItemCloudReco = vhDynamic.getView(vhDynamic.idItemCloudReco);
        if (viewItemCloudReco == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow viewItem =
                new VhItemAppSettingHorIconTitleContextArrow(viewItemCloudReco);
        viewItem.vArrow.setImageResource(com.pw.sdk.android.ext.R.drawable.ic_question_new_cloud);
        viewItem.vArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 设置云文字显示
     */
    private void setTextCloudInfo(int type, int loopDay) {
        // If the recording row is missing, the method returns before the capacity row, so that row
        // is not updated either.
        View viewItemCloudReco = vhDynamic.getView(vhDynamic.idItemCloudReco);
        if (viewItemCloudReco == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow viewItem =
                new VhItemAppSettingHorIconTitleContextArrow(viewItemCloudReco);
        // Each recognised type sets the row text. Types 101 and 1 also make the icon open a
        // one-button dialog with a title and explanation, and type 200 hides the icon. Any other
        // type leaves the previous text and listener in place.
        if (type == 101) {
            viewItem.vContent.setText(ResourceUtils.getString2(mFragmentActivity.getApplicationContext(), R.string.str_continuous_new_cloud));
            viewItem.vArrow.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    DialogSingleButtonNoTitle title = DialogSingleButtonNoTitle.create();
                    title.setSubTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_continuous_new_cloud));
                    title.setContent(ResourceUtils.getString2(mFragmentActivity, R.string.str_continuous_tip_new_cloud));
                    title.setButtonText(ResourceUtils.getString2(mFragmentActivity, R.string.str_cloud_ok_new_cloud));
                    title.show(mFragmentActivity);
                }
            });
        }
        if (type == 1) {
            viewItem.vContent.setText(ResourceUtils.getString2(mFragmentActivity.getApplicationContext(), R.string.str_event_pro_new_cloud));
            viewItem.vArrow.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    DialogSingleButtonNoTitle title = DialogSingleButtonNoTitle.create();
                    title.setSubTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_event_pro_new_cloud));
                    title.setContent(ResourceUtils.getString2(mFragmentActivity, R.string.str_event_pro_tip_new_cloud));
                    title.setButtonText(ResourceUtils.getString2(mFragmentActivity, R.string.str_cloud_ok_new_cloud));
                    title.show(mFragmentActivity);
                }
            });
        }
        if (type == 200) {
            viewItem.vContent.setText(ResourceUtils.getString2(mFragmentActivity.getApplicationContext(), R.string.str_store_way_event));
            viewItem.vArrow.setVisibility(View.GONE);
        }
        View viewItemCapacity = vhDynamic.getView(vhDynamic.idItemCloudCapacity);
        if (viewItemCapacity == null) {
            return;
        }
        VhItemAppSettingHorIconTitleContextArrow viewCapacity =
                new VhItemAppSettingHorIconTitleContextArrow(viewItemCapacity);
        // The capacity row shows loopDay as a number followed by a space and the remaining-days
        // label; for example, 7 becomes "7 " plus that label.
        String hint = loopDay + " " + ResourceUtils.getString2(mFragmentActivity.getApplicationContext(), R.string.str_remaining_days);
        viewCapacity.vContent.setText(hint);//设置云文字显示
    }

    /**
     * Shows the inactive layout: no-plan expiry text, a red purchase prompt on the plan row, and
     * the info group hidden.
     */
    private void setUnableCloud() {
        isEnable = false;
        vh.vCloudSettingDeviceTime.setText(R.string.str_cloud_plan_inactive);
        View viewItemPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
        if (viewItemPlan == null) {
            // Without the plan row the method returns early, before hiding the info group and
            // before the automatic purchase.
            return;
        }
        VhItemAppSettingSubtitleNullString viewPlan = new VhItemAppSettingSubtitleNullString(viewItemPlan);
        String str = mFragmentActivity.getString(R.string.str_purchase_new_cloud);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        // The red span covers the whole prompt, from index 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewPlan.vContent.setText(spannableString);
        setCloudPlanInfoView(View.GONE);

        //如果云没开通，首次自动弹购买界面
        if (needAutoBuy) {
            // Cleared before onBuyClick, so later refreshes that end here again do not reopen the
            // purchase flow.
            needAutoBuy = false;
            onBuyClick();
        }
    }

    /**
     * @param isCloudUploadEnable 云上传开关状态
     * @param orderEndEnable      订单到期时间（毫秒）
     */
    private void setUploadSwitch(boolean isCloudUploadEnable, long orderEndEnable) {
        long currentTimeMillis = System.currentTimeMillis();

        // If the row or the device record is missing, the method returns and the switch keeps its
        // last state.
        View view = vhDynamic.getView(vhDynamic.idItemCloudUpdate);
        if (view == null) {
            return;
        }

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice deviceInfo = DataRepoDevices.getInstance().getDevice(deviceId);
        if (deviceInfo == null) {
            LogUtil.log("[PresenterCloudSetting]setUploadSwitch dev(" + deviceId + ") info is null.");
            return;
        }


        VhItemAppSettingHorIconTitleSwitch vhSwitch =
                new VhItemAppSettingHorIconTitleSwitch(view);

        // The switch shows isCloudUploadEnable only when the order end is still ahead and the
        // device is online. Every other case shows it off, including an end exactly equal to now.
        if (orderEndEnable > currentTimeMillis) {
            if (deviceInfo.isOnline()) {
                //没有过期：使用isCloudUploadEnable，  过期：false
                vhSwitch.vSwitch.setCheckedNoWatch(isCloudUploadEnable);
            } else {
                vhSwitch.vSwitch.setCheckedNoWatch(false);
            }

        } else {
            vhSwitch.vSwitch.setCheckedNoWatch(false);
        }
    }


    /**
     * Maps generated view ids to the rows built for them. The ids come from View.generateViewId
     * when the presenter is created, and onInitView passes the same ids to
     * AppSettingBuilder.addItem so the build methods can find the rows by them.
     */
    private static class VH {
        public int idItemCloudPlan = View.generateViewId();
        public int idItemCloudVideo = View.generateViewId();
        public int idItemCloudUpdate = View.generateViewId();
        public int idItemCloudReco = View.generateViewId();
        public int idItemCloudCapacity = View.generateViewId();
        public int idItemCloudDelete = View.generateViewId();
        public int idItemCloudTip = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Each build method stores whatever findViewById returns under the given parent. That
         * value is null if the id is not there, and getView then returns null for it.
         */
        public void buildCloudDelAndTip(View vDelete) {
            mapVh.put(idItemCloudDelete, vDelete.findViewById(idItemCloudDelete));
            mapVh.put(idItemCloudTip, vDelete.findViewById(idItemCloudTip));
        }

        public void buildCloudInfo(View vInfoParent) {
            mapVh.put(idItemCloudReco, vInfoParent.findViewById(idItemCloudReco));
            mapVh.put(idItemCloudCapacity, vInfoParent.findViewById(idItemCloudCapacity));
        }

        public void buildCloudPlan(View vPlanParent) {
            mapVh.put(idItemCloudPlan, vPlanParent.findViewById(idItemCloudPlan));
        }

        public void buildCloudVideoGroup(View vVideoParent) {
            mapVh.put(idItemCloudVideo, vVideoParent.findViewById(idItemCloudVideo));
            mapVh.put(idItemCloudUpdate, vVideoParent.findViewById(idItemCloudUpdate));
        }

        /**
         * Returns null for ids whose build method has not run or whose row was not found.
         */
        public View getView(int resIdViewId) {
            return mapVh.get(resIdViewId);
        }

        public void setViewOnClickEvent(int resIdViewId, View.OnClickListener listenerClick) {
            View view = mapVh.get(resIdViewId);
            if (view != null) {
                view.setOnClickListener(listenerClick);
            }
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Every observed value first closes the progress dialog that onInitView opened.
        vm.cloudInfo.observe(owner, new ObserverCheck<CloudOrderInfo>() {
            @Override
            public void onChangeWithCheck(CloudOrderInfo cloudOrderInfo) {
                DialogProgressModal.getInstance().close();
                // A null value means the order could not be fetched. The screen gets the same
                // inactive layout as setUnableCloud, but without the automatic purchase prompt and
                // without touching the upload switch.
                if (cloudOrderInfo == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_iot_get_fail);

                    isEnable = false;
                    vh.vCloudSettingDeviceTime.setText(R.string.str_cloud_plan_inactive);
                    View viewItemPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                    if (viewItemPlan == null) {
                        return;
                    }
                    VhItemAppSettingSubtitleNullString viewPlan = new VhItemAppSettingSubtitleNullString(viewItemPlan);
                    String str = mFragmentActivity.getString(R.string.str_purchase_new_cloud);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewPlan.vContent.setText(spannableString);
                    setCloudPlanInfoView(View.GONE);

                    return;
                }

                boolean isCloudUploadEnable = cloudOrderInfo.isCloudUploadEnable();
                // remain comes from BizCloudOrder; only whether it is negative, zero or positive
                // picks the branch in refreshAllData.
                int remain = BizCloudOrder.getOrderRemainDay(cloudOrderInfo);
                refreshAllData(isCloudUploadEnable, remain, cloudOrderInfo);
            }

            private void refreshAllData(boolean isCloudUploadEnable, int remain, CloudOrderInfo cloudOrderInfo) {
                //设置开关，有没有开通，都影响开关
                long currentTimeMillis = System.currentTimeMillis();
                // The order end time is scaled by 1000 to compare with System.currentTimeMillis;
                // for example, 3600 becomes 3600000.
                long orderEndEnable = cloudOrderInfo.getOrderEndTime() * 1000L;
                // The switch is set before any branch, so it follows expiry and device status even
                // when the plan turns out inactive.
                setUploadSwitch(isCloudUploadEnable, orderEndEnable);
                if (currentTimeMillis > orderEndEnable) {
                    onceBuy = true;
                }

                // A negative remain shows the permanent text, the manage label and the info group,
                // and computes no expiry hint.
                if (remain < 0) {
                    //永久有效
                    isEnable = true;
                    vh.vCloudSettingDeviceTime.setText(mFragmentActivity.getString(R.string.str_cloud_service_is_permanently_valid));
                    View viewItemPlan = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                    if (viewItemPlan == null) {
                        return;
                    }
                    VhItemAppSettingSubtitleNullString viewPlan = new VhItemAppSettingSubtitleNullString(viewItemPlan);
                    viewPlan.vContent.setText(mFragmentActivity.getString(R.string.str_manage_new_cloud));

                    setCloudPlanInfoView(View.VISIBLE);
                    setTextCloudInfo(cloudOrderInfo.getCloudType(), cloudOrderInfo.getOrderLoopDay());
                } else if (remain == 0) {
                    if (currentTimeMillis < orderEndEnable) {
                        //未过期
                        isEnable = true;
                        View viewPlanUnEnd = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                        if (viewPlanUnEnd == null) {
                            return;
                        }
                        VhItemAppSettingSubtitleNullString viewPlan = new VhItemAppSettingSubtitleNullString(viewPlanUnEnd);
                        String str = mFragmentActivity.getString(R.string.str_manage_new_cloud);
                        viewPlan.vContent.setText(str);
                        setExpireHint(orderEndEnable - currentTimeMillis);
                    } else {
                        setUnableCloud();
                    }
                    setCloudPlanInfoView(View.GONE);

                } else {
                    // A positive remain counts as active without checking the end time, and
                    // setExpireHint gets the millisecond gap; for example, 3 days 2 hours ahead
                    // displays 3 days and 2 hours.
                    isEnable = true;
                    //云订单有效
                    View viewPlanUnEnd = vhDynamic.getView(vhDynamic.idItemCloudPlan);
                    if (viewPlanUnEnd == null) {
                        return;
                    }
                    VhItemAppSettingSubtitleNullString viewPlan = new VhItemAppSettingSubtitleNullString(viewPlanUnEnd);
                    String str = mFragmentActivity.getString(R.string.str_manage_new_cloud);
                    viewPlan.vContent.setText(str);
                    setExpireHint(orderEndEnable - currentTimeMillis);

                    //设置云文字显示和跳转
                    setCloudPlanInfoView(View.VISIBLE);
                    setTextCloudInfo(cloudOrderInfo.getCloudType(), cloudOrderInfo.getOrderLoopDay());

                }
            }
        });
    }


    /**
     * @param startPage 页面标识
     */
    private void skipToActivityCloud(int startPage){
        // pageSign carries the start page. The guide extra is added only on page 0, when no active
        // plan is known and no ended order has been seen.
        Intent intent = new Intent(mFragmentActivity, ActivityCloud.class);
        intent.putExtra("pageSign", startPage);
        if (startPage==0
                && !isEnable
                && !onceBuy) {
            intent.putExtra("needGuide", true);
        }

        // The host activity is cast to ActivityBase, so a host of any other type fails here with a
        // ClassCastException.
        ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Whatever the result code, the order is refetched on a worker thread and sent
                // with postValue, which hands it to the main thread for the observer in
                // initDataEvent to redraw the screen.
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        CloudOrderInfo cloudOrderInfo = PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        vm.cloudInfo.postValue(cloudOrderInfo);
                    }
                });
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

        //云上传开关
        initUploadSwitchCheckedChangedEvent();

        // 事件
        initCloudPlanClick();
        initCloudVideoClick();
        initCloudDelete();
        initCloudTipClick();
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // When the host activity is destroyed, this observer calls getCloudOrderInfo on the device
        // repository.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                DataRepoDeviceBase.getInstance().getCloudOrderInfo();
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // Rounds the icon corners using the theme's small radius attribute.
        int attrDimensionRadiusBtn = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewRadius.setRadius(vh.vIcon, attrDimensionRadiusBtn);
        // This dialog stays up until the first cloud order value reaches the observer in
        // initDataEvent.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan);
        //设备名称
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // Shows an empty name if the device is not in the repository.
        vh.vCloudSettingDeviceName.setText(device == null ? "" : device.getDeviceName());


        //我的云服务 开始
        AppSettingBuilder builderPlan = new AppSettingBuilder();
        builderPlan.start();
        ModelAppSetting item = new ModelAppSetting();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setContentTextSize(14);
        item.setTitle(mFragmentActivity.getString(R.string.str_my_cloud_plan_new_cloud));
        builderPlan.addItem(item, vhDynamic.idItemCloudPlan);
        // One adapter, with margin 6 and radius 8, is shared by all four builders, so the groups
        // are styled the same way.
        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        builderPlan.setAdapter(adapterDynamicItem);
        builderPlan.buildInto(vh.vCloudPlan);
        // Must follow buildInto, because the VH lookup searches the container that buildInto has
        // just filled.
        vhDynamic.buildCloudPlan(vh.vCloudPlan);
        //我的云服务 结束


        //我的视频 开始
        AppSettingBuilder builderVideo = new AppSettingBuilder();
        item = new ModelAppSetting();
        builderVideo.start();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setTitle(mFragmentActivity.getString(R.string.str_my_cloud_video_new_cloud));
        builderVideo.addItem(item, vhDynamic.idItemCloudVideo);
        item = new ModelAppSetting();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_SWITCH);
        item.setTitleBold(true);
        // Only this title gets two leading spaces.
        item.setTitle("  " + ResourceUtils.getString2(mFragmentActivity, R.string.str_upload_videos_to_cloud_new_cloud));
        builderVideo.addItem(item, vhDynamic.idItemCloudUpdate);
        builderVideo.setAdapter(adapterDynamicItem);
        builderVideo.buildInto(vh.vCloudVideo);
        vhDynamic.buildCloudVideoGroup(vh.vCloudVideo);
        //我的视频 结束


        //录制设置 容量统计 开始
        AppSettingBuilder builderInfo = new AppSettingBuilder();
        item = new ModelAppSetting();
        builderInfo.start();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setContentTextSize(14);
        item.setTitle(mFragmentActivity.getString(R.string.str_recording_mode_new_cloud));
        builderInfo.addItem(item, vhDynamic.idItemCloudReco);

        item = new ModelAppSetting();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setContentTextSize(14);
        item.setTitle(mFragmentActivity.getString(R.string.str_storage_capacity_new_cloud));
        // Only the capacity row has setEnter set to false.
        item.setEnter(false);
        builderInfo.addItem(item, vhDynamic.idItemCloudCapacity);

        builderInfo.setAdapter(adapterDynamicItem);
        builderInfo.buildInto(vh.vCloudInfo);
        vhDynamic.buildCloudInfo(vh.vCloudInfo);
        //录制设置 容量统计 结束


        //删除 协议 开始
        AppSettingBuilder builderTip = new AppSettingBuilder();
        item = new ModelAppSetting();
        builderTip.start();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setTitle(mFragmentActivity.getString(R.string.str_delete_files_new_cloud));
        builderTip.addItem(item, vhDynamic.idItemCloudDelete);

        item = new ModelAppSetting();
        item.setSettingType(ModelAppSetting.TYPE_HOR_ICON_TITLE_CONTEXT_ARROW);
        item.setTitleBold(true);
        item.setTitle(mFragmentActivity.getString(R.string.str_terms_of_service_new_cloud));
        builderTip.addItem(item, vhDynamic.idItemCloudTip);


        builderTip.setAdapter(adapterDynamicItem);
        builderTip.buildInto(vh.vCloudDelete);
        // The last VH build; after it every generated id except those whose rows were not found
        // resolves to a row.
        vhDynamic.buildCloudDelAndTip(vh.vCloudDelete);
        //删除 协议 结束
        setRecordingImage();
    }
}
