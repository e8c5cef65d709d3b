/*
 * Drives the device-list screen: it fills the list adapter from view-model and repository
 * LiveData, shows headers, banners, an empty page and dialogs, and keeps a message badge up to
 * date. SDK subscribers, registered in the lifecycle observer's onCreate and removed in onDestroy,
 * report manager connection changes and firmware-upgrade events; they switch to the UI thread
 * before touching the adapter. The firmware-upgrade dialog and the advertisement dialog compete
 * for one shared "can show" flag through claimCanShow, so only one of them claims it at a time.
 * The badge count is built on background threads by getMessageNum and posted to the handler, which
 * calls setMessageNum. A scheduled executor re-syncs every device's online state while the
 * fragment lives.
 */
package com.pw.app.ipcpro.presenter.main.devicelist;

import com.pw.sqlite.util.LogUtil;
import applib.util.common.BoolUtil;
import common.util.core.list.ListFormatUtil;
import common.util.core.time.TimeFormatUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.bind2.ActivityBind;
import com.pw.app.ipcpro.component.common.adapter.AdapterMultiDevice;
import com.pw.app.ipcpro.component.main.DialogUpdateFirmware;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceList;
import com.pw.app.ipcpro.viewholder.VhEmptyDevice;
import com.pw.app.ipcpro.viewholder.VhItemMgrState;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.app.ipcpro.viewmodel.main.devicelist.VmDeviceList;
import com.pw.image_loader.core.ImageLoader;
import com.pw.image_loader.core.LoadOption;
import com.pw.rv.binder.PwRvBinder;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.item.AdVO;
import com.pw.sdk.android.ext.model.base.item.ModelAd;
import com.pw.sdk.android.ext.model.base.item.ModelBanner;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceGroup;
import com.pw.sdk.android.ext.model.base.item.PlayMultiItemEntity;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogSingleFinish;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.DialogProgressTiny;
import com.pw.sdk.android.ext.widget.ItemDecorationOutline;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.SystemSettingsUtil;
import com.pw.sdk.core.jni.SdkCameraUpdate;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwMsgTemplate;
import com.pw.sdk.core.model.PwPromotionMessage;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.display.DensityUtil;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;
import com.un.utilax.notification.NotificationUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * initDataEvent, the SDK callbacks and the adapter observers dereference vh, vm, vmMain, mAdapter
 * and mVhMgrState without null checks, so onInitView and initData must have run before events
 * start arriving.
 */
public class PresenterDeviceList extends PresenterAndroidBase {
    private static final String TAG = "PresenterDeviceList";
    private static final int UPGRADE_DOWNPOS = 1000;
    VhDeviceList vh;
    VmDeviceList vm;
    VmMain vmMain;
    /**
     * Time of the last tap on the message entry, updated on every tap, including taps that are
     * ignored, so a stream of quick taps keeps the 2000 ms window open.
     */
    private long lastClickTime = 0;
    private AdapterMultiDevice mAdapter;
    private ScheduledThreadPoolExecutor scheduled;
    /**
     * Shared by both manager subscribers so the reconnect header is added at most once; whichever
     * manager reports a connection first removes it and resets this flag.
     */
    private boolean mgrReconnecting = false;
    /**
     * Counts pull-to-refresh gestures since the last forced refresh; onRefresh uses it, together
     * with the saved refresh time, to decide when a second quick pull becomes a forced refresh.
     */
    private int continuousRefreshCount = 0;
    /**
     * Holds the inflated manager-state header built in onInitView; it is attached to the adapter
     * only while a manager is disconnected.
     */
    private VhItemMgrState mVhMgrState;
    /**
     * Weak handle to the upgrade dialog currently on screen; a live referent means a dialog exists
     * and no new one is built, and the dialog's buttons clear it.
     */
    private WeakReference<DialogUpdateFirmware> mWeakDialogUpdateFw;
    /**
     * Reacts to the main manager connection: a disconnect inserts the reconnect header at position
     * 0, and a connect removes it. Re-login and logout events are ignored here.
     */
    PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onNeedReLogin() {

        }

        @Override
        public void onNeedLogout() {

        }

