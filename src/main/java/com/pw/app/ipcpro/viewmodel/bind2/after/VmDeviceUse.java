/*
 * Drives the device-usage setup screen shown after a device is bound. It holds the chosen device,
 * builds the preset name lists and the indoor/outdoor usage option lists, renames the device
 * through the SDK, and reads and writes the usage selection to an HTTP service with OkHttp.
 * Results go back to the UI only through the public LiveData fields, often from worker or OkHttp
 * callback threads. initData must run first, because every background job reads mPwDevice,
 * mDeviceId and isSupportBacklitScene. initIndoorOutdoorDataList must run before
 * getDeviceUseSettingData or setDeviceUseSettingData, since both loop over those lists directly
 * rather than through the getters.
 */
package com.pw.app.ipcpro.viewmodel.bind2.after;

import com.pw.sqlite.util.LogUtil;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nexhthome.R;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.model.device.ModelDeviceUseData;
import com.pw.app.ipcpro.model.device.ModelDeviceUseNetGetRespData;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.net.ModelNetDataBase;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import common.debug.log.core.DebugLogger;

/**
 * Background jobs go through ThreadExeUtil futures, and network calls go through one lazily
 * created OkHttpClient. Each job reports its outcome by setting one Boolean LiveData, so observers
 * should treat each emission as the end of one request.
 */
public class VmDeviceUse extends AndroidViewModel {
    private static final String TAG = "VmDeviceUse";

    /**
     * Step values for liveDataStep; of the three, only STEP_SETTINGS is posted in this class, by
     * initData.
     */
    public static final int STEP_EXIT = 0;
    public static final int STEP_SETTINGS = 1;
    public static final int STEP_SET_NAME = 2;

    /**
     * Only the most recently started job is kept; each of setDeviceName, setDeviceUseSettingData
     * and getDeviceUseSettingData overwrites it, so cancelExec can only reach the latest one.
     */
    Future<Boolean> execFuture;

    /**
     * Guards only the three assignments in initData; the background jobs read those fields without
     * taking it.
     */
    private final Object mObjLock = new Object();

    private PwDevice mPwDevice;
    private int mDeviceId;
    private int mDeviceUseStyle;
    /**
     * Stays -1 until setSelectDoor is called; nothing else in this class reads or changes it.
     */
    private int selectDoor = -1;
    private List<ModelDeviceUse> indoorDataList;
    private List<ModelDeviceUse> outdoorDataList;
    private List<String> deviceNameDataList;
    /**
     * Filled by initData from the firmware ability check; when false, both network jobs skip the
     * device's work-environment calls.
     */
    private boolean isSupportBacklitScene;
    /**
     * Stays -1 unless getDeviceUseSettingData reads a value from the device; the get callbacks
     * compare it with 0 and require it to be non-negative before trusting it.
     */
    private int backlitSceneVal = -1;
    OkHttpClient okHttpClient;

    //结果
    public final LiveDataSetDirect<Integer> liveDataStep = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataNetGetDataResult = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataNetSetDataResult = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataSetName = new LiveDataSetDirect<>();

    public VmDeviceUse(@NonNull Application application) {
        super(application);
    }

