package com.pw.sdk.android;

import common.debug.log.core.DebugLogger;
import base.file.util.io.FileHelper;
import com.pw.sqlite.util.LogUtil;
import android.content.Context;
import android.text.TextUtils;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.SharedPreferenceUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.CloudOrderInfo;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceAbilitySet;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwServerCredential;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utila.path.PathUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

@SuppressWarnings("unused")
public class PwSdk
{
    /**
     * Volatile so a context set on one thread is seen by callers on others; while it is null,
     * deleteCloudFileWithIndex returns false before touching any file.
     */
    private static volatile Context sAppContext = null;

    @SuppressWarnings("unused")
    public static class PwModuleDevice
    {
        /**
         * 批量删除云存索引
         */
        public static boolean deleteCloudFileWithIndex(int deviceId, Calendar atCalendar, final int[] indexArray)
        {
            // Calendar.MONTH is zero-based, hence the +1; month 0 prints as "01", so the day
            // string is always eight digits, yyyyMMdd.
            final String dayString = String.format(Locale.getDefault(),"%04d%02d%02d",
                    atCalendar.get(Calendar.YEAR),atCalendar.get(Calendar.MONTH) + 1,
                    atCalendar.get(Calendar.DAY_OF_MONTH));
            DebugLogger.log(String.format(Locale.CHINA,"%s:deleteCloudFile(%d,%s(%s))."
                    ,"PwLog",deviceId,dayString,Arrays.toString(indexArray)));
            final long indexCredential = AlarmIndexUtil.getIndexCredentialTime(atCalendar.getTimeInMillis());
            String save2LocalPath = null;
            String bucketName = null;
            String fileKey = null;
            final PwServerCredential fileCredential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId,indexCredential);
            if(fileCredential != null)
            {
                // A credential without a bucket name ends the delete with false before any
                // download.
                if(fileCredential.getBucketName() ==null)
                {
                    return false;
                }
                else
                {
                    bucketName = fileCredential.getBucketId();
                    // The server key has the form "<bucket>/<day>/calviza_day_<day>.index", with
                    // the same eight-digit day string in both places.
                    fileKey = String.format("%s/%s/calviza_day_%s.index",bucketName, dayString, dayString);
                    if(ObjectUtil.isNull(sAppContext))
                    {
                        return false;
                    }
                    else
                    {
                        final String userServerName = AppClient.getInstance(sAppContext).getUserServerName();
                        // The local copy is kept per user server name, day and device, so
                        // different accounts and devices never share an index file.
                        save2LocalPath = String.format(Locale.getDefault(),
                                "%s/sys/client_%s/record/%s/%d/calviza_day_%s.index",
                                PathUtil.getRootPath(sAppContext),
                                userServerName,dayString,deviceId,
                                dayString);
                        FileHelper.prepareFilePath(save2LocalPath);
                        // The shared index lock is held around each access to the local index
                        // file, so other users of CLOUND_INDEX_LOCK never see it half downloaded,
                        // half read or half rewritten.
                        SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                        PwModuleAlarm.downloadCloudStorage(deviceId,fileKey,save2LocalPath,fileCredential,true);
                        SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
                    }
                }
            }
            // Reached with a null path only when no credential came back, so a missing credential
            // also yields false.
            if(save2LocalPath == null)
            {
                return false;
            }

