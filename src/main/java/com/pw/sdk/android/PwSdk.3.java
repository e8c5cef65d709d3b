package com.pw.sdk.android;

import android.content.Context;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwAIDetectionResult;
import com.pw.sdk.core.model.PwAIDetectionServeAddress;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModCloudInfo;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.param.common.ParamDeviceObj;
import com.pw.sdk.core.param.device.ParamCloudDeleteTime;
import com.pw.sdk.core.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.un.utila.path.PathUtil;
import common.debug.log.core.DebugLogger;
import com.pw.sqlite.util.LogUtil;
import base.file.util.io.FileUtil;
import common.biz.util.time.DateUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.util.Calendar;
import java.util.Locale;

/**
 * SDK 主要对外接口，按 PwModuleXXX 模块类划分各功能接口
 */
public class PwSdk {

    /**
     * Must hold an application context before any module call. AppClient, DeviceStorage and
     * PathUtil are all resolved through it.
     */
    private static volatile Context sAppContext = null;

    /**
     * 告警设置模块和告警消息相关接口
     */
    public static class PwModuleAlarm {
        /**
         * Lock object for getIpcTfAlarmIndex only. The cloud index file uses
         * SdkFileUtil.CLOUND_INDEX_LOCK instead.
         */
        private static final Object mTfIndexObj = new Object();

        /**
         * 上传本地文件到云存储
         *
         * @param devId         设备ID
         * @param srcFilePath   云存储文件路径
         * @param destFilePath  本地文件路径
         * @param fileName      未使用
         * @param serverSign 云存储服务器
         */
        public static int updateCloudStorage(int devId, String srcFilePath, String destFilePath, String fileName, PwServerCredential serverSign) {
            // Negative codes distinguish a missing credential (-10) from a missing bucket name
            // (-11). Otherwise the result is whatever the native upload returns, and
            // deleteCloudFile treats 0 as success.
            if (serverSign == null){
                DebugLogger.log("updateCloudStorage. deviceId(" + devId + "), credential is null.");
                return -10;
            }
            String bucketName = serverSign.getBucketName();
            if (bucketName == null){
                DebugLogger.log("updateCloudStorage. deviceId(" + devId + "), bucketName is null.");
                return -11;
            }

            String bucketId = serverSign.getBucketId();
            ParamDownloadCloudStorage params = new ParamDownloadCloudStorage();
            AppClient appClient = AppClient.getInstance(sAppContext);
            DeviceStorage deviceStorage = new DeviceStorage(sAppContext, appClient.getUserName());
            String[] dateAndName = srcFilePath.split("/");

            // In this method srcFilePath is the cloud path and destFilePath is the local file
            // being uploaded, despite the parameter names.
            params.setFileAndPathName(srcFilePath);
            params.setSrcFilePathName(destFilePath);
            params.setServer(serverSign.getServer());
            params.setRegion(serverSign.getRegion());
            params.setAccessKey(serverSign.getAccessKeyId());
            params.setHost(serverSign.getHost());
            params.setBucketName(bucketName);
            params.setBucketId(bucketId);
            params.setSecretKey(serverSign.getSecretAccessKey());
            params.setSessionToken(serverSign.getSessionToken());
            params.setIndexType(deviceStorage.getCloudVideoIndexType(devId));
            params.setDateTimeDay(Integer.parseInt(dateAndName[1]));


            DebugLogger.log("updateCloudStorage: cloudFilePath = [" + srcFilePath + "], storePath = [" + destFilePath + "]");
            return PwNativeApi.nUploadCloudStorage(new ParamDeviceObj(devId, params));
        }

