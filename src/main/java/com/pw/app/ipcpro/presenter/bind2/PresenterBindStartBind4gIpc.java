/*
 * Drives the page that binds a 4G camera to the user's account. When the fragment is created, it
 * starts a countdown, registers the bind area if the MAC was typed in, and opens an SDK bind
 * session keyed by a SHA-256 hash of the MAC plus a per-device secret. Success is detected either
 * by the SDK callback or by a poll on every sixth timer tick. Both paths share the volatile
 * isBindingSuccessful flag, so the post-bind steps (device refresh, after-bind step, guide) run
 * once. Timeout, failure or leaving the page stops and releases the SDK session and posts a
 * workflow step to the activity-scoped VmBind.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.viewholder.VhBindStartBind4gIpc;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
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
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.bind.ParamBind;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Besides running the bind, the class is the IBindGuideFinish callback, whose hook opens the
 * two-lens matching screen for the new device.
 */
public class PresenterBindStartBind4gIpc extends PresenterAndroidBase implements IBindGuideFinish {
    private static final String TAG = "PresenterBind4gIpc";
    /**
     * True from just before setBindData until stopBind runs; onDestroy uses it to release a
     * session that is still open.
     */
    private boolean mBinding;
    private boolean mInputMacType;//区分4g和绑定账户还是输入mac
    /**
     * Static, so its value is shared by every instance, and startBindCountdown overwrites it; the
     * progress max and the elapsed-time math both divide it by 1000 to get seconds.
     */
    private static int TIMEOUT_MS = 200 * 1000;//绑定超时
    BindTimer bindTimer;
    /**
     * Read and set both by the SDK callback and by the polling runnable on a worker thread;
     * whichever path sees it false first sets it and runs the success flow.
     */
    private volatile boolean isBindingSuccessful;

    /**
     * Values posted to liveDataBindState; only STATE_TIMEOUT also triggers teardown and the
     * failure dialog.
     */
    public static final int STATE_DOING = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_TIMEOUT = 2;
    public LiveDataSetDirect<Integer> liveDataBindState = new LiveDataSetDirect<>();
    /**
     * Remaining whole seconds, posted by BindTimer on each tick and as 0 on finish.
     */
    public LiveDataSetDirect<Integer> liveDataBindTime = new LiveDataSetDirect<>();
    VhBindStartBind4gIpc vh;
    VmBind vm;

