/*
 * Keeps per-device state in memory, keyed by integer device id, inside one process-wide instance
 * reached through getInstance. Each kind of data lives in its own concurrent map: setters write to
 * it and getters read from it, and most getters return null for an unknown id. Net-type lookups
 * combine the raw net-type map with the device-info map, and setSdkDevice fills both the SDK data
 * map and the device-info map. cleanInstance swaps in an empty instance, while userLogout clears
 * only firmware update info and firmware versions.
 */
package com.pw.sdk.android.device;

import common.debug.log.core.DebugLogger;

import androidx.annotation.Nullable;

import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModTimeZone;
import com.pw.sdk.core.model.PwStreamViewAngle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * to save device data into memory
 *
 */
public class LocalDeviceDataSource {
	/**
	 * cleanInstance replaces this instance, so a caller that kept an earlier reference keeps
	 * reading the old maps.
	 */
	private static LocalDeviceDataSource sManager = new LocalDeviceDataSource();

	private final Map<Integer, Boolean> mDeviceOnLineMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, Update2MobileInvite> mDeviceUpdateFirmwareInfoMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, PwDeviceDataV5> mSdkDeviceInfoMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, PwDeviceBase> mDeviceInfoMap = new ConcurrentSkipListMap<>();
	/**
	 * Raw net type as given to setNetType; getNetType may remap it for 4G devices.
	 */
	private final Map<Integer, Integer> mDeviceNetTypeMap = new ConcurrentSkipListMap<>();
	/**
	 * Play net type; when a device has no entry here, the play-type getters fall back to
	 * getNetType.
	 */
	private final Map<Integer, Integer> mDevicePlayNetTypeMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, PwModTimeZone> mDeviceTimeZoneMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, PwModDevWifiInfo> mDeviceWifiInfoMap = new ConcurrentSkipListMap<>();
	private final Map<Integer, PwMod4GDeviceParams> mDeviceSimCardInfoMap = new ConcurrentSkipListMap<>(); // Map <deviceId, PwMod4GDeviceParams>
	private final Map<Integer, Integer> mDeviceSupportShareTfPlayMap = new ConcurrentSkipListMap<>();
	/**
	 * Read through getDeviceBindTime, which turns a missing entry into 0.
	 */
	private final Map<Integer, Long> mDeviceBindTimes = new ConcurrentHashMap<>();
	private Map<Integer, String> firmVersionMap = new ConcurrentHashMap<>();
	private Map<Integer, String> aiCapMap = new ConcurrentHashMap<>();
	/**
	 * Keyed by device id and channel joined with '#', so device 12 channel 0 is stored under
	 * "12#0".
	 */
	private Map<String, PwStreamViewAngle> mCameraViewAngle = new ConcurrentHashMap<>();

	private Map<Integer, Integer> mDevCloudRecordingLength = new ConcurrentHashMap<>();

	private LocalDeviceDataSource() {
	}

    public static LocalDeviceDataSource getInstance() {
        return sManager;
    }

    /**
     * Drops every stored map at once, because later getInstance calls see the new empty instance.
     */
    public static void cleanInstance() {
        synchronized (LocalDeviceDataSource.class){
            sManager = null;
            sManager = new LocalDeviceDataSource();
        }
    }

	/**
	 * User logout, firmware update info and firmware versions will be cleared
	 */
	private void onUserLogout() {
		// Only these two maps are cleared; online state, net types, device info and the rest stay
		// until cleanInstance.
		sManager.mDeviceUpdateFirmwareInfoMap.clear();
		sManager.firmVersionMap.clear();
	}

	public static void userLogout() {
		// Takes the same class lock as cleanInstance, so the clear runs on whichever instance is
		// current once the lock is held.
		if (sManager != null) {
			synchronized (LocalDeviceDataSource.class) {
				if (sManager != null) {
					sManager.onUserLogout();
				}
			}
		}
	}

	public boolean checkHasNetType(int deviceId) {
		// Tells a missing entry apart from a stored 0, which getNetType reports the same way.
		Integer netType = mDeviceNetTypeMap.get(deviceId);
		return netType != null;
	}


	public PwMod4GDeviceParams get4GDeviceParams(int deviceId) {
		return mDeviceSimCardInfoMap.get(deviceId);
	}


