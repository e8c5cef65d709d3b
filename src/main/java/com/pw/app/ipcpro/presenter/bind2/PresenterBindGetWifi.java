/*
 * Runs the bind step that asks the device for the Wi-Fi networks it can see, lists them, and
 * collects the SSID and password to use. The fragment's create event calls refresh, which shows a
 * modal progress dialog and starts searchWifi on a background thread. Search callbacks add results
 * to the shared VmBind and, on success, call sortAndPost; the liveDataApWifi observer then
 * replaces the adapter's rows with each posted list. Tapping a row, the footer or the choose-other
 * button opens the input dialog, which saves the password, stores the network in the view model
 * and posts workflow step 14. retryTime is shared by all the retry paths and is reset only by
 * initData and refresh.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.bind2.adapter.AdapterWifiList;
import com.pw.app.ipcpro.component.common.DialogFragmentInputWifiNameAndPassword;
import com.pw.app.ipcpro.dialog.base.DialogSingleButtonNoTitle;
import com.pw.app.ipcpro.viewholder.VhBindGetWifi;
import com.pw.app.ipcpro.viewholder.VhItemApWifi;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnStringArrayResult;
import com.pw.sdk.android.ext.model.base.biz.ModelWifiPasswordSet;
import com.pw.sdk.android.ext.model.datarepo.bind.DataRepoBindNetState;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.net.NetUtil;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * 被绑定设备IPC的WiFi
 */
public class PresenterBindGetWifi extends PresenterAndroidBase {


	private static final String TAG = "PresenterBindGetWifi";


	VhBindGetWifi vh;

	/**
	 * Obtained from the activity's ViewModelProvider, so the same instance is shared with other
	 * fragments of this activity.
	 */
	VmBind vm;

	/**
	 * 搜索不到WiFi时,间隔 threadSleepMS毫秒重新刷新
	 */
	private int threadSleepMS = 50;


	/**
	 * 重试次数
	 */
	private int retryTime;

	/**
	 * Written only by the double-tap handler, which also reads it straight away.
	 */
	boolean isConnected;


	NetUtil mNetUtil;

	/**
	 * 双频IPC   = 2
	 * 单频IPC   = 1
	 * 未知	= 0
	 */
	private int mDualFrequencyDevice;

	/**
	 * The "other Wi-Fi" row added below the list; it opens the manual entry dialog.
	 */
	View footerView;


	/**
	 * Posting an empty list replaces any list left in the shared view model. The same empty list
	 * also reaches the adapter once the observer is attached.
	 */
	@Override
	public void initData(Fragment fragment) {

		vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

		vm.liveDataApWifi.postValue(new ArrayList<>());
		retryTime = 1;

		mNetUtil = new NetUtil(mFragmentActivity);
	}


	@Override
	public void initDataEvent(LifecycleOwner owner) {

		vm.liveDataApWifi.observe(owner, new ObserverCheck<List<PwModApWifi>>() {
			@Override
			public void onChangeWithCheck(List<PwModApWifi> list) {
				LogUtil.log("[PresenterBindGetWifi]liveDataApWifi() observe: size = [" + list.size() + "]");

				((AdapterWifiList) vh.vWifiList.getAdapter()).replaceData(list);
			}
		});
	}

