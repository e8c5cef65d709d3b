/*
 * Builds file paths under the app's storage root or internal files directory, creating parent
 * directories along the way, and checks whether a recorded video file is large enough to use.
 * Recording folders are keyed by account, date and channel, and file names by camera time.
 */
package com.pw.sdk.android.biz;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.core.model.PwModPwTime;
import com.un.utila.storage.StorageUtil;
import lib.io.file.path.PathUtil;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class SdkFileUtil {

    /**
     * A shared static lock with no use in this class; as a ReentrantLock it must be unlocked by
     * the same thread that locked it.
     */
    public static final ReentrantLock CLOUND_INDEX_LOCK = new ReentrantLock();

    /**
     * Creates and returns the per-day, per-channel record directory; month and day are
     * zero-padded, so month 3 and day 9 become '0309'.
     */
    public static String create264Folder(Context ctx, String userAccount, int channelNum, PwModPwTime time) {
        // ${root}/sys/client_${userAccount}/record/${year}${month}${day}/${channelNum}/
        String path = String.format(Locale.getDefault(), "%s/sys/client_%s/record/%04d%02d%02d/%d/",
                StorageUtil.getRootPath(ctx), userAccount, time.getYear(), time.getMonth(), time.getDay(), channelNum);
        PathUtil.createDir(path);
        return path;
    }

    /**
     * 根据相机时间生成相应的264文件名
     */
    public static String gen264FileName(PwModPwTime time, int videoPeriod, boolean isVad) {
        // Dividing by videoPeriod makes files in the same period share a name: with period 10,
        // seconds 40 to 49 all map to '04'. A period of 0 throws ArithmeticException.
        int second = (time.getSecond() / videoPeriod);
        if (isVad) {
            return String.format(Locale.getDefault(), "calviza_%04d%02d%02d_%02d_%02d_%02d.vad",
                    time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), second);
        } else {
            return String.format(Locale.getDefault(), "calviza_%04d%02d%02d_%02d_%02d_%02d.264",
                    time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), second);
        }
    }

    /**
     * The same name as gen264FileName with '.tmp' appended.
     */
    public static String gen264FileTempName(PwModPwTime time, int videoPeriod, boolean hasVad) {
        return String.format("%s.tmp", gen264FileName(time, videoPeriod, hasVad));
    }

    public static String genAdFilePath(Context ctx) {
        String path = String.format("%s/app_common_conf/advertisement_list/ad.json",
                StorageUtil.getRootPath(ctx));
        PathUtil.createParentDir(path);
        return path;
    }

    /**
     * url is inserted unchanged as the file name, so any '/' in it becomes part of the path.
     */
    public static String genAdImageFilePath(Context ctx, String url) {
        String path = String.format("%s/app_common_conf/advertisement_list/image/%s",
                StorageUtil.getRootPath(ctx), url);
        PathUtil.createParentDir(path);
        return path;
    }

    /**
     * Only path1's parent is created; path2 sits in the same green_screen directory.
     */
    public static String[] getGreenFilePath(Context ctx) {
        String path1= String.format(Locale.getDefault(), "%s/%s/%s",
                StorageUtil.getRootPath(ctx), "green_screen", "ori_data.h264");

        String path2= String.format(Locale.getDefault(), "%s/%s/%s",
                StorageUtil.getRootPath(ctx), "green_screen", "green.yuv");
        PathUtil.createParentDir(path1);
        return new String[]{path1, path2};
    }

    /**
     * Uses the app's internal files directory, not the storage root, and returns a file path whose
     * parent directory is created.
     */
    public static String genCloudStorageCredentialPath(Context ctx, int type, int channel, String userId) {
        String rootDir = ctx.getFilesDir().getAbsolutePath();
        String dirPath = String.format(Locale.getDefault(), "%s/cloud/%d/%d/%s_credential", rootDir, type, channel, userId);
        PathUtil.createParentDir(dirPath);
        return dirPath;
    }

    public static boolean isValid264File(String filePath) {
        // The file must exist and be over 2048 bytes; one of exactly 2048 bytes is rejected, as is
        // a null or empty path.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() && new File(filePath).length() > 2048;
    }
}
