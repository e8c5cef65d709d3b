/*
 * Backs a device's screen and night-vision settings. initData binds the view model to one device,
 * derives feature flags from its cached firmware version, and starts background SDK queries. Their
 * results go either to this class's live data or to the shared DataRepoDeviceSetting live data.
 * The SDK and player calls that take no device-id parameter use mDeviceId, so initData must run
 * before them. The NightVisionEnhance holder is touched by both the caller thread and worker tasks
 * and is guarded by locking on it; its device-id tag keeps late worker results from writing into
 * it after initData switches devices.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.event.PlayStartEvent;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModSmartModeNightVision;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.pw.sdk.core.model.PwModWhiteLightOnTime;
import com.pw.sdk.core.model.PwSuperStarLightOrderFromServer;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmScreenSettings extends AndroidViewModel {

    private static final String TAG = "VmScreenSettings";

    //视频参数
    public final LiveDataSetDirect<PlayStartEvent> liveDataGetStream = new LiveDataSetDirect<>();
    //夜视增强开关
    public final LiveDataSetDirect<NightVisionEnhance> liveDataNvEnhance = new LiveDataSetDirect<>();
    //夜视模式
    public int nvMode;
    //彩色光斑灯子模式
    public int nvSubModeColorSpot;
    //一体黑白红外子模式
    public int nvSubModeBW_IR;


    private int mDeviceId;
    private PwDevice mDevice;
    /**
     * Guarded by its own monitor: initData resets and re-tags it, the order query fills it, and
     * setSmartNvEnhanceState updates its state.
     */
    private final NightVisionEnhance mNvEnhance = new NightVisionEnhance();

    public final LiveDataSetDirect<Integer> liveDataGetBacklightOptimize = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Boolean> liveDataSetBacklightOptimize = new LiveDataSetDirect<>();

    private NightVision mNightVision;
    /**
     * Set by initData from the device and its firmware version; stays false until then.
     */
    private boolean isSupportBacklightOptimize;

    public VmScreenSettings(@NonNull Application application) {
        super(application);
    }

    /**
     * Reads the backlight optimize value through the native API on a global worker and hands it to
     * liveDataGetBacklightOptimize; initData calls it only when isSupportBacklightOptimize is
     * true.
     */
    public void getBacklightOptimize() {
        ThreadExeUtil.execGlobal("getBacklightOptimize", new Runnable() {
            @Override
            public void run() {
                int value = PwNativeApi.nGetBacklightOptimize(mDeviceId);
                liveDataGetBacklightOptimize.setDirect(value);
            }
        });
    }

    public PwDevice getDevice() {
        return this.mDevice;
    }

    public int getDeviceId() {
        return this.mDeviceId;
    }

    /**
     * Posts the super night vision setting to the shared repository without a null check. The
     * white-light on-time is fetched only when initData has set the night vision enhance flag from
     * its 5.30.81 firmware check. Needs initData first, because it reads mDevice through
     * getDevice().
     */
    public void getSuperNightVisionSetting() {
        ThreadExeUtil.execGlobal("postNight", new Runnable() {
            @Override
            public void run() {
                PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVision(mDeviceId);
                DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.postValue(superNightVision);
                if (getDevice().isSupportNightVisionEnhance()) {
                    int userId = AppClient.getInstance(getApplication()).getUserId();
                    PwModWhiteLightOnTime whiteLightOnTime = PwSdkManager.getInstance().getWhiteLightTime(mDeviceId, userId);
                    DataRepoDeviceSetting.getInstance().liveDataSuperNightVisionEnhance.postValue(whiteLightOnTime);
                }
            }
        });
    }

    /**
     * Returns false and changes nothing when info is null. Otherwise it stores the device, writes
     * derived capability flags back onto the given PwDevice, launches the matching background
     * loads, and returns true before any of them finish.
     */
    public boolean initData(PwDevice info) {
        if (info == null) {
            LogUtil.i("[VmScreenSettings]initData() called with: info is null.");
            return false;
        }

        this.mDevice = info;
        this.mDeviceId = info.getDeviceId();

        LogUtil.i("[VmScreenSettings]initData() called with: deviceId = [" + this.mDeviceId + "]");

        String fwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(this.mDeviceId);
        LogUtil.i("[VmScreenSettings]initData() fwver=" + fwVer);

        // Low-power gun-ball devices never get smart double light; every other device has it gated
        // on BizFirmware.isGeFirmwareVersion against 5.30.79.
        if (info.isSupportGunBall() && info.isLowPower()) {
            info.setSupportSmartDoubleLight(false);
        } else {
            boolean enable = BizFirmware.isGeFirmwareVersion(fwVer, "5.30.79");
            info.setSupportSmartDoubleLight(enable);
        }

        boolean supportNightVisionEnhance = BizFirmware.isGeFirmwareVersion(fwVer, "5.30.81");
        info.setSupportNightVisionEnhance(supportNightVisionEnhance);

        // The else branch reads isSupportSmartDoubleLight after it was set above, so the firmware
        // check decides whether the newer night vision agreement is loaded. Devices with super
        // night vision take only the first branch; the _09 variant is queried only inside the
        // second.
        if (info.isSupportSuperNightVision()) {
            getSuperNightVisionSetting();
        } else if(info.isSupportSmartDoubleLight() || info.isQuanZhi()){
            postNightNewAgreement();
            if(info.isSupportSuperNightVision_09()){
                getSuperNightVisionSetting();
            }
        }
        // Computed from the stored device and the firmware string, and exposed through
        // isSupportBacklightOptimize().
        isSupportBacklightOptimize = BizFirmwareAbility.isSupportBacklightOptimize(mDevice, fwVer);
        if (isSupportBacklightOptimize) {
            getBacklightOptimize();
        }

        // Resetting and re-tagging with the new device id under the lock makes any order task from
        // a previous initData fail its id check instead of writing stale times or state.
        synchronized (mNvEnhance) {
            mNvEnhance.reset();
            mNvEnhance.setDeviceId(this.mDeviceId);
        }


        // isSupportNightVisionEnhanceOrder excludes both super night vision flags, so this query
        // never runs for a device that also took a getSuperNightVisionSetting path above.
        if (isSupportNightVisionEnhanceOrder(info)) {
            // Captured so the task checks against the id it queried, not whatever mDeviceId holds
            // when it finishes.
            final int orderDeviceId = this.mDeviceId;
            ThreadExeUtil.execGlobal("GetNvEnhanceOrder", new Runnable() {
                @Override
                public void run() {
                    int userId = AppClient.getInstance(getApplication()).getUserId();
                    boolean liveDataSkillsExploreSwitch = BizSpConfig.getSpKeySkillsExploreSwitch(getApplication(), userId);
                    LogUtil.i("VmScreenSettings isOpen liveDataSkillsExploreSwitch : " + liveDataSkillsExploreSwitch);
                    // With the skills-explore preference off for the current user, the task stops
                    // here and posts nothing to liveDataNvEnhance.
                    if (!liveDataSkillsExploreSwitch) {
                        return;
                    }

                    PwSuperStarLightOrderFromServer order = PwSdkManager.getInstance().getSuperStarLightOrderSyncFromServer(orderDeviceId);
                    LogUtil.i( "VmScreenSettings order query ："+order);
                    if (order != null) {

                        LogUtil.i("VmScreenSettings order query start time ："+order.getStartTime() +" end time : "+ order.getEndTime());

                        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVision(orderDeviceId);
                        if (superNightVision != null) {
                            DataRepoDeviceSetting.getInstance().liveDataSuperNightVision.postValue(superNightVision);
                        }
                        synchronized (mNvEnhance) {
                            // The cast comes before the multiply, so seconds become milliseconds
                            // in long arithmetic; for instance 3,000,000 s gives 3,000,000,000 ms,
                            // which would not fit in an int.
                            long orderEndTime = (long) order.getEndTime() * 1000;
                            long orderStartTime = (long) order.getStartTime() * 1000;

                            // Writes only while the enhance data is still tagged with the device
                            // id that was queried.
                            if (orderDeviceId == mNvEnhance.getDeviceId()) {
                                mNvEnhance.setOrderEndTime(orderEndTime);
                                mNvEnhance.setOrderStartTime(orderStartTime);

                                if(superNightVision!=null){
                                    // Any non-zero state counts as on.
                                    boolean state=superNightVision.getState()!=0;
                                    mNvEnhance.setState(state);
                                }
                            }
                        }
                    }
                    // Reached whether or not an order came back, so observers get the current
                    // holder even when nothing in it changed.
                    liveDataNvEnhance.postValue(mNvEnhance);
                }
            });
        }

        return true;
    }

    public boolean isSupportBacklightOptimize() {
        return isSupportBacklightOptimize;
    }

    /**
     * True only for a non-null device that is not shared, has neither super night vision flag, and
     * supports mono gun-ball.
     */
    public boolean isSupportNightVisionEnhanceOrder(PwDevice device) {
        if (device == null) {
            return false;
        }
        return !device.isShared()&& !device.isSupportSuperNightVision()&& !device.isSupportSuperNightVision_09()&&device.isSupportMonoGunBall();
    }

    /**
     * A negative stored value is treated as unset: a stored -1 returns defaultMode, while a stored
     * 2 returns 2.
     */
    public int loadUserAlarmLightMode(int deviceId, int defaultMode) {
        int value = BizSpConfig.getDeviceAlarmLightMode(this.getApplication(), deviceId);
        if (value < 0) {
            return defaultMode;
        }

        return value;
    }

    /**
     * Loads the smart-mode night vision setting on a global worker and posts it, unchecked for
     * null, to the shared repository's liveDataNightSmart.
     */
    public void postNightNewAgreement() {
        ThreadExeUtil.execGlobal("postNight", new Runnable() {
            @Override
            public void run() {
                PwModSmartModeNightVision nightVisionSetting = PwSdkManager.getInstance().getNewNightVisionSetting(mDeviceId);
                DataRepoDeviceSetting.getInstance().liveDataNightSmart.postValue(nightVisionSetting);
            }
        });
    }


    public void releaseStreamHandler() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(mDeviceId);
            }
        });
    }

    public void saveUserAlarmLightMode(int deviceId, int mode) {
        BizSpConfig.setDeviceAlarmLightMode(getApplication(), deviceId, mode);
    }

    /**
     * Sends switch_ to the device through the native API on a global worker and reports the
     * boolean result on liveDataSetBacklightOptimize.
     */
    public void setBacklightOptimize(int switch_) {
        ThreadExeUtil.execGlobal("setBacklightOptimize", new Runnable() {
            @Override
            public void run() {
                boolean result = PwNativeApi.nSetBacklightOptimize(mDeviceId, switch_);
                liveDataSetBacklightOptimize.setDirect(result);
            }
        });
    }

    /**
     * Runs the SDK read and write on the calling thread. The current spot-light state is read
     * first and sent back unchanged, so only the star-light flag moves; a result of 0 means
     * success.
     */
    public boolean setSmartNvEnhanceState(int deviceId, boolean state) {
        PwModSuperNightVision superNightVision = PwSdkManager.getInstance().getSuperNightVision(deviceId);
        // When the read fails, the holder is posted unchanged, nothing is written to the device,
        // and false is returned.
        if (superNightVision == null) {
            LogUtil.i("[VmScreenSettings]setSmartNvEnhanceState() deviceId = [" + deviceId + "], state = [" + state + "] get fail.");
            liveDataNvEnhance.postValue(mNvEnhance);
            return false;
        }
        //获取super夜视的光斑灯状态
        int spotLightState = superNightVision.getSpotLightState();
        //设置超级星光夜视 设备id，光斑灯状态，星光夜视状态
        int ret = PwSdkManager.getInstance().setSuperNightVision(deviceId, spotLightState, state ? 1 : 0);
        boolean nRet = ret == 0;

        // Updates the holder only if it is still tagged with this device. On failure it falls back
        // to the state read before the write, so the holder mirrors the device rather than the
        // request. The holder is not posted here; the caller learns the outcome from the return
        // value.
        synchronized (mNvEnhance) {
            if (mNvEnhance.getDeviceId() == deviceId) {
                if (nRet) {
                    mNvEnhance.setState(state);
                } else {
                    mNvEnhance.setState(superNightVision.getState()!=0);
                }
            }
        }

        LogUtil.i("[VmScreenSettings]setSmartNvEnhanceState() deviceId = [" + deviceId + "], state = [" + state + "] return=" + nRet);
        return nRet;
    }

    /**
     * On the player work thread, creates the player with the decode type saved in preferences. It
     * then rotates the stream by 90 when the device record from DeviceManager is vertical or
     * rotatable; a missing record skips rotation.
     */
    public void setupStreamHandler() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                int decodeType = BizSpConfig.getVideoDecodeType(getApplication());

                PwPlayManager.getInstance().createPlayer(mDeviceId, decodeType);

                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(mDeviceId);
                if(pwDevice!=null&&(pwDevice.isVer() || pwDevice.isSupportRotate())){
                    PwSdk.PwModuleMedia.setStreamRotation(mDeviceId, 90);
                }
            }
        });
    }

    public void startPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(mDeviceId, 0);
            }
        });
    }

    public void stopPlay() {
        PwPlayManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopRealPlay(mDeviceId);
            }
        });
    }


    /**
     * State of the night vision enhance order for one device: a device-id tag, order start and end
     * in milliseconds as set by initData, and the on/off state. Fields are volatile, so reads
     * outside the outer lock still see the latest write.
     */
    public static class NightVisionEnhance {

        private volatile int deviceId;
        private volatile long orderStartTime;
        private volatile long orderEndTime;
        private volatile boolean state;

        public NightVisionEnhance() {

        }

        public NightVisionEnhance(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public long getOrderEndTime() {
            return orderEndTime;
        }

        public long getOrderStartTime() {
            return orderStartTime;
        }

        public boolean isState() {
            return state;
        }

        /**
         * Clears the tag to 0 along with the times and state; initData re-tags right after.
         */
        public void reset() {
            this.deviceId = 0;
            this.orderStartTime = 0;
            this.orderEndTime = 0;
            this.state = false;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setOrderEndTime(long orderEndTime) {
            this.orderEndTime = orderEndTime;
        }

        public void setOrderStartTime(long orderStartTime) {
            this.orderStartTime = orderStartTime;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "NightVisionEnhance{" + "deviceId=" + deviceId + ", orderStartTime=" + orderStartTime + ", orderEndTime=" + orderEndTime + ", state=" + state + '}';
        }
    }

    /**
     * Plain pair of a device id and an alarm light mode held in public fields.
     */
    public static class NightVision {
        public int deviceId;
        public int alarmLightMode;


        public NightVision(int deviceId, int alarmLightMode) {
            this.deviceId = deviceId;
            this.alarmLightMode = alarmLightMode;
        }
    }
}
