/*
 * Runs a device playback screen: it reads the device, alarm time and play mode from the launching
 * intent, gives them to the view model, and starts the data request, the player load and the
 * firmware query. Once init is done, a lifecycle observer on the activity handles the screen work.
 * On create it unlocks rotation, keeps the screen on, registers a manager subscriber and shows the
 * fragment for the current orientation. On stop it stops playback on the player work thread unless
 * the device is recording. The subscriber's only non-empty callback posts a relogin request to the
 * view model's live data.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackLand;
import com.pw.app.ipcpro.component.device.play.FragmentTfPlaybackVer;
import com.pw.app.ipcpro.viewholder.VhTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.commonui.base.FragmentWithPresenter;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.statusbar.StatusBarUtil;

public class PresenterTfPlayback extends PresenterAndroidBase {

    private static final String TAG = "PresenterTfPlayback";

    /**
     * Intent extra keys read in initData; missing extras fall back to device id 0, alarm time 0
     * and play mode 1.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";
    public static final String KEY_PLAY_MODE = "key_play_mode";
    public static final String KEY_ALARM_TIME = "key_alarm_time";
    /**
     * Tag of the single playback fragment in vContainer; setFragment replaces it on each call.
     */
    public static final String FRAGMENT_TAG_PLAYBACK = "fragment_playback";

    VhTfPlayback vh;
    VmTfPlayback vm;

    public static final String FRAGMENT_TAG_TIMER_PICKER = "fragment_timer_picker";

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        // With no intent the activity finishes before the view model is touched, so none of the
        // later setup runs.
        if (intent == null) {
            LogUtil.error("[PresenterTfPlayback]initData: intent is null.");
            activity.finish();
            return;
        }
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID,0);
        long alarmTime = intent.getLongExtra(KEY_ALARM_TIME,0);
        int mode = intent.getIntExtra(KEY_PLAY_MODE, 1);
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
        // If the view model rejects the device (for example, no device is stored for the id), the
        // activity finishes and the mode, data request and player steps are skipped.
        boolean initData = vm.initData(device, alarmTime);
        if (!initData) {
            mFragmentActivity.finish();
            LogUtil.error("[PresenterTfPlayback]initData() dev=[" + deviceId + "] initData fail. activity = [" + activity + "] finish.");
            return;
        }
        vm.setPlayMode(mode);
        // Only mode 2 turns on mode switching; for example, a missing extra gives mode 1 with
        // switching off, and an extra of 2 gives mode 2 with switching on.
        vm.setSwitchPlayMode(mode == 2);
        vm.initDataRequest();
        vm.loadPlayer();
        vm.getFirmwareVersion();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // With no device no observer is added, so rotation, keep-screen-on, the subscriber and the
        // fragment are all skipped.
        if (vm.getDevice() == null) {
            LogUtil.info("[PresenterTfPlayback]onAfterInit() device is null.");
            return;
        }
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Records whether the subscriber is registered, so that onDestroy skips unregistering
            // when onPause already did it while finishing.
            private boolean mMgrRegisted = false;
            @Override
            public void onCreate() {
                super.onCreate();
                // Full user rotation lets the device turn the screen; setFragment then picks the
                // portrait or landscape fragment from the configuration.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                ScreenOrientationHelper.registerHelper(mFragmentActivity);
                ScreenOrientationHelper.enable(mFragmentActivity);
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(mMgrSubscriber);
                mMgrRegisted = true;
                // Called last, after orientation handling and the subscriber are set up.
                setFragment();
            }

            @Override
            public void onDestroy() {
                if (mMgrRegisted) {
                    LogUtil.info("[PresenterTfPlayback]onDestroy() unregisterMgrSubscriber");
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mMgrSubscriber);
                    mMgrRegisted = false;
                }
                ScreenOrientationHelper.disable(mFragmentActivity);
                ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                super.onDestroy();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Sets the shared play manager's play type on every start, not just the first.
                PwPlayManager.getInstance().changePlayType(10);
            }

            @Override
            public void onStop() {
                super.onStop();
                // Playback stops only when it has started and the device is not recording; the
                // stop is queued on the play manager's work thread, not run on the caller's
                // thread.
                boolean started = vm.isPlayStarted();
                LogUtil.info("[PresenterTfPlayback]onStop() started=" + started);
                if (started) {
                    int deviceId = vm.getDeviceId();
                    boolean recording = DataRepoRecord.getInstance().isRecording(deviceId);
                    LogUtil.info("[PresenterTfPlayback]onStop() recording=" + recording);
                    if (!recording) {
                        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.info("[PresenterTfPlayback]onStop() stopPlay.");
                                vm.stopPlay();
                            }
                        });
                    }
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                // A finishing activity unregisters here, before onDestroy; clearing the flag stops
                // onDestroy from unregistering a second time.
                if (mFragmentActivity.isFinishing()) {
                    LogUtil.info("[PresenterTfPlayback]onPause() unregisterMgrSubscriber");
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mMgrSubscriber);
                    mMgrRegisted = false;
                }
            }
        });
    }

    /**
     * Reacts only to the relogin event, posting true so an observer on the view model can show a
     * relogin prompt; the other callbacks do nothing.
     */
    PwSdkCb.PwMgrSubscriber mMgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
        @Override
        public void onNeedReLogin() {
            LogUtil.info("[PresenterTfPlayback]onNeedRelogin() called");
            PresenterTfPlayback.this.vm.liveDataShowRelogin.postValue(true);
        }

        @Override
        public void onNeedLogout() {

        }

        @Override
        public void onMgrConnect() {

        }

        @Override
        public void onMgrDisconnect() {

        }
    };

    /**
     * Picks the fragment from the current configuration, so each call shows the layout for
     * whatever orientation is active at that moment.
     */
    public void setFragment() {
        if (vm.getDevice() == null) {
            LogUtil.info("[PresenterTfPlayback]setFragment() device is null.");
            return;
        }
        boolean isPortrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The second argument is true for landscape, which is any orientation other than portrait.
        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isPortrait);
        FragmentWithPresenter fragment = null;
        if (isPortrait) {
            StatusBarUtil.setFullScreen(mFragmentActivity, false);
            fragment = FragmentTfPlaybackVer.newInstance();
            StatusBarUtil.setImmersive(mFragmentActivity, false);
        } else {
            StatusBarUtil.setFullScreen(mFragmentActivity, true);
            fragment = FragmentTfPlaybackLand.newInstance();
        }
        // The date picker tagged "calendar" is dismissed, allowing state loss, before the playback
        // fragment is swapped, so no picker stays open across the swap.
        DatePickDialogFragment dFragment = (DatePickDialogFragment) mFragmentActivity.getSupportFragmentManager().findFragmentByTag("calendar");
        if (dFragment != null) {
            dFragment.dismissAllowingStateLoss();
        }
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vContainer, fragment, FRAGMENT_TAG_PLAYBACK).commit();
    }

    /**
     * Back is handled by the view model when there is one; otherwise the activity finishes
     * directly.
     */
    public void onBackPressed() {
        if (vm != null) {
            vm.onBackPressed();
        } else if (mFragmentActivity != null) {
            mFragmentActivity.finish();
        }
    }

}
