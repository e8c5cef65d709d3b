/*
 * Drives the portrait cloud-video playback screen by wiring the shared VmCloudVideoList view
 * model, the DelegateCloudVideoList action helper and a CloudPlayPortraitPage view together. The
 * base presenter is expected to call initData, then initDataEvent and initViewEvent, then
 * onAfterInit. Button callbacks from the page are routed to the delegate or to local navigation.
 * LiveData observers push player events (first frame, stream time, speed, audio, record state,
 * file completion) back into the page. A main-thread handler posts a delayed slow-network toast
 * that the first frame cancels. When a file finishes, the presenter steps back through the
 * selected list to the next playable item.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtil;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackPortrait;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListPortrait;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayBase;
import com.pw.app.ipcpro.widget.play.CloudPlayPortraitPage;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogAlertSingleButton;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterCloudVideoListPortrait extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoListPortrait";

    /**
     * View holder for the fragment layout; it must be assigned before initViewEvent, which reads
     * vh.vPlayArea to build the playback page.
     */
    VhCloudVideoListPortrait vh;
    /**
     * Activity-scoped view model, so it is the same instance the normal list fragment uses;
     * playback state survives the switch between the two fragments.
     */
    VmCloudVideoList mActivityVm;
    /**
     * Created in initViewEvent, so any observer or method that touches it must not run before that
     * call.
     */
    private ViewPageCloudPlayBase mViewPlayback;

    /**
     * Holds the pause, voice, speed, capture, download and record actions; it is bound to the view
     * model and activity in initData.
     */
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    /**
     * Set from background threads with postValue and observed on the main thread, so a playback
     * restart runs on the UI thread; its observer clears it after reading so a stale true is not
     * replayed on re-subscription.
     */
    private final LiveDataSetDirect<Boolean> liveDataResumeStart = new LiveDataSetDirect<>();
    /**
     * Runs on the main looper so the toast can be shown directly from handleMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 21: stream speed slow check
            if (msg.what == 21) {
                // Message 21 is posted 5000 ms ahead each time playback is (re)started and removed
                // when the first frame arrives, so this toast appears only if no frame came in
                // time and the stream state is still below 4.
                if (mActivityVm.getFlowStream().getCurrentState() < 4) {
                    LogUtil.debug("[PresenterCloudVideoListPortrait]handleMessage: toast network speed slow. deviceId = " + mActivityVm.getDeviceId() + ", playbackTime = " + mActivityVm.getPlaybackTime());
                    String str = mFragmentActivity.getString(R.string.str_network_speed_slow);
                    ToastUtil.showLongImmediately(mFragmentActivity, str);
                }
            }
        }
    };

    /**
     * Returns to the normal list fragment: a modal progress dialog covers the screen while
     * playback is stopped off the main thread, then the UI is switched back on the main thread and
     * the dialog is closed.
     */
    private void backToVideoList() {
        LogUtil.debug("[PresenterCloudVideoListPortrait]backToVideoList()");
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("BackFromPortrait", new Runnable() {

            // Touches the window, orientation and fragment manager, so it must run on the UI
            // thread; it is invoked only through runOnUiThread in run below.
            public void back() {
                // Clearing this flag keeps the list fragment from auto-starting playback when it
                // is shown.
                mActivityVm.setPlayWhenStart(false);
                if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                }
                mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The new list fragment is built from the current device id and time, so the list
                // reopens at the same position.
                Fragment fragment = FragmentCloudVideoListNormal.newInstance(mActivityVm.getDeviceId(), mActivityVm.getTime());
                StatusBarUtil.setFullScreen(mFragmentActivity, true);
                mFragmentActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.vContainer, fragment, "cloud_file_play_fragment")
                        .commit();
            }

            @Override
            public void run() {
                if (mActivityVm != null) {
                    // stop last play
                    mActivityVm.stopPlay();
                }
                // Runs after stopPlay, on the worker thread, so any recording tied to the stopped
                // stream is dealt with before the fragment is replaced.
                mDelegate.checkStopRecord(false);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        back();
                        DialogProgressModal.getInstance().close();
                    }
                });
            }
        });
    }

    /**
     * Only requests landscape; the layout change itself follows from the activity's orientation
     * handling.
     */
    private void changeToLandDisplay() {
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Called when the current file stream ends: either advances to the previous list entry or ends
     * playback when getNextItem finds none.
     */
    private void onFilePlayComplete() {
        ItemSelectedAlarmContent itemSelectedAlarmContent = getNextItem();
        if (itemSelectedAlarmContent == null) {
            LogUtil.debug("[PresenterCloudVideoListPortrait]cloudVideoPlaying :no cloud video");
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
        } else {
            LogUtil.debug("[PresenterCloudVideoListPortrait]cloudVideoPlaying :play next video");
            // Re-arms the 5000 ms slow-network check for the next file before its stream starts.
            mHandler.sendEmptyMessageDelayed(21, 5000);
            mActivityVm.changePlaybackTime(itemSelectedAlarmContent.getAlarmTime());
            mViewPlayback.bind(mActivityVm.getDevice());
            // Changing the playback time and reloading the list starts the next file's stream.
            mActivityVm.loadVideoListAsync();
        }
    }

    /**
     * Called on every resume: rebinds the page to the current device and, if playback was
     * requested, either restores the view from the live player state or waits for pending player
     * work and then restarts.
     */
    private void updatePlayView() {
        LogUtil.debug("[PresenterCloudVideoListPortrait]updatePlayView() called");

        mHandler.sendEmptyMessageDelayed(21, 5000);
        int devId = mActivityVm.getDeviceId();
        PwDevice devInfo = mActivityVm.getDeviceInfo(devId);
        mViewPlayback.bind(devInfo);

        if (mActivityVm.isPlayWhenStart()) {
            //如果该设备是在播放状态
            if (mActivityVm.isInPlaying()) {
                updateViewPlayingState(devId);
            } else {
                LogUtil.debug("[PresenterCloudVideoListPortrait]onResume: wait start.");
                DialogProgressModal.getInstance().show(mFragmentActivity);
                // waitWorkFinish blocks, so it runs on a global worker thread; the result reaches
                // the UI through liveDataResumeStart.postValue.
                ThreadExeUtil.execGlobal("WaitLastStop", new Runnable() {
                    @Override
                    public void run() {
                        // wait last stop action finished.
                        PwPlayManager.getInstance().waitWorkFinish();
                        DialogProgressModal.getInstance().close();
                        LogUtil.debug("[PresenterCloudVideoListPortrait]onResume: wait end.");
                        liveDataResumeStart.postValue(true);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the page from view-model state without restarting the stream. It does nothing
     * unless the player is active. A finished, unpaused file shows the completed view. A non-zero
     * file play state re-announces the first frame for each ready channel among 0 to 5 and
     * restores the paused or resumed controls. Otherwise the page shows the starting state.
     */
    private void updateViewPlayingState(int devId) {
        LogUtil.debug("[PresenterCloudVideoListPortrait]updateViewPlayingState() called with: devId = [" + devId + "]");
        //还原视频播放视图
        if (mActivityVm.isInPlaying()) {
            if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
                mViewPlayback.onPlayCompleted();
            } else {
                if (mActivityVm.getFilePlayState() != 0) {
                    WorkFlowStream workFlowStream = mActivityVm.getFlowStream();
                    for (int i = 0; i < 6; i++) {
                        if (workFlowStream.isChannelStreamReady(i)) {
                            mViewPlayback.onFirstVideoFrame(devId, i);
                        }
                    }
                    mViewPlayback.onFirstVideoFrame(devId, 0);
                    if (mActivityVm.isPaused()) {
                        mViewPlayback.onPlayPaused();
                    } else {
                        mViewPlayback.onPlayResumed();
                    }
                } else { //读取文件或网络
                    mViewPlayback.onPlayStarted();
                }
            }
        }
    }

    /**
     * Walks backwards from the selected position to the nearest entry of item type 1. It stores
     * that entry's position and its index count, lastIndex - firstIndex + 1, in the view model.
     * For example, with the selection at 5, a type-0 entry at 4 and a type-1 entry at 3 whose
     * first and last indexes are 2 and 6, it selects 3 with a count of 5. Positions 0 and 1 are
     * never returned. It gives null once pos reaches 1 or lower, or when the selection is at or
     * beyond the list size.
     */
    public ItemSelectedAlarmContent getNextItem() {
        List<MultiItemEntity> dataList = mActivityVm.getDataList();
        int pos = mActivityVm.getSelectedPosition();

        while (pos < dataList.size()) {
            if (pos > 1) {
                pos -= 1;
                if (dataList.get(pos).getItemType() == 1) {
                    ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) dataList.get(pos);
                    int itemCount = item.getData().getLastIndex() - item.getData().getFirstIndex() + 1;
                    mActivityVm.setSelectedPosition(pos, itemCount);
                    return item;
                }
            } else {
                return null;
            }
        }
        return null;
    }


    @Override
    public void initData(Fragment owner) {
        super.initData(owner);
        // Scoped to the activity rather than the fragment, so the list and playback fragments
        // share one view model.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        mActivityVm.observeOnBackPressed(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long aLong) {
                // Cleared first so the same back-press value does not trigger a second navigation
                // when the observer re-attaches.
                mActivityVm.clearOnBackPressed();
                backToVideoList();
            }
        });
        mActivityVm.liveDataFirstFrame.observe(owner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent event) {
                // A first frame means the stream is flowing, so the pending slow-network toast is
                // cancelled.
                mHandler.removeMessages(21);
                int devId = event.getDeviceId();
                LogUtil.debug("[PresenterCloudVideoListPortrait]liveDataFirstFrame() dev=[" + devId + "],chn=[" + event.getChannelId() + "]");
                //第一帧播放
                for (int i = 0; i < 6; i++) {
                    if (mActivityVm.isLensStreamGet(i)) {
                        mViewPlayback.onFirstVideoFrame(devId, i);
                    }
                }
                //聲音设置
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                // A null audio setting is treated as enabled, so a first play starts with sound
                // on; an explicit false is kept.
                mActivityVm.setAudioEnabled(audioEnabled == null || audioEnabled);
            }
        });

        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float aFloat) {
                mViewPlayback.onPlaySpeedChanged(aFloat);
                // The page label and the player rate are both updated from the same value so they
                // stay in step.
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), aFloat);
            }
        });

        mActivityVm.observeAudioEnabled(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean audioEnabled) {
                mViewPlayback.onVoiceSwitchChanged(audioEnabled);
            }
        });

        // 录制状态监听
        mActivityVm.observeRecordState(owner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState recordState) {
                LogUtil.debug("[PresenterCloudVideoListPortrait]observeRecordState = [" + recordState + "]");
                // The toast text is shown only when the state asks for it and the text is
                // non-empty.
                if (recordState.showToast && !TextUtils.isEmpty(recordState.toastInfo)) {
                    ToastUtil.show(mFragmentActivity, recordState.toastInfo);
                }
                int state = recordState.state;
                mViewPlayback.updateRecordState(state);
                // The downloading dialog is used only when the view model reports more than two
                // files; state 3 closes it by its fragment tag, and state 2 opens it with a cancel
                // button that calls back into the delegate.
                if (state == 3) {
                    if (mActivityVm.getFileCount() > 2) {
                        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("DialogAlertSingleButton");
                        if (fragment instanceof DialogFragmentBase) {
                            ((DialogFragmentBase) fragment).close();
                        }
                    }
                } else if (state == 2) {
                    if (mActivityVm.getFileCount() > 2) {
                        DialogAlertSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_downloading))
                                .setOnSingleEvent(this::onCancelClick)
                                .show(mFragmentActivity);
                    }
                }
                // Cleared after handling so a re-attached observer does not replay the same record
                // state or reopen the dialog.
                mActivityVm.getLiveDataRecordState().clear();
            }

            private void onCancelClick(View v) {
                mDelegate.cancelRecord();
            }
        });

        // 流提供的时间回调
        mActivityVm.observeStreamTime(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Elapsed time is the stream timestamp minus the first-frame timestamp; for
                // example 1,000,500 minus 1,000,000 gives 500 in the stream's units. While the
                // first-frame time is still 0, the update is only logged, which avoids showing the
                // raw timestamp as progress.
                long startTime = mActivityVm.getStreamFirstFrameTime();
                long playTime = time - startTime;
                if (startTime == 0) {
                    LogUtil.warn("updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
                } else {
                    int duration = mActivityVm.getVideoTotalDuration();
                    mViewPlayback.updateTimeAndProgress(time, playTime, duration);
                }
            }
        });

        // 文件流播放完成
        mActivityVm.liveDataFilePlayComplete.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer o) {
                // Cleared before handling so a re-attached observer does not advance to another
                // file twice.
                mActivityVm.liveDataFilePlayComplete.clear();
                //文件读取播放完成
                onFilePlayComplete();
            }
        });

        liveDataResumeStart.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean resumeStart) {
                liveDataResumeStart.clear();
                if (BooleanUtil.isTrue(resumeStart)) {
                    int devId = mActivityVm.getDeviceId();
                    // The device is read from the DeviceManager data source here rather than from
                    // the view model, and a missing device leaves the page untouched.
                    PwDevice devInfo = DeviceManager.getDataSource().getDevice(devId);
                    if (devInfo == null) {
                        LogUtil.debug("[PresenterCloudVideoListPortrait]liveDataResumeStart() dev= [" + devId + "] info is null.");
                    } else {
                        mHandler.sendEmptyMessageDelayed(21, 5000);
                        long playbackTime = mActivityVm.getPlaybackTime();
                        // A playback time of 0 means none was chosen, so the view model's base
                        // time is used as the start point.
                        if (playbackTime == 0) {
                            LogUtil.debug("[PresenterCloudVideoListPortrait]liveDataResumeStart() set mActivityVm.Time to mPlaybackTime.");
                            playbackTime = mActivityVm.getTime();
                        }
                        // Setting the playback time is what starts the stream; binding and
                        // onPlayStarted then show the loading state until the first frame arrives.
                        mActivityVm.changePlaybackTime(playbackTime);
                        mViewPlayback.bind(devInfo);
                        mViewPlayback.onPlayStarted();
                    }
                }
            }
        });


        //播放状态变化后更新视图
        mActivityVm.liveDataPlayStateUpdated.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean playStateUpdated) {
                // Cleared first so the state refresh runs once per update; a false value only
                // consumes the event.
                mActivityVm.liveDataPlayStateUpdated.clear();
                if (playStateUpdated) {
                    updateViewPlayingState(mActivityVm.getDeviceId());
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The page wraps the play area of this fragment's layout; the listeners below are keyed by
        // the page's event ids.
        VhCloudPlaybackPortrait vhCloudPlaybackPortrait = new VhCloudPlaybackPortrait(vh.vPlayArea);
        mViewPlayback = new CloudPlayPortraitPage(mFragmentActivity, vhCloudPlaybackPortrait);

        // back click
        mViewPlayback.addViewListener(2, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                backToVideoList();
            }
        });

        // pause / resume click
        mViewPlayback.addViewListener(4, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                // The delegate returns true when the switch left playback paused, and the controls
                // are updated to match.
                boolean call = mDelegate.switchPauseResume();
                if (call) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        });

        // voice switch click
        mViewPlayback.addViewListener(3, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                mDelegate.switchVoice();
            }
        });

        // speed switch click
        mViewPlayback.addViewListener(5, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                mDelegate.callChangePlaySpeed();
            }
        });


        // capture click
        mViewPlayback.addViewListener(6, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                mDelegate.capture();
            }
        });
        // download click
        mViewPlayback.addViewListener(7, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                mDelegate.download();
            }
        });
        // full screen click
        mViewPlayback.addViewListener(8, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                changeToLandDisplay();
            }
        });

        // replay click
        mViewPlayback.addViewListener(10, new ViewCallback() {
            @Override
            public void onCallback(View v, int eventId, Object param) {
                LogUtil.debug("[PresenterCloudVideoListPortrait] EVENT_REPLAY_CLICK");
                // Replay reuses the resume path, so it goes through the same device check, time
                // fallback and slow-network timer as a resume.
                liveDataResumeStart.postValue(true);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Tied to the fragment lifecycle so orientation, handler cleanup and view refresh follow
        // this fragment rather than the activity.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // Lets the user rotate freely while this fragment is shown; backToVideoList locks
                // portrait again on leaving.
                if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // All pending slow-network messages are dropped and the handler is released, so no
                // toast fires after the fragment is gone.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The status bar is restored on each resume; updatePlayView then resyncs the page
                // with the player, since playback may have changed while the fragment was paused.
                StatusBarUtil.setFullScreen(mFragmentActivity, false);
                updatePlayView();
            }
        });
    }
}
