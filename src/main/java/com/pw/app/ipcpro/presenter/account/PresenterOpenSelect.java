/*
 * Decides at launch whether to show a splash ad before moving on to ActivityStartUp. It also holds
 * back drawing of the ad container until that container may be shown. onAfterInit runs
 * checkPrivacy, which either loads the ad through initSplashAd or calls jumpStartUp right away.
 * The isReady flag is shared by that decision, the ad listener and the pre-draw listener set up in
 * onInitView. mHandler carries a 5-second timeout that both jumpStartUp and the ad's expose
 * callback cancel, and the number of ads shown each day is stored in BizSpConfig to cap how often
 * they appear.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.sqlite.util.LogUtil;
import common.util.core.time.TimeFormatUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.ads.AdBannerHolder;
import com.pw.app.ipcpro.ads.AdUtils;
import com.pw.app.ipcpro.component.account.ActivityStartUp;
import com.pw.app.ipcpro.viewholder.VhOpenSelect;
import com.pw.app.ipcpro.viewmodel.account.VmOpenSelect;
import com.pw.lib.ad.AdDisplayListener;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.un.componentax.nav.ActivityNav;

import java.util.Set;

public class PresenterOpenSelect extends PresenterAndroidBase {
    private static final String TAG = "OpenSelect";
    VhOpenSelect vh;
    VmOpenSelect vm;
    /**
     * Main-thread handler created in initDataEvent. initSplashAd posts on it without a null check,
     * so initDataEvent must have run before checkPrivacy reaches the ad path.
     */
    private Handler mHandler;
    /**
     * While false, the pre-draw listener cancels every frame of vh.vContainer. It becomes true
     * once the ad is exposed or when no ad will be shown.
     */
    private boolean isReady = false;

    private AdBannerHolder mSplashAdDisplay;

    /**
     * Shows the ad only when ads are ready and the privacy policy is agreed, and neither the local
     * ad-free flag nor the server policy for the open_screen slot turns ads off. Every other case
     * goes straight on.
     */
    private void checkPrivacy() {
        boolean support = AdUtils.isAdReady();
        boolean agreePrivacyPolicy = BizSpConfig.getPrivacyPolicy(mFragmentActivity);
        boolean isAdFree = BizSpConfig.getAdFree(mFragmentActivity);
        boolean isSpAdHideSwitch = BizSpConfig.getSpAdHideSwitch(mFragmentActivity);
       boolean isServerAdFree = AdUtils.checkAdPolicy(mFragmentActivity, "open_screen", "adgo");
        LogUtil.info(TAG + ":jumpStartUp to ActivityStartUp support=" + support +
                ",agreePrivacyPolicy = " + agreePrivacyPolicy + " isAdFree = " + isAdFree + " isServerAdFree = " + isServerAdFree);
        if ((support && agreePrivacyPolicy) && !isAdFree && !isServerAdFree) {
            int popTimes = BizSpConfig.getSpAdPopTimes(mFragmentActivity);
            long popTime = BizSpConfig.getSpAdPopTime(mFragmentActivity);
            long nowTime = System.currentTimeMillis();
            LogUtil.info(TAG + " popTimes = " + popTimes + " popTime = " + popTime + " nowTime = " + nowTime + " nowTime - popTime = " + (nowTime - popTime));
            // With the hide switch off, a new calendar day always allows the ad. On the same day
            // the ad needs at least 60 000 ms since the last one and fewer than 5 shown. Example:
            // last shown 90 s ago with popTimes 3 passes, while 30 s ago or popTimes 5 falls to
            // the else branch.
            if (!isSpAdHideSwitch && ((TimeFormatUtil.isSameDay(popTime, nowTime) && (nowTime - popTime) >= 60 * 1000 && popTimes < 5) || !TimeFormatUtil.isSameDay(popTime, nowTime))) {
                LogUtil.info(TAG + ":initADSuyiSdkAndLoadSplashAd.");
                initADSuyiSdkAndLoadSplashAd();
            } else {
                // No ad will be exposed to set the flag, so it is set here to let the container
                // draw.
                isReady = true;
                jumpStartUp();
            }

        } else {
            isReady = true;
            jumpStartUp();
        }
    }

    private void initADSuyiSdkAndLoadSplashAd() {
        AdUtils.loadAds(mFragmentActivity);
        initSplashAd();
    }

    /**
     * Each of onClose, onLoadFail and the 5000 ms timeout ends in jumpStartUp.
     */
    private void initSplashAd() {
        LogUtil.info(TAG + ": initSplashAd");
        mSplashAdDisplay = new AdBannerHolder();
        mSplashAdDisplay.load(mFragmentActivity, vh.vContainer, new AdDisplayListener() {
            @Override
            public void onAdClick(Object data) {

            }

            @Override
            public void onExpose(Object data) {
                isReady = true;//曝光后允许绘制
                if (mHandler!=null){
                    LogUtil.info(TAG + ": onAdExpose removeCallbacksAndMessages");
                    // Cancels the pending timeout so an exposed ad is not cut off; leaving then
                    // waits for onClose.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onClose(Object data) {
                jumpStartUp();
            }

            @Override
            public void onSkip(Object data) {

            }

            @Override
            public void onLoaded(Object data) {

            }

            @Override
            public void onLoadFail(int code, String msg) {
                jumpStartUp();
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpStartUp();
            }
        }, 5000);

        long popNowTime = System.currentTimeMillis();
        int popTimes = BizSpConfig.getSpAdPopTimes(mFragmentActivity);
        long popTime = BizSpConfig.getSpAdPopTime(mFragmentActivity);
        // The counter is kept per day: the same day as the stored time increments it, otherwise it
        // restarts at 1. Example: a stored 4 today becomes 5, which then fails the popTimes < 5
        // check on the next launch that day.
        if (TimeFormatUtil.isSameDay(popNowTime, popTime)) {
            popTimes = popTimes + 1;
        } else {
            popTimes = 1;
        }
        LogUtil.info(TAG + "popTimes = " + popTimes + " popTime = " + popTime + " popNowTime = " + popNowTime);
        // Both values are written before show, so a load is counted even if the ad later fails.
        BizSpConfig.setSpAdPopTime(mFragmentActivity, popNowTime);
        BizSpConfig.setSpAdPopTimes(mFragmentActivity, popTimes);
        mSplashAdDisplay.show();
    }


    /**
     * Clears pending handler work first so the timeout does not fire after this call has already
     * navigated. Finishing keeps back navigation from returning to this screen.
     */
    private void jumpStartUp() {
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        ActivityNav.start(mFragmentActivity, ActivityStartUp.class);
        mFragmentActivity.finish();
    }

    /**
     * Logs the launching intent as the push message id extra (-1 when absent) followed by each
     * non-empty key as key:value; inside braces, e.g. {a:b;}. Non-String values print as null
     * because Bundle.getString returns null for other types.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();
        long vivoMsgId = intent.getLongExtra("vivo_push_messageId", -1);

        Bundle bundle = intent.getExtras();
        StringBuilder bd = new StringBuilder();
        bd.append("{");
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    String value = bundle.getString(key);
                    bd.append(key).append(":").append(value).append(";");
                }
            }
        }
        bd.append("}");
        LogUtil.info("[OpenSelect]initData() msgId=" + vivoMsgId + ",content=" + bd);
    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        checkPrivacy();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Returning false from onPreDraw cancels the frame. Once it lets a frame through, the
        // listener removes itself so later frames skip the check.
        vh.vContainer.getViewTreeObserver().addOnPreDrawListener(new
                                                                         ViewTreeObserver.OnPreDrawListener() {
                                                                             @Override
                                                                             public boolean onPreDraw() {
                                                                                 if (isReady) {
                                                                                     vh.vContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                                                                                 }
                                                                                 return isReady;//isReady为false时取消本次绘制，为true时继续绘制。
                                                                             }
                                                                         });
    }

}