	/**
	 * Back posts workflow step 10, and the other two buttons open manual entry or rerun the
	 * search. Throttled listeners keep rapid taps from starting overlapping searches or dialogs.
	 */
	@Override
	public void initViewEvent() {
		vh.vBack.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				backToConnectAp();
			}
		});

		vh.vChooseOtherWifi.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				showManualDialog();
			}
		});

		vh.vRefreshWifi.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				refresh();
			}
		});

		//双击 vConnect_test 显示手机当前网关，未连接则提示连接失败
		GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Shows the phone's current gateway when connected, otherwise a connect-failed
				// toast.
				isConnected = mNetUtil.isConnected();
				if (isConnected) {
					ToastUtil.show(mFragmentActivity, mNetUtil.getGateway());
				} else {
					ToastUtil.show(mFragmentActivity, R.string.str_connect_failed);
				}
				return true;
			}
		};
		final GestureDetector detector = new GestureDetector(mFragmentActivity, simpleOnGestureListener);
		vh.vConnect_test.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				// Returning true consumes every event, so the detector receives the full down/up
				// sequence it needs to recognise a double tap.
				return true;
			}
		});

	}

	/**
	 * A newly added lifecycle observer is brought up to the current state. Its create callback,
	 * and so the first refresh, still runs when the fragment is already created.
	 */
	@Override
	public void onAfterInit() {
		mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
			@Override
			public void onCreate() {
				super.onCreate();
				LogUtil.log("[PresenterBindGetWifi]Observer onCreate() called:" + mFragment);
				refresh();
			}
		});
	}

	/**
	 * 双频IPC   = 2
	 * 单频IPC   = 1
	 * 未知	= 0
	 */
	@Override
	public void onInitView() {
		super.onInitView();

		// Classifies the device from its type string. Empty gives 0. Any other value gives 1,
		// unless the string has at least 9 chars and char index 8 is 'I' or 'R', which gives 2; an
		// 8-char type stays 1. With no device info the field keeps its value, 0 for a new
		// presenter.
		PwBindApDevice apDeviceInfo = vm.getApDeviceInfo();
		LogUtil.log("[PresenterBindGetWifi]" + apDeviceInfo);
		if (null != apDeviceInfo) {
			String ipcType = apDeviceInfo.getIpcType();
			if (TextUtils.isEmpty(ipcType)) {
				/*  未知  */
				mDualFrequencyDevice = 0;
			} else {
				mDualFrequencyDevice = 1;//单频。 //默认是单频,特殊设备区别
				if (ipcType.length() >= 9) {
					char c8 = ipcType.charAt(8);
					if ('I' == c8 || 'R' == c8) {
						mDualFrequencyDevice = 2;//双频
					}
				}
			}
		}

		LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);
		AdapterWifiList adapter = new AdapterWifiList(mFragmentActivity, new ArrayList<>());

		// Inflated with no parent, so it can be handed to the adapter as a footer. The signal icon
		// is hidden because this row is not a scanned network.
		footerView = layoutInflater.inflate(R.layout.layout_item_ap_wifi, null, false);
		final VhItemApWifi vhItemApWifi = new VhItemApWifi(footerView);
		vhItemApWifi.vWifiRssi.setVisibility(View.GONE);
		vhItemApWifi.vWifiSsid.setText(ResourceUtils.getString2(mFragmentActivity, R.string.str_other_wifi));
		vhItemApWifi.vAll.setOnClickListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				showManualDialog();
			}
		});

		RecyclerViewHelper.init(mFragmentActivity, vh.vWifiList, adapter);
		adapter.addFooterView(footerView, adapter.getItemCount() + 1);

		vh.vWifiList.addItemDecoration(new ItemDecorationDivider(mFragmentActivity));
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
				// getItem gives null for an out-of-range position; such taps are ignored.
				PwModApWifi item = adapter.getItem(position);
				if (item == null) {
					return;
				}
				String ssid = item.getSsid();


				// Prefills the password previously saved for this SSID, using an empty set when
				// nothing is stored.
				ModelWifiPasswordSet psw = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
				if (null == psw) {
					psw = new ModelWifiPasswordSet();
				}
				String storedPsw = psw.getPsw(ssid);

				// The SSID field is locked to the tapped network. The dual-frequency flag is
				// passed on for the dialog to use.
				DialogFragmentInputWifiNameAndPassword
						.getInstance()
						.setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
						.setNameHint(mFragmentActivity.getString(R.string.str_wifi))
						.setSsid(ssid)
						.setNameEditDisabled(true)
						.setPasswordHint(mFragmentActivity.getString(R.string.str_password))
						.setPassword(storedPsw)
						.setDualFrequencyDevice(mDualFrequencyDevice)
						.setResultListener(new OnStringArrayResult() {
							@Override
							public void onResult(String[] result) {
								// Only a two-element result of SSID then password is acted on;
								// anything else is ignored.
								if (result != null && result.length == 2) {

									final String ssid = result[0];
									String psw = result[1];

									if (TextUtils.isEmpty(ssid)) {
										ToastUtil.show(mFragmentActivity, R.string.str_ssid_should_not_null);
										return;
									}

									// The password is saved under the SSID and persisted before
									// the view model is updated and the workflow moves on.
									ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
									if (null == modelWifiPasswordSet) {
										modelWifiPasswordSet = new ModelWifiPasswordSet();
									}
									modelWifiPasswordSet.setPsw(ssid, psw);
									BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);

									PwModApWifi mod = new PwModApWifi();
									mod.setSsid(ssid);
									mod.setPsw(psw);
									vm.setApWifiInfo(mod);
									vm.workFlowBind.postValue(new WorkFlowBind(14));
								}
							}
						})
						.show(mFragmentActivity);
			}
		});

	}

	/**
	 * Manual entry prefills both fields from the most recently saved SSID and password pair, and
	 * leaves the SSID editable. Its result handling matches the list-item path.
	 */
	private void showManualDialog() {
		ModelWifiPasswordSet passwordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
		if (null == passwordSet) {
			passwordSet = new ModelWifiPasswordSet();
		}
		DialogFragmentInputWifiNameAndPassword
				.getInstance()
				.setTitle(mFragmentActivity.getString(R.string.str_please_input_wifi_and_pwd))
				.setNameHint(mFragmentActivity.getString(R.string.str_wifi))
				.setPasswordHint(mFragmentActivity.getString(R.string.str_password))
				.setPassword(passwordSet.getLatestKeyAndValue()[1])
				.setSsid(passwordSet.getLatestKeyAndValue()[0])
				.setResultListener(new OnStringArrayResult() {
					@Override
					public void onResult(String[] result) {
						if (result != null && result.length == 2) {

							final String ssid = result[0];
							String psw = result[1];

							if (TextUtils.isEmpty(ssid)) {
								ToastUtil.show(mFragmentActivity, R.string.str_ssid_should_not_null);
								return;
							}

							ModelWifiPasswordSet modelWifiPasswordSet = BizSpConfig.getWifiPasswordSet(mFragmentActivity);
							if (null == modelWifiPasswordSet) {
								modelWifiPasswordSet = new ModelWifiPasswordSet();
							}
							modelWifiPasswordSet.setPsw(ssid, psw);
							BizSpConfig.setWifiPasswordSet(mFragmentActivity, modelWifiPasswordSet);

							PwModApWifi mod = new PwModApWifi();
							mod.setSsid(ssid);
							mod.setPsw(psw);
							vm.setApWifiInfo(mod);
							vm.workFlowBind.postValue(new WorkFlowBind(14));
						}
					}
				})
				.show(mFragmentActivity);
	}


	/**
	 * Each pass runs as a task on the global executor. It first stops and releases any earlier
	 * search and clears the list. It then waits for the previous page's bind module before
	 * initSearch. Retries call this method again from a callback after sleeping threadSleepMS,
	 * which queues a new full pass.
	 */
	private void searchWifi() {
		ThreadExeUtil.execGlobal("RefreshAp", new Runnable() {
			@Override
			public void run() {
				stopSearch();
				vm.clearWifiList();
				//等待上个页面的绑定模块释放
				waitForBindReleasedInLastPage();
				PwSdk.PwModuleBind.initSearch(3);
				String gateway = new NetUtil(mFragmentActivity).getGateway();
				if ("0.0.0.0".equals(gateway)) {
					lib.trace.core.impl.Tracer.report("error occured in bind wifi getWifiListFromIPC: PW_APP_ERROR_CODE_BIND_GET_WIFI_GATEWAY_IS_0");
				}

				PwSdk.PwModuleBind.setSearchData(new ParamSearch(gateway));
				PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {

					@Override
					public void onConnectFailed() {
						super.onConnectFailed();
						// With retryTime starting at 1, the first connect failure raises it to 2
						// and retries, and the next one gives up. The counter is shared, so
						// earlier retries of other kinds shorten this budget.
						if (retryTime >= 2) {
							DialogProgressModal.getInstance().close();
							ToastUtil.show(mFragmentActivity, R.string.str_sentence_not_connect_correct_ap);
						} else {
							retryTime++;
							threadSleep(threadSleepMS);
							searchWifi();
						}
					}

					@Override
					public void onSocketCreateFailed() {
						super.onSocketCreateFailed();
						// Socket-creation failures retry until retryTime reaches 6, up to five
						// retries from a fresh refresh. On giving up, the dialog explaining which
						// device hotspot names to join is shown.
						if (retryTime >= 6) {
							DialogProgressModal.getInstance().close();
							ToastUtil.show(mFragmentActivity, R.string.str_sentence_not_connect_correct_ap);
							showSelectWifiDialog();
						} else {
							retryTime++;
							threadSleep(threadSleepMS);
							searchWifi();
						}
					}

					@Override
					public void onSuc() {
						super.onSuc();

						List<PwModApWifi> list = vm.getWifiList();
						// An empty result gets one retry. After that, sortAndPost is still called,
						// so an empty list can be shown instead of an error.
						if (list == null || list.size() == 0) {
							if (retryTime >= 2) {
								DialogProgressModal.getInstance().close();
								LogUtil.log("[PresenterBindGetWifi]onSuc: retryTime " + retryTime);
								vm.sortAndPost();
							} else {
								retryTime++;
								LogUtil.logFormat("[%s]try again searchWifi vm.getWifiList().size()=%d,retryTime=%d", TAG, list == null ? -1 : list.size(), retryTime);
								threadSleep(threadSleepMS);
								searchWifi();
							}
						} else {
							DialogProgressModal.getInstance().close();
							LogUtil.log("[PresenterBindGetWifi]onSuc: retryTime " + retryTime);
							vm.sortAndPost();
						}
					}


					// The device did not handle the command, so the user falls back to typing the
					// network in.
					@Override
					public void onUnhandleCmd() {
						super.onUnhandleCmd();
						DialogProgressModal.getInstance().close();
						showManualDialog();
					}

					@Override
					public void onWifiSearchResult(PwModApWifi data) {
						super.onWifiSearchResult(data);
						String ssid = data.getSsid();
						if (ssid == null) {
							return;
						} else {
							// SSIDs starting with any support_ap_prefix entry are dropped. These
							// are the same prefixes the invalid-hotspot hint lists. Results with a
							// null SSID are dropped too.
							String[] isFakeApInfoStringArr = ResourceUtils.getStringArray2(mFragmentActivity, R.array.support_ap_prefix);
							for (String fakeStr : isFakeApInfoStringArr) {
								if (ssid.startsWith(fakeStr)) {
									return;
								}
							}
						}

						vm.addWifiInfo(data);

					}
				});
				PwSdk.PwModuleBind.startSearch();
			}
		});
	}

	/**
	 * Stop is called before release. searchWifi calls this first so each pass reinitialises from a
	 * released module.
	 */
	private void stopSearch() {
		PwSdk.PwModuleBind.stopSearch();
		PwSdk.PwModuleBind.releaseSearch();
	}

	/**
	 * An interrupt only ends the sleep early. The exception is printed and the interrupt flag is
	 * not restored.
	 */
	private void threadSleep(long mms) {
		try {
			Thread.sleep(mms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a multi-line hint: a title, the accepted name patterns, then two more lines. Each
	 * prefix gets "xxxxxx" appended and the results are joined with no separator. For example,
	 * prefixes "A" and "B" give "AxxxxxxBxxxxxx". Confirming returns to the connect step.
	 */
	private void showSelectWifiDialog() {
		LogUtil.log("[Bind]GetWifi:showSelectWifiDialog().");
		String hintTitle = ResourceUtils.getString2(mFragmentActivity, R.string.str_ap_invalid_title);

		StringBuilder hint1Builder = new StringBuilder();
		String[] support_ap_prefix = ResourceUtils.getStringArray2(mFragmentActivity, R.array.support_ap_prefix);
		for (String prefix : support_ap_prefix) {
			hint1Builder.append(prefix).append("xxxxxx");
		}
		String hint1 = mFragmentActivity.getString(R.string.str_ap_invalid_content1, hint1Builder.toString());

		String hint2 = ResourceUtils.getString2(mFragmentActivity, R.string.str_ap_invalid_content2);
		String hint3 = ResourceUtils.getString2(mFragmentActivity, R.string.str_ap_invalid_content3);


		String hint = new StringBuilder(hintTitle)
				.append('\n')
				.append(hint1)
				.append('\n')
				.append(hint2)
				.append('\n')
				.append(hint3)
				.toString();

		DialogSingleButtonNoTitle dialog = DialogSingleButtonNoTitle.create();
		dialog.setContent(hint);
		dialog.setButtonText(ResourceUtils.getString2(mFragmentActivity, R.string.str_i_know));
		dialog.setGravity(Gravity.START);
		dialog.setConfirmListener(new ThrottleClickListener() {
			@Override
			public void onThrottleClick(View v) {
				LogUtil.log("[Bind]GetWifi:showSelectWifiDialog() user confirm.");
				backToConnectAp();
			}
		});
		dialog.show(mFragmentActivity);
	}


	/**
	 * Counts another connection attempt before posting workflow step 10.
	 */
	private void backToConnectAp() {
		vm.addTryConnectionTimes();
		vm.workFlowBind.postValue(new WorkFlowBind(10));
	}


	/**
	 * The progress dialog shown here is closed by the give-up, success and unhandled-command
	 * callbacks. Resetting retryTime gives each user refresh the full retry budget.
	 */
	private void refresh() {
		LogUtil.log("[PresenterBindGetWifi]start refresh wifi list");

		DialogProgressModal.getInstance().show(mFragmentActivity);
		retryTime = 1;
		searchWifi();
	}


	/**
	 * 等待上一个页面的bind模块已经释放。
	 */
	private void waitForBindReleasedInLastPage() {
		// Polls the release flag every 500 ms, at most 8 times (about 4 s), then continues whether
		// or not the module was released. It returns at once when the module is already released.
		int waitTimes = 0;
		while (true) {
			if (!DataRepoBindNetState.getInstance().getModuleBindHasBeenReleased()) {
				try {
					LogUtil.log("DataRepoBindNetState " +
							"ModuleBind has not been released, waiting for released");
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				return;
			}
			waitTimes++;
			if (waitTimes >= 8) {
				return;
			}
		}

	}


}
