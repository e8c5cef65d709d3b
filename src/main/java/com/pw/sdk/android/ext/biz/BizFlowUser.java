/*
 * Logs the user out by tearing down app state in a fixed order. Players are stopped and released,
 * auto-login is cancelled, data repositories are cleared, and cached picture and record repos are
 * released. Then the push token is unregistered, preferences and SDK state are reset, and the
 * sqlite writers are released. The SDK logout, client, thread pool and network helper come last.
 * Whether the account is local is read from the client info before its repository is cleared. For
 * local accounts, that flag skips group saving, push unregistering and clearing AppClient.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.Context;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.admobile.DataRepoAdRefresh;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.SqliteDbThreadPool;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sqlite.alert.impl.EventRecordWriter;
import com.pw.sqlite.alert.impl.InviteEligibilityCheckerImpl;
import com.pw.sqlite.alert.impl.AppLoginInserter;
import com.pw.sqlite.alert.impl.AppUserInviteInserter;
import com.pw.sqlite.alert.impl.UserPlayDelayInserter;
import com.pw.sqlite.alert.impl.UserPlayNoImageInserter;
import com.pw.sqlite.alert.impl.UserPlayTimeInserter;

public class BizFlowUser {
    /**
     * @param context     上下文
     */
    public static void logout(Context context) {
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();

        // An account containing "_local_" marks an offline account. A null client info counts as
        // an online account.
        boolean isLocalAccount = clientInfo != null && clientInfo.getAccount().contains("_local_");
        LogUtil.log("BizFlowUser.logout");
        // Streams are stopped before players are destroyed and the manager is released.
        PwPlayManager.getInstance().stopAllStream();
        PwPlayManager.getInstance().destroyAllPlayer();
        PwPlayManager.getInstance().release();
        DataRepoLastLogin.getInstance().cancelAutoLogin(context);
        //清除所有数据仓库
        DataRepoClientInfo.clearInstance();
        // Device events are unregistered on the current instance before clearInstance drops it.
        DataRepoDeviceBase.getInstance().unregisterDevicesEvent();
        DataRepoDevices.clearInstance();
        DataRepoDeviceBase.clearInstance();
        DataRepoCloudPurchases.clearInstance();
        DataRepoAlarm.clearInstance();
        DataRepoMessageList.clearInstance();
        DataRepoAdRefresh.clearInstance();
        DataRepoDeviceUpgrade.clearInstance();

        if (!isLocalAccount) {//如果不是离线账号 则为在线账号 需要保存群组数据
            // The group data is saved before its instance is cleared, so the current groups are
            // written out.
            DataRepoGroup.getInstance().save(context);
            DataRepoGroup.clearInstance();
        }

        //释放缓存的图片仓库
        RepoManager.releaseAlarmPictureRepo();
        RepoManager.clearRecordRepo();

        if (!isLocalAccount) {
            DebugLogger.log("begin unregisterPushToken");
            // Unregistering is tried at most twice. A second failure is only logged, and logout
            // continues.
            if (!PwSdk.PwModuleUser.unregisterPushToken()) {
                DebugLogger.log("unregisterPushToken failed");
                //尝试再次注销
                if (!PwSdk.PwModuleUser.unregisterPushToken()) {
                    DebugLogger.log("unregisterPushToken failed in retry");
                }
            }
        }

        BizSpConfig.delNeedRelogin(context);

        LogUtil.log("BizFlowUser.logout PwSdk.PwModuleSystem.setUnInitedStatus");
        BizSpConfig.setDeviceUpdateInviteShow(context, false);
        // The SDK is marked uninitialized after the relogin and invite preferences are reset.
        PwSdk.PwModuleSystem.setUnInitedStatus();

        BizSpPwSdk.PwModuleBind.clearLocalTime();
        // The sqlite writers and inserters are released before the SDK caches and DeviceManager
        // are reset.
        EventRecordWriter.release();
        InviteEligibilityCheckerImpl.release();
        AppLoginInserter.release();
        AppUserInviteInserter.release();
        UserPlayDelayInserter.release();
        UserPlayNoImageInserter.release();
        UserPlayTimeInserter.release();
        PwSdkManager.getInstance().clearCacheForLogout();

        DeviceManager.userLogout();
        // The SDK's own logout runs only after its caches and DeviceManager have been reset.
        PwSdk.PwModuleUser.logout();

        if (!isLocalAccount) {
            // AppClient is kept for local accounts and cleared only for online ones.
            AppClient.clearInstance();
        }

        //释放线程池
        SqliteDbThreadPool.clearThreadPool();

        // After this log, the network request helper is reset as the final step.
        LogUtil.log("logout is successfull");

        //重置网络请求模块
        com.un.lib_retrofit.RetrofitHelper.reset();
    }
}
