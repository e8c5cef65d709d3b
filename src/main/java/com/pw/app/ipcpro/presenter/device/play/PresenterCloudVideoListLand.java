/*
 * Drives landscape playback of cloud-stored videos: it connects a shared VmCloudVideoList view
 * model to a ViewPageCloudPlayLand view and to DelegateCloudVideoList, which carries out user
 * actions. View-model LiveData changes (first frame, speed, audio, recording, stream time, file
 * end, scale, picture-in-picture, unit mode, list, play state) are pushed into the view, and
 * numbered view callbacks are routed back to the delegate, the view model or a main-looper
 * Handler. The Handler runs delayed controller events and a five-second slow-network check that
 * the first-frame event cancels. When a file finishes, the next video item in the list is played
 * if the day matches; otherwise playback stops. Observers registered in initDataEvent use
 * mViewPlayback and mHandler, which are created in initViewEvent, so both must exist before any
 * observer fires.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.DialogCloudVideoList;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackLand;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.BasePlayView;
import com.pw.app.ipcpro.widget.play.ChannelInfo;
import com.pw.app.ipcpro.widget.play.CloudPlayGunballLandView;
import com.pw.app.ipcpro.widget.play.UnitGunBallLandPlayView;
import com.pw.app.ipcpro.widget.play.UnitGunLandPlayView;
import com.pw.app.ipcpro.widget.play.UnitlessGunBallLandPlayView;
import com.pw.app.ipcpro.widget.play.UnitlessGunLandPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayVer;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayLand;
import com.pw.app.ipcpro.widget.play.ZoomGunBallLandPlayView;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogAlertSingleButton;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModViewPort;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterCloudVideoListLand extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoListLand";
    /**
     * View holder for the landscape layout; its vPlayArea hosts the playback controls and its zoom
     * label is shown or hidden by the zoom callbacks.
     */
    VhCloudVideoListLand vh;
    /**
     * Holder for the playback operation buttons, built from vh.vPlayArea in initViewEvent; it
     * stays null until then, which updateFuncUiState checks for.
     */
    VhCloudPlaybackLand operationButtonVh;
    private ViewPageCloudPlayLand mViewPlayback;
    /**
     * Obtained from the activity-scoped ViewModelProvider, so it is shared with every other
     * component of the same activity that asks for VmCloudVideoList.
     */
    VmCloudVideoList mActivityVm;
    /**
     * Created with the presenter but usable only after initData calls init with the view model and
     * activity.
     */
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    /**
     * Main-looper handler for message 21 (slow-network check) and for controller events 17, 18 and
     * 19; it is cleared and set to null in onDestroy.
     */
    private Handler mHandler;
    /**
     * True while picture-in-picture was turned on automatically by zooming past channel 5, so that
     * returning to the full viewport can turn it off again.
     */
    private boolean mZoomShowPip = false;
    /**
     * Becomes true the first time the user toggles picture-in-picture, and nothing resets it; from
     * then on the zoom callbacks 22 and 23 no longer change picture-in-picture.
     */
    private boolean mUserSetPip = false;

    @SuppressLint("SourceLockedOrientationActivity")
    private void backToPortrait() {
        LogUtil.info("[PresenterCloudVideoListLand]backToPortrait()");
        mActivityVm.setPlayWhenStart(true);
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    /**
     * Starts playback of the item recorded at atTime: it arms the slow-network check, moves the
     * view model to the new time, rebinds the view to the device and shows the started state. The
     * zoom label is hidden because a new stream starts unzoomed.
     */
    private void clickToPlayItem(int deviceId, long atTime) {
        LogUtil.info("[PresenterCloudVideoListLand]clickToPlayItem() called with: deviceId = [" + deviceId + "], recordTime = [" + atTime + "]");
        // message 21: check for a slow network if no first frame arrives in time
        mHandler.sendEmptyMessageDelayed(21, 5_000);
        mActivityVm.changePlaybackTime(atTime);
        PwDevice device = mActivityVm.getDeviceInfo(deviceId);
        mViewPlayback.bind(device);
        mViewPlayback.onPlayStarted();
        vh.clZoomTimes.setVisibility(View.GONE);
    }

    /**
     * Called when a file finishes. Auto-advance is attempted only when the playing day matches the
     * selected date; with no next item, or a different day, the view model stops and the view
     * shows completion.
     */
    private void onFilePlayComplete(int deviceId) {
        ItemSelectedAlarmContent nextItem = mActivityVm.isPlayingSameDayAsDate() ? getNextItem() : null;
        if (nextItem == null) {
            LogUtil.info("[PresenterCloudVideoListLand]cloudVideoPlaying :no cloud video");
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
        } else {
            LogUtil.info("[PresenterCloudVideoListLand]cloudVideoPlaying :play next video");
            // Plays the next item and reloads the list; the list observer then moves the selected
            // position to the item whose time matches the new playback time.
            clickToPlayItem(deviceId, nextItem.getAlarmTime());
            mActivityVm.loadVideoListAsync();
        }
    }

    /**
     * Rebinds the view to the current device and restores its displayed state; runs on every
     * resume, because the view may be out of date after the fragment was in the background.
     */
    private void updatePlayView() {
        LogUtil.info("[PresenterCloudVideoListLand]updatePlayView() called");
        int deviceId = mActivityVm.getDeviceId();
        PwDevice device = mActivityVm.getDeviceInfo(deviceId);
        mViewPlayback.bind(device);
        updateViewPlayback(deviceId);
    }


    /**
     * Chooses the displayed state. An ended but not paused file shows completion, file play state
     * 0 shows the started (loading) state, and otherwise every ready channel among 0 to 5 is
     * marked as having video, followed by the pause or resume state. For example, if channels 0
     * and 2 are ready, onFirstVideoFrame runs for 0, 2 and then 0 again.
     */
    private void updateViewPlayback(int deviceId) {
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            mViewPlayback.onPlayCompleted();
        } else if (mActivityVm.getFilePlayState() == 0) {
            mViewPlayback.onPlayStarted();
        } else {
            WorkFlowStream flow = mActivityVm.getFlowStream();
            for (int i = 0; i < 6; i++) {
                if (flow.isChannelStreamReady(i)) {
                    mViewPlayback.onFirstVideoFrame(deviceId, i);
                }
            }
            // Channel 0 is reported whether or not its stream was found ready in the loop above.
            mViewPlayback.onFirstVideoFrame(deviceId, 0);

            if (mActivityVm.isPaused()) {
                mViewPlayback.onPlayPaused();
            } else {
                mViewPlayback.onPlayResumed();
            }
        }
    }

    /**
     * Returns the nearest item of type 1 at a lower index than the selected one, or null. With
     * types [0,1,0,1,1] and selected position 4, the loop moves to index 3, finds type 1 and
     * returns it. Index 0 is never examined, and a selected position of 0, 1 or at least the list
     * size gives null.
     */
    public ItemSelectedAlarmContent getNextItem() {
        List<MultiItemEntity> dataList = mActivityVm.getDataList();
        int position = mActivityVm.getSelectedPosition();
        // walk backwards from the selected position to the next video item
        while (position < dataList.size() && position > 1) {
            position--;
            if (dataList.get(position).getItemType() == 1) {
                return (ItemSelectedAlarmContent) dataList.get(position);
            }
        }
        return null;
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Reads the view model from the activity, not the fragment, so this presenter sees the
        // same state as the portrait screen of that activity.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // A back press in landscape returns to portrait instead of leaving the screen.
        mActivityVm.observeOnBackPressed(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                backToPortrait();
            }
        });
        // On the first frame, it cancels the pending slow-network message and marks each channel 0
        // to 5 whose lens stream has arrived, so multi-lens views show every lens that has video.
        mActivityVm.liveDataFirstFrame.observe(owner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent playStartEvent) {
                mHandler.removeMessages(21);
                int deviceId = playStartEvent.getDeviceId();
                LogUtil.info("[PresenterCloudVideoListLand]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + playStartEvent.getChannelId() + "]");
                for (int i = 0; i < 6; i++) {
                    if (mActivityVm.isLensStreamGet(i)) {
                        mViewPlayback.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        // Speed changes update the speed label and are also applied to the SDK player of the
        // current device, so display and playback rate stay the same.
        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float speed) {
                mViewPlayback.onPlaySpeedChanged(speed);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), speed);
            }
        });

        mActivityVm.observeAudioEnabled(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean enabled) {
                mViewPlayback.onVoiceSwitchChanged(enabled);
            }
        });
        // Reacts to recording or download state. State 2 with more than two files opens a
        // downloading dialog whose button cancels the recording through the delegate; state 3 with
        // more than two files closes the dialog found by tag. The LiveData is cleared afterwards
        // so the same state is not delivered again on re-observation.
        mActivityVm.observeRecordState(owner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState recordState) {
                LogUtil.info("[PresenterCloudVideoListLand]observeRecordState = [" + recordState + "]");
                // A toast is shown only when the state asks for one and carries non-empty text.
                if (recordState.showToast && !TextUtils.isEmpty(recordState.toastInfo)) {
                    ToastUtil.show(mFragmentActivity, recordState.toastInfo);
                }

                int state = recordState.state;
                mViewPlayback.updateRecordState(state);
                if (state == 3) {
                    if (mActivityVm.getFileCount() > 2) {
                        // The dialog is looked up by its tag in the activity's fragment manager;
                        // only a DialogFragmentBase instance is closed.
                        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("DialogAlertSingleButton");
                        if (fragment instanceof DialogFragmentBase) {
                            ((DialogFragmentBase) fragment).close();
                        }
                    }
                } else if (state == 2) {
                    if (mActivityVm.getFileCount() > 2) {
                        DialogAlertSingleButton.getInstance().setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_downloading)).setOnSingleEvent(
                            view -> {
                                onCancelClick(view);
                            }
                        ).show(mFragmentActivity);
                    }
                }
                mActivityVm.getLiveDataRecordState().clear();
            }

            private void onCancelClick(View view) {
                mDelegate.cancelRecord();
            }
        });
        // Turns the absolute stream time into elapsed time from the first frame, e.g. a stream
        // time of 1_000_500 with a first frame of 1_000_000 gives 500, and passes both with the
        // total duration to the progress display.
        mActivityVm.observeStreamTime(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long streamTime) {
                long streamFirstFrameTime = mActivityVm.getStreamFirstFrameTime();
                long time = streamTime - streamFirstFrameTime;

                // A first-frame time of 0 means no first frame was recorded yet, so the
                // subtraction would be meaningless and the update is skipped.
                if (streamFirstFrameTime == 0) {
                    LogUtil.warn("updateTimeAndProgress() called with: time = [" + streamTime + "], first is 0.");
                    return;
                }

                int totalDuration = mActivityVm.getVideoTotalDuration();
                mViewPlayback.updateTimeAndProgress(streamTime, time, totalDuration);
            }
        });
        mActivityVm.liveDataFilePlayComplete.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                // Cleared before handling so a re-attached observer does not replay the same
                // completion and skip another file.
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete(deviceId);
            }
        });


        mActivityVm.liveDataScaleType.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // The observed value is only a trigger; the scale type actually applied is read
                // back from the view model.
                int displayOriginal = mActivityVm.getScaleType();
                LogUtil.info("[PresenterCloudVideoListLand]liveDataScaleType called [" + value + "] value=[" + displayOriginal + "]");
                mViewPlayback.setScaleType(displayOriginal);
            }
        });
        mActivityVm.liveDataPipEnabled.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // As with the scale type, the current flag is read from the view model rather than
                // taken from the delivered value.
                boolean pipEnabled = mActivityVm.isPipEnabled();
                LogUtil.info("[PresenterCloudVideoListLand]liveDataPipEnabled called [" + value + "] value=[" + pipEnabled + "]");
                mViewPlayback.setPipEnabled(pipEnabled);
            }
        });
        // Applies unit mode to the view and refreshes the operation buttons to match it.
        mActivityVm.liveDataUnitEnabled.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                boolean unitEnabled = mActivityVm.isUnitEnabled();
                LogUtil.info("[PresenterCloudVideoListLand]liveDataUnitEnabled called [" + value + "] value=[" + unitEnabled + "]");
                mViewPlayback.setUnitEnabled(unitEnabled);
                PwDevice device = mActivityVm.getDevice();
                updateFuncUiState(device, unitEnabled);
            }

            // Updates the lens icon first, even without a device. For a unit gun whose device has
            // unit mode, the picture-in-picture and screen-type buttons are enabled at full
            // opacity when unit display is on and disabled at half opacity when off; without unit
            // mode, the picture-in-picture button is hidden when on and shown when off. Other
            // devices keep their buttons unchanged.
            private void updateFuncUiState(PwDevice device, boolean enabled) {
                if(operationButtonVh == null) {
                    LogUtil.info("[PresenterCloudVideoListLand]updateFuncUiState() enabled = [" + enabled + "] operationButtonVh is null.");
                    return;
                }
                int res = enabled ? R.drawable.vector_lens_split : R.drawable.vector_lens_union;
                operationButtonVh.vCamChangeIcon.setImageResource(res);
                if (device == null) {
                    LogUtil.info("[PresenterCloudVideoListLand]updateFuncUiState() enabled = [" + enabled + "] device is null.");
                    return;
                }
                LogUtil.info("[PresenterCloudVideoListLand]updateFuncUiState() dev=[" + device.getDeviceId() +
                        "], enabled = [" + enabled + "]");
                if (device.isUnitGun()) {
                    if (device.isUnitEnabled()) {
                        if (enabled) {
                            operationButtonVh.llPip.setEnabled(true);
                            operationButtonVh.vPipIcon.setAlpha(1f);
                            operationButtonVh.llScreenTypeChange.setEnabled(true);
                            operationButtonVh.vScreenChangeIcon.setAlpha(1f);
                        } else {
                            operationButtonVh.llPip.setEnabled(false);
                            operationButtonVh.vPipIcon.setAlpha(0.5f);
                            operationButtonVh.llScreenTypeChange.setEnabled(false);
                            operationButtonVh.vScreenChangeIcon.setAlpha(0.5f);
                        }

                    } else {
                        if (enabled) {
                            operationButtonVh.llPip.setVisibility(View.GONE);
                        } else {
                            operationButtonVh.llPip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // When the list changes, it finds the type-1 item whose alarm time equals the playback
        // time, or the view-model time when playback time is 0, and selects it with its file
        // count. For an item spanning file indexes 3 to 7 the count is 7 - 3 + 1 = 5. Only the
        // first match is used; with no match the selection is left unchanged.
        mActivityVm.mLiveDataList.observe(owner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> list) {
                long playbackTime = mActivityVm.getPlaybackTime();
                if (playbackTime == 0) {
                    playbackTime = mActivityVm.getTime();
                }

                for (int i = 0; i < list.size(); i++) {
                    MultiItemEntity entity = list.get(i);
                    if (entity.getItemType() == 1) {
                        ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) entity;
                        if (item.getAlarmTime() == playbackTime) {
                            int fileCount = item.getData().getLastIndex() - item.getData().getFirstIndex() + 1;
                            mActivityVm.setSelectedPosition(i, fileCount);
                            return;
                        }
                    }
                }
            }
        });
        // Cleared on receipt so it behaves as a one-shot event; only a true value refreshes the
        // play view, and false is consumed without effect.
        mActivityVm.liveDataPlayStateUpdated.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean playing) {
                mActivityVm.liveDataPlayStateUpdated.clear();
                if (playing) {
                    updateViewPlayback(mActivityVm.getDeviceId());
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The operation buttons live inside the play area of the main view holder, so vh must
        // already be bound here.
        operationButtonVh = new VhCloudPlaybackLand(vh.vPlayArea);
        // The anonymous subclass picks the display widget for the device. The branches are checked
        // in order and the first match wins: a version device, a unit gun, a unit gun-ball, a
        // full-time zoom gun-ball, then a plain gun-ball. Mono gun-ball devices and all others use
        // the default display. Each custom widget is added to the parent filling it in both
        // directions, -1 being MATCH_PARENT.
        mViewPlayback = new ViewPageCloudPlayLand(mFragmentActivity, operationButtonVh) {
            @Override
            protected BasePlayView initViewPlaybackDisplay(FrameLayout parent) {
                PwDevice device = mActivityVm.getDevice();
                Context context = parent.getContext();
                if(mActivityVm.isVerDevice(device)) {
                    ViewCloudPlayVer versionView = new ViewCloudPlayVer(context);
                    parent.addView(versionView, new ViewGroup.LayoutParams(-1, -1));
                    return versionView;
                } else if (device.isUnitGun()) {
                    BasePlayView gunView;
                    if (device.isUnitEnabled()) {
                        gunView = new UnitGunLandPlayView(context);
                    } else {
                        gunView = new UnitlessGunLandPlayView(context);
                    }
                    parent.addView(gunView, new ViewGroup.LayoutParams(-1, -1));
                    return gunView;
                } else if (device.isSupportUnitGunBall()) {
                    BasePlayView gunBallView;
                    if (device.isUnitEnabled()) {
                        gunBallView = new UnitGunBallLandPlayView(context);
                    } else {
                        gunBallView = new UnitlessGunBallLandPlayView(context);
                    }

                    parent.addView(gunBallView, new ViewGroup.LayoutParams(-1, -1));
                    // Both gun-ball variants are switched to unit display right after they are
                    // attached, whichever one was created.
                    if (gunBallView instanceof UnitGunBallLandPlayView) {
                        ((UnitGunBallLandPlayView) gunBallView).setUnitEnabled(true);
                    } else if (gunBallView instanceof UnitlessGunBallLandPlayView) {
                        ((UnitlessGunBallLandPlayView) gunBallView).setUnitEnabled(true);
                    }
                    return gunBallView;
                } else if (device.isFullTimeZoomGunBall()) {
                    ZoomGunBallLandPlayView view = new ZoomGunBallLandPlayView(context);

                    parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
                    return view;
                } else if (device.isSupportMonoGunBall()) {
                    return super.initViewPlaybackDisplay(parent);
                } else if (device.isSupportGunBall()) {
                    CloudPlayGunballLandView view = new CloudPlayGunballLandView(context);

                    parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
                    return view;
                } else {
                    return super.initViewPlaybackDisplay(parent);
                }
            }
        };
        // Runs on the main looper, so the view calls below happen on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                LogUtil.info("[PresenterCloudVideoListLand]handleMessage() called with: msg = [" + msg.what + "]");
                // 21: delayed network speed check after starting playback
                if (what == 21) {
                    // Flow states below 4 are treated as not yet playing, so the slow-network
                    // toast appears only when playback has not progressed by the time the
                    // five-second message fires.
                    if (mActivityVm.getFlowStream().getCurrentState() < 4) {
                        LogUtil.info("[PresenterCloudVideoListLand]handleMessage: toast " +
                                "network speed slow. deviceId =" + mActivityVm.getDeviceId()
                                + ", playbackTime = " + mActivityVm.getPlaybackTime());
                        String info = mFragmentActivity.getString(R.string.str_network_speed_slow);
                        ToastUtil.showLongImmediately(mFragmentActivity, info);
                    }
                } else {
                    // Every message other than 21, i.e. 17, 18 and 19 posted by the callbacks
                    // below, is handed back to the play view as a controller event.
                    mViewPlayback.handleControllerEvent(what);
                }
            }
        };
        // Listener ids are view event codes: 2 returns to portrait, 4 pauses or resumes, 3 toggles
        // voice, 5 changes speed, 6 captures and 7 downloads.
        mViewPlayback.addViewListener(2, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                backToPortrait();
            }
        });
        mViewPlayback.addViewListener(4, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                // The delegate returns true when the new state is paused, and the view is updated
                // to match.
                boolean pause = mDelegate.switchPauseResume();
                if (pause) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        });
        mViewPlayback.addViewListener(3, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mDelegate.switchVoice();
            }
        });
        mViewPlayback.addViewListener(5, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mDelegate.callChangePlaySpeed();
            }
        });
        mViewPlayback.addViewListener(6, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mDelegate.capture();
            }
        });
        mViewPlayback.addViewListener(7, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mDelegate.download();
            }
        });
        // Opens the video-list dialog in the fragment's child manager; picking a video plays it at
        // once, while picking a date has no effect here.
        mViewPlayback.addViewListener(9, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                FragmentManager fm = mFragment.getChildFragmentManager();
                DialogCloudVideoList.newInstance().setCallback(new DialogCloudVideoList.Callback() {
                    @Override
                    public void onVideoItemClick(DialogCloudVideoList dialog, int deviceId, long recordTime) {
                        clickToPlayItem(deviceId, recordTime);
                    }

                    @Override
                    public void onDateSelected(DialogCloudVideoList dialog, int deviceId, long atTime) {
                        //do nothing
                    }
                }).show(fm, "DialogCloudVideoList");
            }
        });
        // Replays the current playback time. The value from getTime is saved before and written
        // back afterwards, so it is unchanged after the replay.
        mViewPlayback.addViewListener(10, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                long cacheTime = mActivityVm.getTime();
                clickToPlayItem(mActivityVm.getDeviceId(), mActivityVm.getPlaybackTime());
                mActivityVm.setTime(cacheTime);
            }
        });
        // Flips unit display through the view model; the liveDataUnitEnabled observer then updates
        // the view and the buttons.
        mViewPlayback.addViewListener(11, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                boolean unitEnabled = mActivityVm.isUnitEnabled();
                DebugLogger.debug("EVENT_UNIT_CHANGE_CLICK, is display unit result now:%b, operationButtonVh:%s",
                        !unitEnabled, operationButtonVh);
                mActivityVm.changeUnitEnabled(!unitEnabled);
            }
        });
        mViewPlayback.addViewListener(12, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                // Marks the choice as the user's, which stops the zoom callbacks from changing
                // picture-in-picture from now on.
                mUserSetPip = true;
                boolean enabled = mActivityVm.isPipEnabled();
                mActivityVm.changePipEnabled(!enabled);
            }
        });
        mViewPlayback.addViewListener(13, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                // The screen-type dialog offers full (0) and original (1). Each choice resizes the
                // video region immediately and stores the type in the view model, which then
                // notifies the scale-type observer.
                DialogScreenTypeSelect dialog = DialogScreenTypeSelect.create();
                dialog.setCancelable(true);
                dialog.setScreenType(mActivityVm.getScaleType());
                dialog.setFullListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.showFullSelected();
                        mViewPlayback.setVideoViewRegion(0);
                        mActivityVm.changeScaleType(0);
                    }
                });

                dialog.setOriginalListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.showOriginalSelected();
                        mViewPlayback.setVideoViewRegion(1);
                        mActivityVm.changeScaleType(1);
                    }
                });
                FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(ft, "screenType");
            }
        });
        // Callbacks 17 and 19 post their code to the handler at once, and 18 posts after the delay
        // passed as a Long (0 if none). Callback 20 removes a pending 18, so an 18 posted with a
        // delay can be cancelled before it reaches the view.
        mViewPlayback.addViewListener(17, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mHandler.sendEmptyMessage(17);
            }
        });
        mViewPlayback.addViewListener(18, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                long delay = data instanceof Long ? (long) data : 0;
                mHandler.sendEmptyMessageDelayed(18, delay);
            }
        });
        mViewPlayback.addViewListener(19, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mHandler.sendEmptyMessage(19);
            }
        });
        mViewPlayback.addViewListener(20, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                mHandler.removeMessages(18);
            }
        });

        // For unit guns, zooming to a channel id above 5 turns picture-in-picture on once, but
        // only if the user never toggled it and it was not already turned on by zoom.
        mViewPlayback.addViewListener(22, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                if(!(data instanceof ChannelInfo)) {
                    return;
                }

                ChannelInfo info = (ChannelInfo) data;
                PwDevice device = mActivityVm.getDevice();
                if(device.isUnitGun()) {
                    if(!mUserSetPip && !mZoomShowPip && info.getChannelId() > 5) {
                        LogUtil.info("[PresenterCloudVideoListLand]onZoomEvent() delta = [" + info.getChannelId() + "] unit ipc show pip.");
                        mZoomShowPip = true;
                        mActivityVm.changePipEnabled(true);
                    }
                }
            }
        });
        // For unit guns, undoes the automatic picture-in-picture once the viewport covers almost
        // the whole frame again: x and y below 0.01 and width and height above 0.99. It applies
        // only while the zoom had turned it on and the user has not toggled it.
        mViewPlayback.addViewListener(23, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                if(!(data instanceof PwModViewPort)) {
                    return;
                }
                PwModViewPort info = (PwModViewPort) data;
                PwDevice device = mActivityVm.getDevice();
                if(device.isUnitGun()) {
                    if(!mUserSetPip && mZoomShowPip
                            && info.getX()<0.01 && info.getY() < 0.01
                            && info.getWidth() > 0.99
                            && info.getHeight() > 0.99
                    ) {
                        mZoomShowPip = false;
                        mActivityVm.changePipEnabled(false);
                    }
                }
            }
        });

        // Shows the zoom factor for gun-ball devices. Devices known not to support gun-ball always
        // hide the label; below 1.1 the label becomes invisible but keeps its space, and only if
        // it was visible; from 1.1 up it is shown with the formatted factor.
        mViewPlayback.addViewListener(14, new ViewCallback() {
            @Override
            public void onCallback(View view, int id, Object data) {
                if(data==null) {
                    return;
                }
                // The cast assumes any non-null data for this event is a Float.
                float zoomTimes = (float)data;
                PwDevice device = DataRepoDevices.getInstance().getDevice(mActivityVm.getDeviceId());
                if(device != null && !device.isSupportGunBall()) {
                    vh.clZoomTimes.setVisibility(View.GONE);
                    return;
                }
                if(zoomTimes < 1.1f) {
                    if(vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(zoomTimes));
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Scale type is reset to original (1) on destroy, so the next landscape session
                // starts unscaled.
                mActivityVm.changeScaleType(1);

                if (mHandler != null) {
                    // Removing all callbacks and messages stops pending slow-network or controller
                    // messages from reaching a destroyed view.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Resume refreshes the view from view-model state and asks the view model to
                // resume playback on start.
                updatePlayView();
                mActivityVm.setPlayWhenStart(true);
            }
        });
        // Initial state for unit guns: unit display is always turned on, and picture-in-picture is
        // off when the device has unit mode and on when it does not. Other devices keep their
        // current view-model state.
        PwDevice device = mActivityVm.getDevice();
        if(device != null) {
            if(device.isUnitGun()) {
                if(device.isUnitEnabled()) {
                    mActivityVm.changeUnitEnabled(true);
                    mActivityVm.changePipEnabled(false);
                } else {
                    mActivityVm.changeUnitEnabled(true);
                    mActivityVm.changePipEnabled(true);
                }
            }
        }
    }

}
