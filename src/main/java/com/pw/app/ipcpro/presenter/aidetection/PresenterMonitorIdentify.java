/*
 * Runs a live-preview screen for the devices returned by getAiDetectionDeviceList(): it streams
 * the selected device into a SurfaceView, lets the user switch devices from a horizontal list, and
 * turns a screenshot into a launch of ActivityPictureRecognitionResult. onInitView picks the first
 * device and builds the list, and onAfterInit fills it, binds the player and registers a lifecycle
 * observer that sets up, starts, stops and releases the stream. When the stream-state listener
 * sees state 4 on mChannelId, it posts a PlayStartEvent to vm.liveDataGetStream, whose observer
 * hides the play-state cover and rebinds the player. mDevice, mChannelId, isVer and vm's device id
 * are shared by every path, and initDataEvent must create mStreamStateListener before the
 * observer's onCreate registers it.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.playarea.PlayAreaEventHelper;
import com.calviza.app.playarea.PlayAreaListener;
import com.calviza.app.playarea.PlayerTouchController;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.aidetection.AdapterAiDetectionDeviceList;
import com.pw.app.ipcpro.viewholder.VhMonitorIdentify;
import com.pw.app.ipcpro.viewmodel.aidetection.VmMonitorIdentify;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogLoading;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.media.MediaFacade;
import com.un.utila.res.ResourceUtils;
import com.un.utila.system.AppFolderUtil;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.view.ViewRadius;
import com.un.utilax.livedata.ObserverCheck;

import java.io.File;
import java.util.List;

import com.pw.sqlite.util.LogUtil;

public class PresenterMonitorIdentify extends PresenterAndroidBase implements PlayAreaListener {

    VhMonitorIdentify vh;
    VmMonitorIdentify vm;

    /**
     * Created in initDataEvent, added to PwPlayManager in the lifecycle onCreate and removed in
     * onDestroy, so it stays null until initDataEvent has run.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;
    private DialogLoading mDialogLoading;
    /**
     * One binding is reused for every device switch: rebindPlayer re-points it at the current
     * device and channel, and onAfterInit adds it as the surface holder callback.
     */
    private PwSdkPlayerBind paramPlayer = new PwSdkPlayerBind();
    private AdapterAiDetectionDeviceList mAdapter;
    /**
     * Derived by getChannelId for the current device, and compared with the channelId of
     * stream-state callbacks to decide whether playback has started.
     */
    private int mChannelId = 0;
    private PwDevice mDevice;
    /**
     * Last orientation applied by relayoutSurface. It starts false, so a first call with false
     * changes nothing and the container keeps its initial constraints.
     */
    private boolean isVer = false;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Hides the cover and rebinds once the listener below reports the stream on the current
        // channel, so the surface shows the new frames at the right rotation.
        vm.liveDataGetStream.observe(owner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent playStartEvent) {
                LogUtil.i("[PresenterMonitorIdentify]get stream");
                changeShowState(true);

                rebindPlayer();
            }
        });

        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channelId, int state) {
                LogUtil.i("[PresenterMonitorIdentify]onStateChanged: deviceId=" + deviceId + ",channelId=" + channelId + ",state=" + state);
                // Audio is switched off on every state change, whatever the state or channel.
                PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                // state 4: the stream is being received
                if (state == 4) {
                    // Only the channel is compared here, against the channel chosen by
                    // getChannelId.
                    if (mChannelId == channelId) {
                        // postValue lets this callback post from any thread. The observer then
                        // runs on the main thread, where it touches the views.
                        vm.liveDataGetStream.postValue(new PlayStartEvent(deviceId, channelId));
                    }
                }
            }

            @Override
            public void onPlayStopBySdk(int i) {

            }
        };
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // The controller gets paramPlayer to apply zoom and this presenter as the
        // PlayAreaListener, whose callbacks are forwarded to PlayAreaEventHelper below.
        vh.vSurface.setOnTouchListener(new PlayerTouchController(mFragmentActivity, paramPlayer, 
                0, this, true));

        vh.tvScreenshot.setOnClickListener(new ThrottleClickListener() {
            private void onUserCapture() {
                mDialogLoading = new DialogLoading();
                mDialogLoading.setHintText(ResourceUtils.getString2(mFragmentActivity, R.string.str_screenshot_in_progress))
                        .show(mFragmentActivity);

                // The capture runs on a worker thread, and capture() closes this loading dialog
                // itself when it finishes, whether or not it succeeds.
                ThreadExeUtil.execGlobal("UserCapture", new Runnable() {
                    @Override
                    public void run() {
                        capture();
                    }
                });
            }

            @Override
            public void onThrottleClick(View v) {
                // A visible cover means no stream frame has arrived yet, so there is nothing to
                // capture, and the user gets a toast instead.
                if(vh.vPlayState.getVisibility() == View.VISIBLE) {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity, R.string.str_sentence_start_connect_media_server));
                    return;
                }
                // If storage is ready the capture starts at once. Otherwise the STORAGE permission
                // group is requested and the capture starts only on grant. A denial does nothing.
                if (ExternalStorageChecker.isStorageReady()) {
                    onUserCapture();
                } else {
                    PermissionUtils permissionRequest = PermissionUtils.permission("STORAGE");

                    permissionRequest.callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            onUserCapture();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {

                        }
                    });

                    permissionRequest.request();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getAiDetectionDeviceList();
        // With no devices the content is hidden and the empty view shown before mDevice and
        // mAdapter are set. onAfterInit returns early on the same check, so neither is used null.
        if (deviceList.size() == 0) {
            //empty    
            vh.cvDevice.setVisibility(View.GONE);
            vh.clContainer.setVisibility(View.GONE);
            vh.llScreenshot.setVisibility(View.GONE);

            vh.flEmpty.setVisibility(View.VISIBLE);
            return;
        }
        
        // The first device is the default selection, and its channel is stored before any binding
        // happens.
        mDevice = deviceList.get(0);
        vm.setDeviceId(mDevice.getDeviceId());
        mChannelId = getChannelId(mDevice);

        ViewRadius.setRadius(vh.tvScreenshot, DisplayUtils.dp2px(mFragmentActivity, 8));
        ViewRadius.setRadius(vh.clContainer, DisplayUtils.dp2px(mFragmentActivity, 8));
        ViewRadius.setRadius(vh.vSurface, DisplayUtils.dp2px(mFragmentActivity, 8));
        ViewRadius.setRadius(vh.vPlayState, DisplayUtils.dp2px(mFragmentActivity, 8));
        
        vh.rvDeviceList.setLayoutManager(new LinearLayoutManager(mFragmentActivity, 
                LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new AdapterAiDetectionDeviceList();
        vh.rvDeviceList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Tapping the row that is already selected is ignored, so the stream is not
                // restarted.
                if(mAdapter.getSelectPosition() == position) {
                    return;
                }
                
                int lastSelectedPosition = mAdapter.getSelectPosition();
                
                PwDevice pwDevice = mAdapter.getItem(position);
                if(pwDevice == null) {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
                    return;
                }                
                // The surface is relaid out before the switch, so the new device's aspect ratio is
                // in place when its stream binds.
                relayoutSurface(isVer(pwDevice));
                
                mAdapter.setSelectPosition(position);
                // Both rows are refreshed so the highlight moves from the old row to the new one.
                mAdapter.notifyItemChanged(lastSelectedPosition);
                mAdapter.notifyItemChanged(position);
                
                int deviceId = pwDevice.getDeviceId();
                mChannelId = getChannelId(pwDevice);
                
                // Applied 16 ms later. deviceId is captured, but mChannelId is read when the
                // runnable runs, so a quicker second switch would pair this device with the newer
                // channel.
                vh.vPlayState.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.vPlayState.setCoverImage(deviceId, mChannelId);
                        vh.vPlayState.setLoadingStateNormal();
                    }
                }, 16);
                // The switch runs in a fixed order: show the cover, record the new device, stop
                // the previous stream, set up the new handler, rebind the player, then start play
                // 200 ms later. The cover stays until the listener reports state 4 for the new
                // channel.
                changeShowState(false);

                mDevice = pwDevice;
                vm.setDeviceId(deviceId);

                vm.stopPlay(vm.getLastDeviceId());

                vm.setupStreamHandler(vm.getDeviceId());

                rebindPlayer();

                vh.cvDevice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vm.startPlay(vm.getDeviceId());
                    }
                }, 200);              
            }
        });
    }

    /**
     * Returns true for a portrait or fisheye device, unless it has a second lens. For example, a
     * fisheye device without a second lens gives true, and a portrait device with a second lens
     * gives false. A null device also gives false.
     */
    public boolean isVer(PwDevice pwDevice) {
        if(pwDevice == null)
            return false;

        if(pwDevice.hasSecondLens())
            return false;

        return pwDevice.isVer()
                || pwDevice.isSupportFishEye();
    }
    
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getAiDetectionDeviceList();
        if (deviceList.size() == 0) {
            return;
        }

        // With more than one device the selectable list is shown, and with exactly one only its
        // name is shown, so item clicks can happen only in the multi-device case.
        if(deviceList.size() > 1) {
            vh.llSingleDevice.setVisibility(View.GONE);
            vh.rvDeviceList.setVisibility(View.VISIBLE);

            mAdapter.addData(deviceList);
        } else {
            vh.rvDeviceList.setVisibility(View.GONE);
            vh.llSingleDevice.setVisibility(View.VISIBLE);

            vh.tvDeviceName.setText(mDevice.getDeviceName());
        }
        
        relayoutSurface(isVer(mDevice));

        rebindPlayer();

        // Registering the binding as a SurfaceHolder callback lets it follow the surface being
        // created and destroyed.
        vh.vSurface.getHolder().addCallback(paramPlayer);

        vh.vPlayState.setCoverImage(vm.getDeviceId(), mChannelId);
        vh.vPlayState.setLoadingStateNormal();       
        
        // The observer is added after creation has started, and androidx Lifecycle replays missed
        // events to a new observer. So onCreate (and onStart or onResume if already reached) still
        // fire, setting up the stream handler and registering the listener.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {

                vm.setupStreamHandler(vm.getDeviceId());

                PwPlayManager.getInstance().addStreamStateListener(mStreamStateListener);
            }

            @Override
            public void onResume() {
                super.onResume();

                rebindPlayer();
            }

            @Override
            public void onStart() {
                super.onStart();

                vm.startPlay(vm.getDeviceId());               
            }

            @Override
            public void onStop() {
                super.onStop();

                // Stopping the stream and showing the cover means that, after the next onStart,
                // the cover stays until the listener again reports state 4.
                vm.stopPlay(vm.getDeviceId());
                
                // show the play state view again.
                changeShowState(false);
            }

            @Override
            public void onDestroy() {
                // Teardown mirrors onCreate: unbind the player, release the stream handlers and
                // remove the listener, so PwPlayManager keeps no reference to this presenter.
                unbindDevice(vm.getDeviceId());

                vm.releaseAllStreamHandler();

                PwPlayManager.getInstance().removeStreamStateListener(mStreamStateListener);
            }
        });
    }

    /**
     * All PlayAreaListener callbacks are passed to PlayAreaEventHelper with this presenter as the
     * source.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {
        PlayAreaEventHelper.dispatchActionDown(this, view, motionEvent);
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
        PlayAreaEventHelper.dispatchActionUp(this, view, motionEvent);
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        PlayAreaEventHelper.dispatchSingleClick(this, view, motionEvent);
    }

    @Override
    public void onUpdateZoomTimes(int i, float v) {
        PlayAreaEventHelper.dispatchZoomTimes(this, i, v);
    }

    @Override
    public void onViewportChanged() {
        PlayAreaEventHelper.dispatchViewportChanged(this);
    }

    /**
     * Zoom is reset on every rebind so a new device does not inherit the last zoom. Rotation is 90
     * when mDevice is portrait or supports rotation, and 0 otherwise, and it is set on both the
     * player and the SDK stream so they agree. This needs a non-null mDevice.
     */
    private void rebindPlayer() {
        paramPlayer.resetZoom();
        paramPlayer.bindDevice(vm.getDeviceId(), mChannelId);
        if(mDevice.isVer() 
                || mDevice.isSupportRotate()) {
            paramPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(vm.getDeviceId(), 90);
        } else {
            paramPlayer.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(vm.getDeviceId(), 0);
        }
    }

    /**
     * Portrait pins the surface bottom to the parent and uses "W,9:16", so the width follows the
     * height. Landscape frees the bottom and uses "H,16:9", so a 1080 px wide surface gets 1080 ×
     * 9 / 16 = 607.5 px of height. Portrait also drops the corner radius and gives the container a
     * black background.
     */
    private void relayoutSurface(boolean isVer) {
        if(this.isVer == isVer){
            LogUtil.i("[PresenterMonitorIdentify]relayoutSurface() orientation not changed.");
            return;
        }
        
        LogUtil.i("[PresenterMonitorIdentify]relayoutSurface() orientation changed. isVer = " + isVer);
        this.isVer = isVer;
        
        ConstraintSet cst = new ConstraintSet();
        cst.clone(vh.clContainer);

        int surfaceViewId = vh.vSurface.getId();
        if (isVer) {
            // portrait.
            ViewRadius.setRadius(vh.vSurface, DisplayUtils.dp2px(mFragmentActivity, 0));
            ViewRadius.setRadius(vh.vPlayState, DisplayUtils.dp2px(mFragmentActivity, 0));

            vh.clContainer.setBackgroundColor(0xFF000000);

            cst.connect(surfaceViewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cst.setDimensionRatio(surfaceViewId, "W,9:16");
        } else {
            // landscape.
            ViewRadius.setRadius(vh.vSurface, DisplayUtils.dp2px(mFragmentActivity, 8));
            ViewRadius.setRadius(vh.vPlayState, DisplayUtils.dp2px(mFragmentActivity, 8));

            vh.clContainer.setBackgroundColor(0x00000000);

            cst.clear(surfaceViewId, ConstraintSet.BOTTOM);
            cst.setDimensionRatio(surfaceViewId, "H,16:9");
        }

        cst.applyTo(vh.clContainer);
    }

    public void unbindDevice(int deviceId) {
        paramPlayer.unbindDevice(deviceId);
    }

    private void changeShowState(boolean isPlaying) {
        if (isPlaying) {
            vh.vPlayState.setVisibility(View.GONE);
        } else {
            vh.vPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A mono gun-ball device uses channel 0, another gun-ball device uses channel 1, and any other
     * device or null uses 0. The mono check comes first, so a device reporting both flags gets 0.
     */
    private int getChannelId(PwDevice pwDevice) {
        if (pwDevice == null) {
            return 0;
        }

        if (pwDevice.isSupportMonoGunBall()) {
            return 0;
        }

        return pwDevice.isSupportGunBall() ? 1 : 0;
    }

    /**
     * Runs on the worker thread started by the screenshot button. When mDevice is null the file is
     * named from the account and device id only. Otherwise the MAC, name, channel and dual-channel
     * flag are passed in, and super night vision sets the last capture flag. A failed capture
     * empties the file name and shows a toast.
     */
    private void capture() {
        int deviceId = vm.getDeviceId();
        PwDevice pwDevice = mDevice;
        
        String account = AppClient.getInstance(vm.getApplication()).getUserName();

        boolean res;
        String fullFileName = "";
        if (pwDevice == null) {
            fullFileName = BizFileUtil.getCaptureFullPath(mFragmentActivity, account, deviceId);
            res = PwSdk.PwModuleMedia.capture(deviceId, mChannelId, fullFileName, false, false);
            if (!res) {
                fullFileName = "";
            }
        } else {

            boolean isSupportDualChannel = pwDevice.isSupportGunBall();
            int channelId = mChannelId;
            // A mono gun-ball device streams channel 0 (see getChannelId), but the capture and the
            // file name both use channel 1.
            if (pwDevice.isSupportMonoGunBall()) {
                channelId = 1;
            }
            fullFileName = BizFileUtil.getCaptureFullPath(mFragmentActivity, account, deviceId, pwDevice.getMac(),
                    pwDevice.getDeviceName(), channelId, isSupportDualChannel);
            res = PwSdk.PwModuleMedia.capture(deviceId, channelId, fullFileName, false,
                    pwDevice.isSupportSuperNightVision());
            if (!res) {
                fullFileName = "";
            }
        }

        if (mDialogLoading != null) mDialogLoading.close();

        if (res) {
            // Gives the MediaStore relative path, e.g. "Pictures/<app folder>/<account>/", built
            // from DIRECTORY_PICTURES, the app folder name and the account.
            String relativePath = String.format("%s/%s/%s/", Environment.DIRECTORY_PICTURES
                    , AppFolderUtil.getFolderName(mFragmentActivity)
                    , account);
            MediaFacade.saveToMediaStore(mFragmentActivity, fullFileName, relativePath);
            LogUtil.i("[PresenterMonitorIdentify]capture() filePath = " + fullFileName);

            DataRepoPlay.getInstance().updateCaptureEvent();

            // The capture event is still recorded before this check, but the result screen opens
            // only if the file is really on disk.
            if (!new File(fullFileName).exists()) {
                LogUtil.i("[PresenterMonitorIdentify]capture() file not exist.");
                return;
            }

            Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
            // The result screen gets the file path and a "device" source tag, the keys
            // ActivityPictureRecognitionResult reads its input from.
            intent.putExtra("selectPicturePath", fullFileName);
            intent.putExtra("source", "device");
            mFragmentActivity.startActivity(intent);
        } else {
            ToastUtil.show(mFragmentActivity, R.string.str_screenshot_failed);
        }
    }
}
