/*
 * Drives the screen that waits while the phone joins the device's access point during binding,
 * then picks the next workflow step from the outcome. In auto mode, creation builds an AP name
 * from the QR info and asks a Wi-Fi helper to join it. Each resume starts the AP net thread of
 * DataRepoBindNetState, auto or manual, plus a 500 ms timer whose elapsed seconds feed
 * liveDataConnectTime. Success reaches goNext, or first passes through getIpcBindLog when the
 * bind-log flag is on. Timeouts from the thread or the on-screen counter share one fallback chain,
 * and onPause stops both timer and thread.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindApCheck;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.itf.OnEventResult;
import com.pw.sdk.android.ext.model.datarepo.bind.DataRepoBindNetState;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.thread.ScheduledThreadPoolManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModIpcBindLog;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.storage.ExternalStorageChecker;
import com.un.utila.wifi.ApConnectHandler;
import com.un.utila.wifi.CleanScreenHandler;
import com.un.utila.net.GatewayUtil;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterBindApCheck extends PresenterAndroidBase {
    /**
     * Static, so the 60000 ms set in initData stays for every later instance in the same process;
     * it is the timeout passed to startApNetThread in both connect paths.
     */
    private static int TIMEOUT_MS = 30000;
    private static final String TAG = "PresenterBindApCheck: ";
    VhBindApCheck vh;
    VmBind vm;
    /**
     * Elapsed seconds of the current attempt, posted from the Timer thread and observed in
     * initDataEvent to update the counter and detect the on-screen timeout.
     */
    LiveDataSetDirect<Integer> liveDataConnectTime=new LiveDataSetDirect<>();
    /**
     * Created on each resume and cancelled on pause, on the first timeout handling, or when the
     * bind log is requested; null when no countdown is running.
     */
    Timer connectTimer;

    @Override
    public void initData(Fragment fragment) {
        vm=new ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // With bind-log support the thread timeout grows to 60 s; maxTimerSecond is set to 31, the
        // same as its default, so the on-screen limit stays 31 s.
        if(ResourceUtils.getBoolean2(mFragmentActivity,R.bool.suport_get_ipc_bind_log)){
            TIMEOUT_MS=60000;
            maxTimerSecond=31;
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        // Runs for each posted second; the text shows the number followed by the localized seconds
        // suffix, e.g. 12 and the suffix.
        liveDataConnectTime.observe(viewLifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer second) {
                vh.vTimeCount.setText(String.format("%d%s",second,ResourceUtils.getString2(mFragmentActivity, R.string.str_second)));
                // Example: the timer posts (elapsed ms)/1000, so 31200 ms gives 31 and this branch
                // runs.
                if(second>=maxTimerSecond){

                    LogUtil.debug(TAG + "timeout in time schedule, exceeds 30s");
                    // The thread is asked to stop before any step is chosen, so the fallback below
                    // is the only outcome acted on by this branch.
                    DataRepoBindNetState.getInstance().stopApNetThread();
                    // Fallback order: a manually chosen AP shows the timeout dialog; otherwise an
                    // attempt with try count at least 1 goes back to step 10; otherwise step 33 is
                    // posted. The first call also cancels connectTimer, so no more seconds are
                    // posted after this branch.
                    if(timeoutAndGoBindApManualManual()){
                        return ;
                    }
                    if(tryConnectionTimesMoreTwoStateManual()){
                        return;
                    }
                    vm.workFlowBind.postValue(new WorkFlowBind(33));
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Back posts step 10, drops the manual-AP flag so the next attempt is not handled
                // as manual, and stops the AP thread.
                vm.workFlowBind.postValue(new WorkFlowBind(10));
                if(vm.isManualChooseAp()){
                    vm.setManualChooseAp(false);
                }
                DataRepoBindNetState.getInstance().stopApNetThread();
            }
        });
    }

    @Override
    public void onAfterInit() {
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // The Wi-Fi join is requested once per fragment creation, while the AP net thread
                // below restarts on every resume.
                if(vm.isApAuto()){
                    tryConnectAp();
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Reset here so a success from an earlier resume cannot send a later timeout to
                // goNext.
                linkSuc=false;
                //进行ap连接线程
                if(vm.isApAuto()){
                    // Wi-Fi is switched on before the auto attempt; the manual path leaves the
                    // Wi-Fi state as it is.
                    NetworkUtils.setWifiEnabled(true);
                    connectTry();
                }else {
                    connectManual();
                }
                connectTimer=new Timer();
                // startTime lives inside the task, so each new timer counts from zero.
                connectTimer.schedule(new TimerTask() {
                    long startTime=0;
                    @Override
                    public void run() {
                        // elapsed connection time in seconds
                        if(startTime==0){
                            // The first tick runs at once with delay 0 and only posts 0 and
                            // records the start; later ticks post whole elapsed seconds, e.g. 2700
                            // ms after start gives 2.
                            liveDataConnectTime.postValue(0);
                            startTime= System.currentTimeMillis();
                        }else {
                            long currentTime= System.currentTimeMillis();
                            liveDataConnectTime.postValue((int) ((currentTime-startTime)/1000));
                        }
                    }
                },0,500);

            }

            @Override
            public void onPause() {
                super.onPause();
                if(connectTimer!=null){
                    connectTimer.cancel();
                    connectTimer=null;
                }
                DataRepoBindNetState.getInstance().stopApNetThread();
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Glide ties this GIF load to the activity's lifecycle.
        Glide.with(mFragmentActivity).asGif().load(R.drawable.gif_bind_connecting).into(vh.vGifConnecting);
    }

    /**
     * Builds the AP name as a configured prefix plus the QR MAC string, optionally cut to its last
     * five characters, and joins it on a worker thread; returns without action when the view model
     * has no QR info.
     */
    private void tryConnectAp(){
        PwModQrInfo pwModQrInfo=vm.getQrInfo();
        if(pwModQrInfo==null){
            return;
        }
        String ssid=pwModQrInfo.getSzMac();
        String[] prefixList = ResourceUtils.getStringArray2(mFragmentActivity,R.array.support_ap_prefix);
       String prefix;
        // With two or more prefixes, a 12-character MAC picks the first and any other length the
        // second; with a single prefix it is always used. The array needs at least one entry, or
        // indexing throws.
        if(prefixList.length>1){
            if(ssid.length()==12){
                prefix=prefixList[0];
            }else {
                prefix=prefixList[1];
            }
        }else {
            prefix=prefixList[0];
        }

        boolean need5bitAp=ResourceUtils.getBoolean2(mFragmentActivity,R.bool.need_get_5bit_ap);
        if(need5bitAp){
            //如果是后5位ap,则需要取后5位
            // get last 5 characters
            try{
                // Example: "AABBCCDDEEFF" becomes "DEEFF"; a value shorter than five characters
                // makes substring throw, which is ignored and keeps the whole string.
                ssid= ssid.substring(ssid.length() - 5);
            }catch (Exception ignore){

            }
        }
        ssid=prefix+ssid;
        final String fullApName=ssid;
        LogUtil.infof("PresenterBindApCheck: bind connect ap=%s",fullApName);
        // The helper is chosen by ExternalStorageChecker.isAvailable(), and each helper's connect
        // is followed by its disconnect inside the same task.
        ThreadExeUtil.execGlobal("AutoConnectWifi", new Runnable() {
            @Override
            public void run() {

                if(ExternalStorageChecker.isAvailable()){
                    CleanScreenHandler.getInstance().connect(mFragmentActivity, fullApName);
                    CleanScreenHandler.getInstance().disconnect();
                }else {

                    ApConnectHandler.getInstance().connect(mFragmentActivity, fullApName);
                    ApConnectHandler.getInstance().disconnect();
                }
            }
        });
    }


    /**
     * Passed unchanged into ParamSearch with the gateway when the bind-log search is set up; no
     * code here changes them.
     */
    int size=-1;
    int offset=0;
    /**
     * Starts the AP net thread for a manually chosen AP; it never sets linkSuc itself, so its
     * timeout branch depends on a connectTry success since the last resume.
     */
    private void connectManual() {
        ThreadExeUtil.execGlobal("ConnectManual",new Runnable() {
            @Override
            public void run() {
                DataRepoBindNetState.getInstance().startApNetThread(mFragmentActivity,
                        TIMEOUT_MS,
                        new OnEventResult() {

                            @Override
                            public void onResult(int event, Object data) {
                                DebugLogger.debug("ConnectManual, startApNetThread finished, onEventResult callback, event: "+event);

                                // Events other than these three are ignored.
                                switch (event){
                                    case DataRepoBindNetState.EVENT_TIMEOUT:
                                        // timeout
                                        if(linkSuc){
                                            goNext(data);
                                        }else {

                                            if(timeoutAndGoBindApManualManual()){
                                                return ;
                                            }
                                            if(tryConnectionTimesMoreTwoStateManual()){
                                                return;
                                            }
                                            vm.workFlowBind.postValue(new WorkFlowBind(33));
                                        }
                                        break;
                                    // With bind-log support, success first collects the device's
                                    // bind log, whose search callbacks call goNext when the search
                                    // ends.
                                    case DataRepoBindNetState.EVENT_SUC:
                                        // success

                                        if(ResourceUtils.getBoolean2(mFragmentActivity,R.bool.suport_get_ipc_bind_log)){
                                            getIpcBindLog(data);
                                        }else {

                                            goNext(data);
                                        }
                                        break;
                                    case DataRepoBindNetState.EVENT_UNHANDLE_CMD:
                                        // start error
                                        LogUtil.debug("PresenterBindApCheck: UNHANDLE---1111====");

                                        // An unhandled command clears the stored device and still
                                        // posts step 13, the same step goNext posts on success.
                                        vm.setApDeviceInfo(null);
                                        vm.workFlowBind.postValue(new WorkFlowBind(13));
                                        break;
                                }
                            }
                        });

            }
        });
    }

    /**
     * Set only by a success in connectTry, and reset on each resume.
     */
    boolean linkSuc=false;
    /**
     * Handles the same events as connectManual, except that success sets linkSuc, so a later
     * timeout from this thread proceeds with goNext instead of the fallback chain.
     */
    private void connectTry() {
        DebugLogger.debug("connectTry called.");

        ThreadExeUtil.execGlobal("ConnectAuto", new Runnable() {
            @Override
            public void run() {
                DebugLogger.debug("connectTry run.");
                DataRepoBindNetState.getInstance().startApNetThread(mFragmentActivity,
                        TIMEOUT_MS,
                        new OnEventResult() {

                            @Override
                            public void onResult(int event, Object data) {
                                switch (event){

                                    case DataRepoBindNetState.EVENT_SUC:
                                        // success
                                        linkSuc=true;

                                        if(ResourceUtils.getBoolean2(mFragmentActivity,R.bool.suport_get_ipc_bind_log)){
                                            getIpcBindLog(data);
                                        }else {

                                            goNext(data);
                                        }
                                        break;
                                    case DataRepoBindNetState.EVENT_TIMEOUT:
                                        // timeout
                                        LogUtil.info("PresenterBindApCheck: :"+"startApNetThread: DataRepoBindNetState.EVENT_TIMEOUT");
                                        if(linkSuc){
                                            goNext(data);
                                        }else {

                                            if(timeoutAndGoBindApManualManual()){
                                                return ;
                                            }
                                            if(tryConnectionTimesMoreTwoStateManual()){
                                                return;
                                            }
                                            vm.workFlowBind.postValue(new WorkFlowBind(33));
                                        }

                                        break;
                                    case DataRepoBindNetState.EVENT_UNHANDLE_CMD:
                                        // start error
                                        LogUtil.info("PresenterBindApCheck: :UNHANDLE---2222====");

                                        vm.setApDeviceInfo(null);
                                        vm.workFlowBind.postValue(new WorkFlowBind(13));
                                        break;
                                }
                            }
                        });
            }
        });



    }



    /**
     * Uses the shared dialog instance: the confirm (retry) button posts step 34 and clears the
     * manual-AP flag; cancel posts step 0.
     */
    private void showBindTimeout() {
        DialogConfirmOrCancel.getInstance()
                .setContentText(ResourceUtils.getString2(mFragmentActivity,R.string.str_bind_fail_timeout))
                .setConfirmText(ResourceUtils.getString2(mFragmentActivity,R.string.str_retry))
                .setOnCancelEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new WorkFlowBind(0));

                    }
                })
                .setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vm.workFlowBind.postValue(new WorkFlowBind(34));
                        vm.setManualChooseAp(false);
                    }
                })
                .show(mFragmentActivity);
    }

    /**
     * Acts only if the AP start was not cancelled; several callbacks can reach it for one attempt,
     * and each call posts step 13 again. data must be a PwBindApDevice, or the cast throws.
     */
    private void goNext(Object data) {
            if( ! DataRepoBindNetState.getInstance().getStartHasBeenCanceled()){
                DataRepoBindNetState.getInstance().liveDataNetState.postValue(DataRepoBindNetState.STATE_CONNECTED);
                PwBindApDevice pwApDevice= (PwBindApDevice) data;
                vm.setApDeviceInfo(pwApDevice);
                vm.workFlowBind.postValue(new WorkFlowBind(13));
            }
    }

   /**
    * requestLogTimes counts search starts; resonseLogTimes counts received log chunks and is
    * volatile, so the wait loop sees increments that pool threads make under the lock.
    */
   int requestLogTimes=0;
   volatile int resonseLogTimes=0;
   /**
    * Counter value in seconds at which the on-screen timeout fires.
    */
   int maxTimerSecond= 31;
   /**
    * Upper bound in milliseconds of the wait loop in getIpcBindLog.
    */
   int getIpcBindLogTimeOutMs=20000;
    /**
     * Fetches the device's bind log over a LAN search before moving on; every terminal search
     * callback calls goNext with the original device data.
     */
    private void getIpcBindLog(Object data) {
        // The countdown is cancelled so the on-screen timeout cannot fire during the log fetch;
        // the field keeps the cancelled Timer until onPause clears it.
        Timer timer=connectTimer;
        if(timer!=null){
            timer.cancel();
        }
        ScheduledThreadPoolManager.instance().execute(new TimerTask() {
            @Override
            public void run() {
                //stop search first
                stopSearch();
                long start= System.currentTimeMillis();
                long current= System.currentTimeMillis();
                PwBindApDevice pwApDevice= (PwBindApDevice) data;
                // Any earlier search is stopped and released first; then a new one is initialised
                // with 8, pointed at the Wi-Fi gateway, and given callbacks before it starts.
                PwSdk.PwModuleBind.initSearch(8);
                GatewayUtil gatewayUtil =new GatewayUtil(mFragmentActivity);
                String gateway=gatewayUtil.getGateway();
                PwSdk.PwModuleBind.setSearchData(new ParamSearch(gateway,size,offset));
                if("0.0.0.0".equals(gateway)){
                    DebugLogger.error("error occured in bind wifi getIPCBindLog: PW_APP_ERROR_CODE_BIND_GET_WIFI_GATEWAY_IS_0");
                }

                PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {

                    @Override
                    public void onSocketCreateFailed() {
                        super.onSocketCreateFailed();
                        LogUtil.info("PresenterBindApCheck: ipc-bind-log-callback onSocketCreateFailed");
                        goNext(data);
                    }

                    @Override
                    public void onConnectFailed() {
                        super.onConnectFailed();
                        LogUtil.info("PresenterBindApCheck: ipc-bind-log-callback onConnectFailed");
                        goNext(data);
                    }



                    @Override
                    public void onUnhandleCmd() {
                        super.onUnhandleCmd();
                        LogUtil.info("PresenterBindApCheck: ipc-bind-log-callback onUnhandleCmd");
                        goNext(data);
                    }

                    @Override
                    public void onStopGetLog() {
                        super.onStopGetLog();
                        LogUtil.info("PresenterBindApCheck: ipc-bind-log-callback onStopGetLog");
                        goNext(data);
                    }

                    @Override
                    public void onSuc() {
                        super.onSuc();
                        LogUtil.info("PresenterBindApCheck: ipc-bind-log-callback onSuc");
                        goNext(data);
                    }

                    @Override
                    public void onReceiveBindLog(PwModIpcBindLog pwModIpcBindLog) {
                        super.onReceiveBindLog(pwModIpcBindLog);

                        // Each chunk is written in its own pool task; the increment is locked on
                        // the presenter so two chunks cannot both read count 1.
                        ScheduledThreadPoolManager.instance().execute(new TimerTask() {
                            @Override
                            public void run() {
                                int times;
                                synchronized (PresenterBindApCheck.this){
                                    times=++resonseLogTimes;
                                }
                                LogUtil.verbose("PresenterBindApCheck:  PwSdk.PwModuleBind.getIpcBindLog  resonseLogTimes="+times);
                                // Only the first chunk is prefixed with the device MAC and type;
                                // later chunks are appended raw. The MAC and type are saved to
                                // preferences on every chunk.
                                if(times==1){
                                    //仅仅第一次放大小类型和Mac的Log

                                    writeIpcBindLog("bindDeviceMac="+pwApDevice.getMacId()+"===========DeviceParam="+pwApDevice.getIpcType()+"\n"+pwModIpcBindLog.getData());
                                }else {
                                    //第二次开始就不打印了
                                    writeIpcBindLog(pwModIpcBindLog.getData());
                                }
                                //记录当前尝试获取IPC log的设备信息
                                BizSpConfig.setIpcBindMacLog(mFragmentActivity,pwApDevice.getMacId(),pwApDevice.getIpcType());
                            }
                        });
                    }




                });
                //start search
                PwSdk.PwModuleBind.startSearch();
                requestLogTimes++;

                //start timer
                while (current-start<getIpcBindLogTimeOutMs){
                    // Polls once per second for at most getIpcBindLogTimeOutMs (20 s); once more
                    // than 5 s have passed with no chunk it breaks, e.g. at the check near 6 s.
                    // The loop only ends the wait; moving on is left to the search callbacks.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    //if had response Log
                    current= System.currentTimeMillis();
                    if(current-start > 5000){
                        //5s未获取到log
                        if(resonseLogTimes<1){
                            LogUtil.infof("PresenterBindApCheck: request ipc bind log in 5 second but no log resonseLogTimes=%d",resonseLogTimes);
                            break;
                        }
                    }
                }
                // Logged both when the 20 s run out and after the early 5 s exit.
                LogUtil.debug("PresenterBindApCheck: request ipc bind log has time out");
            }
        });
    }

    private void stopSearch() {
        // Stops and then releases the SDK search; getIpcBindLog calls this before initSearch.
        PwSdk.PwModuleBind.stopSearch();
        PwSdk.PwModuleBind.releaseSearch();
    }

    //run in timer thread
    public void writeIpcBindLog(String string) {
        // Opens in append mode, so each chunk follows earlier content, and FileWriter creates the
        // file if it is absent; an IOException is printed and that chunk is dropped.
        String path = BizFileUtil.getIpcLogFullPath(mFragmentActivity);
        try {
            //if has not file,auto create it
            try (FileWriter writer = new FileWriter(path,true)) {
                writer.write(string);
                writer.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true after posting step 10 when the try count is at least 1, as after the retry
     * button on the connect-fail screen; a QR bind is switched to manual first. On a first attempt
     * it returns false and posts nothing.
     */
    private boolean tryConnectionTimesMoreTwoStateManual() {
        LogUtil.debug(TAG + "tryConnectionTimesMoreTwoStateManual");
        if(vm.getTryConnectionTimes() >= 1){
            LogUtil.debug(TAG + "tryConnectionTimesMoreTwoStateManual, try times>1");

            if(vm.getBindType() == VmBind.STATE_BIND_TYPE_QR){

                LogUtil.debug(TAG + "tryConnectionTimesMoreTwoStateManual, try times>1, original: " +
                        "bind type = VmBind.STATE_BIND_TYPE_QR");

                vm.setBindType(VmBind.STATE_BIND_TYPE_MANUAL);
            }

            vm.workFlowBind.postValue(
                    new WorkFlowBind(10)
            );

            return true;
        }else{
            return false;
        }
    }


    /**
     * Always cancels the countdown; returns true after showing the timeout dialog only when the AP
     * was chosen manually, otherwise false so the caller tries the next fallback.
     */
    private  boolean timeoutAndGoBindApManualManual() {
        if(connectTimer!=null){
            connectTimer.cancel();
            connectTimer=null;
        }
        if(vm.isManualChooseAp() ){
            LogUtil.debug(TAG + "goBindApManualManual, vm.isManualChooseAp(): "+vm.isManualChooseAp());

            showBindTimeout();
            return true;
        }else {
            return false;
        }
    }


}
