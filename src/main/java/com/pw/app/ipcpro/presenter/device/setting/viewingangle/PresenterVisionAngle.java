/*
 * Lets the user pick a camera viewing-angle type from a list with one row per type the device
 * supports, and puts a check mark on the current type. The current type lives in a per-device
 * result LiveData reached through TaskHubRegistry. initDataEvent observes it and redraws the
 * marks. A row click calls changeType, which writes the new type on a background thread and posts
 * the result back to the same LiveData. Rows get generated ids held in VH and mapped from type
 * codes by mapId, and they are cached after onInitView binds them, so the click wiring and the
 * marks depend on onInitView having built the rows.
 */
package com.pw.app.ipcpro.presenter.device.setting.viewingangle;

import com.pw.sqlite.util.LogUtil;
import support.data.model.device.result.DeviceResult;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhVisionAngle;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.constant.PwStringMapViewAngle;
import com.pw.sdk.android.ext.flow.FlowSetting;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNoNet;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.param.response.ResponseInt;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresenterVisionAngle extends PresenterAndroidBase {
    /**
     * Type codes offered on fisheye devices, in display order; listNormal holds the codes for
     * other devices. Code 2 is in both lists and maps to the same row id.
     */
    private static final List<Integer> listFishEys;
    private static final List<Integer> listNormal;

    static {
        listFishEys = new ArrayList<Integer>() {
            {
                this.add(2);
                this.add(1);
                this.add(0);
            }
        };
        listNormal = new ArrayList<Integer>() {
            {
                this.add(2);
                this.add(4);
            }
        };
    }

    private VhVisionAngle vh;
    /**
     * Must stay declared before mapId: mapId's initializer reads these generated ids, and field
     * initializers run in source order, so moving it below would dereference a null field.
     */
    VH vhDynamic = new VH();

    /**
     * Every code from both lists has an entry, so one set of four ids serves either kind of
     * device. Rows are only built for the current device's codes.
     */
    private final Map<Integer, Integer> mapId = new HashMap<Integer, Integer>() {
        {
            this.put(2, vhDynamic.idItemForward);
            this.put(1, vhDynamic.idItemDownward);
            this.put(0, vhDynamic.idItemUpward);
            this.put(4, vhDynamic.idItemUpside);
        }
    };

    /**
     * Returns without any device call when the hub's LiveData, its result or its payload is
     * missing, or when the requested type is already current. For example, tapping the row that is
     * already checked does nothing.
     */
    private void changeType(int type) {
        LiveDataSetDirect<DeviceResult<ResponseInt>> liveData = TaskHubRegistry.getOrCreateHub(DataRepoDeviceSetting.getInstance().getDeviceId()).resultLive;
        if (liveData == null) return;

        DeviceResult<ResponseInt> result = liveData.getValue();
        if (result == null) return;

        ResponseInt responseInt = result.getData();
        if (responseInt == null) return;

        if (responseInt.getResponseInt0() == type) return;

        DialogProgressModal.getInstance().show(mFragmentActivity);
        // The SDK call runs off the main thread behind a modal progress dialog. The dialog is
        // closed before either outcome is reported.
        ThreadExeUtil.execGlobal("SetVisualType", new Runnable() {
            @Override
            public void run() {
                int devId = DataRepoDeviceSetting.getInstance().getDeviceId();

                boolean bRT = false;
                // For the "_local_" account, the device parameters of the current no-network
                // device are passed, so that repository must hold a device whenever this branch
                // runs.
                if ("_local_".equals(DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount())) {
                    PwDevice device = (PwDevice) DataRepoDeviceNoNet.getInstance().currentModelNoNetDevice.getValue();
                    bRT = PwSdk.PwModuleDevice.setVisualAngleType(devId, device.getDeviceParam(), type);
                } else {
                    bRT = PwSdk.PwModuleDevice.setVisualAngleType(devId, type);
                }
                DialogProgressModal.getInstance().close();

                if (bRT) {
                    // The existing result object is changed in place and posted again, so the
                    // observer redraws with the new type checked.
                    result.setStatus(3);
                    responseInt.setSuc(true);
                    responseInt.setResponseInt0(type);
                    TaskHubRegistry.getOrCreateHub(devId).resultLive.postValue(result);
                    ToastUtil.show(mFragmentActivity, R.string.str_success);

                    mFragmentActivity.finish();
                } else {
                    // On failure the unchanged result is posted again, so the observer redraws and
                    // the mark stays on the previous type.
                    TaskHubRegistry.getOrCreateHub(devId).resultLive.postValue(result);
                    ToastUtil.show(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * A row whose view was not found during build, such as code 4 on a fisheye device, yields null
     * and is skipped.
     */
    private void select(int type) {
        Integer id = mapId.get(type);
        View itemView = vhDynamic.getView(id);
        if (itemView == null) return;
        VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(itemView);
        vhItemAppSettingString.vArrowImage.setImageResource(R.drawable.vector_check_mark);
    }

    private void unSelect(int type) {
        Integer id = mapId.get(type);
        View itemView = vhDynamic.getView(id);
        if (itemView == null) return;
        VhItemAppSettingString vhItemAppSettingString = new VhItemAppSettingString(itemView);
        // Clearing the drawable removes the check mark and leaves the rest of the row as it was.
        vhItemAppSettingString.vArrowImage.setImageDrawable(null);
    }

    /**
     * Walks all four mapped codes, not just the current device's. Rows that were never built are
     * handled by the null check in unSelect.
     */
    private void unSelectAll() {
        Set<Integer> set = mapId.keySet();
        for (int key : set) {
            unSelect(key);
        }
    }
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Each change first clears every mark, then marks only the reported type, and only if a
        // payload exists and reports success. For example, a fisheye device reporting 1 ends with
        // just the downward row checked.
        TaskHubRegistry.getOrCreateHub(DataRepoDeviceSetting.getInstance().getDeviceId()).resultLive.observe(lifecycleOwner, new ObserverCheck<DeviceResult<ResponseInt>>() {
            @Override
            public void onChangeWithCheck(DeviceResult<ResponseInt> data) {
                unSelectAll();
                ResponseInt responseInt = data.getData();
                if (responseInt == null || !responseInt.isSuc()) {
                    return;
                }
                select(responseInt.getResponseInt0());
            }
        });
    }

    @Override
    public void initViewEvent() {
        // The back button is wired before the device check, so the screen can still be left when
        // the device lookup fails.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        if (device == null) {
            return;
        }
        List<Integer> EysList = new ArrayList<>();
        if (device.isSupportFishEye()) {
            EysList.addAll(listFishEys);
        } else {
            EysList.addAll(listNormal);
        }
        // Each listener captures its own type, so a tap passes that row's code to changeType.
        for (int type : EysList) {
            vhDynamic.setViewOnClickEvent(mapId.get(type), new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    changeType(type);
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        FlowSetting.enterSingleSetting(mFragmentActivity, 2001);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDevice device = DataRepoDevices.getInstance().getDevice(deviceId);

        // Without a device there is nothing to list, so the activity is closed before any row is
        // built.
        if (device == null) {
            LogUtil.error("onInitView: device(%d) is null, finish Activity.", deviceId);

            ToastUtil.show(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
            return;
        }

        AppSettingBuilder builder = new AppSettingBuilder();
        builder.reset();

        List<Integer> EysList = new ArrayList<>();
        if (device.isSupportFishEye()) {
            EysList.addAll(listFishEys);
        } else {
            EysList.addAll(listNormal);
        }
        for (int type : EysList) {
            int strRes;
            // The same code is looked up in the string map for the device's kind, so code 2 takes
            // its title from the fisheye or the normal map.
            if (device.isSupportFishEye()) {
                strRes = PwStringMapViewAngle.getFishStringRes(type);
            } else {
                strRes = PwStringMapViewAngle.getNormalStringRes(type);
            }
            ModelAppSetting modelAppSetting = new ModelAppSetting();
            modelAppSetting.setTitle(ResourceUtils.getString2(mFragmentActivity, strRes));
            modelAppSetting.setSettingType(ModelAppSetting.TYPE_STRING);
            // Each row is built with the id from mapId, which is the id that VH later uses to find
            // it again.
            builder.addSetting(modelAppSetting, mapId.get(type));
        }

        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.bindTo(vh.vSettings);

        // Must follow bindTo: build caches findViewById results, which would be null before the
        // rows are attached to vh.vSettings.
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Holds one generated id per possible row and a cache from id to row view, filled by build.
     * The ids are generated once for each presenter instance.
     */
    private static class VH {
        public int idItemForward = View.generateViewId();
        public int idItemDownward = View.generateViewId();
        public int idItemUpward = View.generateViewId();
        public int idItemUpside = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        public void build(View root) {
            // An id with no matching row, such as the upside row on a fisheye device, is stored as
            // null.
            mapVh.put(idItemForward, root.findViewById(idItemForward));
            mapVh.put(idItemDownward, root.findViewById(idItemDownward));
            mapVh.put(idItemUpward, root.findViewById(idItemUpward));
            mapVh.put(idItemUpside, root.findViewById(idItemUpside));
        }

        public View getView(int viewId) {
            return mapVh.get(viewId);
        }

        /**
         * 设置View点击事件
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener onClickListener) {
            View view = getView(viewId);
            // A null view means the row does not exist for this device, so no listener is set.
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
