package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.componentax.act.ActivityResultListener;
import com.un.lib_retrofit.RetrofitClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.itf.Camera4GTraffic;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.launcher.param.Goto4gMallParams;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.ext.net.camera4g.JudgeDeviceIsNeedShowDialogParam;
import com.pw.sdk.android.ext.net.camera4g.TrafficTipsFor4GApi;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogSingleButton;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.init.AppStorage;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All members are static and the class holds no instance state, so every method works directly on
 * the shared repositories and the two static counters.
 */
public class TrafficTipsFor4G {
    private static final String TAG = "TrafficTipsFor4G";
    /**
     * Form body for get4GTraffic. The positional specifiers fill, in order, user name, user id,
     * key, app id, region, app version, api version and the device list. Free text must be
     * Uri-encoded by the caller, because the body is sent as application/x-www-form-urlencoded.
     */
    public static final String GET_4G_TRAFFIC_INFO_PARAM = "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s&region=%5$s&app_version=%6$s&api_version=%7$s&device_info_list=%8$s";
    /**
     * Form body for the card-info query. Its order differs from the other templates: app id, app
     * version and api version come first, then the device list and key, with the user id last.
     */
    public static final String GET_4GCARD_INFO_PARAM = "app_id=%1$s&app_version=%2$s&api_version=%3$s&UUID_list=%4$s&key=%5$s&user_name=%6$s&user_id=%7$s";
    /**
     * Form body for sendSever4GInfo. %9$s is the zone offset in seconds and %10$s is the
     * Uri-encoded JSON built by getDeviceInfoThird.
     */
    public static final String Api3rdCardInfoParam = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&UUID_list=%10$s";
    /**
     * Form body for apiBindCallBack. The arguments from %10$s onward describe the one bound
     * device: mac, id, firmware, name, type, server code, online word and ownership word.
     */
    public static final String ApiBindEventParam = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&uuid=%10$s&device_id=%11$s&device_firmware=%12$s&device_name=%13$s&device_type=%14$s&device_server=%15$s&device_status=%16$s&device_ownership=%17$s";

    /**
     * Counts get4gCardInfoFromIPC calls, including the retries that method starts itself. Retries
     * happen while the value is at most 3. It is reset to 0 after a full pass.
     */
    public static int camera4gCardInfoFromIPC;
    /**
     * Retry counter shared by get4gCardInfoFromServer and sendSever4GInfo. Each entry increments
     * it, and a reply that looks like an error is retried only while it is at most 1. Success, a
     * second failure or any exception resets it to 0. Starting from 0, a failing request is
     * therefore sent at most twice. Because both methods share it, one running while the other
     * retries shifts the count.
     */
    public static int failingAgain;

    /**
     * Tag passed to TrafficStats.setThreadStatsTag in get4GTraffic, so that sockets opened by that
     * thread are counted under this tag in the network statistics.
     */
    private static final int THREAD_ID = 10000;
    /**
     * Balance threshold in MB. Above it, get4GTraffic deletes the stored reminder tier. Below it,
     * balanceUnitConversion keeps the MB unit.
     */
    public static final int BALANCE_MIN_POPUP_NUM = 200;
    /**
     * Base URL for both the card-info query and the third-party card report in sendSever4GInfo.
     */
    public static final String GET_4GCARD_INFO_URL = "https://payment-cn.example:20001/";
    /**
     * apiBindCallBack uses this base when the configured country code is CN, or when no server
     * config exists, and the En base otherwise.
     */
    public static final String ApiBindEventUrlCn = "https://payment-cn.example:20001/";
    public static final String ApiBindEventUrlEn = "https://payment-en.example/";
    /**
     * Base URL for get4GTraffic, used whatever the configured country.
     */
    public static final String TRAFFIC_4G_Url_CN = "https://traffic-cn.example:20443/";

