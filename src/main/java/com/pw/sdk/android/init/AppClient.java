/*
 * Process-wide client, created once through double-checked getInstance, that holds the application
 * context, the local and remote config sources, and the account and device clients. init stores a
 * default config when none is saved yet and builds the ParamInit that later requests use. Domain
 * and server-code lookups try the server first, then saved values, then built-in defaults.
 * initNetType classifies the network operator by resolving a probe host and comparing the address
 * with configured operator addresses. reConnect and cancelReConnect share objLock and the volatile
 * flags mReconnecting and needWaiting to keep one background login loop running at a time.
 */
package com.pw.sdk.android.init;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import corelib.util.common.net.IPAddressUtil;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.storage.Storage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.param.sys.ParamInit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AppClient {

    private static final String TAG = "PwLog";

    private Context appContext;

    private AccountClient mAccountClient;
    private DeviceClient mDeviceClient;

    private LocalConfigSource localConfigSource;
    private RemoteConfigSource remoteConfigSource;
    private ParamInit mParamInit;

    private int userId;
    private String userName;
    private int mgrIp;
    private int mMgrIp4g;
    /**
     * Stays 0 until initNetType runs; then 1, 2 or 3 for the three named operators and 0 for
     * everything else.
     */
    private int mNetType = 0;

    private volatile String mConnectedServerCode;
    private volatile boolean mReconnecting = false;
    /**
     * Loop condition together with mReconnecting; set true by reConnect, false by cancelReConnect
     * or after a successful login.
     */
    private volatile boolean needWaiting = true;
    /**
     * The running loop thread; it sets this back to null as its last step, which is what
     * waitReconnectThreadExit polls for.
     */
    private volatile Thread mReConnectThread = null;

    /**
     * With a null context the constructor only reports event 5001 and returns, leaving the config
     * sources and clients null and mConstructComplete false. reConnect then does nothing, and
     * methods that read localConfigSource need a completed construction.
     */
    private AppClient(@NonNull Context content) {
        if (ObjectUtil.isNull(content)) {
            DebugLogger.error("context is null need relogin");
            PwSdk.getCbNative().onEvent(5001);
            return;
        }
        appContext = content.getApplicationContext();

        localConfigSource = new LocalConfigSource(Storage.getAppStorage(appContext));
        remoteConfigSource = new RemoteConfigSource();
        mAccountClient = new AccountClient(appContext);
        mDeviceClient = new DeviceClient();
        // Set last, so reConnect only proceeds once every field above is assigned.
        mConstructComplete = true;
    }

    private volatile static AppClient instance;
    private static final Object objLock = new Object();

    /**
     * Drops the cached instance so the next getInstance builds a new one; it does not cancel a
     * reconnect thread the old instance may be running.
     */
    public static void clearInstance() {
        if (instance != null) {
            synchronized (AppClient.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
        instance = null;
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing one and ignore the argument.
     */
    public static AppClient getInstance(@NonNull Context content) {
        if (instance == null) {
            synchronized (AppClient.class) {
                if (instance == null) {
                    instance = new AppClient(content);
                }
            }
        }
        return instance;
    }

    public void init(
            String appKey,
            int appCode,
            String region,
            String customIp,
            String language,
            String apiType,
            int supportModule,
            int timeOffset){
        // Runs before ParamInit is built so that getServerVersion below reads from a saved config
        // even on first launch.
        if(!isInitConfigSaved()){
            // 尚未保存初始化配置时，先保存默认配置
            saveConfig(DefaultConfig.getDefaultInitConfig(), region);
        }

        // Later requests read this object through getClientInfo, which returns null until init has
        // run.
        mParamInit = new ParamInit(appKey, appCode, language, apiType, supportModule, null, timeOffset);
        LogUtil.info("[AppClient]init("+appCode+","+timeOffset+"), param="+mParamInit);

        mParamInit.setServerVersion(getServerVersion());
    }

    /**
     * 测试网络运营商：同步阻塞的DNS解析，调用时注意线程
     */
    public void initNetType() {
        // Operator addresses come from the saved net-type JSON; a missing or unparsable entry
        // falls back to the built-in address for that key.
        String configNetType = localConfigSource.getConfigNetType();
        JSONObject jsonObject = JSONUtil.newJSONObject(configNetType);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String telIp = jsonObject.optString("tel_ip", "203.0.113.1");
        String cncIp = jsonObject.optString("cnc_ip", "203.0.113.2");
        String cmcIp = jsonObject.optString("cmc_ip", "203.0.113.3");
        String eduIp = jsonObject.optString("edu_ip", "203.0.113.4");
        String wldIp = jsonObject.optString("wld_ip", "203.0.113.5");

        String netName = "no_net";
        InetAddress dnsObj = null;
        DebugLogger.info("[init]initNetType: getByName start.");
        long tm = SystemClock.elapsedRealtime();
        // Blocking DNS lookup; a failed lookup leaves dnsObj null, so the result is "no_net".
        try {
            dnsObj = InetAddress.getByName("probe.service.example");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        DebugLogger.info("[init]initNetType: getByName end. spend=" + (SystemClock.elapsedRealtime() - tm) + "ms");
        if (dnsObj == null) {
            netName = "no_net";
        } else {
            String dns = dnsObj.getHostAddress();
            DebugLogger.info("initNetType:dns = " + dns);
            if (telIp.equals(dns)) {
                netName = "tel";
            } else if (cncIp.equals(dns)) {
                netName = "cnc";
            } else if (cmcIp.equals(dns)) {
                netName = "cmc";
            } else if (eduIp.equals(dns)) {
                netName = "edu";
            } else if (wldIp.equals(dns)) {
                netName = "world";
            } else {
                netName = "unknown";
            }
        }

        // The name is stored even for "no_net" or "unknown". Only tel, cnc and cmc map to a
        // non-zero mNetType, so edu and world become 0 here, while parseNetType gives them 4 and
        // 5.
        localConfigSource.saveThreeOper(netName);

        //设置网络运营商
        if ("tel".equals(netName)) {
            mNetType = 1;
        } else if ("cnc".equals(netName)) {
            mNetType = 2;
        } else if ("cmc".equals(netName)) {
            mNetType = 3;
        } else {
            mNetType = 0;
        }
        DebugLogger.info("[init]initNetType() NetType: " + mNetType);
    }

    public boolean isInitConfigSaved(){
        return localConfigSource.isInitConfigSaved();
    }

    /**
     * Converts the integer address to text with IPAddressUtil.intToIp before matching.
     */
    public int parseNetType(int ip) {
        return parseNetType(IPAddressUtil.intToIp(ip));
    }

    public int parseNetType(String netIp) {
        LogUtil.debug("[PwLog]parseNetType: "+netIp);
        // Uses the same address table as initNetType. A null address or one matching no entry
        // gives 0; an address equal to cmc_ip, for example, gives 3.
        if (netIp == null) return 0;

        String configNetType = localConfigSource.getConfigNetType();
        JSONObject jsonObject = JSONUtil.newJSONObject(configNetType);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String telIp = jsonObject.optString("tel_ip", "203.0.113.1");
        String cncIp = jsonObject.optString("cnc_ip", "203.0.113.2");
        String cmcIp = jsonObject.optString("cmc_ip", "203.0.113.3");
        String eduIp = jsonObject.optString("edu_ip", "203.0.113.4");
        String wldIp = jsonObject.optString("wld_ip", "203.0.113.5");

        int netType = 0;
        if (telIp.equals(netIp)) netType = 1;
        else if (cncIp.equals(netIp)) netType = 2;
        else if (cmcIp.equals(netIp)) netType = 3;
        else if (eduIp.equals(netIp)) netType = 4;
        else if (wldIp.equals(netIp)) netType = 5;

        return netType;
    }

    public String requestDomain(String region, ParamInit clientInfo){
        if (ObjectUtil.isNull(clientInfo)) {
            DebugLogger.info("[appclient] requestDomain clientInfo is null");
        }
        // Makes a blocking network call, so it must run off the main thread. An empty or null
        // domain falls back to getServerCode's chain of saved and default codes.
        String domain = requestDomainByInitCfgFromSvc(region, clientInfo);
        if (TextUtils.isEmpty(domain)) {
            domain = getServerCode(region);
        }

        return domain;
    }

    public String requestDomainByInitCfgFromSvc(String region, ParamInit clientInfo) {
        Request initRequest = remoteConfigSource.createInitConfigRequest(region, clientInfo);
        PwHttpClient httpClient = PwHttpClient.getInstance();

        Response response = null;
        try {
            // An IOException leaves response null; getResponseStrBody then returns null and this
            // method returns null.
            response = httpClient.getHttpClient().newCall(initRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String responseStrBody = PwHttpClient.getResponseStrBody(response);

        JSONObject jsonObject = JSONUtil.newJSONObject(responseStrBody);
        if (jsonObject == null) {
            return null;
        }
        // optString returns an empty string when the key is absent, which requestDomain treats
        // like null.
        return jsonObject.optString("domain");
    }

    public int getMgrIp4g() {
        return mMgrIp4g;
    }

    public void setMgrIp4g(int mgrIp4g) {
        this.mMgrIp4g = mgrIp4g;
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName != null?userName.toLowerCase(Locale.ROOT) : null;
    }

    public void setUserName(String userName) {
        // Names are stored lowercased with Locale.ROOT so the result does not depend on the device
        // language.
        this.userName = userName != null?userName.toLowerCase(Locale.ROOT) : null;
    }

    public int getNetType() {
        return mNetType;
    }

    public String getConnectedServerCode() {
        return mConnectedServerCode;
    }

    public void setConnectedServerCode(String connectedServerCode) {
        mConnectedServerCode = connectedServerCode;
    }

    public ParamInit getClientInfo() {
        return mParamInit;
    }

    public AccountClient getAccountClient(){
        return mAccountClient;
    }

    public DeviceClient getDeviceClient(){
        return mDeviceClient;
    }

    public String getGooglePayProductList() {
        // localConfigSource is null when construction stopped on a null context, and this getter
        // then returns an empty string.
        if (localConfigSource != null) {
            return localConfigSource.getGoogleProductList();
        }
        return "";
    }

    public String getTriggerWebEventsConfig() {
        return localConfigSource.getTriggerWebEvents();
    }

    public void requestInitConfig(final String region, @NonNull ParamInit clientInfo, final ICallback<String> callback){
        if(ObjectUtil.isNull(clientInfo)){
            DebugLogger.info("[appClient]requestInitConfig paramInit is null ");
        }
        String serverCode = localConfigSource.getServerCode(region);
        boolean hasServerCode = !TextUtils.isEmpty(serverCode);
        String curServerDomainRegion = localConfigSource.getServerDomainRegion();

        // Fast path when a server code is cached for this region and it is the current domain
        // region. The caller gets an empty success at once, while the config is refreshed in the
        // background and saved without calling the callback again.
        if (hasServerCode && TextUtils.equals(region, curServerDomainRegion)) {
            callback.onCallback("", 0, null, null);

            remoteConfigSource.requestInitConfig(region, clientInfo, new ICallback<String>() {
                @Override
                public void onCallback(String s, int errCode, String errMsg, Object object) {
                    saveConfig(s, region);
                }
            });
        } else {
            // Otherwise the caller waits for the server answer, which is saved first and then
            // passed on with its code and message.
            remoteConfigSource.requestInitConfig(region, clientInfo, new ICallback<String>() {
                @Override
                public void onCallback(String s, int errCode, String errMsg, Object object) {
                    saveConfig(s, region);
                    callback.onCallback(s, errCode, errMsg, object);
                }
            });
        }
    }

    public String getPartnerKey(){
        return "";
    }

    public String getLoginServerIp(String region) {
        return localConfigSource.getLoginServerIp(region);
    }

    public void saveLoginServerIp(String region, String ip) {
        localConfigSource.saveLoginServerIp(region, ip);
        // Saves the address both per region and under the region-less key that getLoginServerIp()
        // reads back as an integer.
        saveLoginServerIp(ip);
    }

    public int getLoginServerIp() {
        return localConfigSource.getMediaMgrIntIp();
    }

    public void saveLoginServerIp(String ip) {
        localConfigSource.saveLoginServerIp(ip);
    }

    public void saveConfig(String initConfigJsonStr, String region){
        DebugLogger.debug("saveConfigInSp() called with: configJson = [" + initConfigJsonStr + "], region = [" + region + "]");
        long s = System.nanoTime();
        localConfigSource.saveConfig(initConfigJsonStr, region);
        long e = System.nanoTime();
        // Integer division of the nanoTime difference by 1,000,000 gives milliseconds; for example
        // 2,500,000 ns logs 2ms.
        DebugLogger.debug("saveConfig. duration = " + (e - s) / 1000000 + "ms");
    }

    public String getWebDomain() {
        // Uses the region of the currently saved server domain rather than one given by the
        // caller.
        String curServerDomainRegion = localConfigSource.getServerDomainRegion();
        return localConfigSource.getWebDomain(curServerDomainRegion);
    }

    public String getServerCode(String region) {
        String serverCode = localConfigSource.getServerCode(region);
        // Fallback chain: the saved code comes first. When it is empty or "error" in any letter
        // case, the built-in code for the region is used, then the global default.
        if (TextUtils.isEmpty(serverCode) || serverCode.toLowerCase().equals("error")) {
            serverCode = DefaultConfig.getServerCode(region);
        }
        if (TextUtils.isEmpty(serverCode)) {
            serverCode = DefaultConfig.getDefaultServerCode();
        }
        Log.d(TAG, "getServerCode: serverCode = " + serverCode);
        return serverCode;
    }

    public String getServerVersion() {
        return localConfigSource.getServerVersion();
    }

    @NonNull
    public String getBarrelCorrectAll() {
        String barrelCorrectAll = localConfigSource.getBarrelCorrectAll();
        // An empty saved value falls back to the built-in barrel list.
        if (TextUtils.isEmpty(barrelCorrectAll)) {
            barrelCorrectAll = DefaultConfig.getDefaultBarrels();
        }
        return barrelCorrectAll;
    }

    public String getUserServerName() {
        return AppTypeUtils.toPlatformUsername(userName);
    }

    public String getRegion() {
        String curServerDomainRegion = localConfigSource.getServerDomainRegion();
        // A blank or missing saved region defaults to "CN".
        if (StringUtils.isBlank(curServerDomainRegion)) {
            curServerDomainRegion = "CN";
        }
        return curServerDomainRegion;
    }

    private volatile boolean mConstructComplete = false;

    /**
     * 在后台线程中循环重连，直到登录成功或被取消
     */
    public void reConnect() {
        // Does nothing when the constructor stopped on a null context.
        if (!mConstructComplete) {
            return;
        }
        synchronized (objLock) {
            // A loop that is already running is left alone. Otherwise any earlier thread is waited
            // for, with needWaiting set back to true so the new loop can run.
            if (mReconnecting) return;
            waitReconnectThreadExit(true);

            mReconnecting = true;
            mReConnectThread = new Thread(new Runnable() {
                private int tryCount = 0;
                @Override
                public void run() {
                    // Each pass tries device login only once the account login has succeeded. On
                    // success both flags are cleared and event 13 is sent; otherwise the thread
                    // sleeps 500 ms, so without an account login it polls about twice a second
                    // until cancelled.
                    while (mReconnecting && needWaiting) {
                        DebugLogger.info("AppClient: mReConnectThread run. try = " + tryCount + ",needWaiting=" + needWaiting);
                        boolean loginSuccess = false;
                        if (mAccountClient.isLoginSuccess()) {
                            loginSuccess = mDeviceClient.login();
                            DebugLogger.info("AppClient: mDeviceClient.login():"+loginSuccess+", thread:"+Thread.currentThread().getId());
                        }
                        if (loginSuccess) {
                            mReconnecting = false;
                            needWaiting = false;
                            PwSdk.getCbNative().onEvent(13);
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                // An interrupt only cuts the sleep short; the loop then re-checks
                                // both flags, which cancelReConnect clears before interrupting.
                                DebugLogger.info("AppClient: ReConnectThread interrupt.");
                            }
                        }
                        tryCount++;
                    }

                    if (ObjectUtil.isNotNull(mReConnectThread)
                            && !mReConnectThread.isInterrupted()) {
                        mReConnectThread.interrupt();
                    }
                    // Clearing the field is the signal waitReconnectThreadExit waits for. The
                    // thread body never takes objLock, so it can finish while a caller holds that
                    // lock.
                    mReConnectThread = null;
                }
            }, "ConnectMgr");
            mReConnectThread.start();
        }
    }

    public void cancelReConnect() {
        DebugLogger.info("AppClient: cancelReConnect.");
        synchronized (objLock) {
            mReconnecting = false;
            // Clears needWaiting and interrupts the thread, then blocks until it has exited;
            // holding objLock stops reConnect from starting a new thread meanwhile.
            waitReconnectThreadExit(false);
        }
    }

    private void waitReconnectThreadExit(boolean needWaiting) {
        DebugLogger.info("AppClient: waitReconnectThreadExit start.");
        this.needWaiting = needWaiting;
        int retry = 0;
        while (mReConnectThread != null) {
            String msg = "AppClient: waitReconnectThreadExit retry = " + retry + ",needWaiting=" + this.needWaiting;
            // Polls every 20 ms with no time limit. Messages go to info on every fifth retry and
            // on every retry after 150 (about 3 seconds), and to debug otherwise.
            if(retry > 150 || (retry%5==0)) {
                DebugLogger.info(msg);
            } else {
                DebugLogger.debug(msg);
            }
            try {
                mReConnectThread.interrupt();
            } catch (Exception e) {
                DebugLogger.error("waitReconnectThreadExit interrupt excepion:"+e);
            }
            // The thread may have cleared the field since the loop test, and this check saves one
            // needless sleep.
            if (mReConnectThread == null){
                break;
            }
            ThreadExeUtil.sleep(20);
            retry ++;
        }
        DebugLogger.info("AppClient: waitReconnectThreadExit end.");
    }
}
