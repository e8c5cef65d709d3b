/*
 * Manages sharing for one device, whose id comes from the launching intent under KEY_DEVICE_ID; an
 * unknown device shows a toast and closes the screen. On each resume a progress dialog is shown
 * and VmShare is asked to refresh. Results arrive through liveDataSetShareParamInfo, whose
 * observer closes the dialog. The observer pairs the share parameter entries, sorted newest first,
 * with the accounts in liveDataUserSharedAccount by user id and shows the matches. shareNum holds
 * the match count, which drives the shared and remaining labels and blocks adding beyond
 * SHARE_LIMIT. When the activity is destroyed, both LiveData in the repository are cleared.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import com.pw.sqlite.util.LogUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareNotice;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShareSettingAddSearch;
import com.pw.app.ipcpro.component.device.setting.share.AdapterShare;
import com.pw.app.ipcpro.viewholder.VhShare;
import com.pw.app.ipcpro.viewmodel.device.setting.share.VmShare;
import com.pw.rv.helper.RvHelp;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModShareParamInfo;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utila.view.ViewRadius;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PresenterShare extends PresenterAndroidBase {

    private static final String TAG = "PresenterShare";


    /**
     * Intent extra holding the device id. A missing extra or a null intent falls back to id 0.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";


    /**
     * Maximum number of shares. The remaining count is max(0, 5 - shareNum): 3 shared gives 2, and
     * 6 shared gives 0 rather than -1.
     */
    public static final int SHARE_LIMIT = 5;
    VhShare vh;
    VmShare vm;
    /**
     * Set only by the share parameter observer. It stays 0 until the first result arrives, so the
     * add button is not blocked before then.
     */
    int shareNum = 0;

    /**
     * Orders entries by create time, newest first: times 200 and 100 give -1, so 200 sorts ahead.
     * Equal times, or either entry null, compare as 0.
     */
    public Comparator comparatorShare = new Comparator<PwModShareParamInfo>() {
        @Override
        public int compare(PwModShareParamInfo o1, PwModShareParamInfo o2) {
            if (o1 != null && o2 != null) {
                if ((o1.getmCreateTime() - o2.getmCreateTime()) > 0) {
                    return -1;
                } else if ((o1.getmCreateTime() - o2.getmCreateTime()) < 0) {
                    return 1;
                }
            }
            return 0;
        }
    };

    /**
     * A pull asks for a refresh and stops the spinner at once, without waiting. The new data still
     * arrives later through the liveDataSetShareParamInfo observer.
     */
    private void setPullRefreshViewEvent() {
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refreshShareAccount();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();
        int deviceId = 0;
        if (intent != null) {
            deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        }

        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        if (device == null) {
            ToastUtil.show(mFragmentActivity, R.string.str_failed);
            mFragmentActivity.finish();

            LogUtil.log( "[PresenterShare]initData() fail activity finish. dev=[" + deviceId + "] info is null.");

            return;
        }

        // Reached only when the repository knows the device.
        vm.initData(device);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

        DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.observe(owner, new Observer<List<PwModShareParamInfo>>() {
            @Override
            public void onChanged(List<PwModShareParamInfo> pwModShareParamInfoList) {
                LogUtil.log("[PresenterShare]liveDataSetShareParamInfo" + " data = [" + pwModShareParamInfoList + "]");
                DialogProgressModal.getInstance().close();

                // The flag is cleared before refreshing again. The result of that second refresh
                // therefore sees false and does not trigger a third, so at most one extra round is
                // requested.
                if (vm.isHasOldVerPermission()) {
                    vm.setHasOldVerPermission(false);
                    LogUtil.log("[VmShare]hasOldVerPermission refreshShareAccount again");
                    vm.refreshShareAccount();
                }

                // The account list is read as it stands when the parameter result arrives. It is
                // not observed, so changes to it alone do not redraw the list.
                List<PwModShareDeviceInfo> pwModShareDeviceInfoList = DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.getValue();

                List<PwModShareDeviceInfo> pwModShareDeviceInfoListTemp = new ArrayList<>();
                // The parameter list is sorted in place, newest first. Then, for each parameter
                // entry, every account whose sharee id equals its share user id is appended. The
                // result follows parameter order: params [B t=9, A t=5] with accounts [A, B] give
                // [B, A]. Accounts with no matching parameter entry are left out.
                if (pwModShareDeviceInfoList != null && pwModShareDeviceInfoList.size() > 0) {
                    vh.vSharedDevices.setVisibility(View.VISIBLE);
                    vh.vShareNotice.setVisibility(View.GONE);
                    vh.vToShareNotice.setVisibility(View.VISIBLE);
                    Collections.sort(pwModShareParamInfoList, comparatorShare);
                    for (PwModShareParamInfo pwModShareParamInfo : pwModShareParamInfoList) {
                        for (PwModShareDeviceInfo pwModShareDeviceInfo : pwModShareDeviceInfoList) {
                            if (pwModShareParamInfo != null && pwModShareDeviceInfo != null && pwModShareParamInfo.getmShareUserId() == pwModShareDeviceInfo.getmShareeID()) {
                                pwModShareDeviceInfoListTemp.add(pwModShareDeviceInfo);
                                LogUtil.log("PresenterShare onChanged: pwModShareDeviceInfo : " + pwModShareDeviceInfo.getmShareeName());
                            }
                        }
                    }
                } else if (pwModShareDeviceInfoList != null && pwModShareDeviceInfoList.size() == 0) {
                    vh.vSharedDevices.setVisibility(View.GONE);
                    vh.vShareNotice.setVisibility(View.VISIBLE);
                    vh.vToShareNotice.setVisibility(View.GONE);
                }
                AdapterShare adapter = (AdapterShare) vh.vSharedDevices.getAdapter();
                adapter.replaceData(pwModShareDeviceInfoListTemp);

                // The count comes from the matched entries, not from the raw account list, and it
                // feeds the add-button limit check.
                shareNum = pwModShareDeviceInfoListTemp.size();
                vh.vSharedNum.setText(String.valueOf(shareNum));
                vh.vRemainNum.setText(String.valueOf(Math.max(0, SHARE_LIMIT - shareNum)));
            }
        });
    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vAdd.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Uses the count from the last observer update. With 5 or more shares, the capped
                // toast is shown instead of opening the search screen.
                if (shareNum >= SHARE_LIMIT) {
                    ToastUtil.show(mFragmentActivity,R.string.str_share_account_number_has_been_capped);
                    return;
                }
                ActivityNav.start(mFragmentActivity, ActivityShareSettingAddSearch.class);
            }
        });

        vh.vToShareNotice.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNav.start(mFragmentActivity, ActivityShareNotice.class);
            }
        });
        setPullRefreshViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // The refresh happens on every resume, so returning from the search or notice screens
        // reloads the shares. The repository data is emptied only when this activity is destroyed.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {


            @Override
            public void onDestroy() {
                super.onDestroy();

                DataRepoDeviceSetting.getInstance().liveDataUserSharedAccount.clear();
                DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.clear();
            }

            @Override
            public void onResume() {
                super.onResume();
                DialogProgressModal.getInstance().show(mFragmentActivity);
                vm.refreshShareAccount();
                LogUtil.log("PresenterShare onResume: refreshShareAccount");
            }
        });

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();
        final int radius = ResourceUtils.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        ViewRadius.setRadius(vh.vAdd, radius);

        AdapterShare adapter = new AdapterShare(new ArrayList<>());
        RvHelp.setup(mFragmentActivity, vh.vSharedDevices, adapter);
        final Context context = mFragmentActivity.getApplicationContext();
        vh.vSharedDevices.addItemDecoration(new ItemDecorationDivider(context));

        vh.vPullLayout.setTargetScrollWithLayout(false);
        // Joins the two translated labels into one line, for example "Shared / Remaining", in the
        // default locale.
        String format = "%s / %s";
        String defaultFormat = String.format(Locale.getDefault(), format, ResourceUtils.getString2(mFragmentActivity, R.string.str_nowshare_process_share), ResourceUtils.getString2(mFragmentActivity, R.string.str_remain_share_new));
        vh.vRemainText.setText(defaultFormat);
        // The three notice lines are numbered by prefixing "1. ", "2. " and "3. " to the
        // translated text.
        vh.vShareStr1.setText("1. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_first_ugohome));
        vh.vShareStr2.setText("2. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_second_ugohome));
        vh.vShareStr3.setText("3. " + ResourceUtils.getString2(mFragmentActivity, R.string.str_share_notice_3));
    }
}