    /**
     * Interrupts the last started job only; OkHttp calls it has already enqueued are not cancelled
     * and may still set their LiveData.
     */
    public void cancelExec() {
        if (execFuture != null)
            execFuture.cancel(true);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * The same list instance is cleared and refilled on every call, so a caller holding an earlier
     * result sees its contents replaced. Each branch adds exactly eight localized names, matching
     * the initial capacity. The resource str_advance_name_mk is first in the advance list and last
     * in the other list.
     */
    public List<String> getDeviceNameDataList(boolean isAdvance) {
        if (deviceNameDataList == null) {
            deviceNameDataList = new ArrayList<>(8);
        } else {
            deviceNameDataList.clear();
        }
        if (isAdvance) {
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_mk));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_yz));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_hm));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_sl));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_gc));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_gd));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_gy));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_yt));
        } else {
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_prename_living_room));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_prename_kitchen));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_ws));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_prename_dining_room));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_etf));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_sf));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_dp));
            deviceNameDataList.add(ResourceUtils.getString2(getApplication(), R.string.str_advance_name_mk));
        }
        return deviceNameDataList;
    }

    public int getDeviceUseStyle() {
        return mDeviceUseStyle;
    }

    /**
     * A null or empty list is swapped for a new empty one, so this never returns null; it does not
     * fill in the default options, which only initIndoorOutdoorDataList does.
     */
    public List<ModelDeviceUse> getIndoorDataList() {
        if (CollectUtil.isEmpty(indoorDataList)) {
            indoorDataList = new ArrayList<>();
        }
        return indoorDataList;
    }

    /**
     * Created on first use and then reused by both the get and the set request.
     */
    OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Same rule as getIndoorDataList: null or empty becomes a fresh empty list, never the default
     * options.
     */
    public List<ModelDeviceUse> getOutdoorDataList() {
        if (CollectUtil.isEmpty(outdoorDataList)) {
            outdoorDataList = new ArrayList<>();
        }
        return outdoorDataList;
    }

    public PwDevice getPwDevice() {
        return mPwDevice;
    }

    public int getSelectDoor() {
        return selectDoor;
    }

    /**
     * A null device returns false and leaves all earlier state untouched. Otherwise the three
     * fields are set together under the lock, STEP_SETTINGS is posted, and the backlit-scene flag
     * is read from the device's firmware ability.
     */
    public boolean initData(PwDevice dev, int deviceUseStyle) {
        if (null == dev) {
            LogUtil.log("[VmDeviceUse]initData() dev is null.");
            return false;
        }

        // Read once, outside the lock, so the same value is stored and logged.
        final int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mPwDevice = dev;
            mDeviceId = deviceId;
            mDeviceUseStyle = deviceUseStyle;
        }
        liveDataStep.postValue(STEP_SETTINGS);
        isSupportBacklitScene = BizFirmwareAbility.isSupportBacklitScene(dev);
        LogUtil.log("VmDeviceUse initData - deviceId: " + deviceId + " isSupportBacklitScene: "
                + isSupportBacklitScene);
        return true;
    }

    /**
     * Both lists are rebuilt from scratch, so any earlier selection or custom text is dropped.
     * Each list holds six fixed options plus a trailing code-3000 "add" entry. Preset codes use
     * 1001 to 1006 for indoor and 2001 to 2006 for outdoor, and these codes are what the server's
     * usageType string is matched against.
     */
    public void initIndoorOutdoorDataList() {
        indoorDataList = new ArrayList<>(7);
        indoorDataList.add(new ModelDeviceUse(1001, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_kjfd), false));
        indoorDataList.add(new ModelDeviceUse(1002, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_khlr), false));
        indoorDataList.add(new ModelDeviceUse(1003, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_zket), false));
        indoorDataList.add(new ModelDeviceUse(1004, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_kcw), false));
        indoorDataList.add(new ModelDeviceUse(1005, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_ksp), false));
        indoorDataList.add(new ModelDeviceUse(1006, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_kbgs), false));
        indoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));

        outdoorDataList = new ArrayList<>(7);
        outdoorDataList.add(new ModelDeviceUse(2001, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_kjhy), false));
        outdoorDataList.add(new ModelDeviceUse(2002, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_slfh), false));
        outdoorDataList.add(new ModelDeviceUse(2003, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_gcjk), false));
        outdoorDataList.add(new ModelDeviceUse(2004, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_gcaf), false));
        outdoorDataList.add(new ModelDeviceUse(2005, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_gyjk), false));
        outdoorDataList.add(new ModelDeviceUse(2006, 0, ResourceUtils.getString2(getApplication(), R.string.str_device_use_ytjk), false));
        outdoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));
    }

    public boolean isSupportBacklitScene() {
        return isSupportBacklitScene;
    }

    /**
     * Runs on a worker thread and always ends by setting liveDataSetName exactly once. Failed
     * checks show a toast and set false. An unchanged name, or a successful rename, sets true.
     */
    public void setDeviceName(Context context, final String name) {
        execFuture = ThreadExeUtil.execFuture("setDeviceName", new Runnable() {
            @Override
            public void run() {
                String newName = name;
                // An empty or null name falls back to the device MAC as its name.
                if (TextUtils.isEmpty(newName)) {
                    newName = mPwDevice.getMac();
                }
                DebugLogger.log("VmDeviceUse setDeviceName name: " + name + " newName: " + newName);
                String oldName = mPwDevice.getDeviceName();
                //名称老新相同，默认重载名称成功
                if (TextUtils.equals(newName, oldName)) {
                    liveDataSetName.setValueDirect(true);
                    return;
                }
                //验证新名称
                if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(newName)) {
                    ToastUtil.show(context, R.string.str_deivce_name_length_invalid);
                    liveDataSetName.setValueDirect(false);
                    return;
                }
                if (!PwSdkVerify.PwVerifyDevice.verifyDeviceName(newName)) {
                    ToastUtil.show(getApplication(), R.string.str_device_name_invalid);
                    liveDataSetName.setValueDirect(false);
                    return;
                }
                //查询名称重复
                boolean hasExist = DataRepoDevices.getInstance().checkDeviceNameExist(mDeviceId, newName);
                if (hasExist) {
                    ToastUtil.show(context, R.string.str_device_name_has_exist);
                    liveDataSetName.setValueDirect(false);
                    return;
                }

                // A return value of 0 means success; any other value is reported as a generic
                // set-data failure and leaves the local name unchanged.
                final int ret = PwSdk.PwModuleDevice.rename(mDeviceId, newName);
                if (ret != 0) {
                    ToastUtil.show(context, R.string.str_failed_set_data);
                    liveDataSetName.setValueDirect(false);
                    return;
                }

                // The new name is written to this view model's device object and, if present, to
                // the DeviceManager's cached object. Both are updated so views reading either copy
                // agree before the repository refresh finishes.
                mPwDevice.setDeviceName(newName);
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(mDeviceId);
                if (null != pwDevice) {
                    pwDevice.setDeviceName(newName);
                }

                //读取后台以刷新缓存
                DataRepoDevices.getInstance().getDevices(false, null, true);
                liveDataSetName.setValueDirect(true);
            }
        });
    }

    /**
     * Posts the selected options of one list as JSON and reports through liveDataNetSetDataResult.
     * True is set only for an HTTP 200 whose body parses and passes ModelNetDataBase.isSuccess. A
     * network failure, a parse error, a non-200 status or an empty body all set false.
     */
    public void setDeviceUseSettingData(boolean isOutdoor) {
        execFuture = ThreadExeUtil.execFuture("setDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                if (isSupportBacklitScene) {
                    int userId = AppClient.getInstance(getApplication()).getUserId();
                    // The device receives 0 for outdoor and 1 for indoor. This is the reverse of
                    // the indoorOutdoor field sent to the server below. The SDK result is only
                    // logged and does not affect the LiveData outcome.
                    boolean result = PwSdk.PwModuleDevice.setDevWordEnv(mDeviceId, userId, isOutdoor ? 0 : 1);
                    DebugLogger.log("VmDeviceUse setDeviceUseSettingData setDevWordEnv isOutdoor: " + isOutdoor + " result: " + result);
                }
                String url = "http://cl-gateway.devices.example:8990/customer-service/bussiness/tdeviceusage";
                //非自定义名称后缀为1000 或者2000，添加按钮值为 3000
                DebugLogger.log("VmDeviceUse setDeviceUseSettingData isOutdoor: " + isOutdoor + " url: " + url);
                ModelDeviceUseData modelDeviceUseData = new ModelDeviceUseData();
                modelDeviceUseData.countryCode = DataRepoCountryCode.getInstance().get();
                modelDeviceUseData.deviceId = mDeviceId;
                modelDeviceUseData.deviceUuid = mPwDevice.getMac();
                modelDeviceUseData.userId = AppClient.getInstance(getApplication()).getUserId();
                modelDeviceUseData.userAccount = AppClient.getInstance(getApplication()).getUserServerName();
                // Server convention here: 1 for outdoor, 0 for indoor.
                modelDeviceUseData.indoorOutdoor = isOutdoor ? 1 : 0;
                StringBuilder deviceUsage = new StringBuilder();
                StringBuilder usageType = new StringBuilder();

                // Only the list for the chosen side is read, and selected entries are joined in
                // list order. Example: selecting the entries at positions 1 and 3 gives
                // deviceUsage "<text1>,<text3>" and usageType "<code1>,<code3>". With nothing
                // selected, both fields are empty strings.
                if (isOutdoor) {
                    for (ModelDeviceUse modelDeviceUse : outdoorDataList) {
                        if (modelDeviceUse.isSelected()) {
                            if (deviceUsage.length() == 0) {
                                deviceUsage.append(modelDeviceUse.getText());
                            } else {
                                deviceUsage.append(",").append(modelDeviceUse.getText());
                            }
                            if (usageType.length() == 0) {
                                usageType.append(modelDeviceUse.getCodeStr());
                            } else {
                                usageType.append(",").append(modelDeviceUse.getCodeStr());
                            }
                        }
                    }
                } else {
                    for (ModelDeviceUse modelDeviceUse : indoorDataList) {
                        if (modelDeviceUse.isSelected()) {
                            if (deviceUsage.length() == 0) {
                                deviceUsage.append(modelDeviceUse.getText());
                            } else {
                                deviceUsage.append(",").append(modelDeviceUse.getText());
                            }

                            if (usageType.length() == 0) {
                                usageType.append(modelDeviceUse.getCodeStr());
                            } else {
                                usageType.append(",").append(modelDeviceUse.getCodeStr());
                            }
                        }
                    }
                }
                modelDeviceUseData.deviceUsage = deviceUsage.toString();
                modelDeviceUseData.usageType = usageType.toString();
                // This Gson instance is reused inside the callback to parse the reply.
                Gson gson = new Gson();
                String json = gson.toJson(modelDeviceUseData);
                DebugLogger.log("VmDeviceUse setDeviceUseSettingData set usage isOutdoor: " + isOutdoor + " modelDeviceUseData: " + modelDeviceUseData +
                        "\n modelDeviceUseDataJson: " + json);

                // OkHttp sends the body asynchronously, so this worker job returns before the
                // result arrives; the result is delivered from OkHttp's callback thread.
                final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        json);
                Request request = new Request.Builder().url(url).post(requestBody).build();
                getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        DebugLogger.log("VmDeviceUse setDeviceUseSettingData onFailure call: " + call + " e: " + e);
                        liveDataNetSetDataResult.setValueDirect(false);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        DebugLogger.log("VmDeviceUse setDeviceUseSettingData response: " + response);
                        if (response.code() == 200) {
                            //返回的是json
                            String json = "";
                            if (response.body() != null) {
                                json = response.body().string();
                            }
                            DebugLogger.log("VmDeviceUse setDeviceUseSettingData response body: " + json);
                            if (!TextUtils.isEmpty(json)) {
                                ModelNetDataBase modelNetData;
                                // The reply's data part is typed as plain Object, because only the
                                // success flag is checked.
                                try {
                                    modelNetData = gson.fromJson(json, new TypeToken<ModelNetDataBase<Object>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    DebugLogger.log("VmDeviceUse setDeviceUseSettingData parse error e: " + e);
                                    liveDataNetSetDataResult.setValueDirect(false);
                                    return;
                                }
                                if (ModelNetDataBase.isSuccess(modelNetData)) {
                                    DebugLogger.log("VmDeviceUse setDeviceUseSettingData response modelNetData: " + modelNetData);
                                    liveDataNetSetDataResult.setValueDirect(true);
                                    return;
                                }
                            }
                        }
                        // Reached for a non-200 status, an empty body, or a reply that parsed but
                        // was not a success.
                        response.close();
                        liveDataNetSetDataResult.setValueDirect(false);
                    }
                });
            }
        });
    }

    public void setSelectDoor(int selectDoor) {
        this.selectDoor = selectDoor;
    }

    /**
     * Loads the saved usage record and marks matching options as selected in the existing lists.
     * liveDataNetGetDataResult carries true for the outdoor side and false for the indoor side. If
     * the device supports backlit scenes, its work-environment value is read first and used as the
     * fallback answer whenever the server gives no usable record.
     */
    public void getDeviceUseSettingData() {
        execFuture = ThreadExeUtil.execFuture("getDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                //获取环境变量
                if (isSupportBacklitScene) {
                    backlitSceneVal = PwSdk.PwModuleDevice.getDevWorkEnv(mDeviceId);
                    DebugLogger.log("VmDeviceUse getDeviceUseSettingData getDevWorkEnv backlitSceneVal: " + backlitSceneVal);
                }

                int userId = AppClient.getInstance(getApplication()).getUserId();
                String userAccount = AppClient.getInstance(getApplication()).getUserServerName();
                // limit=1 and page=1 ask for a single record, which is why only list element 0 is
                // used. Only userAccount is URL-encoded; the country code, ids and MAC are
                // appended as they are.
                String url = "http://cl-gateway.devices.example:8990/customer-service/bussiness/tdeviceusage/page?limit=1&page=1&" +
                        "countryCode=" + DataRepoCountryCode.getInstance().get() + "&deviceId=" + mDeviceId + "&deviceUuid=" + mPwDevice.getMac() +
                        "&userId=" + userId + "&userAccount=" + Uri.encode(userAccount);
                DebugLogger.log("VmDeviceUse getDeviceUseSettingData url: " + url);
                Request request = new Request.Builder().url(url).get().build();
                getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        DebugLogger.log("VmDeviceUse getDeviceUseSettingData onFailure call: " + call + " e: " + e);
                        // Fallback when the request fails: true only if the device reported 0. A
                        // value of -1, meaning not read or not supported, gives false.
                        liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        DebugLogger.log("VmDeviceUse getDeviceUseSettingData response: " + response);
                        if (response.code() == 200) {
                            //返回的是json
                            String json = "";
                            if (response.body() != null) {
                                json = response.body().string();
                            }
                            DebugLogger.log("VmDeviceUse getDeviceUseSettingData response.body: " + json);
                            if (!TextUtils.isEmpty(json)) {
                                // Stays null if parsing throws, and is then passed to
                                // isDataAvailable as it is.
                                ModelNetDataBase<ModelDeviceUseNetGetRespData> modelNetData = null;
                                try {
                                    modelNetData = new Gson().fromJson(json,
                                            new TypeToken<ModelNetDataBase<ModelDeviceUseNetGetRespData>>() {
                                            }.getType());
                                } catch (JsonParseException e) {
                                    DebugLogger.log("VmDeviceUse getDeviceUseSettingData parse error e: " + e);
                                }
                                DebugLogger.log("VmDeviceUse getDeviceUseSettingData response getRespData: " + modelNetData);
                                if (ModelNetDataBase.isDataAvailable(modelNetData) && !CollectUtil.isEmpty(modelNetData.data.list)) {
                                    ModelDeviceUseData deviceUseData = modelNetData.data.list.get(0);

                                    //获取环境变量不为-1，且相同，终止后面数据处理
                                    if (isSupportBacklitScene && backlitSceneVal >= 0 && backlitSceneVal == deviceUseData.indoorOutdoor) {
                                        liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                                        return;
                                    }
                                    // Both strings must be non-empty before any selection is
                                    // applied; each is split on commas into parallel arrays.
                                    if (!TextUtils.isEmpty(deviceUseData.deviceUsage) && !TextUtils.isEmpty(deviceUseData.usageType)) {
                                        String[] deviceUsageS = deviceUseData.deviceUsage.split(",");
                                        String[] usageTypeS = deviceUseData.usageType.split(",");
                                        DebugLogger.log("VmDeviceUse getDeviceUseSettingData response deviceUseData.indoorOutdoor: " + deviceUseData.indoorOutdoor + " deviceUsage: "
                                                + deviceUseData.deviceUsage + " deviceUsageS.len: " + deviceUsageS.length + " usageType: " + deviceUseData.usageType + " usageTypeS.len: " + usageTypeS.length);

                                        // Every usageType entry is passed to Integer.parseInt, so
                                        // each one must be a plain integer code. An item is
                                        // selected when its code matches any entry.
                                        if (usageTypeS.length > 0) {
                                            if (deviceUseData.isIndoor()) {
                                                for (ModelDeviceUse indoorItem : indoorDataList) {
                                                    // index tracks the position in usageTypeS, so the
                                                    // same position in deviceUsageS gives the matching
                                                    // text.
                                                    int index = 0;
                                                    for (String usageTypeItem : usageTypeS) {
                                                        if (indoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                            DebugLogger.log("VmDeviceUse getDeviceUseSettingData response indoor usageTypeItem: " + usageTypeItem + " indoorItem: " + indoorItem);
                                                            indoorItem.setSelected(true);
                                                            //室内自定义名称后缀字符替换
                                                            if (indoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
                                                                indoorItem.setCustomType(2);
                                                                indoorItem.setText(deviceUsageS[index]);
                                                            }
                                                        }
                                                        index++;
                                                    }
                                                }
                                            } else {
                                                // Same matching as the indoor branch, applied to the
                                                // outdoor list.
                                                for (ModelDeviceUse outdoorItem : outdoorDataList) {
                                                    int index = 0;
                                                    for (String usageTypeItem : usageTypeS) {
                                                        if (outdoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                            DebugLogger.log("VmDeviceUse getDeviceUseSettingData response outdoor usageTypeItem: " + usageTypeItem + " outdoorItem: " + outdoorItem);
                                                            outdoorItem.setSelected(true);
                                                            //室外自定义名称后缀字符替换
                                                            if (outdoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
                                                                outdoorItem.setCustomType(2);
                                                                outdoorItem.setText(deviceUsageS[index]);
                                                            }
                                                        }
                                                        index++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached whenever a record is available, even if no selection
                                    // was applied; the answer comes from the record's side, not
                                    // from the device value.
                                    liveDataNetGetDataResult.setValueDirect(!deviceUseData.isIndoor());
                                    return;
                                }
                            }
                        }
                        // Reached for a non-200 status, an empty body, a parse failure or an empty
                        // list; the answer then falls back to the device value, as in onFailure.
                        response.close();
                        liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                    }
                });
            }
        });
    }
}
