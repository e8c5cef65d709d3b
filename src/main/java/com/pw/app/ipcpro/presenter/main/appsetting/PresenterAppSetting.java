/*
 * Builds and drives the account page: the user's name, avatar and region, a set of tappable rows
 * that open other screens, and one native ad slot. onInitView fills the row containers with
 * AppSettingBuilder and records each row view in vhDynamic under a generated id. initViewEvent
 * then attaches throttled click handlers to those recorded rows. initDataEvent and onAfterInit
 * observe LiveData and lifecycle events to update text, row visibility and the ad. The ad methods
 * share the isShowAd and isAdClose flags and mNativeAdDisplay. Rows must be built and recorded
 * before the click wiring and the visibility code can reach them.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.request.RequestOptions;
import com.nexhthome.R;
import com.pw.app.ipcpro.ads.AdUtils;
import com.pw.app.ipcpro.ads.FragmentAdHolder;
import com.pw.app.ipcpro.component.aidetection.ActivityAiDetection;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.common.feedback.ActivityFeedback;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityExploration;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbout;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAlexa;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingHelp;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingInvoice;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingPersonalInfo;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityMediaAdvanced;
import com.pw.app.ipcpro.component.main.appsetting.album.ActivityAppSettingAlbum;
import com.pw.app.ipcpro.device.AlexaSupport;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;
import com.pw.app.ipcpro.viewholder.VhAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAbilityExplorationArrow;
import com.pw.app.ipcpro.viewholder.VhItemAiIconTitleIconArrow;
import com.pw.app.ipcpro.viewholder.VhItemMineIconTitleContentArrow;
import com.pw.app.ipcpro.viewmodel.main.VmMain;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSetting;
import com.pw.image_loader.core.ImageLoadType;
import com.pw.image_loader.core.ImageLoader;
import com.pw.lib.ad.AdRender;
import com.pw.lib.ad.PwAdListener;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.admobile.DataRepoAdRefresh;
import com.pw.sdk.android.ext.model.datarepo.constant.DataRepoCountry;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.param.sys.ParamInit;
import com.un.componentax.nav.ActivityNav;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PresenterAppSetting extends PresenterAndroidBase {
    private static final String TAG = "PresenterAppSetting";

    /**
     * Fixed page views this presenter writes to: account name and avatar, region text, the
     * containers the row builders fill, and the native ad containers.
     */
    VhAppSetting vh;

    /**
     * 页面级别ViewModel
     */
    VmAppSetting vm;
    /**
     * 全局级别ViewModel
     */
    VmMain vmMain;

    /**
     * One instance per presenter, so the builder calls, the view lookups and the click wiring all
     * use the same generated row ids.
     */
    VH vhDynamic = new VH();

    /**
     * Set when the user closes an ad. From then on checkNativeAd closes the slot instead of
     * loading; nothing in this class resets it.
     */
    boolean isAdClose = false;
    /**
     * Stops a second load while an ad is pending or shown. closeAd clears it so that a later check
     * that allows ads starts a new load.
     */
    boolean isShowAd = false;
    /**
     * Replaced by a new holder on each loadAdNative call and paused by releaseAd.
     */
    private FragmentAdHolder mNativeAdDisplay;

    /**
     * Maps generated row ids to the row views found after each builder binds its container.
     * Looking up an id whose row was never built or recorded returns null.
     */
    private static class VH {
        /**
         * View.generateViewId gives ids that do not clash with layout ids. The same id is passed
         * to AppSettingBuilder.add and later to findViewById.
         */
        public int idItemAbilityExploration = View.generateViewId();
        public int idItemMall = View.generateViewId();
        public int idItemMediaAdvance = View.generateViewId();
        public int idItemAiDetection = View.generateViewId();
        public int idItemGallery = View.generateViewId();
        public int idItemVoiceAccess = View.generateViewId();
        public int idItemSetting = View.generateViewId();
        public int idItemFeedback = View.generateViewId();
        public int idItemManual = View.generateViewId();
        public int idItemAbout = View.generateViewId();
        public int idItemInvoice = View.generateViewId();
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Records the rows bound to vAppSettingsLine, so it must run after that container's
         * bindTo. A row that was not added, such as voice access when Alexa is unsupported, is
         * stored as null.
         */
        public void build(View v) {
            mapVh.put(idItemMediaAdvance, v.findViewById(idItemMediaAdvance));
            mapVh.put(idItemGallery, v.findViewById(idItemGallery));
            mapVh.put(idItemVoiceAccess, v.findViewById(idItemVoiceAccess));
            mapVh.put(idItemFeedback, v.findViewById(idItemFeedback));
            mapVh.put(idItemManual, v.findViewById(idItemManual));
            mapVh.put(idItemAbout, v.findViewById(idItemAbout));
            mapVh.put(idItemSetting, v.findViewById(idItemSetting));
        }

        /**
         * Each buildX records one row from the same container that its builder was bound to.
         */
        public void buildAbilityExploration(View v) {
            mapVh.put(idItemAbilityExploration, v.findViewById(idItemAbilityExploration));
        }

        public void buildAiDetection(View v) {
            mapVh.put(idItemAiDetection, v.findViewById(idItemAiDetection));
        }

        public void buildInvoice(View v) {
            mapVh.put(idItemInvoice, v.findViewById(idItemInvoice));
        }

        public void buildMall(View v) {
            mapVh.put(idItemMall, v.findViewById(idItemMall));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Skips ids with no view. Wiring the mall row without the cloud plan flag therefore does
         * nothing.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }


    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Scoped to the activity, so every fragment that asks the same activity's provider gets
        // this same VmMain. The count and cloud-state LiveData observed below come from it.
        vmMain = new ViewModelProvider(mFragmentActivity).get(VmMain.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // Runs whenever the country config changes. A null config is ignored. Otherwise the region
        // text is set from the country code, and the ad decision is made again using the stored
        // ad-free flag, not anything in the config.
        DataRepoCountryCode.getInstance().observe(lifecycleOwner, new Observer<ModelBizConfigServer>() {
            @Override
            public void onChanged(ModelBizConfigServer bizConfigServer) {
                if (bizConfigServer == null) {
                    return;
                }
                String countryCode = bizConfigServer.getCountryCode();
                String countryName = DataRepoCountry.getInstance().getCountryName(countryCode);
                vh.vRegion.setText(countryName);

                boolean adFree = BizSpConfig.getAdFree(mFragmentActivity);
                checkAdFreeAndLoadAd(adFree);
            }
        });
        // The refresh value is passed straight in as the ad-free flag. True closes the ad; false
        // runs the policy check and may load one.
        DataRepoAdRefresh.getInstance().liveDataAdRefresh.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                checkAdFreeAndLoadAd(aBoolean);
            }
        });
        LocalAccountInfoSource.getInstance().getLiveDataNickname().observe(lifecycleOwner,
                new Observer<String>() {
                    @Override
                    public void onChanged(String nickname) {
                        // An empty or null nickname falls back to the account's user name from
                        // AppClient.
                        if (TextUtils.isEmpty(nickname)) {
                            String userName = AppClient.getInstance(PwSdk.getAppContext()).getUserName();
                            vh.vAccountName.setText(userName);
                        } else {
                            vh.vAccountName.setText(nickname);
                        }
                    }
                });
        LocalAccountInfoSource.getInstance().getLiveDataUpdateAvatar().observe(lifecycleOwner,
                new ObserverCheck<Boolean>() {
                    // Only a true value reloads the avatar from the locally stored image.
                    @Override
                    public void onChangeWithCheck(@NonNull Boolean isUpdate) {
                        //更新头像
                        if (isUpdate) {
                            loadAvatar();
                        }
                    }
                });
        LocalAccountInfoSource.getInstance().getLiveDataRefreshUserinfo().observe(lifecycleOwner,
                new ObserverCheck<Boolean>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                        // Only a true value starts another background fetch of the user info.
                        if (aBoolean) {
                            loadUserInfo();
                        }
                    }
                });
        // On fragment destruction this clears the account info singleton and pauses the ad holder.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                LocalAccountInfoSource.clearInstance();
                releaseAd();
            }

            @Override
            public void onResume() {
                // The voice access row is shown only when the is_support_alexa resource is true
                // and the device repository reports a supporting device. updateAlexaVisible, which
                // runs on resume from onAfterInit, sets the same row's visibility by a different
                // rule.
                boolean isSupportAlexa = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.is_support_alexa);
                boolean hasSupportAlexaDevices = DataRepoDevices.getInstance().hasSupportAlexaDevices();
                //不支持Alexa就不显示Alexa了
                View viewAlexa = vhDynamic.getView(vhDynamic.idItemVoiceAccess);
                // viewAlexa is null when the voice access row was never added in onInitView.
                if (viewAlexa != null) {
                    if (isSupportAlexa && hasSupportAlexaDevices) {
                        viewAlexa.setVisibility(View.VISIBLE);
                    } else {
                        viewAlexa.setVisibility(View.GONE);
                    }
                }
            }
        });

        vmMain.liveDataUsingCountAppSetting.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A negative count hides the AI detection container; zero or more shows it. Either
                // change only happens when the AI row exists inside vAppSettingsLine2. onInitView
                // hides that container first, so it stays hidden until a count arrives here.
                if (integer < 0) {
                    LogUtil.d("UsingCountAppSetting getAiDetectionCount integer = " + integer);
                    if (vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection) != null) {
                        vh.vAppSettingsLine2.setVisibility(View.GONE);
                    }
                } else {
                    LogUtil.d("UsingCountAppSetting getAiDetectionCount integer = " + integer);
                    if (vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection) != null) {
                        vh.vAppSettingsLine2.setVisibility(View.VISIBLE);
                    }


                }
            }
        });
        vmMain.liveDataSpChangeCloudState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                // The mall row exists only with the use_cloud_plan flag. Without it, view is null
                // and this observer does nothing.
                View view = vh.vAppSettingsLine1.findViewById(vhDynamic.idItemMall);
                if (view != null) {
                    VhItemMineIconTitleContentArrow vhItemMineIconTitleContentArrow = new
                            VhItemMineIconTitleContentArrow(view);
                    // A value of 1 hides vPoint on the mall row; any other value shows it.
                    // onInitView applies the same rule to the stored subscription value.
                    if (o == 1) {
                        vhItemMineIconTitleContentArrow.vPoint.setVisibility(View.GONE);
                    } else {
                        vhItemMineIconTitleContentArrow.vPoint.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Rows from vhDynamic are reached through its map, so each handler below only attaches if
        // onInitView has already built and recorded that row.
        vh.llPersonalInfo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingPersonalInfo.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAbilityExploration, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d(TAG + " setViewOnClickEvent idItemAbilityExploration");
                ActivityNav.start(mFragmentActivity, ActivityAppSettingAbilityExploration.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMall, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // Opens the mall with pageSign 0 and an empty page_url. After starting it, the
                // per-user subscription request-again flag is set to false.
                Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", 0);
                intent.putExtra("page_url", "");
                mFragmentActivity.startActivity(intent);
                int userId = AppClient.getInstance(mFragmentActivity).getUserId();
                BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity, userId, false);
                LogUtil.d(TAG + " setSpKeySubsRequestAgain false");
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemInvoice, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                LogUtil.d(TAG + " setViewOnClickEvent idItemInvoice");
                ActivityNav.start(mFragmentActivity, ActivityAppSettingInvoice.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMediaAdvance, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityMediaAdvanced.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemGallery, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingAlbum.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAiDetection, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAiDetection.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVoiceAccess, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingAlexa.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSetting, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingSetting.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFeedback, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The use_mall_feedback resource chooses the mall feedback screen. Otherwise
                // ActivityFeedback opens with the PresenterFeedback.key extra set to true.
                if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_mall_feedback)) {
                    ActivityNav.start(mFragmentActivity, ActivityAppSettingMallFeedBack.class);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityFeedback.class);
                    intent.putExtra(PresenterFeedback.key, true);
                    mFragmentActivity.startActivity(intent);
                }

            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemManual, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingHelp.class);
            }
        });
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAbout, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNav.start(mFragmentActivity, ActivityAppSettingAbout.class);
            }
        });

    }

    /**
     * Fetches this account's app user info inside a ThreadExeUtil runnable, stores the nickname
     * locally and posts it to the nickname LiveData, which updates the account name. The avatar is
     * reloaded only when checkIsUpdateAvatar returns false for the server's update time.
     */
    private void loadUserInfo() {
        ThreadExeUtil.execGlobal("setAccountInfo", new Runnable() {
            @Override
            public void run() {
                int userId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
                PwModUserAppInfo appUserInfo = PwSdk.PwModuleUser.getAppUserInfo(userId);
                String nickname = appUserInfo.getNickname();
                LocalAccountInfoSource.getInstance().setAccountNickname(mFragmentActivity, userId, nickname);
                // postValue may be called from any thread and hands the value to the main thread,
                // where the nickname observer sets the text.
                LocalAccountInfoSource.getInstance().getLiveDataNickname().postValue(nickname);
                long updateTime = appUserInfo.getUpdate_time();
                if (!LocalAccountInfoSource.getInstance().checkIsUpdateAvatar(userId, updateTime)) {
                    loadAvatar();
                }
            }
        });
    }

    public void loadAvatar() {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int appOrDevUserId = AppClient.getInstance(PwSdk.getAppContext()).getUserId();
                Uri imgUri =
                        LocalAccountInfoSource.getInstance().getAccountImgUri(mFragmentActivity.getApplicationContext(),
                                appOrDevUserId);
                RequestOptions playRelease = RequestOptions.noAnimation();
                ImageLoader.load(PwSdk.getAppContext(), vh.ivAvatar,
                        ImageLoadType.FILE,
                        "file://" + imgUri, R.mipmap.icon_default_avatar,
                        playRelease, null);
            }
        });

    }

    @Override
    public void onAfterInit() {
        // Starts the first user info fetch and the first ad decision. It then registers two resume
        // observers: one on the activity for counts and the invoice row, and one on the fragment
        // for Alexa visibility.
        super.onAfterInit();
        loadUserInfo();

        boolean adFree = BizSpConfig.getAdFree(mFragmentActivity);
        checkAdFreeAndLoadAd(adFree);

        // Registered on the activity, not the fragment, so it also fires when the activity
        // resumes. The fragment's onDestroy removes it so that the activity stops calling into
        // this presenter once the fragment is gone.
        final LifecycleEventObserverBase activityResumeObserver = new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                vmMain.postCount();
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch vAppSettingInvoice setVisibility");
                // The invoice check runs again on every activity resume and includes a random
                // draw. When dialog_probability is between 0 and 1, the row can switch between
                // visible and gone from one resume to the next.
                boolean invoiceDdbConfigSwitch = getInvoiceDdbConfigSwitch();
                if (invoiceDdbConfigSwitch) {
                    vh.vAppSettingInvoice.setVisibility(View.VISIBLE);
                } else {
                    vh.vAppSettingInvoice.setVisibility(View.GONE);
                }

            }
        };
        mFragmentActivity.getLifecycle().addObserver(activityResumeObserver);
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                updateAlexaVisible();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                mFragmentActivity.getLifecycle().removeObserver(activityResumeObserver);
            }
        });
    }


    /**
     * Shared entry point for ad decisions at startup, on region changes and on refresh events.
     * When ads are allowed, the AdUtils policy result for the my_bottom slot is passed on as the
     * close flag: true closes, false allows a load.
     */
    private void checkAdFreeAndLoadAd(boolean isAdFree) {
        if (!isAdFree) {
            boolean b = AdUtils.checkAdPolicy(mFragmentActivity, "my_bottom", "adgo");
            checkNativeAd(b);

        } else {
            closeAd();
        }
    }

    /**
     * Worked case: policy false, no user close, isShowAd false. Ads are enabled first if
     * isAdEnabled reports false, isShowAd becomes true and one load starts. A repeat call before
     * closeAd starts nothing new.
     */
    private void checkNativeAd(boolean isCloseAd) {
        if (isCloseAd || isAdClose) {
            closeAd();
        } else {
            if (!AdUtils.isAdEnabled()) {
                AdUtils.loadAds(mFragmentActivity);
            }
            if (!isShowAd) {
                isShowAd = true;
                loadAdNative();
            }
        }
    }

    /**
     * isShowAd is reset first, then the container is emptied and hidden, then the holder is
     * paused. The next allowed check can then begin a fresh load.
     */
    private void closeAd() {
        isShowAd = false;
        if (null != vh.vAdNative) {
            vh.vAdNative.removeAllViews();
            vh.vAdNative.setVisibility(View.GONE);
        }
        releaseAd();
    }


    /**
     * 获取是否显示开票入口
     */
    private boolean getInvoiceDdbConfigSwitch() {
        // Decides the invoice row from a cached menu config JSON. Each failed check returns false,
        // and so does any exception during parsing. To show the row, the config must have an
        // invoice state of enable, a region allowed for the server code, and a support_app entry
        // for this app code whose minimum version is not above the installed version code. A
        // random draw must also fall within dialog_probability.
        String ddbConfigDataMenu = BizSpConfig.getSpKeyUserDdbConfigDataMenu(mFragmentActivity);
        LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: json = " + ddbConfigDataMenu);
        // With no cached config, the common config app_conf_1_custom_menu_control is requested
        // under ThreadExeUtil and stored if it is non-null. A null result stores nothing, so a
        // later call requests it again.
        if (TextUtils.isEmpty(ddbConfigDataMenu)) {
            //需要请求数据。
            ThreadExeUtil.execGlobal("custom_menu_control",
                            new Runnable() {
                                @Override
                                public void run() {

                                    String s = PwNativeApi.nGetAppCommonConf("app_conf_1_custom_menu_control");
                                    if (null == s) {
                                        LogUtil.d(TAG + " custom_menu_control DdbConfigDataMenu: not result!");
                                        return;
                                    }
                                    BizSpConfig.setSpKeyUserDdbConfigDataMenu(mFragmentActivity, s);
                                }
                            }
            );
            // Storage is read again after the request is scheduled. If it is still empty, this
            // call returns false at the next check.
            ddbConfigDataMenu = BizSpConfig.getSpKeyUserDdbConfigDataMenu(mFragmentActivity);
            LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: re result = " + ddbConfigDataMenu);

        }
        if (TextUtils.isEmpty(ddbConfigDataMenu)) {
            LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: not result!");
            return false;
        }
        try {
            // A null from JSONUtil.newJSONObject is treated as a hidden row.
            JSONObject configJson = JSONUtil.newJSONObject(ddbConfigDataMenu);
            if (configJson == null) {
                LogUtil.d(TAG + " config json is null");
                return false;
            }

            JSONObject changeLog = configJson.optJSONObject("invoice");
            if (changeLog == null) {
                LogUtil.d(TAG + " invoice json is null");
                return false;
            }
            // 开关状态
            String state = changeLog.optString("state");
            // Any state other than exactly enable hides the row. That includes a missing key, for
            // which optString gives an empty string.
            boolean switchStatus = "enable".equals(state);
            if (!switchStatus) {
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: state not enable!");
                return false;
            }
            //区域判断.
            String region = changeLog.optString("region");
            String serverType = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
            // With server code sh, region foreign hides the row. With any other server code,
            // including null, region domestic hides it. Every other region value passes.
            if (("sh".equals(serverType) && "foreign".equals(region)) ||
                    (!"sh".equals(serverType) && "domestic".equals(region))) {
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: country not enable!");
                return false;
            }
            //app版本判断.
            JSONObject supportObj = changeLog.optJSONObject("support_app");
            ParamInit clientInfo = AppClient.getInstance(mFragmentActivity)
                    .getClientInfo();

            // Missing client info, or a missing support_app object below, hides the row.
            if (clientInfo == null) {
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: paramInit == null!");
                return false;
            }
            int appCode = clientInfo.getAppCode();
            if (null == supportObj) {
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch support_app : null ");
                return false;
            }
            Iterator<String> keys = supportObj.keys();
            boolean isSupport = false;
            // Each key is compared with the app code plus _cn when the server code is sh (ignoring
            // case here, unlike the region check), or plus _en otherwise. Example: app code 12 on
            // sh with support_app {"12_cn": 305} returns false at installed version code 300, and
            // sets isSupport at 310. Keys for other app codes are skipped.
            while (keys.hasNext()) {
                String key = keys.next();
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch support_app : key : " + key);
                String appKey = "";
                if (!TextUtils.isEmpty(serverType) && "sh".equalsIgnoreCase(serverType)) {
                    appKey = appCode + "_cn";
                } else {
                    appKey = appCode + "_en";
                }
                if (appKey.equals(key)) {
                    int buildVersion = AppUtils.getAppVersionCode(mFragmentActivity);
                    int version = supportObj.optInt(key);
                    LogUtil.d(TAG + " getInvoiceDdbConfigSwitch support_app : buildVersion : " + buildVersion + " versionNumber : " +
                            version);
                    if (buildVersion < version) {
                        return false;
                    }
                    isSupport = true;
                }
            }
            if (!isSupport) {
                LogUtil.d(TAG + " getInvoiceDdbConfigSwitch: country not hasCode!");
                return false;
            }
            // optDouble gives NaN for a missing or non-numeric value. NaN minus anything fails the
            // >= test, so the row is hidden. Math.random is in [0, 1), so 0.3 shows the row on
            // about 30% of checks, 1.0 or more on every check, and 0 almost never.
            double dialogProbability = changeLog.optDouble("dialog_probability");
            double random = Math.random();
            if ((dialogProbability - random) >= 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + " getInvoiceDdbConfigSwitch error : " + e.getMessage());
            return false;
        }

    }

    /**
     * Creates a fresh holder on each call, attaches it to the fragment and resumes it. A
     * successful load shows the ad and a failed load closes it. A user close also sets isAdClose,
     * so every later checkNativeAd closes instead of loading. Render, expose and click callbacks
     * do nothing.
     */
    private void loadAdNative() {
        LogUtil.d("PresenterAppSetting" + "loadAdNative");
        mNativeAdDisplay = new FragmentAdHolder();
        mNativeAdDisplay.attach(mFragment, new PwAdListener() {
            @Override
            public void onLoaded(Object adInfo) {
                LogUtil.d("[" + TAG + "]onLoaded() called with: adInfo = [" + adInfo + "]");

                showAd();
            }

            @Override
            public void onLoadFail(int code, String message) {

                closeAd();
            }

            @Override
            public void onRenderFailed(Object adInfo) {

            }

            @Override
            public void onExpose(Object adInfo) {

            }

            @Override
            public void onClose(Object adInfo) {
                closeAd();
                // Set after closeAd has already reset isShowAd. From here on this flag alone keeps
                // checkNativeAd from loading.
                isAdClose = true;
            }

            @Override
            public void onAdClick(Object adInfo) {

            }
        });

        mNativeAdDisplay.resume();
    }

    /**
     * Only pauses the holder. It is called from closeAd and from the fragment's onDestroy, and
     * does nothing before the first load.
     */
    private void releaseAd() {
        if (null != mNativeAdDisplay) {
            mNativeAdDisplay.pause();
        }
    }

    private void showAd() {
        // Called from onLoaded. It makes the container visible, then uses post so that vAdContent
        // has its laid-out height before that height is compared with the ad height.
        LogUtil.d("PresenterAppSetting" + "PresenterAppSetting" + " showAd");

        if (mNativeAdDisplay == null) {
            LogUtil.d("[" + TAG + "]showAd() nativeAd is null.");
            return;
        }
        AdRender adRender = mNativeAdDisplay.getAdManager();
        if (adRender == null) {
            LogUtil.d("[" + TAG + "]showAd() adRender is null.");
            return;
        }

        // Example: if dpToPx returns 360 for 120 and vAdContent is 300 px tall, the ad is closed.
        // At 400 px, vAdNative is fixed to full width and 360 px and the rendered ad view is
        // added.
        final int adHeight = DisplayUtils.dpToPx(mFragmentActivity, 120.0F);
        vh.vAdNative.setVisibility(View.VISIBLE);
        vh.vAdContent.post(new Runnable() {
            @Override
            public void run() {
                if (adHeight <= vh.vAdContent.getHeight()) {
                    ViewGroup.LayoutParams layoutParams = vh.vAdNative.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = adHeight;

                    vh.vAdNative.setLayoutParams(layoutParams);

                    // The view is built against vAdNative, inserted at full width and wrapped
                    // height by AdUtils.addAdView, and only then is the renderer told through
                    // onAdViewAdded.
                    View adView = adRender.createAdView(vh.vAdNative);
                    AdUtils.addAdView(vh.vAdNative, adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    //回调
                    adRender.onAdViewAdded(vh.vAdNative);
                } else {
                    closeAd();
                }

            }
        });
        //本地调试用
        vh.vAdNative.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("PresenterAppSetting" + "NativeAd Native Content weight: " + vh.vAdNative.getMeasuredWidth());
                // The first child is the inserted ad view, if any. Posting again lets it be
                // measured before its width is logged.
                View adView = vh.vAdNative.getChildAt(0);
                if (adView != null) {
                    adView.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("PresenterAppSetting" + "NativeAd Native ad weight: " + adView.getMeasuredWidth());
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the Alexa visibility update whenever the host reports a visibility change; the flag
     * itself is only logged.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("[" + TAG + "]setUserVisibleHint() isVisibleToUser = [" + isVisibleToUser + "]");
        updateAlexaVisible();
    }

    /**
     * 更新alexa可见状态
     */
    private void updateAlexaVisible() {
        // Returns early when the voice access row was never added.
        View view = vhDynamic.getView(vhDynamic.idItemVoiceAccess);
        if (null == view) {
            return;
        }

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        // The row shows when there are no devices, or when any device's product string from
        // ProductUtil equals the literal below; otherwise it is hidden. Example: two devices,
        // neither matching, hides the row; an empty list shows it.
        boolean hasDevice = !deviceList.isEmpty();

        boolean hasSupport = false;
        for (PwDevice device : deviceList) {
            String supportAlexa = ProductUtil.getProduct(device.getDeviceParam());
            if (TextUtils.equals("PC2K4526E-GTY3", supportAlexa)) {
                hasSupport = true;//支持
                break;
            }
        }

        //无设备或有支持的设备时显示
        boolean show = !hasDevice || hasSupport;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInitView() {
        // Builds up to five row groups, each with its own AppSettingBuilder and an adapter with
        // group margin 4 and radius 8, and binds each group to its container. It records the rows
        // in vhDynamic, then sets initial states for the AI row, the mall vPoint and the ability
        // exploration line.
        super.onInitView();

        //技能探索
        AppSettingBuilder abilityExplorationAppSettingBuilder = new AppSettingBuilder();
        //高级设置选项
        AppSettingBuilder mediaAdvancedAppSettingBuilder = new AppSettingBuilder();
        // Each group follows the same order: begin, add rows with their generated ids, set the
        // adapter, bindTo, then the matching buildX on the same container. Running buildX before
        // bindTo would record nulls.
        abilityExplorationAppSettingBuilder.begin();
        //技能探索 唯一
        ModelAppSetting modelAbilityExploration = new ModelAppSetting();
        modelAbilityExploration.setSettingType(ModelAppSetting.TYPE_ABILITY_EXPLORATION_ARROW);
        modelAbilityExploration.setIconRes(R.drawable.vector_ability_exploration);
        modelAbilityExploration.setTitle(mFragmentActivity.getString(R.string.str_skills_explore_super));
        abilityExplorationAppSettingBuilder.add(modelAbilityExploration, vhDynamic.idItemAbilityExploration);
        AdapterDynamicItem adapterAbilityExploration = new AdapterDynamicItem(mFragmentActivity);
        adapterAbilityExploration.setGroupMargin(4);
        adapterAbilityExploration.setGroupRadius(8);
        abilityExplorationAppSettingBuilder.setItemAdapter(adapterAbilityExploration);
        abilityExplorationAppSettingBuilder.bindTo(vh.vAppSettingsLineAbilityExploration);
        vhDynamic.buildAbilityExploration(vh.vAppSettingsLineAbilityExploration);


        // Without the use_cloud_plan flag the mall row is never created, so its click handler, its
        // vPoint updates and its lookups all find nothing.
        if (ResourceUtils.getBoolean2(mFragmentActivity, R.bool.use_cloud_plan)) {
            //云服务
            AppSettingBuilder mallAppSettingBuilder = new AppSettingBuilder();
            mallAppSettingBuilder.begin();
            //套餐 唯一
            ModelAppSetting modelItemMall = new ModelAppSetting();
            modelItemMall.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            modelItemMall.setIconRes(R.drawable.vector_cloud_plans_new);
            modelItemMall.setTitle(mFragmentActivity.getString(R.string.str_new_cloud_head_text));
            mallAppSettingBuilder.add(modelItemMall, vhDynamic.idItemMall);
            AdapterDynamicItem adapterItemMall = new AdapterDynamicItem(mFragmentActivity);
            adapterItemMall.setGroupMargin(4);
            adapterItemMall.setGroupRadius(8);
            mallAppSettingBuilder.setItemAdapter(adapterItemMall);
            mallAppSettingBuilder.bindTo(vh.vAppSettingsLine1);
            vhDynamic.buildMall(vh.vAppSettingsLine1);
        }

        //开票
        AppSettingBuilder invoiceAppSettingBuilder = new AppSettingBuilder();
        invoiceAppSettingBuilder.begin();
        //订单  唯一
        ModelAppSetting modelItemInvoice = new ModelAppSetting();
        modelItemInvoice.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemInvoice.setIconRes(R.drawable.vector_my_order_invoice);
        modelItemInvoice.setTitle(mFragmentActivity.getString(R.string.str_my_order_invoice));
        invoiceAppSettingBuilder.add(modelItemInvoice, vhDynamic.idItemInvoice);
        AdapterDynamicItem adapterItemInvoice = new AdapterDynamicItem(mFragmentActivity);
        adapterItemInvoice.setGroupMargin(4);
        adapterItemInvoice.setGroupRadius(8);
        invoiceAppSettingBuilder.setItemAdapter(adapterItemInvoice);
        invoiceAppSettingBuilder.bindTo(vh.vAppSettingInvoice);
        vhDynamic.buildInvoice(vh.vAppSettingInvoice);

        //Ai Detection
        AppSettingBuilder aiDetectionAppSettingBuilder = new AppSettingBuilder();
        aiDetectionAppSettingBuilder.begin();
        //ai检测
        ModelAppSetting modelAiDetection = new ModelAppSetting();
        modelAiDetection.setSettingType(ModelAppSetting.TYPE_AI_TITLE_ICON_ARROW);
        modelAiDetection.setIconRes(R.drawable.ic_ai_icon);
        modelAiDetection.setTitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_ai_image_trial_title));
        aiDetectionAppSettingBuilder.add(modelAiDetection, vhDynamic.idItemAiDetection);
        AdapterDynamicItem adapterAiDetection = new AdapterDynamicItem(mFragmentActivity);
        adapterAiDetection.setGroupMargin(4);
        adapterAiDetection.setGroupRadius(8);
        aiDetectionAppSettingBuilder.setItemAdapter(adapterAiDetection);
        aiDetectionAppSettingBuilder.bindTo(vh.vAppSettingsLine2);
        vhDynamic.buildAiDetection(vh.vAppSettingsLine2);

        //媒体管理选项
        mediaAdvancedAppSettingBuilder.begin();
        //Photos & videos   唯一
        ModelAppSetting modelItemGallery = new ModelAppSetting();
        modelItemGallery.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemGallery.setIconRes(R.drawable.vector_menu_gallery);
        modelItemGallery.setTitle(mFragmentActivity.getString(R.string.str_album));
        mediaAdvancedAppSettingBuilder.add(modelItemGallery, vhDynamic.idItemGallery);

        //Voice access (Alexa)
        if (AlexaSupport.isAlexaSupported(mFragmentActivity)) {
            // Added only when AlexaSupport allows. Otherwise idItemVoiceAccess maps to null and
            // both Alexa visibility updaters return without changes.
            ModelAppSetting modelItemVoiceAccess = new ModelAppSetting();
            modelItemVoiceAccess.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
            modelItemVoiceAccess.setIconRes(R.drawable.vector_menu_device_alexa);
            modelItemVoiceAccess.setTitle(mFragmentActivity.getString(R.string.str_voice_access_alexa));
            mediaAdvancedAppSettingBuilder.add(modelItemVoiceAccess, vhDynamic.idItemVoiceAccess);
        }

        //底部列表
        mediaAdvancedAppSettingBuilder.begin();
        //Feedback Options  唯一
        ModelAppSetting modelItemFeedback = new ModelAppSetting();
        // A second begin() on the same builder comes before these bottom rows. Gallery, voice
        // access and the four rows that follow are all bound to vAppSettingsLine by a single
        // bindTo.
        modelItemFeedback.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemFeedback.setIconRes(R.drawable.vector_menu_feedback);
        modelItemFeedback.setTitle(mFragmentActivity.getString(R.string.str_feedback));
        mediaAdvancedAppSettingBuilder.add(modelItemFeedback, vhDynamic.idItemFeedback);
        //User manual   唯一
        ModelAppSetting modelItemManual = new ModelAppSetting();
        modelItemManual.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemManual.setIconRes(R.drawable.vector_menu_help);
        modelItemManual.setTitle(mFragmentActivity.getString(R.string.str_help));
        mediaAdvancedAppSettingBuilder.add(modelItemManual, vhDynamic.idItemManual);
        //Settings   唯一
        ModelAppSetting modelItemSettings = new ModelAppSetting();
        modelItemSettings.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemSettings.setIconRes(R.drawable.vector_menu_settings);
        modelItemSettings.setTitle(mFragmentActivity.getString(R.string.str_setting));
        mediaAdvancedAppSettingBuilder.add(modelItemSettings, vhDynamic.idItemSetting);
        //About Option   唯一
        ModelAppSetting modelItemAbout = new ModelAppSetting();
        modelItemAbout.setSettingType(ModelAppSetting.TYPE_MINE_ICON_TITLE_CONTENT_ARROW);
        modelItemAbout.setIconRes(R.drawable.vector_menu_about);
        modelItemAbout.setTitle(mFragmentActivity.getString(R.string.str_about));
        mediaAdvancedAppSettingBuilder.add(modelItemAbout, vhDynamic.idItemAbout);

        AdapterDynamicItem adapterDynamic = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamic.setGroupMargin(4);
        adapterDynamic.setGroupRadius(8);
        mediaAdvancedAppSettingBuilder.setItemAdapter(adapterDynamic);
        mediaAdvancedAppSettingBuilder.bindTo(vh.vAppSettingsLine);
        // Records every row in vAppSettingsLine, including the voice access id even when that row
        // was not added.
        vhDynamic.build(vh.vAppSettingsLine);

        // Requests a count update from VmMain. The AI container hidden below can be shown again
        // only by the count observer in initDataEvent.
        vmMain.postCount();//请求计数更新
        //AI Images

        View aiDetectionView = vh.vAppSettingsLine2.findViewById(vhDynamic.idItemAiDetection);
        // The AI row's extra image icon is turned on. The check below then hides its container
        // until a non-negative count arrives.
        if (null != aiDetectionView) {
            VhItemAiIconTitleIconArrow aiDetectionViewHolder
                    = new VhItemAiIconTitleIconArrow(aiDetectionView);
            aiDetectionViewHolder.aiImageIcon.setVisibility(View.VISIBLE);
        }

        if (aiDetectionView != null) {
            vh.vAppSettingsLine2.setVisibility(View.GONE);
        }


        // The subscription value is stored per user and server code. A value of 1 hides the mall
        // vPoint, the same rule the cloud-state observer applies.
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        String serverType = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
        //云服务
        int spKeySubsDialogSubsHas = BizSpConfig.getSpKeySubsDialogSubsHas(mFragmentActivity, userId, serverType);
        View itemMallView = vh.vAppSettingsLine1.findViewById(vhDynamic.idItemMall);
        if (null != itemMallView) {
            VhItemMineIconTitleContentArrow vhItemMallView = new VhItemMineIconTitleContentArrow(itemMallView);
            if (spKeySubsDialogSubsHas == 1) {
                vhItemMallView.vPoint.setVisibility(View.GONE);
            } else {
                vhItemMallView.vPoint.setVisibility(View.VISIBLE);
            }
        }

        //技能探索
        View abilityExplorationView = vh.vAppSettingsLineAbilityExploration.findViewById(vhDynamic.idItemAbilityExploration);
        // NewImageIcon on the ability exploration row is shown whenever the row exists. Whether
        // the line itself shows depends on the per-user skills explore switch read below.
        if (null != abilityExplorationView) {
            VhItemAbilityExplorationArrow abilityExplorationArrow = new VhItemAbilityExplorationArrow(abilityExplorationView);
            abilityExplorationArrow.NewImageIcon.setVisibility(View.VISIBLE);
        }

        boolean isAbilityExploration = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, userId);
        if (isAbilityExploration) {
            vh.vAppSettingsLineAbilityExploration.setVisibility(View.VISIBLE);
        } else {
            vh.vAppSettingsLineAbilityExploration.setVisibility(View.GONE);
        }
    }
}
