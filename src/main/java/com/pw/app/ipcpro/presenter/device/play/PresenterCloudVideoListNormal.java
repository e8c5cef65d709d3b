/*
 * Drives the cloud video list page: it shows the activity-scoped VmCloudVideoList's alarm clips
 * for one day in a three-column grid, and plays a chosen clip in an inline play area whose display
 * view depends on the kind of camera the device is. Most state flows one way. The view model's
 * LiveData (list, first frame, speed, audio, record state, stream time, file completion) is
 * observed in initDataEvent and pushed into mAdapter and mViewPlayback. Clicks wired in
 * initViewEvent call back into the view model or DelegateCloudVideoList. initData must run first,
 * since every later step reads mActivityVm. Many observers use mAdapter and mViewPlayback, which
 * initViewEvent creates. When a clip finishes, getNextItem picks the neighbouring alarm item of
 * the same day and clickToPlayItem plays it, so a day's clips run in sequence.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtils;
import common.util.core.list.ListFormatUtil;
import common.util.core.time.TimeFormatUtil;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nexhthome.R;
import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.app.ipcpro.component.device.play.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.component.device.setting.cloud.AdapterCloudVideoList;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackNormal;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListNormal;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.BasePlayView;
import com.pw.app.ipcpro.widget.play.CloudPlayGunballView;
import com.pw.app.ipcpro.widget.play.CloudPlayNormalPage;
import com.pw.app.ipcpro.widget.play.CloudPlayUnitGunView;
import com.pw.app.ipcpro.widget.play.UnitGunBallPlayView;
import com.pw.app.ipcpro.widget.play.UnitGunPlayView;
import com.pw.app.ipcpro.widget.play.UnitlessGunBallPlayView;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayBase;
import com.pw.app.ipcpro.widget.play.ZoomGunBallPlayView;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogAlertSingleButton;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.recycleviewitem.ItemSelectedAlarmContent;
import com.pw.sdk.android.ext.utils.GridSectionAverageGapItemDecoration;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.NpaGridLayoutManager;
import com.pw.sdk.android.ext.workflow.WorkFlowStream;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.statusbar.StatusBarUtil;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 描述：云视频列表页面的展示逻辑
 */
