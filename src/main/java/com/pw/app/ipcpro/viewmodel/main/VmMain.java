/*
 * Main screen view model: on creation it prepares the shared playback context and play manager,
 * seeds default values, and lets the device list show. Screens observe its public LiveData fields.
 * changeToDeviceList, postCount and postStateCloud each post one value; the last two do their work
 * on a global background thread first.
 */
package com.pw.app.ipcpro.viewmodel.main;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMain extends AndroidViewModel {
    private static final String TAG = "VmMain";


    public LiveDataSetDirect<Boolean> liveDataShowRelogin = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataNeedLogout = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataShowLowBattery = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataUsingCountAppSetting = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataSpChangeCloudState = new LiveDataSetDirect<>();


    public int lastAlarmDeviceId = 0;
    public boolean resume = false;

    public VmMain(@NonNull Application application) {
        super(application);


        // Both playback singletons are set up here, so they are ready once the main screen exists.
        DataRepoPlay.getInstance().initPlayContext();
        PwPlayManager.getInstance().init();

        liveDataShowRelogin.postValue(false);
        // Seeds no relogin prompt, and -1 for low battery until another value is posted.
        liveDataShowLowBattery.postValue(-1);

        // Writes to the shared device repository rather than to this view model.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    public static final int TAB_DEVICE_LIST = 0;;

    public final LiveDataSetDirect<Integer> liveDataChangeTab = new LiveDataSetDirect<>();
    public void changeToDeviceList() {
        liveDataChangeTab.postValue(TAB_DEVICE_LIST);
    }


    public void postCount() {
        ThreadExeUtil.execGlobal("aiUsingCountAppSetting", new Runnable() {
            @Override
            public void run() {
                int count = PwSdkManager.getInstance().getAiDetectionCount();
                liveDataUsingCountAppSetting.postValue(count);
            }
        });
    }

    public void postStateCloud(Context context) {

        // User id and server code are read on the caller's thread and captured for the worker,
        // which needs both to look up the stored flag.
        final int userId = AppClient.getInstance(context).getUserId();
        final String countryCode = AppClient.getInstance(context).getConnectedServerCode();

        ThreadExeUtil.execGlobal("postState", new Runnable() {
            @Override
            public void run() {
                // Checks the subscription-filtered device list against cloud plans first; the
                // stored flag is read only after that call returns, and its value is posted as is.
                QueryCloudPurchaseInformation.isPlan(QueryCloudPurchaseInformation.devicesListFilterSubs(
                        DataRepoDeviceBase.getInstance().getDeviceList()), context);
                final int pushState = BizSpConfig.getSpKeySubsDialogSubsHas(context, userId, countryCode);
                liveDataSpChangeCloudState.postValue(pushState);
            }
        });

    }

}
