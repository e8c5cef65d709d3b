/*
 * Singleton facade that turns app-level play requests (live view, SD-card "TF" playback, cloud
 * playback and pause/rate control) into PwNativeApi calls. Each start method looks up the device,
 * resolves the user name, owner id and a packed network type, then hands a parameter object to
 * native code. It also registers the matching stop. Surface setup (create, bind, change, reset,
 * unbind, destroy) goes through one lock, so those native calls never overlap. Two pieces of
 * shared state are kept: a set of device ids with a start issued, read by isDevicePlaying, and a
 * per-device CloudPlayBack helper map that lives from cloud start to cloud stop.
 */
package com.pw.sdk.android.player;

import base.trace.logger.TraceLog;
import com.pw.sqlite.util.LogUtil;
import base.util.time.format.TimeFormatter;

import android.content.Context;
import android.util.SparseArray;
import android.view.Surface;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.biz.CloudPlayBack;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModPwTime;
import com.pw.sdk.core.param.player.ParamPlayerBindDevice;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayBack;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class PwSdkPlayerManager {
    public static final String TAG = "PwSdkPlayerManager";
    /**
     * Maps a surface code to its "device-channel-surface" key from bindKey; it is written only
     * under mSurfaceLock.
     */
    private SparseArray<String> mSurfaceMap = new SparseArray<>();
    /**
     * Surface codes created through createEglSurface and not yet destroyed; guarded by
     * mSurfaceLock.
     */
    private Set<Integer> mSurfaceSet = new HashSet<>();
    /**
     * Monitor shared by every surface method, so binding and EGL surface
     * create/change/reset/destroy reach native code one at a time. Play and stop calls do not take
     * it.
     */
    private final Object mSurfaceLock = new Object();
    /**
     * One CloudPlayBack per device id, created lazily by the private startCloudPlayBack and
     * dropped by stopCloudPlayBack. SparseArray is not synchronized.
     */
    private SparseArray<CloudPlayBack> sCloudPlayBackMap = new SparseArray<>();
    /**
     * Concurrent set, so isDevicePlaying can be read from any thread while start and stop calls
     * update it. Membership records that a start was issued, not that the native call succeeded.
     */
    private ConcurrentSkipListSet<Integer> mPlayingDeviceIds = new ConcurrentSkipListSet<>();

    private PwSdkPlayerManager() {
        LogUtil.info(TAG + ":created.");
    }

    private void addPlayingDeviceId(int deviceId) {
        mPlayingDeviceIds.add(deviceId);
    }

    /**
     * Builds a key such as "5-0-12" for device 5, channel 0, surface 12.
     */
    private String bindKey(int deviceId, int channel, int surfaceCode) {
        return new StringBuffer().append(deviceId).append('-').append(channel).append('-').append(surfaceCode).toString();
    }

    /**
     * Instance comes from a holder class, so it is built on the first call here, and the JVM's
     * class initialization makes that construction happen once.
     */
    public static PwSdkPlayerManager getInstance() {
        return Singleton.INSTANCE;
    }

    private void removePlayingDeviceId(int deviceId) {
        mPlayingDeviceIds.remove(deviceId);
    }

    /**
     * Records the binding, then attaches the device channel to the surface inside native code.
     * Holding the lock keeps a concurrent destroy or unbind from slipping between the two steps.
     */
    public void bindPlayer(final int deviceId, final int channel,
                           final int surfaceCode) {
        synchronized (mSurfaceLock) {
            mSurfaceMap.put(surfaceCode, bindKey(deviceId, channel, surfaceCode));
            LogUtil.infoFormat("bindPlayer deviceId:%d, surfaceCode: %d", deviceId,
                    surfaceCode);
            PwNativeApi.nBindDevice(new ParamPlayerBindDevice(deviceId, channel, surfaceCode));
        }
    }


    public void changeEglSurface(int deviceId, int surfaceCode, int surfaceType) {
        synchronized (mSurfaceLock) {
            PwNativeApi.nChangeEglSurface(ParamPlayerConfig.forChange(deviceId, surfaceCode, surfaceType));
        }
    }

    /**
     * Switches an active session to live view with the chosen definition. Unlike startPlay, it
     * reuses the last recorded device network type instead of recomputing it, sizes the request by
     * lens count and returns the native result.
     */
    public boolean changeToRealPlay(final int deviceId, final int defaultDef) {
        TraceLog.debug(
                "[PwSdkPlayerManager]changeToRealPlay() called with: deviceId = [" + deviceId + "]");
        AppClient client = AppClient.getInstance(PwSdk.getAppContext());
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.info("[PwSdkPlayerManager]changeToRealPlay failed. device(" + dev + ") info is null.");
            return false;
        }

        int appNetType = client.getNetType();
        int deviceNetType = DeviceManager.getDataSource().getLastDevicePlayNetType(deviceId);
        // Device network type goes in the bits above the low 8 and the app's in the low 8: device
        // 2 and app 1 give 0x201 = 513. The packing stays separate only while appNetType is
        // between 0 and 255.
        int requestNetType = deviceNetType << 8 | appNetType;
        LogUtil.debug("[PwSdkPlayerManager]changeToRealPlay: requestNetType = " + requestNetType);
        String sharedName = client.getUserName();
        int creatorId = 0;
        // Shared devices are played under the sharer's name and the owner's user id. An owner id
        // of 0 is asked for once more before being sent as is.
        if (dev.isShared()) {
            sharedName = dev.getShareName();
            creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (creatorId == 0) {
                creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        int channelNum = dev.getLensNum();
        ParamPlay param = new ParamPlay(deviceId, client.getUserId(), sharedName, dev.getMac(), requestNetType,
                channelNum, creatorId);
        param.setDefinition(defaultDef);
        boolean result = PwNativeApi.nChangeToRealPlay(param);
        LogUtil.infoFormat("[PwSdkPlayerManager]changeToRealPlay deviceId =%d, definition=%d, result=%b", deviceId, defaultDef, result);
        return result;
    }

    /**
     * Switches an open session to SD-card playback from startTime. It fails early when the device
     * or app context is missing, and marks the device as playing whatever the native result.
     */
    public boolean changeToTfPlayback(int deviceId, long startTime) {
        LogUtil.info("[PwSdkPlayerManager]changeToTfPlayback() [" + deviceId + "], startTime = [" + (TimeFormatter.formatTime(startTime)) + "]");

        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.info("changeToTfPlayback: device is null.id=" + deviceId);
            return false;
        }

        Context ctx = PwSdk.getAppContext();
        if (ctx == null) {
            LogUtil.warn("changeToTfPlayback: appContext is null.");
            return false;
        }

        int creatorId = 0;
        if (dev.isShared()) {
            creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (creatorId == 0) {
                creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        AppClient client = AppClient.getInstance(ctx);
        // Owners use the logged-in name; anyone else uses the share name.
        String userName = dev.isOwner() ? client.getUserName() : dev.getShareName();
        int appNetType = client.getNetType();
        int deviceNetType = DeviceManager.getDataSource().getLastDevicePlayNetType(deviceId);
        int requestNetType = deviceNetType << 8 | appNetType;
        LogUtil.debug("changeToTfPlayback: requestNetType = " + requestNetType);
        ParamPlayBack pb = new ParamPlayBack(
                deviceId, client.getUserId(), userName, dev.getMac(), requestNetType, dev.getLensNum(), creatorId);
        pb.setStartTime(startTime);
        boolean ret = PwNativeApi.nChangeToTfPlayback(pb);
        addPlayingDeviceId(deviceId);
        TraceLog.debugFormat("changeToTfPlayback dev=[%d], res=[%b]", deviceId, ret);
        return ret;
    }

    /**
     * Registers the code and creates the native EGL surface for the Android Surface. The same code
     * is then used by bindPlayer and destroyEglSurface.
     */
    public void createEglSurface(final int surfaceCode, final Surface surface) {
        synchronized (mSurfaceLock) {
            mSurfaceSet.add(surfaceCode);
            PwNativeApi.nCreateEglSurface(ParamPlayerConfig.forCreate(surfaceCode, surface));
        }
    }

    public void destroyEglSurface(final int surfaceCode) {
        synchronized (mSurfaceLock) {
            mSurfaceSet.remove(surfaceCode);
            PwNativeApi.nDestroyEglSurface(ParamPlayerConfig.forDestroy(surfaceCode));
        }
    }

    /**
     * Standalone cloud playback with play model 1 and the download flag set. A missing device
     * makes the shared start path return false.
     */
    public boolean downloadCloudPlayBackAlone(int deviceId, long startTime) {
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        return startCloudPlayBack(deviceId, startTime, dev, true, 1, true);
    }

    public int getCachedFrameCount(final int deviceId, final int pipeId) {
        return PwNativeApi.nGetCachedFrameCount(deviceId, pipeId);
    }

    /**
     * Returns null when no cloud playback helper exists for the device, i.e. before a cloud start
     * or after its stop.
     */
    public PwModPwTime getCloudFileTime(int deviceId) {
        CloudPlayBack backItem = sCloudPlayBackMap.get(deviceId);
        if (backItem == null) {
            return null;
        }
        return backItem.getCloudFileTime();
    }

    public int[] getMainStreamVideoSize(final int nativeDevId, final int pipeId) {
        return PwNativeApi.nGetMainStreamVideoSize(nativeDevId, pipeId);
    }

    public boolean isDevicePlaying(final int deviceId) {
        return mPlayingDeviceIds.contains(deviceId);
    }

    public void pausePlay(final int deviceId) {
        TraceLog.debug(
                "[PwSdkPlayerManager]pausePlay() called with: deviceId = [" + deviceId + "]");
        PwNativeApi.nPausePlay(deviceId);
    }

    /**
     * Seeks an existing playback to startTime. A missing device is only logged: the seek still
     * runs with creator id 0, as it does for devices that are not shared. A failed seek is tried
     * once more right away.
     */
    public boolean relocatePlayback(int deviceId, long startTime) {
        TraceLog.debug(
                "[PwSdkPlayerManager]relocatePlayback() called with: deviceId = [" +
                        deviceId + "], time = [" + (TimeFormatter.formatTime(startTime)) + "]");
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);

        int creatorId = 0;
        if (dev == null) {
            TraceLog.warn("[PwSdkPlayerManager]relocatePlayback dev=[" + deviceId + "] info is null.");
        } else {
            if (dev.isShared()) {
                creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        boolean ret = PwNativeApi.nRelocatePlayback(deviceId, startTime, creatorId);
        if (!ret) {
            ret = PwNativeApi.nRelocatePlayback(deviceId, startTime, creatorId);
        }
        return ret;
    }

    /**
     * Passes deviceId where createEglSurface passes a surface code, using the same create factory.
     */
    public void resetEglSurface(int deviceId, Surface surface) {
        synchronized (mSurfaceLock) {
            PwNativeApi.nResetEglSurface(ParamPlayerConfig.forCreate(deviceId, surface));
        }
    }

    public void resumePlay(final int deviceId) {
        TraceLog.debug(
                "[PwSdkPlayerManager]resumePlay() called with: deviceId = [" + deviceId + "]");
        PwNativeApi.nResumePlay(deviceId);
    }

    public void setPlayRate(int nativeDevId, float rate) {
        TraceLog.debug(
                "[PwSdkPlayerManager]setPlayRate deviceId=" + nativeDevId + ", speed=" + rate);
        PwNativeApi.nSetPlayRate(nativeDevId, rate);
    }

    /**
     * The creator id starts as the current user's id and becomes the owner's id for shared
     * devices. A missing device is logged, and the call goes ahead with the user's id.
     */
    public boolean setTfPlayMode(final int deviceId, final long startTime, int playModel) {
        TraceLog.debug(
                "[PwSdkPlayerManager]setTfPlayMode() called with: deviceId = [" + deviceId +
                        "], time = [" + (TimeFormatter.formatTime(startTime)) + "]");
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        int creatorId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
        if (dev == null) {
            TraceLog.warn("[PwSdkPlayerManager]setTfPlayMode" + " dev=[" + deviceId + "] info is null.");
        } else {
            if (dev.isShared()) {
                creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }

        return PwNativeApi.nSetTfPlayMode(deviceId, startTime, creatorId, playModel);
    }

    /**
     * Cloud playback that is not standalone, with model 0 and no download. The caller supplies the
     * device, and a null device makes it return false.
     */
    public boolean startCloudPlayBack(final int deviceId, long startTime, PwDevice dev) {
        return startCloudPlayBack(deviceId, startTime, dev, false, 0, false);
    }


    public boolean startCloudPlayBackAlone(final int deviceId, long startTime) {
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        return startCloudPlayBack(deviceId, startTime, dev, true, 0, false);
    }

    /**
     * LAN play using the local account, network type 0, definition 0 and the device's channel
     * count. The device is marked playing even when the native start fails.
     */
    public boolean startLocalPlay(final int deviceId, final String mac) {
        LogUtil.debug("startLocalPlay: deviceId = "
                + deviceId + "  mac :  " + mac);
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.infoFormat("[PlayerManager]:startLocalPlay (%s) info is nul;", mac);
            return false;
        }
        // The six-argument constructor, with no owner id.
        ParamPlay param = new ParamPlay(deviceId, AccountClient.getLocalUserId(),
                AccountClient.getLocalUserName(), mac, 0, dev.getChannelNum());

        param.setDefinition(0);
        boolean result = PwNativeApi.nStartRealPlay(param);
        addPlayingDeviceId(deviceId);
        return result;
    }

    public boolean startLocalTfPlayback(int deviceId, long startTime) {
        // Id 0 is rejected before any lookup.
        if (deviceId == 0) {
            LogUtil.info("startLocalTfPlayback:deviceId=0");
            return false;
        }

        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.infoFormat("[PlayerManager]:startLocalTfPlayback (%d) info is null.", deviceId);
            return false;
        }

        // User id and network type are both 0 for local SD-card playback.
        ParamPlayBack pb = new ParamPlayBack(
                deviceId, 0, AccountClient.getLocalUserName(), dev.getMac(), 0, dev.getChannelNum());
        pb.setStartTime(startTime);
        boolean ret = PwNativeApi.nStartTfPlayback(pb);
        addPlayingDeviceId(deviceId);
        TraceLog.debugFormat("startLocalTfPlayback dev=[%d], res=[%b]", deviceId, ret);
        return ret;
    }

    /**
     * Starts live view and returns no result; the outcome is only logged. The device network type
     * is resolved, stored back, packed with the app's type, and the native start is retried once
     * on failure.
     */
    public void startPlay(final int deviceId, final int defaultDef, boolean switchDevice) {
        LogUtil.debug(
                "PwSdkPlayerManager:startPlay() called with: deviceId = [" + deviceId + "]");
        AppClient client = AppClient.getInstance(PwSdk.getAppContext());
        String region = client.getRegion();
        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.info("startPlay failed. device(" + dev + ") info is null.");
            return;
        }
        int appNetType = client.getNetType();
        int deviceNetType = DeviceManager.getDataSource().getNetType(deviceId);
        // In the "cn" region, a switch to a non-4G device takes its network type from the
        // switch-device record instead of the current one.
        if ("cn".equalsIgnoreCase(region) && !dev.isSupport4g() && switchDevice) {
            deviceNetType = DeviceManager.getDataSource().getSwitchDevicePlayNetType(deviceId);
        }

        LogUtil.info("startPlay . deviceNetType=" + deviceNetType);
        // A 4G device whose type is still 0 (unknown) is forced to the 4G constant, so the request
        // never carries 0 for it.
        if (dev.isSupport4g() && deviceNetType == 0) {
            // XM_NET_TEL_4G
            deviceNetType = 17;
            LogUtil.info(
                    "startPlay .4g deviceNetType unknown, set deviceNetType=XM_NET_TEL_4G");
        }

        // Saves the resolved type in the device data source before packing it.
        DeviceManager.getDataSource().setDevicePlayNetTypeMap(deviceId, deviceNetType);

        int requestNetType = deviceNetType << 8 | appNetType;
        LogUtil.info("startPlay: requestNetType = 0x" + Integer.toHexString(requestNetType));
        String userName = client.getUserName();
        int ownerId = 0;
        if (dev.isShared()) {
            userName = dev.getShareName();
            ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (ownerId == 0) {
                ownerId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        int channelNum = dev.getChannelNum();

        ParamPlay param = new ParamPlay(deviceId, client.getUserId(), userName, dev.getMac(), requestNetType,
                channelNum, ownerId);

        param.setDefinition(defaultDef);
        // On failure, waits 50 ms and tries once more. The second result is the one logged.
        boolean result = PwNativeApi.nStartRealPlay(param);
        if (!result) {
            ThreadExeUtil.sleep(50L);
            result = PwNativeApi.nStartRealPlay(param);
        }
        // Added even if both attempts failed.
        addPlayingDeviceId(deviceId);
        LogUtil.infoFormat("startPlay deviceId =%d\uff0cdefinition=%d,switchNetType=%b result=%b", deviceId, defaultDef, switchDevice, result);
    }

    /**
     * Same as changeToTfPlayback, but it opens a new SD-card playback and sends the channel count
     * instead of the lens count. A null context is logged as an error.
     */
    public boolean startTfPlayback(int deviceId, long startTime) {
        LogUtil.info("PwSdkPlayerManager:startTfPlayback() [" + deviceId + "], startTime = [" + (TimeFormatter.formatTime(startTime)) + "]");

        PwDevice dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.info("startTfPlayback: device is null.id=" + deviceId);
            return false;
        }

        Context ctx = PwSdk.getAppContext();
        if (ctx == null) {
            LogUtil.error("startTfPlayback: appContext is null.");
            return false;
        }

        int creatorId = 0;
        if (dev.isShared()) {
            creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            if (creatorId == 0) {
                creatorId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
            }
        }
        AppClient client = AppClient.getInstance(ctx);

        String userName = dev.isOwner() ? client.getUserName() : dev.getShareName();
        int appNetType = client.getNetType();
        int deviceNetType = DeviceManager.getDataSource().getLastDevicePlayNetType(deviceId);

        int requestNetType = deviceNetType << 8 | appNetType;
        LogUtil.debug("startTfPlayback: requestNetType = " + requestNetType);
        ParamPlayBack pb = new ParamPlayBack(
                deviceId, client.getUserId(), userName, dev.getMac(), requestNetType, dev.getChannelNum(), creatorId);
        pb.setStartTime(startTime);
        boolean ret = PwNativeApi.nStartTfPlayback(pb);
        addPlayingDeviceId(deviceId);
        TraceLog.debugFormat("startTfPlayback dev=[%d], res=[%b]", deviceId, ret);
        return ret;
    }

    /**
     * Stops and forgets the device's cloud helper if one exists, then always sends the native stop
     * and clears the playing mark. The result reflects only the native stop.
     */
    public boolean stopCloudPlayBack(final int nativeDevId) {
        LogUtil.info("[Stream][stopCloudPlayBack]" + ", deviceId:" + nativeDevId);
        CloudPlayBack backItem = sCloudPlayBackMap.get(nativeDevId);
        if (backItem != null) {
            backItem.stopCloudPlayback(nativeDevId);
            sCloudPlayBackMap.remove(nativeDevId);
        }
        boolean ret = PwNativeApi.nStopCloudPlayback(new ParamPlayBack(nativeDevId));
        removePlayingDeviceId(nativeDevId);
        return ret;
    }

    /**
     * Sends a stop built from the device id alone and clears the playing mark, whether or not the
     * stop succeeds.
     */
    public boolean stopPlay(final int deviceId) {
        LogUtil.info("PwSdkPlayerManager:stopPlay() called with: deviceId = [" + deviceId + "]");
        boolean ret = PwNativeApi.nStopRealPlay(new ParamPlay(deviceId));
        removePlayingDeviceId(deviceId);
        return ret;
    }

    /**
     * Same pattern as stopPlay for SD-card playback. The id leaves the playing set even when the
     * native stop fails.
     */
    public boolean stopTfPlayback(int deviceId) {
        TraceLog.debug(
                "PwSdkPlayerManager: stopTfPlayback() called with: deviceId = [" + deviceId + "]");
        boolean ret = PwNativeApi.nStopTfPlayback(new ParamPlayBack(deviceId));
        removePlayingDeviceId(deviceId);
        TraceLog.debugFormat("stopTfPlayback dev=[%d], res=[%b]", deviceId, ret);
        return ret;
    }

    /**
     * Only the native unbind happens here; the entry bindPlayer put in mSurfaceMap stays.
     */
    public void unbindPlayer(final int deviceId, final int channel,
                             final int surfaceCode) {
        synchronized (mSurfaceLock) {
            PwNativeApi.nUnbindDevice(new ParamPlayerBindDevice(deviceId, channel, surfaceCode));
        }
    }

    /**
     * Common cloud start. It checks the context before the device, builds the request from the
     * app's own network type (no device type packed in), starts native playback and then drives a
     * per-device CloudPlayBack. It returns true once both guards pass; the native start's result
     * is not checked.
     */
    private boolean startCloudPlayBack(final int deviceId, long startTime, PwDevice dev, boolean alone, int playModel, boolean download) {
        LogUtil.info("[Stream][startCloudPlayBack]" + ", deviceId=[" + deviceId + "]," +
                "time=[" + startTime + "],format=[" + (TimeFormatter.formatTime(startTime))
                + "]," +
                "alone=[" + alone + "],model=[" + playModel + "],download=[" + download + "]");
        Context ctx = PwSdk.getAppContext();
        if (ctx == null) {
            LogUtil.info("startCloudPlayBack: appContext is null.");
            return false;
        }

        if (dev == null) {
            LogUtil.info("startCloudPlayBack: device is null.");
            return false;
        }

        AppClient client = AppClient.getInstance(ctx);
        ParamPlayBack param = new ParamPlayBack(deviceId, client.getUserId(), client.getUserName(), dev.getMac(),
                client.getNetType(), dev.getChannelNum());

        param.setStartTime(startTime);
        param.setPlayModel(playModel);
        PwNativeApi.nStartCloudPlayback(param);

        // Reuses the device's existing helper, so a repeated start or seek calls
        // startCloudPlayback again on the same object instead of creating a second one.
        CloudPlayBack backItem = sCloudPlayBackMap.get(deviceId);

        if (backItem == null) {
            backItem = new CloudPlayBack();
            sCloudPlayBackMap.put(deviceId, backItem);
        }

        backItem.startCloudPlayback(deviceId, startTime, alone, download);

        addPlayingDeviceId(deviceId);
        return true;
    }

    /**
     * Holder idiom: INSTANCE is built when this nested class is first touched, which happens only
     * from getInstance.
     */
    private static class Singleton {
        private static final PwSdkPlayerManager INSTANCE = new PwSdkPlayerManager();
    }
}
