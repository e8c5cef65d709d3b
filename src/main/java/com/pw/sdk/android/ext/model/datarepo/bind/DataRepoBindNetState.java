/*
 * Runs the SDK's LAN search for a device in AP bind mode on a dedicated HandlerThread and
 * publishes the outcome. startApNetThread builds the thread and queues MSG_START, which restarts
 * the search and registers callbacks. A found device or an unhandled command releases the search
 * on a global worker and reports through OnEventResult and liveDataNetState. Disconnects and
 * socket or connect failures requeue MSG_START after one second until the deadline passes.
 * MSG_STOP, sent on timeout or by stopApNetThread, releases the search. The cancel flag and the
 * released flag are shared by the handler thread, SDK callbacks and callers.
 */
package com.pw.sdk.android.ext.model.datarepo.bind;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.OnEventResult;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.param.bind.ParamBind;
import com.un.utila.net.GatewayUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton; the state below belongs to the one instance getInstance hands out until
 * clearInstance drops it.
 */
public class DataRepoBindNetState {
    /**
     * Codes passed as the first argument of OnEventResult.onResult: success with the found
     * PwBindApDevice, deadline passed, or an unhandled command. The last two carry null.
     */
    public static final int EVENT_SUC = 0;
    public static final int EVENT_TIMEOUT = 1;
    public static final int EVENT_UNHANDLE_CMD = 2;
    /**
     * Values posted to liveDataNetState: CONNECTING when a search starts, CONNECTED when a device
     * model arrives, NOT_CONNECT on an unhandled command or a stop.
     */
    public static final int STATE_NOT_CONNECT = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    /**
     * Message codes handled on the apnet_state thread; both are always sent as empty messages.
     */
    public static final int MSG_START = 0;
    public static final int MSG_STOP = 1;

    private static volatile DataRepoBindNetState sInstance;
    /**
     * Updated only through postValue, from the handler thread and from global worker tasks.
     */
    public LiveDataSetDirect<Integer> liveDataNetState = new LiveDataSetDirect<>();
    /**
     * Volatile because SDK callbacks read it from other threads. Readers copy it into a local
     * before the null check, since stopApNetThread can null it at any time.
     */
    private volatile Handler apNetStateHandler;
    /**
     * Starts true because no search has been initialised yet. MSG_START sets it false after
     * initSearch, and a MSG_STOP that performs the release sets it back to true.
     */
    private final AtomicBoolean moduleBindHasBeenReleased = new AtomicBoolean(true);
    /**
     * Set true by stopApNetThread on the caller's thread and false by MSG_START on the handler
     * thread. Callbacks and their worker tasks check it to drop results from a cancelled run.
     */
    private volatile Boolean startHasBeenCanceled = false;
    private HandlerThread apNetStateHandlerThread;

    private static final String TAG = "DataRepoBindNetState";

