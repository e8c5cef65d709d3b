/*
 * Runs the portrait playback screen for recordings stored on a device's memory card. It picks a
 * play view to suit the device type, wires up the controls, timeline, date and time pickers and
 * the recording-mode dialog, and copies state from the activity-scoped VmTfPlayback onto the
 * views. mViewTfPlay is created in onInitView, and it must exist before initViewEvent adds
 * listeners to it and before any observer set up in initDataEvent fires. Seeks started by the user
 * go through changePlayTime, which blocks timeline updates through mTimeLineMoveState while a
 * worker thread relocates the time and restarts playback. A main-looper Handler shows the control
 * layer and hides it again 3000 ms later. Quitting saves any running recording and stops playback
 * off the UI thread before the activity finishes.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import applib.util.common.BoolUtil;
import common.util.core.time.TimeFormatUtil;
import base.util.core.time.TimeStringUtil;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ScreenUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.play.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.DialogSdcardError;
import com.pw.app.ipcpro.component.device.play.DialogTimeLineTip;
import com.pw.app.ipcpro.component.device.play.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.device.CloudOrderNavigator;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.event.BasePlayEvent;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackVer;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackVer;
import com.pw.app.ipcpro.widget.play.TfPlayBasePage;
import com.pw.app.ipcpro.widget.play.TfPlayGunballPage;
import com.pw.app.ipcpro.widget.play.TfPlayNormalView;
import com.pw.app.ipcpro.widget.play.TfPlayUnUnitGunView;
import com.pw.app.ipcpro.widget.play.BallPlayView;
import com.pw.app.ipcpro.widget.play.GunPlayView;
import com.pw.app.ipcpro.widget.play.GunBallPlayView;
import com.pw.app.ipcpro.widget.play.VerticalPlayView;
import com.pw.app.ipcpro.widget.play.ZoomGunBallPlayView2;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.display.DensityUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class PresenterTfPlaybackVer extends PresenterAndroidBase {
	private static final String TAG = "PresenterTfPlaybackVer";

	/**
	 * States of the timeline gate. MOVEABLE lets stream time move the cursor. DOWN is set while a
	 * finger is on the timeline. WAIT is set for the length of a changePlayTime seek. The
	 * stream-time observer drops every update unless the state is MOVEABLE.
	 */
	private static final int STATE_TIMELINE_MOVEABLE = 0;
	private static final int STATE_TIMELINE_DOWN = 1;
	private static final int STATE_TIMELINE_WAIT = 2;

	VhTfPlaybackVer vh;
	VmTfPlayback mActivityVm;
	VmTfPlaybackVer vm;

	/**
	 * Written from touch callbacks and from the changePlayTime worker thread, and read by the
	 * stream-time observer. Being volatile, the worker's reset to MOVEABLE is visible to reads on
	 * the UI thread.
	 */
	volatile int mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;

	/**
	 * Play view picked by device type in onInitView and null before then. Observers, listeners and
	 * the resume hook all call it without a null check.
	 */
	private TfPlayBasePage mViewTfPlay;
	/**
	 * Main-looper handler created in initViewEvent. Message 17 shows the controls, 18 hides them
	 * and 19 toggles them. clearHideMessage and sendShowMessage accept a null handler and only
	 * log.
	 */
	private Handler mHandler;
	/**
	 * Weak reference to the date picker shown last, so the record-calendar observer can pass dot
	 * data to it without holding a dialog the framework has let go.
	 */
	private WeakReference<DatePickDialogFragment> mDatePickDialogRef;
	/**
	 * Arrow tints chosen by theme in setExtraLayoutTheme and read in setDayDateText when it
	 * enables or disables the next-day arrow.
	 */
	private int mDayArrowDisableTint, mDayArrowEnableTint;
	/**
	 * Cleared by the first memory-card error dialog and never set back, so at most one error
	 * dialog appears for this presenter.
	 */
	private boolean isShowSdCardError = true;
	/**
	 * Set once the scale type has been sent to the SDK. initUnitDeviceScaleType runs on the UI
	 * thread from onAfterInit and on a worker from changePlayTime, so the flag is volatile.
	 */
	private volatile boolean mUnitScaleTypeSet = false;
	/**
	 * True from a play event 100 until the next event 10. The cloud-plan observer uses it to
	 * restore the enabled or disabled state of the function buttons after setCloudAvailable.
	 */
	private boolean mFirstFrameShown = false;

	@Override public void initData(Fragment fragment) {
		super.initData(fragment);

		// Scoped to the hosting activity, so everything in that activity that asks for
		// VmTfPlayback shares this instance and its LiveData.
		mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);
	}

	@Override public void initDataEvent(LifecycleOwner owner) {
		super.initDataEvent(owner);

		mActivityVm.observeTfCardAvailable(owner, new Observer<Boolean>() {
			@Override public void onChanged(Boolean available) {
				LogUtil.info("[PresenterTfPlaybackVer]observeTfCardAvailable: available = [" + available + "]");
				mViewTfPlay.setTfAvailable(BoolUtil.isTrue(available));
			}
		});

		mActivityVm.observeTfCardState(owner, new Observer<Integer>() {
			@Override public void onChanged(Integer state) {
				// Only state 1 opens the dialog, and only while isShowSdCardError is still true.
				// Later errors in the same presenter are not shown again.
				if (state == 1 && isShowSdCardError) { // 异常才弹框提示
					isShowSdCardError = false;
					DialogSdcardError dialog = DialogSdcardError.newInstance();
					dialog.setSDCardText(R.string.str_sdcard_error_tip_play);
					dialog.show(mFragmentActivity);
				}
			}
		});

		mActivityVm.observeCloudPlanAvailable(owner, new Observer<Boolean>() {
			@Override public void onChanged(Boolean available) {
				LogUtil.info("[PresenterTfPlaybackVer]observeCloudPlanAvailable: available = [" + available + "]");
				boolean nonNullAvailable = BoolUtil.isTrue(available);
				mViewTfPlay.setCloudAvailable(nonNullAvailable);
				// Play controls stay enabled if a first frame (event 100) was already shown.
				// Otherwise they stay disabled until it arrives.
				setPlayFunction(mFirstFrameShown);
			}
		});

		// The old index is cleared first, so a null index leaves the timeline with no marks rather
		// than keeping the previous index.
		mActivityVm.observeTfIndex(owner, new Observer<PwModAlarmIndex>() {
			@Override public void onChanged(PwModAlarmIndex alarmIndex) {
				vh.vTimeLine.clearIndexData();
				if (alarmIndex != null) {
					vh.vTimeLine.setIndexData(alarmIndex);
				}
			}
		});

		// The one-shot value is consumed straight away. The update is acted on only if it still
		// equals the view model's current time. For example, if an update for 10:00 arrives after
		// a later seek has moved the time to 11:00, it is ignored.
		mActivityVm.observeAlarmTimeUpdated(owner, new ObserverCheck<Long>() {
			@Override public void onChangeWithCheck(@NonNull Long alarmTime) {
				mActivityVm.clearAlarmTimeUpdated();
				long vmSheetTime = mActivityVm.getTime();
				if (vmSheetTime == alarmTime) {
					LogUtil.info("[PresenterTfPlaybackVer]observeAlarmTimeUpdated.Observe time: " + TimeFormatUtil.formatDateTime(alarmTime));
					setDayDateText(alarmTime);
					// Switches the timeline to the day of the alarm time if needed, and clears the
					// old day's marks before it does.
					updateTimeLineDayAndTime(alarmTime);
					vm.mLiveDataLineTime.postValue(alarmTime);
				}
			}
		});

		// Each first-frame notification rebinds the play view to the device the view model holds
		// now.
		mActivityVm.observeFirstFrame(owner, new Observer<Integer>() {
			@Override public void onChanged(Integer integer) {
				mViewTfPlay.bindDevice(mActivityVm.getDevice());
			}
		});

		// Stream time moves the cursor only when no relocation is pending, the gate is MOVEABLE,
		// and the stream time falls on the day being shown. For example, with day D shown, a
		// stream time of D+1 00:00:01 is dropped and the cursor keeps its last value.
		mActivityVm.mLiveDataStreamTime.observe(owner, new ObserverCheck<Long>() {
			@Override
			public void onChangeWithCheck(@NonNull Long streamTime) {
				if(mActivityVm.isWaitRelocateStream()) return;
				if (mTimeLineMoveState != STATE_TIMELINE_MOVEABLE) {
					return;
				}
				long showTime = mActivityVm.getTime();
				if (TimeFormatUtil.isSameDay(streamTime, showTime)) {
					vm.mLiveDataLineTime.setValue(streamTime);
				}
			}
		});

		// Single sink for the displayed position. Stream time, timeline drags and alarm-time
		// updates all feed mLiveDataLineTime. This observer writes the clock text and the cursor,
		// again only for times on the shown day.
		vm.mLiveDataLineTime.observe(owner, new ObserverCheck<Long>() {
			@Override public void onChangeWithCheck(@NonNull Long currentTime) {
				long time = mActivityVm.getTime();
				if (TimeFormatUtil.isSameDay(currentTime, time)) {
					String content = TimeStringUtil.formatTime(currentTime);
					vh.vShowTime.setText(content);
					vh.vTimeLine.setCurrentTime(currentTime);
				}
			}
		});
		mActivityVm.mLiveDataStreamBps.observe(owner, new ObserverCheck<Integer>() {
			@Override public void onChangeWithCheck(@NonNull Integer bps) {
				vh.vBps.setText(String.valueOf(bps));
			}
		});

		// The voice icon follows the view model's audio flag. The click handler only flips the
		// flag and leaves the icon to this observer.
		mActivityVm.observeAudioEnabled(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean audioEnabled) {
				if (audioEnabled) {
					vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
				} else {
					vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
				}
			}
		});

		// The result is cleared before the toast, so each capture result is reported once.
		mActivityVm.observeUserCaptureResult(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean value) {
				mActivityVm.clearUserCaptureResult();
				int toastId = value ? R.string.str_success : R.string.str_failed;
				ToastUtil.show(mFragmentActivity, toastId);
			}
		});

		// States 0 and 1 reset the recording bar. They re-enable the record button only while
		// playback has started and is not paused, and grey it out otherwise. State 2 shows the
		// bar. When paused, the timer is only set to the stored recording time; otherwise the
		// timer is started from that time.
		mActivityVm.observeRecordState(owner, new ObserverCheck<Integer>() {
			@Override public void onChangeWithCheck(@NonNull Integer recordState) {
				if (recordState == 1 || recordState == 0) {
					vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_white);
					vh.vRecordingLength.stopRecord();
					vh.llRecording.setVisibility(View.GONE);
					boolean playFuncEnabled = mActivityVm.isPlayStarted() && !mActivityVm.isPaused();
					if (playFuncEnabled) {
						setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);
					} else {
						setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
					}
				} else if (recordState == 2) {
					vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_on_white);
					vh.llRecording.setVisibility(View.VISIBLE);
					if (mActivityVm.isPaused()) {
						vh.vRecordingLength.setRecordTime(mActivityVm.getRecordingTime());
					} else {
						vh.vRecordingLength.startRecord(mActivityVm.getRecordingTime());
					}
				}
			}
		});

		// Event 10 shows loading and disables the controls. Event 100 reports a first frame for
		// the event's channel, re-enables the controls, and shows the security badge when the play
		// manager marks the stream as secure.
		mActivityVm.liveDataPlayEvent.observe(owner, new ObserverCheck<BasePlayEvent>() {
			@Override public void onChangeWithCheck(@NonNull BasePlayEvent event) {
				LogUtil.info("[PresenterTfPlaybackVer]liveDataPlayEvent() [" + event + "]");
				int eventId = event.getEventId();
				if (eventId == 10) {
					mViewTfPlay.showLoading();
					mFirstFrameShown = false;
					setPlayFunction(false);
				} else if (eventId == 100) {
					int deviceId = event.getDeviceId();
					mViewTfPlay.onFirstVideoFrame(deviceId, event.getChannelId());
					mFirstFrameShown = true;
					setPlayFunction(true);
					boolean isSecurityStream = PwPlayManager.getInstance().isStreamSecurity(deviceId);
					vh.vSecurity.setVisibility(isSecurityStream ? View.VISIBLE : View.INVISIBLE);
					// Lens indexes 0 to 5 are probed. Each lens whose stream the view model has
					// already received gets its own onFirstVideoFrame call, not only the channel
					// named in the event.
					for (int i = 0; i < 6; i++) {
						boolean lensStreamGet = mActivityVm.isLensStreamGet(deviceId, i);
						LogUtil.info("[PresenterTfPlaybackVer]liveDataPlayEvent: i=" + i + ",Get=" + lensStreamGet);
						if (lensStreamGet) {
							mViewTfPlay.onFirstVideoFrame(deviceId, i);
						}
					}

					// A pending switch to play mode 2 is applied only once the new stream shows
					// its first frame and the filter button is visible. The flag is cleared before
					// the SDK call, so the switch is tried once even if it fails.
					if (mActivityVm.isSwitchPlayMode()) {
						if(vh.vFilter.getVisibility() == View.VISIBLE){
							if(mActivityVm.getPlayMode() == 2){
								mActivityVm.setSwitchPlayMode(false);
								//切换为事件录像过滤
								boolean isOK = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), mActivityVm.getTime(), mActivityVm.getPlayMode());
								LogUtil.info("[PresenterTfPlaybackVer]liveDataPlayEvent() setTfPlayMode(alarm) result = [" + isOK + "]");
							}
						}
					}
				}

			}
		});

		// A back press forwarded by the activity takes the same quit path as the back button. The
		// request time is passed along only for the timing log.
		mActivityVm.observeOnBackPressed(owner, new ObserverCheck<Long>() {
			@Override public void onChangeWithCheck(@NonNull Long toSyncTime) {
				LogUtil.info("[PresenterTfPlaybackVer]observeOnBackPressed:" + TimeFormatUtil.formatDateTime(toSyncTime));
				quitPageSafely(toSyncTime);
			}
		});

		// The value is consumed first. Unless the activity is finishing, playback is then
		// restarted through playbackSeekStupid at the view model's position.
		mActivityVm.liveDataLocalPlayStop.observe(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean value) {
				mActivityVm.liveDataLocalPlayStop.clearValue();

				if (mFragmentActivity.isFinishing()) {
					LogUtil.info("[PresenterTfPlaybackVer]liveDataLocalPlayStop Activity.isFinishing");
					return;
				}
				LogUtil.infoFormat("[%s]Local play stop, replay tf deviceId=%d", TAG, mActivityVm.getDeviceId());
				mActivityVm.playbackSeekStupid();
			}
		});

		// Shows the stop prompt. Confirm seeks back to where the stream was; timeout and quit both
		// leave for the main screen with the current time as the log reference.
		mActivityVm.liveDataWanVideoOutTime.observe(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean value) {
				mActivityVm.liveDataWanVideoOutTime.clearValue();

				if (mFragmentActivity.isFinishing()) {
					LogUtil.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime Activity.isFinishing");
					return;
				}

				DialogPlayStopPrompt.getInstance().setOnConfirmEvent(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// If no stream time has been posted yet (value null), the seek uses the
						// view model's getTime() instead.
						changePlayTime(mActivityVm.mLiveDataStreamTime.getValue() == null ? mActivityVm.getTime() : mActivityVm.mLiveDataStreamTime.getValue());
					}

				}).setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
					@Override public void onTimeout() {
						long now = System.currentTimeMillis();
						LogUtil.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime:" + TimeFormatUtil.formatDateTime(now));
						quitPageToMainSafely(now);
					}
				}).setQuitListener(new View.OnClickListener() {
					@Override public void onClick(View view) {
						long now = System.currentTimeMillis();
						LogUtil.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime dialog quit:" + TimeFormatUtil.formatDateTime(now));
						quitPageToMainSafely(now);
					}
				}).show(mFragmentActivity);
			}
		});

		// Turns the first 32 entries of the month's record array into flags, where index i is true
		// when entry i is non-zero, and passes them to the picker if it is still referenced.
		// getRecords() must hold at least 32 entries, or the loop throws.
		mActivityVm.liveDataRecordCalender.observe(owner, new ObserverCheck<RecordCalendar>() {
			@Override
			public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
				if (mDatePickDialogRef == null) {
					return;
				}

				DatePickDialogFragment datePickDialogFragment = mDatePickDialogRef.get();
				if (datePickDialogFragment == null) {
					return;
				}

				boolean[] booleans = new boolean[32];
				for (int i = 0; i < 32; i++) {
					booleans[i] = recordCalendar.getRecords()[i] != 0;
				}

				datePickDialogFragment.setDotInfo(recordCalendar.getYear(), recordCalendar.getMonth(), booleans);
			}
		});

		// The flag is read back from the view model rather than from the posted value.
		// changePlayTime sets both from the same refAvailable.
		mActivityVm.liveDataRecordExisted.observe(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean value) {
				boolean existed = mActivityVm.isRecordExisted();
				mViewTfPlay.setPlaybackExisted(existed);
			}
		});

		// Any relogin signal leaves for the main screen, whatever value was posted.
		mActivityVm.liveDataShowRelogin.observe(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean aBoolean) {
				long now = System.currentTimeMillis();
				LogUtil.info("[PresenterTfPlaybackVer]liveDataShowRelogin:" + TimeFormatUtil.formatDateTime(now));
				quitPageToMainSafely(now);
			}
		});

		// Acts only on true, and only when the played time lies after the shown time and on a
		// different day. For example, with day D shown and a played time of D+1 00:00:05, it seeks
		// there. A played time on day D or earlier returns without seeking.
		mActivityVm.liveDataChangeToNewDay.observe(owner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				LogUtil.info("[PresenterTfPlaybackVer]liveDataChangeToNewDay value = [" + value + "]");
				mActivityVm.liveDataChangeToNewDay.clearValue();
				if (!BoolUtil.isTrue(value)) {
					return;
				}

				VmTfPlayback.NewDayPlaybackChecker newDayChecker = mActivityVm.getNewDayChecker();
				boolean existed = newDayChecker.isFutureDay();
				if (existed) {
					long playedTime = newDayChecker.getPlayedTime();
					long currentShowTime = mActivityVm.getTime();
					if (playedTime <= currentShowTime || TimeFormatUtil.isSameDay(playedTime, currentShowTime)) {
						return;
					}

					changePlayTime(playedTime);
				}

			}
		});

		// Only GunPlayView takes the split flag. The other play views ignore it.
		mActivityVm.liveDataVerUnitSplit.observe(owner, new ObserverCheck<Boolean>() {
			@Override public void onChangeWithCheck(@NonNull Boolean unitEnabled) {
				if (mViewTfPlay instanceof GunPlayView) {
					GunPlayView gunPlayView = (GunPlayView) mViewTfPlay;
					gunPlayView.setUnitEnabled(unitEnabled);
				}
			}
		});

		// The filter button becomes visible only for firmware at or above 5.30.82 that is not in
		// series 6 or 7. This observer never hides it again.
		mActivityVm.liveDataFirmwareVersion.observe(owner, new ObserverCheck<String>() {
			@Override public void onChangeWithCheck(@NonNull String firmwareVersion) {
				if (BizFirmware.isTargetSeriesVer(firmwareVersion, 6)) {
					return;
				}
				if (BizFirmware.isTargetSeriesVer(firmwareVersion, 7)) {
					return;
				}
				String firmware = "5.30.82";
				if(BizFirmware.isGeFirmwareVersion(firmwareVersion, firmware)){
					vh.vFilter.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override public void onAfterInit() {
		super.onAfterInit();

		// Fragment lifecycle hooks. Destroy drops pending show and hide messages and saves the
		// running recording length. Resume re-syncs the play view and either restores the pause
		// state or starts a seek.
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override public void onDestroy() {
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}
				super.onDestroy();

				// The saved length is what the record-state observer later passes to setRecordTime
				// or startRecord through getRecordingTime.
				if (mActivityVm.isRecording()) {
					long recordTime = vh.vRecordingLength.getRecordTime();
					mActivityVm.setRecordingTime(recordTime);
				}
			}

			@Override public void onResume() {
				super.onResume();

				// Goes to the play manager's work thread first, then back to the UI thread, and
				// does nothing if the activity was destroyed or is finishing by the time the work
				// thread runs.
				PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
					@Override public void run() {
						if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
							return;
						}

						mFragmentActivity.runOnUiThread(new Runnable() {
							@Override public void run() {
								mViewTfPlay.bindDevice(mActivityVm.getDevice());
								boolean playStarted = mActivityVm.isPlayStarted();
								LogUtil.info("[PresenterTfPlaybackVer]onAfterInit() playStarted=" + playStarted);
								// If playback is already running, only the stream state and the
								// pause or resume icons are refreshed. Otherwise the controls get
								// the resumed look and a seek to the view model's time starts
								// playback.
								if (playStarted) {
									int deviceId = mActivityVm.getDeviceId();
									mActivityVm.updateStreamState(deviceId);
									if (mActivityVm.isPaused()) {
										onPlayPaused();
									} else {
										onPlayResumed();
									}
									return;
								}
								onPlayResumed();
								changePlayTime(mActivityVm.getTime());
							}
						});
					}
				});
			}
		});

		// Initial sync. The current time goes to the alarm-time observer, which positions the
		// timeline. The date text is set. The memory-card index for that time is loaded on a
		// worker thread and reaches the timeline through the tf-index observer.
		long time = mActivityVm.getTime();
		mActivityVm.sendAlarmTimeUpdated(time);
		setDayDateText(time);
		ThreadExeUtil.execGlobal("UpdateUI", new Runnable() {
			@Override public void run() {
				PwModAlarmIndex modAlarmIndex = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), time);
				mActivityVm.postTfIndex(modAlarmIndex);
			}
		});

		// Shows the control layer and schedules it to hide 3000 ms later. Then the unit scale type
		// is tried once here; it is tried again after each seek if the player did not exist yet.
		sendShowMessage();
		initUnitDeviceScaleType(mActivityVm.getDevice());
	}

	@Override public void onInitView() {
		super.onInitView();

		PwDevice device = mActivityVm.getDevice();
		setTopBgViewVisible(View.GONE);

		// Top offsets for the zoom badge. TfPlayNormalView uses the larger value, and every other
		// play view uses the smaller one.
		int gestureTopVer = DisplayUtils.dp2px(mFragmentActivity, 265.5f);
		int gestureTopHor = DisplayUtils.dp2px(mFragmentActivity, 161.5f);

		// The lens-unit button starts hidden and is shown only in the unit gun-ball branch.
		vh.vFuncLensUnit.setVisibility(View.GONE);
		// The branches are tested in order, and a device that matches several checks gets the
		// first one. The order is vertical, unit gun, unit gun-ball, full-time zoom gun-ball, then
		// gun-ball that is not mono; any other device gets TfPlayNormalView.
		if (mActivityVm.isVerDevice(device)) {
			LogUtil.info(TAG+" onInitView isVerDevice");
			// Vertical devices draw edge to edge. Fitting to system windows is off, the title bar
			// and back button move down by 30dp, and the play view fills the whole play area.
			mViewTfPlay = new VerticalPlayView(mFragmentActivity);
			vh.vAll.setFitsSystemWindows(false);
			LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) vh.vTitleBar.getLayoutParams();
			titleLayoutParams.topMargin = DisplayUtils.dp2px(mFragmentActivity, 30f);
			vh.vTitleBar.setLayoutParams(titleLayoutParams);
			FrameLayout.LayoutParams vBackLp = (FrameLayout.LayoutParams) vh.vBack.getLayoutParams();
			vBackLp.topMargin = titleLayoutParams.topMargin;
			setPlayAreaTopMargin(0);
			setTopBgViewVisible(View.VISIBLE);
			setGestureZoomLocation(gestureTopHor);
			FrameLayout.LayoutParams lpFullScreen = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			vh.vPlayArea.addView(mViewTfPlay, lpFullScreen);

		} else if (device.isUnitGun()) {
			if (device.isUnitEnabled()) {
				mViewTfPlay = new GunPlayView(mFragmentActivity);
			} else {
				mViewTfPlay = new TfPlayUnUnitGunView(mFragmentActivity);
			}
			setPlayAreaTopMargin(0);
			setTopBgViewVisible(View.VISIBLE);
			setGestureZoomLocation(gestureTopHor);
			vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if (device.isSupportUnitGunBall()) {
			LogUtil.info(TAG+" onInitView isSupportUnitGunBall isUnitEnabled: "+device.isUnitEnabled());
			if (device.isUnitEnabled()) {
				mViewTfPlay = new GunBallPlayView(mFragmentActivity);
			} else {
				mViewTfPlay = new BallPlayView(mFragmentActivity);
			}
			setPlayAreaTopMargin(0);
			setTopBgViewVisible(View.VISIBLE);
			setGestureZoomLocation(gestureTopHor);
			vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			vh.vFuncLensUnit.setVisibility(View.VISIBLE);
		} else if(device.isFullTimeZoomGunBall()){
			mViewTfPlay = new ZoomGunBallPlayView2(mFragmentActivity);
			setPlayAreaTopMargin(0);
			setTopBgViewVisible(View.VISIBLE);
			setGestureZoomLocation(gestureTopHor);
			vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
			LogUtil.info(TAG+" onInitView isSupportGunBall && !.isSupportMonoGunBall");
			mViewTfPlay = new TfPlayGunballPage(mFragmentActivity);
			setPlayAreaTopMargin(0);
			setTopBgViewVisible(View.VISIBLE);
			setGestureZoomLocation(gestureTopHor);
			vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			LogUtil.info(TAG+" onInitView normal");
			mViewTfPlay = new TfPlayNormalView(mFragmentActivity);
			setGestureZoomLocation(gestureTopVer);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			vh.vPlayArea.addView(mViewTfPlay, lp);
		}
		// Binding comes after the view is created. setExtraLayout then sizes and themes the lower
		// panel for the same device.
		mViewTfPlay.bindDevice(device);
		setExtraLayout();

		vh.vTitle.setText(device.getDeviceName());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mActivityVm.getTime());
		vh.vTimeLine.initShowDay(calendar);
	}

	@Override public void initViewEvent() {
		super.initViewEvent();
		// Bound to the main looper, so every visibility change from these messages runs on the UI
		// thread.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);
				LogUtil.info("[PresenterTfPlaybackVer]handleMessage() called with: msg = [" + msg.what + "]");
				if (msg.what == 17) {
					setCtrlViewVisibility(true);
				} else if (msg.what == 18) {
					setCtrlViewVisibility(false);
				} else if (msg.what == 19) {
					// Message 19 toggles: hidden controls become visible, and visible ones are
					// hidden.
					boolean isShow = vh.vCtrlLayout.getVisibility() != View.VISIBLE;
					setCtrlViewVisibility(isShow);
				}
			}
		};
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				quitPageSafely(System.currentTimeMillis());
			}
		});

		vh.vSecurity.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				ToastUtil.show(mFragmentActivity, R.string.str_play_encryption_tip);
			}
		});

		// Ignored until playback has started. switchPauseResume flips the state and returns
		// whether the player is now paused, and that picks the icon set.
		vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				if (!mActivityVm.isPlayStarted()) {
					return;
				}
				boolean paused = mActivityVm.switchPauseResume();
				if (paused) {
					onPlayPaused();
					return;
				}
				onPlayResumed();
			}
		});

		vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				// A null flag means the audio state is not known yet, so the click does nothing.
				Boolean audioEnabled = mActivityVm.isAudioEnabled();
				if (audioEnabled == null) {
					LogUtil.info("[PresenterTfPlaybackVer]vPlayFunction: voice_on audioEnabled == null.");
					return;
				}
				mActivityVm.setAudioEnabled(!audioEnabled);
			}
		});

		// Capture and record both wait for scoped storage permission. A null or false grant drops
		// the click.
		vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
					@Override public void onCallback(Boolean data, int code, String msg, Object ext) {
						if (data == null || !data) {
							return;
						}
						captureImage();
					}
				});
			}
		});

		vh.vFuncRecord.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
					@Override public void onCallback(Boolean data, int code, String msg, Object ext) {
						if (data == null || !data) {
							return;
						}
						record(mActivityVm.getDeviceId());
					}
				});
			}
		});
		// lensUnit belongs to this listener and starts true whatever the device's unit flag is.
		// Each click flips it, swaps the icon and passes it to the play view types that accept it.
		vh.vFuncLensUnit.setOnClickListener(new ThrottleClickListener() {
            boolean lensUnit = true;
            @Override public void onThrottleClick(View v) {
                lensUnit = !lensUnit;
                if(lensUnit){
                    vh.vFuncLensUnit.setImageResource(R.drawable.vector_lens_union);
                }else{
                    vh.vFuncLensUnit.setImageResource(R.drawable.vector_lens_split);
                }
				// Only GunBallPlayView, TfPlayUnUnitGunView and BallPlayView take the flag. With
				// any other view, only the icon changes.
				if(mViewTfPlay instanceof GunBallPlayView){
					((GunBallPlayView)mViewTfPlay).setUnitEnabled(lensUnit);
				}else if(mViewTfPlay instanceof TfPlayUnUnitGunView){
					((TfPlayUnUnitGunView)mViewTfPlay).setUnitEnabled(lensUnit);
				}else if(mViewTfPlay instanceof BallPlayView){
					((BallPlayView)mViewTfPlay).setUnitEnabled(lensUnit);
				}
            }
        });
		vh.vFuncFullScreen.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				changeToLandDisplay();
			}
		});
		// Opens the month picker on the shown day. Picking the same day does nothing, and another
		// day seeks to it. A month change fetches that month's record calendar on a worker thread,
		// and the result comes back through liveDataRecordCalender.
		vh.vCurrentDay.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View view) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(mActivityVm.getTime());

				DatePickDialogFragment datePickDialogFragment = DatePickDialogFragment.newInstance(calendar, true);
				datePickDialogFragment.setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
					@Override public void onDateChange(int mode, Calendar calendar) {
						long time = calendar.getTimeInMillis();
						if (TimeFormatUtil.isSameDay(time, mActivityVm.getTime())) {
							LogUtil.info("[PresenterTfPlaybackVer]onDateChange() is same day.");
							return;
						}
						changePlayTime(time);
					}

					@Override public void onMonthChange(@NonNull Calendar calendar) {
						int year = calendar.get(Calendar.YEAR);
						// Calendar.MONTH counts from 0, so one is added. For example, March
						// arrives as 2 and is requested as 3.
						int month = calendar.get(Calendar.MONTH) + 1;
						ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
							@Override public void run() {
								mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, month);
							}
						});
					}
				});
				mDatePickDialogRef = new WeakReference<>(datePickDialogFragment);
				datePickDialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
			}
		});

		vh.vDayPrev.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				// Steps back exactly 24 hours from the shown time and seeks. For example, day D
				// 14:00 becomes day D-1 14:00, and changePlayTime then relocates it to recorded
				// video.
				long nextDayTime = mActivityVm.getTime() - TimeUnit.DAYS.toMillis(1); //前一天时间
				long yesterday = TimeFormatUtil.toCalendar(nextDayTime).getTimeInMillis();
				changePlayTime(yesterday);
			}
		});

		vh.vDayNext.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				// A day whose same clock time is still in the future is refused. For example, at
				// day D 18:00 with now at D+1 09:00, D+1 18:00 is later than now and the tap is
				// ignored.
				long nextDayTime = mActivityVm.getTime() + TimeUnit.DAYS.toMillis(1); //相邻后一天时间
				long comingDay = TimeFormatUtil.toCalendar(nextDayTime).getTimeInMillis();
				long nowTime = System.currentTimeMillis();
				if (comingDay > nowTime) {
					return;
				}

				changePlayTime(comingDay);
			}
		});

		vh.vHelp.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				DialogTimeLineTip tip = DialogTimeLineTip.newInstance();
				tip.show(mFragmentActivity);
			}
		});

		vh.vFilter.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				showTfPlayModeDialog();
			}
		});

		// The picker is pre-filled by parsing the clock text, so parseTime has to read what
		// TimeStringUtil.formatTime wrote. The picked hour, minute and second are applied to the
		// shown day, and a result in the future is dropped.
		vh.vShowTime.setOnClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				String dateText = (String) vh.vShowTime.getText();
				int[] hms = mActivityVm.parseTime(dateText);
				DialogTimerPickerWithSecond dialog = DialogTimerPickerWithSecond.newInstanceBottom();
				dialog.setTime(hms[0], hms[1], hms[2]);
				dialog.setOnResult(new OnIntArrayResult() {
					@Override public void onResult(int[] result) {
						LogUtil.info("[PresenterTfPlaybackVer]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(result) + "]");
						Calendar calendar = TimeFormatUtil.toCalendar(mActivityVm.getTime());
						calendar.set(Calendar.HOUR_OF_DAY, result[0]);
						calendar.set(Calendar.MINUTE, result[1]);
						calendar.set(Calendar.SECOND, result[2]);
						long timeInMillis = calendar.getTimeInMillis();
						long nowTime = System.currentTimeMillis();
						if (timeInMillis > nowTime) {
							return;
						}

						changePlayTime(timeInMillis);
					}
				}).show(mFragment.getChildFragmentManager(), "fragment_timer_picker");
			}
		});

		// Touch down closes the gate so stream updates stop moving the cursor, and it cancels
		// pending hides. Cancel reopens the gate only from DOWN, so a WAIT set by a seek stays in
		// place. Moves only update the displayed time; a release seeks and restarts the hide
		// timer.
		vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {
			@Override public void onOpeDown() {
				if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
					mTimeLineMoveState = STATE_TIMELINE_DOWN;
					LogUtil.info("[PresenterTfPlaybackVer]onOpeDown() TimeLineMoveState=STATE_TIMELINE_DOWN");
				}
				clearHideMessage();
			}

			@Override public void onOpeCancel() {
				if(mTimeLineMoveState == STATE_TIMELINE_DOWN){
					mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
					LogUtil.info("[PresenterTfPlaybackVer]onOpeCancel() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
				}
				sendShowMessage();
			}

			@Override public void onTimeChangeInDay(long currentTime) {
				changePlayTime(currentTime);
				sendShowMessage();
			}

			@Override public void onTimeChangeOutDay(long toChangeDayTime) {
				changePlayTime(toChangeDayTime);
				sendShowMessage();
			}

			@Override public void onTimeMove(long currentTime) {
				LogUtil.debug("[PresenterTfPlaybackVer]onTimeMove() called with: time = [" + TimeFormatUtil.formatDateTime(currentTime) + "]");
				vm.mLiveDataLineTime.postValue(currentTime);
			}
		});
		// Event 14 carries the zoom factor as a Float, which is stored in the view model. The
		// badge stays hidden for full-time zoom gun-balls and for unit guns without unit mode.
		// Otherwise 1.05 hides a visible badge and 2.0 shows it with the formatted factor.
		mViewTfPlay.addViewListener(14, new ViewCallback() {
			@Override public void onCallback(View view, int eventId, Object extra) {
				if (extra == null) {
					return;
				}
				float times = (float) extra;
				mActivityVm.setZoomTimes(times);
				PwDevice device = DataRepoDevices.getInstance().getDevice(mActivityVm.getDeviceId());
				if (device != null && (device.isFullTimeZoomGunBall() || (device.isUnitGun() && !device.isUnitEnabled()))) {
					vh.clZoomTimes.setVisibility(View.GONE);
					return;
				}
				if (times < 1.1f) {
					if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
						vh.clZoomTimes.setVisibility(View.INVISIBLE);
					}
				} else {
					vh.clZoomTimes.setVisibility(View.VISIBLE);
					vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(times));
				}
			}
		});

		// Event 15 opens the cloud purchase flow for this device.
		mViewTfPlay.addViewListener(15, new ViewCallback() {
			@Override public void onCallback(View view, int eventId, Object extra) {
				toBuyCloud();
			}
		});

		// Event 19 toggles the controls. Showing goes through sendShowMessage, so the 3000 ms hide
		// is armed; hiding posts 18 at once.
		mViewTfPlay.addViewListener(19, new ViewCallback() {
			@Override public void onCallback(View view, int eventId, Object extra) {
				boolean isShow = !(vh.vCtrlLayout.getVisibility() == View.VISIBLE);
				if (isShow) {
					sendShowMessage();
					return;
				}
				mHandler.sendEmptyMessage(18);
			}
		});
	}

	/**
	 * The argument goes to topMargin as pixels with no dp conversion; every caller passes 0. Width
	 * and height are also forced to MATCH_PARENT.
	 */
	private void setPlayAreaTopMargin(int topMarginDp) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.topMargin = topMarginDp;
		vh.vPlayArea.setLayoutParams(lp);
	}

	/**
	 * topMargin in pixels; the caller has already converted it from dp.
	 */
	private void setGestureZoomLocation(int topMargin) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.clZoomTimes.getLayoutParams();
		lp.topMargin = topMargin;
		vh.clZoomTimes.setLayoutParams(lp);
	}

	/**
	 * Paused look: the resume icon. When not recording, the record button is greyed and disabled;
	 * when recording, the bar timer is paused instead.
	 */
	public void onPlayPaused() {
		vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
		boolean isRecording = mActivityVm.isRecording();
		if (!isRecording) {
			setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
		} else {
			vh.vRecordingLength.pauseRecord();
		}
	}

	/**
	 * Resumed look: the pause icon. When not recording, the record button is white and enabled
	 * again; when recording, the bar timer restarts.
	 */
	public void onPlayResumed() {
		vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
		boolean isRecording = mActivityVm.isRecording();
		if (!isRecording) {
			setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);
		} else {
			vh.vRecordingLength.restartRecord();
		}
	}

	/**
	 * Starts recording when the repo reports none running for this device, and moves to state 2
	 * only if the start succeeds. Otherwise it stops and saves, shows a too-short toast for result
	 * 1 and a done toast for 0, and moves to state 1 whatever the result.
	 */
	protected void record(int deviceId) {
		if (!RepoManager.getRecordRepo().isRecording(deviceId)) {
			if (DeviceRecordHelper.startRecord(vm.getApplication(), deviceId)) {
				mActivityVm.updateRecordState(2);
			}
		} else {
			int result = DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), deviceId);
			if (result == 1) {
				ToastUtil.show(mFragmentActivity, R.string.str_recording_time_is_too_short);
			} else if (result == 0) {
				ToastUtil.show(mFragmentActivity, R.string.str_recording_done);
			}
			mActivityVm.updateRecordState(1);
		}
	}

	/**
	 * Drops pending hide (18) and toggle (19) messages. A pending show (17) is kept.
	 */
	private void clearHideMessage() {
		if (mHandler == null) {
			LogUtil.info("[PresenterTfPlaybackVer]clearHideMessage() handler is null.");
			return;
		}
		mHandler.removeMessages(18);
		mHandler.removeMessages(19);
	}

	/**
	 * Clearing first makes repeated calls restart the timer rather than add to it. For example,
	 * calls at 0 s and 2 s hide the controls at 5 s, not 3 s.
	 */
	private void sendShowMessage() {
		clearHideMessage();
		if (mHandler == null) {
			LogUtil.info("[PresenterTfPlaybackVer]sendShowMessage() handler is null.");
			return;
		}
		mHandler.sendEmptyMessage(17);
		mHandler.sendEmptyMessageDelayed(18, 3000L);
	}

	private void setTopBgViewVisible(int visible) {
		vh.vBackgroundTop.setVisibility(visible);
	}

	/**
	 * Sizes the lower panel, then themes it dark for vertical devices and light for the rest.
	 */
	private void setExtraLayout() {
		setExtraLayoutHeight();
		boolean isDeviceVer = mActivityVm.isVerDevice(mActivityVm.getDevice());
		setExtraLayoutTheme(isDeviceVer);
	}

	private void setExtraLayoutTheme(boolean isDeviceVer) {
		if (isDeviceVer) {
			// Dark theme: panel background and white texts, with arrows tinted light when enabled
			// and dark when disabled. The light theme swaps the two arrow tints.
			vh.vExtraContainer.setBackgroundColor(Color.parseColor("#E61E1F20"));
			vh.vDayDate.setTextColor(Color.WHITE);
			vh.vShowTime.setTextColor(Color.WHITE);
			mDayArrowDisableTint = ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333);
			mDayArrowEnableTint = ResourceUtils.getColor2(mFragmentActivity, R.color.color_dbdbdb);
		} else {
			vh.vExtraContainer.setBackgroundColor(Color.WHITE);
			vh.vDayDate.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333));
			vh.vShowTime.setTextColor(ResourceUtils.getColor2(mFragmentActivity, R.color.color_666666));
			mDayArrowDisableTint = ResourceUtils.getColor2(mFragmentActivity, R.color.color_dbdbdb);
			mDayArrowEnableTint = ResourceUtils.getColor2(mFragmentActivity, R.color.color_333333);
		}
		// Only the previous-day arrow is tinted here. The next-day arrow depends on the shown date
		// and is tinted in setDayDateText.
		ImageViewCompat.setImageTintList(vh.vDayPrev, ColorStateList.valueOf(mDayArrowEnableTint));
	}

	/**
	 * The panel takes the height left below the video. Vertical devices use a fixed 236dp plus the
	 * 48dp control strip. For gun-ball and unit-gun devices the video is width*9/8: at 1080 px
	 * wide, 2200 px app height and density 3, the video is 1215 px and the panel is 2200-1215+144
	 * = 1129 px before the status bar is taken off. Other devices use width*9/16 and subtract a
	 * further 145dp.
	 */
	private void setExtraLayoutHeight() {
		// These three values from ScreenUtils are used as width, max height and real height, as the
		// variables name them.
		int screenWidth = ScreenUtils.getAppScreenWidth();
		int maxScreenHei = ScreenUtils.getScreenHeight();
		int realScreenHei = ScreenUtils.getAppScreenHeight();
		PwDevice device = mActivityVm.getDevice();
		int vdoHei = DisplayUtils.dp2px(mFragmentActivity, 352f);
		int ctrlHei = DisplayUtils.dp2px(mFragmentActivity, 48f);
		int extraHei = 0;
		float statusHei = DisplayUtils.getStatusBarHeight(mFragmentActivity);
		// When the two heights differ, statusHei is zeroed, so the status bar height is taken off
		// the panel only when they match. The vertical branch never subtracts it.
		if (maxScreenHei != realScreenHei) {
			statusHei = 0;
		}
		if (mActivityVm.isVerDevice(device)) {
			extraHei = DisplayUtils.dp2px(mFragmentActivity, 236f) + ctrlHei;
		} else {
			boolean isGunball = device.isSupportGunBall() && !device.isSupportMonoGunBall();
			if (isGunball || device.isUnitGun()) {
				vdoHei = (int) (screenWidth * 9 / 8d);
				extraHei = realScreenHei - vdoHei + ctrlHei;
			} else {
				vdoHei = (int) (screenWidth * 9 / 16d);
				extraHei = realScreenHei - DensityUtils.dp2px(mFragmentActivity, 145) - vdoHei;
			}
			extraHei -= statusHei;
		}
		LogUtil.info("[PresenterTfPlaybackVer]setExtraLayoutHeight() screenHeight="+realScreenHei+",state="+statusHei+", extra="+extraHei);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vh.vExtraLayout.getLayoutParams();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = extraHei;
		lp.gravity = Gravity.BOTTOM;
		vh.vExtraLayout.setLayoutParams(lp);
	}

	/**
	 * Vertical devices hide the lower panel together with the controls. Other devices always keep
	 * it visible. INVISIBLE keeps the space of the hidden views in the layout.
	 */
	protected void setCtrlViewVisibility(boolean isShow) {
		boolean isDeviceVer = mActivityVm.isVerDevice(mActivityVm.getDevice());
		int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
		LogUtil.info("[PresenterTfPlaybackVer]setCtrlViewVisibility"+"ver="+isDeviceVer+",visible="+visibility);
		vh.vCtrlLayout.setVisibility(visibility);
		vh.vFunction.setVisibility(visibility);

		if (isDeviceVer) {
			vh.vExtraLayout.setVisibility(visibility);
		}else{
			vh.vExtraLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tints the function buttons white when enabled or grey when disabled, and sets their
	 * clickability to match. Record and filter have their tint removed when enabled, so their
	 * drawables show their own colours.
	 */
	private void setPlayFunction(boolean enabled) {
		int disableTint = Color.GRAY;
		ColorStateList stateList = ColorStateList.valueOf(enabled ? Color.WHITE : disableTint);
		ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, stateList);
		ImageViewCompat.setImageTintList(vh.vFuncSwitchVoice, stateList);
		ImageViewCompat.setImageTintList(vh.vFuncCapture, stateList);
		ImageViewCompat.setImageTintList(vh.vFuncRecord, enabled ? null : stateList);
		ImageViewCompat.setImageTintList(vh.vFilter, !enabled ? stateList : null);
		ImageViewCompat.setImageTintList(vh.vFuncLensUnit, stateList);
		ImageViewCompat.setImageTintList(vh.vFuncFullScreen, stateList);

		vh.vFuncPlayCtrl.setClickable(enabled);
		vh.vFuncSwitchVoice.setClickable(enabled);
		vh.vFuncCapture.setClickable(enabled);
		vh.vFuncRecord.setClickable(enabled);
		vh.vFuncLensUnit.setClickable(enabled);
		vh.vFuncFullScreen.setClickable(enabled);
		vh.vFilter.setClickable(enabled);
	}

	/**
	 * On the same day, only the cursor moves. On another day, the index is cleared before the day
	 * is switched and the cursor set, so the old day's marks never show on the new day.
	 */
	private void updateTimeLineDayAndTime(long timeInMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		if (TimeFormatUtil.isSameCalendarDay(vh.vTimeLine.getShowDay(), calendar)) {
			vh.vTimeLine.setCurrentTime(timeInMillis);
			return;
		}
		vh.vTimeLine.clearIndexData(); // 清除索引时间轴
		vh.vTimeLine.setShowDay(calendar);
		vh.vTimeLine.setCurrentTime(timeInMillis);
	}

	private void quitPageSafely(long eventTime) {
		quitPageSafely(eventTime, false);
	}

	private void quitPageToMainSafely(long eventTime) {
		quitPageSafely(eventTime, true);
	}

	/**
	 * Shows a modal, then on a worker thread saves any running recording, stops playback and
	 * releases the stream handler. It then closes the modal, opens the main screen first if asked,
	 * and finishes the activity. The time taken since eventTime goes to the log.
	 */
	private void quitPageSafely(long eventTime, boolean needJumpMain) {
		DialogProgressModal.getInstance().show(mFragmentActivity);
		ThreadExeUtil.execGlobal("ExitCloudPlayPage", new Runnable() {
			@Override public void run() {
				checkStopRecord();

				if (mActivityVm != null) {
					mActivityVm.stopPlay();
					mActivityVm.releaseStreamHandler();
				}

				DialogProgressModal.getInstance().close();

				if (needJumpMain) {
					ActivityNav.start(mFragmentActivity, ActivityMain.class);
				}

				mFragmentActivity.finish();
				LogUtil.info("[PresenterTfPlaybackVer]quitPageSafely() spend:" + (System.currentTimeMillis() - eventTime) + "ms, toMain=[" + needJumpMain + "]");
			}
		});
	}

	/**
	 * Null views are ignored. Clickable and enabled are always set together with the new image.
	 */
	protected void setFuncViewState(ImageView v, @DrawableRes int drawable, boolean enabled) {
		if (v == null) {
			return;
		}
		v.setImageResource(drawable);
		v.setClickable(enabled);
		v.setEnabled(enabled);
	}

	/**
	 * Today shows a fixed label and disables the next-day arrow. Other days show yyyy-MM-dd with
	 * the arrow enabled. The tints come from setExtraLayoutTheme.
	 */
	private void setDayDateText(long timeMillis) {
		String dateDay;
		boolean isToday = TimeFormatUtil.isSameDay(timeMillis, System.currentTimeMillis());
		if (isToday) {
			dateDay = ResourceUtils.getString2(mFragmentActivity, R.string.str_today_cloud_video);

			ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(mDayArrowDisableTint));

			vh.vDayNext.setClickable(false);
		} else {
			dateDay = TimeFormatUtil.format("yyyy-MM-dd", timeMillis);

			ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(mDayArrowEnableTint));

			vh.vDayNext.setClickable(true);
		}
		vh.vDayDate.setText(dateDay);
	}

	private void changeToLandDisplay() {
		ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
	}

	/**
	 * A null record state does nothing. Only state 2 triggers stop-and-save, which then moves the
	 * state to 1.
	 */
	protected void checkStopRecord() {
		Integer value = mActivityVm.getRecordState();
		if (value == null) {
			return;
		}
		if (value == 2) {
			DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), mActivityVm.getDeviceId());
			mActivityVm.updateRecordState(1);
		}
	}

	/**
	 * The capture and its toast both run on a worker thread.
	 */
	private void captureImage() {
		ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
			@Override public void run() {
				int deviceId = mActivityVm.getDeviceId();
				boolean success = DeviceRecordHelper.captureImage(mFragmentActivity, deviceId);
				int toastId = success ? R.string.str_success : R.string.str_failed;
				ToastUtil.show(mFragmentActivity, toastId);
			}
		});
	}

	private void toBuyCloud() {
		CloudOrderNavigator.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
	}

	/**
	 * On the UI thread this closes the gate with WAIT, shows a modal and re-arms the control
	 * timer. The worker then asks the view model for the recorded time nearest the request. Every
	 * path ends by reopening the gate and closing the modal.
	 */
	private void changePlayTime(long timeInMillis) {
		LogUtil.info("[PresenterTfPlaybackVer]changePlayTime() start. time = [" + TimeFormatUtil.formatDateTime(timeInMillis) + "]");
		mTimeLineMoveState = STATE_TIMELINE_WAIT;
		LogUtil.info("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_WAIT");
		DialogProgressModal.getInstance().show(mFragmentActivity);
		sendShowMessage();
		ThreadExeUtil.execGlobal("changePlayTime", new Runnable() {
			@Override public void run() {
				PwDevice device = mActivityVm.getDevice();
				int deviceId = device.getDeviceId();
				long refTime = mActivityVm.relocateTfPlaybackTime(mActivityVm.getDeviceId(), timeInMillis);
				LogUtil.info("PresenterTfPlaybackVer changePlayTime timeInMs: " + timeInMillis + " recordTime: " + refTime);
				// The card is usable, but the relocated time lands on another day, so this counts
				// as no video. For example, asking for day D 10:00 when the relocated time is D+1
				// 08:00 shows a no-video toast if the device is online and an offline toast if
				// not. The page keeps its current time.
				if (mActivityVm.isTfCardAvailable() && !TimeFormatUtil.isSameDay(refTime, timeInMillis)) {
					boolean online = DeviceManager.getDataSource().isOnline(deviceId);
					if (online) {
						LogUtil.info("[PresenterTfPlaybackVer]changePlayTime no video.");
						ToastUtil.show(mFragmentActivity, R.string.str_new_ui_tf_no_video);
					} else {
						LogUtil.info("[PresenterTfPlaybackVer]changePlayTime device offline.");
						ToastUtil.show(mFragmentActivity, R.string.str_deivce_offline_cannot_tf_playback);
					}
					long time = mActivityVm.getTime();
					// The index is reloaded only when the timeline's shown day differs from the
					// view model's time. The alarm-time update then brings the timeline back to
					// that day.
					if (!TimeFormatUtil.isSameDay(time, vh.vTimeLine.getShowDay().getTimeInMillis())) {
						mActivityVm.sendAlarmTimeUpdated(time);
						PwModAlarmIndex alarmIndex = mActivityVm.findTfIndex(deviceId, time);
						mActivityVm.postTfIndex(alarmIndex);
					}
					mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
					LogUtil.info("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
					DialogProgressModal.getInstance().close();
					return;
				}

				// A positive refTime means a recording was found, and it becomes the new position.
				// Otherwise the requested time is kept and the page is marked as having no
				// recording.
				boolean refAvailable = refTime > 0;
				if (refAvailable) {
					mActivityVm.initData(device, refTime);
				} else {
					mActivityVm.initData(device, timeInMillis);
				}
				// initData runs first, so the alarm update and the index lookup both use the new
				// position.
				long time = mActivityVm.getTime();
				mActivityVm.sendAlarmTimeUpdated(time);
				PwModAlarmIndex alarmIndex = mActivityVm.findTfIndex(deviceId, time);
				mActivityVm.postTfIndex(alarmIndex);

				mActivityVm.playbackSeek(refTime);
				mActivityVm.setRecordExisted(refAvailable);
				// While this is set, the stream-time observer drops every update, so old stream
				// times cannot pull the cursor back.
				mActivityVm.setWaitRelocateStream(refAvailable);
				mActivityVm.liveDataRecordExisted.postValue(refAvailable);
				// Tried after every seek because it returns without effect until the player
				// exists.
				initUnitDeviceScaleType(device);
				mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
				LogUtil.info("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
				DialogProgressModal.getInstance().close();
			}
		});
	}

	/**
	 * Sends scale type 0 once for unit-gun devices, as soon as a player exists. Non-unit devices,
	 * and calls made before the player is created, return without setting the flag, so a later
	 * call can try again.
	 */
	private void initUnitDeviceScaleType(PwDevice device) {
		if (mUnitScaleTypeSet) {
			return;
		}
		if (!device.isUnitGun()) {
			return;
		}
		int deviceId = device.getDeviceId();

		boolean playerCreated = PwPlayManager.getInstance().isPlayerCreated(deviceId);
		if (!playerCreated) {
			return;
		}
		if (mUnitScaleTypeSet) {
			return;
		}
		mUnitScaleTypeSet = true;
		PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 0);
	}

	//==========切换事件录像==========
	private void showTfPlayModeDialog(){
		// The first row (event recording) is preselected when the play mode is 2, and the second
		// row otherwise.
		int codeIndex = 1;
		if(mActivityVm.getPlayMode() == 2){
			codeIndex = 0;
		}
		int finalCodeIndex = codeIndex;
		DialogBottomSelection dialog = DialogBottomSelection.newInstance2();
		dialog.setFirstText(ResourceUtils.getString2(mFragmentActivity, R.string.str_event_recording));
		dialog.setSecondText(ResourceUtils.getString2(mFragmentActivity, R.string.str_continuous_recording));
		dialog.setSelectedIndex(finalCodeIndex);
		dialog.setDividerColor(-1);
		dialog.setFirstClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				//change to alarm mode(事件录像)
				long playedTime = mActivityVm.getNewDayChecker().getPlayedTime();
				// A played time that is not positive means nothing has been played yet, so the
				// view model's time is used instead.
				if(playedTime<=0){
					playedTime = mActivityVm.getTime();
				}
				// The stored mode becomes 2 only if the SDK accepts the switch. The dialog closes
				// either way.
				boolean isOK = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), playedTime, 2);
				LogUtil.info("[PresenterTfPlaybackVer]showTfPlayModeDialog() setTfPlayMode(alarm) result = [" + isOK + "]");
				if(isOK){
					mActivityVm.setPlayMode(2);
				}
				dialog.dismiss();
			}
		});
		dialog.setSecondClickListener(new ThrottleClickListener() {
			@Override public void onThrottleClick(View v) {
				//change to normal mode(普通录像)
				long playedTime = mActivityVm.getNewDayChecker().getPlayedTime();
				// Same fallback as the first row: a played time that is not positive is replaced
				// by the view model's time.
				if(playedTime<=0){
					playedTime = mActivityVm.getTime();
				}
				// The stored mode becomes 1 only if the SDK accepts the switch. The dialog closes
				// either way.
				boolean isOK = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), playedTime, 1);
				LogUtil.info("[PresenterTfPlaybackVer]showTfPlayModeDialog() setTfPlayMode(normal) result = [" + isOK + "]");
				if(isOK){
					mActivityVm.setPlayMode(1);
				}
				dialog.dismiss();
			}
		});
		// Shown through an explicit transaction so that the fade transition can be set.
		FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		dialog.show(transaction, "showTfPlayModeDialog");
	}
}