	public List<Update2MobileInvite> getAllUpdateFirmwareInfo() {
		// The list is a new copy in ascending device-id order (skip-list map), so changing it does
		// not touch the map.
		return new ArrayList<>(mDeviceUpdateFirmwareInfoMap.values());
	}

	public Integer getCloudRecordingLength(int deviceId) {
		return mDevCloudRecordingLength.get(deviceId);
	}

	/**
	 *
	 * Do not try short cast, return null if device is none-PwDevice
	 *
	 * @param deviceId device id
	 * @return PwDevice
	 */
	public PwDevice getDevice(int deviceId) {
		PwDeviceBase d = mDeviceInfoMap.get(deviceId);
		// Gives null both when nothing is stored and when the entry is another PwDeviceBase type;
		// getDeviceBase returns either kind.
		if (d instanceof PwDevice) {
			return (PwDevice) d;
		}
		return null;
	}

	public PwDeviceBase getDeviceBase(int deviceId) {
		return mDeviceInfoMap.get(deviceId);
	}

	public long getDeviceBindTime(int deviceId) {
		Long result = mDeviceBindTimes.get(deviceId);
		return result == null ? 0 : result;
	}

	public int getDevicePlayNetType(int deviceId) {
		Integer result = mDevicePlayNetTypeMap.get(deviceId);
		// With no stored play type this falls back to the device's current net type, including the
		// 4G remapping.
		if (ObjectUtil.isNull(result))
		{
			return getNetType(deviceId);
		}
		return result;
	}

