/*
 * Builds the device list page's data and the banner ads around it, and keeps a once-a-day firmware
 * check for the user's own devices. updatePageDataList queues a refresh on a private
 * HandlerThread, where handleUpdatePageDataList merges groups, devices and NVRs with the banners
 * held in mAdVO and posts the result to liveDataList. requestAdListAsync fetches the raw ad config
 * and resolves the user's partner number from local storage, the server or the device list. It
 * then filters, sorts and downloads ads into the shared mAdVO before posting it to liveDataAd. Ad
 * refreshes and list refreshes both read mAdVO, so banners appear in the list only after an ad
 * pass has filled it and the next list refresh runs.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import com.pw.sqlite.util.LogUtil;
import common.debug.log.core.DebugLogger;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pw.app.ipcpro.model.user.ModelUserPartnerData;
import com.pw.app.ipcpro.model.user.ModelUserPartnerNetGetData;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.base.item.AdVO;
import com.pw.sdk.android.ext.model.base.item.ModelAd;
import com.pw.sdk.android.ext.model.base.item.ModelBanner;
import com.pw.sdk.android.ext.model.base.item.ModelDevice;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceGroup;
import com.pw.sdk.android.ext.model.base.item.ModelDeviceNVR;
import com.pw.sdk.android.ext.model.base.item.PlayMultiItemEntity;
import com.pw.sdk.android.ext.model.datarepo.admobile.DataRepoAdRefresh;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.net.ModelNetDataBase;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.MkvUtil;
import com.pw.sdk.android.ext.utils.RxCountDown;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.core.jni.Update2MobileInvite;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmDeviceList extends AndroidViewModel {
    /**
     * What value of the work handler's queue triggers handleUpdatePageDataList; updatePageDataList
     * removes any pending one first, so repeated requests fold into one refresh.
     */
    public final static int MSG_REFRESH_DEVICE_LIST = 1;
    final private static String TAG = "VmDeviceList";

    /**
     * Receives the merged page list (group entries, devices, NVRs and banners) each time a refresh
     * finishes on the work thread.
     */
    public final LiveDataSetDirect<List<PlayMultiItemEntity>> liveDataList = new LiveDataSetDirect<>();

    /**
     * Posted after the ad with aid "3" is downloaded and again after all other ad images finish,
     * and after a banner is closed.
     */
    public final LiveDataSetDirect<AdVO> liveDataAd = new LiveDataSetDirect<>();

    /**
     * Set to true by the daily firmware check when at least one device got new firmware
     * information, so the page can rebuild its list.
     */
    public final LiveDataSetDirect<Boolean> liveDataNeedRefreshDeviceList = new LiveDataSetDirect<>();
    /**
     * Set to true at most once per firmware check run, on the first device whose upgrade type is 1
     * or 2.
     */
    public final LiveDataSetDirect<Boolean> liveDataNeedCheckUpgradeDialog = new LiveDataSetDirect<>();

    /**
     * Raw ad config text from the last request; volatile because it is written on the request
     * thread and read by parseAdConfigAndSortRefresh, which may run on another executor thread.
     */
    private volatile String mAdConfig = null;

    /**
     * Guards requestAdListAsync so only one ad request runs at a time; changes to it happen under
     * the instance lock, while the first read is unlocked.
     */
    private volatile boolean mAdRequesting = false;
    /**
     * Single container of parsed ads shared by the ad pass, the list refresh and closeBanner; it
     * is replaced in place through setAdList, never reassigned.
     */
    private final AdVO mAdVO = new AdVO();
    private HandlerThread mWorkThread;
    private final Application mApplication;
    private Handler mWorkHandler;
    /**
     * Holds the pending parse started after the server partner lookup, so cancelExec can interrupt
     * it.
     */
    Future<Boolean> execFuture;

    /**
     * Set on the first call and never reset, so each ViewModel instance runs the daily firmware
     * check at most once, even if the 24-hour window has passed since.
     */
    boolean isCheckDeviceFwLastVerOneTimeInDay; // 检测设备固件最新版本标记
    /**
     * Created lazily by getOkHttpClient and reused for both partner requests.
     */
    OkHttpClient okHttpClient;


    public VmDeviceList(@NonNull Application application) {
        super(application);
        mApplication = application;

        // The hash suffix gives each instance's worker thread a distinct name, so several live
        // ViewModels can be told apart in thread dumps and logs.
        final String HashCode = Integer.toHexString(this.hashCode());
        mWorkThread = new HandlerThread("VmDeviceList@" + HashCode);
        mWorkThread.start();
        // All list building runs on this single looper thread, so refreshes run one at a time in
        // order and never touch the main thread.
        mWorkHandler = new Handler(mWorkThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (MSG_REFRESH_DEVICE_LIST == msg.what) {
                    handleUpdatePageDataList();
                }
                // Returning false lets the Handler's own handleMessage run after the callback;
                // that default does nothing here.
                return false;
            }
        });
    }

    private void downloadAdImage(ModelAd modelAd) {
        if (modelAd == null) {
            return;
        }

        // The SDK returns a local path for the image, keyed by its URL and update value; an empty
        // path later stops the banner from being shown.
        final String imagePath = PwSdkManager.getInstance().downloadAdImage(modelAd.getImage(), modelAd.getUpdate());
        modelAd.setImagePath(imagePath);
    }

    /**
     * Returns true when the user's country is not in the list (case-insensitive compare), and
     * false when it is or when the list is null. For example, user "us" against ["US","DE"] gives
     * false, and against ["DE"] gives true. A null user country never matches, so any non-null
     * list yields true.
     */
    private boolean isCountryExist(String userCountry, JSONArray jsonArrayCountry) {
        boolean isCountryExist = false;
        String countrySingle = null;

        if (jsonArrayCountry != null) {

            for (int i = 0; i < jsonArrayCountry.length(); i++) {
                countrySingle = jsonArrayCountry.optString(i);
                LogUtil.d(TAG + " isCountryExist userCountry : " + userCountry + " , countrySingle: "+countrySingle);
                // The null check on userCountry keeps equalsIgnoreCase from throwing; a null or
                // missing list entry comes back from optString as text and simply fails to match.
                if (null != userCountry && userCountry.equalsIgnoreCase(countrySingle)) {
                    isCountryExist = true;
                    break;
                }
            }

            //isCountryExist为true，代表国家列表包含当前国家
            return !isCountryExist;
        }
        return false;
    }

    /**
     * Returns true when none of the given devices' types matches any listed type, and false when
     * at least one matches or the list is null. A device's type is its device parameter with the
     * first five characters cut off, so a parameter "ABCDEx12" gives "x12". The loops do not stop
     * after a match, so every pair is compared and logged.
     */
    private boolean isDeviceType(List<PwDevice> deviceList, JSONArray jsonArrayDevType) {
        boolean isConformTo = false;

        if (jsonArrayDevType != null) {

            for (int i = 0; i < jsonArrayDevType.length(); i++) {
                for (PwDevice pwDevice : deviceList) {
                    if (pwDevice == null) {
                        continue;
                    }
                    // substring(5) throws if a device parameter is shorter than five characters;
                    // callers pass the repository's own device list, whose parameters are assumed
                    // long enough.
                    String ownType = pwDevice.getDeviceParam().substring(5);
                    String type = jsonArrayDevType.optString(i);
                    LogUtil.d(TAG + " isDeviceType ownType : " + ownType + " , type: "+type);

                    //列表中有一个设备类型与当前列表相同, 当前条广告设备类型生效
                    if (TextUtils.equals(ownType, type)) {
                        LogUtil.d(TAG + " isDeviceType isConformTo (TextUtils.equals possibly double null) true ");
                        isConformTo = true;
                    }
                }
            }

            //isConformTo为true，表示设备类型符合，所以取反
            return !isConformTo;
        }
        return false;
    }

    /**
     * postValue hands the list to the main thread, since this runs on the work thread; a later
     * post before delivery replaces an earlier one.
     */
    private void notifyPageDataListCompleted(List<PlayMultiItemEntity> modelFullList) {
        LogUtil.d(TAG + ":" + "notifyPageDataListCompleted(). dataList size = [" + (modelFullList == null ? "null" : modelFullList.size()) + "]");
        liveDataList.postValue(modelFullList);
    }

    /**
     * Turns the raw JSON array of ads into ModelAd objects, keeping only entries that pass every
     * filter in order: registration time, subscription state, device type, country, online devices
     * and app version. It then walks the entry's data object down its route to reach an image.
     * Entries that are not objects, fail a filter, resolve to no data, or have an empty image are
     * skipped. It never returns null; an unparsable config gives an empty list.
     */
    @NonNull
    private ArrayList<ModelAd> parseAdConfig(final String adConfig) {
        LogUtil.i("[" + TAG + "]" + "parseAdConfig enter");
        ArrayList<ModelAd> modelAdList = new ArrayList<>();
        String aid, gid;
        String adDes, state;
        int startTime, endTime;
        JSONArray jsonArrayFlow = null, jsonArrayTestUsers;
        JSONObject jsonObjectAppVer, jsonObjectData;
        JSONArray jsonArrayRegisterTime; // 用户注册时间
        JSONArray jsonArraySubsState; // 用户订阅状态
        JSONObject jsonObjectDevType; // 设备类型
        JSONObject jsonObjectCountry; // 国

        String online; // 设备是否在线
        int userRegisterTime; // 当前app用户注册时间
        int subsHave; // 当前app用户订阅状态

        String imageUrl;
        String redirect;
        int update;

        final JSONArray jsonArrayAd = JSONUtil.newJSONArray(adConfig);
        if (null == jsonArrayAd) {
            return modelAdList;
        }

        // Only the user's own devices are used for the device-type and online filters, read once
        // for the whole pass.
        final List<PwDevice> deviceList = DataRepoDevices.getInstance().getOwnDeviceList();

        loop1:
        for (int i = 0; i < jsonArrayAd.length(); i++) {
            LogUtil.d("[" + TAG + "]" + "parseAdConfig: parse json start loop i: " + i +
                    " jsonArray.length: " + jsonArrayAd.length());

            JSONObject jsonObject = jsonArrayAd.optJSONObject(i);
            if (null == jsonObject) {
                continue;
            }

            aid = jsonObject.optString("aid");
            gid = jsonObject.optString("gid");
            adDes = jsonObject.optString("ad_des");
            state = jsonObject.optString("state");
            startTime = jsonObject.optInt("start_time");
            endTime = jsonObject.optInt("end_time");
            jsonArrayFlow = jsonObject.optJSONArray("route");
            jsonObjectData = jsonObject.optJSONObject("data");
            jsonArrayTestUsers = jsonObject.optJSONArray("test_users");
            jsonArrayRegisterTime = jsonObject.optJSONArray("register_time");
            jsonArraySubsState = jsonObject.optJSONArray("subs_state");
            jsonObjectDevType = jsonObject.optJSONObject("dev_type");
            jsonObjectCountry = jsonObject.optJSONObject("country");
            online = jsonObject.optString("online");
            jsonObjectAppVer = jsonObject.optJSONObject("app_ver");
            // The user id is read per entry; it keys the stored registration time and subscription
            // state.
            final int userId = AppClient.getInstance(mApplication).getUserId();

            // 判断用户注册时间
            if (jsonArrayRegisterTime != null) {
                userRegisterTime = BizSpConfig.getSpAccountUserRegister(mApplication, userId);
                if (userRegisterTime == 0) {
                    LogUtil.d(TAG + " parseAdConfig user registerTime null !");
                }
                LogUtil.d(TAG + " user registerTime [web limit] : " + jsonArrayRegisterTime + " [local] : " + userRegisterTime);
                // The range is inclusive and uses org.json optInt, so a missing bound reads as 0.
                // For example, [1000, 2000] admits a registration time of 1500, and a one-element
                // array [1000] admits only times between 1000 and 0, which is none.
                int registerStartTime = jsonArrayRegisterTime.optInt(0);
                int registerEndTime = jsonArrayRegisterTime.optInt(1);
                if (userRegisterTime < registerStartTime || userRegisterTime > registerEndTime) {
                    LogUtil.d(TAG + " parseAdConfig user registerTime [web limit] out  : continue");
                    continue;
                }
            }

            final String connectedServerCode = AppClient.getInstance(mApplication).getConnectedServerCode();
            // Read for every entry even when no subscription filter is present; the value is
            // compared exactly against the listed states.
            subsHave = BizSpConfig.getSpKeySubsDialogSubsHas(mApplication, userId, connectedServerCode);
            LogUtil.d(TAG + " parseAdConfig subsState haveSubs : " + subsHave);

            //判断当前用户的订阅状态。
            if (jsonArraySubsState != null) {
                // An entry with a subscription list is kept only if the stored state equals one of
                // its values; an empty list therefore drops the entry.
                boolean isSubster = false;
                int subs;
                for (int j = 0; j < jsonArraySubsState.length(); j++) {
                    subs = jsonArraySubsState.optInt(j);
                    LogUtil.d(TAG + " parseAdConfig subsState subs : " + subs);

                    if (subsHave == subs) {
                        isSubster = true;
                        break;
                    }
                }

                if (!isSubster) {
                    LogUtil.d(TAG + " parseAdConfig subsState && haveSubs  no match! ");
                    continue;
                }
            }


            // 判断设备类型
            if (jsonObjectDevType != null) {
                // Only the logic values "include" and "exclude" filter; an empty or any other
                // logic value lets the entry through.
                String devTypeLogic = jsonObjectDevType.optString("logic");
                if (!TextUtils.isEmpty(devTypeLogic)) {
                    final JSONArray jsonArrayDevType = jsonObjectDevType.optJSONArray("list");

                    // With include, the entry is dropped when no own device's type is listed. With
                    // exclude, it is dropped when some own device's type is listed, and also when
                    // the list is null, because the helper returns false then.
                    if ("include".equals(devTypeLogic)) {
                        if (isDeviceType(deviceList, jsonArrayDevType)) {
                            LogUtil.d(TAG + " parseAdConfig include isDeviceType continue ");
                            continue;
                        }
                    } else if ("exclude".equals(devTypeLogic)) {
                        if (!isDeviceType(deviceList, jsonArrayDevType)) {
                            LogUtil.d(TAG + " parseAdConfig exclude isDeviceType continue ");
                            continue;
                        }
                    }
                }
            }

            // 判断国家
            if (jsonObjectCountry != null) {
                String countryLogic = jsonObjectCountry.optString("logic");
                if (!TextUtils.isEmpty(countryLogic)) {
                    String userCountry = DataRepoCountryCode.getInstance().get();
                    final JSONArray jsonArrayCountry = jsonObjectCountry.optJSONArray("list");

                    // With include, the entry is dropped when the user's country is not in the
                    // list. With exclude, it is dropped when the country is listed or the list is
                    // missing.
                    if ("include".equals(countryLogic)) {
                        if (isCountryExist(userCountry, jsonArrayCountry)) {
                            LogUtil.d(TAG + " parseAdConfig include isCountryExist continue ");
                            continue;
                        }
                    } else if ("exclude".equals(countryLogic)) {
                        if (!isCountryExist(userCountry, jsonArrayCountry)) {
                            LogUtil.d(TAG + " parseAdConfig exclude isCountryExist continue ");
                            continue;
                        }
                    }
                }
            }

            // 判断设备是否在线
            if ("enable".equals(online)) {
                int countOnline = 0;
                for (PwDevice item : deviceList) {
                    if (item == null) {
                        continue;
                    }
                    if (item.isOnline()) {
                        countOnline++;
                    }
                }

                if (countOnline == 0) {
                    continue;
                }
            }

            // 判断app版本
            if (jsonObjectAppVer != null) {
                // The allowed version range is read under the key "168"; if that key is absent,
                // the version filter passes the entry.
                JSONArray jsonArrayAppVer = jsonObjectAppVer.optJSONArray("168");
                LogUtil.d(TAG + " parseAdConfig ownType : " + jsonObjectAppVer + " , verList: " + jsonArrayAppVer);
                // The app's version is a fixed string turned into an int by
                // BizAppUtil.versionToInt and compared inclusively against the listed minimum and
                // maximum, where missing bounds read as 0.
                int versionApp = BizAppUtil.versionToInt("7.5.1.4");
                LogUtil.d(TAG + " parseAdConfig versionApp : " + versionApp);

                if (jsonArrayAppVer != null) {
                    int versionMin = jsonArrayAppVer.optInt(0);
                    int versionMax = jsonArrayAppVer.optInt(1);
                    if (versionApp < versionMin || versionApp > versionMax) {
                        continue;
                    }
                }
            }


            if (jsonObjectData != null) {
                // Without a route, the image fields are taken from data.unified. With a route,
                // each step descends one level by its own key and falls back to "other". Unknown
                // step names leave the object unchanged. The walk stops early once the current
                // object is null or already holds "image".
                if (jsonArrayFlow == null || jsonArrayFlow.length() == 0) {
                    // If "unified" is absent, jsonObjectData becomes null and the entry is skipped
                    // below.
                    jsonObjectData = jsonObjectData.optJSONObject("unified");
                } else {
                    String flow;
                    for (int j = 0; j < jsonArrayFlow.length(); j++) {
                        // For example, route ["app_id","language"] with data {"<app
                        // code>":{"en":{"image":...}}} and language "en" resolves in two steps to
                        // the object holding "image".
                        if (jsonObjectData == null || jsonObjectData.has("image")) {
                            break;
                        }
                        flow = jsonArrayFlow.optString(j);
                        if ("app_id".equals(flow)) {
                            // The key is the SDK app code as a decimal string; apps with no own
                            // entry use the shared "other" branch.
                            JSONObject jsonObjAppData = jsonObjectData.optJSONObject(
                                    String.valueOf(GlobalBuildConfig.SDK_APP_CODE));
                            if (null == jsonObjAppData) {
                                jsonObjAppData = jsonObjectData.optJSONObject("other");
                            }
                            jsonObjectData = jsonObjAppData;

                        } else if ("partner".equals(flow)) // 集团
                        {
                            // Reads only the stored partner number; values of 0 or less skip the
                            // direct lookup and go to "other".
                            int userPartnerNum = getUserPartnerNumberFromLocal();
                            DebugLogger.d(TAG + " parseAdConfig partner userPartnerNum: " + userPartnerNum + "\n" +
                                    " partnerAdData: " + jsonObjectData.toString());
                            JSONObject jsonObjPartnerAd = null;
                            if (userPartnerNum > 0) {
                                jsonObjPartnerAd = jsonObjectData.optJSONObject(String.valueOf(userPartnerNum));
                                if (jsonObjPartnerAd != null) {
                                    DebugLogger.d(TAG + " parseAdConfig find match [partner ad]: " + jsonObjPartnerAd.toString());
                                }
                            }

                            if (null == jsonObjPartnerAd) {
                                DebugLogger.d(TAG + " parseAdConfig not match [partner ad], goto find other");
                                jsonObjectData = jsonObjectData.optJSONObject("other");
                            } else {
                                jsonObjectData = jsonObjPartnerAd;
                            }

                        } else if ("language".equals(flow)) {
                            // The formatted language string is used as-is as the JSON key.
                            String language = BizLanguage.getFormattedLanguage(mApplication);
                            LogUtil.d(TAG + " lang : " + language);

                            JSONObject jsonObjLangData = jsonObjectData.optJSONObject(language);
                            if (null == jsonObjLangData) {
                                jsonObjLangData = jsonObjectData.optJSONObject("other");
                            }
                            jsonObjectData = jsonObjLangData;
                        }
                    }
                }

                if (jsonObjectData != null) {
                    imageUrl = jsonObjectData.optString("image");
                    redirect = jsonObjectData.optString("redirect");
                    update = jsonObjectData.optInt("update");
                    // An entry is kept only when the resolved object has a non-empty image URL;
                    // redirect and update default to "" and 0 when absent.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ArrayList<String> testUserList = new ArrayList<>();
                        if (jsonArrayTestUsers != null) {
                            String name;
                            for (int j = 0; j < jsonArrayTestUsers.length(); j++) {
                                name = jsonArrayTestUsers.optString(j);
                                // optString never returns null, so every test user entry is added,
                                // with missing ones as empty strings.
                                if (name != null) {
                                    testUserList.add(name);
                                }
                            }
                        }
                        ModelAd modelAd = new ModelAd();
                        modelAd.setAid(aid);
                        modelAd.setAdDes(adDes);
                        modelAd.setGid(gid);
                        modelAd.setState(state);
                        modelAd.setStartTime(startTime);
                        modelAd.setEndTime(endTime);
                        modelAd.setImage(imageUrl);
                        modelAd.setRedirect(redirect);
                        modelAd.setUpdate(update);
                        modelAd.setTestUserList(testUserList);
                        modelAdList.add(modelAd);
                    }
                }
            }
        }

        return modelAdList;
    }

    /**
     * Stores the latest ad config and makes sure a partner number is known before parsing. With a
     * stored partner number of 1 or more, it parses at once on the calling thread. Otherwise it
     * asks the server and returns at once, and the parse runs later on the executor from the HTTP
     * callback.
     */
    private void requestGetAdConfig() {
        LogUtil.d("[" + TAG + "]" + "requestGetAdConfig:start.");

        final String newAdText = PwSdkManager.getInstance().getAdvertisementList();
        if (TextUtils.equals(newAdText, mAdConfig)) {
            LogUtil.d("[" + TAG + "]" + "requestGetAdConfig:config not changed.");
        } else {
            LogUtil.d("[" + TAG + "]" + "requestGetAdConfig: content=" + newAdText);
        }
        // Stored even when unchanged, so the parse always uses what the SDK returned this time.
        mAdConfig = newAdText;

        // 获取partner，然后再去过滤广告
        int userPartner;
        // The local default is -1, so a user with nothing stored always triggers the server
        // lookup.
        userPartner = getUserPartnerNumberFromLocal();
        if (userPartner < 1) {
            getUserPartnerFromServer(new RxCountDown.Callback<Integer>() {
                @Override
                public void onCallback(boolean success, Integer integer) {
                    LogUtil.d("[" + TAG + "]" + "requestGetAdConfig getUserPartnerFromServer onCallback integer=" + integer);
                    // The parse is moved off the OkHttp callback thread onto the executor, and its
                    // Future is kept so cancelExec can interrupt the download wait inside it.
                    execFuture = ThreadExeUtil.execFuture("parseAdConfigAndSortRefresh", new Runnable() {
                        @Override
                        public void run() {
                            // 拉取partner失败时，从设备列表中获取partner
                            if (integer < 1) {
                                LogUtil.d("[" + TAG + "]" + "requestGetAdConfig getUserPartnerNumberFromDevList userPartner=" + getUserPartnerNumberFromDevList());
                            }
                            parseAdConfigAndSortRefresh();
                        }
                    });
                }
            });

            return;
        }
        parseAdConfigAndSortRefresh();
    }

    /**
     * Cancels with interruption, so a parse blocked waiting for ad images returns without posting
     * its final result.
     */
    public void cancelExec() {
        if (execFuture != null) {
            execFuture.cancel(true);
        }
    }

    /**
     * Synchronized so concurrent callers cannot both pass the once-per-instance flag. The
     * persisted per-user timestamp limits the check to once per 24 hours across instances. The
     * device loop runs on the global executor.
     */
    public synchronized void checkDeviceFwLastVerOneTimeInDay() {
        LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay isCheckDeviceFwLastVerOneTimeInDay: " + isCheckDeviceFwLastVerOneTimeInDay);
        if (isCheckDeviceFwLastVerOneTimeInDay) {
            return;
        }
        isCheckDeviceFwLastVerOneTimeInDay = true;

        final int userId = AppClient.getInstance(getApplication()).getUserId();
        final long lastCheckDeviceFwLastVerTimeStamp = MkvUtil.getLong("key_checkDeviceFwLastVerOneTimeInDay_" + userId, 0);
        // DELTA_TIME is negative while less than 24 hours have passed. For example, a check 10
        // hours ago gives 10h - 24h = -14h, so it returns. A stored 0 means never checked, and the
        // first condition lets that case through.
        final long DELTA_TIME = System.currentTimeMillis() - lastCheckDeviceFwLastVerTimeStamp - 24 * 60 * 60 * 1000;
        if (lastCheckDeviceFwLastVerTimeStamp > 0 && DELTA_TIME < 0) {
            LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay 24h内不再检查更新");
            return;
        }
        // The timestamp is saved before the background work starts, so a run that fails still
        // counts for the next 24 hours.
        MkvUtil.setLong("key_checkDeviceFwLastVerOneTimeInDay_" + userId, System.currentTimeMillis());

        ThreadExeUtil.execGlobal("checkDeviceFwLastVerOneTimeInDay",
                new Runnable() {
                    @Override
                    public void run() {

                        boolean hasNewFirmwareVersion = false;
                        //对线上设备进行固件检查
                        boolean isCheckUpgradeDialog = false;
                        new Gson();

                        final List<PwDevice> modelDeviceFullList = DataRepoDevices.getInstance().getDeviceList();
                        for (PwDevice model : modelDeviceFullList) {
                            // Only online devices the user owns are checked; shared and offline
                            // devices keep whatever firmware info they had.
                            if (model.isOnline() && !model.isShared()) {
                                final CspDeviceFirmwareVersionResult firmwareVersionResult =
                                        PwSdkManager.getInstance().getDevLastFwVerFromCacheOrServer(model.getDeviceId(), model.getDeviceParam());
                                LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay getDeviceId: " + model.getDeviceId()
                                        + " getDeviceParam: " + model.getDeviceParam() + " firmwareVersionResult: " + firmwareVersionResult);
                                if (null != firmwareVersionResult) {
                                    // The result is repackaged as an update invite with reserve2
                                    // holding the upgrade type and forceApi set, then stored both
                                    // in the device data source and in the upgrade repository.
                                    Update2MobileInvite update2MobileInvite = new Update2MobileInvite();
                                    update2MobileInvite.setDeviceId(model.getDeviceId());
                                    update2MobileInvite.setSoftwareVersion(firmwareVersionResult.getFirmwareVersion());
                                    update2MobileInvite.setReserve1(0);
                                    update2MobileInvite.setReserve2(firmwareVersionResult.getUpgradeTypeInt());
                                    update2MobileInvite.setForceApi(true);

                                    DeviceManager.getDataSource().setUpdateFirmwareInfo(model.getDeviceId(), update2MobileInvite);
                                    DataRepoDeviceUpgrade.getInstance().addUpdateInvite(model.getDeviceId(), update2MobileInvite);
                                    LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay isCheckUpgradeDialog: " + isCheckUpgradeDialog + " getUpgradeType: " + update2MobileInvite.getReserve2());
                                    // The flag makes the dialog trigger fire at most once per run,
                                    // however many devices have upgrade type 1 or 2.
                                    if (!isCheckUpgradeDialog && (update2MobileInvite.getReserve2() == 1 || update2MobileInvite.getReserve2() == 2)) {
                                        isCheckUpgradeDialog = true;
                                        LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay 触发检查升级弹框");
                                        liveDataNeedCheckUpgradeDialog.setValueDirect(true);
                                    }

                                    hasNewFirmwareVersion = true;
                                }
                            }
                        }
                        LogUtil.d(TAG + " checkDeviceFwLastVerOneTimeInDay hasNewVer: " + hasNewFirmwareVersion);
                        if (hasNewFirmwareVersion) {
                            liveDataNeedRefreshDeviceList.setValueDirect(true);
                        }
                    }
                }
        );
    }

    /**
     * Marks the ad closed in memory, adds its aid to the persisted closed set so later parses keep
     * it closed, and reposts mAdVO. Returns false only for a null ad. The list refresh drops the
     * banner through isEnabled only when it next runs.
     */
    public boolean closeBanner(ModelAd modelAd) {
        if (modelAd == null) {
            return false;
        }
        modelAd.setClosed(true);

        // 保存
        Set<String> aidSet = BizSpConfig.getUserClosedAidSet(mApplication);
        aidSet.add(modelAd.getAid());
        BizSpConfig.saveUserClosedAidSet(mApplication, aidSet);

        // 直接改状态
        mAdVO.closeAd(modelAd.getAid());

        liveDataAd.postValue(mAdVO);

        return true;
    }

    /**
     * Looks the aid up in the current parsed ads for the signed-in user name; the result depends
     * on the last ad pass having run.
     */
    public ModelAd getModelAd(String aid) {
        return mAdVO.findAd(aid, getUserName());
    }

    OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public String getUserName() {
        return AppClient.getInstance(getApplication()).getUserName();
    }

    /**
     * Asks the server for the user's partner record by user id and account, and always calls back
     * with success true. The value is the parsed partner number, or -1 on network failure, a
     * non-200 code, an empty body, no data or a non-numeric code. A positive number is also stored
     * under the per-user key that getUserPartnerNumberFromLocal reads.
     */
    void getUserPartnerFromServer(@NonNull final RxCountDown.Callback<Integer> callback) {

        int userId = AppClient.getInstance(getApplication()).getUserId();
        String url = "http://gateway.example:8990/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId=" + userId + "&userAccount=" + AppClient.getInstance(getApplication()).getUserServerName();
        DebugLogger.d(TAG + " getUserPartnerFromServer url: " + url);
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .get()
                .build();

        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLogger.d(TAG + " getUserPartnerFromServer onFailure call: " + call.toString() + " e: " + e.toString());
                callback.onCallback(true, -1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                DebugLogger.d(TAG + " getUserPartnerFromServer response: " + response.toString());

                if (response.code() == 200) {
                    String body = "";
                    if (response.body() != null) {
                        // The body can be read only once, so it is copied into a string before
                        // logging and parsing.
                        body = response.body().string();
                    }
                    DebugLogger.d(TAG + " getUserPartnerFromServer response.body: " + (TextUtils.isEmpty(body) ? "null" : body));
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();

                        final ModelNetDataBase<ModelUserPartnerNetGetData> responseData
                                = gson.fromJson(body,
                                new TypeToken<ModelNetDataBase<ModelUserPartnerNetGetData>>() {
                                }.getType());
                        DebugLogger.d(TAG + " getUserPartnerFromServer response getRespData: " + (responseData == null ? "null" : responseData.toString()));

                        if (ModelNetDataBase.isDataAvailable(responseData)
                                && !CollectUtil.isEmpty(responseData.data.list)) {
                            // Only the first record of the returned page is used; the request asks
                            // for one record per page.
                            final ModelUserPartnerData userPartnerData = responseData.data.list.get(0);
                            DebugLogger.d(TAG + " getUserPartnerFromServer response userPartnerData: " + userPartnerData.toString());

                            int userPartnerNum = -1;
                            try {
                                // The numeric check and the NumberFormatException catch both leave
                                // the number at -1. The catch also covers values too large for an
                                // int, such as "99999999999".
                                if (CollectUtil.isNumeric(userPartnerData.deptCode)) {
                                    userPartnerNum = Integer.parseInt(userPartnerData.deptCode);
                                }

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Zero and negative values are passed back but not stored, so a later
                            // local lookup still reads the -1 default.
                            if (userPartnerNum > 0) {
                                MkvUtil.setInt("UserAdPartnerNumber_" + userId, userPartnerNum);
                            }

                            callback.onCallback(true, userPartnerNum);
                            return;
                        }
                    }
                }

                response.close();
                callback.onCallback(true, -1);
            }
        });

    }

    /**
     * Returns the stored partner number if it is positive. Otherwise it asks the native API for
     * the partner of the first non-shared device, then of the first shared device, and stores a
     * positive result. It returns 0 when nothing is found. Unlike the local lookup, its stored
     * default is 0.
     */
    @Deprecated
    int getUserPartnerNumber() {
        int userId = AppClient.getInstance(mApplication).getUserId();
        final int DEF_USERPN = 0;
        int storePartnerNum = MkvUtil.getInt("UserAdPartnerNumber_" + userId, DEF_USERPN);
        DebugLogger.d(TAG + " parseAdConfig getUserAdPartnerNumber userId: " + userId + " storePartnerNum: " + storePartnerNum);

        if (storePartnerNum > 0) {
            return storePartnerNum;
        }

        // 查找 device 列表，取出 mac
        final List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if (deviceList.size() < 1) {
            return 0;
        }

        for (PwDevice item : deviceList) {
            if (item.isShared()) {
                continue;
            }

            int devPartnerNum = PwNativeApi.nGetDevicePartner(item.getMac());
            DebugLogger.d(TAG + " parseAdConfig getUserAdPartnerNumber noShared item.getDeviceId(): " + item.getDeviceId() + " item.getMac(): " + item.getMac() + " devPartnerNum: " + devPartnerNum);
            if (devPartnerNum > 0) {
                MkvUtil.setInt("UserAdPartnerNumber_" + userId, devPartnerNum);
                return devPartnerNum;
            }
            // The break means only the first non-shared device is asked; later own devices are not
            // consulted.
            break;
        }

        for (PwDevice item : deviceList) {
            if (!item.isShared()) {
                continue;
            }

            int devPartnerNum = PwNativeApi.nGetDevicePartner(item.getMac());
            DebugLogger.d(TAG + " parseAdConfig getUserAdPartnerNumber shared item.getDeviceId(): " + item.getDeviceId() + " item.getMac(): " + item.getMac() + " devPartnerNum: " + devPartnerNum);
            if (devPartnerNum > 0) {
                MkvUtil.setInt("UserAdPartnerNumber_" + userId, devPartnerNum);
                return devPartnerNum;
            }
            break;
        }

        return 0;
    }

    // 从设备列表中获取用户partnerNum
    int getUserPartnerNumberFromDevList() {
        DebugLogger.d(TAG + " getUserPartnerNumberFromDevList start");
        // 查找 device 列表，取出 mac
        final List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        if (deviceList.size() < 1) {
            return 0;
        }
        int userId = AppClient.getInstance(mApplication).getUserId();
        int partnerNum = -1;
        for (PwDevice item : deviceList) {
            if (item.isShared()) {
                continue;
            }

            partnerNum = PwNativeApi.nGetDevicePartner(item.getMac());
            DebugLogger.d(TAG + " getUserPartnerNumberFromDevList noShared item.getDeviceId(): " + item.getDeviceId() + " item.getMac(): " + item.getMac() + " devPartnerNum: " + partnerNum);
            if (partnerNum > 0) {
                MkvUtil.setInt("UserAdPartnerNumber_" + userId, partnerNum);
                setUserPartnerToServer(partnerNum);
                return partnerNum;
            }
            // Only the first non-shared device is asked before falling through to the shared
            // devices.
            break;
        }

        for (PwDevice item : deviceList) {
            if (!item.isShared()) {
                continue;
            }

            partnerNum = PwNativeApi.nGetDevicePartner(item.getMac());
            DebugLogger.d(TAG + " getUserPartnerNumberFromDevList shared item.getDeviceId(): " + item.getDeviceId() + " item.getMac(): " + item.getMac() + " devPartnerNum: " + partnerNum);
            if (partnerNum > 0) {
                MkvUtil.setInt("UserAdPartnerNumber_" + userId, partnerNum);
                setUserPartnerToServer(partnerNum);
                return partnerNum;
            }
            break;
        }

        return partnerNum;
    }

    // 从本地获取partnerNum
    int getUserPartnerNumberFromLocal() {
        int userId = AppClient.getInstance(mApplication).getUserId();
        final int DEF_USERPN = -1;
        int storePartnerNum = MkvUtil.getInt("UserAdPartnerNumber_" + userId, DEF_USERPN);
        DebugLogger.d(TAG + " getUserPartnerNumberFromLocal userId: " + userId + " storePartnerNum: " + storePartnerNum);
        return storePartnerNum;
    }

    /**
     * Runs on the work thread through MSG_REFRESH_DEVICE_LIST. It first derives ad-free and cloud
     * flags from the user's own devices, then builds the list. Group entries come first, then
     * devices, then NVRs. Banner 101 is put at the front and banner 102 at the end, both taken
     * from the ads parsed earlier into mAdVO.
     */
    public void handleUpdatePageDataList() {
        LogUtil.d(TAG + ":" + "handleUpdatePageDataList() called");
        List<PwDevice> modelDeviceFullList = DataRepoDevices.getInstance().getDeviceList();

        final List<ModelDevice> modelDeviceList = new ArrayList<>();
        int cloudRemainDays;
        int countCloud = 0;
        int countDevForAd = 0;

        // 云服务 统计数据
        for (PwDevice model : modelDeviceFullList) {
            final ModelDevice modelNew = new ModelDevice(model);
            modelDeviceList.add(modelNew);
            // Shared devices are wrapped into the list but do not count toward the ad-free or
            // cloud totals.
            if (!modelNew.isShared()) { // 只计算自己的设备的广告
                Boolean isAdCloud = PwSdkManager.getInstance().checkCloudPlanAvailableFromCache(modelNew.getDeviceId());
                cloudRemainDays = PwSdkManager.getInstance().getCloudOrderRemainDaysFromCache(modelNew.getDeviceId());

                int userId = AppClient.getInstance(mApplication).getUserId();
                final String connectedServerCode = AppClient.getInstance(mApplication).getConnectedServerCode();
                int subsHave = BizSpConfig.getSpKeySubsDialogSubsHas(mApplication, userId, connectedServerCode);
                // A device counts toward ad-free when its cached cloud plan is available or the
                // stored subscription state is 1 or 2. Because that state is per user, one own
                // device is enough for it to count when the state matches.
                if (applib.util.common.BoolUtil.isTrue(isAdCloud) || subsHave == 1 || subsHave == 2) {
                    countDevForAd++;
                }

                if (cloudRemainDays >= 7) {
                    countCloud++;
                }
            }
        }

        // Any counted device makes isAdFree true. For example, three own devices with one cached
        // cloud plan give countDevForAd = 1 and ad-free true.
        final boolean isAdFree = (0 != countDevForAd);
        BizSpConfig.setAdFree(mApplication, isAdFree);
        // 通知界面广告位刷新。
        DataRepoAdRefresh.getInstance().liveDataAdRefresh.postValue(isAdFree);
        // The stored flag is true when no own device has 7 or more cloud days left; for example,
        // remaining days of 3 and 10 give countCloud = 1 and store false.
        BizSpConfig.setSpKeyCloudTimeHave(mApplication, (0 == countCloud));
        LogUtil.d(TAG + " setSpKeyCloudTimeHave cloudRemainDays = " + countCloud);

        final List<PlayMultiItemEntity> modelFullList = new ArrayList<>();
        LogUtil.d("[STATE_GET_LIST]:modelDeviceList size:" + modelDeviceList.size());
        // Groups and devices are added only when there is at least one device; NVRs and banners
        // below do not depend on this.
        if (!modelDeviceList.isEmpty()) {
            final DataRepoGroup dataRepoDeviceGroup = DataRepoGroup.getInstance();
            final List<PwDeviceGroup> deviceGroupList = dataRepoDeviceGroup.getGroupList();

            if (!deviceGroupList.isEmpty()) {
                boolean hasChanged = false;
                // The group list from the repository is edited in place: device ids no longer in
                // the device repository are removed, and then groups left with fewer than two
                // devices are removed.
                final ListIterator<PwDeviceGroup> modelDeviceContactListListIterator = deviceGroupList.listIterator();
                while (modelDeviceContactListListIterator.hasNext()) {
                    final PwDeviceGroup model = modelDeviceContactListListIterator.next();
                    List<Integer> deviceIds = model.getDeviceIds();
                    final ListIterator<Integer> deviceListIterator = deviceIds.listIterator();
                    while (deviceListIterator.hasNext()) {
                        Integer deviceId = deviceListIterator.next();
                        if (null == DataRepoDevices.getInstance().getDevice(deviceId)) {
                            deviceListIterator.remove();
                            hasChanged = true;
                            continue;
                        }
                    }

                    if (deviceIds.size() < 2) {
                        modelDeviceContactListListIterator.remove();
                        hasChanged = true;
                        continue;
                    }
                    // Group entries get type 1 and are added in repository order, ahead of all
                    // plain devices.
                    final ModelDeviceGroup modelFull = ModelDeviceGroup.convert(model);
                    if (null != modelFull) {
                        modelFull.setType(1);
                        modelFullList.add(modelFull);
                    }
                }

                // The repository is saved only when something was pruned, so unchanged groups
                // cause no write.
                if (hasChanged) {
                    dataRepoDeviceGroup.saveAsync(mApplication);
                }
            }

            modelFullList.addAll(modelDeviceList);
        }

        final List<PwDeviceNVR> nvrList = DataRepoDeviceNVR.getInstance().getNvrList();
        for (PwDeviceNVR entity : nvrList) {
            modelFullList.add(new ModelDeviceNVR(entity));
        }


        // 获取用户Name
        final String userName = getUserName();

        // Banners are added only when there is at least one item; an empty page shows no banners,
        // but a page of only NVRs can.
        if (modelFullList.size() > 0) {
            // 顶部广告
            ModelAd modelAd = mAdVO.findAd("1", userName);
            if (modelAd != null && modelAd.isEnabled(userName)) {
                // A banner is skipped when its image path is empty, meaning the download stored
                // nothing; enabled state alone is not enough.
                if (!TextUtils.isEmpty(modelAd.getImagePath())) { // 文件没有保存下来，不显示
                    modelFullList.add(0, new ModelBanner(101, modelAd));
                }
            }


            modelAd = mAdVO.findAd("2", userName);
            if (modelAd != null && modelAd.isEnabled(userName)) {
                if (!TextUtils.isEmpty(modelAd.getImagePath())) {
                    modelFullList.add(new ModelBanner(102, modelAd));
                }
            }
        }

        notifyPageDataListCompleted(modelFullList);
    }

    /**
     * Stops the work thread and drops pending refreshes; setting the handler to null makes later
     * updatePageDataList calls do nothing.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        LogUtil.d(TAG + ":" + "onCleared().@" + Integer.toHexString(this.hashCode()));
        if (null != mWorkHandler) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkHandler = null;
        }

        if (null != mWorkThread) {
            mWorkThread.quit();
            mWorkThread = null;
        }
    }

    /**
     * Parses mAdConfig, marks closed ads and sorts by aid descending. It then downloads the ad
     * with aid "3" on this thread and the others in parallel on the global executor. It blocks
     * until all of them finish before posting mAdVO. It posts once early after the "3" ad's image,
     * and again at the end.
     */
    void parseAdConfigAndSortRefresh() {
        ArrayList<ModelAd> adList = parseAdConfig(mAdConfig);

        // 设置关闭状态
        Set<String> aidSet = BizSpConfig.getUserClosedAidSet(mApplication);
        // Closed state comes from the persisted set that closeBanner writes, so a closed ad stays
        // closed after each new parse.
        for (ModelAd model : adList) {
            if (aidSet.contains(model.getAid())) {
                model.setClosed(true);
            }
        }

        // 排排序
        Collections.sort(adList, new Comparator<ModelAd>() {
            @Override
            public int compare(ModelAd o1, ModelAd o2) {
                if (o1 == null || o2 == null
                        || o1.getAid() == null || o2.getAid() == null) {
                    return 0;
                }
                // Aids are compared as strings in reverse. For example, "3", "10" and "2" sort to
                // "3", "2", "10", since "10" is below "2" as text. Ads with a null aid compare
                // equal to everything.
                return o2.getAid().compareTo(o1.getAid());
            }
        });

        final AtomicInteger downloading = new AtomicInteger(0);

        final String userName = getUserName();
        // The sorted list goes into mAdVO before any image is downloaded, so a list refresh during
        // downloads can find ads whose image path is still empty and will skip them.
        mAdVO.setAdList(adList);
        final ModelAd modelAdSplash = mAdVO.findAd("3", userName);

        // 开始下载
        if (!adList.isEmpty()) {
            for (ModelAd modelAd : adList) {
                // The ad matching modelAdSplash is left out of the parallel set because it is
                // downloaded separately below.
                if (modelAd.equals(modelAdSplash)) {
                    continue;
                }
                downloading.incrementAndGet();

                ThreadExeUtil.execGlobal("parseAdConfigAndSortRefresh-Down" + modelAd.getAid(), new Runnable() {
                    @Override
                    public void run() {
                        downloadAdImage(modelAd);
                        // Each finished download decrements the counter, and the one that reaches
                        // zero wakes the waiting thread under the counter's monitor.
                        if (downloading.decrementAndGet() <= 0) {
                            synchronized (downloading) {
                                downloading.notify();
                            }
                        }
                    }
                });
            }
        }

        // 获得开屏广告
        long downFinTime = SystemClock.elapsedRealtime();
        // The "3" ad is posted as soon as its image is ready, without waiting for the other
        // downloads.
        if (modelAdSplash != null) {
            downloadAdImage(modelAdSplash);
            liveDataAd.postValue(mAdVO);
            LogUtil.d("[" + TAG + "]" + "parseAdConfigAndSortRefresh:downloadAdImages And post Empty." +
                    "speed=[" + (SystemClock.elapsedRealtime() - downFinTime) + "ms]");
        }

        // 等待下载结束
        if (downloading.get() > 0) {
            synchronized (downloading) {
                // The count is checked again while holding the monitor: a download that reached
                // zero before this point means no wait, and one finishing after it must take the
                // monitor to notify, which it gets only once wait releases it.
                if (downloading.get() > 0) {
                    try {
                        downloading.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("[" + TAG + "]" + "parseAdConfigAndSortRefresh:wait downloading=[" + downloading.get() + "]", e);
                        // Interruption, such as through cancelExec, restores the interrupt flag
                        // and returns without the final post.
                        Thread.currentThread().interrupt();
                        return;
                    } finally {
                        LogUtil.w("[" + TAG + "]" + "parseAdConfigAndSortRefresh:wait downloading=[" + downloading.get() + "]");
                    }
                }
            }
        }

        // 执行下载结束
        downFinTime = SystemClock.elapsedRealtime() - downFinTime;
        LogUtil.d("[" + TAG + "]" + "parseAdConfigAndSortRefresh:downloadAdImages end. outCount=[" + downloading.get() + "],spend=[" + downFinTime + "ms].");
        // Posted even if no ads were parsed, so observers always get the refreshed mAdVO.
        liveDataAd.postValue(mAdVO);
    }

    /**
     * Runs the SDK online-status call on the global executor so the caller's thread is not
     * blocked.
     */
    public void refreshOnlineStateAsync(final int deviceId) {
        ThreadExeUtil.execGlobal("onLineStatus-" + deviceId, new Runnable() {
            @Override
            public void run() {
                LogUtil.d("[Online]refreshOnlineStateAsync: " + deviceId);
                PwSdk.PwModuleDevice.onLineStatus(deviceId);
            }
        });
    }

    /**
     * Does nothing when banner support is off in the build config. The unlocked check avoids
     * taking the lock when a request is already running, and the locked check lets only one caller
     * set the flag. The flag clears once requestGetAdConfig returns. In the server-lookup path
     * that happens before its parse runs, so a new request can start meanwhile.
     */
    public void requestAdListAsync() {
        if (!GlobalBuildConfig.support_banner) {
            return;
        }
        if (mAdRequesting) {
            // 已经请求
            return;
        }
        synchronized (this) {
            if (mAdRequesting) {
                // 已经请求
                return;
            }
            mAdRequesting = true;
        }

        ThreadExeUtil.execGlobal("RequestAdList", new Runnable() {
            @Override
            public void run() {
                requestGetAdConfig();
                synchronized (VmDeviceList.this) {
                    mAdRequesting = false;
                }
            }
        });
    }

    /**
     * Uploads the partner number as JSON with the user id and account, with no result passed back;
     * failures are only logged. It is called when a positive number was found from the device
     * list.
     */
    void setUserPartnerToServer(int partnerNum) {
        DebugLogger.d(TAG + " setUserPartnerToServer partnerNum: " + partnerNum + " url: " + "http://gateway.example:8990/ability-mall/bussiness/tappuseranddept");
        final ModelUserPartnerData userPartnerData = new ModelUserPartnerData();
        userPartnerData.userId = AppClient.getInstance(getApplication()).getUserId();
        userPartnerData.userAccount = AppClient.getInstance(getApplication()).getUserServerName();
        userPartnerData.deptCode = String.valueOf(partnerNum);

        Gson gson = new Gson();
        String userPartnerDataJson = gson.toJson(userPartnerData);
        DebugLogger.d(TAG + " setUserPartnerToServer partnerNum: " + partnerNum + " userPartnerDataJson: " + userPartnerDataJson);
        RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), userPartnerDataJson);
        okhttp3.Request request = new Request.Builder()
                .url("http://gateway.example:8990/ability-mall/bussiness/tappuseranddept")
                .post(body)
                .build();
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                DebugLogger.d(TAG + " setUserPartnerToServer onFailure call: " + call.toString() + " e: " + e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                DebugLogger.d(TAG + " setUserPartnerToServer response: " + response.toString());
                // Closing the response releases its connection, since the body is not read.
                response.close();
            }
        });
    }

    /**
     * Locking on liveDataList keeps the remove-then-send pair together across concurrent callers.
     * Removing any queued refresh first means bursts of calls lead to one pending refresh. After
     * onCleared the null handler makes this a no-op.
     */
    public void updatePageDataList() {
        LogUtil.d(TAG + ":" + "updatePageDataList() called");
        synchronized (liveDataList) {
            if (mWorkHandler != null) {
                mWorkHandler.removeMessages(MSG_REFRESH_DEVICE_LIST);
                final Message message = Message.obtain();
                message.what = MSG_REFRESH_DEVICE_LIST;
                mWorkHandler.sendMessage(message);
            }
        }
    }
}
