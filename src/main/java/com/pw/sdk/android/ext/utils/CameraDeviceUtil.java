/*
 * Holds camera helpers: a background batch check of share-card playback support, hex-digit lookup
 * used to derive an id from a UUID, typed camera lookup, and updates of a changed camera in the
 * memory cache and in local storage. Both update paths go to the NVR repository when the camera
 * belongs to an NVR.
 */
package com.pw.sdk.android.ext.utils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.base.biz.QueryShareCardPlayVo;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoLocalDevice;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.Iterator;
import java.util.List;

public class CameraDeviceUtil {
    /**
     * The upper-case table is searched first and then the lower-case one; a character's position
     * in either table is its digit value.
     */
    private static char[] c16hex1 = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static char[] c16hex2 = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 描述: 刷新查询是否支持分享卡播放 ，批量查询，把需要查询的设备放在这里批量查</p>
     *
     * @param shareDevices
     */
    public static void freshSupportShareCardPlay(final List<QueryShareCardPlayVo> shareDevices) {
        // The work runs on a global thread from ThreadExeUtil, and the list is read only when the
        // task runs, so later changes to it can be seen.
        ThreadExeUtil.execGlobal("freshSupportShareCardPlay", new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isNotEmpty(shareDevices)) {
                    Iterator<QueryShareCardPlayVo> iterator = shareDevices.listIterator();
                    while (iterator.hasNext()) {
                        QueryShareCardPlayVo queryShareCardPlayVo = iterator.next();
                        // Null entries are skipped, and every other entry forces a query by device
                        // id and MAC.
                        if (ObjectUtil.isNotNull(queryShareCardPlayVo)){
                            PwSdk.PwModuleDevice.forceGetSupportShareCardPlay(queryShareCardPlayVo.getDeviceId(), queryShareCardPlayVo.getMac());
                        }
                    }
                }
            }
        });
    }

    public static int getCharIndex(char ch) {
        int i = 0;
        for (i = 0; i < 16; i++) {
            if (c16hex1[i] == ch) {
                return i;
            }
        }

        for (i = 0; i < 16; i++) {
            if (c16hex2[i] == ch) {
                return i;
            }
        }

        // Any character that is not a hex digit maps to 0, the same result as '0'.
        return 0;
    }


    public static PwDevice getDevice(int devID) {
        PwDeviceBase pwDeviceBase = CameraAndNVRDeviceUtil.getCameraOrNVR(devID);
        // A null lookup or a base that is not a PwDevice, such as an NVR entry, gives null.
        if (pwDeviceBase instanceof PwDevice) {
            return (PwDevice) pwDeviceBase;
        }
        return null;
    }

    /**
     * 描述: 根据CS设备的UUID来获取对应的devid</p>
     *
     * @param uuid
     * @return int, -1表示失败，其他表示devid
     */
    public static int getDeviceIdByUUid(String uuid) {
        // Null, empty, or longer than 16 characters gives -1.
        if (StringUtils.isEmpty(uuid) || uuid.length() > 16) {
            return -1;
        }

        int uLength = uuid.length();
        int devId = 0;
        for (int i = 0; i < uLength; i++) {
            char ch = uuid.charAt(i);
            // Each digit adds 4 bits, but the value shifts only 2 between digits and not after the
            // last one; for "12", 1 is shifted to 4, then 4|2 gives 6.
            devId = devId | (CameraDeviceUtil.getCharIndex(ch) & 0x0F);
            if (i != uLength - 1) {
                devId = devId << 2;
            }
        }
        return devId;
    }

    public static void updateCameraDeviceInCache(PwDevice pwDevice) {
        //更新缓存
        if (NVRDeviceUtil.isCameraDeviceInNVR(pwDevice.getDeviceId())) {
            DataRepoDeviceNVR.getInstance().replaceCameraDeviceInCache(pwDevice);
        } else {
            if (DataRepoDevices.getInstance().isDeviceExist(pwDevice.getDeviceId())) {
                DataRepoDevices.getInstance().putDevice(pwDevice.getDeviceId(), pwDevice);
            }
        }
    }

    public static void updateCameraDeviceInSP(PwDevice pwDevice) {
        //更新本地服务器设备缓存
        if (NVRDeviceUtil.isCameraDeviceInNVR(pwDevice.getDeviceId())) {
            // A camera outside an NVR is saved under the user id currently held by AppClient.
            DataRepoDeviceNVR.getInstance().replaceCameraDeviceInSP(pwDevice);
        } else {
            AppClient appClient = AppClient.getInstance(PwSdk.getAppContext());
            int userId = appClient.getUserId();
            DataRepoLocalDevice.getInstance().cacheLocalDevice(PwSdk.getAppContext(), userId, pwDevice);
        }
    }
}
