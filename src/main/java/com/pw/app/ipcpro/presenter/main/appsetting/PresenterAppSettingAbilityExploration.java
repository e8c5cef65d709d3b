/*
 * Opens either a web store page or a capability list page in the presenter's web view, and turns
 * events raised by the page into app actions. onInitView first caches the country code, the
 * connected server code and the page mode from the launching intent. It then calls initWebView,
 * which installs the client callbacks and loads the page through loadWeb, loadHelpPage and
 * postHelpPage. getHelpUrl picks one of four addresses from the server code and the mode.
 * getHelpParam builds the form body, which includes a JSON map of the account's own devices from
 * getDeviceInfo. The file chooser callback and the camera target URI live in static fields, so
 * every instance shares them.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.device.nightvision.ActivityNightVisionEnhanceTrial;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.utils.ParamsUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAbilityExploration;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAbilityExploration;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.constant.PwConstDevice;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.pw.sdk.core.model.PwModSuperNightVision;
import com.un.componentax.nav.ActivityNav;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class PresenterAppSettingAbilityExploration extends PresenterAndroidBase {


    /**
     * Default page mode when the intent carries no CompetencyList extra. getHelpUrl opens the mall
     * address only for this exact value; any other value, not just COMPETENCY_LIST, opens the list
     * address.
     */
    public static final int ABILITY_EXPLORATION = 0;//从appSetting进
    public static final int COMPETENCY_LIST = 10000;
    /**
     * Intent extra key that onInitView reads to get the page mode.
     */
    public static final String CompetencyList = "COMPETENCY_LIST";
    private static final String TAG = "AbilityExploration";
    private static final String ABILITY_EXPLORATION_EN_URL = "https://shop-intl.example/Ability/mall";//海外商城入口
    /**
     * Form body template with eleven positional slots joined by '&', so any free-text value placed
     * here has to be URL-encoded first or it could split into extra fields.
     */
    private static final String ABILITY_EXPLORATION_NET_PARAM = "name=%1$s&user_id=%2$s&nickname=%3$s&key=%4$s&lan=%5$s&app_id=%6$s&region=%7$s&app_version=%8$s&api_version=%9$s&zone=%10$s&device_info_list=%11$s";
    private static final String COMPETENCY_LIST_CN_URL = "https://shop-cn.example:20001/Ability/nv_index";//国内能力列表:
    private static final String COMPETENCY_LIST_EN_URL = "https://shop-intl.example/Ability/nv_index";//海外能力列表
    private static final String ABILITY_EXPLORATION_CN_URL = "https://shop-cn.example:20001/Ability/mall";//国内商城入口
    /**
     * 此页面的入参
     */
    private int incomingParameter;
    VhAppSettingAbilityExploration vh;
    VmAppSettingAbilityExploration vm;
    private String serverDomain;
    private String countryCode;
    /**
     * Filled with 168 in getHelpParam, which gives "Android.168.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";

    /**
     * Set on every onShowFileChooser call before the permission request. The deny paths answer it
     * with null so the page is not left waiting on it.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveA;
    /**
     * Target URI that the camera option in showFileChooser writes its photo to. Each chooser
     * launch overwrites it.
     */
    public static Uri imageUri;

    private void postHelpPage() {
        String url = getHelpUrl();
        // getBytes() without a charset uses the platform default charset to encode the body.
        byte[] postData = getHelpParam().getBytes();
        vh.vPwWebView.postUrl(url, postData);
    }

    private void enterPlay(int deviceId) {
        // The logged split flag matches the literal false passed to ActivityPlay.start.
        LogUtil.log("[AbilityExploration] enterPlay: " + deviceId + ", split: " + false);
        ActivityPlay.start(mFragmentActivity, deviceId, false);
    }


    /**
     * Returns a JSON object keyed by device MAC, with one array string per owned device. Shared
     * devices are skipped. A later device with the same MAC replaces the earlier entry.
     */
    private static String getDeviceInfo(List<PwDevice> deviceList) {
        Map<String, String> deviceInfoMap = new HashMap<>();
        for (int i = 0; i < deviceList.size(); i++) {
            PwDevice pwDevice = deviceList.get(i);
            LogUtil.log("GetDeviceInfo :getDeviceInfo: " + pwDevice.getMac());
            // Devices shared with this account are skipped, so only owner devices reach the page,
            // which matches the fixed "owner" field below.
            if (pwDevice.getOwnerType() == PwConstDevice.PwConstDeviceOwnerType.SHARE) {
                continue;
            }
            PwModDevWifiInfo pwDeviceWifiInfo;
            // Cache lookup can give null, for example before wifi info has been fetched; the
            // firmware version field is then sent empty.
            pwDeviceWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(pwDevice.getDeviceId());
            String deviceParam = "";
            // Each of the two five-character prefixes is stripped at most once, in this order. For
            // example, "0000001111ABC" becomes "01111ABC" and then "ABC". "01111" followed by
            // "00000ABC" keeps the inner "00000".
            if (!StringUtils.isEmpty(pwDevice.getDeviceParam())) {
                deviceParam = pwDevice.getDeviceParam();
                if (deviceParam.startsWith("00000")) {
                    deviceParam = deviceParam.substring(5);
                }
                if (deviceParam.startsWith("01111")) {
                    deviceParam = deviceParam.substring(5);
                }
            }
            // -1 marks an offline device. Only online devices read the AI capability set, and they
            // read it from the cache.
            int mode = -1;
            if (pwDevice.isOnline()) {
                mode = PwSdk.PwModuleDevice.getDevAICapSetFromCache(pwDevice.getDeviceId());
            }
            String value;
            // Field order follows the Chinese comment in getHelpParam: id, name, firmware version,
            // device param, server code, "on"/"off", "owner", capability mode.
            value = ParamsUtils.toArrayString(pwDevice.getDeviceId(),
                    pwDevice.getDeviceName(),
                    ObjectUtil.isNull(pwDeviceWifiInfo) ? "" : pwDeviceWifiInfo.getmVersion(),
                    deviceParam,
                    pwDevice.getServerCode(),
                    pwDevice.isOnline() ? "on" : "off",
                    "owner", mode);

            // Uses getMac() of the same device; a duplicate MAC silently overwrites the earlier
            // value in the map.
            deviceInfoMap.put(deviceList.get(i).getMac(), value);
            LogUtil.log("AbilityExploration getDeviceInfo param:" + value);
        }
        String url =
                ParamsUtils.toJsonObjectString(deviceInfoMap);
        LogUtil.log("AbilityExploration getDeviceInfo urlParam:" + url);
        return url;
    }

    /**
     * Field order must match %1$s..%11$s in ABILITY_EXPLORATION_NET_PARAM. Only name, nickname and
     * device_info_list are URL-encoded. If encoding fails, name stays null and is formatted as "null".
     */
    private String getHelpParam() {
        String name = null;
        try {
            name = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        // Empty when client info has not been loaded yet. Locale.ROOT keeps the digits in ASCII
        // whatever the device locale is.
        String userId = clientInfo == null ? "" : String.format(Locale.ROOT, "%d", clientInfo.getUserId());
        String key = BizWeb.genWebKey();
        String lan = Locale.getDefault().getLanguage();
        String appVersion = String.valueOf(BizAppUtil.versionToInt("7.5.1.4"));
        // Yields "Android.168.001", the same number that fills the app_id slot below.
        String api_version = String.format(API_VERSION, 168);
        //将毫秒转成秒
        int zone = TimeZone.getDefault().getRawOffset() / 1000;
        //设备信息列表  设备编号:设备名称=设备名称:设备版本=固件版本:设备id=设备ID:设区域=服务器code:设备状态=设备在线/离线:管理权限=owner
        String device_info_list = getDeviceInfo(DataRepoDevices.getInstance().getDeviceList());
        try {
            // The JSON holds quotes, braces, colons and commas, so it is encoded to stay one form
            // field. If encoding fails, the raw JSON is sent.
            device_info_list = URLEncoder.encode(device_info_list, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String nickname = "";
        // Without client info, nickname stays empty and the local nickname store is never queried.
        if (clientInfo != null) {
            nickname = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity, clientInfo.getUserId());
            try {
                nickname = URLEncoder.encode(nickname, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Argument order must match the template slots. 168 fills app_id. countryCode fills region
        // and is formatted as "null" if the repository returned null.
        String network_param = String.format(
                ABILITY_EXPLORATION_NET_PARAM,
                name,
                userId,
                nickname,
                key,
                lan,
                168,
                countryCode,
                appVersion,
                api_version,
                zone,
                device_info_list);
        // Logs only the length, keeping account and device data out of the log.
        Log.d(TAG, "getHelpParam: param length: " + network_param.length());
        return network_param;
    }

    private String getHelpUrl() {
        // Logs which of the two known modes is active; both flags can be false for an unknown mode
        // value.
        LogUtil.log("AbilityExploration serverDomain : " + serverDomain + " isList : " + (incomingParameter == COMPETENCY_LIST) + " isMall : " + (incomingParameter == ABILITY_EXPLORATION));
        boolean isMall = incomingParameter == ABILITY_EXPLORATION;
        String url = "";
        // A null or empty server code, or "sh" in any case, picks the China addresses. For
        // example, serverDomain "SH" with mode 10000 gives COMPETENCY_LIST_CN_URL, and "us" with
        // mode 0 gives ABILITY_EXPLORATION_EN_URL.
        if (TextUtils.isEmpty(serverDomain) || "sh".equalsIgnoreCase(serverDomain)) {
            //中国商城
            if (isMall) {
                url = ABILITY_EXPLORATION_CN_URL;
            } else {
                url = COMPETENCY_LIST_CN_URL;
            }

        } else {
            if (isMall) {
                url = ABILITY_EXPLORATION_EN_URL;
            } else {
                url = COMPETENCY_LIST_EN_URL;
            }

        }
        LogUtil.log("AbilityExploration getAssistanceUrl_url: " + url);
        return url;
    }

    private void initWebView() {
        // The bar is shown at 5 before loading starts so it is visible right away;
        // onProgressChanged updates it afterwards.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        // The client must be installed before loadWeb posts the page, or early page events would
        // not reach these handlers.
        vh.vPwWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void loadThirdPayUrl(PwWebView pwWebView, String url) {
                // Passes the current store or list address as the third argument to the base-class
                // helper.
                loadThirdPayUrl(pwWebView, url, getHelpUrl());
            }

            @Override
            protected void redirectUrl(PwWebView pwWebView, String url) {
                // Delegates to the base-class helper with the activity, so the redirect is handled
                // by shared web-client code.
                redirectUrl(mFragmentActivity, pwWebView, url);
            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void payGoogleWithUrl(PwWebView pwWebView, String url) {

            }

            @Override
            protected void sendCallDeviceLog() {
                // Mail sending runs on the global executor rather than on the calling thread.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", () -> {
                    sendLogMail();
                });
            }

            private void sendLogMail() {
                LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
            }

            @Override
            protected void sendDDBOrderToIPC(String deviceMac) {
                // The SDK get and set calls run on the global executor rather than on the calling
                // thread.
                ThreadExeUtil.execGlobal("sendDDBOrderToIPC", () -> {
                    applySuperNightVision(deviceMac);
                });
            }

            /**
             * 控制IPC打开超夜视功能
             *
             * @param deviceMac 设备mac
             */
            private void applySuperNightVision(String deviceMac) {
                // 获取所有设备
                List<PwDevice> deviceList = vm.findAllTrialDevices();
                // There is no break, so every trial device whose MAC matches is processed.
                for (PwDevice device : deviceList) {
                    int deviceId = device.getDeviceId();
                    // 通过mac找到deviceId ，然后调用设置
                    if (Objects.equals(deviceMac, device.getMac())) {
                        LogUtil.log("AbilityExploration query order : " + vm.getNvOrder(deviceId));
                        // 首先获取当前模式
                        PwModSuperNightVision dstModSuperNightVision = PwSdkManager.getInstance().getSuperNightVision(deviceId);
                        if (dstModSuperNightVision == null) {
                            LogUtil.log("[AbilityExploration]getSuperStarLightOrderSyncFromServer IPC open getSuperNightVisionSetting " +
                                    " deviceId = [" + deviceId + "] get fail.");
                        } else {
                            int dstModSuperStarLightState = dstModSuperNightVision.getSpotLightState();
                            // Passes the current spot-light state back unchanged with 1 as the
                            // third argument. Only a result of 0 is logged; other results are
                            // ignored.
                            int rst = PwSdkManager.getInstance().setSuperNightVision(deviceId, dstModSuperStarLightState, 1);
                            if (rst == 0) {
                                LogUtil.log("AbilityExploration getSuperStarLightOrderSyncFromServer IPC open setSuperNightVision success!");
                            }
                        }
                    }
                }
            }

            @Override
            protected void jumpNightVisionTrial() {
                LogUtil.log("AbilityExploration jumpNightVisionTrial!!");
                ActivityNav.start(mFragmentActivity, ActivityNightVisionEnhanceTrial.class);
            }

            @Override
            protected void jumpNightVisionPlayPage(String deviceMac) {
                // The first trial device with a matching MAC opens playback and stops the search.
                // If no device matches, nothing happens.
                List<PwDevice> deviceList = vm.findAllTrialDevices();
                for (PwDevice device : deviceList) {
                    int deviceId = device.getDeviceId();
                    if (Objects.equals(deviceMac, device.getMac())) {
                        enterPlay(deviceId);
                        return;
                    }
                }
            }

            @Override
            public void onProgressChanged(PwWebView view, int progress) {
                updateProgressBar(vh.vProgressBar, progress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView pwWebView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before the permission request so both the grant path and the deny path
                // can answer the same callback.
                mUploadCallbackAboveA = valueCallback;
                PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> grantedList) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedList, @NonNull List<String> notSelectedList) {
                        // Confirm opens the system app settings and cancel answers the page with
                        // null. Either way, the pending callback is released.
                        DialogConfirmOrCancel.getInstance()
                                .setContentText(mFragmentActivity.getString(R.string.str_permission_camera_denied))
                                .isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(view -> openAppSettings(view))
                                .setOnCancelEvent(view -> mUploadCallbackAboveA.onReceiveValue(null))
                                .show(mFragmentActivity);
                    }

                    private void openAppSettings(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                        intent.setData(uri);
                        mFragmentActivity.startActivity(intent);
                        // Settings open as a separate screen and no file gets picked here, so the
                        // page is answered with null right away.
                        mUploadCallbackAboveA.onReceiveValue(null);
                    }
                });
                permissionRequest.request();
                // Returning true tells the WebView that the app takes over the chooser and will
                // answer valueCallback itself.
                return true;
            }
        });
        loadWeb();
    }

    private void loadHelpPage() {
        // Posting is routed to the UI thread, because WebView methods have to be called there.
        mFragmentActivity.runOnUiThread(this::postHelpPage);
    }

    /**
     * Posts the page for any connected server code. The URL choice uses the
     * serverDomain cached in onInitView.
     */
    private void loadWeb() {
        AppClient appClient = AppClient.getInstance(mFragmentActivity);
        String serverDomain = appClient.getConnectedServerCode();
        LogUtil.log("purchases serverCode: " + serverDomain);
        loadHelpPage();
    }

    /**
     * Offers a chooser of any openable file plus a camera capture option. The photo file is named
     * by the current milliseconds inside the feedback image directory.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Read and write grants let the camera app write through the content URI given as
        // EXTRA_OUTPUT.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String imagePath = BizFileUtil.getMsgFeedbackImgPath(mFragmentActivity);
        File photoFile = new File(imagePath + File.separator + System.currentTimeMillis() + ".jpg");

        // 通过FileProvider创建一个content类型的Uri
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(mFragmentActivity, "com.nexhthome.fileProvider", photoFile);
            captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
            imageUri = photoUri;
        } else {
            captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            imageUri = Uri.fromFile(photoFile);
        }
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        // Uses request code 1234, and the result arrives at the activity's onActivityResult.
        mFragmentActivity.startActivityForResult(chooser, 1234);
    }


    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        LogUtil.log("AbilityExploration onBeforeInit===========================");
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LogUtil.log("AbilityExploration onInitView===========================");
        AppClient appClient = AppClient.getInstance(mFragmentActivity);
        // countryCode and serverDomain have to be set before initWebView, because getHelpUrl and
        // getHelpParam read them while the page is built.
        countryCode = DataRepoCountryCode.getInstance().get();
        serverDomain = appClient.getConnectedServerCode();
        // A missing extra falls back to ABILITY_EXPLORATION, the mall page.
        incomingParameter = mFragmentActivity.getIntent().getIntExtra(CompetencyList, ABILITY_EXPLORATION);
        initWebView();

    }
}