        @Override
        public void onMgrConnect() {
            // The adapter and header are view objects, so the change is posted with runOnUiThread
            // instead of being made on the callback's thread; a missing adapter means the list is
            // not bound yet and the event is dropped.
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    adapter.removeHeaderView(mVhMgrState.itemView);
                    mgrReconnecting = false;
                }
            });
        }

        @Override
        public void onMgrDisconnect() {
            LogUtil.d("[PresenterDeviceList]onMgrDisconnect() called.reconnecting=[" + mgrReconnecting + "]");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    // Guard against stacking duplicate headers when several disconnect events
                    // arrive before a reconnect; only the first one adds the view and forces a
                    // full redraw.
                    if (!mgrReconnecting) {
                        mgrReconnecting = true;
                        adapter.addHeaderView(mVhMgrState.itemView, 0);
                        adapter.notifyDataSetChanged();
                        LogUtil.d("[PresenterDeviceList]onMgrDisconnect() called. add HeadView.");
                    }
                }
            });

        }
    };
    /**
     * Same header logic as mgrSubscriber but for the 4G manager; both share mgrReconnecting and
     * the same header view, so a connect from either manager hides the header raised by the other.
     */
    PwSdkCb.Pw4GMgrSubscriber pw4GMgrSubscriber = new PwSdkCb.Pw4GMgrSubscriber() {
        @Override
        public void onMgrConnect() {
            LogUtil.i("process 4G MGR connect success");
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    adapter.removeHeaderView(mVhMgrState.itemView);
                    mgrReconnecting = false;
                }
            });
        }

        @Override
        public void onMgrDisconnect() {
            LogUtil.i(" recieve 4gmgr onMgrDisconnect");

            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    if (!mgrReconnecting) {
                        mgrReconnecting = true;
                        adapter.addHeaderView(mVhMgrState.itemView, 0);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * Receives firmware events from the SDK: new upgrade invites are stored and may open the
     * upgrade dialog, and upgrade results update the repository's failed, complete and invite
     * state before the list redraws.
     */
    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onNeedUpgrade(final int deviceId, Update2MobileInvite invite) {
            // The invite is stored in the repository before checkFirmwareUpdate runs, so any
            // dialog that call builds already sees this device.
            DataRepoDeviceUpgrade.getInstance().addUpdateInvite(deviceId, invite);
            checkFirmwareUpdate();
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyListChanged();
                }
            });
        }

        @Override
        public void onUpgradeResult(int deviceId, int cmdCode) {
            LogUtil.printf("[update]result deviceId=%d cmdCode=%d", deviceId, cmdCode);
            final DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
            // On failure the device is marked failed and complete; if the repository still wants
            // to invite it, the invite is written back to the data source so the dialog can offer
            // it again, otherwise every trace of the upgrade is dropped.
            if (cmdCode == SdkCameraUpdate.UPGRADE_FAILED_CMD) {
                ToastUtil.show(mFragmentActivity, R.string.str_failed_upgrade);
                instance.addDeviceUpdateFailed(deviceId);
                instance.setDeviceUpgradeComplete(deviceId);
                if (instance.isNeedUpdateInvite(deviceId)) {
                    Update2MobileInvite item = instance.getDeviceUpdateInvite(deviceId);
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, item);
                } else {
                    instance.removeUpdateInvite(deviceId);
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                }
            } else if (cmdCode == SdkCameraUpdate.UPGRADE_SUCCESS_CMD) {
                ToastUtil.show(mFragmentActivity, R.string.str_success_upgrade);
                instance.removeDeviceUpdateFailed(deviceId);
                instance.setDeviceUpgradeComplete(deviceId);
                instance.removeUpdateInvite(deviceId);
                PwSdk.PwModuleDevice.clearUpdate(deviceId);
                updateDeviceAbilitySet();
                // 重刷设备能力集
                DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);
                // 刷新设备是否支持红外夜视能力
                BizSpPwSdk.DeviceSetting.freshSupportInfraredNight(deviceId, mFragmentActivity);
                PwSdk.PwModuleDevice.getDeviceWifiInfo(deviceId);
            }
            // vm is copied to a local before the null check so the check and the call use the same
            // reference; the online state is refreshed for both success and failure and for any
            // other command code.
            VmDeviceList vmTmp = vm;
            if (vmTmp != null) {
                vmTmp.refreshOnlineStateAsync(deviceId);
            }
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyListChanged();
                }
            });
        }
    };
    /**
     * Comma-joined field list built by getTemplateRequest and sent with each message-template
     * request.
     */
    private String templateRequest;
    /**
     * Keys read from the template JSON: theme and content come from the per-language section, the
     * state key from the outer object.
     */
    private static final String theme = "theme";
    private static final String content = "content";
    private static final String t_state = "t_state";
    private static final String defaultLang = "en";
    /**
     * Language used to pick the per-language section of a template; getTemplateRequest resets it
     * from the device locale, falling back to "en".
     */
    private String lang;
    private static final String imgUrl_zh = "url_image_zh";
    private static final String imgUrl_en = "url_image_en";
    private static final String redirect_url_real = "redirect_url_real";
    /**
     * Holds the key name of the image URL field, chosen by country in getTemplateRequest and then
     * used as a lookup key in getPwMsgTemplate.
     */
    private String image_url;
    private List<PwPromotionMessage> mPromotionMessages;
    /**
     * Message what=1 carries the unread count in arg1 and is applied to the badge;
     * Handler(Callback) binds to the looper of the thread that constructs the presenter. Returning
     * false lets default handling run after the callback.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                setMessageNum(msg.arg1);
            }
            return false;
        }
    });
    /**
     * Guards the claim-pending flag in claimCanShow and the check-then-set of the notification
     * request time.
     */
    private final Object mLockObj = new Object();

    /**
     * Synchronized on the presenter so concurrent callers cannot both pass the "no dialog yet"
     * check; the manual-force observer also holds this monitor and calls in again, which works
     * because Java monitors are reentrant.
     */
    private synchronized void checkFirmwareUpdate() {
        DialogUpdateFirmware tmpDialog = null;
        // If a previously shown dialog is still reachable, one is on screen, so this call does
        // nothing instead of opening a second one.
        if (mWeakDialogUpdateFw != null) {
            tmpDialog = mWeakDialogUpdateFw.get();
        }
        if (tmpDialog != null) {
            LogUtil.d("[update]checkFirmwareUpdate: dialog existed.");
            return;
        }
        // The stored flag is true once the invite has been shown; only the manual-force path
        // resets it, so without that path the dialog appears at most once.
        final boolean needShow = !BizSpConfig.isDeviceUpdateInviteShow(mFragmentActivity);
        LogUtil.d("[update]checkFirmwareUpdate: needShow=" + needShow);
        if (!needShow) {
            return;
        }
        List<Update2MobileInvite> allList = DeviceManager.getDataSource().getAllUpdateFirmwareInfo();
        LogUtil.d("[update]checkFirmwareUpdate: all size=" + allList.size());
        if (allList.isEmpty()) {
            return;
        }
        List<Update2MobileInvite> list = new ArrayList<>();
        boolean hasForce = false;
        // Only invites that ask for a dialog are shown; if any of them is forced, the close
        // control is hidden so the user cannot dismiss it. Example: three invites, two needing a
        // dialog and one of those forced, give a list of two and no close button.
        for (Update2MobileInvite invite : allList) {
            if (invite.needDialog()) {
                list.add(invite);
                if (invite.needForceDialog()) {
                    hasForce = true;
                }
            }
        }
        LogUtil.d("[update]checkFirmwareUpdate: inviteList size=" + ListFormatUtil.size(list) + ",force=" + hasForce);
        if (list.isEmpty()) {
            return;
        }
        // The shared show flag is claimed only after every other check passes, so a call that
        // returns early does not block the advertisement dialog.
        if (!claimCanShow()) {
            LogUtil.d("[PresenterDeviceList] Other Dialog already show: ");
            return;
        }
        DialogUpdateFirmware dialogUpdateFirmware = new DialogUpdateFirmware();
        // The weak reference is set before show so a reentrant call during display already sees
        // the dialog.
        mWeakDialogUpdateFw = new WeakReference<>(dialogUpdateFirmware);
        dialogUpdateFirmware.setUpdateList(list);
        dialogUpdateFirmware.setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm switches the main screen to the device list through the activity-scoped
                // VmMain; both buttons clear the weak reference so a later check can open a fresh
                // dialog.
                ViewModelProvider tmpVMProvider = new ViewModelProvider(mFragmentActivity);
                VmMain vmMain = tmpVMProvider.get(VmMain.class);
                vmMain.changeToDeviceList();
                if (mWeakDialogUpdateFw != null) {
                    mWeakDialogUpdateFw.clear();
                }
            }
        });
        dialogUpdateFirmware.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWeakDialogUpdateFw != null) {
                    mWeakDialogUpdateFw.clear();
                }
            }
        });
        dialogUpdateFirmware.setShowClose(!hasForce);
        dialogUpdateFirmware.show(mFragmentActivity);
        LogUtil.d("[update]checkFirmwareUpdate: dialog show.");
    }

    /**
     * True from a successful claim until the posted false value has been applied; it closes the
     * gap in which liveDataCanShow.getValue() would still read true.
     */
    private boolean mCanShowClaimPending = false;

    /**
     * Checks and claims the shared show flag in one step. The claim stays marked until the posted
     * value has been applied on the main thread.
     */
    private boolean claimCanShow() {
        synchronized (mLockObj) {
            if (mCanShowClaimPending || !BoolUtil.isTrue(DataRepoDevices.getInstance().liveDataCanShow.getValue())) {
                return false;
            }
            mCanShowClaimPending = true;
            DataRepoDevices.getInstance().liveDataCanShow.postValue(false);
        }
        // The reset is queued on the handler after postValue, so when both run on the same looper
        // the flag clears only after the new false value has been delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLockObj) {
                    mCanShowClaimPending = false;
                }
            }
        });
        return true;
    }

    /**
     * 检查APP消息推送权限
     */
    private void checkNotificationPermission(){
        // Enabled notifications wipe the stored request time, so if the user turns them off later
        // the prompt is offered once more.
        final boolean enabled = NotificationUtil.isNotificationEnabled(mFragmentActivity);
        LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission enabled=" + enabled);
        final Application application = vm.getApplication();
        if (enabled) {
            BizSpConfig.removeNotificationRequested(application);
            return;
        }
        // A positive stored time means the user has already been asked since notifications were
        // last seen enabled, so no prompt is shown again.
        final long lastShowTime = BizSpConfig.getNotificationRequested(application);
        if (lastShowTime > 0) {
            LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission requested on=" + TimeFormatUtil.formatTime(lastShowTime));
            return;
        }
        // Re-read under the lock so two concurrent callers cannot both record a time and both
        // prompt; the time is saved before any dialog appears.
        synchronized (mLockObj) {
            if (BizSpConfig.getNotificationRequested(application) > 0) {
                return;
            }
            BizSpConfig.setNotificationRequested(application, System.currentTimeMillis());
        }
        // Built once and used on both the rationale path and the pre-13 path; confirm opens the
        // system notification settings, cancel only logs.
        final Runnable showDialog = new Runnable() {
            @Override
            public void run() {
                DialogConfirmOrCancel.getInstance()
                        .setContentText("您还未开启应用消息通知权限，无法给您推送告警消息，" +
                                "建议您开启权限，以免影响您的使用体验。")
                        .setConfirmText(mFragmentActivity.getString(R.string.str_goto_set))
                        .setCancelText(mFragmentActivity.getString(R.string.str_cancel))
                        .setOnConfirmEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission dialog confirm.");
                                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
                            }
                        })
                        .setOnCancelEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission dialog cancel.");
                            }
                        })
                        .show(mFragmentActivity);

            }
        };
        // From API 33 (TIRAMISU) posting notifications is a runtime permission: a granted
        // permission means nothing to do, a rationale-worthy state shows the custom dialog,
        // otherwise the system prompt is requested with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission = ContextCompat.checkSelfPermission(mFragmentActivity,
                    Manifest.permission.POST_NOTIFICATIONS);
            LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission 13 permission=" + permission);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(mFragmentActivity,
                    Manifest.permission.POST_NOTIFICATIONS);
            LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission shouldShow=" + shouldShow);
            if (shouldShow) {
                showDialog.run();
            } else {
                ActivityCompat.requestPermissions(mFragmentActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        } else {
            LogUtil.d("PresenterDeviceList:[Push]checkNotificationPermission below 13. show dialog.");
            // Below API 33 there is no runtime permission to request, so the only step left is
            // pointing the user to settings through the dialog.
            showDialog.run();
        }
    }

    /**
     * Builds the unread promotion count; it is called only from background runnables and its
     * result goes to the UI through the handler. It first calls getTemplateRequest, which sets
     * lang and image_url, fields that the parsing below depends on.
     */
    private int getMessageNum() {
        List<String> list_msgInfo = new ArrayList<>();
        String userName = vm.getUserName();
        templateRequest = getTemplateRequest();

        Gson gson = new Gson();
        PwCommonWebResponse webUserActivity = null;
        // A null user name skips the web query; a null response is retried once before the list is
        // treated as empty.
        if (null != userName) {
            webUserActivity = PwSdk.PwModuleUser.getWebUserActivity(userName);
            if (webUserActivity == null) {
                webUserActivity = PwSdk.PwModuleUser.getWebUserActivity(userName);
            }
        }
        // Reset to an empty list each call; Gson may still turn it into null for a JSON null body,
        // which the check below handles.
        mPromotionMessages = new ArrayList<>();
        if (null != webUserActivity) {
            String listString = webUserActivity.getResult();
            LogUtil.d("[PresenterDeviceList]message json = " + listString);
            Type type1 = new TypeToken<List<PwPromotionMessage>>() {
            }.getType();
            mPromotionMessages = gson.fromJson(listString, type1);
        }
        int messageNum = 0;

        if (null != mPromotionMessages) {
            for (PwPromotionMessage message : mPromotionMessages) {
                // Only messages with state 0 and app 168 are counted, and only when their template
                // fetch returns a response; each such template body is kept for the second pass.
                if (message.getState() == 0 && message.getApp() == 168) {
                    PwCommonWebResponse webMessageTemplate = PwSdk.PwModuleUser.getWebMessageTemplate(message.getTid(), templateRequest);
                    if (null != webMessageTemplate) {
                        list_msgInfo.add(webMessageTemplate.getResult());
                        messageNum++;
                    }
                }
            }
        }
        // 无效或状态为"3"的消息不计入
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Second pass removes one from the count for each template that fails to parse, lacks the
        // lang section, lacks a required field or has t_state "3". Example: three qualifying
        // messages, one with t_state "3" and one missing content, give 3 - 2 = 1.
        for (String msgInfo : list_msgInfo) {
            HashMap<String, String> pwMessageInfo = gson.fromJson(msgInfo, type);
            if (null != pwMessageInfo) {
                HashMap<String, String> messageInfoLang = gson.fromJson(pwMessageInfo.get(lang), type);
                if (null != messageInfoLang) {
                    PwMsgTemplate pwMsgTemplate = getPwMsgTemplate(pwMessageInfo, messageInfoLang);
                    if (pwMsgTemplate != null && !pwMsgTemplate.getT_state().equals("3")) {
                        continue;
                    }
                }
            }
            messageNum--;
        }
        return messageNum;
    }

    /**
     * Returns null when any of the five fields is missing, which getMessageNum treats as an
     * uncounted message. The image field is looked up by the key stored in image_url, so
     * getTemplateRequest must have run first.
     */
    @Nullable
    private PwMsgTemplate getPwMsgTemplate(HashMap<String, String> pwMessageInfo, HashMap<String, String> messageInfoLang) {
        String theme1 = messageInfoLang.get(theme);
        String content1 = messageInfoLang.get(content);
        String t_state1 = pwMessageInfo.get(t_state);
        String image_url1 = pwMessageInfo.get(image_url);
        String redirect_url_real1 = pwMessageInfo.get(redirect_url_real);
        if (theme1 == null || content1 == null || t_state1 == null || image_url1 == null || redirect_url_real1 == null) {
            return null;
        }
        return new PwMsgTemplate(theme1, content1, redirect_url_real1, t_state1, image_url1);
    }

    /**
     * Example: with an unknown locale language and country code "US", lang becomes "en", image_url
     * becomes "url_image_en", and the result is "redirect_url_real,url_image_en,t_state,en".
     */
    private String getTemplateRequest() {
        StringBuilder builder = new StringBuilder("");
        // Languages missing from MAP_LANG_TO_CODE fall back to "en", so lang always names a
        // language the template may carry.
        lang = mFragmentActivity.getResources().getConfiguration().locale.getLanguage();
        if (XmSysDataDef.MAP_LANG_TO_CODE.get(lang) == null) {
            lang = defaultLang;
        }
        // Country defaults to "CN" when no server config is stored; the country only decides which
        // image-URL key is requested and read back.
        String countryCode = "CN";
        ModelBizConfigServer model = BizSpConfig.getConfigServer(mFragmentActivity.getApplicationContext());
        if (null != model) {
            countryCode = model.getCountryCode();
        }
        if (countryCode.equalsIgnoreCase("CN")) {
            image_url = imgUrl_zh;
        } else {
            image_url = imgUrl_en;
        }
        builder.append(redirect_url_real).append(",");
        builder.append(image_url).append(",");
        builder.append(t_state).append(",");
        builder.append(lang);
        LogUtil.d("[MessageNum] getTemplateRequest: " + builder.toString());
        return builder.toString();
    }

    @Override
    public void initData(Fragment what) {
        super.initData(what);

        // VmMain is taken from the activity's ViewModelProvider, so this presenter shares the
        // instance with the activity and its other fragments.
        vmMain = new ViewModelProvider(mFragmentActivity).get(VmMain.class);
    }

    private void goBind() {
        ActivityNav.start(mFragmentActivity, ActivityBind.class);
    }

    private void goMessage() {
        ActivityNav.start(mFragmentActivity, ActivityDeviceMessage.class);
    }

    // 绑定广告
    private void bindEmptyBanner(ModelAd modelAd, final AppCompatImageView adBanner, FrameLayout flImageBg) {
        // Binds the empty-page banner; the visibility it leaves on adBanner is read afterwards by
        // bindEmptyView to choose the layout.
        LogUtil.d("PresenterDeviceList bindEmptyBanner vFfImage : " + flImageBg);

        // Without both views there is nothing to bind, and the caller's layout step then sees the
        // image's existing visibility.
        if (null == adBanner || null == flImageBg) {
            return;
        }
        // 设置容器圆角
        ViewRadius.setRadius(flImageBg, mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.dm_device_list_item_radius));
        // The click handler reads the ad from the view tag, so a tap does something only after an
        // ad has been bound below; an untagged banner ignores clicks.
        adBanner.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ModelAd) {
                    ModelAd tmpModelAd = (ModelAd) tag;
                    TrackingPushUtils.gotoPage(mFragmentActivity, "", tmpModelAd.getRedirect());
                }
            }
        });
        // The build-level banner switch wins over any ad data: with it off the banner is hidden
        // even when an enabled ad exists.
        if (!GlobalBuildConfig.support_banner) {
            adBanner.setVisibility(View.GONE);
            return;
        }
        // The ad must be enabled for the current user and have an image path; any other case hides
        // the banner.
        if (modelAd != null && modelAd.isEnabled(vm.getUserName())) {
            String imagePath = modelAd.getImagePath();
            if (imagePath == null) {
                adBanner.setVisibility(View.GONE);
                return;
            }

            // The tag is set before loading so the click handler already resolves this ad once the
            // image appears; getUpdate is passed to the loader with each load.
            adBanner.setTag(modelAd);
            ImageLoader.loadImage(mFragmentActivity,
                    adBanner,
                    LoadOption.DEFAULT,
                    imagePath,
                    modelAd.getUpdate(), 0);
            // 展示广告图
            adBanner.setVisibility(View.VISIBLE);
        } else {
            // 移除广告图
            adBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps a fresh view holder around the adapter's empty view each call, because the empty view
     * is replaced whenever setEmptyView runs; any missing child view aborts the binding.
     */
    private void bindEmptyView(View emptyView, ModelAd modelAd) {
        if (emptyView == null) {
            return;
        }
        VhEmptyDevice vhEmpty = new VhEmptyDevice(emptyView);
        LinearLayout linearLayout = vhEmpty.vAll;
        TextView textView = vhEmpty.vAdd;
        AppCompatImageView vImageEmpty = vhEmpty.vImageEmpty;
        FrameLayout vFfImage = vhEmpty.vFfImage;
        if (linearLayout == null
                || textView == null
                || vImageEmpty == null
                || vFfImage == null) {
            LogUtil.d("PresenterDeviceList:bindEmptyView: some View is null.");
            return;
        }

        // banner相关处理
        bindEmptyBanner(modelAd, vImageEmpty, vFfImage);

        // The add button opens the bind flow, the same destination as the toolbar bind button.
        textView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                goBind();
            }
        });
        // -------布局调整--------

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Depends on bindEmptyBanner having run just above: with the banner visible the add button
        // sits 142 dp from the top below it, otherwise it is centered with no margin.
        if (vImageEmpty.getVisibility() == View.VISIBLE) {
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            layoutParams.topMargin = DensityUtil.dp2px(mFragmentActivity, 142);
        } else {
            linearLayout.setGravity(Gravity.CENTER);
            layoutParams.topMargin = 0;
        }
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Redraws only the rows that show a device: single-device rows with that id and group rows
     * whose id list contains it.
     */
    private void notifyListItemChanged(AdapterMultiDevice adapter, int deviceId) {
        if (adapter == null) {
            return;
        }
        // Iterates over a copy of the data and checks that the adapter still holds the same entity
        // at index i, so a list replaced meanwhile does not get the wrong row redrawn.
        List<?> data = new ArrayList<>(adapter.getData());
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity entity = (MultiItemEntity) data.get(i);
            if (entity instanceof ModelDevice) {
                // Adapter positions are offset by the header count. Example: with the reconnect
                // header attached (count 1), a match at data index 2 redraws position 3.
                if (deviceId == ((ModelDevice) entity).getDeviceId() && entity.equals(adapter.getItem(i))) {
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                }
            } else if (entity instanceof ModelDeviceGroup && ((ModelDeviceGroup) entity).getDeviceIds().contains(deviceId)
                    && entity.equals(adapter.getItem(i))) {
                // Group rows get the same header offset and identity check as single devices.
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
            }
        }
    }

    /**
     * Reloads the device list on a global worker thread after a successful upgrade so the new
     * firmware's data reaches the list.
     */
    private void updateDeviceAbilitySet() {
        ThreadExeUtil.execGlobal("updateDeviceAbilitySet", new Runnable() {
            @Override
            public void run() {
                LogUtil.d("PresenterDeviceList updateDeviceAbilitySet()");
                DataRepoDevices.getInstance().getDevices(false, null, true);
            }
        });
    }

    /**
     * Closes any open per-device settings menu, then redraws everything; a failure while closing
     * is only logged so the redraw still happens.
     */
    public void notifyListChanged() {
        LogUtil.d("PresenterDeviceList:notifyListChanged() called.");
        final AdapterMultiDevice adapter = mAdapter;
        if (adapter != null) {
            try {
                adapter.dismissSettingOptionsView();
                LogUtil.d("PresenterDeviceList:notifyListChanged() dataSize=" + adapter.getData().size());
            } catch (Exception e) {
                LogUtil.d("notifyListChanged: exception=" + e);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        // Listens for message-count signals: 13 triggers a fresh background count, 0 clears the
        // badge at once; other values are ignored.
        DataRepoMessageList.getInstance().liveDataMessageNums.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (null == integer) {
                    return;
                }
                if (integer == 13) {
                    ThreadExeUtil.execGlobal("refreshPushMessageNum", new Runnable() {
                        @Override
                        public void run() {
                            int messageNum = getMessageNum();
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = messageNum;
                            // Each recount cancels a pending delayed update before queueing its
                            // own one second later, so a burst of signals ends in a single badge
                            // update.
                            handler.removeMessages(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                    });
                }
                // Removing pending what=1 messages first stops an older delayed recount from
                // overwriting the zero just sent.
                if (integer == 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = 0;
                    handler.removeMessages(1);
                    handler.sendMessage(message);
                }

            }
        });
        // Each new page list replaces the adapter data, stops the pull spinner and rebuilds the
        // empty page; notifyBindFwUpdateCheck(0) runs first on every emission.
        vm.liveDataList.observe(owner, new ObserverCheck<List<PlayMultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<PlayMultiItemEntity> list) {
                LogUtil.d("PresenterDeviceList:liveDataList onChange size:" + list.size());
                DataRepoDeviceUpgrade.getInstance().notifyBindFwUpdateCheck(0);
                vh.vPullLayout.setRefreshing(false);
                AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                if (adapter == null) {
                    LogUtil.w("PresenterDeviceList:liveDataList onChange  AdapterMultiDevice is null");
                    return;
                }
                // setEmptyView inflates a new empty view after the data swap, so the banner and
                // add button are bound again just below on that new view.
                adapter.replaceData(list);
                long startTime = SystemClock.elapsedRealtime();
                adapter.setEmptyView(VhEmptyDevice.LAYOUT_RES);
                long spend = SystemClock.elapsedRealtime() - startTime;
                LogUtil.d("PresenterDeviceList:liveDataList setEmpty spend=" + spend + "ms");

                // 绑定空页面参数
                bindEmptyView(adapter.getEmptyView(), vm.getModelAd("3"));

                LogUtil.d("PresenterDeviceList:liveDataList onChange end  vm.getModelAd(AdVO.AD_GID_AT_EMPTY) : " + vm.getModelAd("3"));

                LogUtil.d("PresenterDeviceList:liveDataList onChange end.");
                // The permission prompt and the once-a-day firmware-version check run only when
                // the repository holds at least one device; an empty account sees neither.
                int deviceCount = ListFormatUtil.size(DataRepoDevices.getInstance().getDeviceList());
                LogUtil.d("PresenterDeviceList:liveDataList device count=" + deviceCount);
                if (deviceCount > 0) {
                    checkNotificationPermission();
                    vm.checkDeviceFwLastVerOneTimeInDay();
                }
            }
        });
        // Applies advertisement data: rebinds the empty-page ad, rebuilds the page list if a top
        // or bottom banner is missing, and finally may show the dialog advertisement.
        vm.liveDataAd.observe(owner, new Observer<AdVO>() {
            // Weak handle to the dialog ad this observer created, guarded by lockObj; a live
            // referent stops a second dialog, and the dialog's buttons clear it.
            WeakReference<DialogSingleFinish> weakReference;
            final Object lockObj = new Object();

            @Override
            public void onChanged(final AdVO adVO) {
                LogUtil.d("[PresenterDeviceList]liveDataAd observe: adVO = [" + adVO + "]");
                AdVO tmpAdVO = adVO;
                // A null emission is treated as an empty ad set, so every lookup below returns no
                // ad and no dialog is built.
                if (adVO == null) {
                    tmpAdVO = new AdVO();
                }
                String userName = vm.getUserName();
                // 绑定空页面参数
                bindEmptyView(mAdapter.getEmptyView(), tmpAdVO.findAd("3", userName));
                LogUtil.d("PresenterDeviceList liveDataAd:  vm.getModelAd(AdVO.AD_GID_AT_EMPTY) : " + vm.getModelAd("3") + " userName : " + userName);
                // With no list data the banner positions cannot be checked, so the rest waits for
                // the next ad emission.
                if (ListFormatUtil.isEmpty(mAdapter.getData())) {
                    //数据为空，等待下次数据
                    LogUtil.d("[PresenterDeviceList]liveDataAd observe: adVO = [" + tmpAdVO + "] data list empty.");
                    return;
                }
                // banner 处理
                ModelAd bannerAd = tmpAdVO.findAd("1", userName);
                // If an enabled top banner exists but index 0 is not a banner row, the page list
                // is rebuilt and the method returns; the new list arrives through liveDataList and
                // a later ad emission continues from here.
                if (bannerAd != null
                        && bannerAd.isEnabled(userName)
                        && bannerAd.getImagePath() != null) {
                    if (!(ListFormatUtil.get(mAdapter.getData(), 0) instanceof ModelBanner)) {
                        LogUtil.d("[PresenterDeviceList]liveDataAd observe: adVO = [" + tmpAdVO + "] updatePageDataList top.");
                        vm.updatePageDataList();
                        return;
                    }
                }
                // Index size - 1 checks the last row, where the bottom banner belongs; unlike the
                // top case, the code continues after asking for a rebuild.
                int size = mAdapter.getData().size();
                bannerAd = tmpAdVO.findAd("2", userName);
                if (bannerAd != null
                        && bannerAd.isEnabled(userName)
                        && bannerAd.getImagePath() != null) {
                    if (!(ListFormatUtil.get(mAdapter.getData(), size - 1) instanceof ModelBanner)) {
                        LogUtil.d("[PresenterDeviceList]liveDataAd observe: adVO = [" + tmpAdVO + "] updatePageDataList bottom.");
                        vm.updatePageDataList();
                    }
                }
                // The dialog ad needs the same three conditions as the banners; otherwise no
                // dialog is attempted.
                final ModelAd finalAd = tmpAdVO.findAd("4", userName);
                if (finalAd == null || !finalAd.isEnabled(userName) || finalAd.getImagePath() == null) {
                    return;
                }
                LogUtil.d("PresenterDeviceList dialog ad = " + finalAd);
                DialogSingleFinish tmpDialog;
                // The weak reference is checked and set under lockObj so two ad emissions cannot
                // both create a dialog instance.
                synchronized (lockObj) {
                    if (weakReference != null && weakReference.get() != null) {
                        // 已存在
                        return;
                    }
                    // 不存在，则创建新的
                    tmpDialog = DialogSingleFinish.getInstance();
                    weakReference = new WeakReference<>(tmpDialog);
                }
                // Even with a dialog instance ready, it is shown only if the shared flag is
                // claimed, so it never opens while the upgrade dialog holds the claim.
                if (!claimCanShow()) {
                    LogUtil.d("[PresenterDeviceList] Other Dialog already show: ");
                    return;
                }
                // Both buttons close the ad through vm.closeBanner and release the weak reference;
                // the redirect button also opens the ad's target page first.
                tmpDialog
                        .setImageFileName(finalAd.getImagePath())
                        .setGoNewCloudEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View view) {
                                TrackingPushUtils.gotoPage(mFragmentActivity, "", finalAd.getRedirect());
                                vm.closeBanner(finalAd);
                                synchronized (lockObj) {
                                    weakReference = null;
                                }
                            }
                        })
                        .setFinishEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vm.closeBanner(finalAd);
                                synchronized (lockObj) {
                                    weakReference = null;
                                }
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        // A true value redraws all rows; false or repeated values do nothing.
        vm.liveDataNeedRefreshDeviceList.observe(owner, new ObserverCheck<Boolean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                if (CollectUtil.isTrue(aBoolean)) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Lets the view model ask for the upgrade dialog check; it still passes through all of
        // checkFirmwareUpdate's gates.
        vm.liveDataNeedCheckUpgradeDialog.observe(owner, new ObserverCheck<Boolean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                if (CollectUtil.isTrue(aBoolean)) {
                    checkFirmwareUpdate();
                }
            }
        });
        DataRepoDevices instanceDevice = DataRepoDevices.getInstance();
        // Mirrors the repository's loading state: refreshing shows the spinner and a loading empty
        // page, and a fetched list requests ads and rebuilds the page.
        instanceDevice.liveDataDeviceState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                switch (state) {

                    // The spinner is switched on only when it is not already running, which avoids
                    // restarting it during a user pull.
                    case DataRepoDevices.STATE_REFRESHING:
                        if (!vh.vPullLayout.isRefreshing()) {
                            vh.vPullLayout.setRefreshing(true);
                        }
                        final AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                        if (adapter == null) {
                            LogUtil.e("Unexpected:onChanged:AdapterMultiDevice is null");
                            return;
                        }
                        adapter.setEmptyView(R.layout.layout_page_empty_loading);
                        break;
                    // Ads are requested before the page list is rebuilt; the rebuilt list then
                    // comes back through liveDataList.
                    case DataRepoDevices.STATE_GET_LIST:
                        LogUtil.d("PresenterDeviceList:DataRepoDevices.STATE_GET_LIST begin");
                        vm.requestAdListAsync();
                        vm.updatePageDataList();
                        break;
                }
                // Logged for every state, including the refreshing state and states that match no
                // case.
                LogUtil.d("PresenterDeviceList:DataRepoDevices.STATE_GET_LIST end");

            }
        });
        // The emitted value is a device id whose thumbnail changed; only rows showing that device
        // are redrawn.
        DataRepoDevices.getInstance().liveDataDeviceThumb.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                notifyListItemChanged(adapter, integer);
            }
        });
        // Same targeted redraw when a device's cloud data changes.
        DataRepoDevices.getInstance().liveDataDeviceCloud.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                AdapterMultiDevice adapter = (AdapterMultiDevice) vh.vDeviceList.getAdapter();
                notifyListItemChanged(adapter, integer);
            }
        });
        // Any change in the in-progress upgrade map redraws every row, since progress can belong
        // to any device.
        DataRepoDeviceUpgrade.getInstance().liveDataDeviceUpdating.observe(owner, new ObserverCheck<Map<Integer, PwFirmwareUpgradeRecord>>() {
            @Override
            public void onChangeWithCheck(@NonNull Map<Integer, PwFirmwareUpgradeRecord> map) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The emitted value is a device id; the list is redrawn and the timeout mark is removed
        // afterwards, so the timeout is handled once. isTimeout is only logged.
        DataRepoDeviceUpgrade.getInstance().livedataUpdateTimeout.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                final DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
                boolean isTimeout = instance.isDeviceUpdateTimeout(deviceId);
                LogUtil.d("[update]updateTimeoutObserve: deviceId = [" + deviceId + "],isTimeout=" + isTimeout);
                notifyListChanged();
                instance.removeDeviceUpdateTimeout(deviceId);
            }
        });

        // Sets the badge once at startup from a background count; later updates come from the
        // message-count observer, pull refreshes and message clicks.
        ThreadExeUtil.execGlobal("initMessageNum", new Runnable() {
            @Override
            public void run() {
                int messageNum = getMessageNum();
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = messageNum;
                handler.sendMessage(message);
            }
        });
        // When the re-login prompt is shown, any open device settings menu is closed.
        vmMain.liveDataShowRelogin.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needShow) {
                if (BoolUtil.isTrue(needShow)) {
                    if (mAdapter != null) {
                        mAdapter.dismissSettingOptionsView();
                    }
                }
            }
        });

        // The close event is cleared before it is handled, then the ad is closed and the page list
        // rebuilt so the banner row disappears.
        mAdapter.liveDataBannerClose.observe(owner, new ObserverCheck<ModelBanner>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelBanner modelBanner) {
                LogUtil.d("[PresenterDeviceList]liveDataBannerClose() observe: banner = [" + modelBanner + "]");
                mAdapter.liveDataBannerClose.clear();
                vm.closeBanner(modelBanner.getModelAd());
                vm.updatePageDataList();
            }
        });

        // Handles a manual request to show the upgrade dialog again, even after it has been shown
        // once.
        DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean needForce) {
                if (!BoolUtil.isTrue(needForce)) {
                    return;
                }
                // Holds the presenter's monitor across the check, reset and checkFirmwareUpdate
                // call so no other upgrade check can run in between.
                synchronized (PresenterDeviceList.this) {
                    DialogUpdateFirmware tmpDialog = null;
                    if (mWeakDialogUpdateFw != null) {
                        tmpDialog = mWeakDialogUpdateFw.get();
                    }
                    if (tmpDialog != null) {
                        LogUtil.d("[update]liveDataManualForceUpdate: dialog existed.");
                        return;
                    }
                    // Resetting the shown flag is what lets checkFirmwareUpdate pass its needShow
                    // gate on this path.
                    BizSpConfig.setDeviceUpdateInviteShow(mFragmentActivity, false);
                    LogUtil.d("[update]liveDataManualForceUpdate: reset invite show.");
                    checkFirmwareUpdate();
                    tmpDialog = null;
                    // The event is cleared only if a dialog actually came up; if the claim or
                    // invite checks failed, the request stays pending.
                    if (mWeakDialogUpdateFw != null) {
                        tmpDialog = mWeakDialogUpdateFw.get();
                    }
                    if (tmpDialog != null) {
                        DataRepoDeviceUpgrade.getInstance().liveDataManualForceUpdate.clear();
                        LogUtil.d("[update]liveDataManualForceUpdate: clear.");
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBindDevice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                goBind();
            }
        });
        // Pull-to-refresh: a second pull within 10 s of the previous one forces a full refresh and
        // recounts messages; other pulls refresh normally. Pull distance and enable callbacks are
        // ignored.
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                AppClient instance = AppClient.getInstance(mFragmentActivity);
                // The last refresh time is stored per user id, so refreshes by another account on
                // this device do not count.
                long lastRefreshByABSTime = BizSpConfig.getLastRefreshDeviceListTime(mFragmentActivity, instance.getUserId());
                long currentTime = System.currentTimeMillis();
                LogUtil.d("onRefresh currentTime: " + currentTime);
                LogUtil.d("onRefresh lastRefreshByABSTime: " + lastRefreshByABSTime);
                continuousRefreshCount++;
                LogUtil.d("onRefresh continuousRefreshCount: " + continuousRefreshCount);
                boolean forceRefresh = false;
                // Example: first pull, count 1, normal refresh; second pull 5 s later, count 2 and
                // under 10 000 ms, forced, count reset to 0; third pull 4 s later, count 1,
                // normal; a pull 15 s after that, count 2 but too late, normal.
                if (currentTime - lastRefreshByABSTime < 10 * 1000 && continuousRefreshCount > 1) {
                    forceRefresh = true;
                }
                LogUtil.printf("forceRefresh: %b", forceRefresh);
                if (forceRefresh) {
                    ThreadExeUtil.execGlobal("refreshMessageNum", new Runnable() {
                        @Override
                        public void run() {
                            int messageNum = getMessageNum();
                            Message message = new Message();
                            message.what = 1;
                            message.arg1 = messageNum;
                            handler.sendMessage(message);
                        }
                    });
                    // Reset to 0 so the next pull counts as a first pull and the one after it can
                    // force again.
                    continuousRefreshCount = 0;
                    LogUtil.d("onRefresh mMonitor.refresh(): 9");
                    DataRepoDeviceBase.getInstance().refreshDevicesForce(true);
                } else {
                    // Set to 1 rather than incremented further, so any later pull inside the
                    // window forces a refresh.
                    continuousRefreshCount = 1;
                    DataRepoDeviceBase.getInstance().refreshDevicesForce(false);
                }
                if (mAdapter != null) {
                    mAdapter.dismissSettingOptionsView();
                }
                // Saved after every pull, forced or not; the next pull measures its 10 s window
                // from here.
                long lastRefreshDeviceListTime = System.currentTimeMillis();
                BizSpConfig.setLastRefreshDeviceListTime(mFragmentActivity, instance.getUserId(), lastRefreshDeviceListTime);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        vh.vDeviceMessage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // Opens the message page at most once per 2000 ms, on top of the throttled
                // listener; the badge is cleared before navigating.
                if ((currentTimeMillis - lastClickTime) > 2000) {
                    setMessageNum(0);
                    goMessage();
                }
                lastClickTime = currentTimeMillis;
            }
        });
    }

    private void setMessageNum(int messageNum) {
        LogUtil.d("[MessageNum] onReceiverWebServer message muns: " + messageNum);
        // Any positive count shows the badge with the number; zero or a negative count hides it.
        if (messageNum > 0) {
            if (vh.vDeviceMessageBack.getVisibility() == View.GONE) {
                vh.vDeviceMessageBack.setVisibility(View.VISIBLE);
            }
            vh.vDeviceMessageNum.setText(String.valueOf(messageNum));
        } else {
            if (vh.vDeviceMessageBack.getVisibility() == View.VISIBLE) {
                vh.vDeviceMessageBack.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        continuousRefreshCount = 0;
        // Registers the fragment lifecycle observer that subscribes to the SDK, runs the scheduled
        // online sync and firmware check, and tears both down in onDestroy.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            private void checkNewFirmwareAsync() {
                LogUtil.d("[DeviceList]checkNewFirmwareAsync() start.");
                ThreadExeUtil.execGlobal("checkNewFirmware", new Runnable() {
                    private void checkNewFirmware() {
                        // Runs on a global worker thread; it does nothing unless the data source
                        // holds invites and at least one of their devices is online.
                        List<Update2MobileInvite> allList = DeviceManager.getDataSource().getAllUpdateFirmwareInfo();
                        if (allList == null || allList.isEmpty()) {
                            return;
                        }
                        List<Update2MobileInvite> onlineList = new ArrayList<>();
                        for (Update2MobileInvite invite : allList) {
                            if (DeviceManager.getDataSource().isOnline(invite.getDeviceId())) {
                                onlineList.add(invite);
                            }
                        }
                        if (onlineList.isEmpty()) {
                            return;
                        }
                        // Once any invited device is online, every invite, including offline ones,
                        // is stored in the repository before the dialog check runs.
                        for (Update2MobileInvite invite : allList) {
                            DataRepoDeviceUpgrade.getInstance().addUpdateInvite(invite.getDeviceId(), invite);
                        }
                        checkFirmwareUpdate();
                    }

                    @Override
                    public void run() {
                        LogUtil.d("[DeviceList]checkNewFirmware() start.");
                        checkNewFirmware();
                        LogUtil.d("[DeviceList]checkNewFirmware() end.");
                    }
                });
            }

            @Override
            public void onCreate() {
                LogUtil.d("PresenterDeviceList onCreate====================");
                // Subscribers are registered here and removed in onDestroy, so their callbacks
                // only reach this presenter between those two events.
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.registerDeviceUpgradeSubscriber(upgradeSubscriber);
                PwSdk.PwModuleSubscriber.register4gMgrSubscriber(pw4GMgrSubscriber);
                //每120秒更新
                synchronized (PresenterDeviceList.this) {
                    // Created under the presenter's monitor, the same one onDestroy uses to shut
                    // it down and null it.
                    scheduled = new ScheduledThreadPoolExecutor(2);
                }
                // Sync starts 30 s after creation and repeats with a 120 s gap measured from the
                // end of each run.
                scheduled.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(" PresenterDeviceList begin syncAllDeviceOnlineStatus====================");
                        DataRepoDevices.getInstance().syncAllDeviceOnlineStatus();
                        LogUtil.d(" PresenterDeviceList end syncAllDeviceOnlineStatus====================");
                    }
                }, 30, 120, TimeUnit.SECONDS);
                // 查看设备是否需要升级
                checkNewFirmwareAsync();
                // 获取广告数据
                vm.requestAdListAsync();
                AppClient tmpAppClient = AppClient.getInstance(mFragmentActivity);
                int userId = tmpAppClient.getUserId();
                // Resetting this per-user flag lets the next onResume post the cloud state once.
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
                LogUtil.d("PresenterDeviceList onCreate setSpKeySubsRequestAgain false");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onDestroy() {
                LogUtil.d("PresenterDeviceList onDestroy====================");
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                PwSdk.PwModuleSubscriber.unregisterDeviceUpgradeSubscriber(upgradeSubscriber);
                PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(pw4GMgrSubscriber);
                // The executor is shut down and nulled under the monitor, which stops further
                // scheduled syncs; the null check covers onDestroy arriving without a matching
                // onCreate.
                synchronized (PresenterDeviceList.this) {
                    if (scheduled != null) {
                        scheduled.shutdown();
                        scheduled = null;
                    }
                }
                continuousRefreshCount = 0;
                // Also drops Glide's memory cache and cancels the view model's background work
                // when the fragment is destroyed.
                com.bumptech.glide.Glide.get(mFragmentActivity).clearMemory();
                vm.cancelExec();
            }

            @Override
            public void onResume() {
                super.onResume();
                AppClient tmpAppClient = AppClient.getInstance(mFragmentActivity);
                int userId = tmpAppClient.getUserId();
                // The cloud state is posted on the first resume after onCreate and the flag is
                // then set, so later resumes skip it; every resume still redraws the list.
                if (!BizSpConfig.getSpKeySubsRequestAgain(mFragmentActivity, userId)) {
                    LogUtil.d("PresenterDeviceList onResume setSpKeySubsRequestAgain false");
                    vmMain.postStateCloud(mFragmentActivity);
                    BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, true);
                    LogUtil.d("PresenterDeviceList onResume setSpKeySubsRequestAgain true");
                }
                // 刷新列表状态
                notifyListChanged();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The header is inflated without a parent because the adapter attaches and detaches it on
        // manager disconnects and reconnects.
        final View headView = LayoutInflater.from(mFragmentActivity)
                .inflate(R.layout.layout_item_mgr_state, null, false);
        mVhMgrState = new VhItemMgrState(headView);
        // The adapter subclass adds a small progress dialog to its own show and dismiss hooks; it
        // is shown only while the fragment is resumed and not already added.
        AdapterMultiDevice item = new AdapterMultiDevice(mFragmentActivity, new ArrayList<>()) {

            private DialogProgressTiny mProgressTiny = new DialogProgressTiny();

            @Override
            public void dismissDialog() {
                super.dismissDialog();
                if (mProgressTiny.isAdded()) {
                    mProgressTiny.dismissAllowingStateLoss();
                }
            }

            @Override
            public void showDialog() {
                super.showDialog();
                // showNow adds the dialog synchronously, so isAdded is already true for the next
                // call and a second show is skipped.
                if (!mProgressTiny.isAdded()
                        && mFragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mProgressTiny.showNow(mFragment.getChildFragmentManager(), "DialogProgressTiny");
                }
            }
        };
        mAdapter = item;
        // The adapter is bound and the outline decoration added once here; the observers rely on
        // mAdapter being set by this point.
        PwRvBinder.bind(mFragmentActivity, vh.vDeviceList, item);
        vh.vDeviceList.addItemDecoration(new ItemDecorationOutline(mFragmentActivity, 10));
        // 设置不跟随内容缩放显示头部
        vh.vPullLayout.setTargetScrollWithLayout(false);

        // The empty page is bound at once with the view model's current group "3" ad, and rebound
        // whenever the list or ads change.
        item.setEmptyView(VhEmptyDevice.LAYOUT_RES);
        // 绑定空页面 广告布局
        bindEmptyView(item.getEmptyView(), vm.getModelAd("3"));

        LogUtil.d("PresenterDeviceList:initView  vm.getModelAd(AdVO.AD_GID_AT_EMPTY) : " + vm.getModelAd("3"));
    }

    /**
     * Acts only when the fragment becomes shown and visible: it redraws the list, then on a worker
     * thread sends the bind log mail if the resource switch allows it.
     */
    public void onHiddenChanged(boolean hidden, boolean invoke) {
        LogUtil.d("[FragmentDeviceList]onHiddenChanged:" + hidden + ",visible=" + invoke);
        if (!hidden && invoke) {
            notifyListChanged();
            ThreadExeUtil.execGlobal("sendIPCLogMail", new Runnable() {
                @Override
                public void run() {
                    if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.suport_auto_send_log_mail)) {
                        LogMailUtil.sendIpcBindLogMail(mFragmentActivity);
                    }
                }
            });
        }
    }
}
