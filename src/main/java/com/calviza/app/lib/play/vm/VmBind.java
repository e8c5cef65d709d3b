/*
 * Holds the state a device-binding screen shares across its steps: the bind type, QR and device
 * details, the Wi-Fi networks found during a search, and two countdowns. Each countdown runs on a
 * CountDownTimer and posts the whole seconds left into liveDataManualState or
 * liveDataAnimationState, which the UI observes. Stopping a timer posts the enable value instead.
 * Wi-Fi results are appended one at a time by addWifiInfo and are only reordered and republished
 * by sortAndPost, so a search should clear, add, then sort. onCleared cancels both timers, and
 * sendCheckServerResultAsync reports a bind result over HTTP and only logs the reply.
 */
package com.calviza.app.lib.play.vm;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwSearchedDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码绑定ap的VM类。
 */
public class VmBind extends AndroidViewModel {
    private static final String TAG = "VmBind";

    /**
     * Values for bindType; clearBindType resets it to this same -1, and isApAuto and isApManual
     * test against 0 and 1.
     */
    public static final int STATE_BIND_TYPE_UNDEFINE = -1;

    public static final int STATE_BIND_TYPE_QR = 0;

    public static final int STATE_BIND_TYPE_MANUAL = 1;

    /**
     * Sentinels posted into liveDataManualState and liveDataAnimationState alongside the countdown
     * seconds; 0 here is also the value the timers post on reaching zero, so observers get the
     * same number for both.
     */
    public static final int STATE_MANUAL_CONFIRM = -1;

    public static final int STATE_MANUAL_ENABLE = 0;

    /**
     * 添加设备工作流。
     */
    public LiveDataSetDirect<WorkFlowBind> workFlowBind = new LiveDataSetDirect<>();

    /**
     * 去ap设置扫码按钮
     */
    public LiveDataSetDirect<Integer> liveDataManualState = new LiveDataSetDirect<>();

    /**
     * Animation counterpart of liveDataManualState: it holds whole seconds left,
     * STATE_MANUAL_CONFIRM, STATE_MANUAL_ENABLE, or null after clearAnimationState.
     */
    public LiveDataSetDirect<Integer> liveDataAnimationState = new LiveDataSetDirect<>();

    /**
     * Non-null only while a countdown started by tryStartManualTimer is live; stopManualTimer
     * relies on this to decide whether to post the enable state.
     */
    public CountDownTimer manualTimer;
    public CountDownTimer animationTimer;
    private PwBindApDevice apDeviceInfo;

    Pw4GBindDevice pw4GBindDevice;

    public Pw4GBindDevice getPw4GBindDevice() {
        return pw4GBindDevice;
    }

    public void setPw4GBindDevice(Pw4GBindDevice pw4GBindDevice) {
        this.pw4GBindDevice = pw4GBindDevice;
    }
    PwSearchedDevice wireDeviceInfo;

    private PwModApWifi apWifiInfo;
    private int deviceType;

    public PwSearchedDevice getWireDeviceInfo() {
        return wireDeviceInfo;
    }

    public void setWireDeviceInfo(PwSearchedDevice wireDeviceInfo) {
        this.wireDeviceInfo = wireDeviceInfo;
    }
    private PwModQrInfo qrInfo;
    private String brandCode;
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setApWifiInfo(PwModApWifi apWifiInfo) {
        LogUtil.i(TAG + ":setApWifiInfo:" + (apWifiInfo == null ? "null" : "[" + apWifiInfo.getSsid() + ",***]"));
        this.apWifiInfo = apWifiInfo;
    }
    public PwModApWifi getApWifiInfo() {
        return apWifiInfo;
    }

    private int bindType;

    /**
     * 绑定流程中，wifi列表
     */
    public LiveDataSetDirect<List<PwModApWifi>> liveDataApWifi = new LiveDataSetDirect<>();
    // The list last handed to liveDataApWifi. A search thread's post lands later, so the search
    // adds to and reads this list, not the value liveDataApWifi holds until then.
    private List<PwModApWifi> apWifiList;

    public void clearManualState() {
        liveDataManualState.postValue(null);
    }
    public void clearAnimationState() {
        liveDataAnimationState.postValue(null);
    }

    public int getBindType() {
        return bindType;
    }

    private boolean manualChooseAp = false;

    public boolean isManualChooseAp() {
        return manualChooseAp;
    }

