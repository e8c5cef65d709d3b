/*
 * Keeps alarm-picture data for one account on the device. Picture bytes and per-day index bytes
 * live in files whose paths BizFileUtil builds from the account, the device id and either a day or
 * a picture number. The server host, keys, tokens and login licence go through the account and
 * device storage objects. Getters and save methods come in pairs over the same store.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm.source;

import common.util.core.time.TimeFormatUtil;
import base.file.util.io.FileUtil;

import android.app.Application;

import com.pw.sdk.android.account.AccountStorage;
import com.pw.sdk.android.device.DeviceStorage;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;

import java.io.File;

public class LocalAlarmPictureSource implements IAlarmPictureSource{

    private final Application mApplication;
    private final String mAccount;
    private AccountStorage mAccountStorage;
    private DeviceStorage mDeviceStorage;

    public LocalAlarmPictureSource(Application application, String account){
        mApplication = application;
        mAccount = account;
        // Both storage objects are bound to the same account, so every device id below is looked
        // up within that account.
        mAccountStorage = new AccountStorage(mApplication, mAccount);
        mDeviceStorage = new DeviceStorage(mApplication, mAccount);
    }

    public String getPictureKey(int devId) {
        return mDeviceStorage.getPictureKey(devId);
    }

    @Override
    public byte[] getPictureListIndex(int devId, long fetchDayMillis) {
        // The day value passes through TimeFormatUtil.toCalendar before the index path is built,
        // so the file name follows the converted millis rather than the raw argument.
        long fetchDayMillis2 = TimeFormatUtil.toCalendar(fetchDayMillis).getTimeInMillis();
        String path = BizFileUtil.getAlarmPictureIndexFullPath(mApplication, mAccount, devId, fetchDayMillis2);
        File file = new File(path);
        return FileUtil.readFileBytes(file);
    }

    public ProtoApplyHostResponse getPictureServerHost(int devId) {
        return mAccountStorage.getPictureServerHost(devId);
    }

    public String getPictureServerKey(int devId) {
        return mDeviceStorage.getPictureServerKey(devId);
    }

    public String getPictureServerToken(int devId) {
        return mDeviceStorage.getPictureServerToken(devId);
    }


    public boolean hasLocalPicture(int devId, long picNumber) {
        String path = BizFileUtil.getAlarmPictureFullPath(mApplication, mAccount, devId, picNumber);
        File file = new File(path);
        // Checks the same path savePicture writes to: true once a non-null picture is saved, while
        // a save with null data deletes the file.
        return file.exists();
    }


    public void saveLoginServerLicence(int devId, String licence) {
        mDeviceStorage.setLoginLicence(devId, licence);
    }

    public void savePicture(int devId, long picNumber, byte[] picData) {
        String path = BizFileUtil.getAlarmPictureFullPath(mApplication, mAccount, devId, picNumber);
        File file = new File(path);
        // Any old file is deleted first, so passing null data removes the cached picture instead
        // of leaving stale bytes.
        if (file.exists()) {
            file.delete();
        }
        if (picData == null) {
            return;
        }
        FileUtil.writeFileBytes(file, picData);
    }

    public void savePictureKey(int devId, String picKey) {
        mDeviceStorage.setPictureKey(devId, picKey);
    }

    public void savePictureListIndex(int devId, long fetchDayMillis, byte[] data) {
        String path = BizFileUtil.getAlarmPictureIndexFullPath(mApplication, mAccount, devId, fetchDayMillis);
        File file = new File(path);
        // Same replace-or-delete rule as savePicture: null data clears the stored index for that
        // day.
        if (file.exists()) {
            file.delete();
        }
        if (data == null) {
            return;
        }
        FileUtil.writeFileBytes(file, data);
    }


    /**
     * The host is kept per device in account storage, while keys, tokens and the licence go to
     * device storage.
     */
    public void savePictureServerHost(int devId, ProtoApplyHostResponse info) {
        mAccountStorage.setPictureServerHost(devId, info);
    }

    public void savePictureServerKey(int devId, String key) {
        mDeviceStorage.setPictureServerKey(devId, key);
    }

    public void savePictureServerToken(int devId, String token) {
        mDeviceStorage.setPictureSeverToken(devId, token);
    }

}