        /**
         * 下载云端文件到指定本地路径，下载完成后需要手动到对应路径获取文件数据。
         * @param devId         设备ID
         * @param cloudFilePath 云端文件路径
         * @param destFilePath  文件下载到路径
         * @param serverSign    调用getCloudStorageServerSign()的返回值
         * @param isIndex       true：文件是云端文件索引 false：其他类型文件
         */
        public static ResponseObject downloadCloudStorage(int devId, String cloudFilePath, String destFilePath, PwServerCredential serverSign, boolean isIndex) {
            // Returns null rather than a ResponseObject when the credential or its bucket name is
            // missing, so callers must null-check the result.
            if (serverSign == null){
                DebugLogger.log("downloadCloudStorage. deviceId(" + devId + "), credential is null.");
                return null;
            }
            String bucketName = serverSign.getBucketName();
            if (bucketName == null){
                DebugLogger.log("downloadCloudStorage. deviceId(" + devId + "), bucketName is null.");
                return null;
            }

            String bucketId = serverSign.getBucketId();
            ParamDownloadCloudStorage params = new ParamDownloadCloudStorage();
            AppClient appClient = AppClient.getInstance(sAppContext);
            DeviceStorage deviceStorage = new DeviceStorage(sAppContext, appClient.getUserName());
            String[] dateAndName = cloudFilePath.split("/");

            params.setFileAndPathName(cloudFilePath);
            params.setSrcFilePathName(destFilePath);
            params.setServer(serverSign.getServer());
            params.setRegion(serverSign.getRegion());
            params.setAccessKey(serverSign.getAccessKeyId());
            params.setHost(serverSign.getHost());
            params.setBucketName(bucketName);
            params.setBucketId(bucketId);
            params.setSecretKey(serverSign.getSecretAccessKey());
            params.setSessionToken(serverSign.getSessionToken());
            params.setIndexType(deviceStorage.getCloudVideoIndexType(devId));
            params.setIndex(isIndex);
            params.setDateTimeDay(Integer.parseInt(dateAndName[1]));
            // Unlike the upload, the download also passes the server code from the credential.
            params.setServerCode(serverSign.getRequestServerCode());


            DebugLogger.log("downloadCloudStorage: cloudFilePath = [" + cloudFilePath + "], storePath = [" + destFilePath + "]");
            ResponseObject ret = PwNativeApi.nDownloadCloudStorage(new ParamDeviceObj(devId, params));
            if (!ret.isSuc()){
                DebugLogger.log("PwLog:downloadCloudStorage(" + cloudFilePath + ") failed.");
            }
            return ret;
        }


        /**
         * 获取TF卡索引
         *
         * @param devId         设备ID
         * @param timestamp     时间
         */
        public static PwModAlarmIndex getIpcTfAlarmIndex(int devId, long timestamp) {
            // Serialises all TF-card index requests across devices, so only one native query runs
            // at a time.
            synchronized (mTfIndexObj) {
                DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d start.", devId);
                PwModAlarmIndex tmp;
                ParamGetAlarmIndex para;
                PwDevice device = DeviceManager.getDataSource().getDevice(devId);
                if (ObjectUtil.isNotNull(device)) {
                    // A shared device is queried with its owner's user id. An unknown device falls
                    // back to the same request as an owned device.
                    if (device.isShared()) {
                        int ownId = PwModuleDevice.getOwnerUserId(devId);
                        DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d,ownerUserId=%d", devId, ownId);
                        para = new ParamGetAlarmIndex(devId, ownId, timestamp);
                    } else {
                        para = new ParamGetAlarmIndex(devId, timestamp);
                    }
                } else {
                    para = new ParamGetAlarmIndex(devId, timestamp);
                }
                tmp = PwNativeApi.nGetIpcTfAlarmIndex(para);

                if (null != tmp) {
                    DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d end.", devId);
                    return tmp;
                }
                // A null result is retried exactly once, and only while the device is reported
                // online. An offline device returns null immediately.
                if (!DeviceManager.getDataSource().isOnline(devId)) {
                    DebugLogger.log("PwSdk：getIpcTfAlarmIndex dev=[" + devId + "] device offline result is null.");
                    return tmp;
                }
                tmp = PwNativeApi.nGetIpcTfAlarmIndex(para);
                if (tmp == null) {
                    DebugLogger.log("PwSdk：getIpcTfAlarmIndex dev=[" + devId + "] retry end result is null.");
                } else {
                    DebugLogger.logFormat("PwSdk：getIpcTfAlarmIndex dev=%d retry end.", devId);
                }
                return tmp;
            }
        }

