/*
 * Keeps the downloaded cloud file ids for each user as one comma-separated string in BizSpConfig,
 * keyed by the current user id from AppClient. recordDownloadedFile appends to that string, and
 * getDownloadedFileIds splits it back into a set.
 */
package com.pw.app.ipcpro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录已经下载的云存储文件
 */
public class CloudDownloadRecord {

    //获取下载过的file
    public static Set<String> getDownloadedFileIds(Context context) {
        Set<String> downloadedFileIds = new HashSet<>();
        String downloadedFileIdsStr = BizSpConfig.getCloudFileDownloaded(context, getUserId(context));
        // Empty pieces are dropped, so "12,,34" or a trailing comma yields {"12","34"}. Repeated
        // ids collapse into one set entry.
        for (String fileId: downloadedFileIdsStr.split(",")) {
            if (!TextUtils.isEmpty(fileId)) {
                downloadedFileIds.add(fileId);
            }
        }
        return downloadedFileIds;
    }

    private static int getUserId(Context context) {
        return AppClient.getInstance(context).getUserId();
    }

    //保存下载过的文件
    public static void recordDownloadedFile(Context context, long fileId) {
        String newFileIds = "";
        String fileIds = BizSpConfig.getCloudFileDownloaded(context, getUserId(context));
        // Nothing checks for duplicates: recording 7 twice on "5" stores "5,7,7", which still
        // reads back as one entry for 7.
        if (TextUtils.isEmpty(fileIds)) {
            newFileIds = String.valueOf(fileId);
        } else {
            newFileIds = fileIds + "," + fileId;
        }
        BizSpConfig.setCloudFileDownloaded(context, getUserId(context), newFileIds);
    }

}