    /**
     * Double-checked like getInstance; dropping the reference makes the next getInstance build an
     * instance with fresh flags and no thread.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoBindNetState.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking on the class monitor; because sInstance is volatile, no thread can
     * see a half-built instance.
     */
    public static DataRepoBindNetState getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoBindNetState.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoBindNetState();
                }
            }
        }
        return sInstance;
    }

    private DataRepoBindNetState() {

    }

    public boolean getModuleBindHasBeenReleased() {
        return moduleBindHasBeenReleased.get();
    }

    public Boolean getStartHasBeenCanceled() {
        return startHasBeenCanceled;
    }

    /**
     * Returns true once the wall clock passes outDate, after queuing MSG_STOP behind the current
     * message and reporting EVENT_TIMEOUT. For example, if a run starts at time t with
     * apNetStateSrvTime 30000, any MSG_START that runs after t+30000 ends here.
     */
    private boolean isSearchDeviceWifiTimeout(long outDate, OnEventResult onResult) {
        long sysTime = System.currentTimeMillis();
        if (sysTime > outDate) {
            LogUtil.d(String.format("%s:MSG_START, outdate", TAG));
            // Read once into a local because stopApNetThread may null the field between the check
            // and the send.
            Handler handler = apNetStateHandler;
            if (handler != null) {
                LogUtil.d(String.format("%s:sendEmptyMessage MSG_STOP in MSG_START", TAG));
                handler.sendEmptyMessage(DataRepoBindNetState.MSG_STOP);
            }
            if (onResult != null) {
                LogUtil.d(String.format("%s:MSG_START, onResult EVENT_TIMEOUT", TAG));
                onResult.onResult(EVENT_TIMEOUT, null);
            }
            return true;
        }
        return false;
    }

    public void startApNetThread(Context context, long apNetStateSrvTime, OnEventResult onResult) {
        LogUtil.d(String.format("%s:startApNetThread", TAG));
        // Cancels and winds down any earlier run first, so only one apnet_state thread and one set
        // of callbacks are live.
        stopApNetThread();
        LogUtil.d(String.format("%s:stopApNetThread", TAG));
        // The deadline is fixed once per start and every retry MSG_START compares against it, so
        // retries never extend the window. It is checked only when MSG_START runs.
        long outDate = System.currentTimeMillis() + apNetStateSrvTime;
        apNetStateHandlerThread = new HandlerThread("apnet_state");
        apNetStateHandlerThread.start();
        apNetStateHandler = new Handler(apNetStateHandlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                LogUtil.d(String.format("%s:msg.what: %s", TAG, msg.what));
                switch (msg.what) {
                    case MSG_START:
                        boolean isTimeOut = isSearchDeviceWifiTimeout(outDate, onResult);
                        if (isTimeOut) {
                            // timeout, stop
                            break;
                        }

                        // Any earlier search is stopped and released before initSearch, so each
                        // MSG_START, including a one-second retry, begins from a fresh search.
                        liveDataNetState.postValue(STATE_CONNECTING);
                        LogUtil.d(String.format("%s:liveDataNetState: STATE_CONNECTING", TAG));
                        PwSdk.PwModuleBind.stopSearch();
                        LogUtil.d(String.format("%s:stopSearch", TAG));
                        PwSdk.PwModuleBind.releaseSearch();
                        LogUtil.d(String.format("%s:releaseSearch", TAG));
                        PwSdk.PwModuleBind.initSearch(5);
                        // Taken under the monitor MSG_STOP uses; marks that a search now exists
                        // for MSG_STOP to release.
                        synchronized (moduleBindHasBeenReleased) {
                            moduleBindHasBeenReleased.set(false);
                        }
                        // Cleared here rather than in startApNetThread, so the cancel set by the
                        // preceding stopApNetThread stays in force until this message runs. From
                        // this point, callbacks from the search just created are honoured.
                        startHasBeenCanceled = false;
                        LogUtil.d(String.format("%s:initSearch", TAG));
                        // The gateway string from GatewayUtil is the address the AP bind request
                        // below is built for.
                        String gateway = new GatewayUtil(context).getGateway();
                        LogUtil.d(String.format("%s:gateway: %s", TAG, gateway));
                        PwSdk.PwModuleBind.setApBindData(new ParamBind.BuilderIpcApGetDevice2(gateway).build());
                        PwSdk.PwModuleBind.setSearchCallback(new OnLanSearchResult() {

                            @Override
                            public void onUnhandleCmd() {
                                super.onUnhandleCmd();
                                LogUtil.d(String.format("%s:PwModuleBind SearchCallback onUnhandleCmd()" +
                                                ".canceled=%s,released=%s", TAG,
                                        String.valueOf(startHasBeenCanceled),
                                        String.valueOf(moduleBindHasBeenReleased)));
                                // Checked on the callback thread and again inside the task,
                                // because a stop can arrive between the two.
                                if (startHasBeenCanceled) {
                                    DebugLogger.d(TAG + ":startMSG has been canceled");
                                    return;
                                }
                                // Reports through both channels: liveDataNetState gets NOT_CONNECT
                                // and onResult gets EVENT_UNHANDLE_CMD with null data.
                                ThreadExeUtil.execGlobal("OnUnhandleCmd", new Runnable() {
                                    @Override
                                    public void run() {
                                        DebugLogger.d("onUnhandleCmd thread run. canceled=" +
                                                startHasBeenCanceled);
                                        if (startHasBeenCanceled) {
                                            return;
                                        }
                                        PwSdk.PwModuleBind.stopSearch();
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback onUnhandleCmd stopSearch", TAG));
                                        PwSdk.PwModuleBind.releaseSearch();
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback onUnhandleCmd releaseSearch", TAG));
                                        liveDataNetState.postValue(STATE_NOT_CONNECT);
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback onUnhandleCmd STATE_NOT_CONNECT", TAG));
                                        if (onResult != null) {
                                            LogUtil.d(String.format("%s:PwModuleBind SearchCallback onUnhandleCmd onResult: EVENT_UNHANDLE_CMD", TAG));
                                            onResult.onResult(EVENT_UNHANDLE_CMD, null);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onGetDeviceModel(final PwBindApDevice bindDevice) {
                                super.onGetDeviceModel(bindDevice);
                                LogUtil.d(String.format("%s:PwModuleBind SearchCallback onGetDeviceModel.%s", TAG, moduleBindHasBeenReleased));
                                if (startHasBeenCanceled) {
                                    DebugLogger.d(TAG + ":startMSG has been canceled");
                                    return;
                                }
                                // Same pattern as onUnhandleCmd, but posts CONNECTED and hands the
                                // found bindDevice to onResult with EVENT_SUC.
                                ThreadExeUtil.execGlobal("OnGetDevModel", new Runnable() {
                                    @Override
                                    public void run() {
                                        DebugLogger.d(TAG + ":onGetDeviceModel thread run. canceled=" +
                                                startHasBeenCanceled);
                                        if (startHasBeenCanceled) {
                                            return;
                                        }
                                        PwSdk.PwModuleBind.stopSearch();
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback stopSearch", TAG));
                                        PwSdk.PwModuleBind.releaseSearch();
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback releaseSearch", TAG));
                                        liveDataNetState.postValue(STATE_CONNECTED);
                                        LogUtil.d(String.format("%s:PwModuleBind SearchCallback STATE_CONNECTED", TAG));
                                        if (onResult != null) {
                                            LogUtil.d(String.format("%s:PwModuleBind SearchCallback STATE_CONNECTED EVENT_SUC", TAG));
                                            onResult.onResult(EVENT_SUC, bindDevice);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onDisconnect() {
                                super.onDisconnect();
                                if (startHasBeenCanceled) {
                                    DebugLogger.d("startMSG has been canceled");
                                    return;
                                }
                                LogUtil.d(String.format("%s:PwModuleBind SearchCallback onDisconnect", TAG));
                                // Retries by queuing MSG_START one second later on the current
                                // handler. That MSG_START rebuilds the search or, past the
                                // deadline, stops. A 10000 ms window allows roughly ten retries at
                                // most, fewer when each search takes time.
                                Handler handler = apNetStateHandler;
                                if (handler != null) {
                                    LogUtil.d(String.format("%s:PwModuleBind SearchCallback onDisconnect， apNetStateHandler is not null", TAG));
                                    final int delaySrvTime = 1000;
                                    handler.sendEmptyMessageDelayed(MSG_START, delaySrvTime);
                                }
                            }

                            @Override
                            public void onSocketCreateFailed() {
                                super.onSocketCreateFailed();
                                if (startHasBeenCanceled) {
                                    DebugLogger.d("startMSG has been canceled");
                                    return;
                                }
                                LogUtil.d(String.format("%s:PwModuleBind SearchCallback onSocketCreateFailed", TAG));
                                // Same one-second retry as onDisconnect.
                                Handler handler = apNetStateHandler;
                                if (handler != null) {
                                    LogUtil.d(String.format("%s:PwModuleBind SearchCallback onSocketCreateFailed， apNetStateHandler is not null", TAG));
                                    final int delaySrvTime = 1000;
                                    handler.sendEmptyMessageDelayed(MSG_START, delaySrvTime);
                                }
                            }

                            @Override
                            public void onConnectFailed() {
                                super.onConnectFailed();
                                if (startHasBeenCanceled) {
                                    DebugLogger.d(TAG + ":startMSG has been canceled");
                                    return;
                                }
                                LogUtil.d(String.format("%s:PwModuleBind SearchCallback onConnectFailed", TAG));
                                // Same one-second retry as onDisconnect.
                                Handler handler = apNetStateHandler;
                                if (handler != null) {
                                    LogUtil.d(String.format("%s:PwModuleBind SearchCallback onConnectFailed， apNetStateHandler is not null", TAG));
                                    final int delaySrvTime = 1000;
                                    handler.sendEmptyMessageDelayed(MSG_START, delaySrvTime);
                                }
                            }
                        });
                        // Callbacks and bind data are set before the search starts, so they are
                        // already in place for the first result.
                        PwSdk.PwModuleBind.startSearch();
                        LogUtil.d(String.format("%s:PwModuleBind.startSearch", TAG));
                        break;
                    case MSG_STOP:
                        // The flag makes stop idempotent: stopSearch and releaseSearch run at most
                        // once per initSearch. This holds even when both the timeout path and
                        // stopApNetThread queue MSG_STOP.
                        // A stop left on a superseded thread is skipped; the newer start releases
                        // the earlier search itself.
                        synchronized (moduleBindHasBeenReleased) {
                            // On an ordinary stop this field is already null, because
                            // stopApNetThread clears it right after sending, so the release goes
                            // ahead. A non-null field that differs from the message's target means
                            // a newer thread owns the search.
                            Handler current = apNetStateHandler;
                            if (moduleBindHasBeenReleased.get()
                                    || (current != null && current != msg.getTarget())) {
                                LogUtil.d(String.format("%s:MSG_STOP has been processed before", TAG));
                            } else {
                                LogUtil.d(String.format("%s:MSG_STOP", TAG));
                                // Posts NOT_CONNECT before releasing the search, then sets the
                                // flag so a second MSG_STOP becomes a no-op.
                                liveDataNetState.postValue(STATE_NOT_CONNECT);
                                LogUtil.d(String.format("%s:MSG_STOP STATE_NOT_CONNECT", TAG));
                                PwSdk.PwModuleBind.stopSearch();
                                LogUtil.d(String.format("%s:MSG_STOP stopSearch", TAG));
                                PwSdk.PwModuleBind.releaseSearch();
                                LogUtil.d(String.format("%s:MSG_STOP releaseSearch", TAG));
                                moduleBindHasBeenReleased.set(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing because it is not overridden.
                return false;
            }
        });
        // The first search starts asynchronously on the new thread; this method returns at once.
        apNetStateHandler.sendEmptyMessage(MSG_START);
    }

    public void stopApNetThread() {
        LogUtil.d(String.format("%s:stopApNetThread() called", TAG));
        // Set before anything else, so callbacks still arriving from the old search are ignored
        // even before MSG_STOP runs.
        startHasBeenCanceled = true;
        if(apNetStateHandler != null){
            apNetStateHandler.sendEmptyMessage(MSG_STOP);
        }
        // quitSafely first runs messages already due, including the MSG_STOP just sent, and
        // discards delayed ones such as a pending one-second MSG_START retry.
        if (apNetStateHandlerThread != null && apNetStateHandlerThread.isAlive()) {
            DataRepoBindNetState.this.apNetStateHandlerThread.quitSafely();
        }
        // Cleared so the next start builds a new thread. Callbacks then see a null handler and
        // schedule no further retries.
        apNetStateHandlerThread = null;
        apNetStateHandler = null;
    }

}