    /**
     * Reports a bind event for pwDevice and reacts to the reply. All work runs on a global
     * background task, so the call returns at once. isBindedSuccessful gates both the gift-traffic
     * dialog and the follow-up balance query.
     */
    public static void apiBindCallBack(Context context, PwDevice pwDevice, boolean isBindedSuccessful) {
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {
                // Without logged-in client info there is no account or user id to send, so the
                // task ends before any request is built.
                PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                if (pwModClientInfo == null) {
                    LogUtil.warn("[WebApi]%s:apiBindCallBack thread pwModClientInfo is null.", TAG);
                    return;
                }
                String account = pwModClientInfo.getAccount();
                String userName = AppTypeUtils.toPlatformUsername(account);
                ModelBizConfigServer configServer = BizSpConfig.getConfigServer(context);
                String url;
                // A missing server config falls back to "CN". The compare ignores case, so "cn"
                // also selects the Cn base.
                String country = configServer != null ? configServer.getCountryCode() : "CN";
                if (country.equalsIgnoreCase("CN")) {
                    url = ApiBindEventUrlCn;
                } else {
                    url = ApiBindEventUrlEn;
                }
                // For this app code the user name gets the second dot-separated part of the
                // application id as a prefix. With an id of a.b.c and account name u, the sent
                // name becomes #b#u.
                if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                    String[] appName = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    userName = String.format(Locale.getDefault(), "#%1$s#%2$s", appName[1], userName);
                }
                int user_id = pwModClientInfo.getUserId();
                String key = MD5Util.encryptCurGmtTime();
                String app_id = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
                String region = DataRepoCountryCode.getInstance().get();
                String app_version = "" + AppUtils.getAppVersionCode(context);
                // api_version has the form Android.<app code>.001; with app code 7 it reads
                // Android.7.001.
                String api_version = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
                String lan = Locale.getDefault().getLanguage();
                // getRawOffset leaves out daylight saving and is in milliseconds, so zone is the
                // standard offset in seconds. For UTC+8: 28800000 / 1000 = 28800.
                int zone = (TimeZone.getDefault().getRawOffset()) / 1000;

                String uuid = pwDevice.getMac();
                int device_id = pwDevice.getDeviceId();
                String device_name = pwDevice.getDeviceName();
                String device_type = pwDevice.getDeviceParam();
                String device_server = pwDevice.getServerCode();
                // Online state and ownership are sent as the words on/off and share/owner, not as
                // booleans.
                String device_status = pwDevice.isOnline() ? "on" : "off";
                String device_ownership = pwDevice.isShared() ? "share" : "owner";
                PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfo(pwDevice.getDeviceId());
                // Firmware falls back to an empty string when no wifi info is returned for the
                // device.
                String device_firmware = pwModDevWifiInfo != null ? pwModDevWifiInfo.getmVersion() : "";
                // Only the user name and the device name are Uri-encoded. The other values go into
                // the form body unchanged, so they must not contain & or =.
                String param = String.format(ApiBindEventParam, Uri.encode(userName), user_id, key, lan, app_id, region, app_version, api_version, zone
                        , uuid, device_id, device_firmware, Uri.encode(device_name), device_type, device_server, device_status, device_ownership);
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                Call<ResponseBody> apiBindCallBack = RetrofitClient.getInstance().create(TrafficTipsFor4GApi.class, url).apiBindCallBack(body);
                LogUtil.info("[WebApi]apiBindCallBack url=" + apiBindCallBack.request().url());

                try {
                    // execute() blocks this background thread until the reply arrives. A code
                    // other than 200, or an empty body, ends the task with no further action.
                    Response<ResponseBody> response = apiBindCallBack.execute();
                    LogUtil.info("[WebApi]apiBindCallBack execute end. code=" + response.code());
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                LogUtil.info("[WebApi]apiBindCallBack 1111");
                                String jsonStr = response.body().string();
                                LogUtil.info(response.body().string());
                                JSONObject jObj = new JSONObject();
                                // A blank body yields an empty JSONObject. getInt("result_code")
                                // then throws, and the catch ends processing before the balance
                                // query.
                                if (StringUtils.isTrimEmpty(jsonStr)) {
                                    jObj = new JSONObject();
                                } else {
                                    jObj = new JSONObject(jsonStr);
                                }
                                LogUtil.info("[WebApi]apiBindCallBack 111");
                                int result_code = jObj.getInt("result_code");
                                JSONArray jsonArray = jObj.getJSONArray("enents");
                                Gson gson = new Gson();
                                LogUtil.info("[WebApi]apiBindCallBack 1");
                                // deviceListThird is handed to the dialog. deviceListNotThird
                                // holds the device only when it was bound and lies outside every
                                // stored third-party range, and it decides whether a balance query
                                // follows.
                                List<PwDevice> deviceListThird = new ArrayList<>();
                                List<PwDevice> deviceListNotThird = new ArrayList<>();
                                if (isBindedSuccessful) {
                                    deviceListThird.add(pwDevice);
                                    boolean isThird4GDevice = isThird4GDevice(context, uuid);
                                    if (!isThird4GDevice) {
                                        deviceListNotThird.add(pwDevice);
                                    }
                                }
                                // Only the first event of type DCP_EXPERIENCE_TRAFFIC counts. The
                                // break ends the scan whether or not the dialog was shown, for
                                // example when the bind failed.
                                if (result_code == 0 && jsonArray.length() > 0) {
                                    LogUtil.info("[WebApi]apiBindCallBack jsonStr=" + jsonStr);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject data = jsonArray.getJSONObject(i);
                                        if (data != null) {
                                            if (data.getString("enent_type").equals("DCP_EXPERIENCE_TRAFFIC")) {
                                                if (isBindedSuccessful) {
                                                    String enent_content = data.getString("style_1_msg");
                                                    // The dialog gets the repository's stored context
                                                    // instead of the one passed in;
                                                    // camera4GBindedSussesfulShowDialog casts it to
                                                    // FragmentActivity.
                                                    camera4GBindedSussesfulShowDialog(DataRepoDevices.getInstance().context, pwDevice.getDeviceId(), deviceListThird, enent_content);

                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                // The balance query runs even when no event matched or result_code
                                // was non-zero, as long as the bound device is not third-party.
                                if (!deviceListNotThird.isEmpty()) {
                                    LogUtil.info("[WebApi]apiBindCallBack deviceListNotThird.size()=" + deviceListNotThird.size());
                                    get4GTraffic(context, deviceListNotThird);
                                }
                            } catch (Exception e) {
                                LogUtil.info("[WebApi]apiBindCallBack exception" + e);
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    LogUtil.info("[WebApi]apiBindCallBack exception:" + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设备的4G流量余额并更新到缓存
     */
    public static void get4GTraffic(Context context, List<PwDevice> deviceList) {
        // Returns before scheduling anything for a null or empty list, so no request is sent with
        // an empty device list.
        if (CollectionUtils.isEmpty(deviceList)) {
            return;
        }
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {
                PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                if (pwModClientInfo == null) {
                    LogUtil.debug("%s:get4GTraffic thread pwModClientInfo is null.", TAG);
                    return;
                }
                // Builds the same user-name prefix as apiBindCallBack, so both endpoints see the
                // same name for a given account.
                String userName = AppTypeUtils.toPlatformUsername(pwModClientInfo.getAccount());
                if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                    String[] appName = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    userName = String.format(Locale.getDefault(), "#%1$s#%2$s", appName[1], userName);
                }
                int user_id = pwModClientInfo.getUserId();
                String key = MD5Util.encryptCurGmtTime();
                String app_id = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
                String region = DataRepoCountryCode.getInstance().get();
                String app_version = "" + AppUtils.getAppVersionCode(context);
                String api_version = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
                // QueryCloudPurchaseInformation.getDeviceInfo serializes the device list, which is
                // then Uri-encoded because it travels as a single form field.
                String deviceInfo = Uri.encode(QueryCloudPurchaseInformation.getDeviceInfo(deviceList));
                String param = String.format(GET_4G_TRAFFIC_INFO_PARAM, Uri.encode(userName), user_id, key, app_id, region, app_version, api_version, deviceInfo);
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                Call<ResponseBody> get4GTrafficCall = RetrofitClient.getInstance().create(TrafficTipsFor4GApi.class, TRAFFIC_4G_Url_CN).get4GTraffic(body);
                // Sets the stats tag on the thread that builds and enqueues the request; it is not
                // cleared afterwards.
                TrafficStats.setThreadStatsTag(THREAD_ID);
                // enqueue is asynchronous, so the callbacks run later on the HTTP client's thread.
                // A failure is only logged, and the cached map stays as it was.
                get4GTrafficCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.info("get4GTraffic exception" + t.getStackTrace());
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            LogUtil.info("get4GTraffic onResponse()");
                            if (response.body() != null) {
                                try {
                                    String jsonStr = response.body().string();
                                    LogUtil.info("get4GTraffic jsonStr = " + jsonStr);
                                    JSONObject jObj;
                                    if (StringUtils.isTrimEmpty(jsonStr)) {
                                        jObj = new JSONObject();
                                    } else {
                                        jObj = new JSONObject(jsonStr);
                                    }
                                    // A reply without result_code or data throws here. The catch
                                    // then skips the postValue, so observers see no update.
                                    int result_code = jObj.getInt("result_code");
                                    JSONArray jsonArray = jObj.getJSONArray("data");
                                    LogUtil.info("get4GTraffic result_code=" + result_code);
                                    Gson gson = new Gson();
                                    // New results are merged into the map the LiveData currently
                                    // holds, so devices missing from this reply keep their earlier
                                    // entries. Each entry is keyed by the result's uuid, which
                                    // other methods look up with the device mac.
                                    Map<String, Data4GTraffic> data4GTrafficMap = DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
                                    if (data4GTrafficMap == null) {
                                        data4GTrafficMap = new HashMap<>();
                                    }
                                    if (result_code == 0 && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Data4GTraffic data4GTraffic = gson.fromJson(jsonArray.getJSONObject(i).toString(), Data4GTraffic.class);
                                            LogUtil.debug("get4GTraffic() data4GTraffic.getBalance() = %d, mac = %s", data4GTraffic.getBalance(), data4GTraffic.getUuid());
                                            //余额充足时删除下次提醒档位记录
                                            if (data4GTraffic.getBalance() > BALANCE_MIN_POPUP_NUM) {
                                                // A balance above 200 deletes the stored reminder
                                                // tier for this user and device, so the next drop
                                                // into the 1..200 range is judged from scratch. A
                                                // reading of exactly 200 keeps the tier. Unknown
                                                // uuids are still cached; only the key deletion
                                                // needs a device.
                                                PwDevice pwDevice = DataRepoDevices.getInstance().getDeviceByUuid(data4GTraffic.getUuid());
                                                if (pwDevice != null) {
                                                    // The key combines the user id and then the device
                                                    // id, so tiers of different accounts on one phone
                                                    // stay apart.
                                                    String spKey = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", user_id, pwDevice.getDeviceId());
                                                    BizSpConfig.deleteByKey(context, spKey);
                                                }
                                            }
                                            data4GTrafficMap.put(data4GTraffic.getUuid(), data4GTraffic);
                                        }
                                    }
                                    // postValue is used because this code runs off the main
                                    // thread. It runs even when result_code is non-zero,
                                    // republishing the map unchanged, so observers always get a
                                    // callback after a parsed reply.
                                    DataRepoDevices.getInstance().liveListData4GTraffic.postValue(data4GTrafficMap);
                                } catch (Exception e) {
                                    LogUtil.info("get4GTraffic exception:" + e);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 充值界面的余额单位转换
     */
    public static String balanceUnitConversion(int balance) {
        // Any balance under 1024 is shown in MB, since the under-200 branch and the under-1024
        // branch produce the same text. From 1024 up the value is divided by 1024 to two decimals,
        // rounding half up. For example, 150 gives 150MB, 1000 gives 1000MB, 1536 gives 1.50GB and
        // 1030 gives 1.01GB.
        String balanceStr = "";
        //余额少于200Mb,不进行转换 直接显示Mb单位
        if (balance < BALANCE_MIN_POPUP_NUM) {
            balanceStr = balance + "MB";
        } else {
            if (balance < 1024) {
                balanceStr = balance + "MB";
            } else {
                BigDecimal balanceBD = new BigDecimal(balance);
                BigDecimal byteToMB = new BigDecimal("1024.00");
                //Gb的单位转换
                balanceStr = balanceBD.divide(byteToMB, 2, BigDecimal.ROUND_HALF_UP).toString() + "GB";
            }
        }
        return balanceStr;
    }

    /**
     * 描述：4g设备绑定后弹出赠送流量窗口
     */
    public static void camera4GBindedSussesfulShowDialog(Context context, final int deviceId, List<PwDevice> deviceListThird, String message) {
        // An empty server message falls back to the built-in complimentary-traffic text, so the
        // dialog never shows blank.
        if (StringUtils.isEmpty(message)) {
            message = context.getString(R.string.str_received_complimentary_traffic);
        }
        final String message_f = message;
        // context must be a FragmentActivity, because show casts it. Confirming opens the mall for
        // deviceId with group 0 and a null isEnterPlay, so the mall's result never continues a
        // play flow.
        DialogSingleButton.getInstance()
                .setSingleLLAndSingleText()
                .setSingleLLBackgroundColor(TrafficTipsFor4G.getColorValueByAtrr(context, new int[]{R.attr.color_default_content_accent}))
                .setConfirmText(ResourceUtils.getString2(context, R.string.str_confirm))
                .setContentText(message_f)
                .setOnSingleEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoBuy4GTrafficMall(context, 0, 0, deviceId, false, null,null);
                    }
                })
                .show((FragmentActivity) context);
    }

    /**
     * 描述：判断是否需要提醒充值
     */
    public static boolean camera4GIsRemind(Context context, int balance, int deviceId) {
        // Decides from the balance in MB and the stored tier. A balance of 0, or a stored tier of
        // -2, always reminds. 1..50 reminds when the tier is 50 or -1, 51..100 when it is 100 or
        // -1, and 101..200 only when it is -1. Anything else, including balances above 200 or
        // below 0, returns false.
        LogUtil.info("camera4GIsRemind balance = " + balance);
        // With no client info there is no user id to look up the tier, so no reminder is given.
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:camera4GIsRemind() pwModClientInfo is null.", TAG);
            return false;
        }
        int userId = pwModClientInfo.getUserId();

        // -2 is stored by setTheNextBalanceOfCamera4gTrafficRemind after a zero-balance dialog.
        // From then on every check reminds, whatever the balance, until get4GTraffic sees more
        // than 200 and deletes the key.
        int balanceNext = BizSpConfig.getTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId);
        if (balanceNext == -2) {
            return true;
        }
        //不同的余额区间对应不同的下一个提醒档位
        if (balance == 0) {          //当余额为0Mb时提醒（设备最低余额显示是0Mb）
            return true;
        } else if (balance <= 50 && balance > 0) {  //当余额为大于0Mb不高于50Mb时提醒
            if (balanceNext == 50 || balanceNext == -1) {
                return true;
            }
        } else if (balance <= 100 && balance > 50) {
            if (balanceNext == 100 || balanceNext == -1) {
                return true;
            }
        } else if (balance <= 200 && balance > 100) {
            // Once tier 100 is stored after a dialog in this range, further balances of 101..200
            // stay silent.
            if (balanceNext == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 描述：检测单台4G摄像机的4G卡是否改变
     */
    public static boolean checkSingle4gCardIsChanged(Context context, PwDevice device, boolean isFastQuery) {
        // A null device, a camera without 4G or a shared camera is never reported as changed, and
        // none of them triggers any read.
        if (device == null) {
            return false;
        }
        if (!device.isSupport4g() || device.isShared()) {
            return false;
        }
        Map<String, PwMod4GDeviceParams> m4GDevInfoFromIPC = DataRepoDevices.getInstance().m4GDevInfoFromIPC;
        Map<String, PwMod4GDeviceParams> m4GDevInfoFromServer = DataRepoDevices.getInstance().m4GDevInfoFromServer;
        // The camera-side record is looked up by mac in the cache that get4gCardInfoFromIPC fills.
        PwMod4GDeviceParams xm4GDeviceParamsIPC = m4GDevInfoFromIPC.get(device.getMac());
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:checkSingle4gCardIsChanged() pwModClientInfo is null.", TAG);
            return false;
        }
        // With no cached record and the camera online, a fast query reads the parameters on the
        // calling thread and uses them now, without caching them. Otherwise a background read
        // fills the cache for a later call, and this call carries on with no camera data, so it
        // returns false.
        if (xm4GDeviceParamsIPC == null && device.isOnline()) {
            if (isFastQuery) {
                xm4GDeviceParamsIPC = PwSdk.PwModuleDevice.get4gDeviceParams(device.getDeviceId(), pwModClientInfo.getUserId());
            } else {
                ThreadExeUtil.execGlobal("Get4gDeviceParams", new Runnable() {
                    @Override
                    public void run() {
                        PwMod4GDeviceParams xm4GDeviceParams = PwSdk.PwModuleDevice.get4gDeviceParams(device.getDeviceId(), pwModClientInfo.getUserId());
                        DataRepoDevices.getInstance().m4GDevInfoFromIPC.put(device.getMac(), xm4GDeviceParams);
                    }
                });
            }
        }
        LogUtil.info("checkSingle4gCardIsChanged device mac =" + device.getMac() + ",ipc4GInfo = " + xm4GDeviceParamsIPC);
        PwMod4GDeviceParams xm4GDeviceParamsServer = m4GDevInfoFromServer.get(device.getMac());
        // In fast mode a missing server record triggers a blocking refresh for the whole device
        // list, after which the cache is read again. The refresh is called with isFastQuery false,
        // so when it succeeds it also starts a non-fast camera pass.
        if (isFastQuery && xm4GDeviceParamsServer == null) {
            //如果是快速查询且从Server获取的4G设备信息为空容错
            List<PwDevice> pwDeviceList = DataRepoDevices.getInstance().getDeviceList();
            get4gCardInfoFromServer(context, pwDeviceList, false);
            xm4GDeviceParamsServer = m4GDevInfoFromServer.get(device.getMac());
        }
        LogUtil.info("checkSingle4gCardIsChanged device mac =" + device.getMac() + ",server4GInfo = " + xm4GDeviceParamsServer);
        //服务器与IPC均有记录时才比对
        if (!ObjectUtil.isNull(xm4GDeviceParamsServer) && !ObjectUtil.isNull(xm4GDeviceParamsIPC)) {
            String server_imsi = xm4GDeviceParamsServer.getImsi();
            String ipc_imsi = xm4GDeviceParamsIPC.getImsi();
            String server_cgdn = xm4GDeviceParamsServer.getCgsn();
            String ipc_cgdn = xm4GDeviceParamsIPC.getCgsn();
            // 同时判断 IMSI和CGDN,并为空进行判断
            if (!TextUtils.isEmpty(ipc_imsi) && !TextUtils.isEmpty(server_imsi) && !TextUtils.equals(ipc_imsi, server_imsi) &&
                    !TextUtils.isEmpty(ipc_cgdn) && !TextUtils.isEmpty(server_cgdn) && !TextUtils.equals(ipc_cgdn, server_cgdn)) {
                // The shared cache is cleared and refilled with just this mac set to false (not
                // yet shown), so show4GCardChangedDialog will show a dialog for this device only.
                Map<String, Boolean> card4GChangeMap = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
                card4GChangeMap.clear();
                card4GChangeMap.put(device.getMac(), false);
                DebugLogger.log("change 4g card detected, set4GCardChangedAndShowCache");
                DataRepoDevices.getInstance().set4GCardChangedAndShowCache(card4GChangeMap);
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for the card check. It goes straight to the server query, which starts the
     * camera query only when the server reply succeeds.
     */
    public static void get4gCardInfo(Context context, List<PwDevice> listDevices, boolean isFastQuery) {
        get4gCardInfoFromServer(context, listDevices, isFastQuery);
    }

    /**
     * 描述：从摄像机获取4G卡的相关参数，IMSI 从而检测卡是否变化
     */
    public static void get4gCardInfoFromIPC(Context context, List<PwDevice> listDevices, boolean isFastQuery) {
        // The counter goes up before the empty-list check, so an empty list or missing client info
        // still counts as a pass and leaves the counter unreset.
        camera4gCardInfoFromIPC++;
        if (listDevices == null || listDevices.size() == 0) {
            return;
        }
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:get4gCardInfoFromIPC() pwModClientInfo is null.", TAG);
            return;
        }
        // userId is captured once, before the task starts, so every device in the pass and every
        // retry it starts is queried for the same user.
        final int userId = pwModClientInfo.getUserId();
        ThreadExeUtil.execGlobal("get4gCardInfoFromIPC", new Runnable() {
            @Override
            public void run() {
                for (PwDevice device : listDevices) {
                    // Cameras are queried one after another on this task. Results are stored by
                    // mac in m4GDevInfoFromIPC, replacing earlier values, and a null result leaves
                    // the old value in place.
                    PwMod4GDeviceParams xm4GDeviceParam = PwSdk.PwModuleDevice.get4gDeviceParams(device.getDeviceId(), userId);
                    if (xm4GDeviceParam != null) {
                        DataRepoDevices.getInstance().m4GDevInfoFromIPC.put(device.getMac(), xm4GDeviceParam);
                    } else {
                        // While the counter is at most 3, any camera without a result makes the
                        // whole list start again in a new task after 1 s, so cameras already read
                        // are read again. Counting from the first call at 1, passes 1 to 3 may
                        // retry. The fourth pass, at 4, carries on with the remaining devices and
                        // resets the counter after the loop.
                        if (camera4gCardInfoFromIPC<=3){
                            LogUtil.info("get4gCardInfoFromIPC-->camera4gCardInfoFromIPC="+camera4gCardInfoFromIPC);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            get4gCardInfoFromIPC(context, listDevices, isFastQuery);
                            return;
                        }else {
                            LogUtil.info("get4gCardInfoFromIPC-->camera4gCardInfoFromIPC="+camera4gCardInfoFromIPC);
                        }
                    }
                }
                // The counter is reset only after a loop that did not start a retry, so the next
                // independent call counts from 1 again.
                camera4gCardInfoFromIPC = 0;
                LogUtil.info("get4gCardInfoFromIPC-->isFirstBingindSuccessful="+isFastQuery);
                if (isFastQuery) {//如果是快速查询检测4G卡相关状态
                    // Fast mode checks only the first device in the list. The dialog then runs
                    // with group -1 and no param, so after the dialogs no play flow follows.
                    boolean isSingle4gCardChanged = checkSingle4gCardIsChanged(context, listDevices.get(0), true);
                    if (isSingle4gCardChanged) {
                        TrafficTipsFor4G.show4GCardChangedDialog(context, -1, null);
                    }
                } else {
                    // Non-fast passes hand over to the repository, which compares all cached
                    // records.
                    DataRepoDevices.getInstance().updateAllChanged4gCardFromCache();
                }
            }
        });
    }

    /**
     * 描述：从服务器端获取4G卡的相关参数，主要是IMSI 从而检测卡是否变化
     */
    public static void get4gCardInfoFromServer(Context context, List<PwDevice> listDevices, boolean isFastQuery) {
        // A null or empty list returns before anything is counted or sent.
        if (listDevices == null || listDevices.size() == 0) { //没有设备信息不请求
            return;
        }
        // Only 4G-capable devices are kept here. Shared ones pass this filter, unlike in
        // get4GDevices.
        List<PwDevice> list4gDevices = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (PwDevice pwDevice : listDevices) {
            if (pwDevice.isSupport4g()) {
                list.add(pwDevice.getMac());
                list4gDevices.add(pwDevice);
            }
        }
        //拼接mac列表
        String macCodeList = "";
        // Macs are joined with commas and no trailing comma; the list A, B, C gives A,B,C.
        for (int i = 0; i < list.size(); i++) {
            macCodeList = macCodeList + list.get(i);
            if (i != list.size() - 1) {
                macCodeList = macCodeList + ",";
            }
        }
        // A list with no 4G device sends nothing, after the joined string has been built empty.
        if (list4gDevices.isEmpty()) {
            return;
        }
        get4gCardInfoFromServer(context, macCodeList, list4gDevices, isFastQuery);
    }

    /**
     * 描述：从服务端获取设备的IMSI 等信息用于检测4G卡是否变化
     */
    public static void get4gCardInfoFromServer(Context context, final String macCodeList, final List<PwDevice> listDevices, final boolean isFastQuery) {
        // failingAgain is incremented before any early return, so a return for missing devices or
        // client info leaves it raised for the next caller of either method.
        failingAgain++;
        // The request and any retry cover get4GDevicesNotThird's current result from the
        // repository: owned 4G cameras outside every stored third-party range.
        List<PwDevice> listDevicesNotThird = get4GDevicesNotThird(context.getApplicationContext());
        if (listDevicesNotThird == null || listDevicesNotThird.size() == 0) {
            return;
        }
        String deviceInfo = QueryCloudPurchaseInformation.getDeviceInfo(listDevicesNotThird);
        Gson gson = new Gson();
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:get4gCardInfoFromServer() pwModClientInfo is null.", TAG);
            return;
        }
        final int userId = pwModClientInfo.getUserId();
        // Records saved by earlier successful queries are loaded into m4GDevInfoFromServer first,
        // so later comparisons have server data even when this request fails.
        for (int i = 0; i < listDevicesNotThird.size(); i++) {
            String cgi = BizSpConfig.get4GCardInfoFromLocal(context, userId, listDevicesNotThird.get(i).getMac());
            if (!TextUtils.isEmpty(cgi)) {
                PwMod4GDeviceParams xm4GDeviceParams = gson.fromJson(cgi, PwMod4GDeviceParams.class);
                DataRepoDevices.getInstance().m4GDevInfoFromServer.put(listDevicesNotThird.get(i).getMac(), xm4GDeviceParams);
            }
        }
        String app_id = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
        String app_version = "" + AppUtils.getAppVersionCode(context);
        String api_version = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
        String UUID_list = deviceInfo;
        String key = MD5Util.encryptCurGmtTime();
        String user_name = AppTypeUtils.toPlatformUsername(pwModClientInfo.getAccount());
        String user_id = String.valueOf(pwModClientInfo.getUserId());
        // Follows the template's own order, with app fields first and user id last. Only the
        // device list and the user name are Uri-encoded.
        final String param = String.format(GET_4GCARD_INFO_PARAM, app_id, app_version, api_version, Uri.encode(UUID_list), key, Uri.encode(user_name), user_id);
        //获取4G卡信息
        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);

        // execute() blocks the calling thread, so this method must run on a worker thread; Android
        // rejects network I/O on the main thread.
        Call call = RetrofitClient.getInstance().create(TrafficTipsFor4GApi.class, GET_4GCARD_INFO_URL).get4gCardInfoFromServer(body);
        try {
            Response<ResponseBody> response = call.execute();
            if (response.code() == 200) {
                if (response.body() == null) {
                    return;
                }
                try {
                    String jsonStr = response.body().string();
                    LogUtil.info(response.body().string());
                    JSONObject jObj = new JSONObject();
                    if (StringUtils.isTrimEmpty(jsonStr)) {
                        jObj = new JSONObject();
                    } else {
                        jObj = new JSONObject(jsonStr);
                    }
                    // A blank body, an error key or a "Permission denied" text counts as failure
                    // and goes to the retry branch. A valid reply with a non-zero result_code does
                    // nothing, neither retrying nor resetting the counter.
                    if (!StringUtils.isTrimEmpty(jsonStr) && !jObj.has("error") && !jObj.toString().contains("Permission denied")) {

                        int result_code = jObj.getInt("result_code");
                        if (result_code == 0) {
                            JSONObject dcpInfoJObject = jObj.getJSONObject("dcp_info");
                            // Every device sent must appear in dcp_info. getString and
                            // getJSONObject throw for a missing mac, and the catch then resets the
                            // counter, so the camera query is skipped.
                            for (int i = 0; i < listDevicesNotThird.size(); i++) {
                                PwDevice pwDevice = listDevicesNotThird.get(i);
                                String cgi = dcpInfoJObject.getString(pwDevice.getMac());
                                JSONObject cgiJObj = dcpInfoJObject.getJSONObject(pwDevice.getMac());
                                if (cgiJObj != null) {
                                    PwMod4GDeviceParams xm4GDeviceParam = new PwMod4GDeviceParams();
                                    // The reply's modulesn is stored as the CGSN. The raw
                                    // per-device JSON is saved locally so that the loading loop
                                    // above can restore it next time.
                                    xm4GDeviceParam.setImsi(cgiJObj.getString("imsi"));
                                    xm4GDeviceParam.setCgsn(cgiJObj.getString("modulesn"));
                                    BizSpConfig.set4GCardInfoToLocal(context, userId, pwDevice.getMac(), cgi);
                                    DebugLogger.logFormat("get4gCardInfoFromServer, xm4GDeviceParam: %s, deviceId:%d, mac:%s", xm4GDeviceParam, pwDevice.getDeviceId(), pwDevice.getMac());
                                    DataRepoDevices.getInstance().m4GDevInfoFromServer.put(pwDevice.getMac(), xm4GDeviceParam);
                                }
                            }
                            failingAgain = 0;
                            // Success starts the camera query for all owned 4G devices,
                            // third-party ones included; those results are then compared against
                            // this server data.
                            List<PwDevice> list4gDevices = get4GDevices();//查询IPC的4G卡信息
                            if (list4gDevices != null && list4gDevices.size() != 0) {
                                get4gCardInfoFromIPC(context, list4gDevices, isFastQuery);
                            }
                        }
                    } else {
                        // A first failure, with the counter at 1, retries once. The retry raises
                        // the counter to 2, and a second failure resets it to 0.
                        if (failingAgain <= 1) {
                            get4gCardInfoFromServer(context, macCodeList, listDevicesNotThird, isFastQuery);
                        } else failingAgain = 0;
                    }
                } catch (Exception e) {
                    // Parse errors and missing fields end this attempt with the counter reset, and
                    // there is no retry.
                    failingAgain = 0;
                }
            }
        } catch (IOException e) {
            failingAgain = 0;
            LogUtil.printStackTrace(e.getStackTrace());
        }
    }

    /**
     * 描述：上报iccid更新到server
     */
    public static void sendSever4GInfo(Context context, List<PwDevice> devs) {
        // failingAgain is shared with get4gCardInfoFromServer, and it is incremented before the
        // empty-list check.
        AppStorage appKVStorage = new AppStorage(context);
        Log.i("TrafficTipsFor4G", "sendSever4GInfo: running");
        failingAgain++;
        if (devs == null || devs.size() == 0) {
            Log.i("TrafficTipsFor4G", "sendSever4GInfo: devs not have");
            return;
        }
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:sendSever4GInfo() pwModClientInfo is null.", TAG);
            return;
        }
        // Reads each device's parameters on the calling thread. The first device whose ICCID
        // equals the value stored for its mac ends the whole method, so no report is sent for any
        // device in the list. Devices that return no parameters are passed over.
        for (PwDevice dev : devs) {
            final int userId = pwModClientInfo.getUserId();
            PwMod4GDeviceParams pwMod4GDeviceParams = PwSdk.PwModuleDevice.get4gDeviceParams(dev.getDeviceId(), userId);
            Log.i("TrafficTipsFor4G", "sendSever4GInfo: PwSdk pwMod4GDeviceParams : " + pwMod4GDeviceParams);
            if (pwMod4GDeviceParams != null) {
                String iccIdSever = pwMod4GDeviceParams.getIccid();
                String iccIdSp = appKVStorage.getSpThirdCardInfo(dev.getMac());
                Log.i("TrafficTipsFor4G", "sendSever4GInfo: iccIdSever : " + iccIdSever);
                Log.i("TrafficTipsFor4G", "sendSever4GInfo: iccIdSp: " + iccIdSp);
                if (iccIdSever.equals(iccIdSp)) {
                    // ICCID与SP中记录相同则不上报
                    Log.i("TrafficTipsFor4G", "sendSever4GInfo: not have change");
                    return;
                }
            }
        }
        int userId = pwModClientInfo.getUserId();
        // The report body is also built on the calling thread, by getDeviceInfoThird, which reads
        // each device's parameters again and leaves shared devices out.
        String deviceInfoThird = getDeviceInfoThird(devs, userId);
        String app_id = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
        String app_version = "" + AppUtils.getAppVersionCode(context);
        String api_version = "Android." + String.valueOf(GlobalBuildConfig.SDK_APP_CODE) + ".001";
        String UUID_list = deviceInfoThird;
        String key = MD5Util.encryptCurGmtTime();
        String user_name = AppTypeUtils.toPlatformUsername(pwModClientInfo.getAccount());
        String lan = Locale.getDefault().getLanguage();
        String region = DataRepoCountryCode.getInstance().get();
        int zone = (TimeZone.getDefault().getRawOffset()) / 1000;
        final String param = String.format(Api3rdCardInfoParam, Uri.encode(user_name), userId, key, lan, app_id, region, app_version, api_version, zone, Uri.encode(UUID_list));
        // Only the HTTP exchange runs on the background task; param is already complete when the
        // task starts.
        ThreadExeUtil.execGlobal("ChangeInfo", new Runnable() {
            @Override
            public void run() {
                MediaType contentType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
                Log.i("TrafficTipsFor4G", "run: sendSever4GInfo param : " + param);
                RequestBody body = RequestBody.create(contentType, param);
                Call call = RetrofitClient.getInstance().create(TrafficTipsFor4GApi.class, GET_4GCARD_INFO_URL).apiThirdCardInfo(body);
                try {
                    Response<ResponseBody> response = call.execute();
                    Log.i("TrafficTipsFor4G", "run: sendSever4GInfo responseBody : " + response);
                    if (response.code() == 200) {
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            String jsonStr = response.body().string();
                            LogUtil.info(response.body().string());
                            JSONObject jObj = new JSONObject();
                            if (StringUtils.isTrimEmpty(jsonStr)) {
                                jObj = new JSONObject();
                            } else {
                                jObj = new JSONObject(jsonStr);
                            }
                            // Uses the same failure test as get4gCardInfoFromServer. Error-shaped
                            // replies retry while the counter is at most 1, by rerunning the whole
                            // method including the ICCID check. result_code 0 resets the counter,
                            // and other codes leave it raised.
                            if (!StringUtils.isTrimEmpty(jsonStr) && !jObj.has("error") && !jObj.toString().contains("Permission denied")) {
                                int result_code = jObj.getInt("result_code");
                                Log.i("TrafficTipsFor4G", "run: result_code : " + result_code);
                                if (result_code == 0) {
                                    failingAgain = 0;
                                }
                            } else {
                                if (failingAgain <= 1) {
                                    sendSever4GInfo(context, devs);
                                } else failingAgain = 0;
                            }
                        } catch (Exception e) {
                            failingAgain = 0;
                        }
                    }
                } catch (IOException e) {
                    failingAgain = 0;
                    LogUtil.printStackTrace(e.getStackTrace());
                }
            }
        });
    }

    /**
     * 描述：获取4G摄像机list列表
     */
    public static List<PwDevice> get4GDevices() {
        // Owned 4G cameras in repository order, including those inside third-party MAC ranges.
        List<PwDevice> listDevices = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> list4gDevices = new ArrayList<>();
        for (PwDevice pwDevice : listDevices) {
            if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                list4gDevices.add(pwDevice);
            }
        }
        return list4gDevices;
    }

    /**
     * 描述：获取4G摄像机GROUP列表
     */
    public static List<PwDevice> get4GDevicesFromGroup(Context context, int groupId) {
        // The shared group list is cleared before anything else, so a missing group also leaves it
        // empty.
        DataRepoDeviceBase.getInstance().listDevicesGroup.clear();
        PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().getGroup(groupId);
        List<PwDevice> list4gDevices = new ArrayList<>();
        if (pwDeviceGroup == null) {
            return list4gDevices;
        }
        List<Integer> deviceIds = pwDeviceGroup.getDeviceIds();
        List<PwDevice> deviceList = new ArrayList<>();
        AppStorage appKVStorage = new AppStorage(context);
        for (Integer deviceId : deviceIds) {
            // Non-positive ids are skipped.
            if (deviceId > 0) {
                PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);
                boolean isThirdDevice = false;
                // The stored string holds comma-separated start-end pairs, compared as strings.
                // With the entry AA0000-AA00FF, AA0010 lies inside and AB0000 does not. Every
                // entry is checked, and a later entry never clears an earlier match.
                String macCode = appKVStorage.getSpThirdPartyCard();
                if (device != null && !TextUtils.isEmpty(macCode)) {
                    String[] split = macCode.split(",");
                    String mac = device.getMac();
                    for (int i = 0; i < split.length; i++) {
                        String[] s = split[i].split("-");
                        if (mac.compareTo(s[0]) >= 0 && mac.compareTo(s[1]) <= 0) {
                            Log.i(TAG, "get4GDevicesFromGroup: third card mac: " + mac);
                            isThirdDevice = true;
                        }
                    }
                }
                // Kept devices are owned 4G cameras outside every stored range.
                if (device != null && device.isSupport4g() && !device.isShared() && !isThirdDevice) {
                    deviceList.add(device);
                }
            }
        }

        Map<String, Data4GTraffic> data4GTrafficMap = DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
        // Only when traffic data is cached are devices filtered by camera4GIsRemind and copied
        // into listDevicesGroup, and camera4GCanPlay is cleared at the same time to start a fresh
        // group round. With no traffic data, both the returned list and listDevicesGroup stay
        // empty.
        if (data4GTrafficMap != null && data4GTrafficMap.size() > 0) {
            for (PwDevice pwDevice : deviceList) {
                Data4GTraffic data4GTraffic = data4GTrafficMap.get(pwDevice.getMac());
                if (data4GTraffic != null) {
                    //流量不足时弹窗
                    if (camera4GIsRemind(context, data4GTraffic.getBalance(), pwDevice.getDeviceId())) {
                        list4gDevices.add(pwDevice);
                    }
                }
            }
            DataRepoDeviceBase.getInstance().listDevicesGroup.addAll(list4gDevices);
            DataRepoDevices.getInstance().camera4GCanPlay.clear();
        }
        return list4gDevices;
    }

    /**
     * 描述：获取非第三方卡的4G摄像机
     */
    public static List<PwDevice> get4GDevicesNotThird(Context context) {
        AppStorage appKVStorage = new AppStorage(context);
        List<PwDevice> listDevices = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> list4gDevices = new ArrayList<>();
        // isThirdDevice is declared outside the loop, so it is set back to false after each
        // excluded device. Without that reset, every later device would be excluded as well.
        boolean isThirdDevice = false;
        String macCode = appKVStorage.getSpThirdPartyCard();
        Log.i(TAG, "get4GDevices: macCode : " + macCode);
        for (PwDevice pwDevice : listDevices) {
            if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                // An empty stored range string makes every owned 4G camera count as non-third.
                if (!TextUtils.isEmpty(macCode)) {
                    String[] split = macCode.split(",");
                    String mac = pwDevice.getMac();
                    Log.i(TAG, "get4GDevices: mac : " + mac);
                    for (int i = 0; i < split.length; i++) {
                        String[] s = split[i].split("-");
                        // Range bounds compare as strings, so a mac in a different letter case
                        // than the stored bounds can fall outside a range it would otherwise
                        // match.
                        if (mac.compareTo(s[0]) >= 0 && mac.compareTo(s[1]) <= 0) {
                            Log.i(TAG, "get4GDevices:  judge = true  && mac: " + mac);
                            isThirdDevice = true;
                            break;
                        }
                    }
                }
                if (!isThirdDevice) {
                    list4gDevices.add(pwDevice);
                } else {
                    isThirdDevice = false;
                }
            }
        }
        return list4gDevices;
    }

    /**
     * 获取第三方4G摄像机
     */
    public static List<PwDevice> get4GDevicesThird(Context context) {
        AppStorage appKVStorage = new AppStorage(context);
        List<PwDevice> listDevices = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> list4gDevices = new ArrayList<>();
        boolean isThirdDevice = false;
        String macCode = appKVStorage.getSpThirdPartyCard();
        Log.i(TAG, "get4GDevices: macCode : " + macCode);
        for (PwDevice pwDevice : listDevices) {
            if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                if (!TextUtils.isEmpty(macCode)) {
                    String[] split = macCode.split(",");
                    String mac = pwDevice.getMac();
                    Log.i(TAG, "get4GDevices: mac : " + mac);
                    for (int i = 0; i < split.length; i++) {
                        String[] s = split[i].split("-");
                        if (mac.compareTo(s[0]) >= 0 && mac.compareTo(s[1]) <= 0) {
                            Log.i(TAG, "get4GDevices:  judge = true  && mac: " + mac);
                            isThirdDevice = true;
                            break;
                        }
                    }
                }
                // The flag is reset as soon as the device is added, for the same reason as in
                // get4GDevicesNotThird.
                if (isThirdDevice) {
                    list4gDevices.add(pwDevice);
                    isThirdDevice = false;
                }
            }
        }
        return list4gDevices;
    }


