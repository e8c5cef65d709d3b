/*
 * Runs the waiting screen for a 4G camera bind: it starts a one-minute countdown, sends the
 * device's bind area to the server, and repeatedly checks whether the device's MAC is now bound to
 * an account. The countdown timer writes remaining seconds and a bind state into two LiveData
 * fields, and observers registered in initDataEvent turn them into the progress bar, counter and
 * prompt text. A check that finds a device id cancels the timer, refreshes the device list, runs
 * the after-bind flow, and then shows the success guide. A timeout leads to a failure dialog, and
 * a confirmed back press stops the countdown. vm must be set by initData before the timer or the
 * area request reads it.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.os.CountDownTimer;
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
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gInNet;
import com.pw.sdk.android.PwSdk;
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
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements IBindGuideFinish so that, once the success guide ends, goToSettingsAfterGuide opens
 * lens matching for the new device.
 */
public class PresenterBindStartBind4gInNet extends PresenterAndroidBase implements IBindGuideFinish {

    private final String TAG = PresenterBindStartBind4gInNet.class.getSimpleName();

    /**
     * Values posted to liveDataBindState: DOING while waiting, FINISH after a user stop, TIMEOUT
     * when the countdown runs out.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    /**
     * Created by startBindCountdown, then cancelled and cleared when the fragment is destroyed.
     */
    BindTimer bindTimer;
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    VmBind vm;
    VhBindStartBind4gInNet vh;
    /**
     * Reset in initDataEvent and set at most once per bind under the presenter's lock, so
     * overlapping checks cannot both start the after-bind flow.
     */
    private volatile boolean isBindingSuccessful;//绑定是否成功

    //超时1分钟
    private static final int TIMEOUT_MS = 1 * 60 * 1000;//毫秒

