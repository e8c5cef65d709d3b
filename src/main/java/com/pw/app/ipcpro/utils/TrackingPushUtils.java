/*
 * Sends analytics tracking reports and routes server-provided URLs to app screens. reportTracking
 * picks the endpoint with getTrackingUrl, builds a form body with buildRequestParams and posts it
 * asynchronously with OkHttp. gotoPage parses a URL's query parameters and checks which path
 * fragment the URL contains. Based on that, it opens the 4G traffic mall, the old or new cloud
 * storage mall, the device message list, the system browser or the in-app web view.
 * isActiveTracking checks a type id against a remotely configured list.
 */
package com.pw.app.ipcpro.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.pw.sqlite.util.LogUtil;

import com.blankj.utilcode.util.StringUtils;
import com.nexhthome.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.component.messagelist.ActivityDeviceMessage;
import com.pw.app.ipcpro.component.messagelist.ActivityMoreMessage;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoLocalDevice;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.TrafficTipsFor4G;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.WebUtil;
import com.pw.sdk.core.model.PwCommonWebResponse;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.net.NetUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingPushUtils {

    public static String TAG = "TrackingPushUtils";

    /**
     * Both endpoints are public and non-final, so any caller can change where later reports go.
     */
    public static String CN_TRACKING_URL = "https://tracking-cn.example:20443/Tracking/push";
    public static String INTL_TRACKING_URL = "https://tracking-intl.example/Tracking/push";


    public static String getTrackingUrl(Application application) {
        String tracking_url;
        AppClient appClient = AppClient.getInstance(application);
        String serverCode = appClient.getConnectedServerCode();
        // Only server code "SH", in any letter case, selects the CN endpoint. Every other code,
        // including null, selects the international one.
        if ("SH".equalsIgnoreCase(serverCode)) {
            tracking_url = CN_TRACKING_URL;
        } else {
            tracking_url = INTL_TRACKING_URL;
        }
        return tracking_url;
    }

    public static void gotoPageDefaultTitle(FragmentActivity fragmentActivity, String url) {
        gotoPage(fragmentActivity, fragmentActivity.getString(R.string.str_message_title), url);
    }


    public static void gotoPage(FragmentActivity fragmentActivity, String title, String url) {
        LogUtil.i(TAG + " gotoPage enter title: " + title + " url: " + url);
        // Blank or whitespace-only URLs do nothing.
        if (StringUtils.isSpace(url)) return;

        Map<String, String> params = WebUtil.getParameter(url);
        AppClient appClient = AppClient.getInstance(fragmentActivity.getApplicationContext());
        int userId = appClient.getUserId();
        String uuid = params.get("uuid");
        String pageSignStr = params.get("pageSign");
        // pageSign stays 0 when the parameter is missing, blank or not an integer; a parse failure
        // is only logged.
        int pageSign = 0;
        if (!StringUtils.isSpace(pageSignStr)) {
            try {
                pageSign = Integer.parseInt(pageSignStr);
            } catch (Exception e) {
                LogUtil.f("%s:processWebServerNoti 转换pageSignStr=%s 出错", TAG, pageSignStr);
            }
        }
        // Branches are tested in order and the first matching fragment wins. So a URL containing
        // both "Index/DCP_index" and "/Message/index" opens the 4G mall.
        if (url.contains("Index/DCP_index")) {
            LogUtil.i(TAG + " gotoPage 要跳转到4G商城 gotoBuy4GTrafficMall");
            //需要进入流量商城
            if (StringUtils.isSpace(uuid)) {
                LogUtil.i(TAG + ":processWebServerNoti 跳转4G商城终止，uuid为空");
                return;
            }
            // The uuid is used as a MAC to look up one of the current user's local devices; if
            // none matches, nothing opens.
            PwDevice pwDevice = DataRepoLocalDevice.getInstance().getDeviceByMac(fragmentActivity, userId, uuid);
            if (ObjectUtil.isNotNull(pwDevice)) {
                TrafficTipsFor4G.gotoBuy4GTrafficMall(fragmentActivity, 0, pageSign, pwDevice.getDeviceId(), false, null, Boolean.FALSE);
            }
        } else if (url.contains("Index/Sto_index")) {
            LogUtil.i(TAG + " gotoPage 要跳转到老的云商城 gotoBuyCloudPage");
            //需要进入老的云商城
            PwDevice pwDevice = DataRepoLocalDevice.getInstance().getDeviceByMac(fragmentActivity, userId, uuid);
            if (ObjectUtil.isNotNull(pwDevice)) {
                QueryCloudPurchaseInformation.gotoBuyCloudPage(fragmentActivity, pageSign, pwDevice.getDeviceId(), false);
            }
        } else if (url.contains("Index/ctn_index")) {
            //需要进入新的云商城 ActivityAppSettingMall.class
            if (StringUtils.isSpace(uuid)) {
                LogUtil.i(TAG + " gotoPage :processWebServerNoti 跳转新云存储商城，uuid为空");
                Intent intent = new Intent(fragmentActivity, ActivityAppSettingMall.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("page_url", "");
                fragmentActivity.startActivity(intent);
            } else {
                PwDevice pwDevice = DataRepoLocalDevice.getInstance().getDeviceByMac(fragmentActivity, userId, uuid);
                if (ObjectUtil.isNotNull(pwDevice)) {
                    LogUtil.f("%s: gotoPage processWebServerNoti 跳转新云存储商城，uuid=%s不为空", TAG, uuid);
                    Intent intent = new Intent(fragmentActivity, ActivityAppSettingMall.class);
                    intent.putExtra("pageSign", 0);
                    intent.putExtra("page_url", "");
                    intent.putExtra("page_uuid", pwDevice.getMac());
                    fragmentActivity.startActivity(intent);
                }
            }
            //进新云商时，重置请求状态
            BizSpConfig.setSpKeySubsRequestAgain(fragmentActivity, userId, false);
            LogUtil.i(TAG + " setSpKeySubsRequestAgain false");
        } else if (url.contains("/Message/index")) {
            LogUtil.i(TAG + " gotoPage 要跳转到消息 ActivityDeviceMessage");
            String tid = "";
            // tid stays "" only when the URL text lacks "tid"; otherwise it is taken from the
            // parsed parameters as returned.
            if (url.contains("tid")) {
                tid = params.get("tid");
            }
            Intent intent = new Intent(fragmentActivity, ActivityDeviceMessage.class);
            intent.putExtra("tid", tid);
            fragmentActivity.startActivity(intent);
        } else {
            //带 external_link=1 的链接跳转到系统webView，其他跳转到app内webView
            if (url.contains("://")) {
                if (url.contains("external_link=1")) {
                    if (url.contains("&external_link=1")) {
                        url = url.replaceAll("&external_link=1", "");
                    } else {
                        url = url.replaceAll("external_link=1", "");
                    }
                    LogUtil.i(TAG + " gotoPage 要跳转系统webView url：" + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    fragmentActivity.startActivity(intent);
                } else {
                    //要跳转到app内内置webView
                    LogUtil.i(TAG + " gotoPage 要跳转app内webView url：" + url);
                    // Other absolute URLs open inside the app, passing the caller's title.
                    ActivityMoreMessage.start(fragmentActivity, title, url, true);
                }
            }
        }
    }


    /**
     * Returns a boxed Boolean, which is never null: false unless a listed id equals type_id
     * exactly.
     */
    public static Boolean isActiveTracking(String type_id) {
        // The configured result is read as a JSON-style array such as ["3","7"]. The first and
        // last characters are cut, quotes are removed and the rest is split on commas.
        PwCommonWebResponse pwCommonWebResponse = PwSdk.PwModuleUser.getAppCommonConf("active_tracking_list");
        boolean red_dot_flag = false;
        if (pwCommonWebResponse != null) {
            String red_dot_id_list = pwCommonWebResponse.getResult();
            // A length of 2 or less, such as "[]", gives false. Example: ["3","7"] becomes 3,7 and
            // type_id "7" matches. Entries are not trimmed, so ["3", "7"] with a space yields "
            // 7", which does not equal "7".
            if (red_dot_id_list.length() > 2) {
                red_dot_id_list = red_dot_id_list.substring(1, red_dot_id_list.length() - 1);
                String[] redDotList = red_dot_id_list.replaceAll("\"", "").split(",");
                for (String redDotId : redDotList) {
                    if (redDotId.equals(type_id)) {
                        red_dot_flag = true;
                        break;
                    }
                }
            }
        }
        return red_dot_flag;
    }


    /**
     * 构建埋点上报的表单参数
     */
    public static StringBuilder buildRequestParams(String bar_description, String origin, Application application) {
        StringBuilder sb = new StringBuilder("");
        AppClient appClient = AppClient.getInstance(application);
        String userName = appClient.getUserServerName();
        int userId = appClient.getUserId();
        // Only user_name and extra_info are URL-encoded; origin and the other values are appended
        // as given. A null user name encodes to null, which StringBuilder writes as "null".
        sb.append("user_name=").append(encodeFormValue(userName)).append("&");
        sb.append("user_id=").append(userId).append("&");
        sb.append("key=").append(PwHttpUtil.generateRequestKey()).append("&");
        sb.append("lan=").append(Locale.getDefault().getLanguage()).append("&");
        sb.append("app_id=").append(168).append("&");
        // country_code is the repository's current value in upper case.
        sb.append("country_code=").append(DataRepoCountryCode.getInstance().get().toUpperCase()).append("&");
        // app_version is the integer form of a fixed version string produced by
        // BizAppUtil.versionToInt; app_id above is the fixed value 168.
        sb.append("app_version=").append(BizAppUtil.versionToInt("7.5.1.4")).append("&");
        sb.append("origin=").append(origin).append("&");
        sb.append("extra_info=").append(encodeFormValue(bar_description));
        return sb;
    }

    private static String encodeFormValue(String value) {
        // A null value passes through as null.
        if (value == null) {
            return null;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the catch that returns the
            // raw value is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 日志统计接口
     */
    public static void reportTracking(String bar_description, String origin, Application application) {
        // With no network, the method returns without a request or any error.
        if (!NetUtil.isNetworkAvailable(application)) {
            return;
        }
        String tracking_url = getTrackingUrl(application);
        StringBuilder params = buildRequestParams(bar_description, origin, application);
        // A new OkHttpClient is built for each report. The call runs asynchronously, and the
        // callbacks arrive on OkHttp's worker thread, not the UI thread.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params.toString());
        Request request = new Request.Builder()
                .url(tracking_url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onRequestFinished();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 response has its body read. result_code is read from it, and
                // malformed JSON is printed and swallowed; the method is void, so callers never
                // see the outcome.
                if (response.code() == 200) {
                    String responseString = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String pushResult = jsonObject.getString("result_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // close releases the response whatever the status, including non-200 responses
                // whose body was never read.
                response.close();
                onRequestFinished();
            }


            private void onRequestFinished() {

            }
        });
    }
}
