/*
 * Shows an invoice web page in a PwWebView and fills it with the signed-in account, app, locale
 * and device data. onInitView reads the country code and then calls initWebView, which installs a
 * web client for page events and posts a form-encoded body to a fixed URL on the UI thread. When
 * the page asks for a file, the client asks for the camera permission first. It then opens a
 * system chooser that offers either picking any file or taking a photo into a new file. The
 * pending WebView callback and the photo URI sit in public static fields, so they outlive this
 * presenter instance.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import com.pw.sqlite.util.LogUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhAppSettingInvoice;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingInvoice;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.account.LocalAccountInfoSource;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresenterAppSettingInvoice extends PresenterAndroidBase {

    private static final String TAG = "PresenterAppSettingInvoice";
    /**
     * Positional template with eleven indexed slots, filled in order from name to
     * device_info_list. Values are pasted in as they are, so anything that may hold '&', '=' or
     * spaces must be URL-encoded before it is formatted here.
     */
    private static final String INVOICE_NET_PARAM = "name=%1$s&user_id=%2$s&nickname=%3$s&key=%4$s&lan=%5$s&app_id=%6$s&region=%7$s&app_version=%8$s&api_version=%9$s&zone=%10$s&device_info_list=%11$s";
    private static final String INVOICE_CN_URL = "https://payment.cn-service.example:20001/Invoice/index";
    /**
     * Filled with a single number, so String.format(API_VERSION, 168) gives "Android.168.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";

    /**
     * The WebView callback for the file request now in progress. onShowFileChooser sets it, and
     * the denial paths complete it with null.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveA;
    /**
     * Where the camera app is told to write its photo; showFileChooser sets it before the chooser
     * is started.
     */
    public static Uri imageUri;

    VmAppSettingInvoice vm;
    VhAppSettingInvoice vh;
    private String countryCode;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        LogUtil.log("PresenterAppSettingInvoice onBeforeInit===========================");
    }

    @Override
    public void onInitView() {
        super.onInitView();
        LogUtil.log("PresenterAppSettingInvoice onInitView===========================");
        // This has to run before initWebView, because the POST body built there formats
        // countryCode into the region slot.
        countryCode = DataRepoCountryCode.getInstance().get();
        initWebView();

    }

    private void postHelpPage() {
        String url = getHelpUrl();
        // postUrl sends these bytes as a form-encoded body, which is why the account name,
        // nickname and device info are URL-encoded. getBytes uses the platform charset, which is
        // UTF-8 on Android.
        byte[] byteParam = getHelpParam().getBytes();
        vh.vPwWebView.postUrl(url, byteParam);
    }

    // Maps each device MAC to [id, name, firmware version, param, server code, online state, share state]
    public static String getDeviceInfo(List<PwDevice> deviceInfoList) {
        // The keys are MAC addresses, so when two devices share a MAC the later one replaces the
        // earlier. When a put throws JSONException, the exception is only printed and that device
        // is left out. An empty list gives "{}".
        JSONObject all = new JSONObject();
        for (int i = 0; i < deviceInfoList.size(); i++) {
            List<String> deviceInfo = new ArrayList<>();
            int id = deviceInfoList.get(i).getDeviceId();
            deviceInfo.add(id + "");
            deviceInfo.add(deviceInfoList.get(i).getDeviceName());
            PwModDevWifiInfo wifiInfoFromCache = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(id);
            if (wifiInfoFromCache == null) {
                // An empty string keeps the firmware version at index 2 of the array even when no
                // Wi-Fi info is cached.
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
                all.put(deviceInfoList.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return all.toString();
    }

    private String getHelpParam() {
        // If encoding throws, userName stays null and String.format writes the text "null" into
        // the name slot.
        String userName = null;
        try {
            userName = URLEncoder.encode(PwSdk.PwModuleUser.getPrefixAccount(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        // Locale.ROOT keeps the digits ASCII; under some default locales %d would print localized
        // digits. The value is empty when no client info is loaded.
        String userIdStr = clientInfo == null ? "" : String.format(Locale.ROOT, "%d", clientInfo.getUserId());
        String key = BizWeb.genWebKey();
        String lan = Locale.getDefault().getLanguage();
        String versionIntStr = String.valueOf(BizAppUtil.versionToInt("7.5.1.4"));
        String apiVersion = String.format(API_VERSION, 168);
        // The raw offset ignores daylight saving and is turned from milliseconds into seconds. For
        // UTC+8, 28800000 / 1000 = 28800.
        int timeZone = TimeZone.getDefault().getRawOffset() / 1000;

        // Formatted into the app_id slot (%6$s), not into a slot of its own name.
        int planID = 168;
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        String deviceInfo = getDeviceInfo(deviceList);
        try {
            // The JSON braces, quotes and commas are encoded so they cannot split the form body.
            // If encoding fails, the raw JSON is sent as it is.
            deviceInfo = URLEncoder.encode(deviceInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Without client info the nickname stays an empty string and no lookup is made.
        String userNickName = "";
        if(clientInfo != null) {
            userNickName = LocalAccountInfoSource.getInstance().getAccountNickname(mFragmentActivity,clientInfo.getUserId());
            try {
                userNickName = URLEncoder.encode(userNickName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The order of the arguments must match the template indices. planID, for example, lands
        // in app_id, and timeZone lands in zone.
        String param = String.format(INVOICE_NET_PARAM, userName, userIdStr, userNickName, key, lan,
                planID, countryCode, versionIntStr, apiVersion, timeZone, deviceInfo);
        // the parameters carry the web key and account data, so only their size is logged
        Log.d(TAG, "getHelpParam: param length: " + param.length());
        return param;
    }

    private String getHelpUrl() {

        // The same URL is returned whatever countryCode holds.
        String url =INVOICE_CN_URL;
        LogUtil.log(TAG + " getAssistanceUrl_url: " + INVOICE_CN_URL);
        return url;
    }

    private void initWebView() {
        // The bar is shown at 5 before anything loads, so the user sees progress at once; later
        // values come from onProgressChanged.
        vh.vProgressBar.setVisibility(View.VISIBLE);
        vh.vProgressBar.setProgress(5);
        // Page events are routed back to this activity. The payment, feedback, night-vision and
        // VPlus hooks are left empty, so those page actions do nothing on this screen.
        vh.vPwWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            private void sendDeviceLogMail() {
                LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
            }

            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void redirectUrl(PwWebView pwWebView, String url) {
                redirectUrl(mFragmentActivity, pwWebView, url);
            }

            @Override
            protected void payGoogleWithUrl(PwWebView pwWebView, String url) {

            }

            @Override
            protected void loadThirdPayUrl(PwWebView pwWebView, String url) {
                // The invoice URL is passed to the base overload as its third argument.
                loadThirdPayUrl(pwWebView, url, getHelpUrl());
            }

            @Override
            protected void sendDDBOrderToIPC(String orderId) {

            }

            @Override
            protected void sendCallDeviceLog() {
                // Sending the log mail is handed to ThreadExeUtil.execGlobal under a task name, so
                // it does not run inside the web callback.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", () -> {
                    sendDeviceLogMail();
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
                updateProgressBar(vh.vProgressBar, progress);
            }

            @Override
            public boolean onShowFileChooser(PwWebView pwWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is stored before the permission request, so the grant path and both
                // denial paths can reach it.
                mUploadCallbackAboveA = filePathCallback;
                // Only the camera permission is requested, even though the chooser also offers
                // picking files, because the chooser includes a capture intent.
                PermissionUtils permissionRequest = PermissionUtils.permission("CAMERA");
                permissionRequest.callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        showFileChooser();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                         @NonNull List<String> permissionsDenied) {
                        // Cancelling the dialog completes the callback with null. WebView will not
                        // open another file chooser until the pending callback has been completed.
                        DialogConfirmOrCancel.getInstance().setContentText(mFragmentActivity.getString(R.string.str_permission_camera_denied))
                                .isShowPrompt(false)
                                .isContextCenter(true)
                                .setOnConfirmEvent(view -> openAppSettings(view))
                                .setOnCancelEvent(view -> mUploadCallbackAboveA.onReceiveValue(null))
                                .show(mFragmentActivity);
                    }

                    private void openAppSettings(View view) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI made from this app's package name opens its own details
                        // page in system settings.
                        intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                        mFragmentActivity.startActivity(intent);
                        // The callback is completed with null right after settings open, so the
                        // page sees a cancelled selection and the user has to try again after
                        // granting.
                        mUploadCallbackAboveA.onReceiveValue(null);
                    }
                });
                permissionRequest.request();
                // Returning true tells WebView that the app handles this request and will complete
                // the callback.
                return true;
            }
        });
        loadHelpPage();
    }


    private void loadHelpPage() {
        // WebView methods must run on the main thread, so the post is queued with runOnUiThread.
        mFragmentActivity.runOnUiThread(this::postHelpPage);
    }


    private void showFileChooser() {
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The current time in milliseconds makes each photo file name unique.
        String imgPath = BizFileUtil.getMsgFeedbackImgPath(mFragmentActivity) + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mFragmentActivity,
                    "com.nexhthome.fileProvider",
                    new File(imgPath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
            imageUri = Uri.fromFile(new File(imgPath));
        }
        // The chooser offers GET_CONTENT as its main option and the camera capture as an extra
        // first choice.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent);
        Intent[] intentArray = {captureIntent};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        // The result comes back to the activity's onActivityResult with request code 1234.
        mFragmentActivity.startActivityForResult(chooserIntent, 1234);
    }
}