public class PresenterCloudVideoListNormal
        extends PresenterAndroidBase {
    private static final String TAG = "PresenterCloudVideoList";
    /**
     * Activity-scoped model shared with every handler below; it holds the page's chosen day
     * (getTime), the playing clip's time (getPlaybackTime), the selected position, and play and
     * record state.
     */
    VmCloudVideoList mActivityVm;
    VhCloudVideoListNormal vh;
    /**
     * Set true in initData and cleared on the first onResume, so the resume-time restore in
     * updatePlay runs once per initData.
     */
    private boolean mFirstVisible;
    /**
     * Built in initPlayArea and used by most observers and all view listeners; it is not assigned
     * when the device passed to initPlayArea is null.
     */
    private ViewPageCloudPlayBase mViewPlayback;
    private int mDeviceId;
    private String mAccount;
    private AdapterCloudVideoList mAdapter;
    /**
     * Receives true from a worker thread once earlier stream work has finished on resume; its
     * observer then starts playback of the page's current day time on the main thread.
     */
    private final LiveDataSetDirect<Boolean> liveDataResumeStart = new LiveDataSetDirect<>();
    /**
     * Held weakly so that the presenter does not keep a dismissed date picker alive; the
     * record-calendar observer drops its result when the reference is empty or cleared.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;

    /**
     * Handles recording, pause, voice, speed, capture and download for the view model passed in
     * initData; the listeners and observers here only forward to it.
     */
    private final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    /**
     * Runs on the main looper. What code 21 is the delayed slow-network check posted by
     * clickToPlayItem. Any other code, such as 17, 18 and 19 posted by the view listeners, is
     * handed to the playback page's handleControllerEvent.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 21) {
                // This only runs if the first-frame observer has not removed message 21 in time. A
                // flow stream state still below 4 then produces a long toast of
                // str_network_speed_slow.
                if (mActivityVm.getFlowStream().getCurrentState() < 4) {   //网速较慢时提示
                    LogUtil.d("[PresenterCloudVideoList]handleMessage: toast network speed slow. deviceId ="
                            + mActivityVm.getDeviceId() + ", playbackTime = " + mActivityVm.getPlaybackTime());
                    String fmt = mFragmentActivity.getString(R.string.str_network_speed_slow);
                    ToastUtil.showLongImmediately(mFragmentActivity, fmt);
                }
            } else {
                mViewPlayback.handleControllerEvent(msg.what);
            }

        }
    };

    /**
     * Starts inline playback of the clip at alarmTime. It arms the slow-network check, moves the
     * view model's playback time, switches the title area to its playing look, rebinds the page to
     * devInfo and resets it to started, hides the zoom badge, and unlocks rotation. The dev
     * argument is only logged.
     */
    private void clickToPlayItem(int dev, long alarmTime, PwDevice devInfo) {
        LogUtil.d("[PresenterCloudVideoList]clickToPlayItem() called with: dev = ["
                + dev + "], alarmTime = [" + alarmTime + "]" + ", device = ["+(devInfo!=null)+"]");
        // The liveDataFirstFrame observer removes this message; if no first frame arrives within
        // 5000 ms, the handler checks the stream state.
        mHandler.sendEmptyMessageDelayed(21, 5000);
        mActivityVm.changePlaybackTime(alarmTime);
        updateTitleStatusOnStartPlay();
        mViewPlayback.bind(devInfo);
        mViewPlayback.onPlayStarted();

        vh.clZoomTimes.setVisibility(View.GONE);

        // FULL_USER lets the user's rotation setting turn the page while a clip plays; the check
        // avoids requesting the orientation it already has.
        if (mFragmentActivity.getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }

    /**
     * Reverses clickToPlayItem and updateTitleStatusOnStartPlay. The delegate checks and stops any
     * recording before the view model stops the stream, then the white title bar and light status
     * bar return, the play area hides, and the page locks back to user portrait.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void closePlayer() {
        mDelegate.checkStopRecord(false);
        mActivityVm.stopPlay();
        vh.vTitleParent.setBackgroundColor(Color.WHITE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        vh.vPlayArea.setVisibility(View.GONE);

        StatusBarUtil.setLightStatusBar(mFragmentActivity, true);

        if (mFragmentActivity.getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    /**
     * Creates mViewPlayback over vh.vPlayArea and binds it to the device, then, for gun-ball
     * devices that are not mono, places the zoom-times badge above the play area. A null device
     * returns before anything is built.
     */
    private void initPlayArea(ViewGroup vPlayArea, PwDevice pi) {
        LogUtil.d("[PresenterCloudVideoList] initPlayArea device = [" + pi + "]");
        if (pi == null) {
            return;
        }
        final PwDevice device = pi;
        VhCloudPlaybackNormal vhPlayback = new VhCloudPlaybackNormal(vh.vPlayArea);
        (mViewPlayback = new CloudPlayNormalPage(mFragmentActivity, vhPlayback) {
            @Override
            protected BasePlayView initDisplayView(@NonNull ConstraintLayout parent) {
                if (device.isUnitGun()) {
                    BasePlayView unitGunView;
                    if (device.isUnitEnabled()) {
                        unitGunView = new UnitGunPlayView(parent.getContext());
                    } else {
                        unitGunView = new CloudPlayUnitGunView(parent.getContext());   //一体枪带显示模式
                    }
                    ConstraintLayout.LayoutParams params =
                            new ConstraintLayout.LayoutParams(0, 0);
                    // Width 0 with start and end tied to the parent fills the parent's width, and
                    // "h,8:9" derives the height from it: a 1080 px wide parent gives 1080 * 9 / 8
                    // = 1215 px of height.
                    params.dimensionRatio = "h,8:9";

                    // A generated id is set because ConstraintLayout resolves constraints by view
                    // id.
                    unitGunView.setId(View.generateViewId());
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    unitGunView.setLayoutParams(params);
                    parent.addView(unitGunView);
                    //设置播放一体枪
                    if (unitGunView instanceof UnitGunPlayView) {
                        ((UnitGunPlayView) unitGunView).setUnitEnabled(false);
                    } else if (unitGunView instanceof CloudPlayUnitGunView) {
                        ((CloudPlayUnitGunView) unitGunView).setUnitEnabled(false);
                    }

                    // The instanceof chain above calls setUnitEnabled(false) on either unit-gun
                    // class, so device.isUnitEnabled only decided which class was built.
                    return unitGunView;
                } else if (device.isSupportUnitGunBall()) {
                    BasePlayView unitGunBallView;
                    if (device.isUnitEnabled()) {
                        unitGunBallView = new UnitGunBallPlayView(parent.getContext());
                    } else {
                        unitGunBallView = new UnitlessGunBallPlayView(parent.getContext());
                    }
                    // Full width with wrap-content height lets the gun-ball view size its own
                    // height, unlike the ratio-constrained unit-gun and gun-ball views.
                    parent.addView(unitGunBallView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    return unitGunBallView;

                } else if (device.isFullTimeZoomGunBall()) {
                    ZoomGunBallPlayView zoomGunBallView = new ZoomGunBallPlayView(parent.getContext());
                    parent.addView(zoomGunBallView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    return zoomGunBallView;

                } else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
                    CloudPlayGunballView gunBallPlayView = new CloudPlayGunballView(parent.getContext());
                    ConstraintLayout.LayoutParams params =
                            new ConstraintLayout.LayoutParams(0, 0);
                    params.dimensionRatio = "h,8:9";

                    gunBallPlayView.setId(View.generateViewId());
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    gunBallPlayView.setLayoutParams(params);
                    parent.addView(gunBallPlayView);
                    return gunBallPlayView;
                }
                return super.initDisplayView(parent);
            }
        }).bind(pi);


        // Only non-mono gun-ball devices get the badge offset; for others the badge keeps its
        // layout margins.
        if (pi.isSupportGunBall() && !pi.isSupportMonoGunBall()) {
            // Runs 200 ms later through the badge's view queue, reading the screen width at that
            // time.
            vh.clZoomTimes.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int width = DisplayUtils.getScreenWidth(mFragmentActivity);
                    // For a 1080 px wide screen, h = 1080 * 9 / 16 = 607 in integer division. If
                    // dp2px turns 20 dp into 60 px, bottomMargin = 607 + 60 = 667 px.
                    int h = width * 9 / 16;
                    int push = DisplayUtils.dp2px(mFragmentActivity, 20f);
                    int bottomMargin = h + push;
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) vh.clZoomTimes.getLayoutParams();
                    layoutParams.bottomMargin = bottomMargin;
                    vh.clZoomTimes.setLayoutParams(layoutParams);
                }
            }, 200);
        }
    }

    @Override
    public void initData(@NonNull Fragment _fragment) {
        super.initData(_fragment);
        mFirstVisible = true;
        // ViewModelProvider keyed on the activity returns the same VmCloudVideoList to every
        // fragment of that activity, so the portrait fragment opened by toPortraitPlayPage sees
        // the same state.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        // The delegate must be initialised before any listener or observer forwards to it.
        mDelegate.init(mActivityVm, mFragmentActivity);

        // The account and device id are read once here and later passed to the adapter and the
        // portrait fragment.
        mAccount = AppClient.getInstance(mActivityVm.getApplication()).getUserName();
        mDeviceId = mActivityVm.getDeviceId();

        // The result arrives through mLiveDataList, whose observer fills the adapter.
        mActivityVm.loadVideoListAsync();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Back presses reported through the view model leave the page the same way as the back
        // button, passing the press time for the timing log.
        mActivityVm.observeOnBackPressed(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long backPressedTime) {
                quitPageSafely(backPressedTime);
            }
        });
        // Hides the loading view, marks the item for the current clip as selected (clearing any
        // stale selection), scrolls to it if the list is idle, then hands the whole list to the
        // adapter.
        mActivityVm.mLiveDataList.observe(lifecycleOwner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> list) {
                vh.llLoading.setVisibility(View.GONE);
                // An empty or null list switches the empty view to layout_page_empty_cloud_video,
                // replacing the no-order layout set in initViewEvent.
                if (!ListFormatUtil.isNotEmpty(list)) {
                    mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
                }
                // A nonzero playback time means a clip has been chosen, so its item is selected. A
                // playback time of 0 falls back to the day time, so only an item whose alarm time
                // equals it exactly is marked.
                long currentTime = mActivityVm.getPlaybackTime() != 0
                        ? mActivityVm.getPlaybackTime() : mActivityVm.getTime();
                LogUtil.df("[%s]mLiveDataList.observe() playbackTime=%d, mTime=%d",
                        TAG, mActivityVm.getPlaybackTime(), mActivityVm.getTime());
                for (int i = 0; i < list.size(); i++) {
                    MultiItemEntity entity = list.get(i);
                    // Only items of type 1 are alarm entries; rows of other types are left
                    // untouched.
                    if (entity.getItemType() == 1) {
                        ItemSelectedAlarmContent alarmData = (ItemSelectedAlarmContent) entity;
                        if (alarmData.getAlarmTime() == currentTime) {
                            // The clip count spans the entry's index range inclusively: first
                            // index 4 and last index 9 give 9 - 4 + 1 = 6.
                            int count = alarmData.getData().getLastIndex() -
                                    alarmData.getData().getFirstIndex() + 1;
                            mActivityVm.setSelectedPosition(i, count);
                            // 自动定位到选中项
                            if (vh.vCloudVideoList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                // mAdapter still holds the previous list here, because replaceData
                                // runs after the loop, so the index is checked against that old
                                // size.
                                if (i < mAdapter.getData().size()) {
                                    vh.vCloudVideoList.scrollToPosition(i);
                                }
                            }
                            alarmData.setSelected(true);
                        } else if (alarmData.isSelected()) {
                            alarmData.setSelected(false);
                        }
                    }
                }
                mAdapter.replaceData(list);
            }
        });
        mActivityVm.liveDataFirstFrame.observe(lifecycleOwner, new ObserverCheck<PlayStartEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull PlayStartEvent playStartEvent) {
                // Any first frame cancels the pending slow-network toast.
                mHandler.removeMessages(21);
                if (mViewPlayback != null) {
                    int dev = playStartEvent.getDeviceId();
                    int channelId = playStartEvent.getChannelId();
                    // Each of the six channel indexes whose lens stream the view model reports as
                    // received gets its first-frame callback, so multi-lens views reveal each lens
                    // separately.
                    for (int i = 0; i < 6; i++) {
                        if (mActivityVm.isLensStreamGet(i)) {
                            mViewPlayback.onFirstVideoFrame(dev, i);
                        }
                    }

                    Boolean enabled = mActivityVm.isAudioEnabled();
                    // An audio flag that was never set (null) counts as enabled, so playback
                    // starts with sound unless it was turned off earlier.
                    if (enabled == null || enabled) {
                        mActivityVm.setAudioEnabled(true);
                    } else {
                        mActivityVm.setAudioEnabled(false);
                    }
                }
            }
        });
        mActivityVm.mLiveDataPlaySpeed.observe(lifecycleOwner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float playRate) {
                // The new rate goes both to the page's speed label and to the SDK player for this
                // device, keeping the two in step.
                mViewPlayback.onPlaySpeedChanged(playRate);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), playRate);
            }
        });
        mActivityVm.observeAudioEnabled(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean hasVoice) {
                mViewPlayback.onVoiceSwitchChanged(hasVoice);

            }
        });
        mActivityVm.observeRecordState(lifecycleOwner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState recordState) {
                // State 3 clears the downloading flag, refreshes the downloaded-file set and
                // closes the progress dialog. State 2 sets the flag and opens that dialog. Any
                // other state only clears the flag. In each case the selected row is redrawn and
                // the live value is cleared.
                LogUtil.d("[PresenterCloudVideoList]observeRecordState = [" + recordState + "]");
                // A toast is shown only when the state asks for one and carries non-empty text.
                if (recordState.showToast) {
                    if (!TextUtils.isEmpty(recordState.toastInfo)) {
                        ToastUtil.show(mFragmentActivity, recordState.toastInfo);
                    }
                }
                int state = recordState.state;
                //更新下播放/暂停页面的录制按钮状态
                mViewPlayback.updateRecordState(state);

                if (state == 3) {
                    mAdapter.setDownloading(false);
                    mAdapter.updateDownloadedFileSet();
                    // The blocking dialog is used only when the view model's file count is above
                    // 2; it is found again by the "DialogAlertSingleButton" tag in order to close
                    // it.
                    if (mActivityVm.getFileCount() > 2) {
                        Fragment dialog = mFragmentActivity.getSupportFragmentManager()
                                .findFragmentByTag("DialogAlertSingleButton");
                        if (dialog instanceof DialogFragmentBase) {
                            ((DialogFragmentBase) dialog).close();
                        }
                    }
                } else if (state == 2) {
                    mAdapter.setDownloading(true);
                    if (mActivityVm.getFileCount() > 2) {
                        // The dialog's single button cancels the recording through the delegate.
                        DialogAlertSingleButton.getInstance()
                                .setContentText(ResourceUtils.getString2(
                                        mFragmentActivity, R.string.str_downloading))
                                .setOnSingleEvent(view -> cancelDownload(view))
                                .show(mFragmentActivity);
                    }
                } else {
                    mAdapter.setDownloading(false);
                }
                // The selected row is redrawn so that its downloading look matches the flag just
                // set.
                mAdapter.notifyItemChanged(mActivityVm.getSelectedPosition());
                // Clearing the value stops the same state from being handled again if the observer
                // is registered anew and LiveData re-delivers its last value.
                mActivityVm.getLiveDataRecordState().clear(); //置空这个状态。
            }

            private void cancelDownload(View v) {
                mDelegate.cancelRecord();
            }
        });
        mActivityVm.observeStreamTime(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // The elapsed time is measured from the stream's first frame: a first frame at
                // 10,000 and a stream time of 13,500 give 3,500. Updates are skipped while the
                // first frame time is still 0.
                long firstTime = mActivityVm.getStreamFirstFrameTime();
                long videoTime = time - firstTime;
                if (firstTime == 0) {
                    LogUtil.w("updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
                    return;
                }
                // The page gets the absolute time, the elapsed time and the total duration
                // together, which it needs for both the time label and the progress bar.
                int duration = mActivityVm.getVideoTotalDuration();
                mViewPlayback.updateTimeAndProgress(time, videoTime, duration);

            }
        });

        mActivityVm.observeThumbnailCapture(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long alarmTime) {
                // A captured thumbnail only redraws the selected row, and only when that row's
                // alarm time matches the capture.
                int pos = mActivityVm.getSelectedPosition();
                MultiItemEntity item = mAdapter.getItem(pos);
                if (item instanceof ItemSelectedAlarmContent) {
                    if (((ItemSelectedAlarmContent) item).getAlarmTime() == alarmTime) {
                        mAdapter.notifyItemChanged(pos);
                    }
                }
            }
        });

        mActivityVm.liveDataFilePlayComplete.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer dev) {
                // The value is cleared before handling, so that a re-registered observer does not
                // replay a completion and skip ahead a clip.
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete(dev);
            }
        });
        liveDataResumeStart.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean canStart) {
                // Cleared at once for the same reason as the completion event; a false value does
                // nothing.
                liveDataResumeStart.clear();
                if (BooleanUtils.isTrue(canStart)) {
                    int deviceId = mActivityVm.getDeviceId();
                    // The device is looked up again from the data source at resume time; if it is
                    // absent, playback is not started and a log line is written.
                    PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
                    if (devInfo == null) {
                        LogUtil.d("[PresenterCloudVideoList]liveDataResumeStart() dev= [" + deviceId
                                + "] info is null.");
                    } else {
                        clickToPlayItem(deviceId, mActivityVm.getTime(), devInfo);
                    }
                }
            }
        });
        mActivityVm.liveDataCloudOrder.observe(lifecycleOwner, new ObserverCheck<CloudOrderInfo>() {
            @Override
            public void onChangeWithCheck(@NonNull CloudOrderInfo cloudOrderInfo) {
                // The order end time is in seconds and is scaled to milliseconds before it is
                // compared with the wall clock.
                long endTime = cloudOrderInfo.getOrderEndTime() * 1000L;
                if (endTime > System.currentTimeMillis()) {
                    // With an order still running, an empty day shows
                    // layout_page_empty_cloud_video instead of the subscribe prompt from
                    // layout_page_no_cloud_order.
                    mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
                }
            }
        });
        mActivityVm.liveDataRecordCalender.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
                // The calendar request was sent from the picker's month change; the result is
                // dropped if that picker is gone.
                if (mDatePickDialogRef == null) return;

                DatePickDialogFragment dialog = mDatePickDialogRef.get();
                if (dialog == null) return;

                // Each of the 32 record entries becomes one boolean flag: a nonzero entry becomes
                // true, and the flags go to the picker for the year and month the result carries.
                boolean[] dotInfo = new boolean[32];
                for (int i = 0; i < 32; i++) {
                    dotInfo[i] = recordCalendar.getRecords()[i] != 0;
                }
                dialog.setDotInfo(recordCalendar.getYear(), recordCalendar.getMonth(), dotInfo);
            }
        });
        mActivityVm.liveDataIsPlaying.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean isPlaying) {
                // Adapter animations pause and resume with playback, so list rows animate only
                // while a clip plays.
                if (isPlaying) {
                    mAdapter.resumeAnim();
                } else {
                    mAdapter.pauseAnim();
                }
            }
        });
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication())
                .liveDataAlarmPicture.observe(lifecycleOwner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture alarmPicture) {
                // When a shared alarm picture arrives, each list item the view model matches to it
                // is redrawn.
                List<MultiItemEntity> data = mAdapter.getData();
                List<ItemSelectedAlarmContent> list = mActivityVm
                        .findAlarmPictureItemList(alarmPicture);
                if (!ListFormatUtil.isNotEmpty(list)) return;

                for (ItemSelectedAlarmContent content : list) {
                    int pos = mAdapter.getData().indexOf(content);
                    // The adapter's header count is added because the RecyclerView position of a
                    // data item is offset by any header views.
                    mAdapter.notifyItemChanged(pos + mAdapter.getHeaderLayoutCount());
                }
            }
        });
        mActivityVm.liveDataPlayStateUpdated.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Cleared before acting, so that a repeated delivery does not rebind twice; only
                // true rebinds the page to the view model's device.
                mActivityVm.liveDataPlayStateUpdated.clear();
                if (value) {
                    updateViewPlayback(mActivityVm.getDevice());
                }
            }
        });
    }

    /**
     * Shows a modal progress dialog, then stops playback and any recording on a global worker
     * thread before closing the dialog and finishing the activity, so that stream shutdown does
     * not run on the main thread.
     */
    private void quitPageSafely(long backPressedTime) {
        DialogProgressModal.getInstance()
                .show(mFragmentActivity);
        ThreadExeUtil.execGlobal("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {
                if (mActivityVm != null) mActivityVm.stopPlay();
                mDelegate.checkStopRecord(false);
                DialogProgressModal.getInstance().close();
                mFragmentActivity.finish();
                LogUtil.d("[PresenterCloudVideoList]quitPageSafely() spend:"
                        + (System.currentTimeMillis() - backPressedTime)
                        + "ms");
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The device is read once here; the item click and listener 10 below keep using this
        // instance, not a fresh lookup.
        PwDevice device = mActivityVm.getDevice();
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d("[PresenterCloudVideoList]onThrottleClick() vBack.");
                quitPageSafely(System.currentTimeMillis());
            }
        });
        vh.vDayPrev.setOnClickListener(new ThrottleClickListener() {

            @Override
            public void onThrottleClick(View view) {
                // Steps back one day's worth of milliseconds from the page time and passes it
                // through TimeFormatUtil.getStartOfDay, then reloads through updateToNewTime.
                long newTime = TimeFormatUtil.getStartOfDay(
                        mActivityVm.getTime() - TimeUnit.DAYS.toMillis(1)
                ).getTimeInMillis();
                updateToNewTime(newTime);
            }
        });
        vh.vDayNext.setOnClickListener(new ThrottleClickListener(500000000) {
            @Override
            public void onThrottleClick(View view) {
                // When clips are playing automatically, one day is added to the view model's time.
                // Otherwise the date shown in vDayDate is parsed and one day added. If parsing
                // fails, the view-model-based value is kept.
                long newTime = mActivityVm.getTime() + TimeUnit.DAYS.toMillis(1);
                if (!mActivityVm.isAutoPlayNextItem()) {
                    //未自动播放下一项时，按当前显示的日期重新计算
                    String date = vh.vDayDate.getText().toString();
                    try {
                        newTime = TimeFormatUtil.parse(date).getTime() + TimeUnit.DAYS.toMillis(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The result is moved to the start of its day before updateToNewTime, which
                // rejects times later than now.
                long timeInMillis = TimeFormatUtil
                        .getStartOfDay(newTime)
                        .getTimeInMillis();
                updateToNewTime(timeInMillis);
            }
        });
        vh.vCurrentDay.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The picker opens on the page's current day and keeps a weak reference, so that
                // the record-calendar result can mark days that have recordings.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getTime());
                DatePickDialogFragment dialog = DatePickDialogFragment
                        .newInstance(calendar, true)
                        .setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int year, Calendar calendar) {
                                // Picking the day already shown does nothing; another day reloads
                                // the list through updateToNewTime.
                                long timeInMillis = calendar.getTimeInMillis();
                                // 相同日期不发起查询。
                                if (TimeFormatUtil.isSameDay(timeInMillis, mActivityVm.getTime())) {
                                    LogUtil.d("[PresenterCloudVideoList]onDateChange() is same day.");
                                    return;
                                }
                                updateToNewTime(calendar.getTimeInMillis());
                            }

                            @Override
                            public void onMonthChange(Calendar month) {
                                int year = month.get(Calendar.YEAR);
                                // Calendar.MONTH is zero-based, so March comes out as 2 and is
                                // sent as 3.
                                int mon = month.get(Calendar.MONTH) + 1;
                                // The record-calendar request runs on a global worker thread, and
                                // its result comes back through liveDataRecordCalender.
                                ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetCloudRecordCalender(
                                                mActivityVm.getDeviceId(), year, mon);
                                    }
                                });

                            }
                        });
                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });
        ((SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter wraps the view model's data list, and the observer later replaces its
        // contents. Item change animations are turned off first, so the frequent notifyItemChanged
        // calls redraw rows without a cross-fade.
        mAdapter = new AdapterCloudVideoList(mActivityVm.getDataList(), false, mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);

        // A three-column grid. Items of type 0 or 2, and the empty view when there is no data,
        // span all three columns; every other item takes one cell, so three alarm clips fit in a
        // row.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(
                mFragmentActivity.getApplicationContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 0
                        || mAdapter.getItemViewType(position) == 2
                        || mAdapter.getData().size() == 0)
                    return 3;
                return 1;
            }
        });
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(
                0, 11, 11, 16, 12
        ));
        vh.vCloudVideoList.setLayoutManager(layoutManager);
        // The starting empty view is the no-order layout; its vSubscribe button, if present, opens
        // the cloud purchase flow for this device.
        mAdapter.setEmptyView(R.layout.layout_page_no_cloud_order);
        View emptyView = mAdapter.getEmptyView();
        if (emptyView != null) {
            final View subView = emptyView.findViewById(R.id.vSubscribe);
            if (subView != null) {
                subView.setOnClickListener(new ThrottleClickListener() {
                    @Override
                    public void onThrottleClick(View view) {
                        int devId = mActivityVm.getDeviceId();
                        CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, devId);
                    }
                });
            }
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored while a download is running, so the selection and playback
                // cannot change under it.
                if (mActivityVm.isDownloading()) return;
                LogUtil.d("[PresenterCloudVideoList]onItemChildClick() position = [" + position + "]");
                Object object = adapter.getItem(position);
                int type = adapter.getItemViewType(position);
                // Only items of type 1 that are ItemSelectedAlarmContent are playable; anything
                // else is logged and ignored.
                if (object instanceof ItemSelectedAlarmContent && type == 1) {
                    ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) object;
                    int deviceId = mActivityVm.getDeviceId();
                    long alarmTime = item.getAlarmTime();
                    // The old selection is cleared before the clicked row is marked, so at most
                    // one row shows as selected.
                    mAdapter.clearSelectState();
                    mAdapter.changeSelectState(position);
                    int count = item.getData().getLastIndex() -
                            item.getData().getFirstIndex() + 1;
                    mActivityVm.setSelectedPosition(position, count);
                    // A click turns on auto-play of the next item, which onFilePlayComplete and
                    // the day-next button rely on.
                    mActivityVm.setAutoPlayNextItem(true);
                    // Devices for which isVer is true play on the portrait fragment, which reads
                    // the new playback time from the shared view model. Other devices play inline.
                    if (device.isVer()) {
                        mActivityVm.changePlaybackTime(alarmTime);
                        toPortraitPlayPage();
                    } else {
                        clickToPlayItem(deviceId, alarmTime, device);
                    }
                    vh.vCloudVideoList.scrollToPosition(position);
                } else {
                    LogUtil.d("[PresenterCloudVideoList]onItemChildClick: return. " +
                            "pos=" + position
                            + ",obj=" + object + ",type=" + type);
                }
            }
        });
        initPlayArea(vh.vPlayArea, device);
        // Each view listener is keyed by an event code that the playback page raises. The code-2
        // handler reuses the back button's click so that it shares quitPageSafely.
        mViewPlayback.addViewListener(2, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                vh.vBack.performClick();
            }
        });
        mViewPlayback.addViewListener(1, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                closePlayer();
            }
        });
        mViewPlayback.addViewListener(4, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // The delegate flips between pause and resume and reports which one it applied,
                // and the page's controls follow that result.
                boolean pause = mDelegate.switchPauseResume();
                if (pause) mViewPlayback.onPlayPaused();
                else mViewPlayback.onPlayResumed();
            }
        });
        mViewPlayback.addViewListener(3, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                mDelegate.switchVoice();
            }
        });
        mViewPlayback.addViewListener(5, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                mDelegate.callChangePlaySpeed();
            }
        });
        mViewPlayback.addViewListener(6, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                mDelegate.capture();
            }
        });
        mViewPlayback.addViewListener(7, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                mDelegate.download();
            }
        });
        mViewPlayback.addViewListener(8, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // The full-screen request opens the portrait fragment when the view model reports
                // the device as a ver device, and otherwise rotates to landscape.
                if (mActivityVm.isVerDevice(mActivityVm.getDevice())) {
                    toPortraitPlayPage();
                } else {
                    toLandscapePlayPage();
                }
            }
        });
        mViewPlayback.addViewListener(10, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // Replays the current clip. The page time is read before clickToPlayItem and
                // written back after it, so whatever that call does to the view model time, the
                // day shown is unchanged.
                int devId = mActivityVm.getDeviceId();
                long playbackTime = mActivityVm.getPlaybackTime();
                long time = mActivityVm.getTime();
                clickToPlayItem(devId, playbackTime, device);
                mActivityVm.setTime(time);
            }
        });
        mViewPlayback.addViewListener(17, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // Codes 17, 18 and 19 go through mHandler, so the page handles them on the main
                // thread through handleControllerEvent.
                mHandler.sendEmptyMessage(17);
            }
        });
        mViewPlayback.addViewListener(18, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // A Long argument delays message 18 by that many milliseconds; any other argument
                // sends it at once.
                long delay = 0L;
                if (arg instanceof Long) {
                    delay = (long) arg;
                }
                mHandler.sendEmptyMessageDelayed(18, delay);
            }
        });
        mViewPlayback.addViewListener(19, new ViewCallback() {

            @Override
            public void onCallback(View v, int what, Object arg) {
                mHandler.sendEmptyMessage(19);
            }
        });
        mViewPlayback.addViewListener(20,
                new ViewCallback() {
                    @Override
                    public void onCallback(View v, int what, Object arg) {
                        // Code 20 cancels a pending message 18 that has not yet been delivered.
                        mHandler.removeMessages(18);
                    }
                });
        mViewPlayback.addViewListener(14, new ViewCallback() {
            @Override
            public void onCallback(View v, int what, Object arg) {
                // The zoom badge shows only for non-mono gun-ball style devices. Devices that are
                // full-time zoom gun-balls or have no gun-ball support hide it outright.
                if (arg == null) return;

                float zoomScale = (float) arg;
                PwDevice dev = DataRepoDevices.getInstance()
                        .getDevice(mActivityVm.getDeviceId());
                if (dev != null && (dev.isFullTimeZoomGunBall() || !dev.isSupportGunBall())) {
                    vh.clZoomTimes.setVisibility(View.GONE);
                    return;
                }
                // Below 1.1 the badge goes invisible but keeps its space, and only if it was
                // visible. A scale of 2.0 shows the badge with the text from
                // BizDevice.toSurfaceZoomText.
                if (zoomScale < 1.1f) {
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.INVISIBLE);
                    }
                } else {
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(zoomScale));
                }
            }
        });
    }

    /**
     * 直接转屏
     */
    private void toLandscapePlayPage() {
        // Rotates the activity by hand to landscape through ScreenOrientationHelper.
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
    }

    /**
     * 替换当前页面，进入竖屏播放页面
     */
    private void toPortraitPlayPage() {
        // The fullscreen flag is cleared and the status bar set light before the portrait fragment
        // replaces this page in vContainer. The fragment is created with the device id and the
        // page's day time.
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentCloudVideoListPortrait fragment = FragmentCloudVideoListPortrait.newInstance(
                mDeviceId, mActivityVm.getTime());
        StatusBarUtil.setLightStatusBar(mFragmentActivity, true);

        FragmentManager supportFragmentManager = mFragmentActivity.getSupportFragmentManager();
        supportFragmentManager.beginTransaction()
                .replace(R.id.vContainer, fragment, "cloud_file_play_fragment")
                .commit();
    }

    @Override
    public void onAfterInit() {
        // Shows the date label, then hooks onResume and onDestroy of the fragment's lifecycle.
        super.onAfterInit();
        setDayDateText(mActivityVm.getTime());
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                updatePlay();
            }

            private void updatePlay() {
                // Only the first resume restores playback. Later resumes leave the page as it is,
                // and nothing happens unless the view model asks to play on start.
                if (mFirstVisible) {
                    mFirstVisible = false;
                    if (mActivityVm.isPlayWhenStart()) {
                        // Three cases: a stream already playing gets its play area rebuilt; a
                        // finished stream shows the completed state with every lens marked as
                        // having a frame; otherwise the page waits for earlier stream work before
                        // starting.
                        if (mActivityVm.isInPlaying()) {
                            updatePlayView(mActivityVm.getDevice(), mActivityVm.getTime());
                        } else if (mActivityVm.isPlayEnd()) {
                            updateTitleStatusOnStartPlay();
                            mViewPlayback.onPlayCompleted();
                            int deviceId = mActivityVm.getDeviceId();
                            PwDevice devInfo = DeviceManager.getDataSource().getDevice(deviceId);
                            for (int i = 0; i < devInfo.getLensNum(); i++) {
                                mViewPlayback.onFirstVideoFrame(deviceId, i);
                            }
                        } else {
                            LogUtil.d("[PresenterCloudVideoList]onResume: wait start.");
                            DialogProgressModal.getInstance().show(mFragmentActivity);
                            // waitWorkFinish is run off the main thread under a modal dialog. The
                            // start is then posted back through liveDataResumeStart, because
                            // clickToPlayItem touches views.
                            ThreadExeUtil.execGlobal("WaitLastStop", new Runnable() {
                                @Override
                                public void run() {
                                    PwPlayManager.getInstance().waitWorkFinish();
                                    DialogProgressModal.getInstance().close();
                                    LogUtil.d("[PresenterCloudVideoList]onResume: wait end.");
                                    liveDataResumeStart.postValue(true);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Adapter animations are stopped on destroy.
                if (mAdapter != null) {
                    mAdapter.stopAnim();
                }
                if (mHandler != null) {
                    // Dropping pending messages keeps the delayed slow-network check and
                    // controller messages from reaching a destroyed page; mHandler is set to null
                    // afterwards.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        });
    }

    /**
     * 正在播放时，恢复播放区域的显示
     */
    private void updatePlayView(PwDevice devInfo, long time) {
        // The view model is re-initialised with the device and time before the play area is shown,
        // and then the page is rebound to the current play state.
        mActivityVm.initData(devInfo, time);
        vh.vPlayArea.setVisibility(View.VISIBLE);
        vh.vTitleBar.setVisibility(View.GONE);

        updateViewPlayback(devInfo);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The page starts in list mode: white title, light status bar, title bar shown, play area
        // hidden, device name from the view model.
        vh.vTitleParent.setBackgroundColor(Color.WHITE);
        StatusBarUtil.setLightStatusBar(mFragmentActivity, true);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        vh.vPlayArea.setVisibility(View.GONE);


        PwDevice device = mActivityVm.getDevice();
        vh.vDeviceName.setText(device.getDeviceName());
    }

    public void updateToNewTime(long timeInMillis) {
        // Times later than now are rejected, so the page cannot move to a future day.
        if (timeInMillis > System.currentTimeMillis()) {
            return;
        }
        // During playback, auto-play of the next item stays on only if the new day is the day of
        // the playing clip.
        if (mActivityVm.isInPlaying()) {
            mActivityVm.setAutoPlayNextItem(
                    TimeFormatUtil.isSameDay(timeInMillis, mActivityVm.getPlaybackTime()));
        }

        // Re-initialising the view model with the same device sets the new day; the label is then
        // updated and the day's list reloaded.
        mActivityVm.initData(mActivityVm.getDevice(), timeInMillis);

        setDayDateText(timeInMillis);
        mActivityVm.loadVideoListAsync();
    }

    private void setDayDateText(long timeInMillis) {
        String dateText;
        // 当前日期不可点击
        int tintColor;
        // On today's date the label reads str_today_cloud_video and the next-day arrow is greyed
        // and made unclickable. Other days show yyyy-MM-dd with a dark, clickable arrow.
        if (TimeFormatUtil.isSameDay(timeInMillis, System.currentTimeMillis())) {
            dateText = ResourceUtils.getString2(mFragmentActivity, R.string.str_today_cloud_video);
            tintColor = ResourceUtils.getColor2(mFragmentActivity, R.color.color_dbdbdb);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(tintColor));
            vh.vDayNext.setClickable(false);
        } else {
            dateText = TimeFormatUtil.formatTime("yyyy-MM-dd", timeInMillis);
            tintColor = ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(tintColor));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dateText);
    }

    /**
     * Returns the alarm item to play after the selected one, or null. The search walks to lower
     * indexes from the selected position and skips non-alarm rows and rows whose alarm time equals
     * the current clip's.
     */
    public ItemSelectedAlarmContent getNextItem() {
        //当前选中的条目
        List<MultiItemEntity> data = mAdapter.getData();
        int selectedPosition = mActivityVm.getSelectedPosition();
        long currentAlarmTime = 0;
        // The current alarm time is read only for a selected position above 1 and inside the data;
        // otherwise it stays 0, and the equal-time skip below does not apply.
        if (selectedPosition < data.size() && selectedPosition > 1) {
            MultiItemEntity curItem = data.get(selectedPosition);
            if (curItem.getItemType() == 1) {
                ItemSelectedAlarmContent curItemAlarmData = (ItemSelectedAlarmContent) curItem;
                currentAlarmTime = curItemAlarmData.getAlarmTime();
            }
        }
        LogUtil.df("[%s]getNextItem() selectedPosition=%d, currentAlarmTime=%d",
                TAG, selectedPosition, currentAlarmTime);

        // Trace with the selection at 7 and alarm time T: index 6 has type 1 and time T, so it is
        // skipped; index 5 has another type, so it is skipped; index 4 has type 1 and time U, so
        // it is returned. The last index checked is 1, so index 0 is not examined.
        while (selectedPosition < data.size() && selectedPosition > 1) {
            selectedPosition--;     // 按逆序查找
            MultiItemEntity multiItem = data.get(selectedPosition);
            if (multiItem.getItemType() == 1) {
                // 返回选中项之后的第一项
                ItemSelectedAlarmContent item = (ItemSelectedAlarmContent) data.get(selectedPosition);
                long nextItemAlarmTime = item.getAlarmTime();
                // 如果下一个和当前报警项报警时间相等，需要找再下一个
                if (currentAlarmTime != 0 && currentAlarmTime == nextItemAlarmTime) {
                    LogUtil.df("[%s]getNextItem() currentAlarmTime == nextItemAlarmTime(%d), continue",
                            TAG, nextItemAlarmTime);
                    continue;
                }
                LogUtil.df("[%s]getNextItem() data.size()=%d, nextSelectedPosition=%d, nextItemAlarmTime=%d",
                        TAG, data.size(), selectedPosition, nextItemAlarmTime);
                return item;
            }
        }
        return null;
    }

    /**
     * 播放下一个视频，没有则结束播放
     */
    private void onFilePlayComplete(int dev) {
        // A next item is looked for only while the playing clip is on the displayed day. With
        // none, the stream stops and the page shows completed. Otherwise the next clip plays and
        // the list reloads so that its selection moves.
        ItemSelectedAlarmContent nextItem = mActivityVm.isPlayingSameDayAsDate()
                ? getNextItem() : null;

        if (nextItem == null) {
            LogUtil.d("[PresenterCloudVideoListNormal]cloudVideoPlaying: no cloud video");
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
        } else {
            LogUtil.d("[PresenterCloudVideoListNormal]cloudVideoPlaying :play next video");
            PwDevice devInfo = DeviceManager.getDataSource().getDevice(dev);
            clickToPlayItem(dev, nextItem.getAlarmTime(), devInfo);
            mActivityVm.loadVideoListAsync();
        }

    }

    /**
     * Rebinds the page to devInfo and restores its state from the view model. An ended stream that
     * is not paused shows completed. File play state 0 shows started. Any other state marks each
     * ready channel of the six as having a frame, then shows paused or resumed.
     */
    private void updateViewPlayback(PwDevice devInfo) {
        mViewPlayback.bind(devInfo);
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            mViewPlayback.onPlayCompleted();
        } else {
            int playState = mActivityVm.getFilePlayState();
            if (playState == 0) {
                mViewPlayback.onPlayStarted();
            } else {
                final WorkFlowStream flowStream = mActivityVm.getFlowStream();
                for (int i = 0; i < 6; i++) {
                    if (flowStream.isChannelStreamReady(i)) {
                        mViewPlayback.onFirstVideoFrame(devInfo.getDeviceId(), i);
                    }
                }

                if (mActivityVm.isPaused()) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        }
    }

    private void updateTitleStatusOnStartPlay() {
        // Switches the page's chrome to playing mode: black title area, dark status bar content,
        // title bar hidden and play area shown. closePlayer reverses it.
        vh.vTitleParent.setBackgroundColor(Color.BLACK);
        StatusBarUtil.setLightStatusBar(mFragmentActivity, false);
        vh.vTitleBar.setVisibility(View.GONE);
        vh.vPlayArea.setVisibility(View.VISIBLE);
    }
}
