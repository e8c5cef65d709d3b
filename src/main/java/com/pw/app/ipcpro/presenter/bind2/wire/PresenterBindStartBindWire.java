/*
 * Runs the wired (LAN) binding screen: once the fragment is created it starts a 200-second
 * countdown and asks the SDK bind module to bind the device held in the shared VmBind. Success
 * arrives in one of two ways: the bind callback reports a device id, or the timer polls the
 * device's MAC bind state every three seconds. Either way the device list is refreshed and
 * BizFlowBind runs before onBindSuc. Errors, denials and timeouts stop and release the bind module
 * and show a failure dialog. Results go back through VmBind.workFlowBind, and the prompt and
 * progress views are driven by the two LiveData fields.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import base.util.common.net.IpUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.component.common.ActivityWebVideo;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.presenter.bind2.BindSuccessGuideImpl;
import com.pw.app.ipcpro.viewholder.VhBindStartBindWire;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.biz.BizSpPwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.commonui.itf.IBindGuideFinish;
import com.pw.sdk.android.ext.itf.OnNoParameterResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogNowOrThen;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.pw.sdk.core.param.bind.ParamBind;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter for the wired bind step; it also receives the after-guide callback of the bind-success
 * guide.
 */
public class PresenterBindStartBindWire extends PresenterAndroidBase
		implements IBindGuideFinish {
	/**
	 * Values posted to liveDataBindState; the observer in initDataEvent switches the prompt text
	 * on them.
	 */
	public static final int STATE_DOING = 0;
	public static final int STATE_FINISH = 1;
	public static final int STATE_TIMEOUT = 2;
	/**
	 * Total countdown length of 200 seconds, which matches the progress bar maximum of 200 set in
	 * onInitView.
	 */
	private static final int TIMEOUT_MS = 200000;
	/**
	 * Current bind state, one of the STATE_ constants; posting STATE_TIMEOUT also starts the
	 * teardown and failure prompt.
	 */
	public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
	/**
	 * Whole seconds left in the countdown, posted by BindTimer on each tick and set to 0 on
	 * finish.
	 */
	public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
	/**
	 * Replaced on each startBindCountdown call; it stays null until the first call, hence the null
	 * checks before cancel.
	 */
	BindTimer bindTimer;
	VhBindStartBindWire vh;
	VmBind vm;
	/**
	 * Set once the 4G traffic tip has been shown after a successful bind, so it appears at most
	 * once per presenter.
	 */
	private boolean presentationIng;
	/**
	 * Set on the first failure and never cleared here, so onBindFailed shows its dialog at most
	 * once.
	 */
	private boolean isToast = false;
	private boolean isSupportYouTubeUrl;

	/**
	 * Failure dialog with two choices: retry posts a workflow step to VmBind, and the other choice
	 * opens the unplug prompt.
	 */
	private void bindFailedPrompt() {
		DebugLogger.log("bindFailedPrompt");
		DialogConfirmOrCancel.getInstance()
				.setContentText(
						ResourceUtils
								.getString2(mFragmentActivity,
										R.string.str_confirm_same_wifi))
				.setConfirmText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.str_try_other_way))
				.setCancelText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.try_again))
				.setPromptText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.add_failed))
				.setOnCancelEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vm.workFlowBind
								.postValue(new WorkFlowBind(40));
					}
				}).setOnConfirmEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						unplugPrompt();
					}
				}).show(mFragmentActivity);
	}

	/**
	 * Help dialog offering a video page or the feedback screen; in both cases, when that screen
	 * returns, a workflow step is posted.
	 */
	private void bindFailedPromptOut() {
		DialogNowOrThen.getInstance()
				.setPromptText(
						ResourceUtils
								.getString2(
										mFragmentActivity,
										R.string.str_having_trouble_connect))
				.setContentText(
						ResourceUtils
								.getString2(mFragmentActivity,
										R.string.str_connect_help))
				.setConfirmText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.str_contact_us))
				.setCancelText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.str_watch_video)).isSetTextCenter(true)
				.isSetContextNotCenter(true).isSetContentTextPrimary(true)
				.setOnCancelEvent(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri link = Uri
								.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL/playlists");

						Intent intent = new Intent(mFragmentActivity, ActivityWebVideo.class);
						intent.putExtra("uri", link);

						// Only requestCode 0 posts a step; any other request code returning here
						// is ignored.
						ActivityNav.startForResult((ActivityBase) mFragmentActivity, intent, new ActivityResultListener() {
							@Override
							public void onActivityResult(int requestCode, int resultCode, Intent data) {
								switch (requestCode){
									case 0:
										vm.workFlowBind
												.postValue(new WorkFlowBind(10));
										break;
								}
							}
						});
					}
				}).setOnConfirmEvent(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityNav.startClassForResult((ActivityBase) mFragmentActivity, ActivityAppSettingMallFeedBack.class, new ActivityResultListener() {
							@Override
							public void onActivityResult(int requestCode, int resultCode, Intent data) {
								switch (requestCode){
									case 0:
										vm.workFlowBind
												.postValue(new WorkFlowBind(10));
										break;
								}
							}
						});
					}
				}).show(mFragmentActivity);
	}

	/**
	 * Shared end point for SDK errors and denials; it cancels the timer without posting
	 * STATE_FINISH, so the prompt keeps its last text.
	 */
	private void onBindFailed() {
		cancelBindCountdown();
		PwSdk.PwModuleBind.stopBind();
		PwSdk.PwModuleBind.releaseBind();
		// Guards against stacked dialogs when several failure callbacks fire for the same attempt.
		if (!isToast) {
			isToast = true;
			bindFailedPrompt();
		}
	}

	/**
	 * Finishes a bind from either success path: it releases the bind module, starts the background
	 * follow-ups, then opens the success guide and posts workflow step 0.
	 */
	private void onBindSuc(final int deviceId) {
		PwSdk.PwModuleBind.stopBind();
		PwSdk.PwModuleBind.releaseBind();

        FirebaseEvents.logDeviceBindSuccess();

		//绑定成功后延迟查询套餐提示框
		ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					QueryCloudPurchaseInformation
							.deviceBindSuccessCloudDialog(mFragmentActivity,
									deviceId);
					PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

					if (ObjectUtil.isNotNull(device)) {
						if (device.isSupport4g()) {
							// Checked and set on this background thread, so at most one traffic
							// tip is shown per presenter while the flag is not reset.
							if(!presentationIng ){
								//绑定成功后如果不存在就出现流量卡有效性的提示
								TrafficTipsFor4G.apiBindCallBack(mFragmentActivity, device, true);
								presentationIng = true;
								List<PwDevice> list = new ArrayList<>();
								list.add(device);
								TrafficTipsFor4G.get4gCardInfo(DataRepoDevices.getInstance().context, list, true);
							}
						}
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		});
		// Clears the id stored by the success paths now that the device is fully bound.
		DataRepoDeviceSetting.getInstance().clearDeviceId();
		new BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);
		vm.workFlowBind.postValue(new WorkFlowBind(0));
		
	}

	/**
	 * The countdown starts before the bind so that the timer's MAC polling runs alongside the SDK
	 * callback.
	 */
	private void startWireBind() {
		startBindCountdown();
		bind();
	}

	/**
	 * Both buttons post the same workflow step, so the choice only changes the button text shown.
	 */
	private void unplugPrompt() {
		DialogConfirmOrCancel.getInstance()
				.setContentText(
						ResourceUtils
								.getString2(mFragmentActivity,
										R.string.str_unplug_cable))
				.setConfirmText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.str_not_remind_again))
				.setCancelText(
						ResourceUtils.getString2(mFragmentActivity,
								R.string.str_unpluged))
				.setOnCancelEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vm.workFlowBind
								.postValue(new WorkFlowBind(1));
					}
				}).setOnConfirmEvent(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						vm.workFlowBind
								.postValue(new WorkFlowBind(1));
					}
				}).show(mFragmentActivity);
	}

	/**
	 * Builds LAN bind parameters from the device found during search and starts the SDK bind;
	 * onErr can call it again.
	 */
	public void bind() {
		PwSdk.PwModuleBind.initBind(5);
		final PwSearchedDevice device = vm.getWireDeviceInfo();
		// With no searched device there is nothing to bind; the countdown already running will
		// still reach timeout.
		if (device == null) {
			LogUtil.logError("[Bind Wire]Unexpected:device==null");
			return;
		}
		ParamBind.BuilderLanBind paramBuilder = null;
		PwDevice pwDevice = new PwDevice();
		DeviceDataUtil.parseParams(device.getProductType(), pwDevice);
		// The product type is parsed into a temporary PwDevice only to learn whether it supports
		// 4G.
		if (pwDevice.isSupport4g() && ResourceUtils.getBoolean2(mFragmentActivity, R.bool.suport_4g_mgr_switch)) {

			String url = PwSdk.PwModuleUser.netGet4GMgrIp();
			// A 4G device gets the management IP as an int when the server returns one; otherwise,
			// or for other devices, 0 is passed.
			if (!TextUtils.isEmpty(url)) {
				paramBuilder = new ParamBind.BuilderLanBind("", Locale.getDefault().getLanguage(), "",
						device.getIp(), device.getMac(), device.getGateway(),
						IpUtil.ipToInt(url));
			}else{
				paramBuilder = new ParamBind.BuilderLanBind("", Locale.getDefault().getLanguage(), "",
						device.getIp(), device.getMac(), device.getGateway(), 0);
			}

		} else {
			paramBuilder = new ParamBind.BuilderLanBind("", Locale.getDefault().getLanguage(), "",
				device.getIp(), device.getMac(), device.getGateway(), 0);
		}

		// The parameters must be set before startBind, which takes the callback that reports the
		// outcome.
		PwSdk.PwModuleBind.setBindData(paramBuilder.build());
		PwSdk.PwModuleBind.startBind(new PwSdkCb.PwBindCb() {

			@Override
			public void onReceiveDeviceId(final int deviceId) {
				LogUtil.logFormat("Bind Device:onReceiveDeviceId deviceId=%d", deviceId);
				// Stops the timer and posts STATE_FINISH so the prompt shows done while the
				// follow-up work runs.
				stopBindCountdown();
				OnNoParameterResult deviceListListener = new OnNoParameterResult() {
					@Override
					public void onResult() {
						BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
							@Override
							public void onBindResult(int deviceId) {
								onBindSuc( deviceId);
							}
						});
					}
				};
				DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
				// The forced device-list refresh must finish before doAfterBind runs, which is why
				// it goes through the listener.
				DataRepoDevices.getInstance().getDevices(true, deviceListListener, true);
			}

			@Override
			public void onSuc() {
				DebugLogger.log("Bind Device:bind success on startBind callback");
			}

			@Override
			public void onErr(int errCode) {
				LogUtil.logError("Bind Device:errCode=" + errCode);
				// For this code the module is stopped, released and bind is called again; the
				// countdown keeps running, so retries are capped by the timeout.
				if (errCode == 411) {
					LogUtil.logError("Bind Device:errCode=");
					PwSdk.PwModuleBind.stopBind();
					PwSdk.PwModuleBind.releaseBind();
					// Each retry calls initBind again and reads the wire device from VmBind
					// afresh.
					bind();
				} else {
					LogUtil.logError("Bind Device:onErr");
					onBindFailed();
				}
			}

			@Override
			public void onBindAppDenied() {
				LogUtil.logError("Bind Device:onBindAppDenied");
				onBindFailed();

			}

			@Override
			public void onBindBySelf() {
				LogUtil.logError("Bind Device:onBindBySelf");
				onBindFailed();
			}

			@Override
			public void onBindByOther() {
				LogUtil.logError("Bind Device:onBindByOther");
				onBindFailed();
			}

			@Override
			public void onUnhandleEvent(int code) {
				DebugLogger.logFormat("Bind Device:UnhandleEvent on startBind callback: %d",code);
			}
		});
	}

	/**
	 * Called by the bind-success guide when it finishes, to open the two-lens matching screen for
	 * the new device.
	 */
	@Override
	public void goToSettingsAfterGuide(
			FragmentActivity activity, int deviceId) {
		ActivityMatchTwoLens.start(activity, deviceId);
	}

	@Override
	public void initData(Fragment fragment) {
		// Scoped to the activity, so the wire device info and workFlowBind are shared with the
		// other bind screens of that activity.
		vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
		presentationIng = false;
		isSupportYouTubeUrl = ResourceUtils.getBoolean2(mFragment.getContext(), R.bool.support_youtube_url);
	}

	@Override
	public void initDataEvent(LifecycleOwner owner) {
		liveDataBindState.observe(owner, new ObserverCheck<Integer>() {
			@Override
			public void onChangeWithCheck(Integer result) {
				switch (result) {
					case STATE_DOING:
						vh.vPrompt.setText(R.string.str_wait_for_device_connect);
						break;
					case STATE_FINISH:
						vh.vPrompt.setText(R.string.str_done);
						break;
					case STATE_TIMEOUT:
						vh.vPrompt.setText(R.string.str_timeout);
						DebugLogger.log("liveDataBindState, STATE_TIMEOUT");
						DialogProgressModal.getInstance().show(mFragmentActivity);
						// The teardown runs off the main thread behind a modal progress dialog,
						// which is closed before the failure dialog is shown.
						ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
							@Override
							public void run() {
								cancelBindCountdown();
								PwSdk.PwModuleBind.stopBind();
								PwSdk.PwModuleBind.releaseBind();
								DialogProgressModal.getInstance().close();
								bindFailedPrompt();
							}
						});

						break;
				}
			}
		});

		liveDataBindTime.observe(owner, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				// Guards against unboxing a null Integer before it is used as an int.
				if(integer == null) return;
				// The bar fills as time runs out: with 150 seconds left, progress is 200 - 150 =
				// 50 of 200.
				vh.vProgressBar.setProgress(200 - integer);
				vh.vCount.setText(String.format("%d", integer));
			}
		});
	}

	@Override
	public void initViewEvent() {
		// Leaving asks for confirmation, then stops the timer and bind module on a background
		// thread before posting workflow step 0.
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				DialogConfirmOrCancel.getInstance()
						.setContentText(
								ResourceUtils.getString2(
										mFragmentActivity,
										R.string.str_binding_comfirm_exit))
						.setOnConfirmEvent(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogProgressModal.getInstance()
										.show(mFragmentActivity);
								ThreadExeUtil.execGlobal("StopBind",
										new Runnable() {

											@Override
											public void run() {
												stopBindCountdown();
												PwSdk.PwModuleBind.stopBind();
												PwSdk.PwModuleBind
														.releaseBind();
												DialogProgressModal
														.getInstance().close();
												vm.workFlowBind
														.postValue(new WorkFlowBind(0));
											}
										});
							}
						}).show(mFragmentActivity);
			}
		});
	}

	@Override
	public void onAfterInit() {
		// Binding starts from the fragment's lifecycle onCreate event rather than directly in this
		// method.
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onCreate() {
				startWireBind();
			}
		});
	}

	@Override
	public void onInitView() {
		super.onInitView();

		// One unit per second of the 200-second countdown, so the bar and the counter stay in
		// step.
		vh.vProgressBar.setMax(200);

		Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
	}

	/**
	 * Posts STATE_DOING and starts a new timer ticking every 500 ms.
	 */
	public void startBindCountdown() {
		liveDataBindState.postValue(STATE_DOING);
		bindTimer = new BindTimer(TIMEOUT_MS, 500);
		bindTimer.start();

	}

	/**
	 * Used on the callback success path; it marks the state as finished as well as stopping the
	 * timer.
	 */
	public void stopBindCountdown() {
		liveDataBindState.postValue(STATE_FINISH);
		if (bindTimer != null) {
			bindTimer.cancel();
		}
	}

	/**
	 * Stops the timer without touching liveDataBindState, for failure and timeout paths that show
	 * their own prompt.
	 */
	private void cancelBindCountdown() {
		if (bindTimer != null) {
			bindTimer.cancel();
		}
	}

	/**
	 * Countdown that feeds the seconds display, posts the timeout, and polls the server for the
	 * device's bind state.
	 */
	private class BindTimer extends CountDownTimer {
		/**
		 * Counts ticks from 0 so the first poll happens on the very first tick.
		 */
		int checkCount = 0;
		public BindTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			liveDataBindState.postValue(STATE_TIMEOUT);
			// Posts 0, so the counter reads 0 and the bar is full.
			liveDataBindTime.postValue(0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so with 500 ms ticks the value stays on each second for
			// about two ticks, e.g. 199999 ms gives 199.
			liveDataBindTime.postValue(	(int)(millisUntilFinished/1000));
			// Poll the bind state of the device's MAC on every sixth tick
			if(checkCount % 6 == 0){
				// At 500 ms per tick, every sixth tick means one check about every three seconds,
				// run off the main thread.
				ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
					@Override
					public void run() {
						PwSearchedDevice device = vm.getWireDeviceInfo();
						if (device == null) {
							return;
						}
						final String mac = device.getMac();
						final int deviceId = BizSpPwSdk.PwModuleBind
								.checkMacBindState(mFragmentActivity,
										mac);
						LogUtil.logFormat("bind mac=%s,deviceId=%d", mac, deviceId);
						// A positive id means the MAC is already bound, so success is taken from
						// the poll even if the SDK callback has not fired.
						if (deviceId > 0) {
							BindTimer.this.cancel();
							// Clearing the wire device info makes later polls and bind calls
							// return early, so this path runs only once.
							if (vm.getWireDeviceInfo() != null) {
								PwSdk.PwModuleBind.stopBindDevice();
								vm.setWireDeviceInfo(null);
								LogUtil.logMessage("stop bind device ver=0");
							}
							OnNoParameterResult deviceListListener = new OnNoParameterResult() {
								@Override
								public void onResult() {
									BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
										@Override
										public void onBindResult(int deviceId) {
											onBindSuc( deviceId);
										}
									});
								}
							};

							// As in the callback path, doAfterBind and onBindSuc run only after
							// the forced device-list refresh completes.
							DataRepoDevices.getInstance().getDevices(true, deviceListListener, true);
							DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);

						}
					}
				});
			}
			// Incremented after the check so that ticks 0, 6, 12 and so on poll.
			checkCount++;
		}
	}

}