    // 计时器，在绑定过程中作为超时判断
    private class BindTimer extends CountDownTimer {
        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Counts ticks so the bind check runs on every sixth tick only.
         */
        int checkCount = 0;
        @Override
        public void onFinish() {
            // 状态--绑定失败
            liveDataBindState.postValue(STATE_TIMEOUT);
            // Posts 0 seconds, so when the timer runs out the counter reads 0 and the
            // progress bar is full.
            liveDataBindTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59700 ms left shows as 59.
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            //延时3s，去检查是否绑定成功
            if(checkCount % 6 == 0 ){
                // The check runs on a worker thread so it stays off the main thread, and a slow
                // check can still be running when the next one starts.
                ThreadExeUtil.execGlobal("CheckBindResult",new Runnable() {
                    @Override
                    public void run() {
                        Pw4GBindDevice pw4GBindDevice = vm.getPw4GBindDevice();
                        // No 4G device recorded in the view model yet, so this round is skipped
                        // and a later tick tries again.
                        if(pw4GBindDevice == null){
                            return;
                        }

                        String mac = pw4GBindDevice.getMac();
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, mac);
                        LogUtil.log("[%s]bind mac=%s,deviceId=%d",TAG, mac,deviceId);
                        // A positive id means the MAC is already bound, while zero or below means
                        // the device has not been bound yet.
                        if (deviceId > 0) {
                            // Checks can overlap on worker threads. The flag is tested and set
                            // under one lock, so later ones return once success is recorded and
                            // the after-bind flow does not start twice.
                            synchronized (PresenterBindStartBind4gInNet.this) {
                                if (PresenterBindStartBind4gInNet.this.isBindingSuccessful) {
                                    return;
                                }

                                PresenterBindStartBind4gInNet.this.isBindingSuccessful = true;
                            }

                            // Cancelling stops further ticks and prevents onFinish, so no timeout
                            // is posted after success.
                            cancel();

                            // Passed to the device-list refresh below, so the after-bind flow
                            // starts from that refresh's callback rather than right away.
                            OnNoParameterResult result = new OnNoParameterResult() {
                                @Override
                                public void onResult() {
                                    BizFlowBind.doAfterBind(mFragmentActivity, deviceId, new BizFlowBind.OnResult() {
                                        @Override
                                        public void onBindResult(int deviceId) {
                                            onBindSuc(deviceId);
                                        }
                                    });
                                }
                            };
                            // Stored here, and cleared again in onBindSuc.
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            DataRepoDevices.getInstance().getDevices( true, result, true);
                        }

                    }
                });
            }
            checkCount ++;
        }
    }


    /**
     * 绑定失败的提示
     */
    private void bindFailedPrompt() {
        // Both buttons post WorkFlowBind(1), the same step used when the area request fails, so
        // either choice ends up in the same place.
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.add_failed))
                .setOnCancelEvent((v -> {
                    vm.workFlowBind.postValue(new WorkFlowBind(1));
                }))
                .setOnConfirmEvent((v) -> {
                    vm.workFlowBind.postValue(new WorkFlowBind(1));
                })
                .show(mFragmentActivity);
    }

    /**
     * Runs after the after-bind flow and sends the success event. A background task handles the
     * cloud-purchase and 4G traffic prompts, while this thread shows the success guide and moves
     * the workflow on.
     */
    private void onBindSuc(int deviceId) {
        LogUtil.log("[%s]onBindSuc deviceId = %d", TAG, deviceId);
        FirebaseEvents.logDeviceBindSuccess();
        //check if show purchase dialog
        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 500 ms before the purchase query. If the thread is interrupted, the
                    // stack trace is printed and the purchase and traffic steps are skipped.
                    Thread.sleep(500);
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);

                    PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                    // The device can be null if the repository does not hold it, and only
                    // 4G-capable devices get the traffic callback and the card usage query.
                    if(device != null && device.isSupport4g()){
                        ArrayList<PwDevice> list = new ArrayList<>();
                        list.add(device);
                        LogUtil.log("[%s]onBindSuc apiBindCallBack()",TAG);
                        TrafficTipsFor4G.apiBindCallBack(mFragmentActivity, device, true);
                        //调用4g流量卡使用情况
                        TrafficTipsFor4G.get4gCardInfo(DataRepoDevices.getInstance().context, list, true);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        });

        // Runs straight away on the calling thread, without waiting for the background task above.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        // 绑定完成UI
        new  BindSuccessGuideImpl().bindSuccessGuide(mFragmentActivity, deviceId);

        // Posts step 0, the same step posted when the user confirms leaving the screen.
        vm.workFlowBind.postValue(new WorkFlowBind(0));
    }


    /**
     * Uses the QR code's MAC as the uuid and sends the current account, server area code and
     * system language. A missing QR code or a false result shows a retry toast and posts step 1.
     */
    private void setDeviceBindArea() {
        ThreadExeUtil.execGlobal("QRBind4GIpc",new Runnable() {
            @Override
            public void run() {
                LogUtil.log("%s setDeviceBindArea()", TAG);
                PwModQrInfo qrInfo = vm.getQrInfo();
                if(qrInfo == null){
                    ToastUtil.show(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new WorkFlowBind(1));
                    return;
                }

                String uuid = qrInfo.getSzMac();
                AppClient appClient = AppClient.getInstance(mFragmentActivity.getApplicationContext());
                final String account = appClient.getUserName();
                final String areaCode = appClient.getConnectedServerCode();
                final String language = Locale.getDefault().getLanguage();
                boolean result = PwSdk.PwModuleBind.setDeviceBindArea(uuid, account, areaCode, language);
                LogUtil.log("%s : setDeviceBindArea() uuid = %s, areaCode = %s, lan = %s, result = %b", TAG, uuid, areaCode, language, result);
                if (!result) {
                    ToastUtil.show(mFragmentActivity, R.string.str_bind_fail_retry);
                    vm.workFlowBind.postValue(new WorkFlowBind(1));
                }
            }
        });

    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity fragmentActivity, int deviceId) {
        ActivityMatchTwoLens.start(fragmentActivity, deviceId);
    }


    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Reset before the observers start, so a new bind attempt is not blocked by an earlier
        // success.
        isBindingSuccessful = false;

        liveDataBindState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer bindState) {
                switch (bindState) {
                    case STATE_DOING:
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;
                    case STATE_FINISH:
                        vh.vPrompt.setText(R.string.str_done);
                        break;
                    // Shows the modal progress dialog here, then closes it and raises the failure
                    // dialog from a worker task.
                    case STATE_TIMEOUT:
                        vh.vPrompt.setText(R.string.str_timeout);
                        //停止绑定
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().close();
                                bindFailedPrompt();
                            }
                        });

                        break;
                }
            }
        });

        liveDataBindTime.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer time) {
                if (time == null) return;
                // 更新秒数
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - time);
                vh.vCount.setText(String.format("%d", time));

            }
        });
    }

    @Override
    public void initViewEvent() {
        // 返回键
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_binding_comfirm_exit))
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                                    @Override
                                    public void run() {

                                        // Posts STATE_FINISH and cancels the timer, so the timeout
                                        // dialog cannot follow.
                                        stopBindCountdown();
                                        DialogProgressModal.getInstance().close();
                                        vm.workFlowBind.postValue(new WorkFlowBind(0));
                                    }
                                });

                            }
                        })
                        .show(mFragmentActivity);
            }
        });
    }

    @Override
    public void onAfterInit() {
        //绑定过程
        startWireBind();
        // Sends the bind area when the fragment is created. On destroy, it cancels and clears the
        // timer so ticks stop posting to the LiveData fields.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                setDeviceBindArea();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (bindTimer != null) {
                    bindTimer.cancel();
                    bindTimer = null;
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // setup进度条
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        // setup GIF
        Glide.with(mFragmentActivity)
                .asGif()
                .load(R.drawable.gif_bind_to_server)
                .into(vh.vDeviceType);
    }


    /**
     * Starting the bind only starts the countdown, and the bind checks happen inside the timer's
     * ticks.
     */
    private void startWireBind() {
        startBindCountdown();
    }


    /**
     * 开始绑定计时
     */
    public void startBindCountdown() {
        // postValue is used so this method works from any thread.
        liveDataBindState.postValue(STATE_DOING);
        // Counts down 60000 ms, ticking every 500 ms.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }


    /**
     * Cancels without clearing bindTimer, which stays set until the fragment is destroyed.
     */
    public void stopBindCountdown() {
        liveDataBindState.postValue(STATE_FINISH);
        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }
}
