/*
 * Runs the main screen: it builds a three-tab bar, swaps the matching fragments when the tab
 * changes, and turns SDK events into on-screen prompts. SDK callbacks for logout, relogin, low
 * battery and alarms are registered in the activity's onCreate and removed in onDestroy. They only
 * post values to VmMain LiveData, and the observers in initDataEvent do the UI work on the main
 * thread. Many prompts (cloud purchase, subscription, review invite, alarm suppression) share one
 * gate: each checks DialogShowGuard against DataRepoDevices.liveDataCanShow and then posts false
 * to claim it. Per-user timestamps and counters kept in BizSpConfig decide when a prompt may
 * reappear.
 */
package com.pw.app.ipcpro.presenter.main;

import com.pw.sqlite.util.LogUtil;
import common.dialog.guard.DialogShowGuard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.account.DialogFragmentInviteAwsComment;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.DialogAppUpgradeConfirm;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.component.main.alarmlist.FragmentAlarmList;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.FragmentAppSetting;
import com.pw.app.ipcpro.component.main.devicelist.FragmentDeviceList;
import com.pw.app.ipcpro.dialog.base.DialogBrandUpgrade;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhItemMainTab;
import com.pw.app.ipcpro.viewholder.VhMain;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.ext.biz.BizFlowUser;
import com.pw.sdk.android.ext.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.controller.AwsInviteCommentController;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoMainTab;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.ImageCreatedCallBack;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.SubsCloudEventModel;
import com.pw.sdk.android.ext.saveloader.PwSqlDataManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogAlarmSuppressionTip;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancelCustomLayout;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.uicompenent.DialogSingleFinish;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.ext.utils.LoginUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sqlite.alert.impl.InviteEligibilityCheckerImpl;
import com.pw.sqlite.util.SqliteConfig;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.widget.tablayout.OnTabChangeListener;
import com.un.componentax.widget.tablayout.TabViewAdapter;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.notification.NotificationUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class PresenterMain extends PresenterAndroidBase {
    private static final String TAG = "PresenterMain";
    /**
     * Two days in milliseconds: 24*60*60*1000 is 86,400,000, and times 2 is 172,800,000. That
     * still fits in int arithmetic before it is widened to long. Both buttons of the app-upgrade
     * dialog add it to the current time.
     */
    private static final long NEXT_POP_UPGRADE_TIME = 24 * 60 * 60 * 1000 * 2;

    /**
     * The tab keys serve twice: as keys in vTabLayout and as fragment tags in changeFragmentTab.
     * findFragmentByTag(target) finds the fragment added earlier for that tab only because the
     * same string is used in both places.
     */
    public static final String TAB_DEVICE_LIST = "0";
    public static final String TAB_ALARM_LIST = "1";
    public static final String TAB_APP_SETTINGS = "2";

    /**
     * Every callback and observer below dereferences vh and vm without a null check, so both must
     * be set before the lifecycle observer and the SDK subscribers can fire.
     */
    VhMain vh;
    VmMain vm;
    /**
     * A fair ReentrantLock used as a "review dialog is up" flag. lockInviteAwsComment locks it on
     * the UI thread and passes it to DialogFragmentInviteAwsComment, while popInviteAwsComment and
     * lockInviteAwsComment only query isLocked() and skip showing while it is held.
     */
    private ReentrantLock reentrantLock = new ReentrantLock(true);
    /**
     * Holds the relogin dialog most recently built and shown by showRelogin; nothing else reads or
     * assigns it.
     */
    private DialogConfirmOrCancel mReLoginDialog;
    /**
     * Set only once, in onBeforeInit. While it is true, the checkInvite task and
     * popInviteAwsComment return at once, so a session that showed the brand-upgrade dialog never
     * shows a review invite.
     */
    private boolean mShowBrandUpgradeDialog;
    private DialogBrandUpgrade mDialogBrandUpgrade;
    /**
     * Stops showRelogin from stacking dialogs. It is set and cleared inside synchronized
     * (PresenterMain.this), while the log line in showRelogin reads it unsynchronized and volatile
     * keeps that read current.
     */
    private volatile boolean mReloginShowing;

    /**
     * Each callback only posts to VmMain. LiveData.postValue hands the value to the main thread,
     * so these methods may run on any thread while the dialogs are opened by the observers in
     * initDataEvent.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onNeedLogout() {
            vm.liveDataNeedLogout.postValue(true);
        }

        @Override
        public void onNeedReLogin() {
            LogUtil.logDebug("[PresenterMain]onNeedRelogin() called");
            vm.liveDataShowRelogin.postValue(true);
        }

        // Manager connect and disconnect events are received but cause no action here.
        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }
    };

    /**
     * Posts the device id unchanged. The liveDataShowLowBattery observer drops ids at or below
     * zero and ids that DataRepoDevices does not know.
     */
    PwSdkCb.PwDeviceLowBatterySubscriber lowBatterySubscriber = new PwSdkCb.PwDeviceLowBatterySubscriber() {

        @Override
        public void onLow(int nDeviceId) {
            vm.liveDataShowLowBattery.postValue(nDeviceId);
        }
    };

    /**
     * Handles device alarms in two ways: type 4 opens the call prompt, and every other type makes
     * the alarm repository select the device, now or on the next resume.
     */
    PwSdkCb.PwDeviceAlarmSubscriber alarmSubscriber = new PwSdkCb.PwDeviceAlarmSubscriber() {
        @Override
        public void onAlarm(final int deviceId, int type, int args1, int args2) {
            // The activity is needed both for runOnUiThread and for the BizSpConfig read below, so
            // a callback arriving with no activity is dropped entirely.
            if (mFragmentActivity == null) {
                return;
            }
            switch (type) {
                case 4:
                    // onCall builds and shows a dialog, so it is posted to the UI thread rather
                    // than run on the subscriber's thread.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCall(deviceId);
                        }
                    });
                    break;
                default:
                    // Alarms from devices missing from the local list or shared with this user are
                    // ignored.
                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (pwDevice == null) {
                        return;
                    }
                    if (pwDevice.isShared()) {
                        return;
                    }
                    // When resumed and not on the alarm page, the device is selected at once. When
                    // resumed on the alarm page, nothing is done. When paused, only the latest id
                    // is kept: alarms from devices 12 then 15 while paused leave 15 for onResume
                    // to select.
                    if (vm.resume) {
                        if (!BizSpConfig.getCurrentAlermPage(mFragmentActivity)) {
                            DataRepoAlarm.getInstance().setSelectedDevice(deviceId, mFragmentActivity);
                        }
                    } else {
                        vm.lastAlarmDeviceId = deviceId;
                    }
            }

        }
    };

    @Override
    public void onInitView() {
        super.onInitView();
        // changeState wraps the tab view in a new VhItemMainTab on each call. It applies one
        // resolved theme color to both the label and the icon tint: the accent color when
        // selected, the secondary content color otherwise.
        vh.vTabLayout.setTabViewAdapter(new TabViewAdapter() {
            @Override
            public void changeState(View view, Object tabKey, boolean selected) {
                VhItemMainTab vhItemMainTab = new VhItemMainTab(view);
                int color;
                if (selected) {
                    color = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_accent);
                } else {
                    color = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_secondary);
                }
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                vhItemMainTab.vText.setTextColor(color);
                ImageViewCompat.setImageTintList(vhItemMainTab.vIcon, colorStateList);
            }
        });

        // All three tabs inflate the same item layout with no parent and attachToRoot false,
        // leaving vTabLayout to attach them. The order of the addTab calls sets the visible order:
        // device list, alarm list, settings.
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        View viewDeviceList = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        VhItemMainTab vhItemMainTab = new VhItemMainTab(viewDeviceList);
        vhItemMainTab.vIcon.setImageResource(R.drawable.vector_device);
        vhItemMainTab.vText.setText(R.string.str_home_page);
        vh.vTabLayout.addTab(viewDeviceList, TAB_DEVICE_LIST);

        View viewAlarmList = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        vhItemMainTab = new VhItemMainTab(viewAlarmList);
        vhItemMainTab.vIcon.setImageResource(R.drawable.vector_alarm);
        vhItemMainTab.vText.setText(R.string.str_alarm);
        vh.vTabLayout.addTab(viewAlarmList, TAB_ALARM_LIST);

        View viewAppSettings = inflater.inflate(R.layout.layout_item_main_tab, null, false);
        vhItemMainTab = new VhItemMainTab(viewAppSettings);
        vhItemMainTab.vIcon.setImageResource(R.drawable.vector_me);
        vhItemMainTab.vText.setText(R.string.str_me);
        vh.vTabLayout.addTab(viewAppSettings, TAB_APP_SETTINGS);

        // Both device repositories are singletons, so assigning the activity here makes them keep
        // a reference to it for later use.
        DataRepoDevices.getInstance().context = mFragmentActivity;
        DataRepoDeviceBase.getInstance().context = mFragmentActivity;
    }

    @Override
    public void initViewEvent() {
        // The keys arrive as Object and are cast to String, which holds because every tab was
        // added with one of the String TAB_* keys. After each switch the review-invite check runs
        // and vm.postCount is called.
        vh.vTabLayout.setOnTabChange(new OnTabChangeListener() {
            @Override
            public void onAfter(Object ori, Object target) {
                changeFragmentTab((String) ori, (String) target);

                //触发判断是否需要弹框去说好评
                popInviteAwsComment();
                vm.postCount();
            }
        });
    }

    @Override
    public void onAfterInit() {
        // The notification that launched the app is read first, because handleNotification uses it
        // to decide which tab to select at start and whether to open a call or suppression prompt.
        DataRepoAlarm.Notification notification = DataRepoAlarm.getInstance().getStartedNotification();
        checkNotificationEnabled(mFragmentActivity);
        handleNotification(notification);

        // The global executor runs this task off the main thread. It mails the bind log only when
        // the suport_auto_send_log_mail resource flag is true.
        ThreadExeUtil.execGlobal("sendIPCLogMail", new Runnable() {
            @Override
            public void run() {
                boolean isSupportAutoSendLog = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.suport_auto_send_log_mail);
                if (isSupportAutoSendLog) {
                    LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                }
            }
        });

        ThreadExeUtil.execGlobal("checkUpgradeApp", new Runnable() {
            @Override
            public void run() {
                LogUtil.logDebug("[PresenterMain]checkUpgradeApp() called");
                // The dialog needs three things: appUpgrade must return true, the current time
                // must be at or past the stored next-show time for this user, and the activity
                // must still exist and not be finishing.
                boolean bResult = PwSdk.PwModuleSystem.appUpgrade(168, AppUtils.getAppVersion(mFragmentActivity));
                int nUserId = AppClient.getInstance(mFragmentActivity).getUserId();
                long nextShowTime = BizSpConfig.getAppUpgradeTime(mFragmentActivity, nUserId);
                if (bResult && System.currentTimeMillis() >= nextShowTime) {
                    if (mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
                        showUpgradeDialog(nUserId);
                    }
                }
            }
        });

        //品牌升级弹框触发了，就不用再去弹出邀请了
        ThreadExeUtil.execGlobal("checkInvite", new Runnable() {
            @Override
            public void run() {
                // The brand-upgrade flag is checked first, so a session showing that dialog skips
                // the database check entirely.
                if (mShowBrandUpgradeDialog) {
                    return;
                }
                // canShowInvite reads the database through the GreenDao session on this worker
                // thread, and only the dialog itself is posted back to the UI thread.
                boolean bResult = InviteEligibilityCheckerImpl.getInstance().canShowInvite(GreenDaoUtil.getDaoSession(),
                        com.blankj.utilcode.util.AppUtils.getAppVersionCode(), AppClient.getInstance(mFragmentActivity).getUserId());
                if (bResult) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInviteDialog();
                        }
                    });
                }
            }
        });

        // An IdleHandler that returns false is removed after its first call, so queryUserInfo runs
        // once, the first time the calling thread's message queue goes idle. That keeps the
        // log-config query out of the start-up work.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                queryUserInfo();
                return false;//下次不再触发
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // The brand-upgrade dialog needs both: it has not been shown before and this is not the
        // first login. The flag is saved right after show, so an existing user sees it on one
        // launch and never again, even if it is closed at once.
        mShowBrandUpgradeDialog = !BizSpConfig.getBrandUpgradeDialogShowed(mFragmentActivity) && !DataRepoLastLogin.getInstance().isFirstLogin();
        if (mShowBrandUpgradeDialog) {
            mDialogBrandUpgrade = DialogBrandUpgrade.newInstance();
            mDialogBrandUpgrade.show(mFragmentActivity);
            LogUtil.logDebug("[PresenterMain]showDialogBrandUpgrade.");
            BizSpConfig.setBrandUpgradeDialogShowed(mFragmentActivity, true);
        }

        //onCreate 时注册订阅，onDestroy 时注销
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                if (!PwSdk.PwModuleSystem.waitForInit()) {
                    mFragmentActivity.finish();
                    return;
                }
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceAlarmSubscriber(alarmSubscriber);
                // The ad config request and the stored app code come after registration. The
                // request runs on the global executor and does not block onCreate.
                requestAdControlConf();
                int appCode = AppClient.getInstance(mFragmentActivity).getClientInfo().getAppCode();
                BizSpConfig.setAppCode(mFragmentActivity, appCode);

            }

            @Override
            public void onDestroy() {
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceLowBatterySubscriber(lowBatterySubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceAlarmSubscriber(alarmSubscriber);

            }

            @Override
            public void onPause() {
                // vm.resume is read by alarmSubscriber on the subscriber's thread to decide
                // between selecting a device now and deferring it.
                vm.resume = false;
                super.onPause();
            }

            @Override
            public void onResume() {
                vm.resume = true;
                super.onResume();
                // A deferred alarm device is applied only when the alarm page is not current. The
                // id is reset to 0 first, because 0 means "none pending". If the alarm page is
                // current, the pending id stays stored for a later resume.
                if (!BizSpConfig.getCurrentAlermPage(mFragmentActivity)) {
                    int lastAlarmDeviceId = vm.lastAlarmDeviceId;
                    if (lastAlarmDeviceId != 0) {
                        vm.lastAlarmDeviceId = 0;
                        LogUtil.logInfo("onResume(), select Last Alarm DeviceId = " + lastAlarmDeviceId);
                        DataRepoAlarm.getInstance().setSelectedDevice(lastAlarmDeviceId, mFragmentActivity);
                    }
                }
            }
        });
    }

    /**
     * 初始化监听事件：都放这里来
     *
     * @param owner  {@link LifecycleOwner}
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Only true values open the dialog. showRelogin then drops repeat calls while one relogin
        // dialog is already up.
        vm.liveDataShowRelogin.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                LogUtil.logDebugFormat("%s:liveDataShowRelogin.observe value %b", TAG, aBoolean);
                if (aBoolean) {
                    showRelogin();
                }
            }
        });

        // This is a plain Observer, so it checks null itself. A true value starts the forced
        // logout flow that leads to ActivityLogin.
        vm.liveDataNeedLogout.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                LogUtil.logDebugFormat("%s:liveDataNeedLogout.observe value %b ", TAG, aBoolean);
                //强退登录。
                if (aBoolean) {
                    LoginUtil.showForceLogout(mFragmentActivity, ActivityLogin.class);
                }
            }
        });

        vm.liveDataShowLowBattery.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer deviceId) {

                // Ids at or below zero and ids with no known device produce no dialog.
                if (deviceId <= 0) {
                    return;
                }
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                if (pwDevice == null) {
                    return;
                }
                // The text fills "%s%s%s,%s" in order with the device label, the colon string, the
                // device name and the low-voltage message. A device named "Door" gives label,
                // colon, "Door", a comma, then the message.
                DialogSingleButton
                        .getInstance()
                        .setContentText("%s%s%s,%s",
                                ResourceUtils.getString2(mFragmentActivity, R.string.str_device),
                                ResourceUtils.getString2(mFragmentActivity, R.string.str_punct_colon),
                                pwDevice.getDeviceName(),
                                ResourceUtils.getString2(mFragmentActivity, R.string.str_battery_vol_low))
                        .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                        .show(mFragmentActivity);
            }
        });

        // Picks one device for a cloud-purchase prompt and decides whether it is due. The prompt
        // appears only if the biz_pop_cloud_dialog flag is on, the map is non-empty, a candidate
        // device has a CloudPurchase entry, and its cloud result_code is not 1.
        DataRepoCloudPurchases.getInstance().liveCloudPurchases.observe(owner, new ObserverCheck<Map<String, CloudPurchase>>() {
            @Override
            public void onChangeWithCheck(Map<String, CloudPurchase> map) {
                LogUtil.logDebug("[Device]refresh devices data18");
                boolean isSupport = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.biz_pop_cloud_dialog);// 是否支持该问价弹框 true：支持  false：不支持
                if (!isSupport) {
                    return;
                }
                if (map == null || map.size() == 0) {
                    LogUtil.logDebug("[Device]refresh devices data 没有可弹窗数据");
                    return;
                }
                int nUserId = AppClient.getInstance(vm.getApplication()).getUserId();
                //取下一次弹框的时间点
                long nextPopupTime = BizSpConfig.getTheNextPopupTime(mFragmentActivity, nUserId);
                long currentTime = System.currentTimeMillis();
                //判断是否有强制弹窗的数据
                PwDevice pwDevice = QueryCloudPurchaseInformation.getCloudPurchaseCanPopupDialog(true);
                // The entry is read again from liveCloudPurchases.getValue() instead of the map
                // passed in. That value may be null even after the map argument was non-empty,
                // hence the separate check.
                Map<String, CloudPurchase> cloudPurchaseList = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
                if (cloudPurchaseList == null) {
                    LogUtil.logDebug("[Device]refresh devices data cloudPurchaseList is null.");
                    return;
                }
                boolean pack = pwDevice != null;//是否有强制弹框的数据
                //判断是否有可弹窗的数据
                if (!pack) {
                    //获取可弹窗的数据
                    pwDevice = QueryCloudPurchaseInformation.getCloudPurchaseCanPopupDialog(false);
                    if (pwDevice == null) {
                        LogUtil.logDebug("[Device]refresh devices data 没有强制弹窗数据");
                        return;
                    }
                }
                // Entries are keyed by the device MAC, so a candidate whose MAC has no entry stops
                // here.
                CloudPurchase cloudPurchase = cloudPurchaseList.get(pwDevice.getMac());
                LogUtil.logDebug("[Device]refresh devices data cloudPurchase是否为空");
                if (cloudPurchase == null) {
                    return;
                }

                LogUtil.logDebug("[Device]refresh devices data cloudPurchase.getCloud().getResult_code()==1？");
                if (cloudPurchase.getCloud() != null) {
                    //如果是已经支持云服务了，就不弹窗提示
                    if (cloudPurchase.getCloud().getResult_code() == 1) {
                        return;
                    }
                }
                LogUtil.logDebug("[Device]refresh devices data 有可弹窗数据");
                // Final copies are needed because the anonymous ImageCreatedCallBack below
                // captures these values.
                int finalNUserId = nUserId;
                CloudPurchase finalCloudPurchase = cloudPurchase;
                PwDevice finalPwDevice = pwDevice;
                // Either callback clears isBindingSucceeded when a prompt is attempted. That lets
                // the binding-based "show now" branch at the end apply to a purchase record once.
                ImageCreatedCallBack cb = new ImageCreatedCallBack() {
                    @Override
                    public void onSuccess(String imageFile) {
                        if (finalCloudPurchase.isBindingSucceeded()) {
                            finalCloudPurchase.setBindingSucceeded(false);
                        }
                        //先记录下一次弹框的时间，再进行展示
                        long times = BizSpConfig.getSpKeyPopupFrequency(mFragmentActivity, finalNUserId);
                        BizSpConfig.setTheNextPopupTime(mFragmentActivity, finalNUserId, System.currentTimeMillis() + times);
                        if (!DialogShowGuard.canShowDialog(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                            LogUtil.logDebug("[PresenterMain] Other Dialog already show: ");
                            return;
                        }
                        // Posting false claims the shared dialog gate. postValue is applied later
                        // on the main thread, so getValue() read straight after still returns the
                        // old value.
                        DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
                        DialogConfirmOrCancelCustomLayout.getInstance().setImageFileName(imageFile).setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // URL_set 2 opens the purchase page with page value 2, and any
                                // other URL_set value uses 4.
                                if (finalCloudPurchase.getCloud().getURL_set() == 2) {
                                    QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2, finalPwDevice.getDeviceId(), false);
                                } else {
                                    QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4, finalPwDevice.getDeviceId(), false);
                                }
                            }
                        }).show(mFragmentActivity);
                    }

                    @Override
                    public void onError() {
                        // When the image fails, a text dialog is shown only if StringUtils.isTrimEmpty
                        // returns true for style_1_msg. Unlike onSuccess, the guard is checked
                        // before the next popup time is written, so a blocked prompt does not move
                        // the time.
                        if (!StringUtils.isTrimEmpty(finalCloudPurchase.getCloud().getStyle_1_msg())) {
                            return;
                        }
                        if (finalCloudPurchase.isBindingSucceeded()) {
                            finalCloudPurchase.setBindingSucceeded(false);
                        }
                        if (!DialogShowGuard.canShowDialog(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                            LogUtil.logDebug("[PresenterMain] Other Dialog already show: ");
                            return;
                        }
                        DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
                        long time = BizSpConfig.getSpKeyPopupFrequency(mFragmentActivity, finalNUserId);
                        BizSpConfig.setTheNextPopupTime(mFragmentActivity, finalNUserId, System.currentTimeMillis() + time);//记录下一个弹窗时间
                        // The text prompt uses style_1_msg as its content. The confirm button
                        // follows the same URL_set rule as the image prompt: 2 for value 2,
                        // otherwise 4.
                        DialogConfirmOrCancel.getInstance().setContentText(finalCloudPurchase.getCloud().getStyle_1_msg()).setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (finalCloudPurchase.getCloud().getURL_set() == 2) {
                                    QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2, finalPwDevice.getDeviceId(), false);
                                } else {
                                    QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4, finalPwDevice.getDeviceId(), false);
                                }
                            }
                        }).show(mFragmentActivity);
                    }
                };
                //如果是全新安装的app第一次取出来是0
                if (nextPopupTime != 0) {
                    //如果没有强制弹窗数据，并且不是首次绑定或功能不是B，按时间判断是否弹窗。
                    if (!pack && (!finalCloudPurchase.isBindingSucceeded() || !finalCloudPurchase.getCloud().getFunction().equalsIgnoreCase("B"))) {
                        //判断此刻的时间是否大于下一次弹窗时间
                        if (currentTime > nextPopupTime) {
                            popupDialog(finalPwDevice, finalCloudPurchase, cb, mFragmentActivity);
                        }
                        // This line is logged whether or not the time comparison above let the
                        // prompt through.
                        LogUtil.logDebug("[Device]refresh devices data 当前时间大于下次弹窗时间可以弹");
                    } else {
                        //直接弹窗
                        popupDialog(finalPwDevice, finalCloudPurchase, cb, mFragmentActivity);
                    }
                } else {
                    //直接弹窗
                    popupDialog(finalPwDevice, finalCloudPurchase, cb, mFragmentActivity);
                }
            }
        });

        // Handles subscription prompts. It runs only when biz_pop_cloud_dialog is false, the
        // reverse of the cloud-purchase observer. The event is consumed first so it is handled
        // once.
        DataRepoCloudPurchases.getInstance().liveSubCloudDialogInfo.observe(owner, new Observer<SubsCloudEventModel>() {
            @Override
            public void onChanged(SubsCloudEventModel subsCloudEventModel) {
                DataRepoCloudPurchases.getInstance().liveSubCloudDialogInfo.consume();
                boolean isSupport = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.biz_pop_cloud_dialog);// 是否支持该问价弹框 true：支持  false：不支持
                if (isSupport) {
                    LogUtil.logDebug("NewSubs liveSubCloudDialogInfo not biz_pop_cloud_dialog!");
                    return;
                }
                if (subsCloudEventModel == null) {
                    return;
                }
                int nUserId = AppClient.getInstance(mFragmentActivity).getUserId();
                String clientIdStr = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
                // A stored "subscribed" state, kept per user and per server code, stops all later
                // prompts for that pair.
                boolean subsState = BizSpConfig.getSpKeySubsDialogState(mFragmentActivity, nUserId, clientIdStr);
                LogUtil.logDebug("NewSubs NewSubs liveSubCloudDialogInfo : state " + subsState);
                if (subsState) {
                    //已订阅
                    LogUtil.logDebug("NewSubs NewSubs liveSubCloudDialogInfo : state != 0 ");
                    return;
                }
                long currentTime = System.currentTimeMillis();//当前时间戳
                long nextShowTime = BizSpConfig.getSpKeySubsDialogTimestamp(mFragmentActivity, nUserId);
                int limit = BizSpConfig.getSpKeySubsDialogLimit(mFragmentActivity, nUserId);//显示限制
                int times = BizSpConfig.getSpKeySubsDialogTime(mFragmentActivity, nUserId);
                LogUtil.logDebug("NewSubs NewSubs liveSubCloudDialogInfo:  limit : " + limit + " times : " + times);
                // The count of shown prompts must stay below the per-user limit: with limit 3 and
                // times 3 the observer stops. The time gate then requires now to be at or past the
                // stored next-show time.
                if (times >= limit) {
                    LogUtil.logDebug("NewSubs liveSubCloudDialogInfo:4 limit times OK ");
                    return;
                }
                if (currentTime < nextShowTime) {
                    LogUtil.logDebug("NewSubs liveSubCloudDialogInfo:4 timeRecord OK ");
                    return;
                }
                if (subsCloudEventModel.getResult_code() != 0) {
                    return;
                }
                LogUtil.logDebug("NewSubs liveSubCloudDialogInfo getResult_code() == 0!");
                if (subsCloudEventModel.getPlan() == null) {//当前设备没有订阅计划
                    return;
                }
                // Any non-zero subs_state is stored as subscribed, so later events for this user
                // and server code stop at the check above without reaching this point.
                int nSubsState = subsCloudEventModel.getPlan().getSubs_state();//当前设备订阅计划有效状态
                if (nSubsState != 0) {
                    BizSpConfig.setSpKeySubsDialogState(mFragmentActivity, nUserId, clientIdStr, true);
                    return;
                }
                LogUtil.logDebug("NewSubs liveSubCloudDialogInfo getSubs_state() == 0!");

                if (subsCloudEventModel.getEvent() == null) {
                    return;
                }
                String isDialog = subsCloudEventModel.getEvent().getDialog();
                // Objects.equals handles a null dialog field, which is treated like any value
                // other than "enable".
                if (!Objects.equals(isDialog, "enable")) {
                    return;
                }
                LogUtil.logDebug("NewSubs liveSubCloudDialogInfo enable!");

                // The shared gate is claimed here, before the image list is checked, so the steps
                // below run with other guarded prompts already held off.
                if (!DialogShowGuard.canShowDialog(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    LogUtil.logDebug("[PresenterMain] Other Dialog already show: ");
                    return;
                }
                DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

                // The callback is called directly for a cached image, or passed to
                // getPreinstallImage. onError only logs, so a failed image shows nothing and
                // changes no stored counter.
                ImageCreatedCallBack cb = new ImageCreatedCallBack() {
                    @Override
                    public void onSuccess(String imageFileName) {
                        LogUtil.logDebug("SubCloudDialogInfo NewSubs onSuccess: imageFileName: " + imageFileName);
                        //显示下一次弹窗  记录弹窗时间点 判断规则
                        //关闭方案 (balanced / Incremental)
                        //(balanced) 下一次弹窗时间 = 当前时间戳 + X 分钟，(Incremental) 下一次弹窗时间 = 当前时间戳 + X 分钟 * 显示次数
                        long time = currentTime;
                        // The count is increased and saved before any decision to show, so a
                        // prompt blocked below still counts toward the limit.
                        int showTimes = BizSpConfig.getSpKeySubsDialogTime(mFragmentActivity, nUserId) + 1;
                        BizSpConfig.setSpKeySubsDialogTime(mFragmentActivity, nUserId, showTimes);
                        // Minutes are converted to milliseconds with long arithmetic: a reset
                        // interval of 1440 gives 86,400,000. When this show reaches the limit
                        // exactly, a reset time of observer start plus that amount is stored.
                        long subsResetTime = subsCloudEventModel.getEvent().getReset_interval() * 60L * 1000L;
                        LogUtil.logDebug("NewSubs getReset_interval() = " + subsResetTime);
                        if (subsResetTime != 0) {
                            if (showTimes == limit) {
                                time = time + subsResetTime;
                                BizSpConfig.setSpKeySubsDialogReset(mFragmentActivity, nUserId, time);
                                LogUtil.logDebug("NewSubs getReset_interval() add today time to sp ");
                            }
                        }

                        // The next show time is rebuilt from the current time. "balanced" adds the
                        // interval alone, and any other mode multiplies it by the show count.
                        // Example: interval 30 and showTimes 2 give 1,800,000 ms when balanced and
                        // 3,600,000 ms otherwise.
                        time = System.currentTimeMillis(); //重新计算下一个弹窗时间
                        if (Objects.equals(subsCloudEventModel.getEvent().getStep_mode(), "balanced")) {
                            time = time + (BizSpConfig.getSpKeySubsDialogInterval(mFragmentActivity, nUserId) * 60L * 1000L);
                            LogUtil.logDebug("SubCloudDialogInfo NewSubs getStep_mode(): balanced");
                        } else {
                            time = time + (BizSpConfig.getSpKeySubsDialogInterval(mFragmentActivity, nUserId) * (long) showTimes * 60 * 1000);
                            LogUtil.logDebug("SubCloudDialogInfo NewSubs getStep_mode(): Incremental");
                        }
                        BizSpConfig.setSpKeySubsDialogTimestamp(mFragmentActivity, nUserId, time);
                        LogUtil.logDebug("NewSubs setSpKeySubsDialogTime = " + showTimes);
                        // Counter and next time are already saved, so a return here only skips the
                        // dialog itself.
                        if (showTimes > limit) {//超过显示次数限制
                            LogUtil.logDebug("NewSubs liveSubCloudDialogInfo:Dialog limit times OK ");
                            return;
                        }
                        // timeDialog counts the earlier shows. After the first one, a stored flag
                        // meaning the user went on to bind cloud service suppresses every later
                        // prompt.
                        int timeDialog = showTimes - 1;
                        if (timeDialog > 0) {//是否以弹框过
                            if (BizSpConfig.getSpKeySubsDialogBind(mFragmentActivity, nUserId)) {//是否首次弹框点击了跳转到绑定云界面
                                LogUtil.logDebug("NewSubs liveSubCloudDialogInfo:Dialog timeDialog > 0 && is bind");
                                return;
                            }
                        }
                        // The image dialog's button goes through onBuyClick, and
                        // ThrottleClickListener keeps fast repeat taps from opening the mall
                        // several times.
                        DialogSingleFinish.getInstance()
                                .setImageFileName(imageFileName)
                                .setGoNewCloudEvent(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        onBuyClick();
                                    }
                                })
                                .show(mFragmentActivity);
                    }

                    @Override
                    public void onError() {
                        LogUtil.logDebug("NewSubs liveSubCloudDialogInfo not image onError!");
                    }
                };
                if (subsCloudEventModel.getEvent().getDialog_img_list() == null) {
                    LogUtil.logDebug("NewSubs getDialog_img_list null");
                    return;
                }

                //是否有轮播图集合判断
                List<String> imageAddressList = subsCloudEventModel.getEvent().getDialog_img_list();
                int size = imageAddressList.size();
                LogUtil.logDebug("NewSubs getDialog_img_list size = " + size);
                if (size == 0) {
                    LogUtil.logDebug("NewSubs getDialog_img_list size 0 !");
                    return;
                }

                // The image is chosen by the count before this show, capped at the last item.
                // Example: with 3 images, times 0 picks index 0 and times 5 picks index 2.
                int specifySubscript = times;
                //如果显示的次数大于等于轮播图集合的大小就显示集合的最大项长度(集合大小-1)的图片
                if (specifySubscript >= size) {
                    specifySubscript = size - 1;
                    LogUtil.logDebug("NewSubs getDialog_img_list specifySubscript  = " + specifySubscript);
                }

                // A local image is looked for only when StringUtils.isTrimEmpty returns false for the chosen
                // address. Otherwise the observer ends with no dialog.
                if (!StringUtils.isTrimEmpty(imageAddressList.get(specifySubscript))) {
                    LogUtil.logDebug("NewSubs liveSubCloudDialogInfo imageAddressList.get(specifySubscript) = " + imageAddressList.get(specifySubscript));
                    LogUtil.logDebug("NewSubs liveSubCloudDialogInfo getEvent().getDialog_img() = " + subsCloudEventModel.getEvent().getDialog_img());
                    // The local path is the files directory, then CloudImage, then the last path
                    // segment of the address: "a/b/c.png" becomes ".../CloudImage/c.png".
                    // java.io.File collapses the doubled separator when it normalizes the path.
                    String imageDir = mFragmentActivity.getFilesDir().getAbsolutePath()
                            + File.separator + "CloudImage" + File.separator;
                    String fileName = imageDir
                            + File.separator
                            + imageAddressList.get(specifySubscript).substring(imageAddressList.get(specifySubscript).lastIndexOf(File.separator) + 1);
                    File file = new File(fileName);
                    // An image already on disk calls onSuccess synchronously on the main thread.
                    // Otherwise getPreinstallImage receives the address and the same callback.
                    if (file.exists()) {
                        cb.onSuccess(fileName);
                        LogUtil.logDebug("SubCloudDialogInfo NewSubs getSubsCloudPurchaseInformation:5 file.exists() ");
                    } else {
                        QueryCloudPurchaseInformation.getPreinstallImage(mFragmentActivity, imageAddressList.get(specifySubscript), cb);
                        LogUtil.logDebug("SubCloudDialogInfo NewSubs getSubsCloudPurchaseInformation:6 getPreinstallImage() ");
                    }
                }
            }
        });

        //获取到新的设备状态后
        DataRepoDevices.getInstance().liveDataDeviceState.observe(owner, new ObserverCheck<Integer>() {

            // Stops a second key fetch while one is running. It is set on the main thread and
            // cleared at the end of the worker run, so every list update that arrives meanwhile is
            // skipped.
            private volatile boolean mRequesting = false;

            private void requestGetPictureKey() {
                if (mRequesting) {
                    LogUtil.logDebug("requestGetPictureKey: requesting.");
                    return;
                }

                mRequesting = true;
                ThreadExeUtil.execGlobal("GetPictureKey", new Runnable() {
                    // Returns the license response, or null after logging the error when the first
                    // response object is not a ProtoClientLicenseRet.
                    private ProtoClientLicenseRet request(int deviceId) {
                        ResponseObject result = PwSdk.PwModuleDevice.requestGetLoginSeverLicence(deviceId);
                        ProtoClientLicenseRet response = null;
                        if (result.getResponseObject0() instanceof ProtoClientLicenseRet) {
                            response = (ProtoClientLicenseRet) result.getResponseObject0();
                        } else {
                            LogUtil.logDebug("[Push][Alarm][Picture] GetLicence() device = " + deviceId + " failed. error=" + result.getError());
                        }
                        return response;
                    }
                    @Override
                    public void run() {
                        LogUtil.logDebug("[Push][Alarm][Picture] GetLicence() start.");
                        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
                        Application application = vm.getApplication();
                        String userName = AppClient.getInstance(application).getUserName();
                        DeviceStorage deviceStorage = new DeviceStorage(application, userName);
                        // Only devices that are not shared and have no stored picture key are
                        // requested. A failed request leaves storage unchanged, so the device is
                        // retried on the next list update.
                        for (PwDevice device : deviceList) {
                            int deviceId = device.getDeviceId();
                            if (!device.isShared()) {
                                if (TextUtils.isEmpty(deviceStorage.getPictureKey(deviceId))) {
                                    ProtoClientLicenseRet response = request(deviceId);
                                    if (response == null) {
                                        continue;
                                    }
                                    // The picture key and the login license from the same response
                                    // are stored together, per device id, under the current user
                                    // name.
                                    deviceStorage.setPictureKey(deviceId, response.pictureKey);
                                    deviceStorage.setLoginLicence(deviceId, response.license);
                                }
                            }
                        }
                        mRequesting = false;
                    }
                });
            }

            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                // Only the STATE_GET_LIST state starts a fetch, and only when the build's
                // support_picture_alarm flag is on.
                if (integer == DataRepoDevices.STATE_GET_LIST) {
                    boolean support = ResourceUtils.getBoolean2(AppProject.getContext(), R.bool.support_picture_alarm);
                    if (support) {
                        requestGetPictureKey();
                    }
                }
            }
        });

        DataRepoDevices.getInstance().liveDataUpdate4GTraffic.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer nDeviceId) {
                // Consumed before the lookup, so an unknown device id is also dropped for good.
                // Only 4G-capable devices are passed on, wrapped in a one-item list.
                DataRepoDevices.getInstance().liveDataUpdate4GTraffic.consume();
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(nDeviceId);
                if (pwDevice == null) {
                    return;
                }
                if (pwDevice.isSupport4g()) {
                    List<PwDevice> pwDevices = new ArrayList<>();
                    pwDevices.add(pwDevice);
                    TrafficTipsFor4G.get4GTraffic(mFragmentActivity, pwDevices);
                }
            }
        });

        vm.liveDataChangeTab.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                LogUtil.logDebug("[Main]liveDataChangeTab: " + integer);
                // Only 0 switches to the device list tab. Posting null afterwards clears the
                // request, so any other value is discarded without effect.
                if (integer == 0) {
                    vh.vTabLayout.selectTab(TAB_DEVICE_LIST);
                }
                vm.liveDataChangeTab.postValue(null);
            }
        });

        AwsInviteCommentController.liveDataNeedCheck.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                // The request is consumed and marked checked before the invite flow starts, so it
                // triggers at most one attempt.
                if (aBoolean) {
                    AwsInviteCommentController.liveDataNeedCheck.consume();
                    AwsInviteCommentController.markChecked();

                    popInviteAwsComment();
                }
            }
        });
        // 升级失败
        DataRepoDeviceUpgrade.getInstance().liveDataUpgradeFail.observe(owner, new ObserverCheck<DataRepoDeviceUpgrade.UpgradeResult>() {
            @Override
            public void onChangeWithCheck(@NonNull DataRepoDeviceUpgrade.UpgradeResult result) {
                int deviceId = result.getDeviceId();
                // Id 0, successful results and devices missing from the list produce no toast. A
                // low-power error gets its own message, and every other error gets the generic
                // failure text, both as "name:message".
                if (deviceId == 0) {
                    return;
                }
                if (result.isResult()) {
                    return;
                }
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                if (pwDevice == null) {
                    LogUtil.logDebug("[PresenterMain]liveDataUpgradeFail: device is null.");
                    return;
                }

                if (result.getErrorCode() == DataRepoDeviceUpgrade.UPGRADE_FAIL_POWER_LOW) {
                    // 电池 低电量
                    String content = pwDevice.getDeviceName() + ":" + ResourceUtils.getString2(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                    ToastUtil.show(mFragmentActivity, content);
                } else {
                    String content = pwDevice.getDeviceName() + ":" + ResourceUtils.getString2(mFragmentActivity, R.string.str_failed_upgrade);
                    ToastUtil.show(mFragmentActivity, content);
                }
            }
        });

        DataRepoAlarm.getInstance().mLiveDataPushDisable.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean disable) {
                // The event is consumed only after a true value has been shown, so null and false
                // values are left in place.
                if (disable != null && disable) {
                    DialogSingleButton.getInstance()
                            .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_unable_push_prompt))
                            .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm))
                            .show(mFragmentActivity);

                    DataRepoAlarm.getInstance().mLiveDataPushDisable.consume();
                }
            }
        });

        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.observe(owner, new ObserverCheck<DataRepoAlarm.Notification>() {
            @Override
            public void onChangeWithCheck(@NonNull DataRepoAlarm.Notification notification) {
                // Consumed first, then throttled per device. With 60*60*1000 = 3,600,000 ms, a
                // last prompt at 10:00 blocks a new one at 10:30 and allows one at 11:01.
                DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.consume();

                LogUtil.logDebug("[Push]PresenterMain mLiveDataAlarmSuppression.observe " + notification);
                // 直接弹窗，每小时最多一次。
                long theTime = BizSpConfig.getAlarmSuppressionPromptTime(mFragmentActivity.getApplicationContext(), notification.getDeviceId());
                long currentTime = System.currentTimeMillis();

                if (currentTime - theTime < 60 * 60 * 1000) {
                    LogUtil.logDebug("[Push][PresenterMain]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                    return;
                }
                DialogAlarmSuppressionTip.newInstance()
                        .setPlaying(false)
                        .setDeviceId(notification.getDeviceId())
                        .setImageUrl(notification.getImageUrl())
                        .show(mFragmentActivity);
            }
        });
    }

    private void changeFragmentTab(String ori, String target) {
        LogUtil.logDebug("[MAIN]changeFragmentTab() called with: ori = [" + ori + "], target = [" + target + "]");
        // A null target or reselecting the current tab does nothing. Otherwise every fragment of
        // the three tab types is hidden in one transaction, and then the target is shown or
        // created.
        if (target == null) {
            return;
        }
        if (target.equals(ori)) {
            return;
        }
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        List<Fragment> listFragment = fragmentManager.getFragments();
        if (listFragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : listFragment) {
                if (fragment instanceof FragmentDeviceList
                        || fragment instanceof FragmentAlarmList
                        || fragment instanceof FragmentAppSetting) {
                    fragmentTransaction.hide(fragment);
                    LogUtil.logDebug("[MAIN]changeFragmentTab() hide = [" + fragment + "]");
                }
            }
            // commitAllowingStateLoss lets the commit go through even after the activity saved its
            // state, at the cost that this change can be lost if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Fragments are added under their tab key as tag, so a tab visited before is found here
        // and only shown again.
        Fragment fragment = fragmentManager.findFragmentByTag(target);

        if (fragment == null) {
            // When the fragment is created, the current-tab value is posted as 1, 2 or 3 for
            // device, alarm or settings. The alarm-page flag is set true only for the alarm tab,
            // and alarmSubscriber and onResume read that flag.
            if (TAB_DEVICE_LIST.equals(target)) {
                fragment = FragmentDeviceList.getInstance();
                DataRepoMainTab.getInstance().liveDataCurrentTab.postValue(1);
                BizSpConfig.setCurrentAlermPage(mFragmentActivity, false);
            } else if (TAB_ALARM_LIST.equals(target)) {
                fragment = FragmentAlarmList.getInstance();
                BizSpConfig.setCurrentAlermPage(mFragmentActivity, true);
                DataRepoMainTab.getInstance().liveDataCurrentTab.postValue(2);

            } else if (TAB_APP_SETTINGS.equals(target)) {
                fragment = FragmentAppSetting.getInstance();
                BizSpConfig.setCurrentAlermPage(mFragmentActivity, false);
                DataRepoMainTab.getInstance().liveDataCurrentTab.postValue(3);

            }
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.vContainer, fragment, target).commitAllowingStateLoss();
            }
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }
        LogUtil.logDebug("[MAIN]changeFragmentTab() change to target = [" + target + "], Fragment = [" + fragment + "]");
    }

    /**
     * The SDK call runs on the global executor, and the config is saved only when it is non-null,
     * so an earlier stored value survives a failed request.
     */
    private void requestAdControlConf() {
        ThreadExeUtil.execGlobal("requestAdControlConf", new Runnable() {
            @Override
            public void run() {
                String adControlConf = PwSdkManager.getInstance().getAdControlConf();
                LogUtil.logDebug("requestAdControlConf: " + adControlConf);
                if (adControlConf != null) {
                    BizSpConfig.setAdControlConf(mFragmentActivity, adControlConf);
                }
            }
        });
    }

    /**
     * 处理推送通知
     *
     * @param notification 通知
     */
    private void handleNotification(DataRepoAlarm.Notification notification) {
        // A null notification leaves type 0 and message null, which selects the device list.
        // Because type stays 0 then, the type 14 branch below always has a non-null notification.
        int type = 0;
        String message = null;
        String redirectPath = null;
        String imgUrl = null;

        if (notification != null) {
            type = notification.getType();
            message = notification.getMessage();
            redirectPath = notification.getRedirectUrl();
            imgUrl = notification.getImageUrl();
        }

        // The alarm tab is picked for any notification with a non-empty message except types 1, 13
        // and 14. Those three, and notifications with no message, clear the started notification
        // and open the device list.
        boolean selectAlarmTab = !TextUtils.isEmpty(message)
                && type != 1
                && type != 13
                && type != 14;
        if (selectAlarmTab) {
            vh.vTabLayout.selectTab(PresenterMain.TAB_ALARM_LIST);

        } else {
            DataRepoAlarm.getInstance().setStartedNotification(null);
            vh.vTabLayout.selectTab(PresenterMain.TAB_DEVICE_LIST);

            if (type == 13) {
                TrackingPushUtils.gotoPageDefaultTitle(mFragmentActivity, redirectPath);
            } else if (type == 1) {
                // Type 1 parses a device id from the message text, and a result of 0 means none
                // was found, so no call prompt appears.
                int nDevice = DataRepoAlarm.getInstance().filterAlarmDeviceId(message);
                LogUtil.logDebugFormat("[Main]onAfterInit onCall dev=%d, str=%s", nDevice, message);
                if (nDevice != 0) {
                    onCall(nDevice);
                }
            } else if (type == 14) {
                int deviceId = notification.getDeviceId();
                // The notification's own device id is used first, and the id parsed from the
                // message only when that is 0. The same one-hour gate as the suppression observer
                // then applies per device.
                if (deviceId == 0) {
                    deviceId = DataRepoAlarm.getInstance().filterAlarmDeviceId(message);
                }
                // 控制弹窗频率为每小时最多一次。
                long theTime = BizSpConfig.getAlarmSuppressionPromptTime(mFragmentActivity.getApplicationContext(), deviceId);
                long currentTime = System.currentTimeMillis();

                if (currentTime - theTime < 60 * 60 * 1000) {
                    LogUtil.logDebug("[Push][PresenterMain]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                    return;
                }

                DialogAlarmSuppressionTip.newInstance()
                        .setPlaying(false)
                        .setDeviceId(deviceId)
                        .setImageUrl(imgUrl)
                        .show(mFragmentActivity);
            }
        }
    }

    private void checkNotificationEnabled(Context context) {
        // Only logs the notification permission state, at warn level when disabled. It changes
        // nothing.
        boolean notificationEnabled = NotificationUtils.isNotificationEnabled(context);
        String msg = "[PresenterMain][Push]checkNotificationEnabled enabled = " + notificationEnabled;
        if (notificationEnabled) {
            LogUtil.logDebug(msg);
        } else {
            LogUtil.logWarn(msg);
        }
    }

    private void lockInviteAwsComment(String eventName) {
        // Runs on the UI thread. The lock is taken only when free and then handed to the dialog.
        // ReentrantLock lets only its owning thread unlock it, so a release must happen on this UI
        // thread.
        if (!reentrantLock.isLocked()) {
            LogUtil.logDebug("unlocked 本次进行弹框------------reentrantLock.isLocked()-----" + reentrantLock.isLocked());
            reentrantLock.lock();
            LogUtil.logDebug("locked 本次进行弹框------------reentrantLock.isLocked()-----" + reentrantLock.isLocked());
            DialogFragmentInviteAwsComment dialogFragmentInviteAwsComment = new DialogFragmentInviteAwsComment(eventName, reentrantLock);
            dialogFragmentInviteAwsComment.show(mFragmentActivity);
        } else {
            LogUtil.logDebug("locked 等待下次，本次不用弹框-----------------");
        }
    }

    private void popInviteAwsComment() {

        //品牌升级弹框触发了，就不用再去弹出邀请了
        if (mShowBrandUpgradeDialog) {
            return;
        }

        LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------begin");
        // 判断特性开关
        boolean supportInviteAwsComment = InviteAwsCommentUtil.supportInviteAwsComment();
        if (!supportInviteAwsComment) {
            LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end 不支持");
            return;
        }
        // 判断当前用户是否有在线设备
        boolean hasOnlineDevice = DataRepoDevices.getInstance().checkHasOnlineDevice();
        if (!hasOnlineDevice) {
            LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end 所有设备不在线");
            return;
        }
        //开始进行 match
        ThreadExeUtil.execInviteAwsCommentThread("showInviteDialog", new Runnable() {
            @Override
            public void run() {

                // 判断特性开关
                boolean supportInviteAwsComment = InviteAwsCommentUtil.supportInviteAwsComment();
                if (!supportInviteAwsComment) {
                    LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end 不支持");
                    return;
                }

                if (!DialogShowGuard.canShowDialog(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                    LogUtil.logDebug("[PresenterMain] Other Dialog already show: ");
                    return;
                }
                // The shared gate is claimed before the lock check and the event lookup, so the
                // steps below run with other guarded prompts already held off.
                DataRepoDevices.getInstance().liveDataCanShow.postValue(false);

                //第一个判断锁：有没有弹框(拿锁):有则不执行下面动作
                if (reentrantLock.isLocked()) {
                    LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end reentrantLock.isLocked()");
                    return;
                }
                //判断是否需要弹框
                AwsInviteCommentController controller = new AwsInviteCommentController();
                // The alert event is chosen from the database for this app version code and user
                // id. Every step from here to the UI post runs on the invite-comment thread.
                int versionCode = AppUtils.getAppVersionCode(mFragmentActivity);
                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                String eventName = controller.getAlertEvent(GreenDaoUtil.getDaoSession(), versionCode, userId);
                LogUtil.logDebugFormat("进入邀请亚马逊好评的弹窗=------- eventName = %s.", eventName);
                // An event name for which StringUtils.isSpace returns true ends the attempt before the
                // alert time is updated.
                if (StringUtils.isSpace(eventName)) {
                    LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end eventName 为空");
                    return;
                }

                // 更新弹窗时间: 不管将来是否真的弹窗，这个都更新时间
                AppClient appClient = AppClient.getInstance(mFragmentActivity);
                controller.updateAlertTime(GreenDaoUtil.getDaoSession(), eventName);

                // 判断运营管理后台开关
                String clientCode = appClient.getConnectedServerCode();
                String url = InviteAwsCommentUtil.getEventUrl(clientCode);
                String paramStr = InviteAwsCommentUtil.getEventParam(appClient, eventName);
                LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end paramStr " + paramStr);
                boolean canRequest = InviteAwsCommentUtil.checkUrlCanRequest(url, paramStr);
                LogUtil.logDebug("进入邀请亚马逊好评的弹窗=-------end canRequest " + canRequest);
                if (!canRequest) {
                    return;
                }

                // Locking and showing are posted to the UI thread, so lockInviteAwsComment's
                // isLocked check and lock() run on the thread that owns the lock.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lockInviteAwsComment(eventName);
                    }
                });
            }
        });
    }

    /**
     * Shows the image prompt when StringUtils.isTrimEmpty returns false for style_1_image, and the text
     * prompt otherwise. A cached image calls cb.onSuccess synchronously, which also records the
     * next popup time.
     */
    private void popupDialog(PwDevice finalPwDevice, CloudPurchase finalCloudPurchase,
                             ImageCreatedCallBack cb, Context context) {

        if (!StringUtils.isTrimEmpty(finalCloudPurchase.getCloud().getStyle_1_image())) {
            // The path rule matches the subscription observer: the files directory, CloudImage,
            // and the image address's last path segment, with the doubled separator collapsed by
            // File.
            String imageDir = context.getFilesDir().getAbsolutePath()
                    + File.separator + "CloudImage" + File.separator;
            String fileName = imageDir
                    + File.separator
                    + finalCloudPurchase.getCloud().getStyle_1_image().substring(finalCloudPurchase.getCloud().getStyle_1_image().lastIndexOf(File.separator) + 1);
            LogUtil.logDebug("popupDialog 111 " + finalCloudPurchase.getCloud().getStyle_1_image());
            File file = new File(fileName);
            if (file.exists()) {
                cb.onSuccess(fileName);
            } else {
                QueryCloudPurchaseInformation.getPreinstallImage(context, finalCloudPurchase.getCloud().getStyle_1_image(), cb);

            }
        } else {
            // The text branch claims the shared gate itself. The image branch leaves that to cb,
            // which claims it after the image is ready.
            if (!DialogShowGuard.canShowDialog(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                LogUtil.logDebug("[PresenterMain] Other Dialog already show: ");
                return;
            }
            DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
            DialogConfirmOrCancel.getInstance().setContentText(finalCloudPurchase.getCloud().getStyle_1_msg()).setOnConfirmEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalCloudPurchase.getCloud().getURL_set() == 2) {
                        QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 2, finalPwDevice.getDeviceId(), false);
                    } else {
                        QueryCloudPurchaseInformation.gotoBuyCloudPage(mFragmentActivity, 4, finalPwDevice.getDeviceId(), false);
                    }
                }
            }).show(mFragmentActivity);
        }
    }

    private void onCall(int nDeviceId) {
        PwDevice device = com.pw.sdk.android.ext.model.datarepo
                .device.DataRepoDevices.getInstance().getDevice(nDeviceId);
        // Devices missing from the list get no prompt. Otherwise the prompt shows the device name,
        // and ThrottleClickListener on confirm stops repeated taps from opening the play screen
        // several times.
        if (device == null) {
            return;
        }

        String title = device.getDeviceName();
        String msg = ResourceUtils.getString2(mFragmentActivity, R.string.device_name) + title;
        String content = ResourceUtils.getString2(mFragmentActivity, R.string.call_request);
        String confirm = ResourceUtils.getString2(mFragmentActivity, R.string.to_view);
        DialogConfirmOrCancel.getInstance()
                .setPromptText(msg)
                .setContentText(content)
                .setConfirmText(confirm)
                .setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        enterPlay(nDeviceId);
                    }
                })
                .show(mFragmentActivity);
    }

    private void enterPlay(int deviceId) {
        // Opens ActivityPlay for the device id, passing false as the third argument.
        ActivityPlay.start(mFragmentActivity, deviceId, false);
    }

    private void queryUserInfo() {
        ThreadExeUtil.execGlobal("queryUserInfoAndSendMail", new Runnable() {
            @Override
            public void run() {
                // Runs on the global executor. The log-upload setting is looked up by the current
                // user name, and a true result starts the background log mail with the application
                // context.
                AppClient appClient = AppClient.getInstance(PwSdk.getAppContext());
                String userName = appClient.getUserName();

                boolean isLogUploadEnabled = PwSdk.PwModuleUser.getUserLogConfig(userName);
                if (isLogUploadEnabled) {
                    LogUtil.logDebugFormat("[%s] isLogUploadEnabled = true,start background upload log", TAG);
                    LogMailUtil.backgroundAutoSendLogMail(mFragmentActivity.getApplicationContext());
                }
            }
        });
    }

    private void showInviteDialog() {
        // Declining stores SqliteConfig.declined; accepting stores SqliteConfig.enabled and opens
        // the app store page. The body text fills str_comment_invite with the app name using the
        // default locale.
        DialogConfirmOrCancel.getInstance()
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining records SqliteConfig.declined. Accepting records
                        // SqliteConfig.enabled and opens the store.
                        PwSqlDataManager.insertInviteUser(mFragmentActivity,
                                SqliteConfig.declined);
                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PwSqlDataManager.insertInviteUser(mFragmentActivity,
                                SqliteConfig.enabled);
                        ActivityMain.goToMarket(mFragmentActivity);
                    }
                })
                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_comment_ok))
                .setCancelText(ResourceUtils.getString2(mFragmentActivity, R.string.str_comment_reject))
                .setContentText(String.format(Locale.getDefault(),
                        ResourceUtils.getString2(mFragmentActivity, R.string.str_comment_invite),
                        ResourceUtils.getString2(mFragmentActivity, R.string.app_name)))
                .show(mFragmentActivity);
    }

    private void showRelogin() {
        LogUtil.logDebug("[PresenterMain]showRelogin() called. Showing=[" + mReloginShowing + "]");
        // Check and set happen under one monitor, so of two near-simultaneous calls only the first
        // builds a dialog. The flag is cleared only after a relogin attempt or a logout finishes.
        synchronized (PresenterMain.this) {
            if (mReloginShowing) {
                return;
            }
            mReloginShowing = true;
        }

        ThrottleClickListener cancelClickListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.logDebug("User.relogin cancel.");
                logout();
            }
        };

        ThrottleClickListener confirmClickListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The progress modal covers the attempt. The upgrade repository instance is
                // cleared before relogin, and relogin's boolean result, not its callbacks, decides
                // what happens next.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("ConfirmRelogin", new Runnable() {
                    @Override
                    public void run() {
                        DataRepoDeviceUpgrade.clearInstance();

                        boolean b = PwSdk.PwModuleUser.relogin(new PwSdkCb.PwLoginCb() {
                            @Override
                            public void onSuc() {
                                LogUtil.logDebug("User.relogin onSuc");
                            }

                            @Override
                            public void onLoginFail() {
                                LogUtil.logDebug("User.relogin onLoginFail");
                            }

                            @Override
                            public void onAccountNotExist() {
                                LogUtil.logDebug("User.relogin onAccountNotExist");
                                ToastUtil.show(mFragmentActivity, R.string.str_account_not_exist);
                            }

                            @Override
                            public void onAccountVerifyError() {
                                LogUtil.logDebug("User.relogin onAccountVerifyError");
                                ToastUtil.show(mFragmentActivity, R.string.str_password_error);
                            }

                            @Override
                            public void onUnsupportThirdLogin() {
                                LogUtil.logError("User.relogin onUnsupportThirdLogin");
                            }

                            @Override
                            public void onErr(int errCode) {
                                LogUtil.logErrorFormat("User.relogin onErr errCode=%d", errCode);
                            }

                            @Override
                            public void onUnhandleEvent(int eventCode) {
                                LogUtil.logDebugFormat("User.relogin onUnhandleEvent eventCode=%d", eventCode);
                            }
                        });

                        int result = b ? 1 : 0;
                        LogUtil.logDebugFormat("relogin result=%d", result);
                        // The need-relogin flag is deleted whether the relogin succeeded or
                        // failed.
                        BizSpConfig.delNeedRelogin(mFragmentActivity);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().close();
                                // The flag must be cleared before the retry below: showRelogin
                                // would return early if it were still set, and no dialog would
                                // appear after a failure.
                                synchronized (PresenterMain.this) {
                                    if (mReloginShowing) {
                                        mReloginShowing = false;
                                    }
                                }

                                // Failure shows the relogin dialog again. Success asks for the
                                // alarm list and user info to refresh and shows a success toast.
                                if (result == 0) {
                                    showRelogin();
                                } else {
                                    DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(true);
                                    LocalAccountInfoSource.getInstance().getLiveDataRefreshUserinfo().postValue(true);

                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                }
                            }
                        });
                    }
                });
            }
        };

        // Cancel runs logout, which ends the session, and confirm starts the relogin attempt
        // above. The content text tells the user the manager connection timed out.
        mReLoginDialog = DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_the_mgr_connect_out_of_time))
                .setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_login_again))
                .setOnCancelEvent(cancelClickListener)
                .setOnConfirmEvent(confirmClickListener);
        mReLoginDialog.show(mFragmentActivity);
    }

    private void showUpgradeDialog(int userId) {
        DialogAppUpgradeConfirm dialog = DialogAppUpgradeConfirm.getInstance();

        dialog.setOnCancelEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button moves the next upgrade prompt for this user to now plus two days,
                // and confirm also opens the app store page.
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
            }
        });
        dialog.setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizSpConfig.setAppUpgradeTime(mFragmentActivity, userId, System.currentTimeMillis() + NEXT_POP_UPGRADE_TIME);
                ActivityMain.goToMarket(mFragmentActivity);
            }
        });
        dialog.show(mFragmentActivity);
    }

    private void onBuyClick() {
        // Does nothing unless the use_cloud_plan flag is on. Otherwise it opens the mall with
        // pageSign 4 and an empty page_url, then clears the per-user flag for requesting
        // subscription data again.
        boolean isUseCloudPlan = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan);//是否使用云服务
        if (isUseCloudPlan) {
            Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
            intent.putExtra("pageSign", 4);
            intent.putExtra("page_url", "");
            mFragmentActivity.startActivity(intent);
            int nUserId = AppClient.getInstance(mFragmentActivity).getUserId();
            BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, nUserId, false);
            LogUtil.logDebug("PresenterMain setSpKeySubsRequestAgain false");
        }
    }

    //退出登录
    private void logout() {
        // Logout runs on the global executor behind the progress modal. It clears the need-relogin
        // flag and the relogin-showing flag before choosing the next screen.
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("CancelRelogin", new Runnable() {
            @Override
            public void run() {
                BizFlowUser.logout(mFragmentActivity);
                BizSpConfig.delNeedRelogin(mFragmentActivity);
                LogUtil.logDebug("[Main]logout success.");
                synchronized (PresenterMain.this) {
                    if (mReloginShowing) {
                        mReloginShowing = false;
                    }
                }
                // With a foreground activity, the modal is closed and the login screen opened on
                // the UI thread. With none, System.exit(0) ends the whole process.
                if (AppProject.haveForegroundActivity()) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogProgressModal.getInstance().close();
                            ActivityNav.gotoActivity(mFragmentActivity, ActivityLogin.class);
                            LogUtil.logDebug("[Main]logout success goto Login.");
                        }
                    });
                } else {
                    LogUtil.logWarn("[Main]logout success. (no foreground activity) system exit.");
                    System.exit(0);
                }
            }
        });
    }
}
