/*
 * Drives the landscape TF playback screen: it picks a playback view for the device, plays recorded
 * video from a chosen time and keeps the timeline, time text and function buttons in step with the
 * stream. Input from the timeline, the date and time pickers and the toolbar buttons goes to
 * changePlayTime, which relocates and seeks on a worker thread. Stream state flows back through
 * LiveData on the activity-scoped VmTfPlayback. mTimeLineMoveState is shared between threads and
 * decides whether stream timestamps may move the timeline. initData must run before the event and
 * view setup, because those read mActivityVm, and onInitView must create mViewTfPlay before
 * initViewEvent registers listeners on it.
 */
package com.pw.app.ipcpro.presenter.device.play;

import com.pw.sqlite.util.LogUtil;
import base.lang.util.BooleanUtil;
import base.util.lang.time.TimeDisplayUtil;
import common.util.core.time.TimeFormatUtil;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.device.DeviceRecordHelper;
import com.pw.app.ipcpro.event.BasePlayEvent;
import com.pw.app.ipcpro.component.device.play.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackLand;
import com.pw.app.ipcpro.widget.play.ViewCallback;
import com.pw.app.ipcpro.widget.play.ChannelInfo;
import com.pw.app.ipcpro.widget.play.TfPlayBasePage;
import com.pw.app.ipcpro.widget.play.TfPlayLandGunballPage;
import com.pw.app.ipcpro.widget.play.TfPlayLandGunView;
import com.pw.app.ipcpro.widget.play.TfPlayLandGunBallView;
import com.pw.app.ipcpro.widget.play.TfPlayLandUnitGunView;
import com.pw.app.ipcpro.widget.play.TfPlayLandUnitGunBallView;
import com.pw.app.ipcpro.widget.play.TfPlayLandZoomGunBallView;
import com.pw.app.ipcpro.widget.play.TfPlayNormalView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ViewPlayBackTimeLine;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.core.jni.RecordCalendar;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModViewPort;
import com.un.componentax.nav.ActivityNav;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;

public class PresenterTfPlaybackLand extends PresenterAndroidBase {
	private final static String TAG = "PresenterTfPlaybackLand";
	/**
	 * Page-level view model; its mLiveDataLineTime holds the time that the time text and timeline
	 * cursor display, which may lead the stream while the user drags.
	 */
	VmTfPlaybackLand vm;

	/**
	 * Timeline state machine: MOVEABLE lets stream timestamps drive the timeline, DOWN is entered
	 * from MOVEABLE when the user presses the timeline, and WAIT covers the whole of a
	 * changePlayTime run.
	 */
	private final static int STATE_TIMELINE_MOVEABLE = 0;
	private final static int STATE_TIMELINE_DOWN = 1;
	private final static int STATE_TIMELINE_WAIT = 2;
	/**
	 * Volatile because the changePlayTime worker thread writes it back to MOVEABLE while the UI
	 * thread reads it in the stream-time observer and the timeline callbacks.
	 */
	volatile int mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;

	VhTfPlaybackLand vh;
	/**
	 * Fetched from the activity's ViewModelProvider in initData, so every fragment of the same
	 * activity that asks for VmTfPlayback shares this instance and its playback state.
	 */
	VmTfPlayback mActivityVm;

	/**
	 * Main-looper handler created in initViewEvent; it only toggles the control layer for messages
	 * 17, 18 and 19, and onDestroy drops any pending messages.
	 */
	private Handler mHandler;
	/**
	 * Concrete playback view chosen in onInitView from the device's capabilities; several
	 * observers below test its runtime class before calling subtype methods.
	 */
	private TfPlayBasePage mViewTfPlay;
	/**
	 * Weak reference, so the calendar-dot result can reach a showing date picker without keeping a
	 * dismissed one alive; the observer skips when it is null or cleared.
	 */
	private WeakReference<DatePickDialogFragment> mDatePickDialogRef;

	/**
	 * One-shot flag for the unit scale type; volatile because initUnitDeviceScaleType runs both on
	 * the changePlayTime worker and on the UI thread in onAfterInit.
	 */
	private volatile boolean mUnitScaleTypeSet;
	/**
	 * True while picture-in-picture was switched on by a zoom event (listener 22) rather than by
	 * the user; listener 23 clears it when the viewport is reset.
	 */
	private boolean mZoomShowPip = false;
	/**
	 * Set once the user taps the PiP entry; from then on the automatic zoom-driven PiP toggling
	 * stops, and nothing here clears it.
	 */
	private boolean mUserSetPip = false;
	/**
	 * Remembers whether event 100 arrived since the last event 10, so a cloud-plan update does not
	 * re-enable the play buttons before any frame is shown.
	 */
	private boolean mFirstFrameShown = false;

