/*
 * Drives the country-selection step of device binding. It shows the stored country's display name,
 * lets the user pick another country through a chooser activity, and forwards back and next clicks
 * to the shared bind view model as workflow steps 0 and 1. When the stored code is RU, two worker
 * threads probe the "ru" and "fr" login servers in parallel. The measurements are reported through
 * the view model and may lead to an offer to switch to "BY". Region switches run off the main
 * thread and publish the new country name through a LiveData that the observer writes into the
 * current-region text.
 */
package com.pw.app.ipcpro.presenter.bind2;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.viewholder.VhDeviceSelectCountry;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizIpUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowBind;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.ActivityResultListener;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.view.ViewRadius;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class PresenterBindSelectCountry extends PresenterAndroidBase {
  
  private static final String TAG = "PresenterBindSelectRegion";
  
  VhDeviceSelectCountry vh;
  
  VmBind vm;
  
  /**
   * Holds the display name of the current country. Worker threads post to it, and only the
   * observer registered in initDataEvent writes it into the view.
   */
  private LiveDataSetDirect<String> liveDataRegion         = new LiveDataSetDirect<>();
  
  @Override public void initData(Fragment fragment) {
    // The provider is keyed on the host activity, so every fragment of that activity shares this
    // VmBind and its workFlowBind stream. initData must run before any click handler, since each
    // handler uses vm.
    vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
  }
  
  @Override public void initDataEvent(LifecycleOwner owner) {
    liveDataRegion.observe(owner, new ObserverCheck<String>() {
      @Override public void onChangeWithCheck(String countryName) {
        vh.vCurrentRegion.setText(countryName);
      }
    });
  }
  
  @Override public void initViewEvent() {
    vh.vBack.setOnClickListener(new ThrottleClickListener() {
      @Override public void onThrottleClick(View v) {
        LogUtil.log("[PresenterBindSelectRegion]onThrottleClick() vBack.");
        // Step 0 means going back in the bind workflow. postValue hands the value to the main
        // thread, so this works from any thread.
        vm.workFlowBind.postValue(new WorkFlowBind(0));
      }
    });
    vh.vChangeRegion.setOnClickListener(new ThrottleClickListener() {
      @Override public void onThrottleClick(View v) {
        LogUtil.log("[PresenterBindSelectRegion]onThrottleClick() vChangeRegion.");
        ActivityNav.startForResult((ActivityBase) mFragmentActivity,
            ActivityCountryChoice.class, new ActivityResultListener() {
          @Override public void onActivityResult(int requestCode,
              int resultCode, Intent data) {
            // Only result code 1 counts as a selection. Any other result leaves the region
            // unchanged, and data is read only after this check.
            if(resultCode != 1) {
              return;
            }
            String countryCode = data.getStringExtra(
                "key_country_code");
            LogUtil.logFormat("[Region]Change Country Code=%s",
                countryCode);
            switchRegionCode(countryCode);
          }
        });
      }
    });
    vh.vNext.setOnClickListener(new ThrottleClickListener() {
      @Override public void onThrottleClick(View v) {
        LogUtil.log("[PresenterBindSelectRegion]"+
            "onThrottleClick() called with: v = [" + v + "]");
        vm.workFlowBind.postValue(new WorkFlowBind(1));
      }
    });
  }
  
  @Override public void onAfterInit() {
    super.onAfterInit();
    // Turns the persisted country code into the name shown on screen. The same code then decides
    // whether the server check runs.
    String region = DataRepoCountryCode.getInstance().get();
    String countryName = DataRepoCountry.getInstance().getCountryName(region);
    liveDataRegion.postValue(countryName);
    AppClient appClient = AppClient.getInstance(mFragmentActivity);
    String serverCode = appClient.getConnectedServerCode();
    LogUtil.log("[PresenterBindSelectRegion]onAfterInit() serverCode=["+
        serverCode+"],region=["+region+"]");
    // The comparison ignores case, so "ru" also triggers the probe. Other regions skip it, and no
    // progress dialog is shown for them.
    if("RU".equalsIgnoreCase(region)){
      checkRuServer(appClient, serverCode);
    }
  }
  
  private void checkRuServer(AppClient appClient, final String serverCode){
    // This modal stays up until onFinish closes it, after both probes have finished.
    DialogProgressModal.getInstance().show(mFragmentActivity);
    ThreadExeUtil.execGlobal("CheckServer", new Runnable() {
      private void runOnWorkThread() {
        LogUtil.log("[PresenterBindSelectRegion]CheckServer begin.");
        // A value of -1 means "not measured". The resolve time stays -1 when BizIpUtil returns
        // nothing and the fallback address is used. The average stays -1 when no ping succeeds.
        // These sentinels go into the report unchanged.
        AtomicLong ruAddrTime = new AtomicLong(-1);
        AtomicInteger ruSucCount = new AtomicInteger(0);
        AtomicLong ruAvgTime = new AtomicLong(-1);
        AtomicLong frAddrTime = new AtomicLong(-1);
        AtomicInteger frSucCount = new AtomicInteger(0);
        AtomicLong frAvgTime = new AtomicLong(-1);
        // Counts the two probes. Each one counts down in run after its work returns, including the
        // early return for an empty IP, so await does not wait on a probe that found no address.
        CountDownLatch latch = new CountDownLatch(2);
        // Slot 0 is written only by the RU probe and slot 1 only by the FR probe. Latch
        // countDown/await gives the waiting thread visibility of both writes.
        final String[] strIps = new String[2];
        Runnable ruRunnable =
        new Runnable() {
  
          @Override public void run() {
            runOnWorkThread();
            latch.countDown();
          }
  
          private void runOnWorkThread() {
            long startTime = SystemClock.elapsedRealtime();
            // Only a successful lookup here records ruAddrTime. If it is empty, the address cached
            // in AppClient is tried instead, without timing.
            String ruIp = BizIpUtil.getLoginServerIp("ru");
            long resolveTime =  SystemClock.elapsedRealtime() - startTime;
            LogUtil.log("[PresenterBindSelectRegion]CheckServerRu getIp ip=["+ruIp+
                "],speed=["+resolveTime +"ms]");
            if(TextUtils.isEmpty(ruIp)){
              ruIp = appClient.getLoginServerIp("ru");
            } else{
              ruAddrTime.set(resolveTime);
            }
            strIps[0] = ruIp;
            if(TextUtils.isEmpty(ruIp)){
              LogUtil.log("[PresenterBindSelectRegion]CheckServerRu getip ip=["+ruIp+
                  "] is empty.");
              return;
            }
            long ruTotalTime = 0;
            // Pings three times and sums the durations of successful pings only. Example: 40 ms
            // and 60 ms succeed and one ping fails, giving ruSucCount 2 and an average of 100/2 =
            // 50 ms.
            for(int i = 3; i > 0; i--) {
              startTime = SystemClock.elapsedRealtime();
              boolean succ = PwSdk.PwModuleSystem.ping(ruIp, 1, false);
              long duration = SystemClock.elapsedRealtime() - startTime;
              if(succ) {
                ruSucCount.incrementAndGet();
                ruTotalTime += duration;
              }
            }
            int count = ruSucCount.get();
            // The count check avoids dividing by zero when every ping fails. ruAvgTime is then
            // left at -1.
            long avgTime = count > 0 ? ruTotalTime / count : 0;
            LogUtil.log("[PresenterBindSelectRegion]CheckServerRu ping ip=["+ruIp+
                "], suc=["+count+"],avg=["+avgTime+"ms]");
            if(count > 0){
              ruAvgTime.set(avgTime);
            }
          }
        };
        ThreadExeUtil.execGlobal("CheckServerRu", ruRunnable);
        // Mirrors the RU probe for "fr": same lookup fallback, three pings, and the same -1
        // sentinels, writing into slot 1.
        ThreadExeUtil.execGlobal("CheckServerFr", new Runnable() {
          @Override public void run() {
            runOnWorkThread();
            latch.countDown();
          }
  
          private void runOnWorkThread() {
            long startTime = SystemClock.elapsedRealtime();
            String frIp = BizIpUtil.getLoginServerIp("fr");
            long resolveTime =  SystemClock.elapsedRealtime() - startTime;
            LogUtil.log("[PresenterBindSelectRegion]CheckServerFr getIp ip=["+frIp+
                "],speed=["+resolveTime+"ms]");
            if(TextUtils.isEmpty(frIp)){
              frIp = appClient.getLoginServerIp("fr");
            } else {
              frAddrTime.set(resolveTime);
            }
            strIps[1] = frIp;
            if(TextUtils.isEmpty(frIp)){
              LogUtil.log("[PresenterBindSelectRegion]CheckServerFr getip ip=["+frIp+
                  "] is empty.");
              return;
            }
            long frTotalTime = 0;
            for(int i = 3; i > 0; i--) {
              startTime = SystemClock.elapsedRealtime();
              boolean succ = PwSdk.PwModuleSystem.ping(frIp, 1, false);
              long duration = SystemClock.elapsedRealtime() - startTime;
              if(succ) {
                frSucCount.incrementAndGet();
                frTotalTime += duration;
              }
            }
            int count = frSucCount.get();
            long avgTime = count > 0 ? frTotalTime / count : 0;
            LogUtil.log("[PresenterBindSelectRegion]CheckServerFr ping ip=["+frIp+
                "], suc=["+count+"],avg=["+avgTime+"ms]");
            if(count > 0){
              frAvgTime.set(avgTime);
            }
          }
        });
        try {
          // If interrupted, the code goes on with whatever the probes have stored so far, so slots
          // may still be null and counters may be partial.
          latch.await();
        } catch (InterruptedException e) {
          LogUtil.logError("[PresenterBindSelectRegion]CheckServer await interrupted.",e);
        }
        LogUtil.log("[PresenterBindSelectRegion]CheckServer end.");
        JSONObject jsonObject = new JSONObject();
        String ruIp = strIps[0];
        String frIp = strIps[1];
        try {
          // pingCount is fixed at 3 to match the loop bound in both probes. Every other field is
          // read from the shared atomics after the wait.
          jsonObject.put("stateCode", 1);
          jsonObject.put("pingCount", 3);
          jsonObject.put("ruAddrTime", ruAddrTime.get());
          jsonObject.put("ruIp", ruIp);
          jsonObject.put("ruSucCount", ruSucCount.get());
          jsonObject.put("ruAvgTime", ruAvgTime.get());
  
          jsonObject.put("frAddrTime", frAddrTime.get());
          jsonObject.put("frIp", frIp);
          jsonObject.put("frSucCount", frSucCount.get());
          jsonObject.put("frAvgTime", frAvgTime.get());
        } catch (JSONException e) {
          LogUtil.logError("[PresenterBindSelectRegion]"+
              "CheckServer generate json fail.",e);
        }
        String jsonStr = jsonObject.toString();
        // Reports against serverCode, which was read in onAfterInit before any probing.
        vm.sendCheckServerResultAsync(serverCode, jsonStr);
        // Receives plain snapshots of the atomics, taken on this same worker thread.
        onFinish(ruIp, ruSucCount.get(), ruAvgTime.get(),
            frIp, frSucCount.get(), frAvgTime.get());
      }
      
      // Offers a region switch when the FR server answers at least as often and faster than the RU one.
      private void onFinish(String ruIp, int ruSucCount, long ruAvgTime, String frIp, int frSucCount, long frAvgTime) {
        LogUtil.log("[PresenterBindSelectRegion]onFinish() called with: ruIp = [" + ruIp + "], ruSucCount = [" +
            ruSucCount + "], ruAvgTime = [" + ruAvgTime + "ms], frIp = [" + frIp + "], frSucCount = [" + frSucCount
            + "], frAvgTime = [" + frAvgTime + "ms]");
        DialogProgressModal.getInstance().close();
        // An FR server that never answered is never offered.
        if(frSucCount <= 0){
          return;
        }
        boolean changeRegion = false;
        // Both tests must pass. Example: RU 3 successes at 80 ms and FR 3 at 50 ms leads to the
        // offer. If RU never answered, ruAvgTime is -1, and no FR average (always 0 or more) is
        // below it, so no dialog appears.
        if(frSucCount >= ruSucCount) {
          if(frAvgTime < ruAvgTime){
            changeRegion = true;
          }
        }
        if(!changeRegion){
          return;
        }
        DialogConfirmOrCancel.getInstance()
            .setContentText(ResourceUtils.getString2(mFragmentActivity,
                R.string.str_service_change_tip))
            .setConfirmText(ResourceUtils.getString2(mFragmentActivity,
                R.string.str_alexa_ok))
            .setCancelText(ResourceUtils.getString2(mFragmentActivity,
                R.string.str_decline_politely))
            .setOnConfirmEvent(new ThrottleClickListener() {
              @Override public void onThrottleClick(View v) {
                LogUtil.log("[PresenterBindSelectRegion]ChangeRegionDialog ConfirmEvent.");
                // Accepting switches through the same path as a manual choice. The code passed is
                // "BY", not "fr".
                switchRegionCode("BY");
              }
            }).setOnCancelEvent(new ThrottleClickListener() {
              @Override public void onThrottleClick(View v) {
                LogUtil.log("[PresenterBindSelectRegion]ChangeRegionDialog CancelEvent.");
              }
            }).show(mFragmentActivity);
      }
  
      @Override public void run() {
        runOnWorkThread();
      }
    });
  }
  
  private void switchRegionCode(String regionCode) {
    LogUtil.log("[PresenterBindSelectRegion]"+
        "switchRegionCode() called with: regionCode = [" + regionCode + "]");
    // Null or empty codes return before the progress modal is shown, so nothing needs closing.
    if(TextUtils.isEmpty(regionCode)){
      return;
    }
    String finalManagedCode = regionCode;
    DialogProgressModal.getInstance().show(mFragmentActivity);
    ThreadExeUtil.execGlobal("SwitchRegion",new Runnable() {
      @Override public void run() {
        // Already on the matching server: only persist the code and refresh the shown name, with
        // no SDK switch.
        if(PwSdk.PwModuleUser.isSameServer(finalManagedCode)) {
          DataRepoCountryCode countryCodeRepo =
              DataRepoCountryCode.getInstance();
          countryCodeRepo.savePost(mFragmentActivity, finalManagedCode);
          String countryName = DataRepoCountry.getInstance().getCountryName(finalManagedCode);
          liveDataRegion.postValue(countryName);
        } else {
          // The server match is checked again after the switch attempt. The code is saved whenever
          // the server now matches, even if switchRegion reported failure.
          boolean succ = PwSdk.PwModuleUser.switchRegion(finalManagedCode, "");
          if(PwSdk.PwModuleUser.isSameServer(finalManagedCode)){
            DataRepoCountryCode countryCodeRepo =
                DataRepoCountryCode.getInstance();
            countryCodeRepo.savePost(mFragmentActivity, finalManagedCode);
            String countryName = DataRepoCountry.getInstance().getCountryName(
                finalManagedCode);
            liveDataRegion.postValue(countryName);
          }
          // On success, every device list is moved to the server code now connected. On failure, a
          // toast is shown and the login screen is opened.
          if(succ){
            AppClient appClient = AppClient.getInstance(mFragmentActivity);
            String servername = appClient.getConnectedServerCode();
            DataRepoDevices.getInstance().switchRegionForAllDeviceList(servername);
          } else {
            ToastUtil.show(mFragmentActivity, R.string.str_switch_region_failed);
            ActivityNav.start(mFragmentActivity, ActivityLogin.class);
          }
        }
        // Runs after both branches, so the modal opened above is always closed once the switch
        // attempt returns.
        DialogProgressModal.getInstance().close();
      }
    });
  }
  
  @Override public void onInitView() {
    super.onInitView();
    int radiusSmall = ResourceUtils.getAttrDimension(mFragmentActivity,
        R.attr.dimen_radius_small);
    // Rounds the next button with the theme's small radius attribute.
    ViewRadius.setRadius(vh.vNext, radiusSmall);
    // setFlags replaces the paint's entire flag set, leaving only the underline flag.
    vh.vChangeRegion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
  }
}