        /**
         * 获取云索引<br>
         *
         * @param devId         设备ID
         * @param searchTime          查询日期内的时间戳
         */
        public static PwModAlarmIndex getIpcCloudAlarmIndex(int devId, long searchTime) {
            DebugLogger.log("getIpcCloudAlarmIndex() called with: deviceId = [" + devId + "], searchTime = [" + searchTime + "]");

            String formatDay = DateUtil.formatDate(searchTime);
            long credentialTime = AlarmIndexUtil.getIndexCredentialTime(searchTime);
            PwServerCredential serverSign = PwSdkManager.getInstance().getCloudStorageServerSign(devId, credentialTime);

            String srcPathNameWithFile = null;
            String destPathNameWithFile = null;
            if (serverSign != null) {
                if (serverSign.getBucketName() == null) {
                    return null;
                }

                // Cloud and local index paths share the same day string. The local copy is kept
                // per user server name, day and device.
                srcPathNameWithFile = String.format("%s/%s/calviza_day_%s.index",
                        serverSign.getBucketId(), formatDay, formatDay);

                String userServerName = AppClient.getInstance(sAppContext).getUserServerName();

                destPathNameWithFile = String.format(Locale.getDefault(),
                        "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                        PathUtil.getRootDir(sAppContext), userServerName, formatDay, devId, formatDay);

                // 确保文件夹已存在
                FileUtil.prepareDirectory(destPathNameWithFile);

                // The download result is ignored. If it fails, the parser below reads whatever
                // index file already sits at the local path.
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                PwModuleAlarm.downloadCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, serverSign, true);
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            CloudIndexParser indexParser = new CloudIndexParser();
            // 忽略不计时间，只提取日期
            Calendar beginTime = Calendar.getInstance();
            Time rangeStart = new Time(searchTime);
            beginTime.setTime(rangeStart);

            // Hour, minute and second are zeroed so that the parser receives the start of the
            // local day that contains searchTime.
            beginTime.set(Calendar.HOUR_OF_DAY, 0);
            beginTime.set(Calendar.MINUTE, 0);
            beginTime.set(Calendar.SECOND, 0);
            long mstime = beginTime.getTime().getTime();

            PwModAlarmIndex pwModAlarmIndex = indexParser.parseIndexFile(destPathNameWithFile, mstime, false);
            if (pwModAlarmIndex != null){
                pwModAlarmIndex.setPath(destPathNameWithFile);
            }
            DebugLogger.log("PwLog:" + "getIpcCloudAlarmIndex(), result = " + pwModAlarmIndex);
            return pwModAlarmIndex;
        }

        public static ResponseObject getAlarmZones(int devId) {
            return PwNativeApi.nGetAlarmZones(devId);
        }

        public static boolean setAlarmZones(int devId, int alert, PwModAlarmZone alarmZone) {
            return PwNativeApi.nSetAlarmZone(devId, alert, alarmZone);
        }
    }

    /**
     * 设备相关模块
     */
    public static class PwModuleDevice {

        /**
         * 初始化 Link ai 服务
         * @param host 服务地址
         * @param port 服务端口
         */
        public static boolean LinkAiServerInit(String host, int port){
            return PwNativeApi.nAiServerInit(host, port);
        }

        /**
         * 断开连接 Link ai 服务
         */
        public static boolean LinkAiServerDestroy(){
            return PwNativeApi.nAiServerDestroy();
        }

        public static boolean SetPwApPsw(int devId,String resId){
            return PwNativeApi.nSetPwApPsw(devId, resId);
        }

        /**
         * 添加 PTZ 守卫设置
         *
         * @param devId    设备ID
         * @param para     守卫配置
         */
        public static boolean addPtzGuard(int devId, PwModGuardCFG para) {
            return PwNativeApi.nAddPtzGuard(devId, AppClient.getInstance(sAppContext).getUserId(), para);
        }

        /**
         * 删除 PTZ 守卫设置
         *
         * @param devId       设备ID
         * @param timerName   守卫名称
         */
        public static boolean delPtzGuard(int devId, String timerName) {
            return PwNativeApi.nDelPtzGuard(devId, AppClient.getInstance(sAppContext).getUserId(), timerName);
        }

        /**
         * 设备分享用户
         *
         * @param devId       设备ID
         * @param para        用户实体类
         */
        public static int addShareAccount(int devId, ParamShareDevice para) {
            if (para != null) {
                AppClient appClient = AppClient.getInstance(sAppContext);
                // Modifies the caller's para in place. The share user name and this account's
                // server name are converted to platform form, and the partner key and own password
                // are filled in from the current account.
                para.setShareUserName(AppTypeUtils.toPlatformUsername(para.getShareUserName()));
                para.setPartnerKey(appClient.getPartnerKey()); //用户所属平台partnerKey
                para.setUserServerName(AppTypeUtils.toPlatformUsername(appClient.getUserServerName()));//用户所属平台serverName
                para.setOwnerPass(appClient.getAccountClient().getPasswd());//自身密码

                return PwNativeApi.nAddShareAccount(devId, para);
            }

            // 2 is returned without any native call when para is null.
            return 2;
        }

