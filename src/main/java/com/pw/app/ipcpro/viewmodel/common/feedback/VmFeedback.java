/*
 * Builds the feedback page state. It restores the last saved feedback draft and, when the draft
 * has no email, uses the last login account if that account is an email address. It then publishes
 * the result. It also looks up a device partner value on a background thread by querying one
 * randomly chosen owned device, so liveDataDevicePartner first carries -1 and then the looked-up
 * value.
 */
package com.pw.app.ipcpro.viewmodel.common.feedback;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastFeedback;
import com.pw.sdk.android.ext.model.base.biz.ModelBizLastLogin;
import com.pw.sdk.android.ext.model.base.page.ModelPageFeedback;
import com.pw.sdk.android.ext.model.datarepo.DataRepoFeedback;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.PwUDPUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 意见反馈页ViewModel
 */
public class VmFeedback extends AndroidViewModel {

    /**
     * 反馈页面数据
     */
    public LiveDataSetDirect<ModelPageFeedback> liveDataFeedback = new LiveDataSetDirect<>();
    /**
     * Device partner id, where -1 means not known. It stays -1 when there is no owned device or
     * the lookup throws.
     */
    public LiveDataSetDirect<Integer> liveDataDevicePartner = new LiveDataSetDirect<>();
    public VmFeedback(@NonNull Application application) {
        super(application);
        ModelPageFeedback feedback = new ModelPageFeedback();
        // The repository is loaded before get() so a saved draft can be restored. When get()
        // returns null the page starts empty.
        DataRepoFeedback.getInstance().load(application);
        ModelBizLastFeedback savedFeedback = DataRepoFeedback.getInstance().get();
        if (savedFeedback != null) {
            feedback.setFeedbackType(savedFeedback.getFeedbackType());
            feedback.setFeedbackContent(savedFeedback.getFeedbackContent());
            feedback.setFeedbackEmail(savedFeedback.getFeedbackEmail());
        }

        String feedbackEmail = feedback.getFeedbackEmail();
        // Only an absent or empty email is replaced, so an email saved with the draft takes
        // priority over the login account name.
        if (feedbackEmail == null || feedbackEmail.isEmpty()) {
            ModelBizLastLogin lastAccount = BizSpConfig.getLastAccount(application);
            if (lastAccount != null) {
                String lastAccountName = lastAccount.getLastAccount();
                if (PwSdkVerify.PwVerifyUser.isEmailAccount(lastAccountName)) {
                    feedback.setFeedbackEmail(lastAccountName);
                }
            }
        }
        liveDataFeedback.setValue(feedback);
        // Set before the lookup starts, so observers can tell a pending or failed lookup (-1) from
        // a real partner value.
        liveDataDevicePartner.updateValue(-1,true);
        // The UDP query blocks, so it runs through the global executor instead of on the
        // constructor's thread.
        ThreadExeUtil.execGlobal("getDevicePartner", new Runnable() {
            @Override
            public void run() {
                getDevicePartner();
            }
        });
    }

    private void getDevicePartner() {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if(deviceList!=null && deviceList.size()>0) {
            final List<PwDevice> deviceFatherList = new ArrayList<>();
            for(PwDevice pwDevice:deviceList){
                // Shared devices are skipped, so only devices owned by this account are candidates
                // for the query.
                if (!pwDevice.isShared()) {
                    deviceFatherList.add(pwDevice);
                }
            }
            if(deviceFatherList.size()>0) {
                //随机从设备列表里挑选一个设备进行partnerId获取
                Random random = new Random();
                // nextInt(n) returns 0 to n-1. With three owned devices, for example, index 0, 1
                // or 2 is picked with equal chance.
                PwDevice randomDevice = deviceFatherList.get(random.nextInt(deviceFatherList.size()));
                LogUtil.i("random device = " + randomDevice.toString());
                final String mac = randomDevice.getMac();
                //app版本
                final int currentAppVersion = BizAppUtil.versionToInt("7.5.1.4");
                final String countryCode = DataRepoCountryCode.getInstance().get();
                try {
                    final int devicePartner = PwUDPUtil.getInstance().getPartnerByDeviceMac(countryCode, mac, 168, currentAppVersion);
                    liveDataDevicePartner.updateValue(devicePartner,true);
                    LogUtil.i("devicePartner==================" + devicePartner);
                }catch(Exception e){
                    LogUtil.e("checkDevicePartner has err,errdetail:"+e.getMessage());
                }
            }
        }
    }

}
