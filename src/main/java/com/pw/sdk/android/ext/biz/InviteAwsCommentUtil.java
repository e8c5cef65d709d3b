/*
 * Builds and posts event data to one of two fixed endpoints. getEventParam assembles a
 * form-encoded body from the client's user, build, region and locale details, plus a JSON device
 * summary made by getDeviceInfo. getEventUrl picks the endpoint from a server region code.
 * checkUrlCanRequest posts the body and reports whether the reply had a 2xx status.
 * supportInviteAwsComment gates the feature on build configuration and an available app context.
 */
package com.pw.sdk.android.ext.biz;

import com.pw.sqlite.util.LogUtil;

import android.net.Uri;
import android.text.TextUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteAwsCommentUtil {
    public static String WEBEVENT_URL_EN = "https://support.vendor.example/Survey/event";
    public static String WEBEVENT_URL_SH = "https://support-cn.vendor.example:20443/Survey/event";
    /**
     * The positional %n$s placeholders bind each value to its field, so getEventParam must pass
     * its nine arguments in this order. Values are inserted exactly as given, so they must already
     * be encoded.
     */
    private static String WEBEVENT_PARAM = "name=%1$s&user_id=%2$s&app_id=%3$s&region=%4$s&lan=%5$s&app_version=%6$s&event_type=%7$s&key=%8$s&device_info_list=%9$s";

    /**
     * Runs the HTTP call synchronously and blocks the caller, so it must not run on the main
     * thread. It returns true only for status 200 to 299, and false for any other status or an
     * IOException.
     */
    public static boolean checkUrlCanRequest(String url, String paramStr) {

        LogUtil.logFormat("checkUrlCanRequest url=%s", url);

        Request request = PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getFormMediaType(), paramStr));

        int code = 0;

        try {
            Response response = PwHttpClient.getInstance().getHttpClient().newCall(request).execute();
            code = response.code();
            // The response is closed right after its code is read, which releases the connection;
            // the body is never read.
            response.close();
            LogUtil.logFormat("checkUrlCanRequest url=%s code=%d", url, code);

            if (code >= 200 && code < 300) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logError("checkUrlCanRequest url=%s 有异常 e=%s", url, e);
        }

        return false;
    }

    public static String getEventParam(AppClient appClient, String eventName) {

        int userId = appClient.getUserId();
        String user_id = "" + userId;
        String userName = appClient.getUserServerName();
        try {
            // If encoding fails, the raw, unencoded name is kept.
            userName = URLEncoder.encode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String key = BizWeb.genWebKey();
        String locale = Locale.getDefault().getLanguage();
        int appCode = GlobalBuildConfig.SDK_APP_CODE;
        String app_version = String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME));

        // The JSON device summary is URI-encoded so its braces, quotes and commas survive inside
        // the form body.
        String deviceInfoList = Uri.encode(getDeviceInfo(DataRepoDevices.getInstance().getDeviceList()));
        return String.format(InviteAwsCommentUtil.WEBEVENT_PARAM,//
                userName,//
                user_id,//
                String.valueOf(appCode),//
                DataRepoCountryCode.getInstance().get(),//
                locale,//
                app_version,//
                eventName,//
                key,//
                deviceInfoList
        );
    }

    public static String getEventUrl(String hostServer) {
        LogUtil.logMessage("serverDomain: " + hostServer);
        String url = WEBEVENT_URL_EN;
        // Only the code "sh", in any letter case, selects WEBEVENT_URL_SH. A null, empty or any
        // other code falls back to WEBEVENT_URL_EN.
        if (!TextUtils.isEmpty(hostServer) && "sh".equalsIgnoreCase(hostServer)) {
            url = WEBEVENT_URL_SH;
        }
        LogUtil.logMessage("getEventUrl: " + url);
        return url;
    }

    /**
     * Returns a JSON object that maps each device's MAC to an array of seven strings in the order
     * noted below. An empty list gives "{}".
     */
    public static String getDeviceInfo(List<PwDevice> pwDevices) {

        JSONObject deviceMacInfo = new JSONObject();

        for (int i = 0; i < pwDevices.size(); i++) {

            List<String> deviceInfo = new ArrayList<>();//{"device_id","name","version","device_param","camera_server","state","owner_sharer"}
            int deviceId = pwDevices.get(i).getDeviceId();
            deviceInfo.add(deviceId + ""); // device_id
            deviceInfo.add(pwDevices.get(i).getDeviceName()); // name

            // The version comes from the cached Wi-Fi info and is an empty string when nothing is
            // cached for the device.
            PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
            if (pwModDevWifiInfo == null) {
                deviceInfo.add(""); // version
            } else {
                deviceInfo.add(pwModDevWifiInfo.getmVersion()); // version
            }
            deviceInfo.add(pwDevices.get(i).getDeviceParam() + ""); // device_param
            deviceInfo.add(pwDevices.get(i).getServerCode()); // camera_server
            deviceInfo.add(pwDevices.get(i).isOnline() ? "on" : "off"); // state
            deviceInfo.add(pwDevices.get(i).isShared() ? "share" : "owner"); // owner_sharer

            JSONArray deviceInfoArray = new JSONArray(deviceInfo);

            // 以设备 mac 为键
            try {
                // JSONObject.put replaces an existing key, so when devices share a MAC only the
                // last one's entry is kept.
                deviceMacInfo.put(pwDevices.get(i).getMac(), deviceInfoArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return deviceMacInfo.toString();
    }

    /**
     * Returns true only when the app context is set, the market flavor equals the string below
     * ignoring case, and the build flag is on.
     */
    public static boolean supportInviteAwsComment() {
        return ObjectUtil.isNotNull(PwSdk.getAppContext())
                && GlobalBuildConfig.FLAVOR_MARKET.equalsIgnoreCase("googleplay")
                && GlobalBuildConfig.IS_SUPPORT_INVITE_AWS_COMMENT;
    }
}
