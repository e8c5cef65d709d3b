/*
 * Shows a web page whose content is chosen by intent extras. It reads the file type, device id and
 * an optional page URL and title, then sets the title from the file type. For most types it loads
 * a manual or terms page by GET. For the "echo" type it instead POSTs account and device
 * parameters to the value-added service page. The host comes from the country code for the manual
 * page and from the device's server code for the value-added page. A PwCommonWebViewClient drives
 * the progress bar, forwards redirects and handles close and log-mail requests. The web view is
 * detached and destroyed when the activity is destroyed.
 */
package com.pw.app.ipcpro.presenter.common;

import com.pw.sqlite.util.LogUtil;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhWebManual;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.utils.LogMailUtil;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

import java.util.Locale;
import java.util.TimeZone;

public class PresenterWebManual extends PresenterAndroidBase {
    private static String TAG = "PresenterWebManual";

    private static String URL_MANUAL_HOST_OTHER = "https://appint.apphost.example";
    private static String URL_MANUAL_HOST_CN = "https://appcn.apphost.example:20443";
    private static String URL_MANUAL_FILE_PATH = "/Index/showFile";
    /**
     * Manual query string, filled with the file type, the fixed app id number, the nation and the
     * language, in that order.
     */
    private static String URL_MANUAL_FILE_PARAM = "?filetype=%s&appid=%d&nation=%s&lan=%s";

    private static String URL_ADD_VALUE_OTHER = "https://payen.paysite.example/Index/Vas_index";
    private static String URL_ADD_VALUE_CN = "https://payment.paysite-cn.example:20001/Index/Vas_index";
    /**
     * Fourteen placeholders, filled in order by postAddValueUrl. There is no leading '?' because
     * the string is sent as a POST body.
     */
    private static String URL_ADD_VALUE_PARAM = "name=%s&id=%s&devicetype=%s&app_id=%s&l=%s&pageSign=%s&online=%s&region=%s&mac=%s&devicename=%s&pricelist=%s&zone=%s&api_version=%s&key=%s";

    private VhWebManual vh;
    private String fileType;
    private int deviceId;
    private String otherPageUrl;
    private String otherPageTitle;

    /**
     * Set from DataRepoCountryCode in onInitView before initWebView builds the URL.
     */
    private String countryCode;

    /**
     * Builds the URL as host + path + query. For example, country "US", fileType "provision" and
     * language "en" give the non-CN host with ?filetype=provision&appid=168&nation=US&lan=en; the
     * nation keeps its original case. A non-blank other_url extra replaces the built URL entirely.
     */
    private String getShowFileUrl() {
        // A blank country code defaults to "cn", and the default is written back into the field.
        // Only a lowercase match with "cn" selects the CN host.
        if (StringUtils.isBlank(countryCode)) {
            countryCode = "cn";
        }

        String baseUrl = countryCode.toLowerCase().equals("cn") ? URL_MANUAL_HOST_CN : URL_MANUAL_HOST_OTHER;
        String language = Locale.getDefault().getLanguage();
        String params = String.format(URL_MANUAL_FILE_PARAM, fileType, 168, countryCode, language);
        String url = String.format("%s%s%s", baseUrl, URL_MANUAL_FILE_PATH, params);
        if (StringUtils.isNotBlank(otherPageUrl)) {
            url = otherPageUrl;
        }
        return url;
    }


    private void initWebView() {
        Log.d(TAG, "initWebView: enter ");

        // Progress updates drive the progress bar. Redirects, close and log-mail requests are
        // handled through the overrides below.
        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            protected void redirectUrl(PwWebView view, String url) {
                // Calls the inherited three-argument overload with the hosting activity, not this
                // two-argument method, so it does not recurse.
                redirectUrl(mFragmentActivity, view, url);
            }

            @Override
            protected void jumpNightVisionPlayPage(String filePath) {
            }

            @Override
            protected void jumpNightVisionTrial() {
            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void jumpFeedBack() {
            }

            @Override
            protected void onCloseEvent() {
                mFragmentActivity.finish();
            }

            @Override
            protected void sendCallDeviceLog() {
                // The log mail is sent on a global worker thread, not on the web view callback's
                // thread.
                ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
                    @Override
                    public void run() {
                        LogMailUtil.sendCallDeviceLogMail(mFragmentActivity);
                    }
                });
            }


            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {

            }

            @Override
            protected void loadThirdPayUrl(PwWebView view, String payUrl) {

            }

