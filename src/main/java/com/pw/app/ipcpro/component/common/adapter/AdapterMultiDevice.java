/*
 * Binds a RecyclerView list of mixed entries: header and footer ad banners, single cameras,
 * offline-mode (no-net) cameras, camera groups and NVRs. onCreateDefViewHolder picks a layout and
 * convert picks a binder by the same item type numbers. Binders read device, group, upgrade, cloud
 * and 4G state from the DataRepo singletons and the SDK, and wire clicks into the play, settings,
 * cloud purchase, group editing and server-switch flows. One SettingOptionsView is shared by all
 * rows and moved into whichever row opened it, and its callback routes menu actions back into this
 * adapter. Slow checks run on ThreadExeUtil worker threads and come back through runOnUiThread,
 * while upgrading rows own a repeating ValueAnimator kept in the item view's tag so that recycling
 * can stop it.
 */
package com.pw.app.ipcpro.component.common.adapter;

import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import applib.util.common.BoolUtil;
import common.util.core.list.ListFormatUtil;
import applib.util.common.file.FileTimeUtil;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nexhthome.R;
import com.calviza.app.lib.play.component.ActivityGroupDevices;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.bind2.ActivityNoNetGuide;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.setting.ActivityDeviceSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloudSetting;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.main.devicelist.SettingOptionsView;
import com.pw.app.ipcpro.device.UpgradeProgressBinder;
import com.pw.app.ipcpro.dialog.base.DialogSnoozeAlarmClose;
import com.pw.app.ipcpro.dialog.base.DialogSnoozeAlarmSetting;
import com.pw.app.ipcpro.utils.TrackingPushUtils;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListFooterBanner;
import com.pw.app.ipcpro.viewholder.VhItemDeviceListHeaderBanner;
import com.pw.app.ipcpro.viewholder.VhItemIpc;
import com.pw.app.ipcpro.viewholder.VhItemIpcGroup;
import com.pw.app.ipcpro.viewholder.VhItemIpcNoNet;
import com.pw.app.ipcpro.viewholder.VhItemNvr;
import com.pw.app.ipcpro.viewholder.VhUpgradeProgress;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.loader.PwImageLoader;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.biz.BizGroupUtil;
import com.pw.sdk.android.ext.constant.PwMapServerCode2ContryCode;
import com.pw.sdk.android.ext.itf.Camera4GTraffic;
import com.pw.sdk.android.ext.itf.OnStringResult;
import com.pw.sdk.android.ext.model.base.item.ModelAd;
import com.pw.sdk.android.ext.model.base.item.ModelBanner;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceGroup;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceNVR;
import com.pw.sdk.android.ext.model.base.item.ModelNoNetDevice;
import com.pw.sdk.android.ext.model.base.item.PlayMultiItemEntity;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.net.camera4g.JudgeDeviceIsNeedShowDialogParam;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.CloudPurchase;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogGroupName;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.widget.NVRListGroupView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.display.DensityUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPC设备或者组 列表的适配器
 */
public class AdapterMultiDevice extends BaseMultiItemQuickAdapter<PlayMultiItemEntity, BaseViewHolder> {
    private static final String TAG = "AdapterMultiDevice";
    // 上次选择摄像头的时间，用于 1000 ms 内防重复
    private long mLastSelectCameraElapsedTime = 0;
    /**
     * Host activity, used as the Context for dialogs, navigation and image loading. Every
     * startForResult call casts it to ActivityBase, which throws ClassCastException if the adapter
     * is built with any other FragmentActivity.
     */
    private FragmentActivity mFragmentActivity;

    public AdapterMultiDevice(FragmentActivity fragmentActivity, List<PlayMultiItemEntity> data) {
        super(data);
        mFragmentActivity = fragmentActivity;
        // There is one options overlay for the whole adapter. A View has at most one parent, so
        // showSettingOptionsView moves this instance between rows and at most one row shows the
        // menu at a time.
        mSettingOptionsView = new SettingOptionsView(mFragmentActivity);
        mSettingOptionsView.setCallback(new SettingOptionsView.Callback() {
            // Detaches the overlay from whatever row holds it. Each menu action calls this after
            // starting its work, so the menu is gone when the user comes back to the list; a view
            // that is not attached to a ViewGroup is left alone.
            private void closeView(View v) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }

            @Override
            public void onCloseClick(View v) {
                closeView(v);
            }

            @Override
            public void onSettingClick(View v, final int deviceId) {
                // A device id of 0 means the overlay was opened in group mode, where
                // bindGroupViewHolder passes 0 as the device id. Device-only actions therefore do
                // nothing for it.
                if (deviceId == 0) {
                    return;
                }

                Intent intent = ActivityDeviceSetting.newStarter(mFragmentActivity, deviceId, 0);
                // Redraws every row when the settings screen returns, whatever the result code, so
                // anything changed there shows in the list.
                ActivityResultListener callback = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        notifyDataSetChanged();
                    }
                };
                ActivityNav.startForResult(((ActivityBase) mFragmentActivity), intent, callback);

                closeView(v);
            }

            @Override
            public void onLensMatching(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                ActivityMatchTwoLens.start(mFragmentActivity, deviceId);
            }

            @Override
            public void onSnoozeClick(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                // The progress modal is shown on the UI thread before the worker starts and is
                // closed from the worker once the alarm state has been read. The choice of dialog
                // is then posted back to the UI thread.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                com.pw.sdk.android.thread.ThreadExeUtil.execGlobal("getState", new Runnable() {
                    @Override
                    public void run() {
                        final boolean alarmState = PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
                        DialogProgressModal.getInstance().close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If snooze is already on, the close dialog is offered. Otherwise
                                // the settings dialog opens through a fragment transaction with a
                                // fade transition, under the fragment tag snoozeAlarmSetting.
                                if (alarmState) {
                                    DialogSnoozeAlarmClose closeDialog = DialogSnoozeAlarmClose.create();
                                    closeDialog.setDeviceId(deviceId);
                                    closeDialog.show(mFragmentActivity);
                                } else {
                                    DialogSnoozeAlarmSetting dialog = DialogSnoozeAlarmSetting.create(mFragmentActivity);
                                    dialog.setDeviceId(deviceId);
                                    FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                                    dialog.show(fragmentTransaction, "snoozeAlarmSetting");
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onGroupSelectDeviceClick(View v, int groupId) {
                // Group actions look up the live group entry by id and turn its data index into an
                // adapter position by adding the header count. For example, one header view and
                // data index 2 give position 3, which is the position selectCamera later refreshes
                // or removes.
                ModelDeviceGroup item = findGroupItemData(groupId);
                if (item == null) {
                    return;
                }
                int index = getData().indexOf(item);
                int finalIndex = getHeaderLayoutCount() + index;
                selectCamera(item, finalIndex);

                closeView(v);
            }

            @Override
            public void onGroupClick(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                // createGroup shows a toast for a device that already belongs to a group;
                // otherwise it asks for a group name.
                createGroup(deviceId);

                closeView(v);
            }

            @Override
            public void onGroupDisbandClick(View v, int groupId) {
                // A missing group is logged and the overlay stays open, because the early return
                // skips closeView.
                final ModelDeviceGroup item = findGroupItemData(groupId);

                if (item == null) {
                    LogUtil.info("onGroupDisbandClick() findGroupItemData = null. groupId = " + groupId);
                    return;
                }

                int index = getData().indexOf(item);
                int finalIndex = getHeaderLayoutCount() + index;

                disbandGroup(item, finalIndex);
                closeView(v);
            }

            @Override
            public void onGroupRenameClick(View v, int groupId) {
                final ModelDeviceGroup item = findGroupItemData(groupId);

                if (item == null) {
                    return;
                }

                int index = getData().indexOf(item);
                int finalIndex = getHeaderLayoutCount() + index;

                renameGroup(item, finalIndex);
                closeView(v);
            }

            @Override
            public void onShareClick(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                ActivityShare.start(mFragmentActivity, deviceId);
                closeView(v);
            }

            @Override
            public void onMallClick(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                // The modal covers the wait while gotoBuy4GTrafficMall runs on a worker thread.
                // The worker closes the modal once that call returns, and the overlay is not
                // closed by this action.
                DialogProgressModal.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("vShop4g.setOnClickListener", new Runnable() {
                    @Override
                    public void run() {
                        TrafficTipsFor4G.gotoBuy4GTrafficMall(
                                mFragmentActivity,
                                0, 0, deviceId, false, null, null
                        );
                        DialogProgressModal.getInstance().close();
                    }
                });
            }

            @Override
            public void onCloudClick(View v, int deviceId) {
                if (deviceId == 0) {
                    return;
                }
                // The purchase map is read at the moment of the click. A device id not found in
                // DataRepoDevices gives null, and onCloudClickEvent then returns before any dialog
                // appears, but the overlay is still closed.
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                Map<String, CloudPurchase> cloudPurchaseList = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
                onCloudClickEvent(device, cloudPurchaseList);
                closeView(v);
            }
        });
    }

