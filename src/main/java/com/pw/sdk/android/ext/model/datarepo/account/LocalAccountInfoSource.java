/*
 * Keeps per-user account data on the device as one shared instance. Nickname, avatar location and
 * avatar setting time go through BizSpConfig keyed by appUserId, while the avatar bytes are
 * written into a folder from BizFileUtil. checkIsUpdateAvatar drives the avatar path: when the
 * server timestamp differs from the stored one it fetches the picture, saves it with
 * setAccountImgUri and posts true to the avatar LiveData. The three LiveData fields are exposed to
 * observers, and only the avatar one is posted by this code.
 */
package com.pw.sdk.android.ext.model.datarepo.account;

import com.pw.sqlite.util.LogUtil;
import base.file.util.io.FileUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalAccountInfoSource {
    private final String TAG = "LocalAccountInfoSource";
    private MutableLiveData<String> mLiveDataNickname = new MutableLiveData<>();
    private MutableLiveData<Boolean> mLiveDataUpdateAvatar = new MutableLiveData<>();
    private MutableLiveData<Boolean> mLiveDataRefreshUserinfo = new MutableLiveData<>();

    private static volatile LocalAccountInfoSource sInstance = null;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (LocalAccountInfoSource.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static LocalAccountInfoSource getInstance() {
        if (sInstance == null) {
            synchronized (LocalAccountInfoSource.class) {
                if (sInstance == null) {
                    sInstance = new LocalAccountInfoSource();
                }
            }
        }
        return sInstance;
    }

    private LocalAccountInfoSource() {
    }

    public MutableLiveData<String> getLiveDataNickname() {
        return mLiveDataNickname;
    }

    public MutableLiveData<Boolean> getLiveDataUpdateAvatar() {
        return mLiveDataUpdateAvatar;
    }

    public MutableLiveData<Boolean> getLiveDataRefreshUserinfo() {
        return mLiveDataRefreshUserinfo;
    }

    public String getAccountNickname(Context context, int appUserId) {
        return BizSpConfig.getAccountNickname(context, appUserId);
    }

    public void setAccountNickname(Context context, int appUserId, String nickname) {
        BizSpConfig.setAccountNickname(context, appUserId, nickname);
    }

    public Uri getAccountImgUri(Context context, int appUserId) {
        return BizSpConfig.getAccountImgUri(context, appUserId);
    }

    public void setAccountImgUri(Context context, int appUserId, long serverTimestamp, byte[] imgBytes) {
        // The folder is chosen by the user name held by AppClient, not by appUserId, while the
        // preferences below are keyed by appUserId.
        String profilePath = BizFileUtil.getAccountImgPath(context, AppClient.getInstance(context).getUserName());

        deleteFile(profilePath);
        // Each save gets a new name from the current millisecond, such as 12345.jpg, after
        // deleteFile has been called on the folder path.
        String fileName = System.currentTimeMillis() + ".jpg";

        File file = new File(profilePath);
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.mkdir();
            }
            // The name is joined to the folder path with no separator in between, so profilePath
            // has to end with one for the file to be written inside that folder.
            outputStream = new FileOutputStream(profilePath + fileName);
            outputStream.write(imgBytes);
            outputStream.flush();
            LogUtil.info("[LocalAccountInfoSource]setAccountImgUri: save done ");

        } catch (IOException e) {
            e.printStackTrace();
            // Returning here skips both preference writes, so the stored URI and setting time keep
            // their old values and the next checkIsUpdateAvatar with the new timestamp asks for
            // the picture again.
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.info("[LocalAccountInfoSource]setAccountImgUri: save done : " + profilePath + fileName);
        LogUtil.info("[LocalAccountInfoSource]setAccountImgUri: file is exist : " + new File(profilePath + fileName).exists());
        BizSpConfig.setAccountImgUri(context, appUserId, profilePath + fileName);
        // The timestamp stored here is the value checkIsUpdateAvatar compares against, so it is
        // written only after the file was written and closed.
        BizSpConfig.setProfileSettingTime(context, appUserId, serverTimestamp);
    }

    public boolean checkIsUpdateAvatar(int appUserId, long serverTimestamp) {
        Context context = PwSdk.getAppContext();
        final long profileSettingTime = BizSpConfig.getProfileSettingTime(context, appUserId);
        // Only equality is tested: any server timestamp different from the stored one, older or
        // newer, triggers a download; stored 100 and server 100 fetch nothing, server 101 fetches
        // the picture.
        if (serverTimestamp != profileSettingTime) {
            byte[] appProfilePicture = PwSdk.PwModuleUser.getAppProfilePicture(appUserId);
            // A null picture leaves the stored timestamp unchanged, so false is returned and the
            // same timestamp is tried again on the next call.
            if (appProfilePicture != null) {
                setAccountImgUri(context, appUserId, serverTimestamp, appProfilePicture);
                mLiveDataUpdateAvatar.postValue(true);
                return true;
            }
        }
        return false;
    }

    //存储图片
    public void saveBitmap(String dirPath, String fileName, Bitmap bm) {
        // Creates the whole folder chain, then writes the bitmap as JPEG at quality 100; the inner
        // finally closes the stream even when compress or flush throws, and any IO error is only
        // printed.
        try {
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File f = new File(dirPath, fileName);
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteFile(String filePath) {
        // Also called by setAccountImgUri with the avatar folder path before each new image is
        // written.
        FileUtil.delete(filePath);
    }

}