        // 判断 云订单 是否存在
        public static boolean checkCloudOrderExist(ResponseObject resp) {
            if (ObjectUtil.isNull(resp)){
                return false;
            }
            boolean hasCloud = false;
            // Counts as an order only for a successful response whose remaining day count is
            // non-zero, so negative counts also count as an existing order.
            if (resp.isSuc()) {
                PwModCloudInfo info = (PwModCloudInfo)resp.getResponseObject0();
                if ( (null != info) && (info.getmDayRemain() != 0) ) {
                    hasCloud = true;
                    LogUtil.logMessage("PwLog" + "checkCloudOrderExist: Is hasCloud");
                }
            }
            return hasCloud;
        }

        // 删除指定时间段的云存索引
        public static boolean deleteCloudFile(int devId, ParamCloudDeleteTime cloudDeleteTime){
            PwSdkManager pwSdkManager = PwSdkManager.getInstance();
            // No deletion is attempted unless the device has a usable cloud plan.
            if ( ! pwSdkManager.checkCloudPlanAvailable(devId) ){
                LogUtil.logMessage("PwLog" + "deleteCloudFile: Not Have Cloud! ");
                return false;
            }

            // The day string is eight digits, yyyyMMdd. It names both the cloud folder and the
            // local folder, and updateCloudStorage later parses it back as an int.
            String day = String.format(Locale.getDefault(), "%04d%02d%02d", cloudDeleteTime.year, cloudDeleteTime.month, cloudDeleteTime.day);
            DebugLogger.log(String.format(Locale.CHINA, "%s:deleteCloudFile(%d,%s(%02d:%02d:%02d,%02d:%02d:%02d)).",
                    "PwLog", devId, day, cloudDeleteTime.startHour, cloudDeleteTime.startMinute, cloudDeleteTime.startSecond, cloudDeleteTime.endHour, cloudDeleteTime.endMinute, cloudDeleteTime.endSecond));

            String srcPathNameWithFile = null;
            String destPathNameWithFile = null;
            String indexFileName = null;

            long credentialTime;
            Calendar time = Calendar.getInstance();
            time.set(Calendar.YEAR, cloudDeleteTime.year);
            // Calendar.MONTH is zero-based, while the day string above prints the raw month
            // number. The two only agree on the month if cloudDeleteTime.month follows the same
            // base in both places.
            time.set(Calendar.MONTH, cloudDeleteTime.month);
            time.set(Calendar.DAY_OF_MONTH, cloudDeleteTime.day);
            time.set(Calendar.HOUR_OF_DAY, cloudDeleteTime.startHour);
            time.set(Calendar.MINUTE, cloudDeleteTime.startMinute);
            time.set(Calendar.SECOND, cloudDeleteTime.startSecond);
            credentialTime = AlarmIndexUtil.getIndexCredentialTime(time.getTimeInMillis());
            PwServerCredential serverSign = pwSdkManager.getCloudStorageServerSign(devId, credentialTime);

            if (serverSign != null) {
                if (serverSign.getBucketName() == null) {
                    return false;
                }

                indexFileName = serverSign.getBucketId();
                srcPathNameWithFile = String.format("%s/%s/calviza_day_%s.index",
                        indexFileName, day, day);

                if (ObjectUtil.isNull(sAppContext)){
                    return false;
                }
                String userServerName = AppClient.getInstance(sAppContext).getUserServerName();

                destPathNameWithFile = String.format(Locale.getDefault(),
                        "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                        PathUtil.getRootDir(sAppContext), userServerName, day, devId, day);

                FileUtil.prepareDirectory(destPathNameWithFile);
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                PwModuleAlarm.downloadCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, serverSign, true);
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            FileInputStream inFile = null;
            try {
                inFile = new FileInputStream(destPathNameWithFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (inFile == null) {
                return false;
            }

            int indexLength = 8640;
            byte[] indexHead = new byte[20];
            byte[] tmp = new byte[indexLength];

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                inFile.read(indexHead, 0, 16);
                // Only 16 header bytes are read and written back. Byte 16 terminates the header,
                // and the extra 4 bytes of the buffer are never written to the file.
                indexHead[16] = '\0';
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            // 这里匹配索引文件头部标识
            if (indexHead[0] != 'V'){
                return false;
            }

            // 这里获取索引文件的归档周期
            int nCycleTime = 10;

            // Header bytes 3 and 4, when both are ASCII digits, give the cycle as a two-digit
            // number. For example, '0' and '6' give 6 seconds. Otherwise the default of 10 is
            // kept.
            if (indexHead[3] >= 0x30 && indexHead[3] <= 0x39 && indexHead[4] >= 0x30 && indexHead[4] <= 0x39) {
                nCycleTime = (indexHead[3] - 0x30) * 10 + (indexHead[4] - 0x30);
            }

            int idxLen = 0;

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                idxLen = inFile.read(tmp, 0, indexLength);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }

            CloudIndexParser cloudIndexParser = new CloudIndexParser();
            // When the parser reports that the body looks like a 6-minute event index, the cycle
            // is reset to 10 regardless of the header digits.
            if (cloudIndexParser.guess6MinsEventIdx(tmp, idxLen)){
                nCycleTime = 10;
            }

            FileOutputStream outFile = null;
            try {
                // Opening the stream truncates the local index file. It must therefore stay after
                // both reads, because the header and body now live only in indexHead and tmp.
                outFile = new FileOutputStream(destPathNameWithFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (outFile == null) {
                return false;
            }

            // Each index byte covers nCycleTime seconds of the day, counted from midnight. For
            // example, 01:00:00 with a 10-second cycle gives slot 3600 / 10 = 360. With a
            // 10-second cycle the last second of the day falls in slot 8639, which is why the body
            // buffer is 8640 bytes.
            int nIdx = (cloudDeleteTime.startHour * 3600 + cloudDeleteTime.startMinute * 60 + cloudDeleteTime.startSecond) / nCycleTime;
            int nIdxEnd = (cloudDeleteTime.endHour * 3600 + cloudDeleteTime.endMinute * 60 + cloudDeleteTime.endSecond) / nCycleTime;
            nIdx = nIdx > (idxLen - 1) ? (idxLen - 1) : nIdx;
            // The end slot is forced to at least one past the start, so a zero-length range still
            // clears two slots. Both ends are then capped to the last byte actually read, and the
            // loop below clears both endpoints inclusively.
            nIdxEnd = nIdxEnd < nIdx + 1 ? nIdx + 1 : nIdxEnd;
            nIdxEnd = nIdxEnd > (idxLen - 1) ? (idxLen - 1) : nIdxEnd;
            DebugLogger.log("checkHaveCloudIndex(" +nIdx+ "," +nIdxEnd+ ")");
            for (int i = nIdx; i <= nIdxEnd; i++) {
                tmp[i] = '\0';
            }

            try {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // The file is rebuilt as the same 16 header bytes plus exactly idxLen body bytes.
                // Any bytes past 8640 in the original are not read and are dropped by this
                // rewrite.
                outFile.write(indexHead, 0, 16);
                outFile.write(tmp, 0, idxLen);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            int nRet;
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            // The edited local file is uploaded under the same cloud path it was downloaded from.
            // The lock keeps other index readers and writers out while the upload runs.
            nRet = PwModuleAlarm.updateCloudStorage(devId, srcPathNameWithFile, destPathNameWithFile, indexFileName, serverSign);
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();

            // The cached index for this day is dropped so that the next query reads the edited
            // index. This happens even when the upload returned non-zero.
            pwSdkManager.removeCloudAlarmIndexCache(devId, credentialTime);
            return (nRet == 0);
        }

        // 清除当前设备升级信息
        public static boolean clearUpdate(int devid) {
            DebugLogger.logFormat("[PwSdk][update]clearUpdate:%d", devid);
            // Always returns true. Only the locally stored firmware update info for the device is
            // removed.
            DeviceManager.getDataSource().removeUpdateFirmwareInfo(devid);
            return true;
        }


        /**
         * 上传图片给物联云AI服务器进行识别
         * @param devId      设备ID
         * @param data       图片数据
         * @param width      图片宽度
         * @param height     图片高度
         */
        public static PwAIDetectionResult aiDetectionResult(int devId, byte[] data, int width, int height) {
            ResponseObject resp = PwNativeApi.nAiDetect(devId, data, width, height);
            // Returns null on any native failure. Otherwise the first response object is cast to
            // the detection result type.
            if (!resp.isSuc()) {
                DebugLogger.logFormat("aiDetectionResult(%d) fail. error=%d", devId, resp.getError());
                return null;
            }
            return (PwAIDetectionResult) resp.getResponseObject0();
        }

        /**
         * 获取AI服务器地址
         * @param resourceId  MAC地址或resourceId
         */
        public static PwAIDetectionServeAddress aiGetServerAddress(String resourceId) {
            ResponseObject resp = PwNativeApi.nGetServerAddr(resourceId);
            // Returns null on failure, after logging the response code.
            if (!resp.isSuc()) {
                LogUtil.logMessage("PwLog aiGetServerAddress failed code : " + resp.getResCode());
                return null;
            }
            return (PwAIDetectionServeAddress) resp.getResponseObject0();
        }
    }
}
