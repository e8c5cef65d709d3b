/*
 * Takes snapshots and manages local and cloud video recordings for a device, then moves the
 * resulting files into the MediaStore under the app name and the current user name. BizFileUtil
 * supplies the paths: one per lens when the device is known, and a single device-level path
 * otherwise. Recording runs through the shared DataRepoRecord. startRecord or startRecordCloudFile
 * registers the paths, and the matching stop method reads them back by dev, stops, and then saves
 * or deletes the files. The stop methods return 0 on success, 1 when 30 or fewer frames were
 * recorded, and 2 when the save fails or is skipped.
 */
package com.pw.app.ipcpro.device;

import android.content.Context;
import android.os.Environment;

import com.nexhthome.R;
import com.pw.app.ipcpro.utils.CloudDownloadRecord;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.app.AppInfo;
import com.un.utila.media.MediaFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.file.util.io.PwFileUtil;
import com.pw.sqlite.util.LogUtil;

public class DeviceRecordHelper {
    /**
     * Captures one image per lens into temporary files, then moves them into Pictures/app
     * name/user name/ in the MediaStore. Returns false for a null context, when a capture
     * counted in isSuccess fails or when the MediaStore does not take a file.
     */
    public static boolean captureImage(Context context, int dev) {
        // A null context returns false before any capture is attempted.
        if (context == null) {
            LogUtil.debug("[BizDevicePlay]" + "captureImage()" +
                    " called with: context = [" + context + "], dev = [" + dev + "], context is null");
            return false;
        }
        Context appContext = context.getApplicationContext();
        ArrayList<String> savePathList = new ArrayList<>();
        // Loop branches AND each lens result into isSuccess, so one failed lens fails the whole
        // call; single-capture branches take that one result directly.
        boolean isSuccess = true;
        String userName = getUserName2(appContext);
        PwDevice pwDevice = DeviceManager.getDataSource().getDevice(dev);
        // Without device info, a single lens-0 capture goes to a device-level path.
        if (pwDevice == null) {
            LogUtil.debug("[BizDevicePlay]" + "captureImage()" +
                    " called with: context = [" + context + "], dev = [" + dev + "] info is null");
            String filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev);
            isSuccess = PwSdk.PwModuleMedia.capture(dev, 0, filePath, false, false);
            if (isSuccess) {
                savePathList.add(filePath);
            }
        } else {
            String filePath;
            if (pwDevice.isUnitGun()) {
                // With unit video on, one captureLensUnit call writes a single file, and its
                // enhance flag comes from the enable_lens_unit_capture_enhance resource.
                if (pwDevice.isUnitVideoEnabled()) {
                    filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                            pwDevice.getMac(), pwDevice.getDeviceName(), 0, false);
                    isSuccess = PwSdk.PwModuleMedia.captureLensUnit(dev, filePath, appContext.getResources().getBoolean(R.bool.enable_lens_unit_capture_enhance));
                    if (isSuccess) {
                        savePathList.add(filePath);
                    }
                } else {
                    // Otherwise lenses 0 and 1 are captured to separate paths, and isSuccess stays
                    // true only if both succeed.
                    for (int mLensId = 0; mLensId < 2; mLensId++) {
                        filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                                pwDevice.getMac(), pwDevice.getDeviceName(), mLensId, true);
                        boolean isSuccessCur = PwSdk.PwModuleMedia.capture(dev, mLensId, filePath, false, pwDevice.isSupportSuperNightVision());
                        if (isSuccessCur) {
                            savePathList.add(filePath);
                        }
                        isSuccess = isSuccessCur && isSuccess;
                    }
                }
            } else if (pwDevice.isSupportMonoGunBall()) {
                // keep only the first lens that captures successfully
                for (int mLensId = 0; mLensId < 2; mLensId++) {
                    filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                            pwDevice.getMac(), pwDevice.getDeviceName(), mLensId, true);
                    boolean isSuccessCur = PwSdk.PwModuleMedia.capture(dev, mLensId, filePath, false, pwDevice.isSupportSuperNightVision());
                    if (isSuccessCur) {
                        savePathList.add(filePath);
                        break;
                    }
                }
            } else if (pwDevice.isSupportUnitGunBall()) {
                if (pwDevice.isUnitVideoEnabled()) {
                    // The two captures use lens ids 0 and 3; mLensId only indexes this array.
                    int[] lensId = new int[]{0, 3};
                    for (int mLensId = 0; mLensId < 2; mLensId++) {
                        filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                                pwDevice.getMac(), pwDevice.getDeviceName(),
                                lensId[mLensId], true);
                        boolean isSuccessCur = PwSdk.PwModuleMedia.capture(dev, lensId[mLensId], filePath, false, pwDevice.isSupportSuperNightVision());
                        if (isSuccessCur) {
                            savePathList.add(filePath);
                        }
                        isSuccess = isSuccessCur && isSuccess;
                    }
                } else {
                    // Otherwise every one of getLensNum() lenses is captured, with the path naming
                    // flag taken from isSupportGunBall.
                    for (int mLensId = 0; mLensId < pwDevice.getLensNum(); mLensId++) {
                        filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                                pwDevice.getMac(), pwDevice.getDeviceName(), mLensId, pwDevice.isSupportGunBall());
                        boolean isSuccessCur = PwSdk.PwModuleMedia.capture(dev, mLensId, filePath, false, pwDevice.isSupportSuperNightVision());
                        if (isSuccessCur) {
                            savePathList.add(filePath);
                        }
                        isSuccess = isSuccessCur && isSuccess;
                    }
                }
            } else {
                // Any other device captures every lens; a lens count of 0 skips the loop and
                // leaves isSuccess true with nothing to save.
                boolean isGun = pwDevice.isSupportGunBall();
                for (int mLensId = 0; mLensId < pwDevice.getLensNum(); mLensId++) {
                    filePath = BizFileUtil.getCaptureFullPath(appContext, userName, dev,
                            pwDevice.getMac(), pwDevice.getDeviceName(), mLensId, isGun);
                    boolean isSuccessCur = PwSdk.PwModuleMedia.capture(dev, mLensId, filePath, false, pwDevice.isSupportSuperNightVision());
                    if (isSuccessCur) {
                        savePathList.add(filePath);
                    }
                    isSuccess = isSuccessCur && isSuccess;
                }
            }
        }
        // Files move only when every counted capture succeeded; after a failure the captured files
        // stay at their temporary paths. Each file is deleted right after it is saved, so it ends
        // up only in the MediaStore; a file the MediaStore does not take stays and makes the result
        // false.
        if (isSuccess) {
            for (String fileName : savePathList) {
                // For app name A and user name u, the target folder is Pictures/A/u/; a null
                // return from copyToMediaStore counts as a failed save.
                if (MediaFacade.copyToMediaStore(appContext, fileName,
                        String.format("%s/%s/%s/",
                                Environment.DIRECTORY_PICTURES, AppInfo.getAppName(appContext), userName)) == null) {
                    isSuccess = false;
                    continue;
                }
                PwFileUtil.delete(fileName);
            }
        }
        return isSuccess;
    }

    /**
     * Deletes each listed file that exists; a null or empty list is ignored, and missing files are
     * skipped without any report.
     */
    public static void deleteRecordFiles(List<String> pathList) {
        if (pathList == null || pathList.isEmpty()) {
            return;
        }
        for (String path : pathList) {
            if (PwFileUtil.exists(path)) {
                PwFileUtil.delete(path);
            }
        }
    }

    /**
     * Builds one cloud recording path per lens, keyed by createTime and named with the MAC, the
     * device name and the second-lens flag. An unknown device falls back to the single
     * device-level local record path, which does not use createTime.
     */
    public static List<String> getCloudRecordPaths(Context context, int dev, long createTime) {
        List<String> pathList = new ArrayList<>();
        context = context.getApplicationContext();
        String userName = getUserName2(context);
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);
        if (pwDevice == null) {
            pathList.add(BizFileUtil.getRecordFullPath(context, userName, dev));
        } else {
            String mac = pwDevice.getMac();
            String name = pwDevice.getDeviceName();
            // For recordings, hasSecondLens sets the lens naming flag, where captureImage uses
            // isSupportGunBall.
            boolean isGun = pwDevice.hasSecondLens();
            for (int mLensId = 0; mLensId < pwDevice.getLensNum(); mLensId++) {
                pathList.add(BizFileUtil.getCloudFullPath(context, userName, dev, createTime, mac, name, mLensId, isGun));
            }
        }

        return pathList;
    }

    /**
     * The current user's name is the last folder level for every saved file.
     */
    private static String getUserName2(Context context) {
        return AppClient.getInstance(context).getUserName();
    }

    /**
     * Moves each existing file in pathList to Movies/app name/user name/ in the MediaStore,
     * records a download for it and deletes the source. Paths that do not exist are skipped
     * without failing. The first file the MediaStore rejects throws, which stops the loop, leaves
     * later files in place and makes the method return false; files already moved stay moved.
     */
    public static boolean saveCloudRecordToUserDir(Context context, List<String> pathList, long createTime) {
        if (context == null) {
            LogUtil.debug("[BizDevicePlay]" + "saveCloudRecordToUserDir()" +
                    " called with: context = [" + context
                    + "], path = [" + pathList + "], context is null");
            return false;
        }
        if (pathList == null || pathList.isEmpty()) {
            LogUtil.info("[BizDevicePlay]" + "saveCloudRecordToUserDir()"
                    + " called with: context = [" + context + "], path = [" + pathList + "] must not null or empty");
            return false;
        }

        boolean result = false;
        context = context.getApplicationContext();
        String userName = getUserName2(context);
        try {
            String toPath = String.format("%s/%s/%s/",
                    Environment.DIRECTORY_MOVIES, AppInfo.getAppName(context), userName);
            for (String fromPath : pathList) {
                if (PwFileUtil.exists(fromPath)) {
                    if (MediaFacade.copyToMediaStore(context, fromPath, toPath) == null) {
                        throw new IOException("not copied: " + fromPath);
                    }
                    // recordDownloadedFile is called once per moved file, so a two-lens recording
                    // records the same createTime twice.
                    CloudDownloadRecord.recordDownloadedFile(context, createTime);
                    PwFileUtil.delete(fromPath);
                }
            }
            // Reached when every path was either moved or absent, including when none existed.
            result = true;
        } catch (Exception e) {
            // Any exception, not only the IOException above, ends the loop and leaves result
            // false.
            LogUtil.error("[BizDevicePlay]" + "saveCloudRecordToUserDir" + " list=[" + pathList + "] has error=" + e, e);
        }
        LogUtil.info("[BizDevicePlay]"
                + "saveCloudRecordToUserDir"
                + " pathList = [" + pathList + "]"
                + " return = [" + result + "]");
        return result;
    }

    /**
     * Same as the cloud save, but writes no download record.
     */
    public static boolean saveRecordToUserDir(Context context, List<String> pathList) {
        if (context == null) {
            LogUtil.debug("[BizDevicePlay]" + "saveRecordToUserDir()" +
                    " called with: context = [" + context
                    + "], path = [" + pathList + "], context is null");
            return false;
        }
        if (pathList == null || pathList.isEmpty()) {
            LogUtil.info("[BizDevicePlay]" + "saveRecordToUserDir()"
                    + " called with: context = [" + context + "], path = [" + pathList + "] must not null or empty");
            return false;
        }

        boolean result = false;
        context = context.getApplicationContext();
        String userName = getUserName2(context);
        try {
            String toPath = String.format("%s/%s/%s/",
                    Environment.DIRECTORY_MOVIES, AppInfo.getAppName(context), userName);
            for (String fromPath : pathList) {
                if (PwFileUtil.exists(fromPath)) {
                    if (MediaFacade.copyToMediaStore(context, fromPath, toPath) == null) {
                        throw new IOException("not copied: " + fromPath);
                    }
                    PwFileUtil.delete(fromPath);
                }
            }
            result = true;
        } catch (Exception e) {
            LogUtil.error("[BizDevicePlay]" + "saveRecordToUserDir" + " list=[" + pathList + "] has error=" + e, e);
        }
        LogUtil.info("[BizDevicePlay]"
                + "saveRecordToUserDir"
                + " pathList = [" + pathList + "]"
                + " return = [" + result + "]");
        return result;
    }

    /**
     * Registers one output path per lens with the record repository and starts recording. It
     * returns true once the repository call is made, without checking whether recording began;
     * stopRecordAndSave later reads these paths back by dev.
     */
    public static boolean startRecord(Context context, int dev) {
        if (context == null) {
            LogUtil.debug("[BizDevicePlay]" + "startRecord()" +
                    " called with: context = [" + context + "], dev = [" + dev + "], context is null");
            return false;
        }

        context = context.getApplicationContext();
        DataRepoRecord record = RepoManager.getRecordRepo();
        String userName = getUserName2(context);
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(dev);
        ArrayList<String> pathList = new ArrayList<>();
        if (pwDevice == null) {
            pathList.add(BizFileUtil.getRecordFullPath(context, userName, dev));
        } else {
            String mac = pwDevice.getMac();
            String name = pwDevice.getDeviceName();
            boolean isGun = pwDevice.hasSecondLens();
            for (int mLensId = 0; mLensId < pwDevice.getLensNum(); mLensId++) {
                pathList.add(BizFileUtil.getRecordFullPath(context, userName, dev, mac, name, mLensId, isGun));
            }
        }
        record.startRecord(dev, pathList.toArray(new String[pathList.size()]));
        return true;
    }

    /**
     * Starts recording a cloud file with the paths from getCloudRecordPaths, so the file names
     * carry videoCreateTimeInSec; proFile is passed straight to startRecordFile.
     */
    public static boolean startRecordCloudFile(Context context, int dev, long videoCreateTimeInSec, int proFile) {
        if (context == null) {
            LogUtil.debug("[BizDevicePlay]" + "startRecordCloudFile()" +
                    " called with: context = [" + context + "], dev = [" + dev + "], context is null");
            return false;
        }

        DataRepoRecord recordRepo = RepoManager.getRecordRepo();
        List<String> recordPathList = getCloudRecordPaths(context, dev, videoCreateTimeInSec);
        recordRepo.startRecordFile(dev, proFile,
                recordPathList.toArray(new String[recordPathList.size()]));
        return true;
    }

    public static int stopRecordAndSave(Context context, int dev) {
        DataRepoRecord record = RepoManager.getRecordRepo();
        // The path list is read before stopRecord is called.
        List<String> pathList = record.getRecordPathList(dev);
        int frame = record.stopRecord(dev);
        LogUtil.info("[BizDevicePlay]stopRecordAndSave() dev = [" + dev + "] stopRecord. frame=[" + frame + "]");
        // The returned frame count decides the code: 30 frames or fewer returns 1 and leaves the
        // files unsaved at their recording paths; 31 or more tries the move, which gives 2 on
        // failure and 0 on success.
        if (frame <= 30) {
            return 1;
        }
        // A null context or an empty path list also makes the save return false, so the result is
        // 2 even though recording has already stopped.
        if (!saveRecordToUserDir(context, pathList)) {
            return 2;
        }
        return 0;
    }

    /**
     * Uses the same codes as stopRecordAndSave, but when isOneTouchSave is false the files are
     * deleted and 2 is returned even though nothing failed.
     */
    public static int stopRecordCloudFileAndSave(Context context,
                                                  int dev, long createTimeInSec,
                                                  boolean isPlaySuccess, boolean isOneTouchSave) {
        DataRepoRecord record = RepoManager.getRecordRepo();
        List<String> pathList = record.getRecordPathList(dev);
        // isPlaySuccess is passed to stopRecordFile, and the same 30-frame threshold applies:
        // short recordings return 1 and this method does not delete their files.
        int frame = record.stopRecordFile(dev, isPlaySuccess);
        LogUtil.info("[BizDevicePlay]stopRecordCloudFileAndSave() dev = [" + dev + "] stopRecord. frame=[" + frame + "]");
        if (frame <= 30) {
            return 1;
        }
        if (!isOneTouchSave) {
            deleteRecordFiles(pathList);
            return 2;
        }
        // Unlike the local save, this save also records the cloud download under createTimeInSec.
        if (!saveCloudRecordToUserDir(context, pathList, createTimeInSec)) {
            return 2;
        }
        return 0;
    }
}