	public PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
		return mDeviceWifiInfoMap.get(deviceId);
	}

	public String getFirmVersion(int deviceId) {
		String firmVersion = firmVersionMap.get(deviceId);
		DebugLogger.log("[LocalDeviceDataSource]getFirmVersion() firmVersion: " + firmVersion);
		return firmVersion;
	}


	public int getLastDevicePlayNetType(int deviceId) {
		Integer result = mDevicePlayNetTypeMap.get(deviceId);
		// Same fallback as getDevicePlayNetType, using a plain null check.
		if (result == null)
		{
			return getNetType(deviceId);
		}
		return result;
	}

	// 4G-capable devices map net types 1, 2, 3 to 17, 18, 19
	public int getNetType(int deviceId) {
		// The device may be missing or not a PwDevice; both cases skip the remap and return the
		// raw stored value.
		PwDeviceBase device = mDeviceInfoMap.get(deviceId);
		Integer netType = mDeviceNetTypeMap.get(deviceId);
		if (netType == null) {
			// A device with no stored net type yields 0, whatever the device is.
			return 0;
		} else if (device instanceof PwDevice && ((PwDevice) device).isSupport4g()) {
			// Example: a 4G device stored with 2 returns 18; one stored with 5 returns 5
			// unchanged.
			if (netType == 1) {
				return 17;
			} else if (netType == 2) {
				return 18;
			} else if (netType == 3) {
				return 19;
			} else {
				return netType;
			}
		}

		return netType;
	}


	/**
	 * get new firmware version
	 */
	@Nullable
	public Update2MobileInvite getNewFirmwareVersion(int deviceId) {
		return mDeviceUpdateFirmwareInfoMap.get(deviceId);
	}

	public PwDeviceDataV5 getSdkDevice(int deviceId) {
		return mSdkDeviceInfoMap.get(deviceId);
	}

	public Integer getSupportShareCardPlay(int deviceId) {
		return mDeviceSupportShareTfPlayMap.get(deviceId);
	}

	public int getSwitchDevicePlayNetType(int deviceId) {
		Integer result = mDevicePlayNetTypeMap.get(deviceId);
		// Missing or stored 0 falls back to getNetType, and any other stored value returns 0; for
		// example, stored 3 gives 0, while stored 0 on a 4G device with net type 1 gives 17.
		if (ObjectUtil.isNull(result))
		{
			return getNetType(deviceId);
		}
		if (result == 0)
		{
			return getNetType(deviceId);
		}
		return 0;
	}

	public PwModTimeZone getTimeZone(int deviceId) {
		return mDeviceTimeZoneMap.get(deviceId);
	}


	public PwStreamViewAngle getViewAngle(int deviceId, int channelNumber) {
		String name = deviceId + "#" + channelNumber;
		return mCameraViewAngle.get(name);
	}


	public boolean isOnline(int deviceId) {
		Boolean state = mDeviceOnLineMap.get(deviceId);
		return state == null ? false : state;
	}

	public void removeDevicePlayNetType(int deviceId) {
		mDevicePlayNetTypeMap.remove(deviceId);
	}

	public void removeFirmVersion(int deviceId) {
		String oldVersion = firmVersionMap.remove(deviceId);
		// The trailing lookup runs after removal, so it logs null unless another thread stored a
		// version in between.
		DebugLogger.log("[LocalDeviceDataSource]removeFirmVersion oldVersion = " + oldVersion + " deviceId = " + deviceId + " value = " + firmVersionMap.get(deviceId));
	}

	public Update2MobileInvite removeUpdateFirmwareInfo(int deviceId) {
		return mDeviceUpdateFirmwareInfoMap.remove(deviceId);
	}

	public void set4GDeviceParams(int deviceId, PwMod4GDeviceParams params)
	{
		// A null argument is ignored and leaves any earlier entry in place, so this setter cannot
		// clear a device's params.
		if (ObjectUtil.isNotNull(params))
		{
			mDeviceSimCardInfoMap.put(deviceId, params);
		}
	}

	public void setCloudRecordingLength(int deviceId, int length) {
		mDevCloudRecordingLength.put(deviceId, length);
	}

	public void setDeviceBindTime(int deviceId, long timeStamp) {
		mDeviceBindTimes.put(deviceId, timeStamp);
	}

	public void setDevicePlayNetTypeMap(int deviceId, int netType) {
		mDevicePlayNetTypeMap.put(deviceId, netType);
	}

	public void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo info) {
		// Null is ignored, so an old Wi-Fi entry is kept rather than removed.
		if (ObjectUtil.isNotNull(info))
		{
			mDeviceWifiInfoMap.put(deviceId, info);
		}
	}

	public void setFirmVersion(int deviceId, String firmVersion) {
		firmVersionMap.put(deviceId, firmVersion);
	}

	public void setNetType(int deviceId, int netType) {
		mDeviceNetTypeMap.put(deviceId, netType);
	}

	public void setOnLine(int deviceId, boolean isOnline) {
		mDeviceOnLineMap.put(deviceId, isOnline);
	}

	public void setPwDevice(int deviceId, PwDevice device) {
		// Null is ignored; a stored device is only ever replaced, never removed, through this
		// method.
		if (ObjectUtil.isNotNull(device)) {
			mDeviceInfoMap.put(deviceId, device);
		}
	}

	public void setSdkDevice(int deviceId, PwDeviceDataV5 device) {
		if (ObjectUtil.isNotNull(device)) {
			mSdkDeviceInfoMap.put(deviceId, device);
			// The converted PwDevice replaces any earlier device-info entry, so getDevice and
			// getDeviceBase now return this conversion.
			PwDevice toDevBase = DeviceDataUtil.convertFromDeviceData(device);
			mDeviceInfoMap.put(deviceId, toDevBase);
		}
	}

	public void setSupportShareCardPlay(int deviceId, int supportShareTfPlay) {
		mDeviceSupportShareTfPlayMap.put(deviceId, supportShareTfPlay);
	}

	public void setTimeZone(int deviceId, PwModTimeZone timeZone) {
		// Unlike the other setters, null here removes the entry.
		if (timeZone == null) {
			mDeviceTimeZoneMap.remove(deviceId);
		} else {
			mDeviceTimeZoneMap.put(deviceId, timeZone);
		}
	}

	public void setUpdateFirmwareInfo(int deviceId, Update2MobileInvite cmd) {
		// Null is ignored; removeUpdateFirmwareInfo is the way to drop an entry.
		if (cmd != null) {
			mDeviceUpdateFirmwareInfoMap.put(deviceId, cmd);
		}
	}

	public void setViewAngle(int deviceId, int channelNumber, PwStreamViewAngle source) {
		// A null angle leaves any earlier value for this device and channel in place.
		if (source == null) {
			return;
		}
		String name = deviceId + "#" + channelNumber;
		mCameraViewAngle.put(name, source);
	}

	public void setSdkDevice(int deviceId, PwDeviceDataV5 sdkDevice, PwDeviceBase deviceBase) {
		// Both values are stored as given, with no conversion; if either is null, neither map
		// changes.
		if (ObjectUtil.isNotNull(deviceBase) && ObjectUtil.isNotNull(sdkDevice)) {
			mSdkDeviceInfoMap.put(deviceId, sdkDevice);
			mDeviceInfoMap.put(deviceId, deviceBase);
		}

	}
}