            FileInputStream inStream = null;
            try
            {
                inStream = new FileInputStream(save2LocalPath);
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if(inStream == null)
            {
                return false;
            }
            final byte[] indexFileHead = new byte[20];
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // Only 16 header bytes are read and later rewritten. Byte 16 is zeroed but never
                // written, since the buffer is 20 long.
                inStream.read(indexFileHead,0,16);
                indexFileHead[16] = 0;
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            // Any first header byte other than 0x56 marks the index invalid; the stream is closed
            // and nothing is rewritten or uploaded.
            if(indexFileHead[0] != 0x56)
            {
                //索引文件无效
                try
                {
                    inStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                return false;
            }
            int indexDataLength = 0;
            byte[] indexBuffer = new byte[1440 * 6];
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                // A single read of at most 8640 bytes; indexDataLength is whatever that one call
                // returned, and only that many bytes are written back.
                indexDataLength = inStream.read(indexBuffer, 0, 1440 * 6);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    inStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            FileOutputStream outputStream = null;
            try
            {
                // Opening for output truncates the file, so it ends up as exactly the 16 header
                // bytes plus indexDataLength body bytes.
                outputStream = new FileOutputStream(save2LocalPath);
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
            if(outputStream == null)
            {
                return false;
            }
            //将索引值置0，再次上传至服务器
            for(int character : indexArray)
            {
                if(character < indexDataLength)
                    indexBuffer[character] = 0;
            }
            try
            {
                SdkFileUtil.CLOUND_INDEX_LOCK.lock();
                outputStream.write(indexFileHead,0,16);
                outputStream.write(indexBuffer,0,indexDataLength);
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    outputStream.close();
                }
                catch(IOException e2)
                {
                    e2.printStackTrace();
                }
                SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            }
            int updateResult = -1;
            // The upload reads the rewritten file, so it runs under the same lock as the writes.
            SdkFileUtil.CLOUND_INDEX_LOCK.lock();
            updateResult = PwModuleAlarm.updateCloudStorage(deviceId, fileKey, save2LocalPath, bucketName, fileCredential);
            SdkFileUtil.CLOUND_INDEX_LOCK.unlock();
            // Only a native update result of 0 counts as success; every earlier failure returns
            // false without uploading.
            return updateResult == 0;
        }

        /**
         * 删除设备
         * @param deviceId 设备Id
         * @return 是否删除成功
         */
        public static boolean deleteDevice(int deviceId)
        {
            boolean result = false;
            PwDevice deviceBrief = DeviceManager.getDataSource().getDevice(deviceId);
            if(deviceBrief == null)
            {
                DebugLogger.log("deleteDevice(" + deviceId + "). device is null.");
                return result;
            }
            int ownerType = deviceBrief.getOwnerType();
            // Owner type 0 deletes by MAC and needs a non-null MAC. Owner type 1 is a share: its
            // share expiry is set first, then the share is removed. Any other owner type leaves
            // result false and nothing is changed.
            if(ownerType == 0)
            {
                String mac = deviceBrief.getMac();
                if(mac == null)
                {
                    DebugLogger.log("deleteDevice(" + deviceId + "). mac is null");
                    return false;
                }
                result = PwNativeApi.nDeleteDevice(mac);
            }
            else if(ownerType == 1)
            {
                int mineUserId = AppClient.getInstance(sAppContext).getUserId();
                final String currentUserAccount = AppClient.getInstance(sAppContext).getUserServerName();
                final int expireTime = 0;
                final int privilegeType = 1;
                final long effectTime = 0L;
                int resultCode = PwNativeApi.nSetShareExpire(deviceId,deviceBrief.getMac(),currentUserAccount,
                        expireTime,privilegeType,effectTime);
                DebugLogger.log("deleteShareDevice(" + deviceId + "res first permission : " + resultCode + ").");
                result = PwNativeApi.nDeleteShareDevice(deviceId,mineUserId);
                DebugLogger.log("deleteShareDevice(" + deviceId + "res delete device : " + result + ").");
            }
            // The cache entry is dropped and both events are raised only after a successful native
            // delete.
            if(result)
            {
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceId);
                cbNative.onEvent(204);
                cbNative.onEvent(503);
            }
            return result;
        }

        /**
         * 获取AP信息。<p> 该接口为阻塞方式获取设备AP信息 </p>
         */
        public static PwModApInfo getApInfo(int deviceId)
        {
            return PwNativeApi.nGetApInfo(deviceId);
        }

        /**
         * 获取下载报警图片
         */
        public static ResponseObject downloadPicture(int deviceId,PicIndexData picIndexData)
        {
            ResponseObject responseObject = null;
            if(picIndexData != null)
            {
                responseObject = PwNativeApi.nNetDownLoadPicture(deviceId,picIndexData);
            }
            else
            {
                DebugLogger.log("PwLog:downloadPicture failed. picIndexData is null.");
            }
            return responseObject;
        }

        /**
         * 获取设备支持的AI能力
         */
        public static int getDevAICapSet(int deviceId)
        {
            int result = PwNativeApi.nGetDevAICapSet(deviceId);
            // -1 gets one immediate second call, and its outcome, even -1, is stored. -2 is stored
            // and returned as 0.
            if(result == -1)
            {
                result = PwNativeApi.nGetDevAICapSet(deviceId);
            }
            else if(result == -2)
                result = 0; // this error is stored as no AI capability
            LogUtil.logFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, result);
            SharedPreferenceUtil.setDevAICap(sAppContext,deviceId,result);
            return result;
        }

        //获取人脸识别配置信息
        public static ResponseObject getDeviceAIDetection(int deviceId)
        {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        /**
         * 获取设备是否支持分享用户卡回放，结果写入缓存
         * @param  deviceId 设备ID
         * @param  devMac 设备Mac
         * @return 查询结果(-1 失败)
         **/
        public static int forceGetSupportShareCardPlay(int deviceId, final String devMac)
        {
            // The cached value is only logged; the native query always runs and overwrites the
            // cache.
            int cuCode = DeviceManager.getDataSource().getSupportShareCardPlay(deviceId);
            DebugLogger.logFormat("getSupportShareCardPlay====mac=%s===========cache cacheValue="
                    +cuCode,devMac);
            int result = PwNativeApi.nGetSupportShareCardPlay(devMac);
            if(result == -1)
            {
                // Waits 20 ms before the single retry. A second -1 is still written to the cache
                // and returned.
                ThreadExeUtil.sleep(20L);
                // 第二次接口返回都有可能返回 -1
                result = PwNativeApi.nGetSupportShareCardPlay(devMac);
            }
            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, result);
            return result;
        }

