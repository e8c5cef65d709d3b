/*
 * Decides what happens to each navigation in shouldOverrideUrlLoading. Non-http schemes go to
 * other apps through openScheme, links naming both currency and price go to payGoogleWithUrl, and
 * redirect links go to redirectUrl. Event links on the EN payment host call a hook chosen by their
 * type parameter, and any other http(s) link goes to loadThirdPayUrl. Subclasses supply the
 * abstract hooks, and the remaining PwWebViewClient callbacks do nothing unless overridden. The
 * method returns openScheme's result for non-http links and true for every other link.
 */
package com.pw.sdk.android.web;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.ProgressBar;

import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.util.WebUtil;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public abstract class PwCommonWebViewClient implements PwWebView.PwWebViewClient {

    private static final String TAG = "PwCommonWebViewClient";

    protected abstract void loadThirdPayUrl(PwWebView view, String url);

    /**
     * Loads the link in the same web view with an explicit Referer header, for subclasses whose
     * one-argument hook needs to name the referring page.
     */
    protected void loadThirdPayUrl(PwWebView webView, String url, String referer) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Referer", referer);
        webView.loadUrl(url, headerMap);
    }

    protected abstract void onCloseEvent();


    /**
     * Parses the link as an intent URI and clears its component and selector. It adds the
     * browsable category, so only activities the system resolves for that intent can start. It
     * returns false when parsing fails, when nothing resolves, or when ActivityNotFoundException
     * is thrown. Every other path returns true, including a context that is not an Activity, where
     * only a warning is logged.
     */
    public boolean openScheme(Context context, String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            DebugLogger.logInfo("[" + TAG + "]can not parse uri:" + url);
            return false;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            DebugLogger.logInfo("[" + TAG + "]not install necessary app:" + url);
            return false;
        }
        try {
            if (context instanceof Activity) {
                // Request code -1 asks for no result, and startActivityIfNeeded returns false when
                // the current activity is already the best match.
                if (((Activity) context).startActivityIfNeeded(intent, -1)) {
                    return true;
                }
            } else {
                DebugLogger.logWarning("[" + TAG + "]openScheme fail. context(" + context + ")");
            }
            return true;
        } catch (ActivityNotFoundException ex) {
            DebugLogger.logError("[" + TAG + "]not install necessary app ActivityNotFoundException:" + url, ex);
            return false;
        }
    }

    /**
     * With no activity, the whole link is loaded in the web view. Otherwise the target is taken
     * from the link by WebUtil.getParameter1 and opened with ACTION_VIEW. A missing handler is
     * only logged, and an empty target makes the whole link load in the view.
     */
    protected void redirectUrl(Activity activity, PwWebView view, String url) {
        if (activity == null) {
            this.loadThirdPayUrl(view, url);
            return;
        }
        String url_temp = WebUtil.getParameter1(url);
        DebugLogger.logInfo("[" + TAG + "]redirectUrl: " + url_temp);
        if (!TextUtils.isEmpty(url_temp)) {
            Uri uri = Uri.parse(url_temp);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                DebugLogger.logError("[" + TAG + "]redirectUrl no activity:" + url_temp, ex);
            }
        } else {
            this.loadThirdPayUrl(view, url);
        }
    }

    protected abstract void redirectUrl(PwWebView webView, String url);

    @Override
    public void onProgressChanged(PwWebView webView, int newProgress) {

    }

    @Override
    public void onPageFinished(PwWebView webView, String url) {

    }

    @Override
    public void onReceivedError(PwWebView webView, WebResourceRequest request, WebResourceError error) {

    }

    @Override
    public void onReceivedSslError(PwWebView webView, SslErrorHandler handler, SslError error) {

    }

    @Override
    public boolean onShowFileChooser(PwWebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(PwWebView webView, String url) {
        DebugLogger.logInfo("[" + TAG + "]shouldOverrideUrlLoading: " + "url = " + url);
        // Checks run in order and only the first match acts: a link that contains "currency",
        // "price" and "redirect?url=" goes to payGoogleWithUrl only.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return this.openScheme(webView.getContext(), url);
        } else if (url.contains("currency") && url.contains("price")) {
            this.payGoogleWithUrl(webView, url);
        } else if (url.contains("redirect?url=")) {
            redirectUrl(webView, url);
        } else if (url.startsWith("https://pay-en.example/event?")) {
            // The type value is compared ignoring case. An unknown type calls no hook, but the
            // method still returns true, so the link is not loaded.
            String type = WebUtil.getParameter(url).get("type");
            if (StringUtils.equalsIgnoreCase(type, "window_close")) {
                this.onCloseEvent();
            } else if  (StringUtils.equalsIgnoreCase(type, "dev_log")) {
                this.sendCallDeviceLog();
            } else if (StringUtils.equalsIgnoreCase(type, "night_vision_service")) {
                LogUtil.logDebug("PwCommonWebViewClient NIGHT_VISION_SERVICE!!!");
                // The URL is split on "?" and "&", and substring(2) drops a leading "p=": "p=abc" yields
                // "abc". Every matching piece triggers one call, and an empty value is still
                // forwarded after logging.
                String arr[] = url.split("[?&]");
                for (String str : arr) {
                    if (str.startsWith("p=")){
                        String param = str.substring(2);
                        if (TextUtils.isEmpty(param)){
                            LogUtil.logDebug("PwCommonWebViewClient uuid empty!");
                        }
                        LogUtil.logDebug("PwCommonWebViewClient NIGHT_VISION_TRIAL uuid : " + param);
                        this.sendDDBOrderToIPC(param);
                    }
                }
            } else if (StringUtils.equalsIgnoreCase(type, "night_vision_trial")) {
                this.jumpNightVisionTrial();
            } else if (StringUtils.equalsIgnoreCase(type, "dev_playback")) {
                LogUtil.logDebug("PwCommonWebViewClient DEVICE_PLAYBACK!!!");
                // Same "p=" splitting as the night vision service case above, but each value goes
                // to jumpNightVisionPlayPage.
                String arr[] = url.split("[?&]");
                for (String str : arr) {
                    if (str.startsWith("p=")){
                        String param = str.substring(2);
                        if (TextUtils.isEmpty(param)){
                            LogUtil.logDebug("PwCommonWebViewClient uuid empty!");
                        }
                        LogUtil.logDebug("PwCommonWebViewClient DEVICE_PLAYBACK uuid : " + param);
                        this.jumpNightVisionPlayPage(param);
                    }
                }
            } else if (StringUtils.equalsIgnoreCase(type, "window_open_homev_replacement")) {
                this.jumpVPlusPage();
            } else if (StringUtils.equalsIgnoreCase(type, "to_contact_us")) {
                this.jumpFeedBack();
            }
        } else {
            // Other http(s) links go through loadThirdPayUrl so that subclasses choose how to load
            // them, for example with a Referer.
            this.loadThirdPayUrl(webView, url);
        }
        return true;
    }
    protected abstract void sendDDBOrderToIPC(String param);
    protected abstract void jumpNightVisionPlayPage(String param);
    protected abstract void jumpNightVisionTrial();
    protected abstract void jumpVPlusPage();
    protected abstract void payGoogleWithUrl(PwWebView view, String url);
    protected abstract void sendCallDeviceLog();
    protected abstract void jumpFeedBack();

    /**
     * A value of exactly 100 hides the bar; any other value, such as 40, shows the bar and sets it
     * to that value.
     */
    public void updateProgressBar(ProgressBar view, int process) {
        if (process == 100) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setProgress(process);
        }
    }

}
