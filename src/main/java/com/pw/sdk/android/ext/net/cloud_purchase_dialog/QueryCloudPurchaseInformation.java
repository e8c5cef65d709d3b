/*
 * Queries a regional cloud-offer service for the signed-in user's cameras, caches the replies in
 * memory repositories and BizSpConfig preferences, and picks the device that may show a purchase
 * popup. There are two flows, chosen at bind time by GlobalBuildConfig.biz_pop_cloud_dialog. The
 * per-device flow goes getCloudPurchaseInformation, then fillCloudPurchaseCache, then
 * DataRepoCloudPurchases. The subscription flow runs getSubsCloudPurchaseInformation behind stored
 * quota and timestamp gates and stores a SubsCloudEventModel. isPlan records only the subscription
 * state, per server code. All queries send form-encoded bodies to the CN address or the
 * international one, depending on the stored country code.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.launcher.param.GotoBuyCloudOrderParams;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.MD5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModClientInfo;
import com.pw.sdk.core.model.PwModDevWifiInfo;
import com.un.componentax.act.ActivityResultListener;
import com.un.lib_retrofit.RetrofitClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
 * Every member is static, so the class holds no instance state; shared state lives in
 * DataRepoCloudPurchases, DataRepoDevices and BizSpConfig preferences.
 */
public class QueryCloudPurchaseInformation {


    /**
     * The CN address is used when the stored country code is CN or no server config is stored, and
     * getPreinstallImage always uses it.
     */
    public static final String CloudAndValueQueryUrl_CN = "https://cn.cloudshop.example:20443/";
    public static final String CloudAndValueQueryUrl_EN = "https://intl.cloudshop.example/";


    /**
     * @param userId 在当前账号的Id
     * @param uuid   设备的Mac码
     */
    public static void deleteCloudPurchase(Context cx, int devId, int userId, String uuid) {
        //清除内存中的云视订单信息
        DataRepoCloudPurchases.getInstance().deleteByUUID(uuid);
        //清除本地云视订单缓存
        List<String> spKeys = new ArrayList();
        // The first key is per user and MAC, the other two per user and device id; these three are
        // removed whatever the device count.
        String cloudPurchaseInformationSpKey = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", userId, uuid);
        String whetherShowTheDialogToday = String.format(Locale.getDefault(), "sp_key_device_scarlet_letter_is_show_today-%d-%d", userId, devId);
        String cloudPurchaseTime = String.format(Locale.getDefault(), "sp_key_device_the_next_request_time-%d-%d", userId, devId);
        spKeys.add(cloudPurchaseInformationSpKey);
        spKeys.add(whetherShowTheDialogToday);
        spKeys.add(cloudPurchaseTime);

        // The user-level keys (next popup time and popup frequency) and the device's preinstall
        // time are cleared only when the in-memory device list is empty at this point, so the
        // popup schedule starts over for a user with no devices left.
        if (DataRepoDevices.getInstance().getDeviceList().size() <= 0) {
            //清除本用户的下一次可以弹窗的时间
            String AppFirstPopupTime = String.format(Locale.getDefault(), "sp_key_the_next_popup_time-%d", userId);

            //清除弹窗频率  Frequency
            String Frequency = String.format(Locale.getDefault(), "sp_key_popup_frequency-%d", userId);

            String cloudPurchaseTime1 = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_preinstall_time-%d-%d", userId, devId);
            spKeys.add(AppFirstPopupTime);
            spKeys.add(Frequency);
            spKeys.add(cloudPurchaseTime1);
        }


        // One batch delete covers every collected key: three keys, or six when the device list is
        // empty.
        BizSpConfig.deleteByKeys(cx, spKeys);
    }


    /**
     * 设备绑定成功
     */
    public static void deviceBindSuccessCloudDialog(Context context, int devId) {
        // Unknown device ids and 4G devices end here with no request in either flow.
        PwDevice device = DataRepoDevices.getInstance().getDevice(devId);
        if (device == null) return;
        if (device.isSupport4g()) return;
        // The two ifs test the same build flag with opposite sense, so exactly one flow runs. Both
        // pass true for binding: in devicesListFilter that skips the next-request-time check, and
        // in getSubsCloudPurchaseInformation it lets the call through a pending frequency block.
        if (GlobalBuildConfig.biz_pop_cloud_dialog) {
            List<PwDevice> list = new ArrayList<>();
            list.add(device);
            // The filter can still return an empty list (shared device, other server, no client
            // info); the query is then sent with an empty device JSON object.
            List<PwDevice> devices = devicesListFilter(list, context, true);
            LogUtil.info("deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: " + devices);
            getCloudPurchaseInformation(devices, context, null, true);
            LogUtil.info("deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
        }

        if (!GlobalBuildConfig.biz_pop_cloud_dialog) {
            List<PwDevice> list = new ArrayList<>();
            list.add(device);
            List<PwDevice> devices = devicesListFilterSubs(list);
            LogUtil.info(" NewSubs deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: devices : " + devices);
            getSubsCloudPurchaseInformation(devices, context, true);
            LogUtil.info(" NewSubs deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
        }

    }


    /**
     * The key comes from the current time (or the NTP time, depending on isNTPTime) when ntpkey
     * fails the isTrimEmpty check. Otherwise it comes from the time in ntpkey.
     */
    private static String generateKey(final String ntpkey, boolean isNTPTime) {
        // A blank ntpkey picks a key from the clock. Otherwise ntpkey must parse as yyyy-MM-dd
        // HH:mm:ss in the default locale, such as the time string the server returns on a key
        // error; a parse exception or null date returns null.
        String key = null;
        if (StringUtils.isTrimEmpty(ntpkey)) {
            if (isNTPTime) {
                key = MD5Util.encryptNtpGmtTime();
            } else {
                key = MD5Util.encryptCurGmtTime();
            }
        } else {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ntpkey);
            } catch (Exception e) {
                e.printStackTrace();
                return key;
            }
            if (date == null) {
                return key;
            } else {
                key = MD5Util.encryptTime(date);
            }
        }
        if (key == null) {
            return key;
        }
        return key;
    }


