/*
 * Gives one static access point to the data repositories. The alarm picture repository is built
 * lazily under LOCK and bound to the user name current at that moment; releasing it calls its
 * release and clears the field together under the same lock. The device and record repositories
 * are not held here and only delegate to their own singletons.
 */
package com.pw.sdk.android.ext.model.datarepo;

import android.app.Application;

import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.RemoteAlarmPictureSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoRecord;
import com.pw.sdk.android.init.AppClient;

public class RepoManager {
    private static volatile DataRepoAlarmPicture sDataRepoAlarmPicture;
    private static final Object LOCK = new Object();

    public static DataRepoAlarmPicture getAlarmPictureRepo(Application application) {
        if (sDataRepoAlarmPicture == null) {
            synchronized (LOCK) {
                if (sDataRepoAlarmPicture == null) {
                    // The account is read only on first creation, so a later change of user
                    // reaches this repository only after releaseAlarmPictureRepo has cleared it.
                    String account = AppClient.getInstance(application).getUserName();
                    sDataRepoAlarmPicture = new DataRepoAlarmPicture(
                            new LocalAlarmPictureSource(application, account), new RemoteAlarmPictureSource());
                }
            }
        }
        return sDataRepoAlarmPicture;
    }

    public static void releaseAlarmPictureRepo(){
        if (sDataRepoAlarmPicture != null){
            synchronized (LOCK){
                if (sDataRepoAlarmPicture != null){
                    sDataRepoAlarmPicture.release();
                    // With the field cleared, the next getAlarmPictureRepo builds a new repository
                    // with local and remote sources for the then-current user name.
                    sDataRepoAlarmPicture = null;
                }
            }
        }
    }

    public static DataRepoDevices getDevicesRepo() {
        return DataRepoDevices.getInstance();
    }

    public static void releaseDevicesRepo(){
        DataRepoDevices.clearInstance();
    }

    public static DataRepoRecord getRecordRepo(){
        return DataRepoRecord.getInstance();
    }

    public static void clearRecordRepo(){
        DataRepoRecord.clearInstance();
    }

}
