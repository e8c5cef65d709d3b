/*
 * Shows a cloud-storage shop page in a web view and connects it to Google Play subscription
 * billing. onInitView calls initWebView, then loadWeb. For the "sh" server code loadWeb posts
 * plain form parameters; for any other code it connects billing, queries existing subscriptions,
 * fetches SKU prices, and either verifies existing purchases first or posts the page with a price
 * list. When the page asks to pay, payGoogleWithUrl stores the order parameter and launches the
 * billing flow. Returned purchases go to verifyDeveloperPayload, which sends them to the shop
 * server and acknowledges each one the server accepts. Per-user, per-device status values in
 * BizSpConfig, keyed by getProductIdKey, keep an acknowledged purchase from being processed again.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import common.net.http.request.HttpRequest;
import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.billing.SubscriptionProducts;
import com.pw.app.ipcpro.utils.ParamsUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingMall;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.ext.utils.XLogUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing library callbacks and global worker threads both read and write mPurchases,
 * mSkuDetailsList and mPurchaseManager, which are plain fields. Only the per-purchase verify step
 * in handlePurchases runs under reentrantLock.
 */
public class PresenterAppSettingMall extends PresenterAndroidBase {
    private final String TAG = "PwLog";
    BillingClient mBillingClient;
    /**
     * This stays null until a SKU query returns a non-empty OK result. While it is null,
     * loadWithGoogleBilling does nothing, and both getSkuDetail overloads expect it to be set.
     */
    List<SkuDetails> mSkuDetailsList;
    /**
     * A new instance is created for each handlePurchases pass. It is counted down once per
     * purchase that is settled, and its listener decides which dialog to show.
     */
    PurchaseManager mPurchaseManager;
    /**
     * Set true just before a billing flow is launched, and cleared when the success dialog is
     * shown or the back button is pressed. A pass that finishes without a launched flow shows no
     * success dialog.
     */
    private volatile boolean hasLauntch = false;
    /**
     * Holds purchases still awaiting verification or acknowledgement. Each OK purchase query or
     * update replaces the whole list, and entries are removed when they are acknowledged or belong
     * to another package.
     */
    List<Purchase> mPurchases = new ArrayList<>();
    private VhAppSettingMall vh;
    private String serverUrl;
    private String serverDomain;
    /**
     * Page mode sent to the web page. getHelpParam reloads it from the intent on each call.
     */
    public int pageSign;
    private String countryCode;

    private String mUuid;
    /**
     * Id of the device whose uuid came in the intent, or 0 when no device matches. Together with
     * the user id it keys the stored order parameter and the purchase statuses.
     */
    int deviceId;

    Map<String, Integer> precessProductIdsMap = new ConcurrentHashMap<>();