    public static CloudPurchase getCloudPurchaseByDeviceId(Map<String, CloudPurchase> purchaseMap, int deviceId) {
        return purchaseMap != null ? purchaseMap.get(Integer.valueOf(deviceId)) : null;
    }


    /**
     * Returns true when at least one device is not shared; an empty list, or one holding only
     * shared devices, gives false. The loop does not stop at the first match, so every element is
     * read.
     */
    public static boolean haveDevices(List<PwDevice> devicesList) {
        boolean b = false;
        for (int i = 0; i < devicesList.size(); i++) {
            if (!devicesList.get(i).isShared()) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Eight positional slots filled by getSubsCloudPurchaseInformation. The country_code slot
     * receives the request's region value, and the caller URL-encodes only the name; the other
     * values, including the device JSON, go in as they are.
     */
    private static final String subsParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s";

    /**
     * Same as subsParam with a ninth slot, item, which isPlan fills with plan.
     */
    private static final String subsParamItem = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s&item=%9$s";


    //订阅 设备 列表的拼接
    public static String getDeviceInfoSubs(List<PwDevice> devicesList) {
        // Builds one JSON object keyed by MAC. Each value is an array of six strings: device id,
        // name, the cached Wi-Fi info's getmVersion or an empty string, device param, server code,
        // and on or off. Shared devices are skipped, and a repeated MAC keeps only the last
        // device's array.
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < devicesList.size(); i++) {
            if (!devicesList.get(i).isShared()) {
                List<String> list = new ArrayList<>();
                list.add(devicesList.get(i).getDeviceId() + "");
                list.add(devicesList.get(i).getDeviceName());
                PwModDevWifiInfo cacheWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(devicesList.get(i).getDeviceId());
                if (cacheWifiInfo == null) {
                    list.add("");
                } else {
                    list.add(cacheWifiInfo.getmVersion());
                }
                list.add(devicesList.get(i).getDeviceParam() + "");
                list.add(devicesList.get(i).getServerCode());
                list.add(devicesList.get(i).isOnline() ? "on" : "off");
                JSONArray jsonArray = new JSONArray(list);
                try {
                    // JSONObject.put throws JSONException for a null name, so a device whose MAC
                    // is null is left out and the loop goes on.
                    jsonObject.put(devicesList.get(i).getMac(), jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject.toString();
    }

    //添加到内存缓存
    public static void fillCloudPurchaseCache(Context cx, Map<String, CloudPurchase> purchaseMap) {
        LogUtil.info("[Device]refresh devices data14");
        // A null map is replaced by an empty one, so the merge and setData below always receive a
        // map.
        if (purchaseMap == null) {
            purchaseMap = new HashMap<>();
        }
        LogUtil.info("[Device]refresh devices data15");
        // Entries stored locally for devices missing from the map are added, but only those with
        // function B; a network entry wins when both exist for the same MAC.
        purchaseMap = fillLocalToCacheNotInCache(cx, purchaseMap);
        LogUtil.info("[Device]refresh devices data16");
        DataRepoCloudPurchases.getInstance().setData(purchaseMap);
        LogUtil.info("[Device]refresh devices data17");
        {
            // The recomputation is queued only after setData has stored the new map. It runs on a
            // global thread, which is why liveDataDeviceState is updated with postValue rather
            // than setValue.
            ThreadExeUtil.execGlobal("updateAllIsCloudOk", new Runnable() {
                @Override
                public void run() {
                    DataRepoDevices.getInstance().updateAllIsCloudOk();
                    DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                }
            });
        }
    }


    /**
     * 增加 内存里没有的缓存数据
     */
    public static Map<String, CloudPurchase> fillLocalToCacheNotInCache(Context cx, Map<String, CloudPurchase> purchaseMap) {
        // Every stored entry for the current devices is loaded; with no client info or nothing
        // stored, the input map comes back untouched.
        Map<String, CloudPurchase> localCpMap = getCloudPurchasesFromDevices(cx);
        if (localCpMap == null || localCpMap.size() <= 0) {
            return purchaseMap;
        }
        Set<String> keySet = localCpMap.keySet();
        for (String key : keySet) {
            // Keys already present are never replaced, which gives a fresh reply priority over
            // stored JSON.
            if (purchaseMap.containsKey(key)) {
                continue;
            }
            CloudPurchase cp = localCpMap.get(key);
            if (cp != null && cp.getCloud() != null) {
                // Function is compared case-insensitively. Example: the map holds MAC A, and
                // storage holds A and B, both with function b; only B is added.
                if ("B".equalsIgnoreCase(cp.getCloud().getFunction())) {
                    purchaseMap.put(key, localCpMap.get(key));
                }
            }
        }
        return purchaseMap;
    }

    public static void fillSubsCloudCache(SubsCloudEventModel subsCloudEventModel) {
        LogUtil.info("[Device] NewSubs refresh devices fillSubsCloudCache() ");
        // A null model becomes an empty SubsCloudEventModel, so setSubsData receives an object on
        // every path. Failure paths also pass an empty model, replacing the earlier event data.
        if (subsCloudEventModel == null) {
            subsCloudEventModel = new SubsCloudEventModel();
        }

        DataRepoCloudPurchases.getInstance().setSubsData(subsCloudEventModel);
    }


    /**
     * Scans devices in repository order and returns the first that qualifies, or null. A device
     * must be owned and on this server. Its MAC entry needs result code 0 and either style 1 or
     * function B with style 3 (&& binds tighter than ||). The device must be online or freshly
     * bound. With isCamera true it also needs priority 1 or the bound flag.
     */
    public static PwDevice getCloudPurchaseCanPopupDialog(boolean isCamera) {
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        Map<String, CloudPurchase> purchaseMap = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
        if (deviceList == null || deviceList.size() <= 0 || purchaseMap == null) {
            return null;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            PwDevice device = deviceList.get(i);
            if (device == null || device.isDifServer() || device.isShared()) {
                continue;
            }
            CloudPurchase cloudPurchase = purchaseMap.get(device.getMac());

            LogUtil.info("[Device]refresh devices data 没有强制弹窗数据1" + 1);
            if (cloudPurchase != null) {
                if (cloudPurchase.getCloud() != null) {
                    if (cloudPurchase.getCloud().getResult_code() == 0) {
                        if (cloudPurchase.getCloud().getStyle() == 1
                                || cloudPurchase.getCloud().getFunction().equalsIgnoreCase("B") && cloudPurchase.getCloud().getStyle() == 3) {
                            if (cloudPurchase.isBindingSucceeded() || device.isOnline()) {
                                // Example: isCamera true, priority 2, not bound, device online:
                                // skipped; the same device with isCamera false is returned.
                                if (!isCamera || cloudPurchase.getCloud().getPriority() == 1 || cloudPurchase.isBindingSucceeded()) {
                                    return device;
                                }

                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Keeps owned, same-server, non-4G devices. On a binding call or when isMondayToday holds,
     * every such device is kept. On other days a device is kept only if its stored next-request
     * time has passed or was never set. With no client info the result is an empty list.
     */
    public static List<PwDevice> devicesListFilter(List<PwDevice> deviceList, Context context, boolean isBindingSucceeded) {
        List<PwDevice> list = new ArrayList<>();
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return list;
        }
        int userId = clientInfo.getUserId();
        boolean mondayToday = ConstantSupportTimezone.isMondayToday();

        for (int i = 0; i < deviceList.size(); i++) {
            PwDevice device = deviceList.get(i);
            LogUtil.info("[Device]refresh devices data6");
            if (device == null) {
                continue;
            }
            if (device.isShared()) {//如果是共享设备不加入方案
                continue;
            }
            if (device.isDifServer()) {//排除另一个服务器下面的设备
                continue;
            }
            if (device.isSupport4g()) {
                continue;
            }

            LogUtil.info("[Device]refresh devices data6-" + device.isOnline() + "-" + device.isShared());
            {
                LogUtil.info("[Device]refresh devices data7");
                // Example: not Monday, not binding, next-request time an hour ahead: the device is
                // dropped. The same device on a Monday is kept whatever that time is.
                if (!isBindingSucceeded && !mondayToday) {// 不是周一并且不是绑定
                    LogUtil.info("[Device]refresh devices data13");
                    boolean deviceIsCanResquestApi = deviceIsCanResquestApi(context, userId, deviceList.get(i).getDeviceId());
                    if (deviceIsCanResquestApi) {//是否可以请求API
                        list.add(device);
                    }
                    continue;
                }
                LogUtil.info("[Device]refresh devices data12");
                list.add(device);
            }
        }
        return list;
    }


    /**
     * Unlike devicesListFilter, shared devices stay in and no time check applies; only null, 4G
     * and other-server devices are removed, and no client info gives an empty list.
     */
    public static List<PwDevice> devicesListFilterSubs(List<PwDevice> deviceList) {
        List<PwDevice> list = new ArrayList<>();
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return list;
        }
        int userId = clientInfo.getUserId();

        for (int i = 0; i < deviceList.size(); i++) {
            PwDevice device = deviceList.get(i);
            LogUtil.info("[Device]refresh devices data6");

            if (device == null) {
                continue;
            }
            if (device.isSupport4g()) {//排除4G设备
                continue;
            }
            if (device.isDifServer()) {//排除另一个服务器下面的设备
                continue;
            }
            LogUtil.info("[Device]refresh devices data6-" + device.isOnline() + "-" + device.isShared());
            list.add(device);
        }
        return list;
    }


    /**
     * A stored 0 means no time was written yet, so the device may query; otherwise the wall clock
     * must have reached the stored time. Example: stored 1,000,000 and now 999,999 gives false;
     * now 1,000,000 gives true.
     */
    private static boolean deviceIsCanResquestApi(Context context, int userId, int deviceId) {
        long currentTimeMillis = System.currentTimeMillis();
        long deviceTheNextRequestTime = BizSpConfig.getDeviceTheNextRequestTime(context, userId, deviceId);
        return deviceTheNextRequestTime == 0L || currentTimeMillis - deviceTheNextRequestTime >= 0L;
    }


    /**
     * Ten positional slots for the per-device query; the caller URL-encodes only the name, and
     * debug is always sent empty.
     */
    private static final String queryParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&region=%5$s&api_version=%6$s&api_type=%7$s&device_info_list=%8$s&user_id=%9$s&debug=%10$s";


    /**
     * Same layout as getDeviceInfoSubs, plus a seventh element, share or owner. Shared devices are
     * skipped first, so every array built here ends in owner.
     */
    public static String getDeviceInfo(List<PwDevice> devicesList) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < devicesList.size(); i++) {
            if (devicesList.get(i).isShared()) {
                continue;
            }

            List<String> list = new ArrayList<>();
            list.add(devicesList.get(i).getDeviceId() + "");
            list.add(devicesList.get(i).getDeviceName());
            PwModDevWifiInfo cacheWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(devicesList.get(i).getDeviceId());
            if (cacheWifiInfo == null) {
                list.add("");
            } else {
                list.add(cacheWifiInfo.getmVersion());
            }


            list.add(devicesList.get(i).getDeviceParam() + "");

            list.add(devicesList.get(i).getServerCode());
            list.add(devicesList.get(i).isOnline() ? "on" : "off");
            list.add(devicesList.get(i).isShared() ? "share" : "owner");
            JSONArray jsonArray = new JSONArray(list);

            try {
                jsonObject.put(devicesList.get(i).getMac(), jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }


    /**
     * 获取缓存中的 云购买 信息
     */
    public static Map<String, CloudPurchase> getCloudPurchasesFromDevices(Context cx) {
        // An ArrayMap keyed by MAC. Stored JSON that Gson turns into an object without a cloud
        // part is left out. Gson's parse exceptions are not caught here and reach the caller.
        Map<String, CloudPurchase> result = new ArrayMap<>();
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return result;
        }

        for (int i = 0; i < deviceList.size(); i++) {
            PwDevice devItem = deviceList.get(i);
            if (devItem == null) {
                continue;
            }
            int userId = clientInfo.getUserId();
            String mac = devItem.getMac();
            String purchaseInfoCache = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(cx, userId, mac);
            if (!StringUtils.isTrimEmpty(purchaseInfoCache)) {
                Gson gson = new Gson();
                CloudPurchase cloudPurchase = gson.fromJson(purchaseInfoCache, CloudPurchase.class);
                if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                    result.put(mac, cloudPurchase);
                }
            }
        }
        return result;
    }


    /**
     * Runs a chain of preference gates before any request. The first gate that fails returns with
     * no network use and no cache change.
     */
    public static void getSubsCloudPurchaseInformation(List<PwDevice> devicesList, Context context, boolean isBindingSucceeded) {

        LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: begin.");

        if (!haveDevices(devicesList)) {
            LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: !haveDevices.");
            return;
        }
        int userId = AppClient.getInstance(context).getUserId();
        String userSvrName = AppClient.getInstance(context).getUserServerName();

        // The flag is per user and connected server code. It is set to true once the service
        // reports a subscription, so later calls for that server stop here.
        boolean spKeySubsDialogState = BizSpConfig.getSpKeySubsDialogState(context, userId, AppClient.getInstance(context).getConnectedServerCode());
        if (spKeySubsDialogState) {
            LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: state != 0");
            return;
        }

        long spKeySubsDialogFrequency = BizSpConfig.getSpKeySubsDialogFrequency(context, userId);
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(spKeySubsDialogFrequency);
        // The frequency value is an absolute time in ms, written from a disable event. While it
        // lies ahead, only a binding call passes. Example: it was set to now + 60 minutes, so for
        // the next hour only binding calls get past this point.
        if (spKeySubsDialogFrequency > currentTimeMillis) {
            if (!isBindingSucceeded) {
                LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:3 date: " + date + " isBindingSucceeded :" + isBindingSucceeded);
                return;

            }
        }
        long timeRecord = BizSpConfig.getSpKeySubsDialogTimestamp(context, userId);
        LogUtil.info("[CloudSubs]NewSubs next timeRecord = " + timeRecord);
        int spKeySubsDialogLimit = BizSpConfig.getSpKeySubsDialogLimit(context, userId);
        int times = BizSpConfig.getSpKeySubsDialogTime(context, userId);
        LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:  limit : " + spKeySubsDialogLimit + " times : " + times);

        long getSpKeySubsDialogReset = BizSpConfig.getSpKeySubsDialogReset(context, userId);
        LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: getSpKeySubsDialogReset = " + getSpKeySubsDialogReset);
        // A used-up quota is reset once its reset time has passed, but a stored reset time of 0
        // never triggers a reset. Example: limit 3, times 3, reset time past and non-zero: times
        // becomes 0 and the call continues.
        if (times >= spKeySubsDialogLimit && currentTimeMillis >= getSpKeySubsDialogReset) {
            if (getSpKeySubsDialogReset != 0) {
                BizSpConfig.setSpKeySubsDialogTime(context, userId, 0);
                times = 0;
                LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: Reset Sp time! ");
            }
        }

        // && binds tighter than ||. The call is blocked when the quota is reached with both
        // numbers non-zero, or on a binding call once any popup has been counted. Limit 0 with
        // times 0 passes.
        if (times >= spKeySubsDialogLimit && times != 0 && spKeySubsDialogLimit != 0 || isBindingSucceeded && times > 0) {
            LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:4 limit OK  limit : " + spKeySubsDialogLimit + " times : " + times + " isBindingSucceeded : " + isBindingSucceeded);
            return;
        }

        // timeRecord is the earliest time for the next request; a stored 0 always passes.
        if (currentTimeMillis < timeRecord) {
            LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: timeRecord OK  timeRecord :" + timeRecord + " today: " + currentTimeMillis);
            return;
        }


        // The request is built on a global worker thread, then queued with Retrofit's enqueue, so
        // the response callbacks run asynchronously after run returns.
        ThreadExeUtil.execGlobal("CloudSubsRequest", new Runnable() {


            @Override
            public void run() {

                LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: thread run.");

                Call<ResponseBody> request = createRequestCall();
                request.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        LogUtil.info("[Device]refresh devices data NewSubs failure ");
                        // A transport failure stores an empty model and leaves every preference
                        // unchanged.
                        fillSubsCloudCache(new SubsCloudEventModel());
                        LogUtil.error("[CloudSubs]NewSubs getSubsCloudPurchaseInformation onFailure", e);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBody) {
                        onRespose(responseBody);
                    }
                });
            }

            @NonNull
            private Call<ResponseBody> createRequestCall() {
                // Falls back to CN when no server config is stored. Any other code selects both
                // the international address and the non-CN API method below.
                ModelBizConfigServer mbs = BizSpConfig.getConfigServer(context);
                String countryCode = "CN";
                if (mbs != null) {
                    countryCode = mbs.getCountryCode();
                }
                String server_address = CloudAndValueQueryUrl_CN;
                if (!countryCode.equalsIgnoreCase("CN")) {
                    server_address = CloudAndValueQueryUrl_EN;
                }
                String deviceInfo = getDeviceInfoSubs(devicesList);


                RequestCloudPurchaseParam RequestCloudPurchase = new RequestCloudPurchaseParam();
                RequestCloudPurchase.setUser_id(userId + "");
                RequestCloudPurchase.setName(userSvrName);
                RequestCloudPurchase.setLan(Locale.getDefault().getLanguage());
                RequestCloudPurchase.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
                String versionNum = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME) + "";

                RequestCloudPurchase.setApp_version(versionNum);
                // The key is derived by BizWeb.genWebKey from BizTime's server time rather than
                // from the device clock.
                long ntpTime = BizTime.getServerTime();
                LogUtil.info("[CloudSubs]NewSubs NtpTime=" + ntpTime);
                String key = BizWeb.genWebKey(ntpTime);
                RequestCloudPurchase.setKey(key);
                RequestCloudPurchase.setDevice_info_list(deviceInfo);
                RequestCloudPurchase.setRegion(DataRepoCountryCode.getInstance().get());
                LogUtil.debug("[CloudSubs]NewSubs key=" + key);
                String queryParam = String.format(subsParam, Uri.encode(RequestCloudPurchase.getName()), RequestCloudPurchase.getKey(), RequestCloudPurchase.getLan(), RequestCloudPurchase.getApp_id(), RequestCloudPurchase.getRegion(), RequestCloudPurchase.getApp_version(), RequestCloudPurchase.getDevice_info_list(), RequestCloudPurchase.getUser_id());
                RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), queryParam);
                CloudPurchaseDialogApi request = RetrofitClient.getInstance().create(CloudPurchaseDialogApi.class, server_address);
                Call<ResponseBody> responseBodyCall;
                if (countryCode.equalsIgnoreCase("CN")) {
                    responseBodyCall = request.getSubsCloudPurchaseInformationForCn(body);
                } else {
                    responseBodyCall = request.getSubsCloudPurchaseInformation(body);
                }
                DebugLogger.info("[CloudSubs]NewSubs request url=[" + responseBodyCall.request().url() + "], param=[" + queryParam + "]");
                return responseBodyCall;
            }

            private void onRespose(Response<ResponseBody> responseBody) {
                // Only HTTP 200 with a body is parsed. A non-200 reply with a body stores an empty
                // model; a 200 with a null body changes nothing.
                if (responseBody.code() == 200) {

                    if (responseBody.body() != null) {

                        String rawStr = null;
                        try {
                            // If reading fails, rawStr stays null; Gson returns null for null
                            // input, so the null check below ends the handling.
                            rawStr = responseBody.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp=200] rawStr==" + rawStr);
                        Gson gson = new Gson();

                        try {

                            SubsCloudEventModel subsCloudEventModel;

                            subsCloudEventModel = gson.fromJson(rawStr, SubsCloudEventModel.class);

                            if (subsCloudEventModel == null) {
                                return;
                            }

                            // A non-zero result code or a missing plan returns without touching
                            // the cache or any preference.
                            if (subsCloudEventModel.getResult_code() != 0) {
                                return;
                            }

                            if (subsCloudEventModel.getPlan() == null) {
                                return;
                            }

                            // State 0 records whether this reply came from a binding call and
                            // applies the event settings. Any other state sets the per-server flag
                            // checked at the top, which stops further requests for that server.
                            if (subsCloudEventModel.getPlan().getSubs_state() == 0) { // 目前为无订阅状态，才主动弹窗

                                BizSpConfig.setSpKeySubsDialogBind(context, userId, isBindingSucceeded);

                                if (subsCloudEventModel.getEvent() != null) {

                                    // enable stores the server's limit and interval. disable
                                    // stores now plus frequency minutes as an absolute time:
                                    // frequency 60 gives now + 3,600,000 ms. Any other dialog
                                    // value stores neither, but the model is still cached.
                                    if (subsCloudEventModel.getEvent().getDialog().equals("enable")) {
                                        BizSpConfig.setSpKeySubsDialogLimit(context, userId, subsCloudEventModel.getEvent().getLimit());
                                        BizSpConfig.setSpKeySubsDialogInterval(context, userId, subsCloudEventModel.getEvent().getInterval());
                                    }

                                    if (subsCloudEventModel.getEvent().getDialog().equals("disable")) {
                                        int disableTime = subsCloudEventModel.getEvent().getFrequency();
                                        long time = System.currentTimeMillis() + disableTime * 60L * 1000L;
                                        BizSpConfig.setSpKeySubsDialogFrequency(context, userId, time);
                                    }

                                    fillSubsCloudCache(subsCloudEventModel); // 记录此时的event状态作为默认值
                                }

                            } else { // 有订阅状态，记录并设置server confirm标识

                                String connectedServerCode = AppClient.getInstance(context).getConnectedServerCode();

                                BizSpConfig.setSpKeySubsDialogState(context, userId, connectedServerCode, true);
                            }


                        } catch (Exception e) {
                            // Any exception while parsing or reading the model replaces the cached
                            // model with an empty one.
                            fillSubsCloudCache(new SubsCloudEventModel());
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (responseBody.body() != null) {
                        fillSubsCloudCache(new SubsCloudEventModel());
                        LogUtil.info("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp!=200] rawStr==" + responseBody.body().toString());
                    }
                }
            }
        });
    }


    public static void gotoBuyCloudPage(Context context, int order_type, final int deviceId, boolean service_switch) {
        // The device id goes into DataRepoDeviceSetting before the launch. Whatever result code
        // comes back, a global thread refreshes this device's order, then its isCloudOk flag, and
        // only then posts the id, so observers read updated data.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);


        GotoBuyCloudOrderParams args = new GotoBuyCloudOrderParams(order_type, service_switch);

        ContextLauncher.launch(LaunchKey.LaunchBuyCloudOrder, context, args, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        //刷新此设备的订单
                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        //只更新 此设备数据
                        DataRepoDevices.getInstance().updateOneIsCloudOk(deviceId);

                        //通知刷新 设备列表
                        DataRepoDevices.getInstance().liveDataDeviceCloud.postValue(deviceId);

                    }
                });

            }
        });

    }

