/*
 * Runs the screen that lists and plays cloud recordings for one device. initData reads the device
 * id, start time and auto-play flag from the launching intent and hands them to the view model,
 * closing the activity when they cannot be used. initDataEvent watches the device's cloud order;
 * while the order is still running it checks once per device, on a worker thread, whether a
 * storage location is set, and if none is set it offers a dialog to turn cloud storage on.
 * onAfterInit attaches a lifecycle observer that sets up orientation handling and the fragment on
 * create, pauses on stop, resumes on start and tears down on destroy. setFragment picks the
 * portrait, normal or landscape fragment from the current orientation.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListLand;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.viewholder.VhCloudVideoList;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModStorageLocation;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashSet;
import java.util.Set;

public class PresenterCloudVideoList extends PresenterAndroidBase {

    public static final String FRAGMENT_TAG_CLOUD_FILE_PLAY = "cloud_file_play_fragment";
    VhCloudVideoList vh;
    VmCloudVideoList vm;
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_TIME = "time";
    public static final String KEY_PLAY_WHEN_START = "play_when_start";

    private static final String TAG = "PresenterCloudVideoList";

    /**
     * Set in onStop only when playback was running and not paused, so onStart resumes only a pause
     * this presenter made, never one the user made.
     */
    private boolean needResume;

    /**
     * Registered in the observer's onCreate and unregistered in its onDestroy; the same instance
     * must be passed to both calls.
     */
    private PwSdkCb.PwMgrSubscriber mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }

        @Override
        public void onNeedLogout() {

        }

        @Override
        public void onNeedReLogin() {

        }
    };

    /**
     * The SDK call runs on a global worker thread rather than the caller's thread, and the toast
     * reports whether setStorageLocation returned true.
     */
    private void enableCloudStorage(int deviceId) {
        ThreadExeUtil.execGlobal("setStorageLocation", new Runnable() {
            @Override
            public void run() {
                // 3: cloud storage location
                if(PwSdk.PwModuleDevice.setStorageLocation(deviceId,new PwModStorageLocation(3))) {
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,R.string.str_success));
                }else
                    ToastUtil.show(mFragmentActivity, ResourceUtils.getString2(mFragmentActivity,R.string.str_failed_set_data));
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        if(intent == null){
            LogUtil.e("[PresenterCloudVideoList]initData: intent is null." );
            activity.finish();
            return;
        }
        // Missing extras fall back to device id 0, time 0 and no auto-play; vm.initData decides
        // whether that data is usable.
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID,0);
        long time = intent.getLongExtra(KEY_TIME,0L);
        boolean autoPlay = intent.getBooleanExtra(KEY_PLAY_WHEN_START,false);

        PwDevice dev = DataRepoDevices.getInstance().getDevice(deviceId);
        // On a false result the activity is finished before the auto-play flag is stored, and
        // onAfterInit then returns early once vm.getDevice() is null.
        if(!vm.initData(dev,time)) {
            mFragmentActivity.finish();
            LogUtil.e("[PresenterCloudVideoList]initData() dev=["+deviceId+"] info is null. activity = [" + activity + "] finish.");
            return;
        }
        vm.setPlayWhenStart(autoPlay);

    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        vm.liveDataCloudOrder.observe(owner, new ObserverCheck<CloudOrderInfo>() {
            // Holds the device ids already checked, for as long as this observer lives, so
            // repeated order updates never reopen the dialog. For example, a second update for
            // device 5 returns at the contains check.
            private Set<Integer> mIdSet = new HashSet<>();


            private void checkCloudStorageEnabled(int deviceId) {

                // This runs on the worker thread started in onChangeWithCheck.
                PwModStorageLocation location = PwSdk.PwModuleDevice.getStorageLocation(deviceId);
                LogUtil.i("[PresenterCloudVideoList]checkCloudStorageEnabled() dev = [" +deviceId+"],res="+location.getmStorageLocation());
                if(location.getmStorageLocation() != 0){
                    //表示已经设置了储存位置，不在继续
                    return;

                }
                // The dialog is built and shown on the UI thread because this method runs on a
                // worker thread.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                DialogNowOrThenWithoutTitle.getInstance()
                        .setTitleText(ResourceUtils.getString2(mFragmentActivity,R.string.str_want_to_turn_cloud_on))
                        .setConfirmText(ResourceUtils.getString2(mFragmentActivity,R.string.str_enable_cloud))
                        .setCancelText(ResourceUtils.getString2(mFragmentActivity,R.string.str_not_yet))
                        .isSetTextCenter(true)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enableCloudStorage(deviceId);
                            }
                        }).show(mFragmentActivity);
                    }
                });

            }

            @Override
            public void onChangeWithCheck(@NonNull CloudOrderInfo info) {
                // The order end time is multiplied by 1000 so it can be compared with the
                // millisecond clock. For example, 1,700,000,000 becomes 1,700,000,000,000 ms, and
                // the check goes ahead only if that is still in the future.
                if(info.getOrderEndTime()*1000L > System.currentTimeMillis()){
                    //有服务，下一步检查设备是否已经打开了云录制
                    int deviceId = vm.getDeviceId();
                    if (mIdSet.contains(deviceId)) {
                        return;
                    }
                    // The id is added before the check runs, so a check that is still pending or
                    // did not prompt is not repeated for that device.
                    mIdSet.add(deviceId);
                    ThreadExeUtil.execGlobal("CheckCloudStorageEnabled", new Runnable() {
                        @Override
                        public void run() {
                            checkCloudStorageEnabled(deviceId);
                        }
                    });
                }

            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Without a device no lifecycle observer is added, so setFragment, the orientation helper
        // and the subscriber registration never run.
        if(vm.getDevice() == null) {
            LogUtil.i("[PresenterCloudVideoList]onAfterInit() device is null." );
            return;
        }

        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mgrSubscriber);
                Activity activity = mFragmentActivity;
                ScreenOrientationHelper.registerHelper(activity);
                ScreenOrientationHelper.enable(activity);
                // Keeps the display awake while this activity is shown during playback.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                setFragment();

            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);

            }

            @Override
            public void onStart() {
                super.onStart();
                // 11: cloud video play type
                PwPlayManager.getInstance().changePlayType(11);
                // Resumes only if playback is still in progress and onStop was the one that paused
                // it.
                if (vm.isInPlaying() && needResume) {
                    vm.resume();
                }

            }

            @Override
            public void onStop() {
                super.onStop();
                // If the user had already paused and then left the app, isPaused() is true,
                // needResume becomes false, and returning does not restart playback.
                if (vm.isInPlaying() && !vm.isPaused()) {
                    needResume = true;
                    vm.pause();
                } else {
                    needResume = false;
                }
            }
        });
    }

    public void onBackPressed() {
        // Guards against a back press arriving before the view model is set.
        if (vm != null) {
            vm.onBackPressed();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    public void setFragment() {

        LogUtil.i("[PresenterCloudVideoList]setFragment()");
        // Called from the observer's onCreate; it finishes the activity if the device vanished
        // between init and creation.
        PwDevice dev = vm.getDevice();
        if(dev == null){
            LogUtil.e("[PresenterCloudVideoList]setFragment: dev info is null.");
            mFragmentActivity.finish();
            return;
        }

        // The orientation comes from the current configuration rather than the sensor, so the
        // fragment matches the layout the activity was created with.
        int ori = mFragmentActivity.getResources().getConfiguration().orientation;
        FragmentWithPresenter fragment;
        if (mFragmentActivity instanceof ActivityPlay) {
            ((ActivityPlay) mFragmentActivity).setLastOrientation(ori);
        }
        int deviceId = vm.getDeviceId();
        long time = vm.getTime();
        boolean isPortrait = ori == Configuration.ORIENTATION_PORTRAIT;
        // Both helpers receive the landscape flag, so landscape goes full screen and portrait does
        // not.
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity,!isPortrait);
        StatusBarUtil.setFullScreen(mFragmentActivity,!isPortrait);
        if (isPortrait) {
            // The portrait fragment needs both auto-play and vm.isVerDevice(dev) to be true; any
            // other portrait case uses the normal fragment. Landscape always uses the land
            // fragment and leaves the status bar call out.
            if (vm.isPlayWhenStart() &&vm.isVerDevice(dev)) {
                fragment = FragmentCloudVideoListPortrait.newInstance(deviceId, time);
                com.un.componentax.statusbar.StatusBarUtil.setStatusBar(mFragmentActivity,true);
            } else {
                fragment = FragmentCloudVideoListNormal.newInstance(deviceId, time);
                com.un.componentax.statusbar.StatusBarUtil.setStatusBar(mFragmentActivity,true);
            }
        } else {
            fragment = FragmentCloudVideoListLand.newInstance(deviceId, time);
        }
        // replace with a fixed tag swaps out any fragment already in vContainer instead of
        // stacking another. commit is asynchronous, so the fragment is attached after this method
        // returns.
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vContainer, fragment, FRAGMENT_TAG_CLOUD_FILE_PLAY)
                .commit();
    }

}