    /**
     * 获取MAC以30CACA开头的4G摄像机
     */
    public static List<PwDevice> get4GDevicesThirdQueryList() {
        LogUtil.debug("%s get4GDevicesThirdQueryList()", TAG);
        List<PwDevice> listDevices = DataRepoDevices.getInstance().getDeviceList();
        List<PwDevice> list4gDevices = new ArrayList<>();
        for (PwDevice pwDevice : listDevices) {
            // Selection uses only the case-sensitive prefix; the stored ranges play no part.
            if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                String mac = pwDevice.getMac();
                if (mac.startsWith("30CACA")) {
                    list4gDevices.add(pwDevice);
                }
            }
        }

        return list4gDevices;
    }

    /*****
     * 描述：判断4G摄像机MAC前缀是否为EC83B7或30CACA
     */
    public static boolean get4GDeviceNewNotCloudMacList(String mac) {
        boolean isThirdDevice = false;
        Log.i(TAG, "get4GDeviceNewNotCloudMacList: mac : " + mac);

        // Macs shorter than six characters return false. The prefix compare is case-sensitive, so
        // a lower-case mac never matches.
        int macLength = mac.length();
        if (macLength < 6) {
            return isThirdDevice;
        }
        String macPrefix = mac.substring(0, 6);
        if ("EC83B7".equals(macPrefix) || "30CACA".equals(macPrefix)) {
            isThirdDevice = true;
            Log.i(TAG, "get4GDeviceNewNotCloudMacList:  judge = true  && mac: " + mac);
        }

        return isThirdDevice;

    }

    /*****
     * 描述：判断某个4G摄像机的MAC在不在sp存储的第三方卡MAC区间之内
     */
    public static boolean get4GDeviceThirdMacList(Context context, String mac) {
        boolean isThirdDevice = false;
        String macCodeFromSp = new AppStorage(context).getSpThirdPartyCard();
        // Stops at the first range containing the mac. Without a stored range string the answer is
        // false. Unlike isThird4GDevice, a 30CACA mac can count here when it falls in a range.
        if (!TextUtils.isEmpty(macCodeFromSp)) {
            String[] split = macCodeFromSp.split(",");
            Log.i(TAG, "get4GDevices: mac : " + mac);
            for (int i = 0; i < split.length; i++) {
                String[] s = split[i].split("-");
                if (mac.compareTo(s[0]) >= 0 && mac.compareTo(s[1]) <= 0) {
                    Log.i(TAG, "get4GDevices:  judge = true  && mac: " + mac);
                    isThirdDevice = true;
                    break;
                }
            }
        }
        return isThirdDevice;
    }


    /**
     * 拼接第三方4G摄像机信息
     */
    public static String getDeviceInfoThird(List<PwDevice> deviceList, int userId) {
        // Builds one JSON object keyed by mac. Each value is an array of ten strings: device id,
        // name, firmware, device param, server code, on/off, share/owner, IMSI, CGSN, ICCID.
        // Shared devices are left out, so the ownership entry is always owner. Missing wifi or 4G
        // data becomes empty strings, for example {"m1":["12","Cam","",...,"","",""]}.
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < deviceList.size(); i++) {
            if (!deviceList.get(i).isShared()) {
                List<String> list = new ArrayList<>();
                int deviceId = deviceList.get(i).getDeviceId();
                list.add("" + deviceId);
                list.add(deviceList.get(i).getDeviceName());
                PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);

                PwMod4GDeviceParams pwModule4GDeviceParams = PwSdk.PwModuleDevice.get4gDeviceParams(deviceId, userId);
                if (wifiInfo == null)
                    list.add("");
                else
                    list.add(wifiInfo.getmVersion());
                list.add("" + deviceList.get(i).getDeviceParam());
                list.add(deviceList.get(i).getServerCode());
                list.add(deviceList.get(i).isOnline() ? "on" : "off");
                list.add(deviceList.get(i).isShared() ? "share" : "owner");
                list.add(pwModule4GDeviceParams != null ? pwModule4GDeviceParams.getImsi() : "");
                list.add(pwModule4GDeviceParams != null ? pwModule4GDeviceParams.getCgsn() : "");
                list.add(pwModule4GDeviceParams != null ? pwModule4GDeviceParams.getIccid() : "");

                // A JSON error for one device is printed and that device is left out, so the rest
                // are still sent.
                JSONArray json_array = new JSONArray(list);
                try {
                    jsonObject.put(deviceList.get(i).getMac(), json_array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * 判断设备4G信息
     */
    public static void judgeDeviceIsNeedShowDialog(Context context, int groupId, int deviceId, Camera4GTraffic camera4GTraffic, boolean isEnterPlay, boolean isSplitView) {
        PwDevice pwDevice = null;
        Data4GTraffic data4GTraffic = null;
        // For a group, the given device is used when it is an owned 4G camera outside the
        // third-party ranges. Otherwise the repository's next mac, if non-empty, picks the device
        // and traffic entry.
        if (groupId > 0) {
            pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (pwDevice != null && pwDevice.isSupport4g() && !pwDevice.isShared() && !isThird4GDevice(context, pwDevice.getMac())) {
                data4GTraffic = getData4GTrafficByDevice(pwDevice);
            } else {
                String mac = DataRepoDeviceBase.getInstance().getLiveListData4GTrafficNext();
                if (!StringUtils.isEmpty(mac)) {
                    pwDevice = DataRepoDevices.getInstance().getDeviceByUuid(mac);
                    data4GTraffic = getData4GTraffic(mac);
                }
            }

        } else {
            // Outside a group the device's cached traffic is used directly, with no capability or
            // ownership filter.
            pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            data4GTraffic = getData4GTrafficByDevice(pwDevice);
        }

        // When no traffic data is found, nothing happens, not even the play flow, so the caller's
        // play step is not resumed from here.
        if (ObjectUtil.isNotNull(data4GTraffic)) {
            showGoto4GMallDialog(context, groupId, pwDevice.getDeviceId(), data4GTraffic.getBalance(), camera4GTraffic, isEnterPlay, isSplitView);
        }
    }


    /**
     * 流程执行继续
     */
    public static void playProcess(final int deviceId, Camera4GTraffic camera4GTraffic, boolean isEnterPlay, boolean isSplitView) {
        // Play continues only with a callback and isEnterPlay true; otherwise the flow simply
        // stops.
        if (camera4GTraffic == null) {
            return;
        }
        if (isEnterPlay) {//是否进入播放界面
            camera4GTraffic.iEnterPlay(deviceId, isSplitView);
        }
    }


    /*****
     * 描述：依次弹出4G卡变更的Dialog提示
     */
    public static void show4GCardChangedDialog(Context context, int groupId, JudgeDeviceIsNeedShowDialogParam judgeDeviceIsNeedShowDialogParam) {
        LogUtil.info("show4GCardChangedDialog------>1");
        // When the class simple name of context contains AppProject or ActivityLogin, the method
        // sleeps one second on the calling thread and starts over with the repository's stored
        // context.
        if (context.getClass().getSimpleName().contains("AppProject") || context.getClass().getSimpleName().contains("ActivityLogin")) {
            try {
                LogUtil.info("show4GCardChangedDialog------>2");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            show4GCardChangedDialog(DataRepoDevices.getInstance().context, groupId, judgeDeviceIsNeedShowDialogParam);
            return;
        }
        LogUtil.info("show4GCardChangedDialog------>3");
        Map<String, Boolean> card4GChangeMap = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
        String deviceMac = "";
        // Picks the first mac in the shared cache still marked false (not yet shown); the order
        // follows the map the repository returns.
        Set<String> set = card4GChangeMap.keySet();
        for (String mac : set) {
            LogUtil.info("show4GCardChangedDialog------>4");
            boolean isShown = card4GChangeMap.get(mac);
            if (!isShown) {
                LogUtil.info("show4GCardChangedDialog------>5");
                deviceMac = mac;
                break;//找到了一个mismatch的摄像机弹窗提醒
            }
        }
        LogUtil.info("show4GCardChangedDialog------>6");
        DebugLogger.logFormat("show4GCardChangedDialog------>mac=%s, groupId:%d", deviceMac, groupId);
        // With nothing left to show, a group call (groupId > 0 with a param) runs the low-balance
        // check when some group device needs a reminder, or else continues to play. Any other call
        // just returns.
        if (TextUtils.isEmpty(deviceMac)) {
            LogUtil.info("show4GCardChangedDialog------>7");
            if (groupId > 0 && judgeDeviceIsNeedShowDialogParam != null) { //检测群组情况
                List<PwDevice> listDevices = get4GDevicesFromGroup(context, groupId);
                if (listDevices != null && listDevices.size() > 0) {
                    judgeDeviceIsNeedShowDialog(context, judgeDeviceIsNeedShowDialogParam.getGroupId(), judgeDeviceIsNeedShowDialogParam.getDeviceId(),
                            judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic(), judgeDeviceIsNeedShowDialogParam.isEnterPlay(), judgeDeviceIsNeedShowDialogParam.isSplitView());
                } else {//是否进入播放界面
                    playProcess(judgeDeviceIsNeedShowDialogParam.getDeviceId(), judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic()
                            , judgeDeviceIsNeedShowDialogParam.isEnterPlay(), judgeDeviceIsNeedShowDialogParam.isSplitView());
                }
            }
            return;      //不包含需要继续流程
        }
        LogUtil.info("show4GCardChangedDialog------>9");
        PwDevice device = DataRepoDevices.getInstance().getDeviceByUuid(deviceMac);
        LogUtil.info("show4GCardChangedDialog------>10");
        // A mac whose device can no longer be found restarts the scan with the same arguments.
        if (device == null) { //找不到device或已被删除，继续检测group或play流程
            LogUtil.info("show4GCardChangedDialog------>11");
            show4GCardChangedDialog(context, groupId, judgeDeviceIsNeedShowDialogParam);
            return;
        }
        LogUtil.info("show4GCardChangedDialog------>13");
        // Confirming marks the mac as shown and reports code 0, which re-enters this method for
        // the next pending device; the chain ends once every entry is true. Codes -1 and -2 stop
        // the chain with no further group or play step.
        showSingleDeviceCardChangedDialog((FragmentActivity) context, device, new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean, int code, String msg, Object obj) {
                if (code == 0) {
                    show4GCardChangedDialog(context, groupId, judgeDeviceIsNeedShowDialogParam);
                }
            }
        });
    }

    /**
     * 描述：检测群组中摄像机的4G卡是否变化
     */
    public static boolean groupChanged4gCard(int groupId) {
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (ObjectUtil.isNull(group)) {
            return false;
        }
        List<Integer> deviceIds = group.getDeviceIds();
        List<PwDevice> listNotNullDevice = new ArrayList<>();
        // Collects the group's existing devices; ids of 0 or below and ids with no device are
        // dropped.
        for (Integer deviceId : deviceIds) {
            if (deviceId <= 0) {
                continue;
            }
            PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
            if (ObjectUtil.isNotNull(pwDevice)) {
                listNotNullDevice.add(pwDevice);
            }
        }
        //对比IPC与服务器的4G卡信息是否变化
        Map<String, PwMod4GDeviceParams> server4GMap = DataRepoDevices.getInstance().m4GDevInfoFromServer;
        Map<String, PwMod4GDeviceParams> ipc4GMap = DataRepoDevices.getInstance().m4GDevInfoFromIPC;
        boolean hasChangeCard = false;
        Map<String, Boolean> map = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
        // The shared changed cache is cleared first, so the result reflects only this group's
        // cameras.
        map.clear();
        for (String mac : ipc4GMap.keySet()) {
            for (String server4GMapKey : server4GMap.keySet()) {
                // Keys are matched by substring: a camera-side mac pairs with every server key it
                // contains, not just an equal one.
                if (mac.contains(server4GMapKey)) {
                    PwMod4GDeviceParams ipc4GInfo = ipc4GMap.get(mac);
                    if (ipc4GInfo == null) {
                        continue;
                    }
                    PwMod4GDeviceParams server4GInfo = server4GMap.get(server4GMapKey);
                    if (server4GInfo == null) {
                        continue;
                    }
                    String ipc_imsi = ipc4GInfo.getImsi();
                    String ipc_cgdn = ipc4GInfo.getCgsn();
                    String server_imsi = server4GInfo.getImsi();
                    String server_cgdn = server4GInfo.getCgsn();
                    boolean hasErrorStatus = false;
                    // Unlike checkSingle4gCardIsChanged, a mismatch in either IMSI or CGSN is
                    // enough, and each pair is compared only when both sides are non-empty.
                    // Example: the same IMSI with a different CGSN counts as changed.
                    if (!TextUtils.isEmpty(ipc_imsi) && !TextUtils.isEmpty(server_imsi)) {
                        hasErrorStatus = !Objects.equals(ipc_imsi, server_imsi);
                    }
                    if (!TextUtils.isEmpty(ipc_cgdn) && !TextUtils.isEmpty(server_cgdn)) {
                        hasErrorStatus = hasErrorStatus || !Objects.equals(ipc_cgdn, server_cgdn);
                    }
                    if (hasErrorStatus) {
                        // Only macs belonging to a device of this group are recorded, each marked
                        // false (not yet shown).
                        for (PwDevice pwDevice : listNotNullDevice) {
                            if (mac.equals(pwDevice.getMac())) {
                                DebugLogger.logFormat("4G Card changed in group, deviceId:%d, deviceMac:%s, server IMSI,cgsn(%s,%s), ipc imsi, cgsn(%s, %s)", pwDevice.getDeviceId(), pwDevice.getMac(),
                                        server_imsi, server_cgdn, ipc_imsi, ipc_cgdn);
                                map.put(mac, false);
                            }
                        }
                    }
                }
            }
        }
        // The cache is written back only when something changed; otherwise it stays cleared.
        if (map.size() > 0) {
            hasChangeCard = true;
            DataRepoDevices.getInstance().set4GCardChangedAndShowCache(map); //更新属性
        }
        return hasChangeCard;
    }

    /**
     * 描述：判断单台4G摄像机是否需要弹出流量提醒
     */
    public static boolean singleCamera4GIsShowDialog(Context context, int deviceId) {
        // Returns true only for an owned 4G camera that has cached traffic and a balance
        // camera4GIsRemind accepts. A missing device, map or entry gives false.
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            return false;
        }
        if (!pwDevice.isSupport4g()) {
            return false;
        }
        if (pwDevice != null && pwDevice.isSupport4g() && !pwDevice.isShared()) {
            Map<String, Data4GTraffic> value = DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
            if (value == null) {
                return false;
            }
            Data4GTraffic data4GTraffic = value.get(pwDevice.getMac());
            if (data4GTraffic != null && camera4GIsRemind(context, data4GTraffic.getBalance(), deviceId)) {
                return true;
            }
        }
        return false;
    }

    /*****
     * 描述：展示单个设备4G卡变更的提示Dialog
     */
    public static void showSingleDeviceCardChangedDialog(FragmentActivity fragmentActivity, PwDevice pwDevice, final ICallback<Boolean> iCallback) {
        String deviceName = "";
        // Callback codes are -1 for no activity and -2 for no device, both with false.
        // show4GCardChangedDialog goes on only for code 0.
        if (fragmentActivity == null) {
            LogUtil.info("TrafficTipsFor4G:showSingleDeviceCardChangedDialog: activity is null.");
            if (iCallback != null) {
                iCallback.onCallback(false, -1, null, null);
            }
            return;
        }
        if (pwDevice == null) {
            LogUtil.info("TrafficTipsFor4G:showSingleDeviceCardChangedDialog: device is null.");
            if (iCallback != null) {
                iCallback.onCallback(false, -2, null, null);
            }
            return;
        }

        deviceName = pwDevice.getDeviceName();
        // The device name is formatted into the localized card-changed text.
        String content = String.format(ResourceUtils.getString2(fragmentActivity, R.string.str_ipc_4g_card_changed_cannot_continue_to_use), deviceName);
        DialogSingleButton.getInstance()
                .setContentText(content)
                .setConfirmText(ResourceUtils.getString2(fragmentActivity, R.string.str_confirm))
                .setOnSingleEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming marks this mac as shown in the shared cache, refreshes the
                        // device and reports true with code 0, which show4GCardChangedDialog uses
                        // to move on.
                        Map<String, Boolean> map = DataRepoDevices.getInstance().getM4GCardChangedAndShowCache();
                        map.put(pwDevice.getMac(), true);
                        DataRepoDevices.getInstance().refreshDevices(pwDevice.getDeviceId(), false);//刷新设备列表
                        if (iCallback != null) {
                            iCallback.onCallback(true, 0, null, null);
                        }
                    }
                })
                .show(fragmentActivity);
    }

    /**
     * 描述: 弹出切换至4G流量商城的Dialog
     */
    @SuppressLint("StringFormatInvalid")
    public static void showGoto4GMallDialog(Context context, int groupId, int deviceId, int balance, Camera4GTraffic camera4GTraffic, boolean isEnterPlay, boolean isSplitView) {
        final int groupId_f = groupId;
        // pwDevice must exist, because its name is read at once for the message text.
        final PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        final int deviceId_f = deviceId;
        String name = pwDevice.getDeviceName();
        String remainedTraffic = context.getString(R.string.str_the_traffic_remaining, name, balance);
        final int balanseInt = balance;
        PwMod4GDeviceParams pwMod4GDeviceParamsFromCache = PwSdk.PwModuleDevice.get4gDeviceParamsFromCache(deviceId, AppClient.getInstance(PwSdk.getAppContext()).getUserId());
        // Without cached 4G parameters the net type defaults to 2, which is handled like any value
        // other than 1.
        int onlineNetType = 2;
        if (pwMod4GDeviceParamsFromCache != null) {
            onlineNetType = pwMod4GDeviceParamsFromCache.getOnlineNetType();
        }
        // isWanOver is true only in one specific application package, and only when the net type
        // is not 1. In every other app the zero-balance single-button dialog is never used.
        boolean isWanOver = true;
        if (PwSdk.getAppContext().getPackageName().equals("com.app3600eyes") && onlineNetType != 1) {//指定应用且联网类型不为1时isWanOver为true,否则为false
            isWanOver = true;
        } else {
            isWanOver = false;
        }
        // In that case a zero balance offers only the mall. Every other case shows a two-button
        // dialog, whose text switches to the available-network message when the net type is 1.
        if (isWanOver && balanseInt == 0) {    //流量耗尽时只提供前往充值页面
            String remainedTrafficToConfirm = context.getString(R.string.str_traffic_has_run_out, name);
            DialogSingleButton.getInstance()
                    .setContentText(remainedTrafficToConfirm)
                    .setConfirmText(context.getString(R.string.str_goto_4g_mall))
                    .setOnSingleEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            ThreadExeUtil.execGlobal("", new Runnable() {

                                @Override
                                public void run() {

                                    // In a group, the device is recorded in camera4GCanPlay as
                                    // true. While listDevicesGroup holds more devices than the map
                                    // has entries, the next device's dialog is chained, or
                                    // judgeDeviceIsNeedShowDialog runs when no next mac is
                                    // returned. The mall then opens with the play callback, so its
                                    // result can resume playback.
                                    if (groupId_f > 0) {
                                        Map<String, Boolean> map = DataRepoDevices.getInstance().camera4GCanPlay;
                                        if (map == null) map = new HashMap<>();
                                        map.put(pwDevice.getMac(), true);
                                        if (DataRepoDeviceBase.getInstance().listDevicesGroup.size() > map.size()) {
                                            String mac = DataRepoDeviceBase.getInstance().getLiveListData4GTrafficNext();
                                            if (!StringUtils.isEmpty(mac)) {
                                                PwDevice pwDeviceItem = DataRepoDevices.getInstance().getDeviceByUuid(mac);
                                                Data4GTraffic data4GTrafficItem = DataRepoDevices.getInstance().liveListData4GTraffic.getValue().get(pwDeviceItem.getMac());
                                                showGoto4GMallDialog(context, groupId_f, pwDeviceItem.getDeviceId(), data4GTrafficItem.getBalance(), camera4GTraffic, isEnterPlay, isSplitView);
                                            } else {
                                                judgeDeviceIsNeedShowDialog(context, groupId_f, deviceId_f, camera4GTraffic, isEnterPlay, isSplitView);
                                            }
                                        }
                                        gotoBuy4GTrafficMall(context, groupId_f, 0, deviceId_f, false, camera4GTraffic, isEnterPlay);
                                    } else {
                                        gotoBuy4GTrafficMall(context, groupId_f, 0, deviceId_f, false, null, isEnterPlay);
                                    }
                                    // The shown balance sets the reminder tier after the click, so
                                    // camera4GIsRemind skips this tier next time.
                                    setTheNextBalanceOfCamera4gTrafficRemind(context, balanseInt, deviceId_f);
                                }
                            });

                        }
                    })
                    .show((FragmentActivity) context);
        } else {
            if (onlineNetType == 1) {
                remainedTraffic = context.getString(R.string.str_available_network_detected, name, balance);
            }
            DialogConfirmOrCancel.getInstance()
                    .setContentText(remainedTraffic)
                    .setConfirmText(context.getString(R.string.str_goto_4g_mall))
                    .setCancelText(context.getString(R.string.str_yes))
                    .isSetConfirmAndCancelTextColor(true)
                    .isShowPrompt(false)
                    .setOnConfirmEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            ThreadExeUtil.execGlobal("", new Runnable() {
                                @Override
                                public void run() {
                                    if (groupId_f > 0) {
                                        Map<String, Boolean> map = DataRepoDevices.getInstance().camera4GCanPlay;
                                        if (map == null) map = new HashMap<>();
                                        // Choosing the mall records false for this device, unlike
                                        // the zero-balance and cancel paths, which record true.
                                        map.put(pwDevice.getMac(), false);
                                        if (DataRepoDeviceBase.getInstance().listDevicesGroup.size() > map.size()) {
                                            String mac = DataRepoDeviceBase.getInstance().getLiveListData4GTrafficNext();
                                            if (!StringUtils.isEmpty(mac)) {
                                                PwDevice pwDeviceItem = DataRepoDevices.getInstance().getDeviceByUuid(mac);
                                                Data4GTraffic data4GTrafficItem = DataRepoDevices.getInstance().liveListData4GTraffic.getValue().get(pwDeviceItem.getMac());
                                                showGoto4GMallDialog(context, groupId_f, pwDeviceItem.getDeviceId(), data4GTrafficItem.getBalance(), camera4GTraffic, isEnterPlay, isSplitView);
                                            } else {
                                                judgeDeviceIsNeedShowDialog(context, groupId_f, deviceId_f, camera4GTraffic, isEnterPlay, isSplitView);
                                            }
                                        }
                                        gotoBuy4GTrafficMall(context, groupId_f, 0, deviceId_f, false, camera4GTraffic, isEnterPlay);
                                    } else {
                                        // Outside a group the mall gets no callback and a null
                                        // isEnterPlay, so its result refreshes traffic but does
                                        // not resume play.
                                        gotoBuy4GTrafficMall(context, groupId_f, 0, deviceId_f, false, null, null);
                                    }
                                    setTheNextBalanceOfCamera4gTrafficRemind(context, balanseInt, deviceId_f);
                                }
                            });

                        }
                    })
                    .setOnCancelEvent(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            // Cancel runs on the click itself rather than on a background task. In
                            // a group it chains like the other paths but plays when no device is
                            // left; outside a group it plays directly.
                            if (groupId_f > 0) {
                                Map<String, Boolean> map = DataRepoDevices.getInstance().camera4GCanPlay;
                                if (map == null) map = new HashMap<>();
                                map.put(pwDevice.getMac(), true);
                                if (DataRepoDeviceBase.getInstance().listDevicesGroup.size() > map.size()) {
                                    String mac = DataRepoDeviceBase.getInstance().getLiveListData4GTrafficNext();
                                    if (!StringUtils.isEmpty(mac)) {
                                        PwDevice pwDeviceItem = DataRepoDevices.getInstance().getDeviceByUuid(mac);
                                        Data4GTraffic data4GTrafficItem = DataRepoDevices.getInstance().liveListData4GTraffic.getValue().get(pwDeviceItem.getMac());
                                        showGoto4GMallDialog(context, groupId_f, pwDeviceItem.getDeviceId(), data4GTrafficItem.getBalance(), camera4GTraffic, isEnterPlay, isSplitView);
                                    } else {
                                        judgeDeviceIsNeedShowDialog(context, groupId_f, deviceId_f, camera4GTraffic, isEnterPlay, isSplitView);
                                    }
                                } else {
                                    playProcess(deviceId_f, camera4GTraffic, isEnterPlay, isSplitView);
                                }
                            } else {
                                playProcess(deviceId_f, camera4GTraffic, isEnterPlay, isSplitView);
                            }
                            // The tier is recorded on cancel too, so declining also silences the
                            // reminder for this tier.
                            setTheNextBalanceOfCamera4gTrafficRemind(context, balanseInt, deviceId_f);
                        }
                    })
                    .show((FragmentActivity) context);
        }
    }

    /**
     * A null device gives null, and otherwise the lookup is by its mac.
     */
    public static Data4GTraffic getData4GTrafficByDevice(PwDevice pwDevice) {
        if (pwDevice == null) {
            LogUtil.info("TrafficTipsFor4G:getData4GTrafficByDevice() device is null.");
            return null;
        }
        return getData4GTraffic(pwDevice.getMac());
    }

    /**
     * Reads the current LiveData value by mac. It returns null for an empty mac, when no map has
     * been posted yet, or when the mac has no entry.
     */
    public static Data4GTraffic getData4GTraffic(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.info("TrafficTipsFor4G:getData4GTraffic() mac is null.");
            return null;
        }
        Map<String, Data4GTraffic> data4GTrafficMap = DataRepoDevices.getInstance().liveListData4GTraffic.getValue();
        if (data4GTrafficMap == null) {
            LogUtil.info("TrafficTipsFor4G:getData4GTraffic() data4GTrafficMap is null.");
            return null;
        }
        return data4GTrafficMap.get(mac);
    }


    /**
     * 描述: 跳转至4G流量商城
     */
    public static void gotoBuy4GTrafficMall(Context context, int groupId, int unofficial, int deviceId, boolean userShown, final Camera4GTraffic camera4GTraffic, final Boolean isEnterPlay) {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        // Shared devices get only a no-permission toast; the mall is not opened.
        if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isShared()) {
            ToastUtil.show(context, R.string.str_you_do_not_have_this_permission);
            return;
        }
        // A changed card blocks the mall, and the card-changed dialog runs without a group
        // instead. The check runs in non-fast mode, so a missing camera record only schedules a
        // read, and the check passes this time.
        if (checkSingle4gCardIsChanged(context, pwDevice, false)) {
            show4GCardChangedDialog(context, -1, null);
            return;
        }
        PwMod4GDeviceParams xm4GDeviceParam = new PwMod4GDeviceParams();
        //CGSN与IMSI传空值
        xm4GDeviceParam.setImsi("");
        xm4GDeviceParam.setCgsn("");
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        // Both card values reach the mall empty, along with the device's online state.
        Goto4gMallParams mGoto4gMallParams = new Goto4gMallParams(unofficial, userShown, true, xm4GDeviceParam.getCgsn(), xm4GDeviceParam.getImsi(), pwDevice.isOnline());
        ContextLauncher.launch(LaunchKey.Launch4gMall, context,
                mGoto4gMallParams,
                new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        LogUtil.info("gotoBuy4GTrafficMall result() code=" + requestCode + ",data=" + data);
                        // Only result code 10000 with a positive deviceId extra triggers a balance
                        // refresh for that device. Play resumes, in split view, only when
                        // isEnterPlay is non-null and a non-zero group id was given.
                        if (resultCode == 10000) {
                            if (data != null) {
                                Bundle bundle = data.getExtras();
                                int deviceId = bundle.getInt("deviceId");
                                if (deviceId > 0) {
                                    LogUtil.info("deviceId=" + deviceId);
                                    List<PwDevice> list = new ArrayList();
                                    list.add(DataRepoDevices.getInstance().getDevice(deviceId));
                                    get4GTraffic(context, list);
                                    if (isEnterPlay != null && groupId != 0) {
                                        playProcess(deviceId, camera4GTraffic, isEnterPlay, true);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 描述：判断MAC是否在SP存储的第三方卡MAC区间之内
     */
    public static boolean isThird4GDevice(Context context, String mac) {
        if (TextUtils.isEmpty(mac) || mac.startsWith("30CACA")) {
            //30CACA开头的不属于第三方卡
            return false;
        }

        // Ranges come from AppStorage as comma-separated start-end pairs compared as strings. An
        // empty mac is never third-party, and the first range containing the mac returns true.
        String macCode = new AppStorage(context).getSpThirdPartyCard();
        LogUtil.debug("[%s]isThird4GDevice() macCode:%s, mac:%s", TAG, macCode, mac);
        if (TextUtils.isEmpty(macCode)) {
            return false;
        }
        String[] split = macCode.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] s = split[i].split("-");
            if (mac.compareTo(s[0]) >= 0 && mac.compareTo(s[1]) <= 0) {
                LogUtil.debug("[%s]isThird4GDevice() third card mac:%s", TAG, mac);
                return true;
            }
        }

        return false;
    }

    /**
     * 描述：获取Theme中attr定义对应的颜色
     */
    public static int getColorValueByAtrr(Context context, int[] colorAttr) {
        TypedValue typedValue = new TypedValue();

        Resources.Theme theme = context.getTheme();
        // Resolves the theme's textAppearanceLarge to the style it points at, then reads
        // colorAttr[0] from that style; a missing value gives 0.
        theme.resolveAttribute(android.R.attr.textAppearanceLarge, typedValue, true);

        TypedArray array = context.obtainStyledAttributes(typedValue.resourceId, colorAttr);
        int color = array.getColor(0, 0);

        // recycle returns the TypedArray to the framework, so it must not be used after this line;
        // the color has already been copied out.
        array.recycle();
        return color;
    }

    /**
     * 描述：保存下次需要提醒充值相关信息到SP
     */
    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int balance, int deviceId) {
        // Moves the tier for this user and device down only from the expected previous tier. With
        // tier -1, a balance of 150 stores 100, a later 80 stores 50 and a later 30 stores 0. A
        // balance of 80 with tier 0 changes nothing, and balances above 200 never change it here;
        // get4GTraffic deletes the key instead.
        PwModClientInfo pwModClientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (pwModClientInfo == null) {
            LogUtil.warn("%s:setTheNextBalanceOfCamera4gTrafficRemind() pwModClientInfo is null.", TAG);
            return;
        }
        int userId = pwModClientInfo.getUserId();

        int balanceNext = BizSpConfig.getTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId);
        // Zero stores -2, which makes camera4GIsRemind answer true for any balance until the key
        // is deleted.
        if (balance == 0) {
            BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, -2);
        } else if (balance <= 50 && balance > 0) {
            //余额不高于50时下次提醒档位更新为0
            if (balanceNext == 50 || balanceNext == -1) {
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 0);
            }
        } else if (balance <= 100 && balance > 50) {
            //余额不高于100时下次提醒档位更新为50
            if (balanceNext == 100 || balanceNext == -1) {
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 50);
            }
        } else if (balance <= 200 && balance > 100) {
            //余额不高于200时下次提醒档位更新为100
            if (balanceNext == -1) {
                BizSpConfig.setTheNextBalanceOfCamera4gTrafficRemind(context, userId, deviceId, 100);
            }
        }
    }

}