        /**
         * 格式化TF卡
         * @param  deviceId 设备ID
         * @return 是否成功
         **/
        public static boolean formatTfCard(int deviceId)
        {
            int ownerUserId = AppClient.getInstance(sAppContext).getUserId();
            boolean isLocal = PwModuleSystem.isLocalMode();
            // In local mode the owner id passed to the native format is always 0, whatever user is
            // logged in.
            if (isLocal) {//本地设备ownerId=0
                ownerUserId =0 ;
            }
            boolean success = PwNativeApi.nFormatTfCard(deviceId,ownerUserId);
            DebugLogger.log(
                    "[PwSdk]formatTfCard() dev = [" + deviceId + "],user=["
                            + ownerUserId + "],local=[" + isLocal + "],return=["
                            + success + "]");
            return success;
        }

        public static ResponseObject getAlarmNormal(int deviceId)
        {
            return PwNativeApi.nGetAlarmNormal(deviceId);
        }

        /**
         * 获取设置报警静音配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmVoice(int deviceId)
        {
            return PwNativeApi.nGetAlarmVoice(deviceId);
        }

        public static ResponseObject getAlarmCombind(int deviceId)
        {
            return PwNativeApi.nGetAlarmCombind(deviceId);
        }

        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(int deviceId)
        {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceId);
        }

        /**
         * 获取低电量报警配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmLowPower(int deviceId)
        {
            return PwNativeApi.nGetAlarmLowPower(deviceId);
        }

        /**
         * 获取报警屏蔽配置
         * @param  deviceId 设备ID
         * @return  value 配置
         */
        public static ResponseObject getAlarmSuppression(int deviceId)
        {
            return PwNativeApi.nGetAlarmSuppression(deviceId);
        }

        /**
         * 获取所有的设备能力集，最多尝试3次
         * @param  deviceMac 设备Mac
         * @return  PwDeviceAbilitySet 所有能力
         */
        public static PwDeviceAbilitySet getAllAbilitySet(String deviceMac)
        {
            ResponseObject respObj = null;
            // Up to three attempts. A success or error code 1 stops the loop at once; every other
            // failure tries again.
            for (int retryNum = 3; retryNum > 0; retryNum--)
            {
                respObj = PwNativeApi.nGetAllAbilitySet(deviceMac);
                if (respObj.isSuc())
                {
                    break;
                }
                else if (respObj.getError() == 1L)
                {
                    break;
                }
                else
                {
                    continue;
                }
            }
            // Returns null unless the last attempt succeeded.
            if (respObj.isSuc())
            {
                return (PwDeviceAbilitySet) respObj.getResponseObject0();
            }
            else
            {
                return null;
            }
        }

        /**
         * 获取设备工作环境
         * @param  devId 设备ID
         * @return 工作环境，失败返回-1
         */
        public static int getDevWorkEnv(int devId)
        {
            int _env = -1;
            // Two attempts, and any non-negative value is accepted. The log numbers them 1 and 2,
            // because it prints 3 - retry.
            for(int retry = 2; retry > 0; retry--)
            {
                _env = PwNativeApi.nGetDevWorkEnv(devId);
                LogUtil.log("PwLog getDevWorkEnv nGetDevWorkEnv-result: " + _env
                        + "\n retry: " + (3 - retry));
                if(_env >= 0)
                    return _env;
            }
            return -1;
        }

        /**
         * 获取设备业务类型
         * @param  devId 设备ID
         * @return 业务类型
         */
        public static String getBusinessType(int devId)
        {
            String _entity = null;
            for(int retry = 2; retry > 0; retry--)
            {
                _entity = PwNativeApi.nGetBusinessType(devId);
                LogUtil.log("PwLog getBusinessType nGetBusinessType-result: " + _entity
                        + "\n retry: " + (3 - retry));
                // An empty or null type counts as a failure; after two failures the result is
                // null.
                if(!TextUtils.isEmpty(_entity))
                    return _entity;
            }
            return null;
        }

        public static ResponseInt getCloudRecordingTime(int deviceId)
        {
            return PwNativeApi.nGetCloudRecordingTime(deviceId);
        }

        public static ResponseInt getCardRecordingTime(int deviceId)
        {
            return PwNativeApi.nGetCardRecordingTime(deviceId);
        }