	/**
	 * Rotates the activity back to portrait by hand; both the back button and the back-press
	 * LiveData route here instead of finishing the page.
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	private void backToPortrait() {
		LogUtil.info("[PresenterTfPlaybackLand]backToPortrait()");
		ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
	}

	private void captureImage() {
		// Capture runs on a global worker thread; the toast reports the boolean result of
		// DeviceRecordHelper.captureImage for the current device.
		ThreadExeUtil.execGlobal("CaptureImage", new Runnable() {
			@Override
			public void run() {
				int deviceId = mActivityVm.getDeviceId();
				boolean capRet = DeviceRecordHelper.captureImage(mFragmentActivity, deviceId);
				int toastTip = capRet ? R.string.str_success : R.string.str_failed;
				ToastUtil.show(mFragmentActivity, toastTip);
			}
		});
	}

	/**
	 * 转到某一个时间播放录像.
	 *
	 * @param time time
	 */
	private void changePlayTime(long time) {
		// Asks the view model where the recording for the time really starts, then either reports
		// no video and keeps the old time, or re-inits, seeks and updates the UI. Example: a
		// request for 10:00 that relocates to 10:05 on the same day inits and seeks at 10:05 and
		// marks the stream as waiting for relocation. A relocation to another day (or to 0) while
		// the TF card is available counts as no recording.
		LogUtil.info("[PresenterTfPlaybackLand]changePlayTime() start. time = [" + TimeFormatUtil.formatDateTime(time) + "]");

		//首先将TimeLine状态设置为wait,
		//在执行完各种逻辑时,再设置为moveable.
		//这个状态决定的是,此刻应不应该更新TimeLine的时间.
		//只有当前正在移动了TimeLine,那么就不应该用视频流的时间来
		//更新TimeLine,因为他会相互影响.
		mTimeLineMoveState = STATE_TIMELINE_WAIT;
		LogUtil.info("[PresenterTfPlaybackLand]changePlayTime() TimeLineMoveState=STATE_TIMELINE_WAIT");

		//exe to thread
		DialogProgressModal.getInstance().show(mFragmentActivity);
		ThreadExeUtil.execGlobal("changePlayTime", new Runnable() {
			@Override
			public void run() {
				//1. 判断选择的这个时间,实际录像重定位到哪里.

				PwDevice device = mActivityVm.getDevice();
				int deviceId = device.getDeviceId();

				// Reads the device id again from the view model instead of the local device; the
				// result is compared by calendar day with the requested time.
				long relocatedTime = mActivityVm.relocateTfPlaybackTime(mActivityVm.getDeviceId(), time);
				if (mActivityVm.isTfCardAvailable() && !TimeFormatUtil.isSameDay(relocatedTime, time)) {
					//重定位到的播放时间与要播放的时间不在同一天, 说明没有录像.

					boolean isOnline = DeviceManager.getDataSource().isOnline(deviceId);
					if (isOnline) {
						LogUtil.info("[PresenterTfPlaybackLand]changePlayTime no video.");
						ToastUtil.show(mFragmentActivity, R.string.str_new_ui_tf_no_video);
					} else {
						LogUtil.info("[PresenterTfPlaybackLand]changePlayTime device offline.");
						ToastUtil.show(mFragmentActivity, R.string.str_deivce_offline_cannot_tf_playback);
					}

					//仍然使用上一个值.
					long currentTime = mActivityVm.getTime();
					// The timeline may already show another day (for example after an out-of-day
					// drag), so the time text and index data are re-sent for the old play time to
					// pull the timeline back to its day.
					if (!TimeFormatUtil.isSameDay(currentTime, vh.vTimeLine.getShowDay().getTimeInMillis())) {
						mActivityVm.sendAlarmTimeUpdated(currentTime);
						PwModAlarmIndex indexData = mActivityVm.findTfIndex(deviceId, currentTime);
						mActivityVm.postTfIndex(indexData);
					}

				} else {
					long realTime = time;
					boolean modifiedTime = false;
					// A relocation result above zero counts as a real position; with no TF card
					// and a non-positive result the requested time is used unchanged.
					if (relocatedTime > 0) {
						realTime = relocatedTime;
						modifiedTime = true;
					}

					if (modifiedTime) {
						mActivityVm.initData(device, realTime);
					} else {
						mActivityVm.initData(device, time);
					}

					// Read back after initData because the text, index and timeline all follow the
					// view model's stored time rather than the local value.
					long finalTime = mActivityVm.getTime();

					//首先更新时间文本
					mActivityVm.sendAlarmTimeUpdated(finalTime);

					//然后更新index data.
					PwModAlarmIndex indexData = mActivityVm.findTfIndex(deviceId, finalTime);
					// The index lookup runs here on the worker; postTfIndex hands it to the
					// observer in initDataEvent, which redraws the timeline segments.
					mActivityVm.postTfIndex(indexData);

					// Seeks to the relocated time; setWaitRelocateStream(modifiedTime) then makes
					// the stream-time observer ignore timestamps until the relocated stream
					// arrives.
					mActivityVm.playbackSeek(realTime);

					//时间都确定了,还是只需要等待回调吧
					mActivityVm.setWaitRelocateStream(modifiedTime);

					// Called after the seek so the player is more likely to exist; if it does not,
					// the flag stays false and a later call retries.
					initUnitDeviceScaleType(device);
				}

				//状态复位
				mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
				LogUtil.info("[PresenterTfPlaybackLand]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");

				DialogProgressModal.getInstance().close();
			}
		});

	}

	/**
	 * Applies unit scale type 1 once per presenter, and only for unit-gun devices whose player is
	 * already created; the early returns leave the flag unset so a later call can try again.
	 */
	private void initUnitDeviceScaleType(PwDevice device) {
		if (mUnitScaleTypeSet) {
			return;
		}

		//只对联动生效
		if (!device.isUnitGun()) {
			return;
		}

		//播放时调用才有效
		int deviceId = device.getDeviceId();
		// Without a created player the SDK call is not made; onAfterInit and changePlayTime both
		// call this method, so one of them normally succeeds.
		if (!PwPlayManager.getInstance().isPlayerCreated(deviceId)) {
			return;
		}

		if (mUnitScaleTypeSet) {
			return;
		}
		// The flag is set before the SDK call, so a second thread passing the earlier checks at
		// the same moment returns at the second check.
		mUnitScaleTypeSet = true;

		//设置scale Type
		PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
	}

	/**
	 * Tears playback down on a worker thread, then finishes the activity, optionally opening
	 * ActivityMain first; startTime must come from SystemClock.elapsedRealtime so the logged
	 * duration is meaningful.
	 */
	private void quitPageSafely(long startTime, boolean toMain) {
		DialogProgressModal.getInstance().show(mFragmentActivity);
		ThreadExeUtil.execGlobal("ExitCloudPlayPage", new Runnable() {
			@Override
			public void run() {
				// Runs before stopPlay so a recording in progress is saved while the stream still
				// exists.
				checkStopRecord();

				if (mActivityVm != null) {
					mActivityVm.stopPlay();
					mActivityVm.releaseStreamHandler();
				}

				DialogProgressModal.getInstance().close();

				if (toMain) {
					ActivityNav.start(mFragmentActivity, ActivityMain.class);
				}

				mFragmentActivity.finish();
				// startTime 来自 SystemClock.elapsedRealtime()
				long now = SystemClock.elapsedRealtime();
				long spend = now - startTime;
				LogUtil.info("[PresenterTfPlaybackLand]quitPageSafely() spend:" + spend + "ms, toMain=[" + toMain + "]");
			}
		});
	}

	/**
	 * Shows the "today" label when the time falls on the phone's current day, otherwise the date
	 * as yyyy-MM-dd, e.g. 2 pm three days ago shows that date.
	 */
	private void setDayDateText(long time) {
		String text;

		if (TimeFormatUtil.isSameDay(time, System.currentTimeMillis())) {
			text = ResourceUtils.getString2(mFragmentActivity, R.string.str_today_cloud_video);
		} else {
			text = TimeFormatUtil.format("yyyy-MM-dd", time);
		}

		vh.vCurrentDate.setText(text);
	}

	/**
	 * 设置播放工具按钮是否禁用.
	 *
	 * @param enable enable
	 */
	private void setPlayFunction(boolean enable) {
		// Gray tint and non-clickable when disabled; when enabled the record icon's tint is
		// cleared to null, so its own drawable colours (including the red recording state) show
		// instead of white.
		int color = enable ? Color.WHITE : Color.GRAY;
		ColorStateList colorStateList = ColorStateList.valueOf(color);

		ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, colorStateList);
		ImageViewCompat.setImageTintList(vh.vSwitchVoice, colorStateList);
		ImageViewCompat.setImageTintList(vh.vFuncCapture, colorStateList);
		ImageViewCompat.setImageTintList(vh.vFuncRecord, enable ? null : colorStateList);