    /**
     * A banner with no local image path leaves the holder exactly as it was: no image load and no
     * new click listeners.
     */
    private void bindHeaderBanner(VhItemDeviceListHeaderBanner holder, ModelBanner banner) {
        ModelAd modelAd = banner.getModelAd();
        String imagePath = modelAd.getImagePath();
        if (imagePath == null) {
            DebugLogger.info("AdapterMultiDevice:bindHeaderBanner id=[" + modelAd.getAid() + "] imagePath is null.");
            return;
        }

        DebugLogger.debug("AdapterMultiDevice:bindHeaderBanner id=[" + modelAd.getAid() + "], imagePath=[" + imagePath + "]");
        // The ad's update value is passed as the loader's version argument, the same slot
        // setThumbnail fills with the file's modification time. The last argument is 0 here, where
        // setThumbnail passes its default device drawable.
        PwImageLoader.loadFile(
                mFragmentActivity,
                holder.vImage,
                ImageLoadType.TYPE_BANNER,
                imagePath,
                modelAd.getUpdate(),
                0
        );
        holder.vImage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                // Tapping the image hands the ad's redirect value to TrackingPushUtils.gotoPage,
                // with an empty string as the second argument.
                TrackingPushUtils.gotoPage(mFragmentActivity,
                        "",
                        modelAd.getRedirect());
            }
        });
        holder.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                // Closing does not remove the row itself. The banner is published on
                // liveDataBannerClose, and whoever observes that decides what to drop from the
                // data.
                liveDataBannerClose.setValue(banner);
            }
        });
    }

    /**
     * Unlike the header, the footer also requires the image file to exist, and it sizes the image
     * view to the picture's aspect ratio before loading it.
     */
    private void bindFooterBanner(VhItemDeviceListFooterBanner holder, ModelBanner banner) {
        ModelAd modelAd = banner.getModelAd();
        String imagePath = modelAd.getImagePath();
        if (imagePath == null) {
            DebugLogger.info("AdapterMultiDevice:bindHeaderBanner id=[" + modelAd.getAid() + "] imagePath is null.");
            return;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            DebugLogger.info("AdapterMultiDevice:bindFooterBanner id=[" + modelAd.getAid() + "],imagePath[" + file + "] file not exists.");
            return;
        }

        // 已测量宽度时按图片宽高比计算高度
        int height = 0;
        // The measured width is 0 until the row has gone through a layout pass, so a freshly
        // created holder keeps height 0 and falls through to WRAP_CONTENT below.
        int width = holder.itemView.getMeasuredWidth();
        if (width > 0) {
            int[] size = ImageUtils.getSize(file);
            if (size[0] > 0 && size[1] > 0) {
                // The height is width × imageHeight / imageWidth, computed in double and then
                // truncated. For a 1080 px row and a 1200×400 image: 1080 × (400 / 1200) = 360 px.
                // A zero in either image dimension leaves the height at 0.
                height = (int) (width * ((double) size[1] / size[0]));
            }
        }

        ViewGroup.LayoutParams layoutParams = holder.vImage.getLayoutParams();
        // A known height fixes the image view to the banner's proportions. Otherwise WRAP_CONTENT
        // lets the loaded image size the view.
        if (height > 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        DebugLogger.info("AdapterMultiDevice:bindFooterBanner id=[" + modelAd.getAid() + "],height=[" + layoutParams.height + "],width=[" + width + "].");
        holder.vImage.setLayoutParams(layoutParams);
        PwImageLoader.loadFile(
                mFragmentActivity,
                holder.vImage,
                ImageLoadType.TYPE_BANNER,
                imagePath,
                modelAd.getUpdate(),
                0
        );
        holder.vImage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                TrackingPushUtils.gotoPage(mFragmentActivity,
                        "",
                        modelAd.getRedirect());
            }
        });
        holder.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                liveDataBannerClose.setValue(banner);
            }
        });
    }

    /**
     * Created once in the constructor and never replaced. Only its parent changes, as
     * showSettingOptionsView, closeView and dismissSettingOptionsView move or detach it.
     */
    private final SettingOptionsView mSettingOptionsView;

    @Nullable
    private ModelDeviceGroup findGroupItemData(int groupId) {
        // Group id 0 never matches here, so the method returns null at once. Otherwise it returns
        // the first ModelDeviceGroup with that id in a copy of the data list, or null if none
        // matches.
        if (groupId == 0) {
            return null;
        }

        ModelDeviceGroup modelDeviceGroup = null;
        List<PlayMultiItemEntity> datas = new ArrayList<>(getData());
        for (PlayMultiItemEntity obj : datas) {
            if (!(obj instanceof ModelDeviceGroup)) {
                continue;
            }
            ModelDeviceGroup tmp = (ModelDeviceGroup) obj;
            if (tmp.getId() == groupId) {
                modelDeviceGroup = tmp;
                break;
            }
        }

        return modelDeviceGroup;
    }

    /**
     * A null device returns before any dialog is shown. Otherwise the plan check runs on a worker
     * thread, and showCloudPage chooses between the cloud settings screen and the purchase page.
     * The choice depends on the purchase entry for the device's MAC, on its result code and
     * function code, and on its stored style.
     */
    private void onCloudClickEvent(final PwDevice item, final Map<String, CloudPurchase> cloudPurchaseList) {
        if (item == null) {
            return;
        }
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("CloudOrder", new Runnable() {
            @Override
            public void run() {
                // The plan availability is read on the worker thread. The result only reaches the
                // UI through the runOnUiThread block below, which does nothing once the activity
                // is finishing.
                boolean available = BoolUtil.isTrue(PwSdkManager.getInstance().checkCloudPlanAvailable(item.getDeviceId()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The modal closes after the page choice has been made and any navigation
                        // has started, so it stays up during the decision.
                        showCloudPage(available);
                        DialogProgressModal.getInstance().close();
                    }

                    // With a plan, any of these opens cloud settings: a null or empty map, no
                    // entry for this MAC, a missing cloud block, or a non-zero result code. Only
                    // result code 0 reaches the function-specific branches.
                    private void showCloudPage(boolean available) {
                        if (available) {
                            if (cloudPurchaseList == null || cloudPurchaseList.size() <= 0) {
                                goCloudSettingPage(item);
                            } else {
                                CloudPurchase cloudPurchase = cloudPurchaseList.get(item.getMac());
                                if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                                    if (cloudPurchase.getCloud().getResult_code() == 0) {
                                        // Function B with a plan sets the style to 4 and posts 1
                                        // on liveDataDeviceState before opening cloud settings.
                                        if ("B".equalsIgnoreCase(cloudPurchase.getCloud().getFunction())) {

                                            cloudPurchase.getCloud().setStyle(4);
                                            DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                                            goCloudSettingPage(item);
                                        } else if (cloudPurchase.getCloud().getFunction().equalsIgnoreCase("R")) {

                                            // Function R with a plan reads the old style first,
                                            // posts the device id on liveDataDeviceCloud and drops
                                            // the MAC's entry. A stored style of 4 then opens
                                            // cloud settings; any other style opens the purchase
                                            // page with first int argument 5 and false.
                                            int oldStyle = cloudPurchase.getCloud().getStyle();

                                            //更新设备列表button状态
                                            DataRepoDevices.getInstance().liveDataDeviceCloud.postValue(item.getDeviceId());
                                            // This changes the map object held by
                                            // liveCloudPurchases. Unless that LiveData value is
                                            // replaced, a later click for the same MAC finds no
                                            // entry and goes straight to cloud settings.
                                            cloudPurchaseList.remove(item.getMac());
                                            if (oldStyle == 4) {
                                                goCloudSettingPage(item);
                                            } else {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(
                                                        mFragmentActivity,
                                                        5,
                                                        item.getDeviceId(),
                                                        false
                                                );
                                            }
                                        } else {
                                            goCloudSettingPage(item);
                                        }

                                        // This runs after every result-code-0 branch. Style 1 or 3
                                        // moves to 4 and 1 is posted on liveDataDeviceState. For
                                        // function B the style is already 4 at this point, so in
                                        // practice it only changes R and other function codes.
                                        int style = cloudPurchase.getCloud().getStyle();
                                        if (style == 1
                                                || style == 3
                                        ) {
                                            cloudPurchase.getCloud().setStyle(4);
                                            DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                                        }
                                    } else {
                                        goCloudSettingPage(item);
                                    }
                                } else {
                                    goCloudSettingPage(item);
                                }
                            }
                        } else {
                            // Without a plan, a null or empty map or a missing or failed entry
                            // still opens cloud settings. The purchase page is reached only for
                            // functions B and R with result code 0.
                            if (cloudPurchaseList == null || cloudPurchaseList.size() == 0) {
                                goCloudSettingPage(item);
                            } else {
                                CloudPurchase cloudPurchase = cloudPurchaseList.get(item.getMac());
                                if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                                    if (cloudPurchase.getCloud().getResult_code() == 0) {
                                        // Function B without a plan reads the preinstall time
                                        // saved for this user and device. Past 7 days the style is
                                        // set to 4, and the device state is posted either way. The
                                        // purchase page then opens with (0, true) if the style was
                                        // already 4 before this click, or with (4, false)
                                        // otherwise.
                                        if (cloudPurchase.getCloud().getFunction().equalsIgnoreCase("B")) {
                                            int currentUserId = AppClient.getInstance(AppProject.getContext()).getUserId();
                                            long time = BizSpConfig.getSpKeyDeviceCloudPurchasePreinstallTime(
                                                    mFragmentActivity,
                                                    currentUserId,
                                                    item.getDeviceId()
                                            );
                                            int oldStyle = cloudPurchase.getCloud().getStyle();

                                            // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which
                                            // still fits in int before being widened for the
                                            // comparison. A preinstall time saved 8 days ago
                                            // differs by about 691,200,000 ms, so the style
                                            // becomes 4.
                                            if (System.currentTimeMillis() - time > 7 * 24 * 60 * 60 * 1000) {
                                                //超过7天
                                                cloudPurchase.getCloud().setStyle(4);
                                            }
                                            DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);

                                            if (oldStyle == 4) {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(
                                                        mFragmentActivity,
                                                        0,
                                                        item.getDeviceId(),
                                                        true
                                                );
                                            } else {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(
                                                        mFragmentActivity,
                                                        4,
                                                        item.getDeviceId(),
                                                        false
                                                );
                                            }
                                        } else if (cloudPurchase.getCloud().getFunction().equalsIgnoreCase("R")) {
                                            // Function R without a plan always sets the style to 4
                                            // and posts the device state. The purchase page opens
                                            // with (0, true) when the old style was already 4, or
                                            // with (5, false) otherwise.
                                            int oldStyle = cloudPurchase.getCloud().getStyle();
                                            cloudPurchase.getCloud().setStyle(4);
                                            DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);

                                            if (oldStyle == 4) {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(
                                                        mFragmentActivity,
                                                        0,
                                                        item.getDeviceId(),
                                                        true
                                                );
                                            } else {
                                                QueryCloudPurchaseInformation.gotoBuyCloudPage(
                                                        mFragmentActivity,
                                                        5,
                                                        item.getDeviceId(),
                                                        false
                                                );
                                            }
                                        } else {
                                            goCloudSettingPage(item);
                                        }
                                    } else {
                                        goCloudSettingPage(item);
                                    }
                                } else {
                                    goCloudSettingPage(item);
                                }
                            }
                        }
                    }

                    // The cloud settings screen is not given the device in its intent. The id goes
                    // into the DataRepoDeviceSetting singleton first, so this order must be kept.
                    private void goCloudSettingPage(PwDevice device) {
                        DataRepoDeviceSetting.getInstance().setDeviceId(device.getDeviceId());
                        ActivityNav.start(mFragmentActivity, ActivityCloudSetting.class);
                    }
                });
            }
        });
    }

    /**
     * Style 1 is the group menu, opened with device id 0, and style 0 is the device menu. A device
     * menu is refused when the device is no longer in DataRepoDevices. The data is set before the
     * parent check, so a second tap in the same row only refreshes the menu in place.
     */
    private void showSettingOptionsView(final ViewGroup parent, int style, int groupId, int deviceId) {

        if (style != 1 && DataRepoDevices.getInstance().getDevice(deviceId) == null) {
            LogUtil.info("[DeviceList]showSettingOptionsView device == null");
            return;
        }

        mSettingOptionsView.setData(style, groupId, deviceId);

        ViewParent lastParent = mSettingOptionsView.getParent();
        if (lastParent != null && lastParent == parent) {
            LogUtil.info("showSettingOptionsView  lastParent " + lastParent + ", parent" + parent);
            return;
        }
        // If the menu sits in another row, it is detached there first, because addView throws for
        // a child that already has a parent.
        if (lastParent instanceof ViewGroup) {
            ((ViewGroup) lastParent).removeView(mSettingOptionsView);
        }

        // MATCH_PARENT in both directions makes the menu cover the whole settings container of the
        // tapped row.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        parent.addView(mSettingOptionsView, lp);
    }

    /**
     * Public so the host screen can hide the menu; it also runs after a successful server switch.
     * Nothing happens when the menu is not attached.
     */
    public void dismissSettingOptionsView() {
        if (mSettingOptionsView != null && mSettingOptionsView.getParent() != null) {
            ((ViewGroup) mSettingOptionsView.getParent()).removeView(mSettingOptionsView);
        }
    }

    /**
     * Dispatches on item type. The numbers must stay in step with onCreateDefViewHolder, because
     * each case casts both the holder and the item to the classes created for that type, and a
     * mismatch throws ClassCastException. Unknown types bind nothing.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseHolder, PlayMultiItemEntity item) {
        LogUtil.info("AdapterMultiDevice:convert() p=[" + baseHolder.getPosition() + "], tagId=[" + item.getTagLongId() + "]");
        String userName = AppClient.getInstance(AppProject.getContext()).getUserName();

        switch (item.getItemType()) {
            case 101:
                bindHeaderBanner(((VhItemDeviceListHeaderBanner) baseHolder), (ModelBanner) item);
                break;
            case 102:
                bindFooterBanner(((VhItemDeviceListFooterBanner) baseHolder), (ModelBanner) item);
                break;
            case 1:
                ModelDeviceGroup group = (ModelDeviceGroup) item;
                bindGroupViewHolder(((VhItemIpcGroup) baseHolder), group, userName);
                break;
            case 3:
            case 4:
                // No-net rows swap in the local account's user name, so setThumbnail builds their
                // thumbnail paths under that name instead of the connected account's name.
                userName = AccountClient.getLocalUserName();
                ModelNoNetDevice noNetDevice = (ModelNoNetDevice) item;
                VhItemIpcNoNet vIpcNoNet = (VhItemIpcNoNet) baseHolder;
                bindLocalViewHolder(vIpcNoNet, noNetDevice, userName);
                // The layout is requested after binding, so the visibility changes the binder made
                // inside the menu area are measured again.
                vIpcNoNet.vMenuLayout.requestLayout();
                break;
            case 0:
            case 2:
            case 6:
            case 7:
            case 8:
                VhItemIpc vItem = (VhItemIpc) baseHolder;
                bindNormalDeviceViewHolder(vItem, (ModelDevice) item, userName);
                vItem.vStateLayout.requestLayout();
                break;
            case ModelDeviceNVR.ITEM_TYPE:
                VhItemNvr vNvr = (VhItemNvr) baseHolder;
                bindNvrViewHolder(vNvr, (ModelDeviceNVR) item, userName);
                vNvr.vMenuLayout.requestLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only adds a log line before the base class binds, which ends up in convert.
        LogUtil.info("AdapterMultiDevice:onBindViewHolder: position=" + position + ",type=" + holder.getItemViewType());
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any upgrade animator left on the view, so it cannot keep writing into a row that
        // will show another item.
        cancelUpgradeAnim(holder.itemView);
    }

    /**
     * setupUpgradeStatus keeps its animator in the item view's tag under R.id.vUpgradeState.
     * Cancelling it and clearing the tag stops its updates; a tag that is not a ValueAnimator is
     * still cleared.
     */
    private void cancelUpgradeAnim(View itemView) {
        Object tag = itemView.getTag(R.id.vUpgradeState);
        if (tag instanceof ValueAnimator) {
            ((ValueAnimator) tag).cancel();
        }
        itemView.setTag(R.id.vUpgradeState, null);
    }

    protected void bindNvrViewHolder(@NonNull VhItemNvr holder, @NonNull ModelDeviceNVR item, String userName) {
        if (item == null) {
            DebugLogger.error("convert for ModelDeviceNVR, device is null");
            return;
        }
        // The NVR's device ids are turned into list rows for this user. A null or empty result
        // hides the list and the play control and shows the no-camera view with the plain title.
        List<NVRListGroupView.NVRListDataBean> list = BizGroupUtil.convertToNVRDataList(mContext, item.getDeviceIds(), userName);
        holder.vNVRListGroupView.setData(list);
        if (list == null || list.isEmpty()) {
            holder.vNVRListGroupView.setVisibility(View.GONE);
            holder.vPlayCtrl.setVisibility(View.GONE);
            holder.vNoIpc.setVisibility(View.VISIBLE);
            holder.vGroupName.setText("NVR");
        } else {
            holder.vNVRListGroupView.setVisibility(View.VISIBLE);
            holder.vPlayCtrl.setVisibility(View.VISIBLE);
            holder.vNoIpc.setVisibility(View.GONE);
            // The title carries the row count, for example three entries give NVR(3).
            holder.vGroupName.setText(String.format(Locale.getDefault(), "NVR(%d)", list.size()));
        }

        boolean needCloudInfo = false;
        boolean hasNonSharedCameras = false;
        List<PwDevice> deviceList = item.getPwDeviceList();
        for (PwDevice deviceItem : deviceList) {
            if (needCloudInfo && hasNonSharedCameras) {
                break;
            }
            if (!needCloudInfo) {
                needCloudInfo = DataRepoCloudPurchases.getInstance().needShowCloudInfo(deviceItem);
            }
            if (!hasNonSharedCameras) {
                if (deviceItem != null && !deviceItem.isShared()) {
                    hasNonSharedCameras = true;
                }
            }
        }

        // Tapping the NVR does nothing while its bound list is empty. When online it opens
        // split-view play on the NVR's default device; a device on a different server gets the
        // switch-server prompt; otherwise an offline toast is shown.
        holder.vMenuLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                if (holder.vNVRListGroupView.getData().size() == 0) {
                    LogUtil.info("not found NVR device , cancel enter nvr group play");
                    return;
                }
                if (item.isOnline()) {
                    DebugLogger.info("enter nvr group play");
                    enterPlay(item.getDefaultDevice().getDeviceId(), true);
                } else if (item.isDifServer()) {
                    showSwitchServerDialog(item.getDeviceId(), item.getServerCode());
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                }
            }
        });
    }

    protected void bindLocalViewHolder(@NonNull VhItemIpcNoNet vh, @NonNull ModelNoNetDevice item, @NonNull String userName) {
        // Channel 0 is always shown. Channel 1 appears only for gun-ball devices, and its layout
        // is hidden otherwise so a recycled row does not keep an old second image.
        setThumbnail(vh.vThumbnail, item.getDeviceId(), 0, userName);

        if (item.isSupportGunBall()) {
            vh.vLayoutChannel2.setVisibility(View.VISIBLE);
            setThumbnail(vh.vThumbnail2, item.getDeviceId(), 1, userName);
        } else {
            vh.vLayoutChannel2.setVisibility(View.GONE);
        }

        setLocalDeviceUi(vh, item);

        // Play goes through noNetEnterPlay, which always opens the single view. An offline device
        // only gets a toast.
        ThrottleClickListener enterPlayListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                LogUtil.info("[Lifecycle][GroupItem]onDoubleTap() called.");
                if (!item.isOnline()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_camera_is_not_online);
                    return;
                }
                noNetEnterPlay(item.getDeviceId());
            }
        };
        ThrottleClickListener actionListener = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                // One listener serves three buttons and routes on the clicked view's id.
                final int viewId = v.getId();
                final int deviceId = item.getDeviceId();
                if (viewId == R.id.vDelete) {
                    DialogConfirmOrCancel.getInstance()
                            .setContentText(mFragmentActivity.getResources().getString(R.string.str_continue_to_unbind_the_camera))
                            .setOnConfirmEvent(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(@NonNull View v) {
                                    // Confirming removes the data entry at index 0, notifies that
                                    // adapter position and deletes the stored no-net device
                                    // record.
                                    getData().remove(0);
                                    notifyItemRemoved(0);
                                    BizSpConfig.deleteNoNetDev(mFragmentActivity);
                                }
                            })
                            .show(mFragmentActivity);
                } else if (viewId == R.id.vSetting) {
                    Intent intent = ActivityDeviceSetting.newStarter(mFragmentActivity, deviceId, 0);
                    // The settings screen is started with a null result listener, so coming back
                    // does not refresh the list here, unlike onSettingClick.
                    ActivityNav.startForResult(((ActivityBase) mFragmentActivity), intent, null);
                } else if (viewId == R.id.vHelpGuide) {
                    mFragmentActivity.startActivity(new Intent(mFragmentActivity, ActivityNoNetGuide.class));
                }
            }
        };

        vh.vPlayCtrl.setOnClickListener(enterPlayListener);
        vh.vPlayCtrlCover.setOnClickListener(enterPlayListener);

        vh.vHelpGuide.setOnClickListener(actionListener);
        vh.vDelete.setOnClickListener(actionListener);
        vh.vSetting.setOnClickListener(actionListener);
    }

    /**
     * 无网设备UI：
     * 在线：显示设置
     * 不在线：显示删除，点击删除，提示是否确认删除设备
     * 需要升级时显示升级的ui
     */
    private void setLocalDeviceUi(@NonNull final VhItemIpcNoNet vh, ModelNoNetDevice item) {
        // A null item is logged and leaves the row's views as they were.
        if (item == null) {
            DebugLogger.error("setLocalDeviceUi, ModelNoNetDevice is null");
            return;
        }
        // The MAC is the display name. Concatenating with an empty string turns a null MAC into
        // the text null instead of throwing.
        vh.vDeviceName.setText("" + item.getMac());
        vh.vProgressBar.setVisibility(View.GONE);
        if (item.isOnline()) {
            // The snooze state is read from the SDK during binding, and only for online devices;
            // offline rows always hide the indicator.
            boolean opened = PwSdkManager.getInstance().getSnoozeAlarmState(item.getDeviceId());
            if (opened) {
                vh.vSnoozeState.setVisibility(View.VISIBLE);
            } else {
                vh.vSnoozeState.setVisibility(View.GONE);
            }
        } else {
            vh.vSnoozeState.setVisibility(View.GONE);
        }

        DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
        final int deviceId = item.getDeviceId();
        boolean needUpgrade = instance.isNeedUpgrade(deviceId);
        boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);
        boolean upgrading = instance.isUpgrading(deviceId);

        // The upgrade badge needs all three conditions: online, an upgrade available, and no
        // upgrade timeout.
        if (item.isOnline() && needUpgrade && !updateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        setupUpgradeStatus(vh, item);

        // The offline panel shows for offline devices unless an upgrade is in progress and has not
        // timed out, so an offline device with a live upgrade keeps the upgrade view instead.
        if (!item.isOnline() && (!upgrading || updateTimeOut)) {
            vh.llOffline.setVisibility(View.VISIBLE);
        } else {
            vh.llOffline.setVisibility(View.GONE);
        }

        // Online rows offer settings and offline rows offer delete, never both. The online tint is
        // a fixed color literal, while the offline tint comes from a theme attribute.
        if (item.isOnline()) {
            vh.vSetting.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.GONE);
            vh.vNetworkStateText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_online));
            vh.vNetworkState.setImageResource(R.drawable.vector_device_online_no_net);
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#11E21F"));
            ImageViewCompat.setImageTintList(vh.vNetworkState, colorStateList);
        } else {
            vh.vSetting.setVisibility(View.GONE);
            vh.vDelete.setVisibility(View.VISIBLE);
            vh.vNetworkStateText.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_offline));
            vh.vNetworkState.setImageResource(R.drawable.vector_device_online_no_net);
            int colorInt = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_invalid);
            ColorStateList colorStateList = ColorStateList.valueOf(colorInt);
            ImageViewCompat.setImageTintList(vh.vNetworkState, colorStateList);
        }

        vh.vRefreshDev.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                //转圈的Button要隐藏，然后显示转圈的ProgressView
                vh.vRefreshDev.setVisibility(View.GONE);
                // The button is hidden while the spinner shows, which blocks repeat taps until the
                // refresh ends.
                vh.vProgressBar.setVisibility(View.VISIBLE);
                // The worker waits 2000 ms, asks DataRepoDevices to refresh this one device, then
                // restores the button on the UI thread. An interrupt only cuts the wait short. The
                // captured holder is updated even if it has been rebound in the meantime.
                ThreadExeUtil.execGlobal("", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeUnit.MILLISECONDS.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataRepoDevices.getInstance().refreshSingleDevice(item.getDeviceId());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vRefreshDev.setVisibility(View.VISIBLE);
                                vh.vProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * 普通设备使用
     * 共享设备：不显示 云存储和帮助按钮
     */
    protected void bindNormalDeviceViewHolder(@NonNull VhItemIpc vh, @NonNull final ModelDevice item, String userName) {
        // A null item is logged and the row is left unbound.
        if (item == null) {
            DebugLogger.error("convert for ModelDevice, item is null");
            return;
        }

        DebugLogger.info("[DeviceList]bindNormalDeviceViewHolder.name=["
                + item.getDeviceName() + "],id=["
                + item.getDeviceId() + "],mac=["
                + item.getMac() + "],online=["
                + item.isOnline() + "]");

        // 设备名称
        vh.vProgressBar.setVisibility(View.GONE);
        vh.vDeviceName.setText(item.getDeviceName());

        // Thumbnails and play listeners are set up before the online flag below may be changed on
        // the item.
        setCameraThumbnailUi(vh, item, userName);

        setupPlayCtrlEvent(vh, item);

        // A device on a different server is marked offline on the model itself. Because this
        // happens before every online check that follows, the play control, signal icon, help,
        // snooze and offline panel all treat it as offline, and the flag stays set on the item.
        if (item.isDifServer()) {
            item.setOnline(false);
            vh.vIsDifServer.setVisibility(View.VISIBLE);
        } else {
            vh.vIsDifServer.setVisibility(View.GONE);
        }

        if (item.isOnline()) {
            vh.vPlayCtrl.setVisibility(View.VISIBLE);
        } else {
            vh.vPlayCtrl.setVisibility(View.GONE);
        }

        // The signal icon follows the transport. set4gSignalStrength may also mark the item
        // offline when the SIM card changed, which affects the help, snooze, upgrade and offline
        // checks further down, though not the play control already set above.
        if (item.isOnline()) {
            if (item.isSupport4g()) {
                set4gSignalStrength(vh.vNetworkState, item);
            } else {
                setWifiSigStrength(vh.vNetworkState, item);
            }
        } else {
            if (item.isSupport4g()) {
                vh.vNetworkState.setImageResource(R.drawable.vector_4g_offline);
            } else {
                vh.vNetworkState.setImageResource(R.drawable.vector_wifi_offline);
            }

            int colorInt = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_invalid);
            ColorStateList colorStateList = ColorStateList.valueOf(colorInt);
            ImageViewCompat.setImageTintList(vh.vNetworkState, colorStateList);
        }

        if (item.isShared()) {
            vh.vShareState.setVisibility(View.VISIBLE);
        } else {
            vh.vShareState.setVisibility(View.GONE);
        }

        // The final help visibility is settled in several steps: hidden when online or on a
        // different server, then hidden for shared devices, then possibly hidden again by the
        // upgrade badge, by setupHelpStatusAndEvent and by an active upgrade.
        if (item.isOnline()) {
            vh.vHelp.setVisibility(View.GONE);
        } else if (item.isDifServer()) {
            vh.vHelp.setVisibility(View.GONE);
        } else {
            vh.vHelp.setVisibility(View.VISIBLE);
        }

        if (item.isShared()) {
            vh.vHelp.setVisibility(View.GONE);
        }

        if (item.isOnline()) {
            boolean opened = PwSdkManager.getInstance().getSnoozeAlarmState(item.getDeviceId());
            if (opened) {
                vh.vSnoozeState.setVisibility(View.VISIBLE);
            } else {
                vh.vSnoozeState.setVisibility(View.GONE);
            }
        } else {
            vh.vSnoozeState.setVisibility(View.GONE);
        }

        // The cloud entry is hidden for shared devices, for third-party 4G devices, for MACs in
        // TrafficTipsFor4G's new-4G no-cloud list, and for any 4G device while the connected
        // server code is not sh.
        if (item.isShared()
                || isThird4gDevice(mContext, item)
                || TrafficTipsFor4G.get4GDeviceNewNotCloudMacList(item.getMac())
                || (!"sh".equals(AppClient.getInstance(mFragmentActivity.getApplicationContext()).getConnectedServerCode())
                && item.isSupport4g())) {
            vh.llCloud.setVisibility(View.GONE);
        } else {
            vh.llCloud.setVisibility(View.VISIBLE);
            // The purchase map is read at click time, not at bind time, so the tap uses whatever
            // purchases have loaded by then.
            vh.llCloud.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(@NonNull View v) {
                    Map<String, CloudPurchase> cloudPurchaseList = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
                    onCloudClickEvent(item, cloudPurchaseList);
                }
            });

            // Binding uses the cached plan state instead of checkCloudPlanAvailable, which
            // onCloudClickEvent only calls on a worker thread. The icon shows whether a plan
            // exists, and the text stays hidden in both cases.
            boolean cloudAvailable = BoolUtil.isTrue(PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(item.getDeviceId()));
            if (cloudAvailable) {
                vh.vCloudState.setBackgroundResource(R.drawable.vector_have_cloud_icon);
                vh.vCloudText.setVisibility(View.GONE);
            } else {
                vh.vCloudState.setBackgroundResource(R.drawable.vector_not_have_cloud_icon);
                vh.vCloudText.setVisibility(View.GONE);
            }
        }

        // 设备升级状态
        DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
        final int deviceId = item.getDeviceId();
        boolean needUpgrade = instance.isNeedUpgrade(deviceId);
        boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);
        boolean upgrading = instance.isUpgrading(deviceId);
        // The upgrade badge takes the help button's place, so help is hidden whenever the badge
        // shows.
        if (item.isOnline() && needUpgrade && !updateTimeOut) {
            vh.vHelp.setVisibility(View.GONE);
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        // setupUpgradeStatus first cancels any animator from an earlier binding of this holder,
        // then decides whether the upgrade view replaces the settings button.
        setupUpgradeStatus(vh, item);

        // 设备离线状态
        if (!item.isOnline() && (!upgrading || updateTimeOut)) {
            vh.llOffline.setVisibility(View.VISIBLE);
        } else {
            vh.llOffline.setVisibility(View.GONE);
        }

        // Listeners are wired after all visibility decisions; setupHelpStatusAndEvent can still
        // hide help when the resource flag is off.
        setupHelpStatusAndEvent(vh, item);
        setupSettingEvent(vh, item);


        // Same delayed single-device refresh as the no-net rows: the spinner replaces the button
        // for at least 2000 ms.
        vh.vRefreshDev.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                //转圈的Button要隐藏，然后显示转圈的ProgressView
                vh.vRefreshDev.setVisibility(View.GONE);
                vh.vProgressBar.setVisibility(View.VISIBLE);
                ThreadExeUtil.execGlobal("", new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TimeUnit.MILLISECONDS.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        DataRepoDevices.getInstance().refreshSingleDevice(item.getDeviceId());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vRefreshDev.setVisibility(View.VISIBLE);
                                vh.vProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    private void setupHelpStatusAndEvent(final VhItemIpc vh, final ModelDevice item) {
        // The R.bool.support_offline_help_doc resource turns the offline help page on or off for
        // the build. When it is off, help is hidden and no listener is set.
        boolean isSupported = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.support_offline_help_doc);
        Log.d(TAG, "convert: isSupportHelpDoc" + isSupported);
        if (!isSupported) {
            vh.vHelp.setVisibility(View.GONE);
        } else {
            vh.vHelp.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(@NonNull View v) {
                    AppClient appClient = AppClient.getInstance(mFragmentActivity);
                    // Without an AppClient instance the tap does nothing.
                    if (appClient == null) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder("");
                    // The help endpoint is chosen by the device's server code, compared to SH
                    // without regard to case.
                    String url = "SH".equalsIgnoreCase(item.getServerCode())
                            ?
                            "https://support-cn.example:20443/Survey/event"
                            :
                            "https://support.example/Survey/event";

                    String deviceInfoList = getDeviceInfo(item);
                    // The parameters are joined as a form-style string and passed in the param
                    // extra. Only the user name and the device info JSON go through Uri.encode;
                    // the other values are appended as they are.
                    sb.append("name=").append(Uri.encode(appClient.getUserName()))
                            .append("&user_id=").append(appClient.getUserId())
                            .append("&app_id=").append("YOUR_APP_ID")
                            .append("&region=").append(DataRepoCountryCode.getInstance().get())
                            .append("&lan=").append(Locale.getDefault().getLanguage())
                            .append("&app_version=").append(BizAppUtil.versionToInt("7.5.1.4"))
                            .append("&event_type=").append("home_offline_help")
                            .append("&device_info_list=").append(Uri.encode(deviceInfoList))
                            .append("&key=").append(BizWeb.genWebKey());

                    Uri dataUri = Uri.parse(url);
                    Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
                    // ActivityWebVideo gets the localized title, the endpoint Uri and the
                    // parameter string as three separate extras.
                    intent.putExtra("title", ResourceUtils.getString2(mFragmentActivity, R.string.str_offline_help));
                    intent.putExtra("uri", dataUri);
                    intent.putExtra("param", sb.toString());
                    mFragmentActivity.startActivity(intent);
                }
            });
        }
    }

    private void setupSettingEvent(final VhItemIpc vh, final ModelDevice item) {
        // 点击设置
        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                final int deviceId = item.getDeviceId();
                if (item.isShared() && DataRepoGroup.getInstance().getGroupId(deviceId) != 0) {
                    Intent intent = ActivityDeviceSetting.newStarter(mFragmentActivity, deviceId, 0);
                    ActivityResultListener callback = new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            notifyDataSetChanged();
                        }
                    };
                    ActivityNav.startForResult(((ActivityBase) mFragmentActivity), intent, callback);
                } else {
                    LogUtil.info("[DeviceList]bindNormalDeviceViewHolder showSettingOptionsView");
                    showSettingOptionsView(vh.vSettingContainer, 0, 0, item.getDeviceId());
                }
            }
        });

    }


    /**
     * Non-4G devices return false before TrafficTipsChecker is asked about the MAC.
     */
    private boolean isThird4gDevice(Context context, ModelDevice item) {
        if (!item.isSupport4g()) {
            return false;
        }
        return TrafficTipsChecker.is4GDevice(context, item.getMac());
    }

    private void setWifiSigStrength(@NonNull AppCompatImageView vNetworkState, ModelDevice item) {
        // Signal levels come from the SDK's cached Wi-Fi info. Intensity 4 or more shows strong, 3
        // weak, and 2 or less bad. With no cached info the strong icon stays as the default.
        final PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(item.getDeviceId());
        int wifiSignalResId = R.drawable.vector_wifi_online_strong;
        if (wifiInfo != null) {
            int wifiIntensity = wifiInfo.getmWifiIntensity();
            if (wifiIntensity >= 4) {
                wifiSignalResId = R.drawable.vector_wifi_online_strong;
            } else if (wifiIntensity == 3) {
                wifiSignalResId = R.drawable.vector_wifi_online_weak;
            } else if (wifiIntensity <= 2) {
                wifiSignalResId = R.drawable.vector_wifi_online_bad;
            }
        }
        vNetworkState.setImageResource(wifiSignalResId);
        // Online Wi-Fi icons are tinted with the theme's valid-content color, which replaces any
        // offline tint left from an earlier binding of this view.
        ColorStateList colorStateList = ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
        ImageViewCompat.setImageTintList(vNetworkState, colorStateList);
    }

    private void set4gSignalStrength(@NonNull AppCompatImageView vNetworkState, ModelDevice item) {
        // A changed SIM card is treated as offline: the item's online flag is cleared, and the
        // callers' later checks see that.
        boolean simCardChanged = DataRepoDevices.getInstance().isSimCardChangedFromCache(item.getMac());
        if (simCardChanged) {
            //换卡后显示离线状态
            item.setOnline(false);
            vNetworkState.setImageResource(R.drawable.vector_4g_offline);

            int colorInt = ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_invalid);
            ColorStateList colorStateList = ColorStateList.valueOf(colorInt);
            ImageViewCompat.setImageTintList(vNetworkState, colorStateList);
        } else {
            // The cached 4G parameters give the RSSI level: 4 or more is strong, 3 weak, and 2 or
            // less bad. With no cached parameters the strong icon is shown.
            final PwMod4GDeviceParams device4GInfo = CacheManager.getDevice4GInfo(item.getDeviceId());
            int tmpSignalResId = R.drawable.vector_4g_online_strong;

            if (device4GInfo != null) {
                int rssi = device4GInfo.getRSSI();

                if (rssi >= 4) {
                    tmpSignalResId = R.drawable.vector_4g_online_strong;
                } else if (rssi == 3) {
                    tmpSignalResId = R.drawable.vector_4g_online_weak;
                } else if (rssi <= 2) {
                    tmpSignalResId = R.drawable.vector_4g_online_bad;
                }
            }
            vNetworkState.setImageResource(tmpSignalResId);
            ColorStateList colorStateList = ColorStateList.valueOf(ResourceUtils.getAttrValue(mFragmentActivity, R.attr.color_default_content_valid));
            ImageViewCompat.setImageTintList(vNetworkState, colorStateList);
        }
    }

    private boolean checkSingle4gCardIsChanged(PwDevice device) {
        // A null device counts as no card change.
        if (device == null) {
            return false;
        }

        // The check is timed with elapsedRealtime, which is not affected by wall-clock changes.
        // Calls over 100 ms are logged as slow, and the result is returned unchanged.
        long begin = SystemClock.elapsedRealtime();
        boolean elapsed4gCardIsChanged = TrafficTipsFor4G.checkSingle4gCardIsChanged(mFragmentActivity, device, false);

        long spend = SystemClock.elapsedRealtime() - begin;
        final String tag = "AdapterMultiDevice";
        if (spend > 100) {
            LogUtil.warnFormat("[%s]checkSingle4gCardIsChanged is slow. elapsed time = %d ms.", tag, spend);
        }

        return elapsed4gCardIsChanged;
    }


    /**
     * 摄像头设备UI配置
     * 1.枪机独立联动：开启时显示联动通道，否则同时显示通道0 和通道1
     * 2.其它设备显示通道0，支持枪球联动时再显示通道1
     */
    private void setCameraThumbnailUi(VhItemIpc vh, ModelDevice item, String userName) {
        // setThumbnail gets channel 2 for the linked view and channels 0 and 1 for the two lenses.
        final int deviceId = item.getDeviceId();
        LogUtil.info("setCameraThumbnailUi() " + item.getDeviceId() + ", "
                + item.getMac()
                + ",lens=" + item.getLensNum()
                + ",MonoGunball=" + item.isSupportMonoGunBall()
        );
        // 枪机独立小联动
        if (item.isUnitGun()) {
            // When unit linkage is on, only the linked thumbnail shows; when it is off, both lens
            // thumbnails show. The early return keeps the gun-ball check below from running for
            // unit-gun devices.
            if (item.isUnitEnabled()) {
                vh.vLayoutChannelUnit.setVisibility(View.VISIBLE);
                vh.vLayoutChannel.setVisibility(View.GONE);
                vh.vLayoutChannel2.setVisibility(View.GONE);
                setThumbnail(vh.vThumbnailUnit, deviceId, 2, userName);
            } else {
                vh.vLayoutChannelUnit.setVisibility(View.GONE);
                vh.vLayoutChannel.setVisibility(View.VISIBLE);
                vh.vLayoutChannel2.setVisibility(View.VISIBLE);
                setThumbnail(vh.vThumbnail, deviceId, 0, userName);
                setThumbnail(vh.vThumbnail2, deviceId, 1, userName);
            }
            return;


        }

        vh.vLayoutChannelUnit.setVisibility(View.GONE);
        vh.vLayoutChannel.setVisibility(View.VISIBLE);
        setThumbnail(vh.vThumbnail, deviceId, 0, userName);


        // The second lens is hidden when unsupported, so a recycled row does not keep another
        // device's second image.
        if (!item.isSupportGunBall()) {
            vh.vLayoutChannel2.setVisibility(View.GONE);
        } else {
            vh.vLayoutChannel2.setVisibility(View.VISIBLE);
            setThumbnail(vh.vThumbnail2, deviceId, 1, userName);
        }

    }

    /**
     * The H prefix makes ConstraintLayout derive the height from the width. setupUpgradeStatus
     * uses 32:9 normally and 16:9 during an upgrade; for a 1080 px wide view that is about 303 px
     * or 607 px tall.
     */
    private void setLensUnionThumbRatio(VhItemIpc vh, String ratio) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vh.vLayoutChannelUnit.getLayoutParams();
        lp.dimensionRatio = ratio;
        vh.vLayoutChannelUnit.setLayoutParams(lp);
    }

    /**
     * 摄像头播放事件
     */
    private void setupPlayCtrlEvent(final VhItemIpc vh, final ModelDevice item) {
        // The 4G dialogs call this back when play may go ahead. It always opens play with split
        // view off, through runOnUiThreadWithDialog so the dialog hooks wrap it.
        final Camera4GTraffic camera4GTraffic = new Camera4GTraffic() {
            @Override
            public void iEnterPlay(final int deviceId, boolean splitView) {
                LogUtil.debug("[Play]camera4GTraffic iEnterPlay");
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        enterPlay(deviceId, false);
                    }
                });
            }
        };

        // The tap also goes through runOnUiThreadWithDialog, so showDialog runs before the SIM and
        // traffic checks and dismissDialog runs after them.
        ThrottleClickListener playCtrlEvent = new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        singleEnterPlayWithCheck(item, camera4GTraffic);
                    }
                });
            }
        };
        vh.vPlayCtrl.setOnClickListener(playCtrlEvent);
        vh.vPlayCtrlCover.setOnClickListener(playCtrlEvent);
    }

    /**
     * 单摄像机点击播放事件
     * 每次播放前检查是否换卡、是否需要提示购买流量
     */
    private void singleEnterPlayWithCheck(final ModelDevice item, Camera4GTraffic camera4GTraffic) {
        // The checks run in a fixed order: card change first, then whether to offer a data plan,
        // and only then direct play. An offline device on a different server gets the
        // switch-server prompt instead, and any other offline device gets a toast.
        LogUtil.info("[Lifecycle][SLOW]singleEnterPlayWithCheck: start.");
        if (item.isOnline()) {
            final int deviceId = item.getDeviceId();
            final PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            // The thread id is logged because the caller reaches here through
            // runOnUiThreadWithDialog, which runs the task on the main looper.
            LogUtil.infoFormat("[Lifecycle][SLOW]singleEnterPlayWithCheck: thread:%d run start.", Thread.currentThread().getId());
            // 1.检测是否换卡
            boolean simCardChanged = checkSingle4gCardIsChanged(device);
            LogUtil.info("[Lifecycle][SLOW]singleEnterPlayWithCheck: checkSingle4gCardIsChanged end.");
            if (simCardChanged) {
                showDeviceSimCardChangedDialog(camera4GTraffic, 0, deviceId, true, false);
                LogUtil.info("[Lifecycle][SLOW]singleEnterPlayWithCheck: show4GCardChangedDialog end.");
            } else {
                // 2.是否弹出购买套餐提示
                boolean showDialog = TrafficTipsFor4G.singleCamera4GIsShowDialog(mFragmentActivity, deviceId);
                LogUtil.info("[Lifecycle][SLOW]singleEnterPlayWithCheck: singleCamera4GIsShowDialog end. showDialog = " + showDialog);

                if (showDialog) {
                    // 3.购买套餐提示
                    TrafficTipsFor4G.judgeDeviceIsNeedShowDialog(mContext, 0, deviceId, camera4GTraffic, true, false);
                } else {
                    enterPlay(deviceId, false);
                }
            }
        } else if (item.isDifServer()) {
            showSwitchServerDialog(item.getDeviceId(), item.getServerCode());
        } else {
            ToastUtil.show(mFragmentActivity, R.string.str_offline);
        }
    }

    private void showSwitchServerDialog(final int deviceId, String serverCode) {
        // Nothing happens until the user confirms. The switch then runs on a worker thread behind
        // the progress modal, which is closed at the end in both outcomes.
        DialogConfirmOrCancel.getInstance()
                .setContentText(mFragmentActivity.getString(R.string.str_switch_server_prompt))
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("SwitchServer", new Runnable() {
                            @Override
                            public void run() {
                                // The device's server code drives the switch. Whether it worked is
                                // judged twice: by the returned login flag, and by comparing the
                                // connected server code with the device's.
                                boolean loginFlag = PwSdk.PwModuleDevice.switchRegionByDevice(deviceId, "");

                                String loginServerCode = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
                                // When the codes match, the country code for that server is saved,
                                // unless it maps to an empty region.
                                if (TextUtils.equals(serverCode, loginServerCode)) {
                                    //登录服务器与设备服务器一致
                                    String region = PwMapServerCode2ContryCode.getCountryCodeByServerCode(serverCode);

                                    if (!TextUtils.isEmpty(region)) {
                                        DataRepoCountryCode.getInstance().savePost(mFragmentActivity, region);
                                    }
                                    LogUtil.info("[Login]switchRegionByDevice() switch to"
                                            + "deviceId=[" + deviceId + "] server success."
                                            + " serverCode=[" + serverCode + "]"
                                            + ",region=[" + region + "]"
                                            + ".login=[" + loginFlag + "]"
                                    );
                                } else {
                                    LogUtil.info("[Login]switchRegionByDevice()"
                                            + " switch to deviceId=[" + deviceId + "] server fail."
                                            + " serverCode=[" + serverCode + "]"
                                            + ",loginServerCode=[" + loginServerCode + "]"
                                    );
                                }

                                // On login success, every device list is moved to the newly
                                // connected server and the options overlay is hidden on the UI
                                // thread. On failure the login screen opens on a cleared task with
                                // a failure toast.
                                if (loginFlag) {
                                    DataRepoDevices.getInstance().switchRegionForAllDeviceList(loginServerCode);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissSettingOptionsView();
                                        }
                                    });
                                } else {
                                    ActivityNav.startClearTask(mFragmentActivity, ActivityLogin.class);
                                    ToastUtil.show(mFragmentActivity, R.string.str_switch_server_failed);
                                }
                                DialogProgressModal.getInstance().close();
                            }
                        });
                    }
                })
                .show(mFragmentActivity);

    }

    /**
     * Same ratio update as the VhItemIpc overload, for the no-net row's linked-channel layout.
     */
    private void setLensUnionThumbRatio(VhItemIpcNoNet vIpcNoNet, String ratio) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vIpcNoNet.vLayoutChannelUnit.getLayoutParams();
        lp.dimensionRatio = ratio;
        vIpcNoNet.vLayoutChannelUnit.setLayoutParams(lp);
    }

    private void setupUpgradeStatus(final VhItemIpcNoNet vh, final ModelNoNetDevice item) {
        // The holder may have shown another device, so any animator it still carries is stopped
        // before the new state is decided.
        cancelUpgradeAnim(vh.itemView);
        DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
        final int deviceId = item.getDeviceId();
        boolean needUpgrade = instance.isNeedUpgrade(deviceId);
        boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);

        if (item.isOnline() && needUpgrade && !updateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        PwFirmwareUpgradeRecord upgradeInfo = instance.getUpgradeInfo(deviceId);

        // This counts as upgrading whenever an upgrade record exists and has not timed out. The
        // animator below re-checks isUpgrading on every update.
        boolean upgrading = (upgradeInfo != null) && !updateTimeOut;
        if (!upgrading) {
            setLensUnionThumbRatio(vh, "H,32:9");
            vh.vUpgrading.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.VISIBLE);
        } else {
            setLensUnionThumbRatio(vh, "H,16:9");
            View vUpgrade = vh.itemView.findViewById(R.id.vUpgradeState);
            VhUpgradeProgress vhProgress = new VhUpgradeProgress(vUpgrade);
            final boolean supportUpdateProgress = upgradeInfo.isSupportUpdateProgress();
            // Devices that report progress get the detailed progress view and the two-line notice.
            // The others get a wait message with an animated dots label instead.
            if (supportUpdateProgress) {
                vUpgrade.setVisibility(View.VISIBLE);
                vh.vUpdatingText.setText(R.string.str_device_upgrading);
                String upgradeNotice = String.format("%s\n%s",
                        mContext.getString(R.string.str_upgrade_new_notice_1),
                        mContext.getString(R.string.str_upgrade_new_notice_2)
                );
                vh.vUpgradeNotice.setText(upgradeNotice);
                vh.vUpdating.setVisibility(View.GONE);
            } else {
                vUpgrade.setVisibility(View.GONE);
                vh.vUpdatingText.setText(R.string.str_upgrade_please_wait);
                vh.vUpgradeNotice.setText(R.string.str_in_upgrade_warning);
                vh.vUpdating.setVisibility(View.VISIBLE);
            }

            WindowManager windowManager = ContextCompat.getSystemService(mFragmentActivity, WindowManager.class);
            if (windowManager != null) {
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(windowManager);
                // The download and refresh texts are capped at screen width minus 130 dp. For
                // example, 1080 px at density 3 gives 1080 − 390 = 690 px.
                int downloadTextMaxWidth = displayMetrics.widthPixels - DensityUtils.dp2px(mFragmentActivity, 130);
                vhProgress.vUpgradeDownloadText.setMaxWidth(downloadTextMaxWidth);
                vhProgress.vUpgradeRefreshText.setMaxWidth(downloadTextMaxWidth);
            }

            final String[] ellipsisFrames = new String[]{
                    "   ",
                    ".  ",
                    ".. ",
                    "...",
            };
            // The animator counts 0..59 over each 1000 ms and repeats without end, so the
            // repository is polled on every animation frame. Only cancelUpgradeAnim or the stop
            // check in the listener ends it.
            final ValueAnimator updateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000);
            LogUtil.verbose("[AdapterMultiDevice]setupUpgradeStatus: new Animator=" + updateAnim);
            updateAnim.setRepeatCount(ValueAnimator.INFINITE);
            updateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The flag makes the teardown run once. ValueAnimator.end() delivers a final
                // update to this listener, and that update must do nothing.
                boolean end = false;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (end) {
                        return;
                    }

                    int value = (int) animation.getAnimatedValue();

                    DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();

                    boolean upgrading = instance.isUpgrading(deviceId);
                    PwFirmwareUpgradeRecord upgradeInfo = instance.getUpgradeInfo(deviceId);
                    boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);

                    // When the upgrade is over, has lost its record or has timed out, the animator
                    // is ended and the row goes back to the settings button and the 32:9 ratio.
                    if (!upgrading || upgradeInfo == null || updateTimeOut) {
                        if (!end) {
                            end = true;
                            LogUtil.info("[AdapterMultiDevice]onAnimationUpdate: dev="
                                    + item.getDeviceId()
                                    + " upgrade timeout."
                            );
                            updateAnim.end();
                            vh.vUpgrading.setVisibility(View.GONE);
                            vh.vSetting.setVisibility(View.VISIBLE);
                            setLensUnionThumbRatio(vh, "H,32:9");
                        }
                        return;
                    }

                    if (supportUpdateProgress) {
                        UpgradeProgressBinder.showUpgradeState(vhProgress, upgradeInfo, value, 1);
                    } else {
                        // Each dots frame lasts 12 of the 60 steps, about 200 ms. Values 0–11 show
                        // blank, 12–23 one dot, 24–35 two, 36–47 three, and 48–59 blank again,
                        // since 4 % 4 = 0.
                        int index = value / 12 % ellipsisFrames.length;
                        vh.vUpdating.setText(ellipsisFrames[index]);
                    }
                }

            });

            // The tag is stored before start so that cancelUpgradeAnim can always reach the
            // running animator from the item view.
            vh.itemView.setTag(R.id.vUpgradeState, updateAnim);
            updateAnim.start();
            vh.vUpgrading.setVisibility(View.VISIBLE);
            vh.vUpgrading.setClickable(true);
            vh.vSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-key JSON object: the MAC maps to [id, name, cached firmware version or "",
     * device param, server code, on/off, share/owner]. For example, an owned online device gives
     * {"<mac>":["12","Door","","0","sh","on","owner"]}. A JSONException is only printed, which
     * leaves the object empty.
     */
    public static String getDeviceInfo(ModelDevice dev) {
        JSONObject obj = new JSONObject();
        ArrayList<String> infoList = new ArrayList<>();
        final int deviceId = dev.getDeviceId();
        infoList.add(deviceId + "");
        infoList.add(dev.getDeviceName());
        PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
        if (pwModDevWifiInfo == null) {
            infoList.add("");
        } else {
            infoList.add(pwModDevWifiInfo.getmVersion());
        }
        infoList.add(dev.getDeviceParam() + "");
        infoList.add(dev.getServerCode());
        infoList.add(dev.isOnline() ? "on" : "off");
        infoList.add(dev.isShared() ? "share" : "owner");
        JSONArray arr = new JSONArray(infoList);

        try {
            obj.put(dev.getMac(), arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    private void setupUpgradeStatus(final VhItemIpc vh, final ModelDevice item) {
        // Same flow as the no-net overload, with two additions: the cloud entry is made
        // unclickable and help is hidden during an upgrade.
        cancelUpgradeAnim(vh.itemView);
        DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();
        final int deviceId = item.getDeviceId();
        boolean needUpgrade = instance.isNeedUpgrade(deviceId);
        boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);

        if (item.isOnline() && needUpgrade && !updateTimeOut) {
            vh.vNeedUpgrade.setVisibility(View.VISIBLE);
        } else {
            vh.vNeedUpgrade.setVisibility(View.GONE);
        }

        PwFirmwareUpgradeRecord upgradeInfo = instance.getUpgradeInfo(deviceId);

        // This is upgrading whenever an upgrade record exists without a timeout. The listener
        // below also requires isUpgrading to stay true.
        boolean upgrading = (upgradeInfo != null) && !updateTimeOut;
        if (!upgrading) {
            setLensUnionThumbRatio(vh, "H,32:9");
            vh.vUpgrading.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.VISIBLE);
            // The cloud entry becomes clickable again whenever no upgrade is showing, undoing the
            // block a previous binding may have set.
            vh.llCloud.setClickable(true);
        } else {
            setLensUnionThumbRatio(vh, "H,16:9");
            View vUpgrade = vh.itemView.findViewById(R.id.vUpgradeState);
            VhUpgradeProgress vhProgress = new VhUpgradeProgress(vUpgrade);
            final boolean supportUpdateProgress = upgradeInfo.isSupportUpdateProgress();
            if (supportUpdateProgress) {
                vUpgrade.setVisibility(View.VISIBLE);
                vh.vUpdatingText.setText(R.string.str_device_upgrading);
                String upgradeNotice = String.format("%s\n%s",
                        mContext.getString(R.string.str_upgrade_new_notice_1),
                        mContext.getString(R.string.str_upgrade_new_notice_2)
                );
                vh.vUpgradeNotice.setText(upgradeNotice);
                vh.vUpdating.setVisibility(View.GONE);
            } else {
                vUpgrade.setVisibility(View.GONE);
                vh.vUpdatingText.setText(R.string.str_upgrade_please_wait);
                vh.vUpgradeNotice.setText(R.string.str_in_upgrade_warning);
                vh.vUpdating.setVisibility(View.VISIBLE);
            }

            WindowManager windowManager = ContextCompat.getSystemService(mFragmentActivity, WindowManager.class);
            if (windowManager != null) {
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(windowManager);
                // Screen width minus 130 dp. For 1080 px at density 3 the cap is 690 px.
                int downloadTextMaxWidth = displayMetrics.widthPixels - DensityUtils.dp2px(mFragmentActivity, 130);
                vhProgress.vUpgradeDownloadText.setMaxWidth(downloadTextMaxWidth);
                vhProgress.vUpgradeRefreshText.setMaxWidth(downloadTextMaxWidth);
            }

            final String[] ellipsisFrames = new String[]{
                    "   ",
                    ".  ",
                    ".. ",
                    "...",
            };
            // Counts 0..59 once per second and repeats forever. Each tick polls the upgrade
            // repository; the check below, a rebind or a recycle of the holder stops the animator.
            // Every bind of an upgrading device starts a new animator.
            final ValueAnimator updateAnim = ValueAnimator.ofInt(0, 59).setDuration(1000);
            LogUtil.verbose("[AdapterMultiDevice]setupUpgradeStatus: new Animator=" + updateAnim);
            updateAnim.setRepeatCount(ValueAnimator.INFINITE);
            updateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The flag turns the extra update that ValueAnimator.end() delivers into a no-op,
                // so the teardown below runs once.
                boolean end = false;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (end) {
                        return;
                    }

                    int value = (int) animation.getAnimatedValue();

                    DataRepoDeviceUpgrade instance = DataRepoDeviceUpgrade.getInstance();

                    boolean upgrading = instance.isUpgrading(deviceId);
                    PwFirmwareUpgradeRecord upgradeInfo = instance.getUpgradeInfo(deviceId);
                    boolean updateTimeOut = instance.isUpdateTimeOut(deviceId);

                    // The ended state restores the settings button, cloud clicks and the 32:9
                    // ratio, while the animator is ended from inside its own update.
                    if (!upgrading || upgradeInfo == null || updateTimeOut) {
                        if (!end) {
                            end = true;
                            LogUtil.info("[AdapterMultiDevice]onAnimationUpdate: dev="
                                    + item.getDeviceId()
                                    + " upgrade timeout."
                            );
                            updateAnim.end();
                            vh.vUpgrading.setVisibility(View.GONE);
                            vh.vSetting.setVisibility(View.VISIBLE);
                            vh.llCloud.setClickable(true);
                            setLensUnionThumbRatio(vh, "H,32:9");
                        }
                        return;
                    }

                    if (supportUpdateProgress) {
                        UpgradeProgressBinder.showUpgradeState(vhProgress, upgradeInfo, value, 1);
                    } else {
                        // This picks the same frames as the no-net row. Values below 48 index
                        // directly; 48–59 give 4, wrapped by the modulo to index 0. For example,
                        // value 50 gives 50 / 12 = 4, and 4 % 4 = 0.
                        if (value / 12 < ellipsisFrames.length) {
                            vh.vUpdating.setText(ellipsisFrames[value / 12]);
                        } else {
                            int index = value / 12 % ellipsisFrames.length;
                            vh.vUpdating.setText(ellipsisFrames[index]);
                        }
                    }
                }

            });

            vh.itemView.setTag(R.id.vUpgradeState, updateAnim);
            updateAnim.start();
            vh.vUpgrading.setVisibility(View.VISIBLE);
            vh.vUpgrading.setClickable(true);
            vh.vHelp.setVisibility(View.GONE);
            vh.vSetting.setVisibility(View.GONE);
            // The cloud entry takes no taps while an upgrade is showing, and help and settings are
            // hidden.
            vh.llCloud.setClickable(false);
        }
    }

    private void showDeviceSimCardChangedDialog(
            Camera4GTraffic traffic,
            int groupId,
            int deviceId,
            boolean enterPlay,
            boolean splitView
    ) {
        // The parameter object carries the play callback and the group, device and view flags, so
        // the card-changed dialog can continue into play through camera4GTraffic.
        JudgeDeviceIsNeedShowDialogParam param = new JudgeDeviceIsNeedShowDialogParam();
        param.setCamera4GTraffic(traffic);
        param.setDeviceId(deviceId);
        param.setEnterPlay(enterPlay);
        param.setSplitView(splitView);
        param.setGroupId(groupId);
        // 显示对话框
        TrafficTipsFor4G.show4GCardChangedDialog(mFragmentActivity, groupId, param);
    }


    protected void bindGroupViewHolder(final VhItemIpcGroup vh, final ModelDeviceGroup item, String userName) {
        vh.vGroupName.setText(item.getName());

        // Group play callback: unlike the single-device version it keeps the splitView value the
        // dialogs pass back.
        final Camera4GTraffic camera4GTraffic = new Camera4GTraffic() {
            @Override
            public void iEnterPlay(final int deviceId, final boolean splitView) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        enterPlay(deviceId, splitView);
                    }
                });
            }
        };

        // There are four fixed thumbnail slots. The parallel arrays let slot i address its icon,
        // name, offline label and small icon by the same index.
        AppCompatImageView[] icons = new AppCompatImageView[]{vh.vIcon0, vh.vIcon1, vh.vIcon2, vh.vIcon3};
        AppCompatTextView[] names = new AppCompatTextView[]{vh.vName0, vh.vName1, vh.vName2, vh.vName3};
        AppCompatTextView[] offlines = new AppCompatTextView[]{vh.vOffline0, vh.vOffline1, vh.vOffline2, vh.vOffline3};
        AppCompatImageView[] smalls = new AppCompatImageView[]{vh.vSmallIcon0, vh.vSmallIcon1, vh.vSmallIcon2, vh.vSmallIcon3};

        //遍历出组里面的设备或者通道，如果没有就空置补上
        ArrayList<BizGroupUtil.GroupItemShow> list = BizGroupUtil.convertToGroupChannelList2(item.getDeviceIds());
        for (int i = 0; i < 4; i++) {
            //没有的时候使用空项
            BizGroupUtil.GroupItemShow groupItem = BizGroupUtil.newEmptyGroupItemShow();

            // Slots past the end of the group list keep the empty item, whose device id is 0. A
            // group with more than four entries shows only the first four.
            if (i < list.size()) {
                groupItem = list.get(i);
            }
            final int mode = groupItem.getMode();
            final int deviceId = groupItem.getDeviceId();
            final int channelId = groupItem.getChannelId();

            ImageView icon = icons[i];
            ImageView smallIcon = smalls[i];

            LogUtil.info("[Adapter]convert: group deviceId : " + deviceId);

            // An empty slot hides the offline label and the small icon and shows the add-device
            // image; tapping it opens camera selection.
            if (deviceId == 0) {
                offlines[i].setVisibility(View.GONE);
                smallIcon.setVisibility(View.GONE);
                PwImageLoader.loadRes(
                        mContext,
                        icon,
                        ImageLoadType.TYPE_THUMBNAIL,
                        com.pw.sdk.android.ext.R.drawable.ic_device_list_item_add_device);
            } else {
                icon.setBackgroundColor(Color.TRANSPARENT);

                // Mode 1 shows channel 1 as the main image with channel 0 inset; any other mode
                // shows the slot's own channel with no inset.
                if (mode == 1) {
                    setThumbnail(icon, deviceId, 1, userName);
                    setThumbnail(smallIcon, deviceId, 0, userName);

                    smallIcon.setVisibility(View.VISIBLE);
                } else {
                    setThumbnail(icon, deviceId, channelId, userName);
                    smallIcon.setVisibility(View.GONE);
                }
            }

            // A listener is set for every slot, including empty ones, since the click handler
            // picks between selecting cameras and playing from the device id.
            setupSingleThumbClickEvent(vh, item, camera4GTraffic, deviceId, icon);

            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
            if (device == null && deviceId != 0) {
                LogUtil.info("[Adapter]convert: group device(" + deviceId + ") info is null.");
            }

            if (device != null) {
                boolean simChanged = DataRepoDevices.getInstance()
                        .isSimCardChangedFromCache(device.getMac());
                // A changed SIM card marks the repository's device object offline, so later online
                // checks on that device object also see it as offline.
                if (simChanged) {
                    device.setOnline(false);
                }

                if (device.isOnline()) {
                    offlines[i].setVisibility(View.GONE);
                } else {
                    offlines[i].setVisibility(View.VISIBLE);
                }
            }

            // The short name is built from the device and the slot's channel; the device may be
            // null here for an empty or unknown slot.
            String shortName = BizDevice.getDeviceName(mFragmentActivity, device, channelId, true);

            names[i].setText(shortName);
        }

        //点击设置
        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                // Group settings use style 1 with the group id and device id 0, the device-less
                // branch of showSettingOptionsView.
                showSettingOptionsView(vh.vSettingContainer, 1, item.getId(), 0);
            }
        });

        setupPlayCtrlEvent(vh, item, camera4GTraffic);

        //点击播放
        vh.vGoPlay.setOnClickListener(new ThrottleClickListener() {
            private void onGroupPlayClick() {
                // get(0) is reached only when isGroupItemCanPlay found a device that can play,
                // which needs at least one id in the list.
                boolean online = isGroupItemCanPlay(item.getDeviceIds());
                if (!online) {
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                } else {
                    int groupId = item.getId();

                    Integer firstDeviceId = item.getDeviceIds().get(0);
                    doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, groupId, firstDeviceId);
                }
            }

            @Override
            public void onThrottleClick(@NonNull View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        onGroupPlayClick();
                    }
                });
            }
        });
    }

    /**
     * 组播放事件
     */
    private void setupPlayCtrlEvent(final VhItemIpcGroup vh, final ModelDeviceGroup item, final Camera4GTraffic camera4GTraffic) {
        // This play control runs the same check as vGoPlay but directly, without the showDialog
        // and dismissDialog wrapper.
        vh.vPlayCtrl.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                boolean online = isGroupItemCanPlay(item.getDeviceIds());
                if (!online) {
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                } else {
                    int groupId = item.getId();

                    Integer firstDeviceId = item.getDeviceIds().get(0);
                    doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, groupId, firstDeviceId);
                }
            }
        });
    }

    private void doubleClickGroupDeviceEntryPlayPage(
            Camera4GTraffic camera4GTraffic,
            final int groupId,
            final int deviceId
    ) {
        // 1.是否为多通道
        boolean splitView = groupId != 0;
        // 2.群组是否换卡
        if (TrafficTipsFor4G.groupChanged4gCard(groupId)) {
            showDeviceSimCardChangedDialog(camera4GTraffic, groupId, deviceId, true, splitView);
            return;
        }
        List<PwDevice> list = TrafficTipsFor4G.get4GDevicesFromGroup(mFragmentActivity, groupId);
        if (list != null && list.size() > 0) {
            // The purchase check uses the group's first 4G device, not the tapped device. A group
            // with no 4G device goes straight to play.
            int deviceId1 = list.get(0).getDeviceId();
            // 3.是否需要显示购买套餐的提示
            TrafficTipsFor4G.judgeDeviceIsNeedShowDialog(mFragmentActivity, groupId, deviceId1, camera4GTraffic, true, splitView);
        } else {
            // 正常进入
            enterPlay(deviceId, splitView);
        }
    }

    /**
     * Offline-mode devices skip every SIM and traffic check and always open the single view.
     */
    private void noNetEnterPlay(int deviceId) {
        LogUtil.info("[Lifecycle]enterPlay: " + deviceId);
        // 进入到播放
        boolean splitView = false;
        ActivityPlay.start(mFragmentActivity, deviceId, splitView);
    }

    private void enterPlay(final int deviceId, boolean isSplitView) {
        LogUtil.info("[Lifecycle]enterPlay: " + deviceId + ", split: " + isSplitView);
        // 进入到播放
        ActivityPlay.start(mFragmentActivity, deviceId, isSplitView);
    }


    /**
     * Any id missing from DataRepoDevices makes the whole group unplayable. Otherwise one device
     * that is online and not on a different server is enough; an empty id list returns false.
     */
    private boolean isGroupItemCanPlay(List<Integer> devices) {
        List<PwDevice> devs = new ArrayList<>();
        for (Integer id : devices) {
            PwDevice device = DataRepoDevices.getInstance().getDevice(id);
            if (device == null) {
                LogUtil.info("AdapterMultiDevice:playGroupItemWithCheck: " + id + " info is null.");
                return false;
            }
            devs.add(device);
        }
        boolean canPlay = false;
        for (PwDevice device : devs) {
            if (device != null && device.isOnline() && !device.isDifServer()) {
                canPlay = true;
                break;
            }
        }

        return canPlay;
    }

    /**
     * Each thumbnail tap runs through runOnUiThreadWithDialog. An empty slot opens camera
     * selection for the group at the holder's current adapter position; a device slot plays after
     * the server and online checks.
     */
    private void setupSingleThumbClickEvent(final VhItemIpcGroup vh, final ModelDeviceGroup item, final Camera4GTraffic camera4GTraffic, final int deviceId, ImageView icon) {
        icon.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(@NonNull View v) {
                runOnUiThreadWithDialog(new Runnable() {
                    @Override
                    public void run() {
                        if (deviceId == 0) {
                            // 选择摄像头
                            selectCamera(item, vh.getAbsoluteAdapterPosition());
                        } else {

                            onDeviceClick();
                        }
                    }

                    private boolean onDeviceClick() {
                        // 播放摄像头

                        if (deviceId != 0) {
                            int groupId = item.getId();
                            PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                            if (device == null) {
                                return true;
                            }

                            // The server check comes first, so a device on another server gets the
                            // switch prompt even if it reports online.
                            if (device.isDifServer()) {
                                showSwitchServerDialog(device.getDeviceId(), device.getServerCode());
                            } else if (!device.isOnline()) {
                                ToastUtil.show(mContext, R.string.str_camera_is_not_online);
                            } else {
                                doubleClickGroupDeviceEntryPlayPage(camera4GTraffic, groupId, deviceId);
                            }
                        }
                        return true;
                    }
                });
            }
        });
    }

    // 选择摄像头
    private void selectCamera(final ModelDeviceGroup item, final int position) {
        LogUtil.info("selectCamera() called with: item = [" + item.getId() + "], position = [" + position + "]");
        // Taps within 1000 ms of the last accepted one are dropped, measured on elapsedRealtime.
        // For example, a second tap 600 ms after the first does nothing, and one at 1200 ms goes
        // through.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastSelectCameraElapsedTime < 1000) {
            DebugLogger.debug("AdapterMultiDevice:selectCamera in 1000ms.");
            return;
        }
        mLastSelectCameraElapsedTime = now;

        Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, item.getName());
        // This is a copy of the group's ids before editing; the callback compares it with the
        // saved group to find what changed.
        final List<Integer> beforeList = new ArrayList<>(item.getDeviceIds());

        ActivityResultListener callback = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only RESULT_OK is handled; a cancelled selection leaves the row as it was.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                // The group is found again by name. A null result means the group no longer
                // exists, and its row is removed.
                PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(item.getName());
                LogUtil.debug("onActivityResult: " + position);
                if (group != null) {
                    List<Integer> afterList = new ArrayList<>(group.getDeviceIds());
                    // The diff works in three steps. Before [1,2,3] and after [2,3,4]: retainAll
                    // leaves [2,3], the removed ids are [1], and the added ids are [4], giving
                    // [1,4]. Only those devices' rows are refreshed.
                    List<Integer> tmpList = new ArrayList<>(beforeList);

                    //beforeList = 原始列表与新列表的交集
                    beforeList.retainAll(afterList);

                    //tmpList = 被移除的设备
                    tmpList.removeAll(beforeList);
                    //afterList = 新增的设备
                    afterList.removeAll(beforeList);
                    //合并两个不相交的数据
                    tmpList.addAll(afterList);

                    notifyGroupDevicesChanged(tmpList);
                    // The row's ids are replaced with the saved group's before notifyItemChanged
                    // makes convert rebind it.
                    item.setDeviceIds(group.getDeviceIds());
                    //只是刷新状态的变化
                    notifyItemChanged(position);
                } else {
                    // With the group gone, every former member's row is refreshed and the group
                    // entry is removed at the position captured when selection started.
                    notifyGroupDevicesChanged(item.getDeviceIds());
                    getData().remove(item);
                    notifyItemRemoved(position);
                }
            }
        };

        ActivityNav.startForResult(((ActivityBase) mFragmentActivity), intent, callback);
    }

    private void notifyGroupDevicesChanged(List<Integer> devices) {
        LogUtil.info("notifyGroupDevicesChanged() called with: devices = [" + devices + "]");

        //刷新这些设备对应的条目
        if (devices == null || devices.isEmpty()) {
            return;
        }

        List<PlayMultiItemEntity> cloneData = new ArrayList<>(getData());
        List<Integer> notifyList = new ArrayList<>();

        // Only ModelDevice rows are matched; group, NVR and banner entries are never refreshed by
        // this method. The scan walks a copy of the data from the end backwards.
        for (int i = cloneData.size() - 1; i >= 0; i--) {
            PlayMultiItemEntity item = cloneData.get(i);
            if (!(item instanceof ModelDevice)) {
                continue;
            }
            final int deviceId = ((ModelDevice) item).getDeviceId();

            for (int did : devices) {
                if (deviceId == did) {
                    notifyList.add(i);
                    break;
                }
            }
        }

        final int headerSize = getHeaderLayoutCount();
        for (Integer i : notifyList) {
            // The indices are data positions, so the header count is added to get adapter
            // positions. For example, data index 4 with one header notifies position 5.
            notifyItemChanged(i + headerSize);
        }
    }

    private void renameGroup(final ModelDeviceGroup item, final int position) {
        DialogGroupName.newInstance()
                .setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_please_rename_group))
                .setHint(item.getName())
                .setOnResult(new OnStringResult() {
                    @Override
                    public void onResult(String name) {
                        // The repository group is renamed and saved asynchronously only if it
                        // still exists. The list row is renamed and redrawn either way.
                        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(item.getId());
                        if (group != null) {
                            group.setName(name);
                            DataRepoGroup.getInstance().saveAsync(mFragmentActivity);
                        }
                        item.setName(name);
                        notifyItemChanged(position);
                    }
                }).show(mFragmentActivity);
    }

    private void disbandGroup(final ModelDeviceGroup item, final int position) {
        // Percent signs are stripped because the name is placed into a localized format string for
        // the dialog text.
        String name = item.getName().replace("%", "");

        // 限制长度
        if (name != null && name.length() > 60) {
            // Names over 60 characters are cut to 60 plus an ellipsis. For example, a 70-character
            // name shows its first 60 characters followed by three dots.
            name = name.substring(0, 60) + "...";
        }

        String text = String.format(
                Locale.getDefault(),
                ResourceUtils.getString2(mFragmentActivity, R.string.str_group_disband),
                name
        );

        DialogConfirmOrCancel.getInstance()
                .setContentText(text)
                .setOnConfirmEvent(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(@NonNull View v) {
                        LogUtil.infoFormat("removeGroup, name:%s", item.getName());
                        // On confirm the group is dropped and saved, its member rows are
                        // refreshed, and its own row is removed at the position computed when the
                        // menu was used.
                        DataRepoGroup.getInstance().removeGroup(item.getId());
                        DataRepoGroup.getInstance().saveAsync(mFragmentActivity);
                        notifyGroupDevicesChanged(item.getDeviceIds());
                        getData().remove(item);
                        notifyItemRemoved(position);
                    }
                })
                .show(mFragmentActivity);
    }

    private void createGroup(final int deviceId) {
        // A non-zero group id means the device is already grouped, so the toast is shown and no
        // dialog opens.
        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        if (groupId != 0) {
            ToastUtil.show(mContext, R.string.str_device_grouped);
            return;
        }

        DialogGroupName.newInstance()
                .setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_new_group))
                .setHint(ResourceUtils.getString2(mFragmentActivity, R.string.str_enter_group_name))
                .setOnResult(new OnStringResult() {
                    @Override
                    public void onResult(final String result) {
                        Intent intent = ActivityGroupDevices.newIntent(mFragmentActivity, result, deviceId);
                        ActivityResultListener callback = new ActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // The result code is not checked. The new group is found by the
                                // name typed in the dialog, and a null result adds nothing.
                                PwDeviceGroup group = DataRepoGroup.getInstance().hasGroupName(result);
                                if (group != null) {
                                    notifyGroupDevicesChanged(group.getDeviceIds());

                                    ModelDeviceGroup newItem = ModelDeviceGroup.convert(group);
                                    newItem.setType(1);
                                    int firstIndex = 0;
                                    // The new group goes to data index 0, or index 1 when the
                                    // first entry is a banner, so it lands below that banner. The
                                    // list then scrolls to it, adding the header count for the
                                    // adapter position.
                                    PlayMultiItemEntity playMultiItemEntity = ListFormatUtil.getOrNull(getData(), 0);
                                    if (playMultiItemEntity instanceof ModelBanner) {
                                        firstIndex = 1;
                                    }
                                    addData(firstIndex, newItem);
                                    getRecyclerView().scrollToPosition(firstIndex + getHeaderLayoutCount());
                                }
                            }
                        };

                        ActivityNav.startForResult(((ActivityBase) mFragmentActivity), intent, callback);
                    }
                }).show(mFragmentActivity);
    }


    /**
     * Each item type gets its layout and ViewHolder, with the row card clipped to the shared
     * corner radius. An unknown type leaves the holder null.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = null;
        BaseViewHolder mHolder = null;
        int radius = mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.dm_device_list_item_radius);
        switch (viewType) {
            case 101:
                view = mInflater.inflate(R.layout.layout_item_device_list_header_banner, parent, false);
                VhItemDeviceListHeaderBanner holderHeader = new VhItemDeviceListHeaderBanner(view);
                ViewRadius.setRadius(holderHeader.itemView, radius);
                mHolder = holderHeader;
                break;
            case 102:
                view = mInflater.inflate(R.layout.layout_item_device_list_footer_banner, parent, false);
                VhItemDeviceListFooterBanner holderFooter = new VhItemDeviceListFooterBanner(view);
                ViewRadius.setRadius(holderFooter.itemView, radius);
                mHolder = holderFooter;
                break;
            case 0:
            case 2:
            case 6:
            case 7:
            case 8:
                view = mInflater.inflate(R.layout.layout_item_ipc, parent, false);
                VhItemIpc holderDevice = new VhItemIpc(view);
                // For device, group and no-net rows the rounding goes on the inner clip card;
                // banners round the whole item view, and NVR rows round the menu layout.
                ViewRadius.setRadius(holderDevice.vClipCard, radius);
                mHolder = holderDevice;
                break;
            case 1:
                view = mInflater.inflate(R.layout.layout_item_ipc_group, parent, false);
                VhItemIpcGroup holderGroup = new VhItemIpcGroup(view);
                ViewRadius.setRadius(holderGroup.vClipCard, radius);
                mHolder = holderGroup;
                break;
            case ModelDeviceNVR.ITEM_TYPE:
                view = mInflater.inflate(R.layout.layout_item_nvr, parent, false);
                VhItemNvr holderNvr = new VhItemNvr(view);
                ViewRadius.setRadius(holderNvr.vMenuLayout, radius);
                mHolder = holderNvr;
                break;
            case 3:
            case 4:
                view = mInflater.inflate(R.layout.layout_item_ipc_no_net, parent, false);
                VhItemIpcNoNet holderNoNet = new VhItemIpcNoNet(view);
                ViewRadius.setRadius(holderNoNet.vClipCard, radius);
                mHolder = holderNoNet;
                break;
            default:
                break;
        }
        return mHolder;
    }

    /**
     * Posts to the activity's UI thread. A null task, a null activity or an activity that is
     * finishing makes it a silent no-op, so callbacks that arrive after the screen closes do
     * nothing.
     */
    public void runOnUiThread(Runnable runnable) {
        if (runnable != null && mFragmentActivity != null && !mFragmentActivity.isFinishing()) {
            mFragmentActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Runs the task on the main thread between showDialog and dismissDialog. When the RecyclerView
     * is detached, nothing runs at all.
     */
    public synchronized void runOnUiThreadWithDialog(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getRecyclerView() == null) {
                    return;
                }
                // showDialog runs on the UI thread in the current message, and the task is posted
                // behind it, so whatever showDialog draws can appear before the task starts.
                showDialog();
                final Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                        // The dismissal hops through a worker thread and back to the UI thread, so
                        // dismissDialog runs in a later message than the task, after anything the
                        // task itself posted first.
                        ThreadExeUtil.execGlobal("dismissDialog", new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.info("runOnUiThreadWithDialog() dismissDialog.");
                                        dismissDialog();
                                    }
                                });
                            }
                        });
                    }
                };
                new Handler(Looper.getMainLooper()).postDelayed(task, 0);
            }
        });
    }

    private void updateItemMenuViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            view.requestLayout();
        }
    }

    /**
     * Called on the UI thread by runOnUiThreadWithDialog before its task runs; dismissDialog is
     * the matching call made after the task.
     */
    public void showDialog() {
    }

    public void dismissDialog() {
    }

    // 设置缩略图
    protected void setThumbnail(ImageView thumbnail, int devId, int channelId, String user) {
        // The path depends on user, device and channel, so each channel has its own file. The
        // file's last-modified time is the loader version and changes whenever the file is
        // rewritten. The default device thumbnail is passed as the last argument.
        String picPath = BizFileUtil.getThumbnailFullPath(mFragmentActivity, user, devId, channelId);
        long version = FileTimeUtil.getLastModified(picPath);
        PwImageLoader.loadFile(
                mFragmentActivity,
                thumbnail,
                ImageLoadType.TYPE_THUMBNAIL,
                picPath,
                version,
                R.drawable.thumbnail_device
        );
    }

    /**
     * Emits the banner whose close button was tapped in either banner row; the adapter itself
     * never removes banner entries.
     */
    public final LiveDataSetDirect<ModelBanner> liveDataBannerClose = new LiveDataSetDirect<>();
}