        /**
         * 获取设备App版本号
         * @param  firmwareVersion 固件版本号
         * @return App版本号
         */
        public static String getDeviceAppVersion(String firmwareVersion)
        {
            String _entity = null;
            for(int retry = 2; retry > 0; retry--)
            {
                // A null firmware version is only logged and still passed to the native call.
                if(firmwareVersion == null)
                    DebugLogger.logFormat("PwLog", " getDeviceAppVersion: firmware_version null");
                _entity = PwNativeApi.nGetDeviceAppVersion(firmwareVersion);
                // This log counts the attempts down, printing 2 and then 1.
                DebugLogger.log("PwLog getDeviceAppVersion() retry: " + retry + " appVer: " + _entity);
                if(!TextUtils.isEmpty(_entity))
                    return _entity;
            }
            return null;
        }

        // 4G 设备相关
        public static PwMod4GDeviceParams get4gDeviceParamsFromCache(int deviceId,int paramType)
        {
            PwMod4GDeviceParams pwMod4GDeviceParams = DeviceManager.getDataSource().get4GDeviceParams(deviceId);

            return pwMod4GDeviceParams;
        }


        public static PwMod4GDeviceParams get4gDeviceParams(int deviceId,int paramType)
        {
            PwMod4GDeviceParams deviceParams = null;
            PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
            // For a shared device the owner's user id is sent. Otherwise, and also when the device
            // is unknown, 0 is sent and the query still runs.
            int _mineUserID = 0;
            if(device != null)
            {
                boolean _shared = device.isShared();
                if(_shared)
                    _mineUserID = getOwnerUserId(deviceId);
            }
            else
            {
                DebugLogger.logError("[PwSdk]get4gDeviceParams(" + deviceId + ") info is null.");
            }
            ResponseObject response = PwNativeApi.nGet4gDeviceParams(deviceId,paramType, _mineUserID);
            // One retry is made when there is no response, or when the call failed with a timeout
            // that is not an unsupported error.
            if(response == null || (!response.isSuc() && !response.isUnsupported() && response.isTimeOutError()))
            {
                response = PwNativeApi.nGet4gDeviceParams(deviceId,paramType, _mineUserID);
            }
            if(response != null)
            {
                deviceParams = (PwMod4GDeviceParams) response.getResponseObject0();
            }
            // Both caches are updated only when parameters came back, so a failed query leaves
            // earlier cached values in place.
            if (deviceParams != null)
            {
                DeviceManager.getDataSource().set4GDeviceParams(deviceId,deviceParams);
                CacheManager.setDevice4GInfo(deviceId, deviceParams);
            }
            LogUtil.log("[PwSdk]:get4gDeviceParams() dev=" + deviceId + ",deviceParams = "
                    + deviceParams);
            return deviceParams;
        }


        /**
         * 获取设备固件版本
         * @param  deviceId 设备ID
         * @return 固件版本
         */
        public static String getDevFirmwareVer(int deviceId)
        {
            String firmVersion = DeviceManager.getDataSource().getFirmVersion(deviceId);
            DebugLogger.log("[PwSdk]getFirmVersion() firmVersion: " + firmVersion );
            // An empty or null cached version triggers a fetch, and whatever it returns is written
            // back to the data source.
            if( ("".equals(firmVersion)||firmVersion == null) ) {
                firmVersion = getFirmVer(deviceId);
                DeviceManager.getDataSource().setFirmVersion(deviceId, firmVersion);
            }
            return firmVersion;
        }

        /**
         * 获取设备Cache的AI能力
         */
        public static int getDevAICapSetFromCache(int deviceId)
        {
            int devAICap =  SharedPreferenceUtil.getDevAICap(getAppContext(),deviceId);
            LogUtil.log("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        /**
         * 获取云存订单信息
         */
        public static CloudOrderInfo getCloudOrder(int deviceId)
        {
            return PwSdkManager.getInstance().getCloudOrder(deviceId);
        }

        @Deprecated
        public static ResponseObject getCloudOrderCache(int deviceId)
        {
            ResponseObject cache = CacheManager.getDeviceCloudOrder(deviceId);
            LogUtil.log("PwLoggetCloudOrderCache: Cache : " + cache);
            return cache;
        }

        @Deprecated
        public static CloudOrderInfo getCloudOrderTryCache(int deviceId)
        {
            // Gives the same result as getCloudOrder.
            return PwSdkManager.getInstance().getCloudOrder(deviceId);
        }

        /**
         * 获取设备简洁信息
         * @param cpId 设备Id
         * @return PwDevice
         */
        public static PwDevice getDeviceIpcBrief(int cpId)
        {
            return DeviceManager.getDataSource().getDevice(cpId);
        }

    }//end PwModuleDevice

}// end PwSdk class
