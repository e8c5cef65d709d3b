/*
 * Backs the login page. Construction loads the country, country-code, last-login and
 * account-history repositories, then posts a hidden-password flag and an account model prefilled
 * from the last login. setUserEnvInfoAsync separately gathers app, device, locale, network and
 * server details on a global worker thread. It then hands these to the SDK manager under the
 * user's server name.
 */
package com.pw.app.ipcpro.viewmodel.account;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;
import pwbase.common.util.net.IpAddressEncoder;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.blankj.utilcode.util.NetworkUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.page.ModelPageAccountPsw;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoAccountHistory;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoLastLogin;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.UserEnvInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Calendar;
import java.util.Locale;

public class VmLogin extends AndroidViewModel {

    public LiveDataSetDirect<Boolean> liveDataIsPswVisible = new LiveDataSetDirect<>();
    public LiveDataSetDirect<ModelPageAccountPsw> liveDataAccountPsw = new LiveDataSetDirect<>();

    public VmLogin(@NonNull Application application) {
        super(application);

        DataRepoCountry.getInstance().load(application, false);
        DataRepoCountryCode.getInstance().loadFromApplicationContext(application);

        // The last-login repository is loaded here, before get() reads it a few lines below.
        DataRepoLastLogin.getInstance().load(application);
        DataRepoAccountHistory.getInstance().load(application);

        liveDataIsPswVisible.postValue(false);

        ModelBizLastLogin lastLogin = DataRepoLastLogin.getInstance().get();
        ModelPageAccountPsw pageAccountPsw = new ModelPageAccountPsw();
        if (lastLogin != null) {
            // Only type 0 restores the saved account and password; any other type, such as 1,
            // gives blank fields.
            if (lastLogin.getLastLoginType() == 0) {
                pageAccountPsw.setAccount(lastLogin.getLastAccount());
                pageAccountPsw.setPsw(lastLogin.getLastPsw());
            } else {
                pageAccountPsw.setAccount("");
                pageAccountPsw.setPsw("");
            }
        } else {
            // With no last login, the brand-upgrade flag is set to shown, and only when it was
            // still unset, so the write and log happen once.
            if (!BizSpConfig.getBrandUpgradeDialogShowed(application)) {
                LogUtil.log("[VmLogin]lastLogin==null, setBrandUpgradeDialogShowed(true).");
                BizSpConfig.setBrandUpgradeDialogShowed(application, true);
            }
        }
        // Posted on every path; when lastLogin is null no setter runs, so the model keeps its
        // default field values.
        liveDataAccountPsw.postValue(pageAccountPsw);
    }

    public void setUserEnvInfoAsync() {
        // Taken on the calling thread, so the timestamp marks the request, not when the worker
        // gets to run.
        final long time = System.currentTimeMillis();
        final Application application = getApplication();
        ThreadExeUtil.execGlobal("setUserEnvInfo", new Runnable() {
            @Override
            public void run() {
                final AppClient appClient = AppClient.getInstance(application);
                UserEnvInfo info = new UserEnvInfo();
                info.setTimeStamp(time);
                info.setTimeStr(TimeFormatUtil.format(time));
                // Build, version and app code are fixed literals, not read from the installed
                // package; 168 is passed again to setUserEnvInfo.
                info.setAppBuild(70501040);
                info.setAppVersion("7.5.1.4");
                info.setAppCode(168);
                Locale l = Locale.getDefault();
                info.setCountryCode(l.getCountry());
                info.setDeviceString(Build.MODEL);
                info.setLan(l.getLanguage());
                NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                // Any type other than Wi-Fi, including no connection, is reported as cellular.
                String net = NetworkUtils.NetworkType.NETWORK_WIFI == networkType ? "wifi" : "cellular";
                info.setNetwork(net);
                info.setRegion(appClient.getRegion());
                info.setServerCode(appClient.getConnectedServerCode());
                info.setSystemName("Android " + Build.VERSION.RELEASE);
                info.setSystemVersion("level " + Build.VERSION.SDK_INT);
                // Raw UTC offset in seconds, ignoring daylight saving: for UTC+8, 28800000 ms /
                // 1000 = 28800.
                info.setTimeZone(Calendar.getInstance().getTimeZone().getRawOffset() / 1000);
                info.setUserName(appClient.getUserName());
                // The same server name goes into the info and is the first argument to
                // setUserEnvInfo.
                String tt = appClient.getUserServerName();
                info.setUserServerName(tt);
                String ip = IpAddressEncoder.encode(appClient.getLoginServerIp());
                info.setLoginServerIp(ip);
                info.setFlavorMarket("googleplay");
                info.setBrand(Build.BRAND);
                info.setHardware(Build.HARDWARE);
                PwSdkManager.getInstance().setUserEnvInfo(tt, 168, info);
            }
        });
    }
}