    @Override
    public void initData(Fragment fragment) {
        // Activity scope lets the earlier bind steps share this VmBind, which holds the chosen 4G
        // device and the workflow LiveData.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Cleared whenever events are wired, so the success guard starts open for this page.
        isBindingSuccessful = false;
        liveDataBindState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer state) {
                switch (state) {
                    case STATE_DOING:
                        vh.vPrompt.setText(R.string.str_wait_for_device_connect);
                        break;
                    case STATE_FINISH:
                        vh.vPrompt.setText(R.string.str_done);
                        break;
                    case STATE_TIMEOUT:
                        vh.vPrompt.setText(R.string.str_timeout);
                        // The modal stays up while the SDK is stopped on a worker thread, then
                        // closes before the failure dialog opens.
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("BindTimeOut", new Runnable() {
                            @Override
                            public void run() {
                                stopBind();
                                DialogProgressModal.getInstance().close();
                                bindFailedPrompt();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });

        liveDataBindTime.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    return;
                }
                // The bar shows elapsed seconds: with a 200000 ms timeout and 150 s left, progress
                // is 200 - 150 = 50 out of a max of 200.
                vh.vProgressBar.setProgress(TIMEOUT_MS / 1000 - integer);
                vh.vCount.setText(String.format("%d", integer));
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Confirming exit stops the countdown and the SDK session off the main thread,
                // then posts WorkFlowBind(0); cancelling leaves the bind running.
                DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_binding_comfirm_exit)).setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgressModal.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("StopBind", new Runnable() {
                            @Override
                            public void run() {
                                stopBindCountdown();
                                stopBind();

                                DialogProgressModal.getInstance().close();
                                vm.workFlowBind.postValue(new WorkFlowBind(0));
                            }
                        });

                    }
                }).show(mFragmentActivity);

            }
        });
    }

    @Override
    public void onAfterInit() {
        Pw4GBindDevice device = vm.getPw4GBindDevice();
        // Without the device chosen in an earlier step there is nothing to bind, so the failure
        // dialog opens at once and no lifecycle observer is added.
        if (device == null) {
            LogUtil.d("[%s]onAfterInit() pw4GBindDevice == null", TAG);
            bindFailedPrompt();
            return;
        }
        mInputMacType = device.isInputMac();
        // The session starts on the fragment's onCreate event and is torn down at onDestroy, so it
        // lives exactly as long as the page.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            @Override
            public void onCreate() {
                startWireBind();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mBinding) {//最后可能会出现的情况，绑定还在进行中，设备退出本页面销毁，这里去取消
                    stopBind();
                }

                // Cancelled and dropped so no later tick posts to LiveData or runs another poll
                // after the page is gone.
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
        // Gives the bar a range before any countdown; startBindCountdown sets it again for the
        // timeout it picks.
        vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        com.bumptech.glide.Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_to_server).into(vh.vDeviceType);
    }

    private void startWireBind() {
        // The countdown starts first, so the prompt shows STATE_DOING and polling runs even if
        // bind() returns early.
        startBindCountdown();

        if (mInputMacType) {
            // Runs on a worker thread and is not awaited, so bind() may begin before the area call
            // finishes.
            setDeviceBindArea();
        }

        bind();
    }


    /**
     * Built with a 500 ms interval; each tick posts the seconds left and sometimes polls the
     * server for the MAC's bind state, and the end of the countdown marks a timeout.
     */
    private class BindTimer extends CountDownTimer {
        int checkCount = 0;

        public BindTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            stopBind();
            liveDataBindState.postValue(STATE_TIMEOUT);
            // Posts 0 seconds, so the counter reads 0 and the progress bar is full.
            liveDataBindTime.postValue(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            liveDataBindTime.postValue((int) (millisUntilFinished / 1000));
            // checkCount starts at 0, so polls run on ticks 0, 6, 12 and so on; at 500 ms per tick
            // that is about every 3 seconds, starting immediately.
            if (checkCount % 6 == 0) {
                ThreadExeUtil.execGlobal("CheckBindResult", new Runnable() {
                    @Override
                    public void run() {
                        Pw4GBindDevice pw4GBindDevice = vm.getPw4GBindDevice();
                        if (pw4GBindDevice == null) {
                            return;
                        }
                        String mac = pw4GBindDevice.getMac();
                        int deviceId = BizSpPwSdk.PwModuleBind.checkMacBindState(mFragmentActivity, mac);
                        LogUtil.d("[%s]bind mac=%s,deviceId=%d", TAG, mac, deviceId);
                        // A positive id means the MAC is now bound; the flag check makes this path
                        // and onReceiveDeviceId mutually exclusive.
                        if (deviceId > 0) {
                            if (isBindingSuccessful) return;
                            isBindingSuccessful = true;

                            // Cancelling stops further ticks and polls, and onFinish does not run
                            // after a cancel, so no timeout follows a success.
                            BindTimer.this.cancel();
                            if (vm.getPw4GBindDevice() != null) {
                                // With the device cleared, later polls and any bind() call return
                                // early at their null checks.
                                vm.setPw4GBindDevice(null);
                            }
                            OnNoParameterResult onDeviceGetListenerAfter = new OnNoParameterResult() {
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

                            // Here the device id is stored before the device list is
                            // force-reloaded; only after the reload does doAfterBind run, which
                            // then calls onBindSuc.
                            DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
                            DataRepoDevices.getInstance().getDevices(true, onDeviceGetListenerAfter, true);
                        }
                    }
                });
            }

            checkCount++;
        }
    }


    public void startBindCountdown() {
        // A typed-in MAC gets 60 s and other devices get 200 s; for 60 s the bar max is 60 and the
        // timer ticks about 120 times at 500 ms.
        if (mInputMacType) {
            TIMEOUT_MS = 60 * 1000;// 一分钟
            vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        } else {
            TIMEOUT_MS = 200 * 1000;
            vh.vProgressBar.setMax(TIMEOUT_MS / 1000);
        }

        liveDataBindState.postValue(STATE_DOING);
        // Each call creates a fresh timer whose poll counter starts again at 0.
        bindTimer = new BindTimer(TIMEOUT_MS, 500);
        bindTimer.start();
    }

    public void stopBindCountdown() {
        // The prompt switches to done even when no timer exists; the cancel is null-guarded.
        liveDataBindState.postValue(STATE_FINISH);

        if (bindTimer != null) {
            bindTimer.cancel();
        }
    }

    private void setDeviceBindArea() {
        ThreadExeUtil.execGlobal("InputMacBind4GIpc", new Runnable() {
            @Override
            public void run() {
                LogUtil.d("%s setDeviceBindArea()", TAG);
                // The MAC is sent as the uuid, with the account name, the connected server's area
                // code and the default locale's language; the boolean result is only logged.
                String uuid = vm.getPw4GBindDevice().getMac();
                AppClient client = AppClient.getInstance(mFragmentActivity.getApplicationContext());
                String userName = client.getUserName();
                String areaCode = client.getConnectedServerCode();
                String lan = Locale.getDefault().getLanguage();

                boolean iResult = PwSdk.PwModuleBind.setDeviceBindArea(uuid, userName, areaCode, lan);


                LogUtil.d("%s : setDeviceBindArea() uuid = %s, areaCode = %s, lan = %s, result = %b",
                        TAG, uuid, areaCode, lan, iResult);

            }
        });

    }

    /**
     * Handles every SDK denial and every error except the restart code: the timer is cancelled
     * first so no timeout fires, then the session is released and the dialog shown.
     */
    private void onBindFailed() {
        if (bindTimer != null) {
            bindTimer.cancel();
        }
        stopBind();

        bindFailedPrompt();
    }

    private void bindFailedPrompt() {
        // Both buttons post WorkFlowBind(1), so either way of closing the dialog moves the flow to
        // the same step.
        DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.add_failed)).setOnCancelEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        }).setOnConfirmEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowBind(1));
            }
        }).show(mFragmentActivity);
    }

    private void onBindSuc(final int deviceId) {
        // Releases the SDK session on whatever thread doAfterBind delivers its result.
        stopBind();

        FirebaseEvents.logDeviceBindSuccess();

        ThreadExeUtil.execGlobal("deviceBindSuccessCloudDialog", new Runnable() {
            @Override
            public void run() {


                try {
                    // After a half-second wait, the worker shows the cloud-purchase dialog; for a
                    // 4G-capable device it then reports the bind and fetches card info for a
                    // one-item list.
                    Thread.sleep(500);
                    QueryCloudPurchaseInformation.deviceBindSuccessCloudDialog(mFragmentActivity, deviceId);

                    PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                    if (pwDevice.isSupport4g()) {
                        List<PwDevice> devices = new ArrayList<>();
                        devices.add(pwDevice);
                        LogUtil.d("[%s]onBindSuc apiBindCallBack()", TAG);
                        TrafficTipsFor4G.apiBindCallBack(mFragmentActivity, pwDevice, true);
                        TrafficTipsFor4G.get4gCardInfo(DataRepoDevices.getInstance().context, devices, true);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });

        // The device id stored when success was detected is cleared here, then the success guide
        // starts and WorkFlowBind(0) is posted.
        DataRepoDeviceSetting.getInstance().clearDeviceId();
        //跳转引导
        BindSuccessGuideImpl bindSuccessGuide = new BindSuccessGuideImpl();
        bindSuccessGuide.bindSuccessGuide(mFragmentActivity, deviceId);

        vm.workFlowBind.postValue(new WorkFlowBind(0));
    }

    public void bind() {
        LogUtil.d("[%s]bind()", TAG);
        PwSdk.PwModuleBind.initBind(11);


        final Pw4GBindDevice pw4GBindDevice = vm.getPw4GBindDevice();

        if (pw4GBindDevice == null) {
            LogUtil.e("[Bind Wire]Unexpected:device==null");
            return;
        }
        String mac = pw4GBindDevice.getMac();
        String secretKey = PwSdk.PwModuleBind.get4gCameraSecretKey(mac);
        // The bind key is the first 32 hex characters of SHA-256 over MAC plus secret; a full
        // digest gives 64, so half is kept.
        String ssid = getSHA256(mac + secretKey).substring(0, 32);
        if (TextUtils.isEmpty(ssid)) {
            LogUtil.e("[Bind Wire]Unexpected:ssid==null");
            return;
        }
        // Set only once a key exists, so onDestroy releases only sessions that got this far.
        mBinding = true;
        PwSdk.PwModuleBind.setBindData(new ParamBind.Builder4GBind(ssid).build());

        PwSdk.PwModuleBind.startBind(new PwSdkCb.PwBindCb() {
            @Override
            public void onReceiveDeviceId(final int deviceId) {
                LogUtil.d("[%s]Bind Device:onReceiveDeviceId deviceId=%d", TAG, deviceId);

                // Same guard as the polling path, so a device found by both paths triggers the
                // post-bind flow once.
                if (isBindingSuccessful) return;
                isBindingSuccessful = true;
                stopBindCountdown();

                OnNoParameterResult onDeviceGetListenerAfter = new OnNoParameterResult() {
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


                // Unlike the polling path, the refresh starts before the device id is stored.
                DataRepoDevices.getInstance().getDevices(true, onDeviceGetListenerAfter, true);
                DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
            }

            @Override
            public void onBindAppDenied() {
                LogUtil.e("Bind Device:onBindAppDenied");
                onBindFailed();
            }

            @Override
            public void onBindByOther() {
                LogUtil.e("Bind Device:onBindByOther");
                onBindFailed();
            }

            @Override
            public void onBindBySelf() {
                LogUtil.e("Bind Device:onBindBySelf");
                onBindFailed();
            }

            @Override
            public void onSuc() {

            }


            @Override
            public void onErr(int errCode) {
                LogUtil.w("[%s]Bind Device:errCode=%d", TAG, errCode);

                // 411: restart the bind from scratch
                if (errCode == 411) {
                    LogUtil.e("Bind Device:errCode=");
                    stopBind();

                    bind();
                } else {
                    onBindFailed();
                }
            }

            @Override
            public void onUnhandleEvent(int code) {

            }
        });
    }

    private void stopBind() {
        mBinding = false;
        PwSdk.PwModuleBind.stopBind();
        PwSdk.PwModuleBind.releaseBind();
    }

    /**
     * 二进制转字符串
     */
    public static String byte2Hex(byte[] bytes) {
        // Masking with 0xFF avoids sign extension, so byte -1 becomes "ff" and not "ffffffff";
        // single digits get a leading 0, e.g. 0x0a gives "0a", so each byte yields two characters.
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                //1得到一位的进行补0操作
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }


    /**
     * SHA256加密
     */
    public static String getSHA256(String str) {
        MessageDigest messageDigest;
        // Returns an empty string if either exception is caught; otherwise it hashes the UTF-8
        // bytes of the input into 64 lowercase hex characters.
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    @Override
    public void goToSettingsAfterGuide(FragmentActivity context, int deviceId) {
        // Opens the two-lens matching screen for the device id given by the guide.
        ActivityMatchTwoLens.start(context, deviceId);
    }
}
