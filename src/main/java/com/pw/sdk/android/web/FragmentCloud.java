/*
 * Shows a web view that opens a purchase page for one device. The page's values are passed in
 * through newInstance and copied into fields in onCreate. onViewCreated installs a
 * PwCommonWebViewClient subclass and then calls loadCloudPage, which picks the target address from
 * needGuide, serverCode and isMall4G and builds a key=value string through getParams. getParams
 * uses getMall4GParams or getPuachaseParam, and both fill a PurchaseParam from the fields and from
 * PwSdk.PwModuleDevice before formatting it. onCreate must run before onViewCreated, because the
 * loaders read only fields that onCreate fills.
 */
package com.pw.sdk.android.web;

import common.debug.log.core.DebugLogger;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.R;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentCloud extends Fragment {

    public static final String mDefaultCnCloudIp = "pay-cn.example:20001";
    private static final String MALL_4G_URL_CN = "https://pay-cn.example:20001/Index/DCP_index";
    public static final String mDefaultEnCloudIp = "pay-en.example";

    /**
     * Positional placeholders filled by getPurchaseParam in this exact order: twelve %s values,
     * the api_version string, and %14$d, which must receive an integer (compatible) or
     * String.format throws. Reordering the placeholders or the arguments moves values between
     * keys.
     */
    public static final String NetCloudParam =
            "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&region=%7$s"
                    + "&key=%8$s&online=%9$s&zone=%10$s&mac=%11$s&devicename=%12$s&api_version=%13$s&compatible=%14$d";
    /**
     * %1$s receives the host, and the CN constant also carries the port, so the same pattern
     * serves both servers.
     */
    public static final String NetCloudPuachaseUrl = "https://%1$s/Index/Sto_index";
    public static final String NetCloudPuachaseGuideUrl = "https://%1$s/Index/Sto_introduce";
    public static final String EXTRA_FUNC_URL_CN = "https://pay-cn.example:20001/Index/Vas_index";
    public static final String EXTRA_FUNC_URL_OHTHER = "https://pay-en.example/Index/Up_index";

    /**
     * %1$s receives appCode in getPurchaseParam; appCode 12 gives "Android.12.001".
     */
    public static final String API_VERSION = "Android.%1$s.001";

    /**
     * Sixteen %s placeholders filled by getMall4GParams in argument order; %s also accepts the int
     * arguments, so camId 5 is written as "5". Any change here must be matched in that call.
     */
    public static final String MALL_4G_PARAMS = "name=%1$s&id=%2$s&devicetype=%3$s&app_id=%4$s&l=%5$s&pageSign=%6$s&online=%7$s&region=%8$s&UUID=%9$s&devicename=%10$s&zone=%11$s&imsi=%12$s&modulesn=%13$s&key=%14$s&user_id=%15$s&iccid=%16$s";
    public static final String Mall_4G = "Mall_4G";
    public static final String BACK_NEED_PLAY = "backNeedPlay";
    /**
     * IMSI and CGSN hold the same texts as the bundle keys that newInstance and onCreate use for
     * mImsi and mCgsn.
     */
    public static final String IMSI = "IMSI";
    public static final String CGSN = "CGSN";
    public static final String OnLine = "OnLine";


    /**
     * Stay at their defaults (0, false, null) until onCreate copies them from the arguments
     * bundle.
     */
    int toPageSign;
    int appCode;
    int deviceId;
    String countryCode;
    String serverCode;
    boolean needGuide;
    int compatible;
    int userId;
    int mProgressBarStyle;
    ViewHolder mViewHolder;
    String mac;
    boolean isOnline;
    String deviceName;
    String account;
    String appId;
    private String mImsi;
    private String mCgsn;

    /**
     * Stores every parameter in the arguments bundle under fixed keys, which onCreate reads back
     * by the same names, so a key renamed in one place must be renamed in the other.
     * progressBarStyle is a drawable resource id used in onCreateView. isOnline and isOnLine are
     * kept under separate keys.
     */
    public static FragmentCloud newInstance(int toPageSign, int appCode, int deviceId, String countryCode,
                                            String serverCode, boolean needGuide, int compatible, int progressBarStyle,
                                            String mac, boolean isOnline, String deviceName, String account,
                                            boolean isMall4G,
                                            String mImsi, String mCgsn,boolean isOnLine,String appId,int userId) {
        FragmentCloud fragment = new FragmentCloud();
        Bundle arguments = new Bundle();
        arguments.putInt("toPageSign", toPageSign);
        arguments.putInt("appCode", appCode);
        arguments.putInt("deviceId", deviceId);
        arguments.putString("countryCode", countryCode);
        arguments.putString("serverCode", serverCode);
        arguments.putBoolean("needGuide", needGuide);
        arguments.putInt("compatible", compatible);
        arguments.putInt("progressBarStyle", progressBarStyle);
        arguments.putString("mac", mac);
        arguments.putBoolean("isOnline", isOnline);
        arguments.putString("deviceName", deviceName);
        arguments.putString("account", account);
        arguments.putBoolean("isMall4G", isMall4G);
        arguments.putString("IMSI", mImsi);
        arguments.putString("CGSN", mCgsn);
        arguments.putBoolean("isOnLine", isOnLine);
        arguments.putString("appId", appId);
        arguments.putInt("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Chosen in onCreate; when true, loadCloudPage uses the 4G mall address and getParams uses
     * getMall4GParams.
     */
    private boolean isMall4G = false;



    private String getParams() {
        String param;
        if (isMall4G) {
            param = getMall4GParams();
        } else {
            param = getPuachaseParam();
        }
        return param;
    }


    /**
     * "sh" is compared ignoring case, and any other serverCode, including null, selects the EN
     * host, because "sh".equalsIgnoreCase(null) is false.
     */
    private String getPuachaseGuideUrl() {
        return "sh".equalsIgnoreCase(serverCode) ?
                String.format(NetCloudPuachaseGuideUrl, mDefaultCnCloudIp) :
                String.format(NetCloudPuachaseGuideUrl, mDefaultEnCloudIp);
    }

    /**
     * Same host choice as getPuachaseGuideUrl. onViewCreated also passes this address as the
     * Referer for third-party pay links.
     */
    private String getPuachaseUrl() {
        return "sh".equalsIgnoreCase(serverCode) ?
                String.format(NetCloudPuachaseUrl, mDefaultCnCloudIp) :
                String.format(NetCloudPuachaseUrl, mDefaultEnCloudIp);
    }




    /**
     * Builds the 4G mall string. It returns "" when no mac was passed in and the brief device
     * lookup finds nothing, so loadCloudPage then sends the bare address or an empty body.
     */
    private String getMall4GParams() {
        PwDevice dev = null;
        boolean bLoadByBrief = false;
        String szParams = "";
        // Without a mac argument, the mac and online state are taken from the brief device record
        // (bLoadByBrief) rather than from the fields.
        if (mac == null || mac.length() == 0) {
            bLoadByBrief = true;
            dev = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            if (dev == null) {
                return szParams;
            }
        }

        // A missing server code falls back to "sh".
        String svrCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (svrCode == null || svrCode.isEmpty()) {
            svrCode = "sh";
        }
        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (!TextUtils.isEmpty(devModel)) {
            // strip the 5-character model prefixes
            if (devModel.startsWith("00000")){
                devModel = devModel.substring(5);
            }
            // The two checks run in sequence, so both prefixes can be removed: "0000001111X3"
            // becomes "01111X3" and then "X3".
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }
        } else {
            DebugLogger.logWarning("getMall4GParams() error. devModel=" + devModel);
        }

        PurchaseParam param = new PurchaseParam();
        param.setCameraId(deviceId);
        param.setDeviceType(devModel);


        param.setName(account);
        param.setOsType(appCode);
        param.setPageSign(toPageSign);
        param.setServerCode(svrCode);
        // Region is always "CN" here; the countryCode field is not consulted.
        param.setCountryCode("CN");
        if (bLoadByBrief) {
            param.setOnline( dev.isOnline() ? 1 : 0);
            param.setMac(dev.getMac());
        } else {
            param.setMac(mac);
            param.setOnline( isOnline ? 1 : 0);
        }
        param.setDeviceName(deviceName);

        int camId = param.getCameraId();
        String key = param.getName();
        String devicetype = param.getDeviceType();
        param.getOsType();
        // Language code from the default locale, such as "en", without country.
        String lang = Locale.getDefault().getLanguage();
        int pageSign  =param.getPageSign();
        String region = param.getCountryCode();
        // A new web key is requested every time the string is built.
        String UUID = BizWeb.genWebKey();
        int online = param.getOnline();
        String mac = param.getMac();
        String devicename = param.getDeviceName();
        // The raw offset in milliseconds divided by 1000 gives seconds, and daylight saving is not
        // included: UTC+8 gives "28800", UTC-5 gives "-18000".
        String zone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
        String imsi = mImsi;
        String surModuleSN = mCgsn;
        String iccid = "";
        // iccid stays "" unless the isOnline argument is true and the cache holds parameters for
        // this deviceId and userId pair.
        if (isOnline){
            PwMod4GDeviceParams modParam = PwSdk.PwModuleDevice.
                    get4gDeviceParamsFromCache(deviceId,userId);
            if (modParam!=null){
                iccid = modParam.getIccid();
                Log.i("PwLog"," isOnline getMall4GParams: iccid: "+iccid);
            }
        }

        Log.i("PwLog","getMall4GParams: iccid: " + iccid);


        // name was set from account above, so both paths end with the account value.
        if (key == null) {
            key = account;
        }

        // Only the name and the device name are URL-encoded (UTF-8, a space becomes "+"); all
        // other values are inserted as they are. If encoding fails, the stack trace is printed and
        // "" is returned.
        try {
            szParams = String.format(MALL_4G_PARAMS,
                URLEncoder.encode(key, "UTF-8"),
                camId,
                devicetype,
                appId,
                lang,
                pageSign,
                online,
                region,
                mac,
                URLEncoder.encode(devicename, "UTF-8"),
                zone,
                imsi,
                surModuleSN,
                UUID,
                userId,
                iccid
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return szParams;
    }

    /**
     * Prepares a PurchaseParam in the same way as getMall4GParams, with the same empty-result and
     * prefix rules. getPurchaseParam then formats it with NetCloudParam instead of the 4G layout.
     */
    private String getPuachaseParam() {
        PwDevice dev = null;
        boolean bLoadByBrief = false;
        String szParams = "";
        if (mac == null || mac.length() == 0) {
            bLoadByBrief = true;
            dev = PwSdk.PwModuleDevice.getDeviceIpcBrief(deviceId);
            if (dev == null) {
                return szParams;
            }
        }

        String svrCode = PwSdk.PwModuleDevice.getDeviceServerCode(deviceId);
        if (svrCode == null || svrCode.isEmpty()) {
            svrCode = "sh";
        }
        String devModel = PwSdk.PwModuleDevice.getDeviceModel(deviceId);
        if (!TextUtils.isEmpty(devModel)) {
            if (devModel.startsWith("00000")){
                devModel = devModel.substring(5);
            }
            if (devModel.startsWith("01111")) {
                devModel = devModel.substring(5);
            }
        } else {
            DebugLogger.logWarning("getPuachaseParam() error. devModel=" + devModel);
        }

        PurchaseParam param = new PurchaseParam();
        param.setCameraId(deviceId);
        param.setDeviceType(devModel);


        param.setName(account);
        param.setOsType(appCode);
        param.setPageSign(toPageSign);
        param.setServerCode(svrCode);
        param.setCountryCode("CN");
        if (bLoadByBrief) {
            param.setOnline( dev.isOnline() ? 1 : 0);
            param.setMac(dev.getMac());
        } else {
            param.setMac(mac);
            param.setOnline( isOnline ? 1 : 0);
        }
        param.setDeviceName(deviceName);

        szParams = getPurchaseParam(param);
        return szParams;
    }


    /**
     * The 4G mall address overrides the guide/purchase choice, but needGuide alone decides the
     * transport. When it is true, the parameters are appended as a query after "?". Otherwise they
     * are sent as the POST body, as bytes in the platform default charset.
     */
    private void loadCloudPage() {
        String url = needGuide ? getPuachaseGuideUrl() : getPuachaseUrl();
        if (isMall4G) {
            url = MALL_4G_URL_CN;
        }
        String params = getParams();
        Log.d("PwLog","url="+url);
        if (needGuide) {
            mViewHolder.vWebView.loadUrl(url + "?" + params);
        } else {
            byte[] postData = params.getBytes();
            mViewHolder.vWebView.postUrl(url, postData);
        }
    }

    /**
     * Returns null for a null param and "" if UTF-8 encoding fails. Otherwise it returns the
     * NetCloudParam string, which also takes api_version from appCode and the compatible field
     * from this fragment.
     */
    public String getPurchaseParam(PurchaseParam param) {
        if (param == null) {
            return null;
        }

        int camId = param.getCameraId();
        String key = param.getName();
        String devicetype = param.getDeviceType();
        int app_Id = param.getOsType();
        String lang = Locale.getDefault().getLanguage();
        int pageSign  =param.getPageSign();
        String region = param.getCountryCode();
        String UUID = BizWeb.genWebKey();
        int online = param.getOnline();
        String mac = param.getMac();
        String devicename = param.getDeviceName();


        String zone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);

        // Falls back to the fragment's account when the param carries no name.
        if (key == null) {
            key = account;
        }

        String api_version = String.format(String.format(API_VERSION, appCode));
        String szParams = "";
        try {
            szParams = String.format(NetCloudParam,
                    URLEncoder.encode(key, "UTF-8"),
                    camId,
                    devicetype,
                    app_Id,
                    lang,
                    pageSign,
                    region,
                    UUID,
                    online,
                    zone,
                    mac,
                    URLEncoder.encode(devicename, "UTF-8"),
                    api_version,
                    compatible);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return szParams;
    }




    /**
     * Expects an arguments bundle as set by newInstance; getArguments returns null for a fragment
     * created without one. Keys read here must match those written in newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        toPageSign = arguments.getInt("toPageSign");
        appCode = arguments.getInt("appCode");
        deviceId = arguments.getInt("deviceId");
        countryCode = arguments.getString("countryCode");
        serverCode = arguments.getString("serverCode");
        needGuide = arguments.getBoolean("needGuide");
        compatible = arguments.getInt("compatible");
        mProgressBarStyle = arguments.getInt("progressBarStyle");
        mac = arguments.getString("mac");
        isOnline = arguments.getBoolean("isOnline");
        deviceName = arguments.getString("deviceName");
        account = arguments.getString("account");
        isMall4G = arguments.getBoolean("isMall4G");
        mImsi = arguments.getString("IMSI");
        mCgsn = arguments.getString("CGSN");
        isOnLine = arguments.getBoolean("isOnLine");
        appId =arguments.getString("appId");
        userId = arguments.getInt("userId");


    }

    /**
     * Inflates the layout and caches both views in a ViewHolder. mProgressBarStyle is used as a
     * drawable resource id for the bar, and the drawable is applied only when the fragment has a
     * context and the lookup returns non-null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloud, container, false);
        mViewHolder = new ViewHolder(view);

        if (getContext() != null){
            Drawable progressDrawable = AppCompatResources.getDrawable(getContext(), mProgressBarStyle);
            if (progressDrawable !=null){
                mViewHolder.vProgressBar.setProgressDrawable(progressDrawable);
            }
        }

        return view;
    }

    /**
     * Destroys the web view with the fragment to release its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewHolder.vWebView != null) {
            mViewHolder.vWebView.destroy();
        }
    }

    private boolean isOnLine;

    /**
     * Installs the client before loadCloudPage starts the first load. The overrides with empty
     * bodies here make those page events do nothing in this screen.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewHolder.vWebView.setPwWebViewClient(new PwCommonWebViewClient() {
            @Override
            protected void loadThirdPayUrl(PwWebView webView, String url) {
                // Loads the link inside the web view with the purchase page address as its Referer
                // header, and does so even in 4G mode.
                loadThirdPayUrl(webView, url, getPuachaseUrl());
            }

            @Override
            protected void jumpNightVisionTrial() {

            }

            @Override
            protected void jumpNightVisionPlayPage(String param) {

            }

            @Override
            protected void onCloseEvent() {
                // A close event from the page ends the host activity, and does so only while the
                // fragment is attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            protected void redirectUrl(PwWebView webView, String url) {
                // getActivity() may be null when the fragment is detached; the base method then
                // loads the link in the web view instead of opening it externally.
                this.redirectUrl(getActivity(), webView, url);
            }

            @Override
            protected void jumpFeedBack() {

            }

            @Override
            protected void sendCallDeviceLog() {

            }

            @Override
            protected void sendDDBOrderToIPC(String param) {

            }

            @Override
            protected void jumpVPlusPage() {

            }

            @Override
            protected void payGoogleWithUrl(PwWebView view, String url) {

            }

            @Override
            public void onProgressChanged(PwWebView webView, int newProgress) {
                // The page's progress drives the bar, which is hidden once the progress reaches
                // 100.
                this.updateProgressBar(mViewHolder.vProgressBar, newProgress);
            }
        });
        loadCloudPage();
    }

    /**
     * Looks up the web view and progress bar by id once, so later code does not search the layout
     * again.
     */
    class ViewHolder {
        private PwWebView vWebView;
        private ProgressBar vProgressBar;

        ViewHolder(View view) {
            vWebView = view.findViewById(R.id.vPwWebView);
            vProgressBar = view.findViewById(R.id.vProgressBar);
        }
    }

}
