/*
 * Runs one background device-binding job keyed by a MAC string. startBind creates the singleton on
 * first use and starts or reuses a BindRunnable; stopBind tells it to exit and drops the
 * singleton. The runnable uses native calls to find the device's uuid and query its bind state. It
 * then checks ownership with a web request and adds the device, reporting the outcome through
 * PwSdk's native callback events. sLock serializes start and stop, and volatile flags let the
 * worker thread see an exit request.
 */
package com.pw.sdk.android.bind;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.un.utila.net.NetConnectUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class BindByServer {

    private static final String TAG = "BindByServer";
    /**
     * Created lazily in startBind and reset to null by stopBind; both accesses happen under sLock.
     */
    private static volatile BindByServer sBindByServer;
    private static final Object sLock = new Object();

    private volatile String mBindKey;
    /**
     * At most one runnable is held; start replaces it when the key changes or the old one has
     * finished.
     */
    private volatile BindRunnable mRunnable;

    private class BindRunnable implements Runnable {
        /**
         * Set by exit and checked at the top of each loop pass, so a sleep or HTTP call already
         * under way finishes before the worker stops.
         */
        private volatile boolean mThreadExit;
        /**
         * Set when bind returns, whether by exit request, refusal or a successful add; start uses
         * it to launch a fresh runnable for the same key.
         */
        private volatile boolean mThreadEnd;
        private String currentBindingKey;

        public BindRunnable(String key) {
            currentBindingKey = key;
        }

        private void bind(String mac) {
            DebugLogger.debug(TAG + ":bind(" + mac + ") start." + hashKey());
            Context context = PwSdk.getAppContext();
            boolean isSearchAuth = false;
            int state = 0;
            String uuid = null;
            // The loop runs in stages: find the uuid, query the bind state once, confirm ownership
            // once, then poll for a device id and add the device.
            while (!mThreadExit) {
                // Network availability is only logged; it does not gate any step.
                boolean hasValidNet = NetConnectUtil.checkHasValidNet(context);
                DebugLogger.debug(TAG + ":NetConnectUtil.checkHasValidNet " + hasValidNet);
                if (TextUtils.isEmpty(uuid)) {
                    //find uuid
                    uuid = PwNativeApi.nGetSSID(mac);
                    // With no uuid yet, it waits one second plus the half second at the loop end
                    // before asking again.
                    if (TextUtils.isEmpty(uuid)) {
                        sleep(1000);
                    }
                } else {
                    DebugLogger.debug("BindByServer[bind ipc]BindByServer uuid=" + uuid);
                    // nBindState runs once per bind; its result is only logged, and the loop moves
                    // to the next stage.
                    if (state == 0) {
                        long ns = PwNativeApi.nBindState(uuid);
                        DebugLogger.debug("BindByServer[bind ipc]end PwNativeApi.nBindState uuid=" + uuid + ", res=" + ns);
                        state = 1;
                    } else {
                        if (!isSearchAuth) {
                            // Once ownership is confirmed the check is not repeated; a refusal
                            // fires event 200 and ends the job.
                            isSearchAuth = checkDevBelongByUuid(uuid);
                            if (!isSearchAuth) {
                                DebugLogger.debug("BindByServer[bind ipc]Device[" + uuid + "] has been refused to pair");
                                PwSdk.getCbNative().onEvent(200);
                                break;
                            }
                            sleep(500);
                            continue;
                        } else {
                            int deviceId = PwNativeApi.nGetDeviceId(uuid);
                            DebugLogger.debug("BindByServer[bind ipc]PwNativeApi.nGetDeviceId deviceId=" + deviceId);
                            if (deviceId >= 0) {
                                DebugLogger.debug("BindByServer[bind ipc]begin bind device by server");
                                // If the add fails, the loop retries at once without the trailing
                                // sleep; on success, event 203 carries the device id.
                                ResponseBase res = PwNativeApi.nAddDevice(uuid, "123456", uuid);
                                DebugLogger.debug("BindByServer[bind ipc]begin bind device by server result=" + res.isSuc());
                                if (!res.isSuc()) {
                                    continue;
                                } else {
                                    PwSdk.getCbNative().onEvent(203, deviceId);
                                    break;
                                }
                            } else {
                                // A negative device id means none is known yet, so the loop waits
                                // and polls again.
                                sleep(1000);
                                continue;
                            }
                        }
                    }
                }
                sleep(500);
            }
            mThreadEnd = true;
            DebugLogger.debug(TAG + ":bind(" + mac + ") end.@" + hashKey());
        }

        private String hashKey() {
            return Integer.toHexString(hashCode());
        }

        public void exit() {
            mThreadExit = true;
            DebugLogger.debug(TAG + ":exit." + mThreadExit + ".@" + hashKey());
        }

        public String getBindKey() {
            return currentBindingKey;
        }

        public boolean isThreadEnd() {
            return mThreadEnd;
        }

        @Override
        public void run() {
            DebugLogger.debug(TAG + ":bind(" + currentBindingKey + ") run.@" + hashKey());
            mThreadExit = false;
            mThreadEnd = false;
            bind(currentBindingKey);
        }
    }

    /**
     * An interrupt is logged and swallowed: the method returns early, the interrupt status is not
     * restored, and the caller's loop goes on.
     */
    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            LogUtil.error("sleep exception in startBind");
            e.printStackTrace();
        }
    }

    private boolean start(String key) {
        DebugLogger.debug(TAG + ":start() key=" + key + ".id=" + this);
        // An empty or null key is rejected without touching the current job.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        mBindKey = key;
        // A repeat call with the same key leaves a running job alone. A different key, or a job
        // that has finished, makes the old runnable exit and starts a new one; for example,
        // start("A") then start("B") stops A's loop and launches B.
        if (mRunnable != null && (!TextUtils.equals(key, mRunnable.getBindKey()) || mRunnable.isThreadEnd())) {
            DebugLogger.debug(TAG + ":start() run end=" + mRunnable.isThreadEnd());
            mRunnable.exit();
            mRunnable = null;
        }
        if (mRunnable == null) {
            mRunnable = new BindRunnable(key);
            // The job is submitted to ThreadExeUtil under the name BIND_ plus the key.
            ThreadExeUtil.execGlobalFuture("BIND_" + key, mRunnable);
        }
        return true;
    }

    @Keep
    public static boolean startBind(String key) {
        DebugLogger.debug("BindByServer->" + "startBind() called with: bindKey = [" + key + "]");
        synchronized (sLock) {
            if (sBindByServer == null) {
                sBindByServer = new BindByServer();
            }
            return sBindByServer.start(key);
        }
    }

    private boolean stop() {
        DebugLogger.debug(TAG + ":stop() key=" + mBindKey + ".id=" + this);
        // exit only sets the flag, so the worker may still be mid-step when stop returns.
        mBindKey = null;
        if (mRunnable != null) {
            mRunnable.exit();
            DebugLogger.debug(TAG + ":stop() run end=" + mRunnable.isThreadEnd());
            mRunnable = null;
        }
        return true;
    }

    @Keep
    public static boolean stopBind() {
        DebugLogger.debug("BindByServer->" + "stopBind() called");
        synchronized (sLock) {
            // Returns false when no job was ever started or it has already been stopped.
            if (sBindByServer == null) {
                return false;
            }
            boolean res = sBindByServer.stop();
            // Dropping the singleton makes the next startBind build a new instance.
            sBindByServer = null;
            return res;
        }
    }

    public boolean checkDevBelongByUuid(String uuid) {
        AppClient mAppClient = AppClient.getInstance(PwSdk.getAppContext());
        // Posts a form body to the CheckAppAuthWithJump endpoint on the web domain, with the uuid
        // as mac, the partner key as prefix and a fresh request key.
        String url = String.format("https://%s/Client/CheckAppAuthWithJump", mAppClient.getWebDomain());
        String key = PwHttpUtil.generateRequestKey();
        String requestBody = String.format("mac=%s&prefix=%s&key=%s",
                uuid, mAppClient.getPartnerKey(), key);
        Request request = PwHttpClient.getPostRequest(url,
                RequestBody.create(PwHttpClient.getFormMediaType(), requestBody));
        Response response = null;
        try {
            response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String rsp = PwHttpClient.getResponseStrBody(response);
        DebugLogger.debug("BindByServer[bind ipc]checkDevBelongByUuid response string is " + rsp);
        JSONObject jsonObject = JSONUtil.newJSONObject(rsp);
        // A missing or unparsable body counts as owned; only a result equal to "unmatched",
        // ignoring case, returns false.
        if (jsonObject == null) {
            DebugLogger.debug("BindByServer[bind ipc]checkDevBelongByUuid result json is null");
            return true;

        }
        DebugLogger.debug("[bind ipc]checkDevBelongByUuid result json = " + jsonObject);
        boolean unmatched = StringUtils.equalsIgnoreCase(jsonObject.optString("result"), "unmatched");
        return !unmatched;
    }

    public String getBindKey() {
        return mBindKey;
    }
}