    public void setManualChooseAp(boolean manualChooseAp) {
        this.manualChooseAp = manualChooseAp;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }


    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        LogUtil.i("PresenterBindQrCode setBrandCode:"  +brandCode);

    }

    public String getBrandCode() {
        return brandCode;
    }

    /**
     * -1 matches STATE_BIND_TYPE_UNDEFINE, so isApAuto and isApManual both return false
     * afterwards.
     */
    public void clearBindType() {
        bindType = -1;
    }

    /**
     * Replaces the list with a fresh empty one rather than clearing it, so addWifiInfo appends to
     * the new instance and an observer still holding the old list keeps it unchanged.
     */
    public void clearWifiList() {
        apWifiList = new ArrayList<>();
        liveDataApWifi.postValue(apWifiList);
    }

    /**
     * Sorts apWifiList in place, strongest signal first, and republishes the same instance; it
     * does nothing when no list exists yet. RSSI values -70, -40, -55 become -40, -55, -70,
     * because compare returns o2 minus o1.
     */
    public void sortAndPost() {
        List<PwModApWifi> list = apWifiList;
        if (list == null) {
            return;
        }
        //根据信号强度排序
        Collections.sort(list, new Comparator<PwModApWifi>() {
            @Override
            public int compare(PwModApWifi o1, PwModApWifi o2) {
                return o2.getRssi()-o1.getRssi();
            }
        });
        liveDataApWifi.setValueDirect(list);
    }

    public void setAnimationCountDown(int seconds) {
        liveDataAnimationState.postValue(seconds);
    }

    public void setAnimationConfirmState() {
        liveDataAnimationState.postValue(STATE_MANUAL_CONFIRM);
    }

    public void setAnimationEnable() {
        liveDataAnimationState.postValue(STATE_MANUAL_ENABLE);
    }

    public void setManualCountDown(int seconds) {
        liveDataManualState.postValue(seconds);
    }

    public void setManualConfirmState() {
        liveDataManualState.postValue(STATE_MANUAL_CONFIRM);
    }

    public void setManualEnable() {
        liveDataManualState.postValue(STATE_MANUAL_ENABLE);
    }

    /**
     * The WorkFlowBind is posted once per ViewModel instance, so it lasts as long as the rest of
     * this state.
     */
    public VmBind(@NonNull Application application) {
        super(application);

        // 初始化工作流
        workFlowBind.postValue(new WorkFlowBind(30));
    }

    public PwBindApDevice getApDeviceInfo() {
        return apDeviceInfo;
    }

    public PwModQrInfo getQrInfo() {
        return qrInfo;
    }

    public void setQrInfo(PwModQrInfo qrInfo) {
        this.qrInfo = qrInfo;
    }

    public void setApDeviceInfo(PwBindApDevice apDeviceInfo) {
        this.apDeviceInfo = apDeviceInfo;
    }

    /**
     * True while the manual state holds null: before any countdown or state is posted, or once the
     * post from clearManualState has been applied.
     */
    public boolean isManualInit() {
        return liveDataManualState.getValue() == null;
    }

    /**
     * 是否AP自动
     * @return true:是
     */
    public boolean isApAuto() {return bindType == 0;
    }
    /**
     * 是否AP手动
     * @return true:是
     */
    public boolean isApManual() {
        return bindType == 1;
    }

    public boolean haveQr() {
        return qrInfo != null;
    }
    public void clearQr() {
        qrInfo = null;
    }

    /**
     * Cancels both countdowns so their callbacks stop once the ViewModel is gone; each stop also
     * posts the enable state if its timer was running.
     */
    @Override
    protected void onCleared() {
        LogUtil.i(TAG + ":onCleared.");
        stopManualTimer();
        stopAnimationTimer();
    }

    /**
     * Counts connection attempts; initTryConnectionTimes resets it and addTryConnectionTimes
     * increments it, with no upper bound kept here.
     */
    private int tryConnectionTimes;

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public void initTryConnectionTimes(){
        tryConnectionTimes = 0;
    }

    public void addTryConnectionTimes(){
        tryConnectionTimes++;
    }

    /**
     * mf is a duration in milliseconds, and 0 selects 15000 ms. A running manual timer is stopped
     * first, which posts STATE_MANUAL_ENABLE before the new countdown begins.
     */
    public void tryStartManualTimer(long mf) {
        LogUtil.i(TAG + ":tryStartManualTimer. start. mf = " + mf);
        stopManualTimer();

        final long maxTime;
        if (mf == 0) {
            // 默认15秒
            maxTime = 1000L * 15;
        } else {
            maxTime = mf;
        }

        // Ticks every 500 ms but posts whole seconds by truncation, so most values are posted
        // twice; remaining times of 14600 and 14100 both post 14, and 900 posts 0.
        manualTimer = new CountDownTimer(maxTime, 500) {
            // Keeps 0 from being posted more than once: a tick that truncates to 0 posts it and
            // sets the flag, so onFinish stays silent; if no tick reaches 0, onFinish posts it.
            boolean isGotZero = false;
            @Override
            public void onFinish() {
                LogUtil.i(TAG + ":onFinish.");
                if (!isGotZero) {
                    setManualCountDown(0);
                    isGotZero = true;
                }
            }

            @Override
            public void onTick(long l) {
                int seconds = (int) (l / 1000);
                LogUtil.d(TAG + ":onTick: " + seconds);

                if (!isGotZero) {
                    setManualCountDown(seconds);
                }
                if (seconds == 0) {
                    isGotZero = true;
                }
            }
        };

        manualTimer.start();
    }

    /**
     * Acts only when a timer exists, posting STATE_MANUAL_ENABLE before cancelling, so a second
     * call or a call with nothing running posts nothing.
     */
    public void stopManualTimer() {
        // 取消计时器与敞开按钮点击
        LogUtil.i(TAG + ":stopManualTimer.");
        if (manualTimer != null) {
            this.setManualEnable();
            manualTimer.cancel();
            manualTimer = null;
        }
    }
    /**
     * Follows the same scheme as tryStartManualTimer but ticks every 1000 ms, so each whole second
     * is usually posted about once; 0 again defaults to 15000 ms.
     */
    public void tryStartAnimationTimer(long mf) {
        LogUtil.i(TAG + ":tryStartAnimationTimer. start. mf = " + mf);
        stopAnimationTimer();

        final long maxTime;
        if (mf == 0) {
            // 默认15秒
            maxTime = 1000L * 15;
        } else {
            maxTime = mf;
        }

        animationTimer = new CountDownTimer(maxTime, 1000) {
            boolean isGotZero = false;

            @Override
            public void onFinish() {
                LogUtil.i(TAG + ":onFinish.");
                if (!isGotZero) {
                    setAnimationCountDown(0);
                    isGotZero = true;
                }
            }

            @Override
            public void onTick(long l) {
                int seconds = (int) (l / 1000);
                LogUtil.d(TAG + ":onTick: " + seconds);

                if (!isGotZero) {
                    setAnimationCountDown(seconds);
                }
                if (seconds == 0) {
                    isGotZero = true;
                }
            }
        };

        animationTimer.start();
    }

    public void stopAnimationTimer() {
        // 取消计时器与敞开按钮点击
        LogUtil.i(TAG + ":stopAnimationTimer.");
        if (animationTimer != null) {
            this.setAnimationEnable();
            animationTimer.cancel();
            animationTimer = null;
        }
    }


    public List<PwModApWifi> getWifiList() {
        return apWifiList;
    }
    /**
     * Null entries are dropped. The first add after no list exists creates one and posts it; later
     * adds change that same list without posting, and observers see them when sortAndPost
     * republishes.
     */
    public void addWifiInfo(PwModApWifi info) {
        if (info == null) {
            LogUtil.i(TAG + ":addWifiInfo: info is null.");
            return;
        }
        List<PwModApWifi> list = apWifiList;
        if (list == null) {
            LogUtil.i(TAG + ": addWifiInfo: list is null. create new instance.");
            list = new ArrayList<>();
            apWifiList = list;
            liveDataApWifi.postValue(list);
        }
        list.add(info);
    }

    /**
     * Builds a JSON body with bindInfo, serverCode and the current user's account name and id,
     * then posts it asynchronously; nothing is returned to the caller.
     */
    public void sendCheckServerResultAsync(String serverCode,String bindInfo) {

        JSONObject postObj = new JSONObject();
        AppClient appClient = AppClient.getInstance(getApplication());
        try {
            postObj.put("bindInfo",bindInfo);
            postObj.put("serverCode",serverCode);
            postObj.put("userAccount", appClient.getUserServerName());
            postObj.put("userId", appClient.getUserId());
        } catch (JSONException e) {
            LogUtil.e("[VmBind]sendCheckServerResultAsync() JSONException.",e);
        }

        MediaType jsonMediaType = PwHttpClient.getJsonMediaType();
        String json = postObj.toString();
        RequestBody body = RequestBody.create(jsonMediaType,json);

        String url =  "http://gateway.example:8990/customer-service/bussiness/tbindlog";
        LogUtil.i("[VmBind]sendCheckServerResultAsync requet: url = [" + url + "], body = [" + json + "]");

        Request request = PwHttpClient.getPostRequest(url, body);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response data, int code, String msg, Object payload) {
                String resp = PwHttpClient.getResponseStrBody(data);
                LogUtil.i("[VmBind]sendCheckServerResultAsync response: url = [" + url + "], code = ["
                        + code  + "], resp = [" + resp + "]");
            }
        });

    }
}
