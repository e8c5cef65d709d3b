/*
 * Shows a feedback web page in a PwWebView and posts the account, key, locale and app version to
 * it as a form body. A boolean resource, read in onInitView, picks between two modes. In the H5
 * mode the device list is added to the body and the URL depends on the saved server's country
 * code; otherwise a fixed URL and a shorter body are used. A user name passed in the launching
 * intent replaces the one the client reports. An observer destroys the WebView when the activity
 * is destroyed, and the back button finishes the activity, which leads to that cleanup.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import common.debug.log.core.DebugLogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhAppSettingMallFeedBack;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenterAppSettingMallFeedBack extends PresenterAndroidBase {

    private final String TAG = PresenterAppSettingMallFeedBack.class.getSimpleName();

    /**
     * Body template for the plain mode, with six indexed slots. The values it gets must already be
     * percent-encoded.
     */
    private static final String NetFeedBackParam = "user_name=%1$s&key=%2$s&app_id=%3$s&region=%4$s&lan=%5$s&app_version=%6$s";

    /**
     * Body template for the H5 mode; it is the same as the plain one plus device_info_list in slot
     * 7.
     */
    private static final String H5NetFeedBackParam = "user_name=%1$s&key=%2$s&app_id=%3$s&region=%4$s&lan=%5$s&app_version=%6$s&device_info_list=%7$s";

    private static final String NetFeedBackUrl = "https://www.home-service.example/Support/feedback";

    private static final String H5NetFeedBackUrlCN = "https://support.cn-service.example:20443/Support/feedback";

    private static final String H5NetFeedBackUrlEN = "https://support.global-service.example/Support/feedback";

    VhAppSettingMallFeedBack vh;
    private String countryCode;
    /**
     * The WebView callback for the file request now in progress. It is static, so it is shared
     * across instances and outlives this presenter.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    public static Uri imageUri;
    /**
     * Key of an intent extra; a non-empty value given under it replaces the user name from
     * AppClient.
     */
    public static String LOGIN_USER_NAME = "login_user_name";

    /**
     * Set once in onInitView and read by both selectUrl and getHelpParam, so the URL and the body
     * always match the same mode.
     */
    boolean isSupportH5Feedback ;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitle.setText(mFragmentActivity.getString(com.nexhthome.R.string.str_feedback));
        countryCode = DataRepoCountryCode.getInstance().get();
        // This has to be read before initWebView, because the page is posted during that call.
        isSupportH5Feedback = ResourceUtils.getBoolean2(mFragmentActivity, com.nexhthome.R.bool.use_h5_feedback);
        initWebView();
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The observer is tied to the activity's lifecycle, so the WebView is destroyed when the
        // activity is destroyed, not when a fragment view goes away.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                clear();
            }
        });
    }

    // Maps each device MAC to [id, name, firmware version, param, server code, online state, share state]
    public static String getDeviceInfo(List<PwDevice> deviceInfoList) {
        JSONObject all = new JSONObject();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            List<String> deviceInfo = new ArrayList<>();
            int id = deviceInfoList.get(i).getDeviceId();
            deviceInfo.add(id + "");
            deviceInfo.add(deviceInfoList.get(i).getDeviceName());
            PwModDevWifiInfo wifiInfoFromCache = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(id);
            // An empty string keeps the firmware version at index 2 even when no Wi-Fi info is
            // cached.
            if (wifiInfoFromCache == null) {
                deviceInfo.add("");
            } else {
                deviceInfo.add(wifiInfoFromCache.getmVersion());
            }
            deviceInfo.add(deviceInfoList.get(i).getDeviceParam() + "");
            deviceInfo.add(deviceInfoList.get(i).getServerCode());
            deviceInfo.add(deviceInfoList.get(i).isOnline() ? "on" : "off");
            deviceInfo.add(deviceInfoList.get(i).isShared() ? "share" : "owner");
            JSONArray jsonArray = new JSONArray(deviceInfo);
            try {
                // The MAC is the key, so a device with a repeated MAC replaces the earlier one. A
                // failed put is printed and that device is skipped.
                all.put(deviceInfoList.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return all.toString();
    }

    private String getHelpParam() {
        String userName = AppClient.getInstance(
                mFragmentActivity.getApplicationContext()).getUserServerName();
        String loginName = mFragmentActivity.getIntent().getStringExtra(
                LOGIN_USER_NAME);
        // A null or empty extra keeps the name from the server.
        if (!TextUtils.isEmpty(loginName)) {
            userName = loginName;
        }
        String key = BizWeb.genWebKey();
        String lan = Locale.getDefault().getLanguage();
        String versionIntStr = String.valueOf(BizAppUtil.versionToInt("7.5.1.4"));
        // Uri.encode percent-encodes the user name. For example, "a b@c" becomes "a%20b%40c", so
        // it cannot break the form fields.
        String param = String.format(NetFeedBackParam, Uri.encode(userName), key, 168,
                countryCode, lan, versionIntStr);
        // The H5 mode rebuilds the whole string rather than appending to it, so the shared slots
        // must stay in the same order in both templates.
        if (isSupportH5Feedback) {
            List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
            String deviceInfo = getDeviceInfo(deviceList);
            // The device JSON is percent-encoded, so its braces, quotes and commas survive inside
            // one form value.
            param = String.format(H5NetFeedBackParam, Uri.encode(userName), key, 168,
                    countryCode, lan, versionIntStr, Uri.encode(deviceInfo));
        }
        return param;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void redirectUrl(PwWebView pwWebView, String url) {
                // The url argument is ignored; the redirect always goes to the URL for the current
                // mode.
                redirectUrl(mFragmentActivity, pwWebView,
                        selectUrl());
            }

            @Override
            protected void payGoogleWithUrl(PwWebView pwWebView, String url) {

            }

            @Override
            protected void loadThirdPayUrl(PwWebView pwWebView, String url) {
                // The current mode's feedback URL is passed as the base overload's third argument.
                loadThirdPayUrl(pwWebView, url, selectUrl());
            }

            @Override
            protected void sendDDBOrderToIPC(String orderId) {

            }

            @Override
            protected void sendCallDeviceLog() {
                // Sending the log mail is handed to ThreadExeUtil.execGlobal, so it does not run
                // inside the web callback.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });

            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String url) {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            public void onProgressChanged(PwWebView pwWebView, int progress) {
                // At 100 the bar is hidden; any other value shows it and sets it, so the bar
                // reappears if a later page starts loading.
                if (progress == 100) {
                    vh.vProgressBar.setVisibility(View.GONE);
                } else {
                    vh.vProgressBar.setVisibility(View.VISIBLE);
                    vh.vProgressBar.setProgress(progress);
                }
                // The base client still gets every progress value after the bar is updated.
                super.onProgressChanged(pwWebView, progress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView pwWebView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                DebugLogger.log("onShowFileChooser");
                mUploadCallbackAboveL = filePathCallback;
                // Only the camera permission is requested, because the chooser includes a photo
                // capture intent.
                PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        DialogConfirmOrCancel.getInstance().setContentText(mFragmentActivity.getString(R.string.str_permission_camera_denied))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(view -> openAppSettings(view))
                                .setOnCancelEvent(view -> mUploadCallbackAboveL.onReceiveValue(null))
                                .show(mFragmentActivity);
                    }

                    private void openAppSettings(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                        mFragmentActivity.startActivity(intent);
                        // The callback is completed with null as soon as settings open, so the
                        // page sees a cancelled pick.
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                });
                permissionRequest.request();
                // Returning true tells WebView that the app will complete the callback itself.
                return true;
            }

        });
        loadFeedBackPage();
    }

    private String selectUrl() {
        if (isSupportH5Feedback) {
            ModelBizConfigServer server = BizSpConfig.getConfigServer(mFragmentActivity);
            // With no saved server config the country defaults to "CN", so the CN URL is chosen.
            String countryCode = "CN";
            if (null != server) {
                countryCode = server.getCountryCode();
            }
            // The match ignores case, so "cn" also selects the CN URL, and any other code gets the
            // global URL.
            if (countryCode.equalsIgnoreCase("CN")) {
                return H5NetFeedBackUrlCN;
            }
            return H5NetFeedBackUrlEN;
        } else {
            return NetFeedBackUrl;
        }
    }

    private void loadFeedBackPage() {
        String url = selectUrl();
        // getBytes uses the platform charset, which is UTF-8 on Android. The values that could
        // break the form are already percent-encoded.
        byte[] byteParam = getHelpParam().getBytes();
        vh.vWebView.postUrl(url, byteParam);
    }

    private void showFileChooser() {
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String imgPath = BizFileUtil.getMsgFeedbackImgPath(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mFragmentActivity,
                    "com.nexhthome.fileProvider",
                    new File(imgPath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
            imageUri = Uri.fromFile(new File(imgPath));
        }

        // The chooser's main option is picking any openable file, and the camera capture is
        // offered as an extra first choice.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        Intent[] intentArray = {captureIntent};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // The picked or captured result returns to the activity's onActivityResult with request
        // code 1234.
        mFragmentActivity.startActivityForResult(chooserIntent, 1234);
    }

    public void clear() {
        // The WebView is taken out of its parent before destroy(), because a WebView still
        // attached to the view hierarchy should not be destroyed.
        if (vh.vWebView != null) {
            ViewParent parent = vh.vWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            vh.vWebView.removeAllViews();
            vh.vWebView.destroy();
        }
    }

    @Override
    public void initViewEvent() {
        // Finishing the activity leads to the observer's onDestroy, which calls clear and tears
        // down the WebView.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }
}