    /**
     * Status values stored per purchase key: BEGIN when a key is first seen, SUC once acknowledged
     * (later passes return early), FAILD when acknowledgement failed. A read of -1 means nothing
     * has been stored yet.
     */
    private int PROCESS_STATUS_BEGIN = 0;
    int PROCESS_STATUS_SUC = 1;
    int PROCESS_STATUS_FAILD = 2;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        LogUtil.info("onBeforeInit===========================");
        // A page URL from the intent overrides the server-based choice in getHelpUrl. A missing
        // uuid becomes empty, so the device lookup and the form parameter get a non-null value.
        serverUrl = mFragmentActivity.getIntent().getStringExtra(PAGE_URL);
        mUuid = mFragmentActivity.getIntent().getStringExtra(PAGE_UUID);
        if (mUuid == null) {
            mUuid = "";
        }
        PwDevice pwDevice = DataRepoDevices.getInstance().getDeviceByUuid(mUuid);
        FirebaseEvents.logCloudService(mFragmentActivity.getIntent().getIntExtra(PAGE_SIGN, 0));
        if (ObjectUtil.isNotNull(pwDevice)) {
            deviceId = pwDevice.getDeviceId();
        }
    }

    @Override
    public void onAfterInit() {
        LogUtil.info("onAfterInit===========================");
        super.onAfterInit();
        // While the activity is finishing, onPause refreshes the cloud orders of each known device
        // in the background. onDestroy releases the web view.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                if (mFragmentActivity.isFinishing()) {
                    ThreadExeUtil.execGlobal("RenewCloud", new Runnable() {
                        @Override
                        public void run() {
                            // Ids are copied while the device list is locked, and the network
                            // calls run after unlocking, so the lock is not held during
                            // getCloudOrder.
                            DataRepoDevices.getInstance().lockDevices();
                            List<Integer> devIdList = new ArrayList<>();
                            List<PwDevice> list = DataRepoDevices.getInstance().getDeviceList();
                            for (PwDevice pwDevice : list) {
                                devIdList.add(pwDevice.getDeviceId());
                            }
                            DataRepoDevices.getInstance().unlockDevices();
                            for (Integer devId : devIdList) {
                                PwSdk.PwModuleDevice.getCloudOrder(devId);
                            }
                        }
                    });
                }
            }

            @Override
            public void onDestroy() {
                clear();
            }
        });
    }

    @Override
    public void initViewEvent() {
        LogUtil.info("initViewEvent===========================");
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Cleared so that a verification pass finishing after the user leaves does not
                // show the success dialog.
                hasLauntch = false;
                mFragmentActivity.finish();
            }
        });

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        LogUtil.info("initDataEvent===========================");

    }

    /**
     * Reads a deep link. The value that follows external_link_para= is stored as the Base64 (no
     * wrap) encoding of "external_link_para=<value>", and getHelpParam sends it. For example,
     * "...?a=1&external_link_para=abc" stores the encoding of "external_link_para=abc". The page
     * is then rebuilt.
     */
    public void handleIntent(Intent intent) {
        if (ObjectUtil.isNotNull(intent)) {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                LogUtil.debug("ActivityAppSettingMall onNewIntent: url = " + intent.getDataString());
                String scheme = intent.getScheme();
                if (!TextUtils.isEmpty(scheme) && scheme.equals("${ALIPAY_WEB_SCHEME}")) {
                    external_link_type = scheme;
                    LogUtil.info("PwLog ：getHelpParam: external_link_type : " + external_link_type);
                }
                // A null result (no query, no such parameter, or an empty value) leaves any
                // earlier external_link_para in place.
                if (!TextUtils.isEmpty(getLinkPara(dataString))) {
                    String paraStr = "external_link_para=" + getLinkPara(dataString);
                    external_link_para =
                            Base64.encodeToString(paraStr.getBytes(),
                                    Base64.NO_WRAP);
                }
            }
        }
        // This rebuilds the web client and reloads the page. For any server code other than "sh",
        // that builds and connects a new billing client.
        initWebView();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LogUtil.info("onInitView===========================");
        vh.vTitle.setText(mFragmentActivity.getString(R.string.str_my_cloud_plan_new_cloud));
        AppClient appClient = AppClient.getInstance(mFragmentActivity);
        // countryCode and serverDomain must be set before initWebView, because getHelpParam and
        // getHelpUrl read them while the page loads.
        countryCode = DataRepoCountryCode.getInstance().get();
        serverDomain = appClient.getConnectedServerCode();
        initWebView();
    }

    private void initWebView() {
        // Progress starts at 5, and onProgressChanged raises lower values to 5, so the bar never
        // looks empty while loading.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        vh.vPwWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            // These page requests have empty overrides, so the page cannot trigger them from this
            // screen.
            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String url) {

            }

            @Override
            protected void jumpFeedBack() {

            }

            // Mailing the device log runs on a global worker thread, not the thread that delivered
            // the page callback.
            @Override
            protected void sendCallDeviceLog() {
                ThreadExeUtil.execGlobal("sendDeiviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }

            @Override
            protected void loadThirdPayUrl(PwWebView myWebView, String url) {
                // Passes the current shop URL from getHelpUrl to the client's three-argument
                // overload.
                loadThirdPayUrl(myWebView, url, getHelpUrl());
            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                if (newProgress < 5) {
                    newProgress = 5;
                }
                updateProgressBar(vh.vProgressBar, newProgress);
            }

            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {
                // The call is qualified with the outer class so it reaches the presenter's method
                // instead of calling this override again.
                PresenterAppSettingMall.this.payGoogleWithUrl(url);
            }

            @Override
            protected void redirectUrl(PwWebView view, String url) {
                redirectUrl(mFragmentActivity, view, url);
            }

            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void sendDDBOrderToIPC(String para) {

            }
        });
        loadWeb();
    }

    /**
     * Called from onDestroy, so the view holder must still be set at that point.
     */
    public void clear() {
        PwWebView pwWebView = vh.vPwWebView;
        if (pwWebView != null) {
            pwWebView.destroy();
        }
    }

    /**
     * The "sh" server code skips billing and posts the plain parameters. Any other value goes
     * through Google Play Billing first, and billing failures there also fall back to
     * loadHelpPage.
     */
    private void loadWeb() {
        String serverCode = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
        LogUtil.info("purchases serverCode: " + serverCode);
        if ("sh".equals(serverCode)) {
            loadHelpPage();
        } else {
            initGooglePlayBilling();
        }
    }

    private void initGooglePlayBilling() {
        LogUtil.info("purchases initGooglePlayBilling");
        // This listener receives purchases made through launchBillingFlow. An OK result with a
        // list replaces mPurchases and starts a verification pass. Any other result changes
        // nothing.
        mBillingClient = BillingClient.newBuilder(mFragmentActivity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                        int responseCode = billingResult.getResponseCode();
                        LogUtil.info("PwLog:" + "onPurchasesUpdated:" + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                            mPurchases.clear();
                            mPurchases.addAll(list);
                            handlePurchases();
                        }
                    }
                }).enablePendingPurchases()
                .build();
        // A newly built client is not ready until startConnection completes.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    LogUtil.info("purchases onBillingSetupFinished responseCode:" + responseCode);

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // Only subscriptions are queried. An OK result replaces mPurchases and
                        // asks getSkuList to verify them. A failed query keeps the old mPurchases,
                        // and prices are loaded without verification.
                        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchaseList) {
                                int purchaseResponseCode = billingResult.getResponseCode();
                                LogUtil.info("purchases onBillingSetupFinished purchaseResponseCode:" + purchaseResponseCode);

                                if (purchaseResponseCode == BillingClient.BillingResponseCode.OK) {
                                    mPurchases.clear();
                                    if (purchaseList != null) {
                                        LogUtil.info("purchases onBillingSetupFinished purchaseList.size():" + purchaseList.size());
                                        mPurchases.addAll(purchaseList);
                                    }
                                    LogUtil.info("purchases onBillingSetupFinished checkPurchase ");
                                    getSkuList(true);
                                } else {
                                    LogUtil.info("purchases onBillingSetupFinished no checkPurchase ");
                                    getSkuList(false);
                                }
                            }
                        });

                    } else {
                        // If billing setup fails, the page is posted without Google prices.
                        loadHelpPage();
                    }

                }


                @Override
                public void onBillingServiceDisconnected() {
                    LogUtil.info("PwLog:onBillingServiceDisconnected");
                    // A disconnect at any time reposts the plain page, replacing whatever the web
                    // view currently shows.
                    loadHelpPage();
                }
            });
        }
    }

    private void getSkuList(boolean checkPurchase) {
        if (mBillingClient != null) {
            // A resource flag picks the SKU source: the stored DDB plan config or the server
            // product list. If the chosen source gives an empty list, the built-in
            // SubscriptionProducts ids are queried instead.
            boolean supportDdbGoogleConfig = ResourceUtils.getBoolean2(mFragmentActivity, R.bool.support_ddb_google_sku_list);
            LogUtil.info("purchases supportDdbGoogleConfig : " + supportDdbGoogleConfig);
            List<String> skus;
            if (supportDdbGoogleConfig) {
                skus = getServerDDBConfigSkus();
            } else {
                skus = getServerConfigSkus();
            }
            if (CollectionUtils.isEmpty(skus)) {
                skus = SubscriptionProducts.subscriptionProductIds;
                LogUtil.info("purchases local config : " + skus);

            }
            LogUtil.info("purchases getSkuList skus: " + skus.size());
            // All ids are queried as subscriptions in one request.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS).setSkusList(skus).build();
            mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    int responseCode = billingResult.getResponseCode();
                    if (list != null) {
                        LogUtil.info("purchases onSkuDetailsResponse responseCode: " + responseCode + ", skuDetailsList.size(): " + list.size());
                    } else {
                        LogUtil.info("purchases onSkuDetailsResponse responseCode: " + responseCode + ", skuDetailsList is null ");
                    }
                    // Prices are kept only for an OK, non-empty result. checkPurchase then decides
                    // whether existing purchases are verified before the page is posted. Any
                    // failure or empty list falls back to loadHelpPage.
                    if (responseCode == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                        mSkuDetailsList = list;
                        if (checkPurchase) {
                            handlePurchases();
                        } else {
                            loadWithGoogleBilling();
                        }
                    } else {
                        loadHelpPage();
                    }
                }
            });
        }
    }

    /**
     * Reads the "rate2" array from the server product list; for example, {"rate2":["a","b"]} gives
     * [a, b]. Blank input returns an empty list. A JSON error is caught, and the ids read before
     * it are returned.
     */
    private List<String> getServerConfigSkus() {
        List<String> skus = new ArrayList<>();

        AppClient appClient = AppClient.getInstance(mFragmentActivity);
        String productList = appClient.getGooglePayProductList();
        if (StringUtils.isSpace(productList)) {
            return skus;
        }
        LogUtil.info("purchases getSkus productList: " + productList);
        try {
            JSONObject productObject = new JSONObject(productList);
            JSONArray jsonArray = productObject.getJSONArray("rate2");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String skuId = jsonArray.getString(i);
                skus.add(skuId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.info("purchases getSkus skus.size(): " + skus.size());
        return skus;
    }

    /**
     * Works like getServerConfigSkus, but reads Cloud.subscription_en from the stored DDB plan
     * config; for example, {"Cloud":{"subscription_en":["a"]}} gives [a].
     */
    private List<String> getServerDDBConfigSkus() {
        List<String> skus = new ArrayList<>();

        String productList = BizSpConfig.getSpKeyUserDdbConfigProductsPlan(mFragmentActivity);
        if (StringUtils.isSpace(productList)) {
            LogUtil.info("purchases getSkus isSpace ddb productList: " + productList);
            return skus;
        }
        LogUtil.info("purchases getSkus ddb productList: " + productList);
        try {
            JSONObject productObject = new JSONObject(productList);
            JSONObject cloudObject = productObject.getJSONObject("Cloud");
            JSONArray jsonArray = cloudObject.getJSONArray("subscription_en");
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                String skuId = jsonArray.getString(i);
                skus.add(skuId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.info("purchases getSkus skus.size(): " + skus.size());
        return skus;
    }


    /**
     * Posts the form string from getHelpParam to the shop URL. This runs on the UI thread because
     * it is reached from billing callbacks on other threads.
     */
    private void loadHelpPage() {
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = getHelpUrl();
                String arts = getHelpParam("", "all");
                byte[] postData = arts.getBytes();
                vh.vPwWebView.postUrl(url, postData);
            }
        });
    }

    /**
     * With no pending purchases, prices are loaded directly. Otherwise a background pass drops
     * purchases from other packages and verifies the rest. A fresh PurchaseManager counts settled
     * purchases, and its listener picks the dialog once the count reaches zero.
     */
    private void handlePurchases() {
        if (mPurchases != null && !mPurchases.isEmpty()) {
            ThreadExeUtil.execGlobal("handlePurchases", new Runnable() {
                @Override
                public void run() {
                    mPurchaseManager = new PurchaseManager();
                    // The count is taken before the package filter below, so it includes purchases
                    // that the filter removes.
                    mPurchaseManager.begin(mPurchases.size());
                    mPurchaseManager.setFinishListener(new PurchaseManager.IOnConsumeFinished() {
                        @Override
                        public void onConsumeFinished() {
                            LogUtil.info("mPurchaseManager.purchaseCount: " + mPurchaseManager.purchaseCount);
                            if (mPurchaseManager.purchaseCount > 0) {
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogConfirmOrCancel.getInstance().setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_subscribe_fail))
                                                .setOnConfirmEvent((v) -> {
                                                    handlePurchases();
                                                }).setOnCancelEvent(
                                                        (view) -> {
                                                        }
                                                ).show(mFragmentActivity);
                                    }
                                });
                            } else {
                                // Once the count is used up, the success dialog appears only if a
                                // billing flow was launched. hasLauntch is cleared so the dialog
                                // shows once.
                                if (!hasLauntch) {
                                    return;
                                }
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hasLauntch = false;
                                        DialogSingleButton.getInstance().setConfirmText(ResourceUtils.getString2(mFragmentActivity, R.string.str_confirm)).setContentText(ResourceUtils.getString2(mFragmentActivity, R.string.str_success))
                                                .setOnSingleEvent(v -> {
                                                    pageSign = PageSign.ORDER_MANAGEMENT;
                                                })
                                                .show(mFragmentActivity);
                                    }
                                });
                            }
                        }
                    });

                    // The loop runs backwards so remove(i) does not shift entries not yet visited.
                    for (int i = mPurchases.size() - 1; i >= 0; i--) {
                        Purchase mPurchase = mPurchases.get(i);
                        LogUtil.info("PwLog:" + "purchase info:" + mPurchase.toString());
                        String packgeName = mPurchase.getPackageName();
                        if (!AppUtils.getPackageName(mFragmentActivity).equals(packgeName)) {
                            mPurchases.remove(i);
                        } else {
                            int userId1 = AppClient.getInstance(mFragmentActivity).getUserId();
                            BizSpConfig.getLastOrderParam(mFragmentActivity, userId1, deviceId);
                        }
                    }
                    // Each verification holds the static lock, so overlapping passes verify one
                    // purchase at a time, even across presenter instances. An exception from one
                    // purchase is logged, and the loop goes on to the next.
                    for (Purchase purchase : mPurchases) {
                        try {
                            reentrantLock.lock();
                            verifyDeveloperPayload(purchase);
                        } catch (Exception e) {
                            LogUtil.error("verifyDeveloperPayload has error =================" + e.getMessage());
                        } finally {
                            reentrantLock.unlock();
                        }
                    }
                    // The page is posted with prices after each purchase has been sent for
                    // verification. Acknowledgements may still be in flight at this point.
                    loadWithGoogleBilling();
                }
            });


        } else {
            loadWithGoogleBilling();
        }
    }

    /**
     * Static, so it is shared by all presenter instances.
     */
    private static ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Sends one purchase to the shop server, and acknowledges it with Google Play only when the
     * server answers exactly "success". A stored SUC status ends the call early, and a key not
     * seen before is stored as BEGIN. An already acknowledged purchase is counted down and the
     * page reposted. A purchase with no matching SKU is counted down. Without a saved order
     * parameter, the call returns without counting down.
     */
    void verifyDeveloperPayload(Purchase mPurchase) {
        LogUtil.info("begin verifyDeveloperPayload ===========p======" + mPurchase.toString() + "============call=" +
                XLogUtil.getCallPosInfo());
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        String originalJson = mPurchase.getOriginalJson();
        String productId = null;
        try {
            JSONObject productObject = new JSONObject(originalJson);
            // If the purchase JSON has no productId, this throws and verification ends without a
            // count-down.
            productId = productObject.getString("productId");
            String productKey = getProductIdKey(mPurchase);
            int processValue = BizSpConfig.getGooglePaySubscrber(mFragmentActivity, userId, deviceId,
                    productKey);
            // On the first sighting BEGIN is stored. Any stored value other than SUC lets
            // verification continue.
            if (processValue == -1) {
                processValue = PROCESS_STATUS_BEGIN;
                BizSpConfig.setGooglePaySubscrber(mFragmentActivity, userId, deviceId, productKey, processValue);
                LogUtil.printf("verifyDeveloperPayload add has productId =%s ,value =%d", productId, processValue);
            } else if (processValue == PROCESS_STATUS_SUC) {
                //此时证明已经ack
                LogUtil.printf("verifyDeveloperPayload has productId =%s ,value =%d", productId, processValue);
                return;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.printf("verifyDeveloperPayload has error =%s", e.getMessage());
            return;
        }

        // An acknowledged purchase needs no server call. Each such purchase also reposts the page,
        // on top of the post at the end of the pass.
        if (mPurchase.isAcknowledged()) {
            mPurchaseManager.consume();
            loadWithGoogleBilling();
            return;
        }

        // Picks the first of the purchase's SKUs that appears in mSkuDetailsList.
        SkuDetails skuDetail = getSkuDetail(mPurchase.getSkus());
        if (skuDetail == null) {
            // 无对应的商品信息，消耗掉
            mPurchaseManager.consume();
            return;
        }
        // payGoogleWithUrl saves this parameter for the user and device. Without it, the purchase
        // stays pending and is not counted down, so the finish listener may not fire on this pass.
        String orderParam = BizSpConfig.getLastOrderParam(mFragmentActivity, userId, deviceId);
        if (StringUtils.isEmpty(orderParam)) {
            return;
        }
        String productKey = getProductIdKey(mPurchase);
        //如果 isAckStatus 已经是处理了,则不处理,如果没有处理，就处理，最终在isack 为true时改为 sucess,如果失败，则改成失败状态，再触发 重新启动
        int ackStatus = PROCESS_STATUS_FAILD;
        LogUtil.printf("vertofy22222 verifyDeveloperPayload ==========before== prductKey=%s", productKey);
        // This rereads the status that was written or checked above. A null key skips the check.
        if (!StringUtils.isEmpty(productKey)) {
            ackStatus = BizSpConfig.getGooglePaySubscrber(mFragmentActivity, userId, deviceId, productKey);
            if (ackStatus == PROCESS_STATUS_SUC) {
                //已经验证ack成功则不处理
                return;
            }
            LogUtil.printf("vertofy22222 verifyDeveloperPayload ==========before== prductKey=%s===processValue=%d",
                    productKey, ackStatus);
        }
        String returnData = "";
        try {
            // The request body holds the purchase JSON and signature, the saved order parameter,
            // and the price and currency of the matched SKU.
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("signtureData", mPurchase.getOriginalJson());
            jsonBody.put("signture", mPurchase.getSignature());
            jsonBody.put("para", orderParam);
            // Micros become a two-decimal string with half-up rounding; for example, 4990000 gives
            // "4.99" and 1234567 gives "1.23".
            jsonBody.put("price", new BigDecimal(skuDetail.getPriceAmountMicros() / 1000000.0).setScale(2,
                    BigDecimal.ROUND_HALF_UP).toString());
            jsonBody.put("currency", skuDetail.getPriceCurrencyCode());
            String postData = jsonBody.toString();
            LogUtil.info("PwLog:" + "verifyDeveloperPayload post:" + postData);
            // HttpRequest.post returns the response text, so the worker thread waits here. Any
            // exception leaves returnData empty, and then no acknowledgement follows.
            returnData = HttpRequest.post(GOOGLE_RETURN_URL, postData);
            LogUtil.info("vertofy22222 verifyDeveloperPayload ===========p======" + mPurchase.toString() + "============call=" +
                    XLogUtil.getCallPosInfo());
            LogUtil.info("PwLog:" + "vertofy22222 verifyDeveloperPayload postReturnContent222:" + returnData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.info("PwLog:" + "vertofy22222 verifyDeveloperPayload postReturnContent:" + returnData);
        // Any answer other than exactly "success" leaves the purchase pending, with no status
        // change and no count-down.
        if (StringUtils.equals(returnData, "success")) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(mPurchase.getPurchaseToken())
                            .build();
            // On OK, the purchase is dropped, the order parameter cleared so it is not reused, the
            // count reduced, and the key marked SUC. Otherwise the key is marked FAILD and the
            // page reposted on the UI thread, without a count-down.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            int responseCode = billingResult.getResponseCode();
                            String mProductIdKey = getProductIdKey(mPurchase);
                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                mPurchases.remove(mPurchase);
                                BizSpConfig.setLastOrderParam(mFragmentActivity, userId, deviceId, "");
                                mPurchaseManager.consume();
                                if (!StringUtils.isEmpty(mProductIdKey)) {
                                    BizSpConfig.setGooglePaySubscrber(mFragmentActivity, userId, deviceId, mProductIdKey,
                                            PROCESS_STATUS_SUC);
                                }
                            } else {
                                if (!StringUtils.isEmpty(mProductIdKey)) {
                                    BizSpConfig.setGooglePaySubscrber(mFragmentActivity, userId, deviceId, mProductIdKey,
                                            PROCESS_STATUS_FAILD);
                                }
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadWithGoogleBilling();
                                    }
                                });
                            }
                        }
                    };

            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }

    }

    /**
     * Builds orderId + purchaseState + "|" + acknowledged from the purchase JSON. For example,
     * orderId "A1", state 1 and acknowledged false give "A11|false". It returns null if any of the
     * three is missing. Because the acknowledged flag is part of the key, the same order gets a
     * different key once acknowledged.
     */
    final String getProductIdKey(Purchase mPurchase) {
        String productKey = null;
        try {
            JSONObject productObject = new JSONObject(mPurchase.getOriginalJson());
            String orderId = productObject.getString("orderId");
            int purchaseState = productObject.getInt("purchaseState");
            boolean acknowledged = productObject.getBoolean("acknowledged");
            productKey = orderId + purchaseState + "|" + acknowledged;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productKey;
    }


    /**
     * Counts outstanding purchases for one handlePurchases pass. begin sets the total and each
     * consume subtracts one. The listener fires on every consume that leaves the count at zero or
     * below, so extra consumes fire it again.
     */
    static class PurchaseManager {
        int purchaseCount;
        IOnConsumeFinished mOnConsumeFinished;

        public PurchaseManager() {

        }

        private void begin(int count) {
            purchaseCount = count;
        }

        final void consume() {
            purchaseCount--;
            if (purchaseCount <= 0) {
                if (mOnConsumeFinished != null) {
                    mOnConsumeFinished.onConsumeFinished();
                }
            }
        }

        private interface IOnConsumeFinished {
            public void onConsumeFinished();
        }

        private void setFinishListener(IOnConsumeFinished onConsumeFinished) {
            mOnConsumeFinished = onConsumeFinished;
        }
    }

    /**
     * On a worker thread, appends a price list to the getHelpParam string and posts it to the shop
     * URL on the UI thread.
     */
    private void loadWithGoogleBilling() {
        ThreadExeUtil.execGlobal("loadWithGoogleBilling", new Runnable() {
            @Override
            public void run() {
                // Returns without posting when SKU details never loaded, for example when a
                // purchase update arrives before the SKU query finishes.
                if (mSkuDetailsList == null) {
                    return;
                }
                String serverCode = AppClient.getInstance(mFragmentActivity).getConnectedServerCode();
                LogUtil.info("purchases loadWithGoogleBilling serverCode: " + serverCode);
                String puachaseUrl = getHelpUrl();
                LogUtil.info("purchases loadWithGoogleBilling puachaseUrl: " + puachaseUrl);

                String arts = getHelpParam("", "all");

                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < mSkuDetailsList.size(); i++) {
                    String s = "";
                    SkuDetails skuDetails = mSkuDetailsList.get(i);
                    // Each value is "price,currency," with a trailing comma; for example, 2990000
                    // micros in USD gives "2.99,USD,".
                    s = new BigDecimal(skuDetails.getPriceAmountMicros() / 1000000.0).setScale(2,
                            BigDecimal.ROUND_HALF_UP).toString() + "," + skuDetails.getPriceCurrencyCode() + "," ;
                    try {
                        // A repeated SKU id replaces its earlier entry. Errors from put are
                        // ignored.
                        jsonObject.put(skuDetails.getSku(), s);
                    } catch (Exception e) {
                    }
                }
                // The price list is appended as raw JSON text after "&pricelist=".
                String purchaseParamT = arts + "&pricelist=" + jsonObject.toString();
                String purchaseParam = purchaseParamT;
                // the full parameter string carries the web key, so only the price list is logged
                LogUtil.info("purchases loadWithGoogleBilling pricelist:" + jsonObject.toString());
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        byte[] postData = purchaseParam.getBytes();
                        vh.vPwWebView.postUrl(puachaseUrl, postData);
                    }
                });
            }
        });

    }

    /**
     * Linear search for an exact SKU id. It returns null for a null or empty id, or for an id not
     * in mSkuDetailsList.
     */
    private SkuDetails getSkuDetail(String mProductId) {
        if (mProductId == null) {
            return null;
        }
        if (mProductId.isEmpty()) {
            return null;
        }
        for (SkuDetails skuDetails : mSkuDetailsList) {
            String productId = skuDetails.getSku();
            if (productId != null && productId.equals(mProductId)) {
                return skuDetails;
            }
        }
        return null;
    }

    /**
     * Returns the detail for the first id, in list order, that has a match. It returns null when
     * the list is null, empty or has no match.
     */
    private SkuDetails getSkuDetail(List<String> productIds) {
        if (productIds != null && !productIds.isEmpty()) {
            for (String mProductId : productIds) {
                for (SkuDetails skuDetails : mSkuDetailsList) {
                    String productId = skuDetails.getSku();
                    if (productId != null && productId.equals(mProductId)) {
                        return skuDetails;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reads apple_product_id, old_token and p from the page URL's query. p is stored before the
     * SKU lookup, so verifyDeveloperPayload can send it when the purchase comes back; an unknown
     * product id returns after that store. A non-empty old_token makes the flow a subscription
     * change from the purchase that token identifies.
     */
    public void payGoogleWithUrl(String url) {
        LogUtil.printf("payGoogleWithUrl=====%s", url);
        Map<String, String> params = WebUtil.getParameter(url);
        String productId = params.get("apple_product_id");
        String oldToken = params.get("old_token");
        String purchaseParam = params.get("p");
        int userId = AppClient.getInstance(mFragmentActivity).getUserId();
        //当用户支付的时候,保存p参数到sp中
        BizSpConfig.setLastOrderParam(mFragmentActivity, userId, deviceId, purchaseParam);

        SkuDetails skuDetails = getSkuDetail(productId);
        if (skuDetails == null) {
            // 根本没有找到对应的 skuDetails
            LogUtil.printf("根据productId=%s没有找到相应的sku信息", productId);
            return;
        }

        BillingFlowParams billingFlowParams;
        if (!StringUtils.isEmpty(oldToken)) {
            BillingFlowParams.SubscriptionUpdateParams updateParams =
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldToken).build();

            billingFlowParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .setSubscriptionUpdateParams(updateParams)

                            .build();
        } else {
            billingFlowParams =
                    BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
        }
        // Set just before launch, so the next verification pass shows the success dialog when it
        // finishes.
        hasLauntch = true;

        // Only initGooglePlayBilling assigns mBillingClient, and loadWeb calls it only for server
        // codes other than "sh". The result arrives in that method's PurchasesUpdatedListener.
        mBillingClient.launchBillingFlow(mFragmentActivity, billingFlowParams);
    }

    private static final String GOOGLE_RETURN_URL = "https://shop-global.example/GoogleSubs/returnurl";

    /**
     * Values for the pageSign extra, which is sent to the page.
     */
    public interface PageSign {
        String KEY_PAGE_SIGN = "pageSign";
        int PURCHASE = 0;
        int MY_MEAL = 1;
        int ORDER_MANAGEMENT = 2;
        int ACTIVATE = 4;
        int RENEW = 5;
    }

    private static String NEW_CLOUD_CN_URL = "https://shop-cn.example:20001/Index/ctn_index";
    private static String NEW_CLOUD_EN_URL = "https://shop-global.example/Index/ctn_index";
    /**
     * Form body template. Arguments %1$ to %16$ must match the order used in getHelpParam, and
     * compatible=1 is fixed.
     */
    private static String NEW_CLOUD_NET_PARAM =
            "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s" +
                    "&api_version=%8$s&zone=%9$s&pageSign=%10$s&device_info_list=%11$s&compatible=1&current_uuid=%12$s" +
                    "&external_link_type=%13$s&external_link_para=%14$s&nickname=%15$s&package_channel=%16$s";
    /**
     * Filled with the app id; for example, "168" gives "Android.168.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";
    public static final String PAGE_URL = "page_url";
    public static final String PAGE_UUID = "page_uuid";
    public static final String PAGE_SIGN = "pageSign";

    /**
     * A URL from the intent wins. Otherwise an empty or "sh" server code (case-insensitive)
     * selects the CN URL, and any other code the EN URL.
     */
    private String getHelpUrl() {
        String helpUrl;
        if (TextUtils.isEmpty(serverUrl)) {

            LogUtil.info("PwLogserverDomain: " + serverDomain);
            if (TextUtils.isEmpty(serverDomain) || "sh".equalsIgnoreCase(serverDomain)) {
                helpUrl = NEW_CLOUD_CN_URL;
            } else {
                helpUrl = NEW_CLOUD_EN_URL;
            }

            LogUtil.info("PwLoggetAssistanceUrl_url: " + helpUrl);
        } else {
            helpUrl = serverUrl;
        }
        return helpUrl;
    }

    private String external_link_type;

    private static String getLinkPara(String url) {
        LogUtil.debug("PresenterAppSettingMalllink_para: get**********");
        String[] split = url.split("\\?");
        // a link without query or without the parameter yields no value
        String[] split1 = split.length > 1 ? split[1].split("&external_link_para=") : new String[0];
        String linkPara = split1.length > 1 ? split1[1] : null;
        if ("".equals(linkPara) || linkPara == null) {
            LogUtil.debug("PresenterAppSettingMallgetLinkPara: split[1] No");
            linkPara = null;
        }
        LogUtil.debug("PresenterAppSettingMallgetMall4GParams: device_id============" + linkPara);
        return linkPara;
    }

    private String external_link_para;

    /**
     * Builds the form body for the shop page from account, locale, time zone, device and deep-link
     * values. Each call calls genWebKey and rereads pageSign from the intent.
     */
    private String getHelpParam(String token, String paySubType) {
        String userName = null;
        try {
            userName = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String userId;
        PwModClientInfo liveData = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        // Until client info is loaded, the user id and nickname are sent empty.
        if (liveData == null) {
            userId = "";
        } else {
            userId = String.format(Locale.ROOT, "%d", liveData.getUserId());
        }
        String key = BizWeb.genWebKey();
        String lan = Locale.getDefault().getLanguage();
        String appId = String.valueOf(168);

        String region = countryCode;
        String appVersion = String.valueOf(BizAppUtil.versionToInt("7.5.1.4"));
        String apiVersion = String.format(API_VERSION, String.valueOf(168));
        // Raw offset in seconds, ignoring daylight saving; for example, UTC+8 gives 28800 and
        // UTC-5 gives -18000.
        int zone = TimeZone.getDefault().getRawOffset() / 1000;
        pageSign = mFragmentActivity.getIntent().getIntExtra(PAGE_SIGN, 0);
        List<PwDevice> pwDevices = DataRepoDevices.getInstance().getDeviceList();
        // The device map is serialized to JSON and then URL-encoded, so it fits in one form value.
        String deviceInfo = pwDevices == null ? "" : getDeviceInfo(pwDevices, mFragmentActivity);
        try {
            deviceInfo = URLEncoder.encode(deviceInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The deep-link fields default to empty when no link has been handled.
        if (external_link_type == null) {
            external_link_type = "";
        }
        if (external_link_para == null) {
            external_link_para = "";
        }
        String acountNickName = "";
        if (liveData != null) {
            acountNickName = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, liveData.getUserId());
            try {
                acountNickName = URLEncoder.encode(acountNickName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        LogUtil.info("PwLog ：getHelpParam: external_link_para : " + external_link_para);
        // package_channel is sent empty.
        String param =
                String.format(NEW_CLOUD_NET_PARAM, userName, userId, key, lan, appId, region, appVersion, apiVersion,
                        String.valueOf(zone), String.valueOf(pageSign),
                        deviceInfo, mUuid, external_link_type, external_link_para, acountNickName, "");
        // the parameter string carries the web key and is not written to the log
        Log.d("PwLog", "getHelpParam: param length: " + param.length());
        return param;
    }

    /**
     * Maps each device MAC to an array string of id, name, firmware version, product code, server
     * code, on/off status, "owner" and AI capability. Devices with owner type 1 are skipped.
     * Devices that share a MAC keep only the last entry.
     */
    private static String getDeviceInfo(List<PwDevice> pwDevices, FragmentActivity fragmentActivity) {
        Map<String, String> mapDeviceInfo = new HashMap<>();
        for (int i = 0; i < pwDevices.size(); i++) {
            PwDevice pwDevice = pwDevices.get(i);
            LogUtil.info("GetDeviceInfo :getDeviceInfo: " + pwDevice.getMac());
            if (pwDevice.getOwnerType() == 1) {
                continue;
            }
            PwModDevWifiInfo deviceWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDevice.getDeviceId());
            // A device with no cached Wi-Fi info gets an empty version.
            String deviceVersion = ObjectUtil.isNull(deviceWifiInfo) ? "" : deviceWifiInfo.getmVersion();
            String productCode = "";
            if (!StringUtils.isSpace(pwDevice.getDeviceParam())) {
                String deviceParam = pwDevice.getDeviceParam();
                // A leading "00000" is stripped first, then a leading "01111", so a value with
                // both prefixes in that order loses both; for example, "0000001111X" gives "X".
                if (deviceParam.startsWith("00000")) {
                    deviceParam = deviceParam.substring("00000".length());
                }
                if (deviceParam.startsWith("01111")) {
                    deviceParam = deviceParam.substring("01111".length());
                }
                productCode = deviceParam;
            }
            String deviceStatus = "";
            // Offline devices send -1. Online devices send the cached AI capability set.
            int aiCap = -1;
            if (pwDevice.isOnline()) {
                deviceStatus = "on";
                aiCap = PwSdk.PwModuleDevice.getDevAICapSetFromCache(pwDevice.getDeviceId());
            } else {
                deviceStatus = "off";
            }
            String relationship = "owner";

            String arrayString = ParamsUtils.toArrayString(pwDevice.getDeviceId(), pwDevice.getDeviceName(), deviceVersion,
                    productCode, pwDevice.getServerCode(), deviceStatus, relationship, aiCap);
            mapDeviceInfo.put(pwDevices.get(i).getMac(), arrayString);
            LogUtil.info("[PresenterAppSettingMall]getDeviceInfo param:" + arrayString);
        }
        String urlParam = ParamsUtils.toJsonObjectString(mapDeviceInfo);
        LogUtil.info("[PresenterAppSettingMall]getDeviceInfo urlParam:" + urlParam);
        return urlParam;
    }
}