    /**
     * Queries only the plan state and records it per user and server code. Unlike
     * getSubsCloudPurchaseInformation, it has no gates and never writes the subscription cache;
     * with no client info it returns before sending anything.
     */
    public static void isPlan(List<PwDevice> devicesList, Context context) {

        String countryCode;
        String connectedServerCode = AppClient.getInstance(context).getConnectedServerCode();

        ModelBizConfigServer mbs = BizSpConfig.getConfigServer(context);
        countryCode = "CN";
        if (mbs != null) {
            countryCode = mbs.getCountryCode();
        }

        String server_address = CloudAndValueQueryUrl_CN;
        if (!countryCode.equalsIgnoreCase("CN")) {
            server_address = CloudAndValueQueryUrl_EN;
        }

        String deviceInfo = getDeviceInfoSubs(devicesList);
        DebugLogger.debug("SubsState isPlan: device_info_list = " + deviceInfo);

        RequestCloudPurchaseParam RequestCloudPurchase = new RequestCloudPurchaseParam();


        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return;
        }

        RequestCloudPurchase.setUser_id(clientInfo.getUserId() + "");
        RequestCloudPurchase.setName(AppTypeUtils.toPlatformUsername(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()));
        RequestCloudPurchase.setLan(Locale.getDefault().getLanguage());
        RequestCloudPurchase.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
        String versionNum = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME) + "";
        RequestCloudPurchase.setApp_version(versionNum);


        // genWebKey is called here without a time argument, unlike the server-time key used by the
        // gated subscription request.
        RequestCloudPurchase.setKey(BizWeb.genWebKey());
        RequestCloudPurchase.setDevice_info_list(deviceInfo);
        RequestCloudPurchase.setRegion(DataRepoCountryCode.getInstance().get());
        RequestCloudPurchase.setItem("plan");


        LogUtil.info("[Alexa]getAuthToken isPlan success. " + "NewSubs " + BizWeb.genWebKey());

        String queryParam = String.format(subsParamItem,
                Uri.encode(RequestCloudPurchase.getName()), RequestCloudPurchase.getKey(),
                RequestCloudPurchase.getLan(), RequestCloudPurchase.getApp_id(),
                RequestCloudPurchase.getRegion(), RequestCloudPurchase.getApp_version(),
                RequestCloudPurchase.getDevice_info_list(), RequestCloudPurchase.getUser_id(),
                RequestCloudPurchase.getItem());


        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), queryParam);
        CloudPurchaseDialogApi request = RetrofitClient.getInstance().create(CloudPurchaseDialogApi.class, server_address);

        Call<ResponseBody> responseBodyCall;
        if (countryCode.equalsIgnoreCase("CN")) {
            responseBodyCall = request.getSubsCloudPurchaseInformationForCn(body);
        } else {
            responseBodyCall = request.getSubsCloudPurchaseInformation(body);
        }

        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable e) {

                LogUtil.info("[Device]refresh isPlan devices data NewSubs failure ");

                LogUtil.error("[Cloud request] NewSubs  isPlan responseError ErrorRawStr==" + e, e);

            }

            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> responseBody) {

                if (responseBody.code() == 200) {
                    if (responseBody.body() == null) {
                        return;
                    }

                    String rawStr = null;
                    try {
                        rawStr = responseBody.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogUtil.infoFormat("[Cloud request] NewSubs isPlan responseCode=200 rawStr==%s", rawStr);


                    Gson gson = new Gson();


                    try {
                        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (clientInfo == null) {
                            return;
                        }
                        int userId = clientInfo.getUserId();

                        SubsCloudEventModel subsCloudEventModel = gson.fromJson(rawStr, SubsCloudEventModel.class);
                        if (subsCloudEventModel.getResult_code() != 0) {
                            return;
                        }

                        if (subsCloudEventModel.getPlan() == null) {
                            return;
                        }

                        if (subsCloudEventModel.getPlan().getSubs_state() == 0) { // 目前为无订阅状态

                            // State 0 is written under the server code read before the request was
                            // sent. States 1 to 3 read the server code again when the response
                            // arrives; any other non-zero state writes nothing.
                            BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, connectedServerCode, 0);

                            if (subsCloudEventModel.getEvent() != null) {

                                if (subsCloudEventModel.getEvent().getDialog().equals("enable")) {
                                }

                                if (subsCloudEventModel.getEvent().getDialog().equals("disable")) {
                                }
                            }

                        } else {

                            if (subsCloudEventModel.getPlan().getSubs_state() == 1) {

                                String currentServerCode = AppClient.getInstance(context).getConnectedServerCode();

                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, currentServerCode, 1);
                            }

                            if (subsCloudEventModel.getPlan().getSubs_state() == 2) {

                                String currentServerCode = AppClient.getInstance(context).getConnectedServerCode();

                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, currentServerCode, 2);
                            }

                            if (subsCloudEventModel.getPlan().getSubs_state() == 3) {

                                String currentServerCode = AppClient.getInstance(context).getConnectedServerCode();

                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, currentServerCode, 3);
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                } else {

                    LogUtil.info("[Cloud request] NewSubs isPlan responseCode !=200 rawStr==" + responseBody.body());
                }
            }
        });
    }

    /**
     * Builds the per-device query, sends it to the regional address, and turns the reply into the
     * repository map through fillCloudPurchaseCache. Three exits skip that call: missing client
     * info, a key-error retry, and runtime exceptions that escape the device loop. Every other
     * exit calls it, even with an empty map.
     */
    public static void getCloudPurchaseInformation(List<PwDevice> devicesList, Context context, String ntpkey, boolean isBindingSucceeded) {
        ModelBizConfigServer mbs = BizSpConfig.getConfigServer(context);
        String countryCode = "CN";
        if (mbs != null) {
            countryCode = mbs.getCountryCode();
        }
        String server_address = CloudAndValueQueryUrl_CN;
        if (!countryCode.equalsIgnoreCase("CN")) {
            server_address = CloudAndValueQueryUrl_EN;
        }


        String deviceInfo = getDeviceInfo(devicesList);


        RequestCloudPurchaseParam RequestCloudPurchase = new RequestCloudPurchaseParam();

        // api_type is fixed and fills the seventh slot of queryParam.
        RequestCloudPurchase.setApi_type("C-BRG,UEA-ABRG");


        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return;
        }

        RequestCloudPurchase.setUser_id(clientInfo.getUserId() + "");
        RequestCloudPurchase.setName(AppTypeUtils.toPlatformUsername(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()));
        RequestCloudPurchase.setLan(Locale.getDefault().getLanguage());
        RequestCloudPurchase.setDebug("");
        RequestCloudPurchase.setApp_id(GlobalBuildConfig.SDK_APP_CODE + "");
        // api_version is built from the app code: app code 12 gives Android.12.001.
        RequestCloudPurchase.setApi_version("Android." + GlobalBuildConfig.SDK_APP_CODE + ".001");

        // isNTPTime is read only when the isTrimEmpty check on ntpkey holds. From this call it is then
        // always false.
        String generateKey = generateKey(ntpkey, !StringUtils.isTrimEmpty(ntpkey));

        RequestCloudPurchase.setKey(generateKey);
        RequestCloudPurchase.setDevice_info_list(deviceInfo);
        RequestCloudPurchase.setRegion(DataRepoCountryCode.getInstance().get());
        LogUtil.info("[Alexa]getAuthToken success. " + generateKey(null, false));

        String queryParam = String.format(QueryCloudPurchaseInformation.queryParam, Uri.encode(RequestCloudPurchase.getName()), RequestCloudPurchase.getKey(), RequestCloudPurchase.getLan(), RequestCloudPurchase.getApp_id(), RequestCloudPurchase.getRegion(), RequestCloudPurchase.getApi_version(), RequestCloudPurchase.getApi_type(), RequestCloudPurchase.getDevice_info_list(), RequestCloudPurchase.getUser_id(), RequestCloudPurchase.getDebug());

        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), queryParam);
        CloudPurchaseDialogApi request = RetrofitClient.getInstance().create(CloudPurchaseDialogApi.class, server_address);
        Call<ResponseBody> responseBodyCall;
        // CN and non-CN differ in API method as well as in base address.
        if (countryCode.equalsIgnoreCase("CN")) {
            responseBodyCall = request.getCloudPurchaseInformationForCn(body);
        } else {
            responseBodyCall = request.getCloudPurchaseInformation(body);
        }


        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable e) {
                LogUtil.info("[Device]refresh devices data19");


                LogUtil.error("[Cloud request]getCloudPurchaseInformation responseError ErrorRawStr==" + e, e);
                // On transport failure an empty map is published, so only stored function B
                // entries reach the repository.
                fillCloudPurchaseCache(context, new HashMap<String, CloudPurchase>());
            }


            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> responseBody) {
                Map<String, CloudPurchase> map = new HashMap<>();

                if (responseBody.code() == 200) {
                    if (responseBody.body() == null) {
                        fillCloudPurchaseCache(context, map);
                        return;
                    }
                    try {
                        String rawStr = responseBody.body().string();
                        LogUtil.infoFormat("[Cloud request]getCloudPurchaseInformation responseCode=200 rawStr==%s", rawStr);
                        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (clientInfo == null) return;
                        int userId = clientInfo.getUserId();
                        JSONObject jsonObject;
                        // When the isTrimEmpty check holds, an empty JSONObject stands in. No device
                        // key then matches, and every device falls back to its stored entry in the
                        // loop below.
                        if (StringUtils.isTrimEmpty(rawStr)) {
                            jsonObject = new JSONObject();
                        } else {
                            jsonObject = new JSONObject(rawStr);
                        }
                        Gson gson = new Gson();
                        // An error object with error_msg key error starts a new call whose key is
                        // built from the additional time string; each further key error does the
                        // same. Any other error publishes an empty map. error_msg must be present
                        // when error_code is, or getString throws and the catch below publishes
                        // the map.
                        if (jsonObject.has("error")) {
                            jsonObject = jsonObject.getJSONObject("error");
                            if (jsonObject.has("error_code")) {
                                if (jsonObject.getString("error_msg").equalsIgnoreCase("key error")) {
                                    // key 过期：用服务器返回的时间重新请求
                                    String additional = jsonObject.getString("additional");
                                    getCloudPurchaseInformation(devicesList, context, additional, isBindingSucceeded);
                                    return;
                                }
                            }
                            // 其他错误：不解析设备数据，直接刷新缓存
                            fillCloudPurchaseCache(context, map);
                            return;
                        }
                        // Network entries go into the map first. A device that is absent from the
                        // reply, or whose value fails the isTrimEmpty check, takes its entry from local
                        // storage instead, but only if that stored entry has a cloud part.
                        for (int i = 0; i < devicesList.size(); i++) {
                            int deviceId = devicesList.get(i).getDeviceId();
                            PwDevice device = devicesList.get(i);
                            String uuid = device.getMac();
                            if (jsonObject.has(uuid)) {
                                try {
                                    String json = jsonObject.getString(uuid);
                                    if (!StringUtils.isTrimEmpty(json)) {
                                        long time = System.currentTimeMillis();
                                        CloudPurchase cloudPurchaseNet = gson.fromJson(json, CloudPurchase.class);
                                        if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                            // The bound flag is only ever set here, never cleared,
                                            // so a later non-binding reply produces entries
                                            // without it.
                                            if (isBindingSucceeded) {
                                                cloudPurchaseNet.setBindingSucceeded(true);
                                            }
                                            map.put(uuid, cloudPurchaseNet);
                                            // Only an offer with result code 0, function B and
                                            // URL_set other than 2 is persisted, together with its
                                            // preinstall time. These stored entries are what the
                                            // fallback branches and fillLocalToCacheNotInCache
                                            // read back.
                                            if (cloudPurchaseNet.getCloud().getResult_code() == 0 && cloudPurchaseNet.getCloud().getFunction().equalsIgnoreCase("B") && cloudPurchaseNet.getCloud().getURL_set() != 2) {
                                                BizSpConfig.setSpKeyDeviceCloudPurchasePreinstallTime(context, userId, deviceId, time);
                                                //更新本地缓存
                                                LogUtil.info("[QueryCloudPurchaseInformation] update cloudPurchaseInformation to sharedPreference");
                                                BizSpConfig.setSpKeyDeviceCloudPurchaseInformation(context, userId, uuid, json);

                                            }
                                            LogUtil.info("[Device]refresh devices data cloudPurchaseNet.getCloud().getResult_code()" + cloudPurchaseNet.getCloud().getResult_code());
                                            // The next allowed request is now plus delay minutes
                                            // in ms. Example: delay 30 gives time + 1,800,000, so
                                            // on non-Monday, non-binding calls devicesListFilter
                                            // skips this device for 30 minutes.
                                            long nextRequestTime = time + (cloudPurchaseNet.getCloud().getDelay() * 60 * 1000);
                                            BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, nextRequestTime);
                                        } else {
                                            long nextRequestTime = time + (cloudPurchaseNet.getCloud().getDelay() * 60 * 1000);
                                            BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, nextRequestTime);
                                            LogUtil.info("[QueryCloudPurchaseInformation] cloudPurchaseNet from gson is empty");
                                            String purchaseInfoCache = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, uuid);
                                            if (!StringUtils.isTrimEmpty(purchaseInfoCache)) {
                                                CloudPurchase cloudPurchase = gson.fromJson(purchaseInfoCache, CloudPurchase.class);
                                                if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                                                    map.put(uuid, cloudPurchase);
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtil.info("[QueryCloudPurchaseInformation] json from jsonObject is empty");
                                        String purchaseInfoCache1 = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, uuid);
                                        if (!StringUtils.isTrimEmpty(purchaseInfoCache1)) {
                                            CloudPurchase cloudPurchase1 = gson.fromJson(purchaseInfoCache1, CloudPurchase.class);
                                            if (cloudPurchase1 != null && cloudPurchase1.getCloud() != null) {
                                                map.put(uuid, cloudPurchase1);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogUtil.info("[QueryCloudPurchaseInformation] jsonObject miss uuid");
                                String purchaseInfoCache1 = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, uuid);
                                if (!StringUtils.isTrimEmpty(purchaseInfoCache1)) {
                                    CloudPurchase cloudPurchase1 = gson.fromJson(purchaseInfoCache1, CloudPurchase.class);
                                    if (cloudPurchase1 != null && cloudPurchase1.getCloud() != null) {
                                        map.put(uuid, cloudPurchase1);
                                    }
                                }
                            }
                        }

                        // dialog_limit_min is in minutes, while the stored popup frequency is in
                        // ms, and it is rewritten only when the two differ. Example: 120 becomes
                        // 7,200,000 and is skipped if already stored.
                        if (jsonObject.has("dialog_limit_min")) {

                            long sp_frequency = BizSpConfig.getSpKeyPopupFrequency(context, userId);

                            long frequency = jsonObject.getLong("dialog_limit_min");


                            if (frequency * 60 * 1000 != sp_frequency) {

                                {
                                    BizSpConfig.setSpKeyPopupFrequency(context, userId, frequency * 60 * 1000);

                                }
                            }
                        }

                        fillCloudPurchaseCache(context, map);
                    } catch (JSONException | IOException e) {
                        // A parse or read failure still publishes whatever entries were collected
                        // so far, merged with stored function B entries.
                        fillCloudPurchaseCache(context, map);
                        LogUtil.error("[QueryCloudPurchaseInformation]getCloudPurchaseInformation exception. e=" + e, e);
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.info("[Cloud request]getCloudPurchaseInformation responseCode !=200 rawStr==" + responseBody.body());
                    // A non-200 status publishes an empty map, leaving only stored function B
                    // entries.
                    fillCloudPurchaseCache(context, map);
                }
            }
        });
        return;
    }


    /**
     * 获取预装图片
     */
    public static void getPreinstallImage(final Context context, String imageKey, final ImageCreatedCallBack imageCreatedCallBack) {

        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "");
        // Images always come from the CN address, whatever the configured country.
        String server_address = QueryCloudPurchaseInformation.CloudAndValueQueryUrl_CN;

        CloudPurchaseDialogApi request = RetrofitClient.getInstance().create(CloudPurchaseDialogApi.class, server_address);
        Call<ResponseBody> responseBodyCall = request.getPreinstallImage(imageKey);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                ResponseBody body = response.body();
                LogUtil.info("[QueryCloudPurchase]getPreinstallImage onResponse: body=" + body);
                // A null body returns without calling either callback, so the caller hears
                // nothing.
                if (body == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());

                try {
                    String dirPath = context.getFilesDir().getAbsolutePath();
                    dirPath = dirPath + File.separator + "CloudImage" + File.separator;
                    // The file name is the part of imageKey after its last separator. A key
                    // without one is used whole, since lastIndexOf gives -1 and substring then
                    // starts at 0. Example: img/p1.png gives p1.png.
                    String fileName = imageKey.substring(imageKey.lastIndexOf(File.separator) + 1);
                    String filePath = dirPath + File.separator + fileName;

                    // Overwrites any earlier file of the same name under files/CloudImage;
                    // onSuccess receives the path built above.
                    saveFile(bitmap, dirPath, fileName);

                    LogUtil.info("[QueryCloudPurchase]getPreinstallImage image fileName : " + filePath);

                    imageCreatedCallBack.onSuccess(filePath);
                } catch (IOException e) {
                    // Only an IOException from writing reaches onError here.
                    imageCreatedCallBack.onError();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable e) {
                // A transport failure calls onError and logs the requested URL.
                imageCreatedCallBack.onError();
                LogUtil.logObject(call.request().url());
            }
        });
    }

    public static void saveFile(Bitmap bm, String dirPath, String fileName) throws IOException {
        File dirFile = new File(dirPath);
        // Creates the directory tree when absent; mkdirs' result is not checked, so a failure
        // surfaces as the FileNotFoundException from FileOutputStream.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File myCaptureFile = new File(dirPath + "/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Always written as JPEG at quality 80, whatever the source format; the buffer is flushed
        // before the stream is closed.
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

}
