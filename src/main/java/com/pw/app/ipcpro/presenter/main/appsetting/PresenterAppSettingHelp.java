/*
 * Shows the app help manual in a web view. onInitView reads the country code, and initWebView then
 * installs a web client and posts a form body to the China or the international help address.
 * clear() detaches and destroys the web view. Of the client callbacks, only progress, third-party
 * pay and redirect do anything.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.pw.app.ipcpro.viewholder.VhAppSettingHelp;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.web.PwCommonWebViewClient;
import com.pw.sdk.android.web.PwWebView;
import com.un.utila.click.ThrottleClickListener;

import java.util.Locale;

public class PresenterAppSettingHelp extends PresenterAndroidBase {
    private final String TAG = PresenterAppSettingHelp.class.getSimpleName();
    private VhAppSettingHelp vh;
    private static String NetHelpCNUrl = "https://help-cn.example:20443/Phone/Show_AppManual";//中国帮助请求地址
    private static String NetHelpENUrl = "https://help-intl.example/Phone/Show_AppManual";//海外帮助请求地址
    /**
     * Seven positional slots, filled in order by getHelpParam.
     */
    private static String NetHelpParam = "appname=%1$s&key=%2$s&lan=%3$s&api_version=%4$s&index=%5$s&support=%6$s&region=%7$s";//帮助文档url参数
    private String countryCode;
    public static final String API_VERSION = "Android.%1$s.001";

    private String getHelpParam(String index, String support) {
        String key = BizWeb.genWebKey();
        String lan = Locale.getDefault().getLanguage();
        // appname and api_version both carry 168, the latter as "Android.168.001".
        String apiVersion = String.format(API_VERSION, String.valueOf(168));
        // Region comes from the device locale, not from countryCode, so it can differ from the
        // country that chose the address.
        String region = Locale.getDefault().getCountry();
        return String.format(NetHelpParam, String.valueOf(168), key, lan, apiVersion, index, support,region);
    }

    private String getHelpUrl() {
        String url;
        Log.d(TAG, "countryCode: " + countryCode);
        // countryCode has to be non-null here, so onInitView must set it first. "CN" in any case
        // picks the China address; any other code picks the international one.
        if (countryCode.toLowerCase().equals("cn")) {
            url = NetHelpCNUrl;
        } else {
            url = NetHelpENUrl;
        }
        Log.d(TAG, "getAssistanceUrl_url: " + url);
        return url;
    }

    private void initWebView() {
        vh.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void onCloseEvent() {

            }

            @Override
            protected void loadThirdPayUrl(PwWebView pwWebView, String url) {
                // Passes the help address as the third argument to the base-class helper.
                loadThirdPayUrl(pwWebView, url, getHelpUrl());

            }

            @Override
            public void onProgressChanged(PwWebView view, int newProgress) {
                updateProgressBar(vh.vProgressBar, newProgress);
                // The bar is updated first, and then the base-class progress handling still runs.
                super.onProgressChanged(view, newProgress);
            }

            @Override
            protected void redirectUrl(PwWebView pwWebView, String url) {
                // Delegates to the base-class helper, passing getHelpUrl() as the address.
                redirectUrl(mFragmentActivity, pwWebView, getHelpUrl());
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

            }

            @Override
            protected void sendDDBOrderToIPC(String decodeUrl) {

            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String deviceMac) {

            }
        });
        loadHelpPage();

    }

    private void loadHelpPage() {
        String url = getHelpUrl();
        // Posts with an empty index and support set to "all".
        byte[] postData = getHelpParam("" ,"all").getBytes();
        vh.vWebView.postUrl(url, postData);
    }

    public void clear() {
        PwWebView webView = vh.vWebView;
        // Guards against a view holder whose web view is missing.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The web view is removed from its parent before destroy, so no destroyed view stays
            // attached to the layout.
            if (parent != null) {
                ((ViewGroup) parent).removeView(vh.vWebView);
            }
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @Override
    public void initViewEvent() {
        // The throttled listener keeps rapid repeated taps from finishing the activity more than
        // once.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Must run before initWebView, because loading the page calls getHelpUrl, which needs a
        // non-null countryCode.
        countryCode = DataRepoCountryCode.getInstance().get();
        initWebView();
    }
}