		vh.vFuncPlayCtrl.setClickable(enable);
		vh.vSwitchVoice.setClickable(enable);
		vh.vFuncCapture.setClickable(enable);
		vh.vFuncRecord.setClickable(enable);
	}

	/**
	 * 设置视频显示区域.
	 *
	 * @param screenType 1为原始比例, 0为铺满.
	 */
	private void setVideoViewRegion(int screenType) {
		//1. 设置显示区域
		ViewGroup.LayoutParams vgLp = vh.vPlayArea.getLayoutParams();
		// Values other than 0 and 1 leave the layout params untouched.
		if (screenType == 0) {
			vgLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			vgLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if (screenType == 1) {
			// Original ratio fixes the height to the screen and derives a 16:9 width rounded by
			// +0.5, e.g. height 1080 gives 1080 * 16 / 9.0 + 0.5 = 1920.5, cast to 1920.
			vgLp.height = mScreenHeight;
			//按16:9计算宽度.
			vgLp.width = (int) ((vgLp.height * 16 / 9.0) + .5);
		}
		vh.vPlayArea.setLayoutParams(vgLp);
	}

	/**
	 * Screen height in pixels from display metrics in onInitView; it stays 0 if the metrics could
	 * not be read.
	 */
	private int mScreenHeight;

	/**
	 * Index data belongs to one day, so when the time crosses into another day the old segments
	 * are cleared before the timeline switches days; the new segments arrive later through
	 * observeTfIndex.
	 */
	private void updateTimeLineDayAndTime(long time) {
		//检查是否是同一天?
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		if (!TimeFormatUtil.isSameCalendarDay(vh.vTimeLine.getShowDay(), calendar)) {
			//不是同一天,需要更新timeline的日期
			vh.vTimeLine.clearIndexData();
			vh.vTimeLine.setShowDay(calendar);
		}

		vh.vTimeLine.setCurrentTime(time);
	}

	/**
	 * Record state 2 means recording (record sets it on start); a null state means none was
	 * reported yet and nothing is stopped.
	 */
	protected void checkStopRecord() {
		Integer recordState = mActivityVm.getRecordState();
		if (recordState == null) {
			// 录像状态还未更新, 则当前为未录像状态吧
			return;
		}

		if (recordState == 2) {
			int deviceId = mActivityVm.getDeviceId();
			// Saves through the page view model's Application context, then marks the state as
			// stopped (1), which the record-state observer turns into the idle UI.
			DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), deviceId);
			mActivityVm.updateRecordState(1);
		}
	}

	@Override
	public void initData(Fragment fragment) {
		super.initData(fragment);

		// Scoped to the activity, not the fragment, so the playback state outlives
		// orientation-specific fragments; the page time is seeded from it at once.
		mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);
		vm.mLiveDataLineTime.setValue(mActivityVm.getTime());
	}

	@Override
	public void initDataEvent(LifecycleOwner lifecycleOwner) {
		super.initDataEvent(lifecycleOwner);

		//更新index data
		mActivityVm.observeTfIndex(lifecycleOwner, new Observer<PwModAlarmIndex>() {
			@Override
			public void onChanged(PwModAlarmIndex indexData) {
				// Cleared before setting, so a null index leaves the timeline empty instead of
				// showing the previous day's segments.
				vh.vTimeLine.clearIndexData();
				if (indexData != null) {
					vh.vTimeLine.setIndexData(indexData);
				}
			}
		});

		mActivityVm.observeCloudPlanAvailable(lifecycleOwner, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean available) {
				LogUtil.info("[PresenterTfPlaybackLand]observeCloudPlanAvailable: available = [" + available + "]");
				boolean isAvailable = BooleanUtil.isTrue(available);
				// Cloud availability only changes the playback view's state; the play buttons
				// follow mFirstFrameShown, not the availability flag.
				mViewTfPlay.setCloudAvailable(isAvailable);
				// Play functions stay enabled if a first frame (event 100) was already shown.
				// Otherwise they stay disabled until it arrives.
				setPlayFunction(mFirstFrameShown);
			}
		});

		mActivityVm.observeAlarmTimeUpdated(lifecycleOwner, new ObserverCheck<Long>() {
			@Override
			public void onChangeWithCheck(@NonNull Long time) {
				// Cleared first so the value is handled once; times that no longer match the view
				// model's current time are dropped as stale.
				mActivityVm.clearAlarmTimeUpdated();
				long currentTime = mActivityVm.getTime();
				if (currentTime == time) {
					//而且时间改变，那么需要改变日期UI.
					LogUtil.info("[PresenterTfPlaybackLand]observeAlarmTimeUpdated: " + TimeFormatUtil.formatDateTime(time));
					//1. 更新time line day
					updateTimeLineDayAndTime(time);
					//2. 更新文本
					setDayDateText(time);
					//3. 更新显示时间
					vm.mLiveDataLineTime.setValue(time);
				}
			}
		});

		// The emitted device id is not used; the view is rebound to the view model's device so it
		// can attach to a stream that already exists.
		mActivityVm.observeFirstFrame(lifecycleOwner, new Observer<Integer>() {
			@Override
			public void onChanged(Integer deviceId) {
				//如果已经有流了,那么需要call一下主view.
				mViewTfPlay.bindDevice(mActivityVm.getDevice());
			}
		});

		mActivityVm.mLiveDataStreamTime.observe(lifecycleOwner, new ObserverCheck<Long>() {
			@Override
			public void onChangeWithCheck(@NonNull Long timestamp) {
				// Three filters in order: waiting for a relocated stream, the user touching or a
				// time change running (state not MOVEABLE), and timestamps from another day than
				// the play time; only what passes all three moves the line time.
				if (mActivityVm.isWaitRelocateStream()) {
					//等待重定位后的流, 不更新时间.
					return;
				}

				if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
					//判断一下来的时间,是不是要播放时的时间.
					long timeLineTime = mActivityVm.getTime();
					if (TimeFormatUtil.isSameDay(timestamp, timeLineTime)) {
						//如果是要播放时的时间,那么就使用.
						vm.mLiveDataLineTime.setValue(timestamp);
					}
				}

			}
		});

		vm.mLiveDataLineTime.observe(lifecycleOwner, new ObserverCheck<Long>() {
			@Override
			public void onChangeWithCheck(@NonNull Long value) {
				// Shows the time only when it is on the same day as the play time, e.g. a drag
				// that strays past midnight does not rewrite the text until changePlayTime updates
				// the view model's time.
				long timeLineTime = mActivityVm.getTime();
				if (TimeFormatUtil.isSameDay(value, timeLineTime)) {
					String formatText = TimeDisplayUtil.formatTimeOfDay(value);
					vh.vShowTime.setText(formatText);

					vh.vTimeLine.setCurrentTime(value);
				}
			}
		});

		mActivityVm.mLiveDataStreamBps.observe(lifecycleOwner, new ObserverCheck<Integer>() {
			@Override
			public void onChangeWithCheck(@NonNull Integer value) {
				// Shows the raw integer bit rate without units or scaling.
				vh.vBps.setText(String.valueOf(value));
			}
		});

		//监控音频
		mActivityVm.observeAudioEnabled(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean isOn) {
				// A Boolean from the view model; the icon follows the stored state instead of the
				// click, so a failed toggle does not desync the icon.
				if (isOn) {
					vh.vSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
				} else {
					vh.vSwitchVoice.setImageResource(R.drawable.vector_voice_off);
				}
			}
		});

		//监控是否用户主动截图.
		mActivityVm.observeUserCaptureResult(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				// Cleared before the toast so a configuration change does not replay the result.
				mActivityVm.clearUserCaptureResult();
				int msgRes = value ? R.string.str_success : R.string.str_failed;
				ToastUtil.show(mFragmentActivity, msgRes);
			}
		});

		//监控录像状态.
		mActivityVm.observeRecordState(lifecycleOwner, new ObserverCheck<Integer>() {
			@Override
			public void onChangeWithCheck(@NonNull Integer state) {
				// States 0 and 1 are both treated as not recording; the record button is enabled
				// only while playback has started and is not paused.
				if (state == 1 || state == 0) {
					//停止录像
					vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_white);
					vh.vRecordingLength.stopRecord();
					vh.llRecording.setVisibility(View.GONE);

					boolean isStarted = mActivityVm.isPlayStarted();
					boolean isPaused = mActivityVm.isPaused();
					boolean enableRecord = isStarted && !isPaused;
					if (enableRecord) {
						setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);
					} else {
						setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
					}

				} else if (state == 2) {
					//正在录像
					vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_on_white);
					vh.llRecording.setVisibility(View.VISIBLE);
					// While paused the elapsed length is shown frozen; otherwise the timer
					// restarts from the stored recording time, which onDestroy saves from the
					// previous view.
					if (mActivityVm.isPaused()) {
						vh.vRecordingLength.setRecordTime(mActivityVm.getRecordingTime());
					} else {
						//重新开始录像
						vh.vRecordingLength.startRecord(mActivityVm.getRecordingTime());
					}

				}
			}
		});

		//处理播放事件
		mActivityVm.liveDataPlayEvent.observe(lifecycleOwner, new ObserverCheck<BasePlayEvent>() {
			@Override
			public void onChangeWithCheck(@NonNull BasePlayEvent evt) {
				LogUtil.info("[PresenterTfPlaybackLand]liveDataPlayEvent() event = [" + evt + "]");

				int eventId = evt.getEventId();
				if (eventId == 10) {
					//播放失败
					mViewTfPlay.showLoading();
					// Clearing the first-frame flag makes a later cloud-plan update keep the play
					// buttons disabled until event 100 arrives again.
					mFirstFrameShown = false;
					setPlayFunction(false);
				} else if (eventId == 100) {
					//第一帧出来.
					int deviceId = evt.getDeviceId();

					mViewTfPlay.onFirstVideoFrame(deviceId, evt.getChannelId());
					mFirstFrameShown = true;
					setPlayFunction(true);

					// INVISIBLE rather than GONE keeps the toolbar layout stable while the
					// security icon is hidden.
					boolean isSecurity = PwPlayManager.getInstance().isStreamSecurity(deviceId);
					vh.vSecurity.setVisibility(isSecurity ? View.VISIBLE : View.INVISIBLE);

					// Checks the six channel indices 0 to 5 and forwards a first-frame call for
					// each one whose lens stream the view model already reports as obtained.
					for (int i = 0; i < 6; i++) {
						//初始化, 底层获取画面列表.

						boolean isLensGet = mActivityVm.isLensStreamGet(deviceId, i);
						if (isLensGet) {
							mViewTfPlay.onFirstVideoFrame(deviceId, i);
						}
					}

				}
			}
		});

		mActivityVm.observeOnBackPressed(lifecycleOwner, new ObserverCheck<Long>() {
			@Override
			public void onChangeWithCheck(@NonNull Long value) {
				// Cleared before handling so one back press rotates once.
				mActivityVm.clearOnBackPressed();
				LogUtil.info("[PresenterTfPlaybackLand]observeOnBackPressed:" + TimeFormatUtil.formatDateTime(value));
				backToPortrait();
			}
		});

		//本地回放流程.
		mActivityVm.liveDataLocalPlayStop.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean hasTfRecord) {
				mActivityVm.liveDataLocalPlayStop.clearValue();

				// The value is ignored while the activity is finishing, so no seek starts during
				// teardown.
				if (mFragmentActivity.isFinishing()) {
					LogUtil.info("[PresenterTfPlaybackLand]liveDataLocalPlayStop Activity.isFinishing");
					//Activity在finish中.不处理该值.
					return;
				}

				// Asks the view model to seek again through playbackSeekStupid so the stream
				// restarts at the current position.
				LogUtil.infoFormat("[%s]Local play stop, replay tf", TAG);
				//出现这个值表示本地播放样式，那么实际协议层并未正常发包。
				//需要重新定位一下.
				mActivityVm.playbackSeekStupid();
			}
		});

		mActivityVm.liveDataWanVideoOutTime.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean showDialog) {
				// Cleared before showing so the prompt appears once per event and not again after
				// a configuration change.
				mActivityVm.liveDataWanVideoOutTime.clearValue();

				if (mFragmentActivity.isFinishing()) {
					LogUtil.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime Activity.isFinishing");
					//Activity在finish中.不处理该值.
					return;
				}

				// Confirm resumes from the last stream timestamp, falling back to the view model's
				// time when no timestamp was received; timeout and quit both leave the page and
				// open ActivityMain.
				DialogPlayStopPrompt dialogTip = DialogPlayStopPrompt.getInstance();
				//只需要有确定按钮,不需要取消,因为
				// 1: 这个弹窗有超时事件,
				// 2: 超时后界面需要退出,如果用取消则需要退出界面.
				// 3: 弹窗代码, 取消时候就不执行任何事件了. 有些代码就不够用.
				dialogTip.setOnConfirmEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Long timestamp = mActivityVm.mLiveDataStreamTime.getValue();
						long currentTime = mActivityVm.getTime();
						changePlayTime(timestamp != null ? timestamp : currentTime);
					}
				}).setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
					@Override
					public void onTimeout() {
						//退出界面
						long now = SystemClock.elapsedRealtime();
						LogUtil.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime:" + TimeFormatUtil.formatDateTime(now));

						quitPageSafely(now, true);
					}
				}).setQuitListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//退出界面
						long now = SystemClock.elapsedRealtime();
						LogUtil.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime dialog quit:" + TimeFormatUtil.formatDateTime(now));
						quitPageSafely(now, true);
					}
				}).show(mFragmentActivity);
			}
		});

		mActivityVm.liveDataRecordCalender.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {
			@Override
			public void onChangeWithCheck(@NonNull RecordCalendar calendarRecordInfo) {
				if (mDatePickDialogRef == null) {
					return;
				}
				DatePickDialogFragment fragment = mDatePickDialogRef.get();
				if (fragment == null) {
					return;
				}

				// Copies the first 32 entries of getRecords() into flags, non-zero meaning true;
				// the record array must hold at least 32 entries or this throws.
				boolean[] data = new boolean[32];
				for (int i = 0; i < data.length; i++) {
					if (calendarRecordInfo.getRecords()[i] != 0) {
						data[i] = true;
					} else {
						data[i] = false;
					}
				}

				fragment.setDotInfo(calendarRecordInfo.getYear(), calendarRecordInfo.getMonth(), data);
			}
		});

		mActivityVm.liveDataScaleType.observe(lifecycleOwner, new ObserverCheck<Integer>() {
			@Override
			public void onChangeWithCheck(@NonNull Integer evt) {
				// Uses the stored scale type, not the emitted value, as the source of truth.
				int scaleType = mActivityVm.getScaleType();
				LogUtil.info("[PresenterTfPlaybackLand]liveDataScaleType called [" + evt + "] value=[" + scaleType + "]");

				//1. 设置该值.
				mViewTfPlay.setScaleType(scaleType);

				//如果是联动, 那么永远采用原比例.
				PwDevice device = mActivityVm.getDevice();
				// Unit-gun devices are forced to scale type 1 in both the SDK and the view,
				// whatever the stored type is.
				if (device != null && device.isUnitGun()) {
					PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
					mViewTfPlay.setScaleType(1);
				} else {
					mViewTfPlay.setScaleType(scaleType);
				}

				//2. UI一致性
				if (scaleType == 0) {
					// The icon follows the stored scale type even when a unit-gun device was
					// forced to original above.
					vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
				} else if (scaleType == 1) {
					vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
				}
			}
		});

		mActivityVm.liveDataPipEnabled.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				boolean pipEnabled = mActivityVm.isPipEnabled();
				LogUtil.info("[PresenterTfPlaybackLand]liveDataPipEnabled called [" + value + "] value=[" + pipEnabled + "]");
				//先设置UI正确
				vh.vPipIcon.setImageResource(pipEnabled ? R.drawable.vector_pip_on : R.drawable.vector_pip_off);

				// A TfPlayLandGunView only redraws; all other views also ask the view model to
				// update the stream state, since PiP changes which streams are needed.
				if (mViewTfPlay instanceof TfPlayLandGunView) {
					//只需要设置view.
					mViewTfPlay.setPipEnabled(pipEnabled);
				} else {
					//这个Gunball, 除了UI, 更改pip也要会调流.
					mViewTfPlay.setPipEnabled(pipEnabled);

					mActivityVm.updateStreamState(mActivityVm.getDeviceId());
					//FullTimeZoom, 用户未显式选择了`联动`, 那么仍然需要改变显示的模式.
					if (!mActivityVm.isUnitEnabled()) {
						// When the unit mode is off in the view model, the unit-capable views are
						// switched out of unit mode as well.
						if (mViewTfPlay instanceof TfPlayLandUnitGunView) {
							((TfPlayLandUnitGunView) mViewTfPlay).setUnitEnabled(false);

						} else if (mViewTfPlay instanceof TfPlayLandUnitGunBallView) {
							((TfPlayLandUnitGunBallView) mViewTfPlay).setUnitEnabled(false);

						} else if (mViewTfPlay instanceof TfPlayLandGunBallView) {
							((TfPlayLandGunBallView) mViewTfPlay).setUnitEnabled(false);
						}
					}
				}
			}
		});

		mActivityVm.liveDataUnitEnabled.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				boolean unitEnabled = mActivityVm.isUnitEnabled();
				LogUtil.info("[PresenterTfPlaybackLand]liveDataUnitEnabled called [" + value + "] value=[" + unitEnabled + "]");

				// For TfPlayLandUnitGunView the emitted value decides whether the PiP and
				// screen-type entries are clickable and white, or locked and tinted gray.
				if (mViewTfPlay instanceof TfPlayLandUnitGunView) {
					if (value) {
						{//Pip
							vh.llPip.setClickable(true);
							ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(Color.WHITE));
						}
						{//ScreenState.
							vh.llScreenTypeChange.setClickable(true);
							ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(Color.WHITE));
						}
					} else {
						int grayColor = Color.parseColor("#7c7d7f");
						{//Pip
							vh.llPip.setClickable(false);
							ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(grayColor));
						}
						{//ScreenState.
							vh.llScreenTypeChange.setClickable(false);
							ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(grayColor));
						}
					}

					((TfPlayLandUnitGunView) mViewTfPlay).setUnitEnabled(unitEnabled);

				} else if (mViewTfPlay instanceof TfPlayLandGunView) {
					// On a TfPlayLandGunView the PiP entry is hidden while unit mode is on and
					// shown otherwise.
					if (unitEnabled) {
						vh.llPip.setVisibility(View.GONE);
					} else {
						vh.llPip.setVisibility(View.VISIBLE);
					}
					((TfPlayLandGunView) mViewTfPlay).setUnitEnabled(unitEnabled);
				} else if (mViewTfPlay instanceof TfPlayLandUnitGunBallView) {
					((TfPlayLandUnitGunBallView) mViewTfPlay).setUnitEnabled(unitEnabled);
				} else if (mViewTfPlay instanceof TfPlayLandGunBallView) {
					((TfPlayLandGunBallView) mViewTfPlay).setUnitEnabled(unitEnabled);
				}

			}
		});

		mActivityVm.liveDataRecordExisted.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				// Reads the stored value instead of the emitted one.
				boolean isExisted = mActivityVm.isRecordExisted();
				mViewTfPlay.setPlaybackExisted(isExisted);
			}
		});

		mActivityVm.liveDataShowRelogin.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				//直接退出界面.
				long now = SystemClock.elapsedRealtime();
				LogUtil.info("[PresenterTfPlaybackLand]liveDataShowRelogin:" + TimeFormatUtil.formatDateTime(now));

				// A re-login request leaves the page at once through the same teardown as a
				// timeout.
				quitPageSafely(now, true);
			}
		});

		mActivityVm.liveDataChangeToNewDay.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			@Override
			public void onChangeWithCheck(@NonNull Boolean value) {
				LogUtil.info("[PresenterTfPlaybackLand]liveDataChangeToNewDay value = [" + value + "]");
				mActivityVm.liveDataChangeToNewDay.clearValue();
				// Cleared first; only a true value goes on to the check below.
				if (!BooleanUtil.isTrue(value)) {
					return;
				}

				VmTfPlayback.NewDayPlaybackChecker newDayChecker = mActivityVm.getNewDayChecker();
				boolean isNewDay = newDayChecker.isFutureDay();
				long playedTime = newDayChecker.getPlayedTime();

				long currentTime = mActivityVm.getTime();
				// Moves only forward into a later day, e.g. current time 23:59:58 and a played
				// time of 00:00:05 the next day with isFutureDay true calls
				// changePlayTime(00:00:05).
				if (isNewDay && playedTime > currentTime && !TimeFormatUtil.isSameDay(playedTime, currentTime)) {
					changePlayTime(playedTime);
				}

			}
		});

		//处理联动视频分屏与否的逻辑.
		mActivityVm.liveDataLandUnitSplit.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
			// Only the TfPlayLandUnitGunView reacts to the split flag; other views ignore it.
			@Override
			public void onChangeWithCheck(@NonNull Boolean isSplit) {
				if (mViewTfPlay instanceof TfPlayLandUnitGunView) {
					((TfPlayLandUnitGunView) mViewTfPlay).setUnitEnabled(isSplit);
				}
			}
		});
	}

	@Override
	public void initViewEvent() {
		super.initViewEvent();

		// 17 shows the control layer, 18 hides it and 19 toggles it; the view listeners below post
		// these, and 18 may be delayed so listener 20 can cancel a pending hide.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(@NonNull Message msg) {
				super.handleMessage(msg);

				int what = msg.what;
				LogUtil.info("[PresenterTfPlaybackLand]handleMessage() called with: msg = [" + msg.what + "]");
				if (what == 17) {
					vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
				} else if (what == 18) {
					vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
				} else if (what == 19) {
					if (vh.vPlayerCtrlLayer.getVisibility() == View.VISIBLE) {
						vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
					} else {
						vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
					}
				}
			}
		};

		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				backToPortrait();
			}
		});

		vh.vSecurity.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View view) {
				ToastUtil.show(mFragmentActivity, R.string.str_play_encryption_tip);
			}
		});

		//暂停播放
		vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// Clicks before playback starts are ignored; switchPauseResume returns the new
				// paused state that picks the UI update.
				boolean isPlayStarted = mActivityVm.isPlayStarted();
				if (!isPlayStarted) {
					//还未播放状态判断
					return;
				}

				boolean isPaused = mActivityVm.switchPauseResume();
				if (isPaused) {
					onPlayPaused();
				} else {
					onPlayResumed();
				}
			}
		});

		vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {
			@Override
			public void onOpeDown() {
				// Only MOVEABLE can become DOWN, so a press during a running changePlayTime (WAIT)
				// does not take over the state that the worker resets later.
				if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
					mTimeLineMoveState = STATE_TIMELINE_DOWN;
					LogUtil.info("[PresenterTfPlaybackLand]onOpeDown() TimeLineMoveState=STATE_TIMELINE_DOWN");
				}
			}

			@Override
			public void onOpeCancel() {
				// Only DOWN goes back to MOVEABLE; a cancel during WAIT leaves the worker's reset
				// in charge.
				if (mTimeLineMoveState == STATE_TIMELINE_DOWN) {
					mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
					LogUtil.info("[PresenterTfPlaybackLand]onOpeCancel() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
				}
			}

			@Override
			public void onTimeMove(long timeMoved) {
				// Dragging only updates the shown time through postValue; playback changes only
				// when the drag ends in one of the two callbacks below.
				vm.mLiveDataLineTime.postValue(timeMoved);
			}

			@Override
			public void onTimeChangeInDay(long timeMoved) {
				// Both in-day and out-of-day drops go through changePlayTime, which also handles
				// the day switch and the no-video case.
				changePlayTime(timeMoved);
			}

			@Override
			public void onTimeChangeOutDay(long timeMoved) {
				changePlayTime(timeMoved);
			}
		});

		//显示日历选择框.
		vh.vCurrentDate.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				//显示日期的弹窗.
				Calendar calendar = Calendar.getInstance();
				// The picker opens on the day of the current play time, not today.
				long currentTime = mActivityVm.getTime();
				calendar.setTimeInMillis(currentTime);

				DatePickDialogFragment fragment = DatePickDialogFragment.newInstance(calendar, false);
				fragment.setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
					@Override
					public void onDateChange(int which, Calendar calendar) {
						long selectTime = calendar.getTimeInMillis();
						long currentTime = mActivityVm.getTime();
						// Choosing the day already playing does nothing; for another day the play
						// time moves to the selected calendar's time.
						if (TimeFormatUtil.isSameDay(selectTime, currentTime)) {
							LogUtil.info("[PresenterTfPlaybackLand]onDateChange() is same day.");
							return;
						}
						// The line time is posted as well; its observer shows it only if it is on
						// the same day as the view model's time when delivered.
						changePlayTime(selectTime);
						//手动更新一下TimeUI.
						vm.mLiveDataLineTime.postValue(selectTime);
					}

					@Override
					public void onMonthChange(Calendar calendar) {
						int curYear = calendar.get(Calendar.YEAR);
						// Calendar.MONTH counts from 0, so March gives 2 and the request sends 3;
						// the result comes back through liveDataRecordCalender to the picker held
						// in mDatePickDialogRef.
						int curMonth = calendar.get(Calendar.MONTH) + 1;
						ThreadExeUtil.execGlobal("GetRecordInfo", new Runnable() {
							@Override
							public void run() {
								mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), curYear, curMonth);
							}
						});

					}
				});

				// Stored before showing, so month results arriving while the dialog is open reach
				// this fragment.
				mDatePickDialogRef = new WeakReference<>(fragment);
				fragment.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
			}
		});

		//声音回放
		vh.vSwitchVoice.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// Null means audio state was not reported yet; the click is dropped instead of
				// guessing a state.
				Boolean audioEnabled = mActivityVm.isAudioEnabled();
				if (audioEnabled == null) {
					//音频还未初始化
					LogUtil.info("[PresenterTfPlaybackLand]vPlayFunction: voice_on audioEnabled == null.");
					return;
				}
				mActivityVm.setAudioEnabled(!audioEnabled);
			}
		});

		//截图
		vh.vFuncCapture.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// Capture starts only after the scoped-storage permission callback reports
				// success; a null or false result does nothing.
				BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
					@Override
					public void onCallback(Boolean isSuc, int code, String msgInfo, Object extra) {
						if (isSuc != null && isSuc) {
							captureImage();
						}
					}
				});
			}
		});

		//录像
		vh.vFuncRecord.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
					@Override
					public void onCallback(Boolean success, int code, String msg, Object extra) {
						if (BooleanUtil.isTrue(success)) {
							// Recording toggles only after permission is granted, using the device
							// id at the time of the callback.
							record(mActivityVm.getDeviceId());
						}
					}
				});
			}
		});

		//显示时间选择框
		vh.vShowTime.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				// parseTime must return at least three ints (hour, minute, second) from the
				// displayed text, which seed the picker.
				String showTime = (String) vh.vShowTime.getText();
				int[] hms = mActivityVm.parseTime(showTime);

				DialogTimerPickerWithSecond.newInstanceEnd()
						.setTime(hms[0], hms[1], hms[2])
						.setOnResult(new OnIntArrayResult() {
							@Override
							public void onResult(int[] hms) {
								LogUtil.info("[PresenterTfPlaybackLand]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(hms) + "]");

								// Keeps the date of the current play time and replaces only the
								// time of day; a result later than the phone's current time is
								// dropped, e.g. 23:00 today at 15:00.
								Calendar calendar = TimeFormatUtil.toCalendar(mActivityVm.getTime());
								calendar.set(Calendar.HOUR_OF_DAY, hms[0]);
								calendar.set(Calendar.MINUTE, hms[1]);
								calendar.set(Calendar.SECOND, hms[2]);

								long timeMillis = calendar.getTimeInMillis();
								if (timeMillis > System.currentTimeMillis()) {
									//超过当前时间,不管了.
									return;
								}

								changePlayTime(timeMillis);
							}
						})
						.show(mFragment.getChildFragmentManager(), "fragment_timer_picker");

			}
		});

		//处理播放倍数
		mViewTfPlay.addViewListener(14, new ViewCallback() {
			// Listener 14 carries the zoom factor as a Float; it is stored first, so the view
			// model keeps it even when the label stays hidden.
			@Override
			public void onCallback(View view, int action, Object data) {
				if (data == null) {
					return;
				}
				float times = (float) data;

				mActivityVm.setZoomTimes(times);

				//如果为联动,且非联动视频分屏状态,那么不显示.
				PwDevice device = mActivityVm.getDevice();
				// Unit-gun devices outside unit mode keep the zoom label GONE.
				if (device != null && device.isUnitGun() && !device.isUnitEnabled()) {
					vh.clZoomTimes.setVisibility(View.GONE);
					return;
				}

				//根据倍数设置 ui 可见
				if (times < 1.1F) {
					//关闭
					if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
						// Factors below 1.1 hide the label (only when visible, so GONE from the
						// branch above stays GONE); e.g. 2.0 shows the text from
						// BizDevice.toSurfaceZoomText.
						vh.clZoomTimes.setVisibility(View.INVISIBLE);
					}
				} else {
					vh.clZoomTimes.setVisibility(View.VISIBLE);
					vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(times));
				}

			}
		});

		mViewTfPlay.addViewListener(17, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				mHandler.sendEmptyMessage(17);
			}
		});

		mViewTfPlay.addViewListener(18, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				// The hide delay defaults to 0 when the view sends no Long.
				long delayTime = 0;
				if (data instanceof Long) {
					delayTime = (long) data;
				}
				mHandler.sendEmptyMessageDelayed(18, delayTime);
			}
		});

		mViewTfPlay.addViewListener(19, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				mHandler.sendEmptyMessage(19);
			}
		});

		mViewTfPlay.addViewListener(20, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				// Drops only pending hides, so a later touch keeps the control layer visible.
				mHandler.removeMessages(18);
			}
		});

		//处理zoom事件.
		mViewTfPlay.addViewListener(22, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				if (!(data instanceof ChannelInfo)) {
					return;
				}

				ChannelInfo channelInfo = (ChannelInfo) data;
				PwDevice device = mActivityVm.getDevice();
				// PiP turns on automatically once, for a unit gun in unit mode, when the user has
				// not set PiP and the event's channel id is above 5.
				if (device.isUnitGun()
						&& device.isUnitEnabled()
						&& !mUserSetPip
						&& !mZoomShowPip
						&& channelInfo.getChannelId() > 5) {

					LogUtil.info("[PresenterTfPlaybackLand]onZoomEvent() delta = [" + channelInfo.getChannelId() + "] unit ipc show pip.");
					mZoomShowPip = true;
					mActivityVm.changePipEnabled(true);
				}
			}
		});

		//处理画面
		mViewTfPlay.addViewListener(23, new ViewCallback() {
			@Override
			public void onCallback(View view, int action, Object data) {
				if (!(data instanceof PwModViewPort)) {
					return;
				}
				PwModViewPort viewPort = (PwModViewPort) data;
				PwDevice device = mActivityVm.getDevice();
				// The automatic PiP is turned off when the viewport comes back within 0.01 of (0,
				// 0, 1, 1), e.g. x=0, y=0, w=1, h=1; PiP that the user turned on is left alone.
				if (device.isUnitGun()
						&& device.isUnitEnabled()
						&& !mUserSetPip
						&& mZoomShowPip) {

					//视野复位时隐藏.
					if (viewPort.getX() < 0.01 && viewPort.getY() < 0.01
							&& viewPort.getWidth() > 0.99 && viewPort.getHeight() > 0.99) {

						mZoomShowPip = false;
						mActivityVm.changePipEnabled(false);
					}
				}
			}
		});

		//画面切换事件
		vh.llScreenTypeChange.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				DialogScreenTypeSelect dialogViewSwitcher = DialogScreenTypeSelect.create();
				// Opens with the current scale type selected; each choice resizes the play area at
				// once, then stores the type, whose observer updates the views and icon.
				dialogViewSwitcher.setCancelable(true);

				int scaleType = mActivityVm.getScaleType();
				dialogViewSwitcher.setScreenType(scaleType);

				//铺满
				dialogViewSwitcher.setFullListener(new ThrottleClickListener() {
					@Override
					public void onThrottleClick(View view) {
						dialogViewSwitcher.showFullSelected();

						setVideoViewRegion(0);
						mActivityVm.changeScaleType(0);
					}
				});

				//原始画面比例
				dialogViewSwitcher.setOriginalListener(new ThrottleClickListener() {
					@Override
					public void onThrottleClick(View view) {
						dialogViewSwitcher.showOriginalSelected();

						setVideoViewRegion(1);
						mActivityVm.changeScaleType(1);
					}
				});

				FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				// Create and show the dialog.
				dialogViewSwitcher.show(ft, "screenType");
			}
		});

		vh.llPip.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View view) {
				// Marking the user choice stops listeners 22 and 23 from changing PiP later.
				mUserSetPip = true;
				boolean isPipEnabled = mActivityVm.isPipEnabled();
				//将原来的值取反.
				mActivityVm.changePipEnabled(!isPipEnabled);

			}
		});

		vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View view) {
				// The icon is chosen from the value before toggling, then the negated value goes
				// to the view model, whose observer updates the views.
				boolean unitEnabled = mActivityVm.isUnitEnabled();
				vh.vCamChangeIcon.setImageResource(unitEnabled ? R.drawable.vector_lens_split : R.drawable.vector_lens_union);

				mActivityVm.changeUnitEnabled(!unitEnabled);
			}
		});
	}

	@Override
	public void onAfterInit() {
		super.onAfterInit();
		//初始化其他,设置播放的回调

		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onDestroy() {
				super.onDestroy();
				// Pending handler messages are removed so a delayed hide does not touch views
				// after destruction; the recording length is stored so the next record-state
				// update can resume the timer from it.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
				}

				if (mActivityVm.isRecording()) {
					long recordTime = vh.vRecordingLength.getRecordTime();
					mActivityVm.setRecordingTime(recordTime);
				}

			}

			@Override
			public void onResume() {
				super.onResume();
				// Hops to the play manager's work thread, which checks that the activity is still
				// alive, then back to the UI thread for the view updates.
				PwPlayManager playManager = PwPlayManager.getInstance();
				playManager.runOnWorkThread(new Runnable() {
					@Override
					public void run() {
						if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
							return;
						}

						mFragmentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A running player only has its stream state and pause UI
								// refreshed; otherwise playback starts through changePlayTime at
								// the stored time.
								boolean isPlaying = mActivityVm.isPlayStarted();
								LogUtil.info("[PresenterTfPlaybackLand]onAfterInit() playStarted=" + isPlaying);
								if (isPlaying) {
									mActivityVm.updateStreamState(mActivityVm.getDeviceId());

									if (mActivityVm.isPaused()) {
										onPlayPaused();
									} else {
										onPlayResumed();
									}

								} else {
									changePlayTime(mActivityVm.getTime());
								}

								mViewTfPlay.bindDevice(mActivityVm.getDevice());
							}
						});
					}
				});
			}
		});

		//其他就立即更新一下
		final long currentTime = mActivityVm.getTime();
		// Sent now so the time text and timeline day update without waiting for the index lookup
		// below, which runs on a worker and posts its result.
		mActivityVm.sendAlarmTimeUpdated(currentTime);
		setDayDateText(currentTime);

		//其他的交给线程, 不用管他.
		ThreadExeUtil.execGlobal("UpdateUI", new Runnable() {
			@Override
			public void run() {
				// Uses the time captured before the thread started, not a later value.
				PwModAlarmIndex indexData = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), currentTime);
				mActivityVm.postTfIndex(indexData);
			}
		});

		//播放时调用才有效
		initUnitDeviceScaleType(mActivityVm.getDevice());
	}

	@Override
	public void onInitView() {
		super.onInitView();
		// The battery indicator is hidden on this screen for every device type.
		vh.vLayoutBattery.setVisibility(View.GONE);
		PwDevice device = mActivityVm.getDevice();

		// Branches are tested in order, so a unit-gun device never reaches the gun-ball checks;
		// the PiP default depends on whether unit mode is on.
		if (device.isUnitGun()) {//联动摄像头
			vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
			vh.llPip.setVisibility(View.VISIBLE);

			if (device.isUnitEnabled()) {
				mViewTfPlay = new TfPlayLandUnitGunView(mFragmentActivity);
				mActivityVm.changePipEnabled(false);
			} else {
				mViewTfPlay = new TfPlayLandGunView(mFragmentActivity);
				mActivityVm.changePipEnabled(true);
			}

		} else if (device.isSupportUnitGunBall()) {//联动风速球
			vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
			vh.llPip.setVisibility(View.VISIBLE);

			if (device.isUnitEnabled()) {
				mViewTfPlay = new TfPlayLandUnitGunBallView(mFragmentActivity);
			} else {
				mViewTfPlay = new TfPlayLandGunBallView(mFragmentActivity);
			}

		} else if (device.isFullTimeZoomGunBall()) {
			vh.llCamDisplayTypeChange.setVisibility(View.GONE);
			vh.llPip.setVisibility(View.VISIBLE);
			mViewTfPlay = new TfPlayLandZoomGunBallView(mFragmentActivity);

		} else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
			vh.llCamDisplayTypeChange.setVisibility(View.GONE);
			// This branch leaves the PiP entry's visibility as the layout set it.
			mViewTfPlay = new TfPlayLandGunballPage(mFragmentActivity);

		} else {
			//非风速球/枪球
			vh.llCamDisplayTypeChange.setVisibility(View.GONE);
			vh.llPip.setVisibility(View.GONE);
			mViewTfPlay = new TfPlayNormalView(mFragmentActivity);
		}
		// -1 for both sizes is MATCH_PARENT; binding the device afterwards is what creates the
		// player.
		vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(-1, -1));
		//绑定setDeviceId 可以创建player.
		mViewTfPlay.bindDevice(mActivityVm.getDevice());

		//数据更新
		DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mFragmentActivity);
		// With no metrics the ratio stays 0, which counts as a normal screen with 34 dp padding
		// and no screen-type entry.
		double ratio = 0;
		if (dm == null) {
			LogUtil.info("[PresenterTfPlaybackLand]onInitView() dm is null.");
		} else {
			int screenHeight = dm.heightPixels;
			int screenWidth = dm.widthPixels;
			// Example: 2400 x 1080 gives 2.22, above 1.8, so 8 dp padding and the screen-type
			// entry; 1920 x 1080 gives 1.78, so 34 dp padding.
			ratio = (screenWidth * 1.0 / screenHeight * 1.0);
			LogUtil.debug("[PresenterTfPlaybackLand]onInitView() h=" + screenHeight + ",w=" + screenWidth + ",ratio=" + ratio + ".");

			mScreenHeight = screenHeight;
		}
		boolean isHoleScreenDevice = ratio > 1.8;

		int paddingDp = isHoleScreenDevice ? 8 : 34;
		int paddingPx = DisplayUtils.dp2px(mFragmentActivity, paddingDp);

		if (isHoleScreenDevice) {
			vh.llScreenTypeChange.setVisibility(View.VISIBLE);
			setVideoViewRegion(mActivityVm.getScaleType());
		} else {
			vh.llScreenTypeChange.setVisibility(View.GONE);
		}

		//设置paddingPx
		vh.vPlayerCtrlLayer.setPadding(paddingPx, 0, paddingPx, 0);

		vh.vDeviceName.setText(device.getDeviceName());

		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(mActivityVm.getTime());
		// The timeline's first day comes from the play time, not today.
		vh.vTimeLine.initShowDay(today);

		mViewTfPlay.setTfAvailable(true);
	}

	public void onPlayPaused() {
		{
			//更新ui
			vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);

			// Without a recording the record button turns gray and disabled; with one, only the
			// length timer pauses.
			if (!mActivityVm.isRecording()) {
				setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
			} else {
				vh.vRecordingLength.pauseRecord();
			}
		}
	}

	public void onPlayResumed() {
		{
			//UI修改
			vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);

			// Without a recording the record button becomes usable again; with one, the length
			// timer continues.
			if (!mActivityVm.isRecording()) {
				//设置录像按钮是否可用.
				setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);
			} else {
				//继续录像
				vh.vRecordingLength.restartRecord();
			}
		}
	}

	protected void record(int deviceId) {
		// Toggles by the record repository's state rather than the LiveData state; a start sets
		// state 2 only on success.
		boolean recording = RepoManager.getRecordRepo().isRecording(deviceId);
		if (!recording) {
			boolean ret = DeviceRecordHelper.startRecord(vm.getApplication(), deviceId);
			if (ret) {
				mActivityVm.updateRecordState(2);
			}
		} else {
			//调用保存录像
			int ret = DeviceRecordHelper.stopRecordAndSave(vm.getApplication(), deviceId);
			//1 -> 时间太短, 0 -> 成功
			if (ret == 1) {
				ToastUtil.show(mFragmentActivity, R.string.str_recording_time_is_too_short);
			} else if (ret == 0) {
				ToastUtil.show(mFragmentActivity, R.string.str_recording_done);
			}
			mActivityVm.updateRecordState(1);
		}

	}

	protected void setFuncViewState(ImageView imageView, int resId, boolean enabled) {
		// A null view is ignored; otherwise the image, clickability and enabled state are set
		// together so they cannot disagree.
		if (imageView == null) {
			return;
		}
		imageView.setImageResource(resId);
		imageView.setClickable(enabled);
		imageView.setEnabled(enabled);
	}
}