            @Override
            protected void sendDDBOrderToIPC(String ddbOrder) {

            }
        });


        String url = getShowFileUrl();
        // The "echo" type never loads the built URL; it POSTs to the value-added page instead.
        // Other types GET the manual URL or other_url.
        if ("echo".equals(fileType)) {
            postAddValueUrl();
        } else {
            LogUtil.infoFormat("manual url=%s", url);
            vh.vWebView.loadUrl(url);
        }
    }

    private void postAddValueUrl() {
        // A device whose server code is "SH", in any case, uses the CN payment host. An unknown
        // device uses the other host.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        String baseUrl = "";
        if (ObjectUtil.isNotNull(pwDevice) && "SH".equals(pwDevice.getServerCode().toUpperCase())) {
            baseUrl = URL_ADD_VALUE_CN;
        } else {
            baseUrl = URL_ADD_VALUE_OTHER;
        }
        String deviceParam = null;
        if (ObjectUtil.isNotNull(pwDevice)) {
            deviceParam = pwDevice.getDeviceParam();
        }
        // A device param starting with 00000 or 01111 loses those five characters, so "0111123AB"
        // becomes "23AB".
        if (deviceParam != null && (deviceParam.startsWith("00000") || deviceParam.startsWith("01111"))) {
            deviceParam = deviceParam.substring(5);
        }

        StringBuilder apiVersionBuilder = new StringBuilder();
        // The api_version value comes out as "Android.168.001".
        apiVersionBuilder.append("Android").append(".").append(168).append(".001");

        // Account and device name are URI-encoded. The zone is the default time zone's raw UTC
        // offset in seconds, without daylight saving, so UTC+8 gives 28800. The online value is
        // "true" only for a known online device. The mac and device name are empty for an unknown
        // device.
        String format = String.format(Locale.getDefault(), URL_ADD_VALUE_PARAM,
                Uri.encode(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()),
                "" + deviceId,
                deviceParam, "168",
                Locale.getDefault().getLanguage(),
                "0",
                pwDevice != null && pwDevice.isOnline() ? "true" : "false",
                DataRepoCountryCode.getInstance().get(),
                pwDevice != null ? pwDevice.getMac() : "",
                Uri.encode(pwDevice != null ? pwDevice.getDeviceName() : ""),
                "",
                "" + (TimeZone.getDefault().getRawOffset() / 1000),
                apiVersionBuilder.toString(),
                PwHttpUtil.generateRequestKey());

        // the request key is the last parameter and is left out of the log
        LogUtil.info(TAG + "getAddValueUrl: baseUrl : " + baseUrl + " param : " + format.substring(0, format.lastIndexOf("&key=")));

        String fullUrl = baseUrl + format;

        byte[] param = format.getBytes();
        // The query-style string becomes the POST body for baseUrl, encoded with the platform
        // default charset.
        vh.vWebView.postUrl(baseUrl, param);
    }

    /**
     * Detaches the web view from its parent before destroying it. It runs from the destroy
     * observer added in onAfterInit.
     */
    public void clear() {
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
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Ties web view teardown to the activity's destroy event.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                clear();
            }
        });
    }


    @Override
    public void onInitView() {
        super.onInitView();
        // Reads the launch extras; deviceId defaults to 0 when absent.
        fileType = mFragmentActivity.getIntent().getStringExtra("fileType");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        otherPageUrl = mFragmentActivity.getIntent().getStringExtra("other_url");
        otherPageTitle = mFragmentActivity.getIntent().getStringExtra("other_page_title");
        deviceId = mFragmentActivity.getIntent().getIntExtra("deviceId", 0);
        if (StringUtils.isNotBlank(fileType)) {

            // Known file types pick a localized title. Unknown types leave the title unchanged.
            switch (fileType) {
                case "provision":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_user_agreement));
                    break;
                case "pravicy":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_privacy_policy));
                    break;
                case "tmall":
                case "google":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_voice_access));
                    break;
                case "cloudterms":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.str_cloud_terms_service));
                    break;
                case "echo":
                    vh.vTitle.setText(mFragmentActivity.getString(R.string.value_added_service));
                    break;
            }
        }
        // A non-blank other_page_title overrides any title chosen from the file type.
        if (StringUtils.isNotBlank(otherPageTitle)) {
            vh.vTitle.setText(otherPageTitle);
        }
        // Must be set before initWebView, which builds the manual URL from it.
        countryCode = DataRepoCountryCode.getInstance().get();

        initWebView();

    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }
}
