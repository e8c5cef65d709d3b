package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.calviza.app.lib.play.GroupDelegate;
import com.calviza.app.lib.play.vh.VhRealPlaySplit;
import com.calviza.app.playarea.PlayAreaController;
import com.calviza.app.playarea.ZoomTimesListener;
import com.calviza.app.playarea.PlayAreaUnitGunBall;
import com.pw.app.ipcpro.component.device.setting.ActivityDeviceSetting;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.dialog.base.DialogPtz;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.utils.TrafficTipsChecker;
import com.pw.app.ipcpro.widget.play.ViewPTZ;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.click.ThrottleClickListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaController, GroupDelegate, ZoomTimesListener {

    /**
     * Static, so the value is shared by every instance. It is set just before opening device
     * settings and cleared in the next onStart.
     */
    public static boolean isFromRealSplit = false;
    /**
     * Also static. Read and cleared in onStart, where a true value makes the page rebind its
     * player.
     */
    public static boolean isPlayOutside = false;
    boolean isSplit = false;
    boolean isReturning = false;
    private Handler handlerCloudVideo;
    private DialogPtz dialogPtz;
    VhRealPlaySplit vh;
    private PwDevice device;
    private AdapterCloudVideoList cloudVideoAdapter;
    private ViewPTZ viewPtz;
    private TalkHandler talkHandler;
    private boolean isFold;
    private boolean isSetZoomTimes = true;

    /**
     * Built in onBeforeInit with the no-argument Handler constructor, so it runs on the looper of
     * the thread that built it. Message 1 reloads the view.
     */
    private class HandlerCloudVideo extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadView();
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class HandlerCleanScreen extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            LogUtil.debug("handleMessage() called with: what = [" + what + "]");
            switch (what) {
                // Message 5 toggles the title bar and extra layout together, so they are always
                // shown or hidden as a pair.
                case 5:
                    // 对讲面板显示时不清屏
                    if (vh.llTalk.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (vh.vExtraLayout.getVisibility() == View.VISIBLE) {
                        vh.vExtraLayout.setVisibility(View.INVISIBLE);
                        vh.vTitleBar.setVisibility(View.INVISIBLE);
                    } else {
                        vh.vExtraLayout.setVisibility(View.VISIBLE);
                        vh.vTitleBar.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Bound to the main looper because it touches views. onDestroy clears its queue and sets it to
     * null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 101 hides the calibration hint.
            if (msg.what == 101) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        // 切换隐藏和显示
        sendSwitchMsg();
    }


    /**
     * Pressing cancels any pending clean-screen message, so the controls do not toggle while a
     * finger is down. Releasing queues it again.
     */
    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        sendCleanMsg();
    }

    @Override
    protected boolean isSplitMode() {
        return isSplit;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        setupPlayArea(isSplit);
        setControlPanelElement(true);
        setSplitPlay(isSplit);

        setPageTheme(isDark);

        setPageViewData(vm.getDeviceId());

        asyncTimeZone(vm.getDeviceId());

        initCloudAdapterView();

        // The cloud video area is shown only for a known device that is not shared, is not a 4G
        // device and is not in local mode.
        if (device != null
                && !device.isShared()
                && !TrafficTipsChecker.is4GDevice(mFragmentActivity, device.getMac())
                && !vm.isLocalMode()) {
            initCloudView();

            vh.llContent.setVisibility(View.VISIBLE);
        } else {
            vh.llContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        checkMediaVolume();

        setZoomListener();

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                refreshCloudAdapterData();
            }

            @Override
            public void onStart() {
                super.onStart();
                isFromRealSplit = false;

                if (isPlayOutside) {
                    isPlayOutside = false;
                    rebindPlayer();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Only the first resume also resets the play area and reports a zoom change of 1.0
                // with 0 as the first argument. Later resumes reset the view model's zoom only.
                if (isSetZoomTimes) {
                    isSetZoomTimes = false;
                    vm.setZoomTimes(1.f);

                    if(playArea != null){
                        playArea.setZoomTimes(1.f);
                        onZoomTimesChanged(0, 1.f);
                    }

                }else {
                    vm.setZoomTimes(1.f);
                }

            }

            @Override
            public void onPause() {
                super.onPause();
                // Zoom indicators and gun-ball overlays are hidden when leaving, so they do not
                // show stale values on return.
                if (vh.clZoomTimes != null) {
                    vh.clZoomTimes.setVisibility(View.INVISIBLE);
                }
                if (playArea != null) {
                    if (playArea instanceof PlayAreaUnitGunBall) {
                        ((PlayAreaUnitGunBall) playArea).stopTimeHideLensMatchView();
                        ((PlayAreaUnitGunBall) playArea).setDragContainerVisible(false);
                    }
                    playArea.hideGunZoomTimes();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                removeCloudVideoMsg();
                // The layout listener is removed and the talk panel is closed, so the page comes
                // back with its controls visible.
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);

                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDestroy() {
                // 停止云录像loading动画
                if (cloudVideoAdapter != null) {
                    cloudVideoAdapter.stopAnim();
                }
                super.onDestroy();
                vm.liveDataSeiCalibration.release();

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

                if (playArea != null && playArea instanceof PlayAreaUnitGunBall) {
                    ((PlayAreaUnitGunBall) playArea).stopTimeHideLensMatchView();
                }

                // 4G devices listed as third-party do not post a traffic refresh.
                if (device != null && device.isSupport4g() && !TrafficTipsFor4G.isThird4GDevice(mFragmentActivity, device.getMac())) {
                    DataRepoDevices.getInstance().liveDataUpdate4GTraffic.postValue(device.getDeviceId());
                }

                DialogProgressModal.getInstance().close();

                // PTZ work is stopped from the view model, the inline PTZ view and the dialog. Any
                // of them may be absent.
                if(vm != null){
                    vm.cancelPtzSpeedExecFuture();
                }

                if (viewPtz != null) {
                    viewPtz.stopPtzControl();
                }
                if(dialogPtz != null){
                    dialogPtz.stopPtz();
                }
            }
        });

        // 设置AI检测数
        vm.postAiCount();


        // This runs on a background thread, so the state uses postValue. It is still posted if the
        // sleep is interrupted.
        if (!isSplit) {// 进入实时画面在延迟1秒重新布局
            // Single view: after about 1000 ms, extra state 1 is posted to trigger the relayout.
            // Split view shows the function and extra layouts at once.
            ThreadExeUtil.execGlobal("", new Runnable() {
                @Override
                public void run() {
                    try {
                        TimeUnit.MILLISECONDS.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    vm.extraState.postValue(1);
                }
            });
        } else {
            vh.vFuncParentLayout.setVisibility(View.VISIBLE);
            vh.vExtraLayout.setVisibility(View.VISIBLE);
        }

        checkShowFuncSwipeGesturesGuide();

        updateLocalModeUI();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        handlerCloudVideo = new HandlerCloudVideo();
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void onMultiLensZoomChanged(int cameraId, int multiZoom) {
        onUserSetMultiLensZoom(cameraId, multiZoom);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViewEvent() {
        super.initViewEvent();

        vh.vSetting.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = vm.getDeviceId();
                // The device is read again from the repository by id. The result handler below
                // uses the presenter's own device field instead.
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                if (device == null) {
                    return;
                }
                // Owner type 1 may not open settings. Offline devices are refused next.
                if (device.getOwnerType() == 1) {
                    ToastUtil.show(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                    return;
                }
                if (!device.isOnline()) {
                    ToastUtil.show(mFragmentActivity, R.string.str_offline);
                    return;
                }
                // The static flag and the repository's id and source 1 are set before the activity
                // starts, so the settings screen can read them.
                isFromRealSplit = true;
                DataRepoDeviceSetting.getInstance().setDeviceId(device.getDeviceId());
                DataRepoDeviceSetting.getInstance().setSource(1);

                Intent intent = ActivityDeviceSetting.newStarter(mFragmentActivity, deviceId, 1);
                ActivityResultListener resultListener = new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        vm.getLightAsync(deviceId);
                        vm.requestGetLightWAsync(deviceId);
                        // Gun-ball devices that are not mono gun-ball refresh their linkage state.
                        // All others refresh trace.
                        if (PresenterRealPlaySplit.this.device != null
                                && PresenterRealPlaySplit.this.device.isSupportGunBall()
                                && !PresenterRealPlaySplit.this.device.isSupportMonoGunBall()) {
                            vm.requestLinkageState(deviceId);
                        } else {
                            vm.requestTrace(deviceId);
                        }
                    }
                };
                ActivityNav.start((ActivityBase) mFragmentActivity, intent, resultListener);
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                isReturning = true;
                goBack();
            }
        });

        vh.vShare.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityShare.start(mFragmentActivity, vm.getDeviceId());
            }
        });

        vh.vMicrophone.setOnTouchListener((v, event) -> {
            // Masking the action also handles multi-touch action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
                    // Talk starts in mode 0, then switches to mode 1 after 300 ms. The TimerTask
                    // runs on the Timer's own thread, not the main thread.
                    if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        // 先开始对讲，300毫秒后切换为按住状态
                        talkHandler.start(0);
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                talkHandler.start(1);
                            }
                        }, 300);
                    } else {
                        PermissionUtils.permission("MICROPHONE").request();
                    }
                    break;
                // Cancel is handled like release, so talk stops even if the gesture is taken away
                // from this view.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_off);
                    // The value -1 is posted before talk mode 2 starts.
                    vm.liveDataTalkData.postValue(-1);
                    talkHandler.start(2);
                    break;
            }
            // The listener returns true for every event, so this view keeps receiving the rest of
            // the gesture, including the release.
            return true;
        });

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.llTalk.setVisibility(View.GONE);
                vh.vExtraLayout.setVisibility(View.VISIBLE);
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The retry button is hidden and the loader shown before the cloud view is rebuilt
                // and its data refreshed.
                vh.vRetry.setVisibility(View.GONE);
                vh.vLoading.setVisibility(View.VISIBLE);
                vh.vLoadingText.setVisibility(View.GONE);
                initCloudView();
                refreshCloudAdapterData();
            }
        });

        vh.vCloudActivateHint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                CloudOrderNavigator.toBuyCloud(mFragmentActivity, 1, vm.getDeviceId());
            }
        });

        vh.v4gTraffic.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                TrafficTipsFor4G.gotoBuy4GTrafficMall(mFragmentActivity,0,0,device.getDeviceId(),false,null,false);
            }
        });

        vh.vFold.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                isFold = !isFold;
                if (isFold) {
                    vh.rlGallery.setVisibility(View.GONE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_unfold);
                } else {
                    vh.rlGallery.setVisibility(View.VISIBLE);
                    vh.vFoldIcon.setImageResource(R.drawable.vector_play_fold);
                }
                // Clicking the tip runs its own listener, which hides it once the user has used
                // fold.
                if (vh.vFoldTip.getVisibility() == View.VISIBLE){
                    vh.vFoldTip.performClick();
                }
            }
        });

        vh.vFoldTip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.vFoldTip.setVisibility(View.GONE);
            }
        });

        int groupId = DataRepoGroup.getInstance().getGroupId(vm.getDeviceId());
        List<PwDeviceGroup> groups = new ArrayList<>();
        // Group id 0 is treated as having no group. A single-device group holding only this device
        // is put first in the list.
        if (groupId == 0) {
            PwDeviceGroup group = new PwDeviceGroup();
            ArrayList<Integer> devices = new ArrayList<>();
            devices.add(vm.getDeviceId());
            group.setDeviceIds(devices);
            groups.add(0, group);
        }
        groups.addAll(DataRepoGroup.getInstance().getGroupList());

        for (PwDeviceGroup g : groups) {
            if (g.getId() == groupId) {
                break;
            }
        }
    }
}
