/*
 * Shows three alarm time interval rows (60s, 30s, 0s) for the device whose id is held in
 * DataRepoDeviceSetting, and marks the row that matches the device's current setting. The current
 * value is read on a worker thread and posted to a per-device LiveData hub, and an observer on
 * that hub moves the selected icon. A row click writes the new interval through the SDK on a
 * worker thread, then updates the icons on the UI thread and shows a toast. The map from interval
 * seconds to generated row ids is shared by the builder, the click handlers and select/unSelect.
 * onInitView must run before initViewEvent, because VH only knows the row views after build.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sqlite.util.LogUtil;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.task.TaskHubRegistry;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.utils.MapIntUtil;
import com.pw.app.ipcpro.viewholder.VhAlarmSettingTimeInterval;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmSettingTimeInterval;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PresenterAlarmSettingTimeInterval extends PresenterAndroidBase {
    VhAlarmSettingTimeInterval vh;
    VmAlarmSettingTimeInterval vm;
    private static final String TAG = "PresenterAlarmSettingTimeInterval";

    /**
     * Handed to VH so that build can reset every row's icon to unselected once the row views have
     * been found.
     */
    private IUnselectAll iUnselectAll = new IUnselectAll() {
        @Override
        public void onResult() {
            unSelectAll();
        }
    };
    /**
     * Field initializers run in textual order, so this must stay below iUnselectAll; placed above
     * it, VH would receive null.
     */
    VH vhDynamic = new VH(iUnselectAll);

    /**
     * Holds the generated ids given to the three rows and, after build, the row views found under
     * those ids.
     */
    private static class VH {
        /**
         * generateViewId gives each row a unique id when the object is created; the same ids reach
         * the builder through map, which lets findViewById locate the rows later.
         */
        public int idItem60s = View.generateViewId();
        public int idItem30s = View.generateViewId();
        public int idItem0s = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Must be called after the builder has bound the rows to root; a row that is not found is
         * stored as null, and getView then returns null.
         */
        public void build(View root) {
            View view60s = root.findViewById(idItem60s);
            mapVh.put(idItem60s, view60s);
            View view30s = root.findViewById(idItem30s);
            mapVh.put(idItem30s, view30s);
            View view0s = root.findViewById(idItem0s);
            mapVh.put(idItem0s, view0s);

            // Starts with no row marked, so that only a value from the device or a successful
            // click selects a row.
            iUnselectAll.onResult();
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * An id without a found view is ignored, so handlers set before build are silently
         * dropped.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener onClickListener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }

        }
    }

    /**
     * Keys are intervals in seconds and values are row ids; this must be declared after vhDynamic
     * because it reads that object's ids. Its key set drives unSelectAll, and select logs and
     * returns for any key that is not listed here.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {{
        put(60, vhDynamic.idItem60s);
        put(30, vhDynamic.idItem30s);
        put(0, vhDynamic.idItem0s);
    }};

    public interface IUnselectAll {
        void onResult();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        AppSettingBuilder builder = new AppSettingBuilder();

        builder.beginItem();
        ModelAppSetting ms60s = new ModelAppSetting();
        ms60s.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        ms60s.setSettingName("60s");
        ms60s.setSubtitle(ResourceUtils.getString(mFragmentActivity, R.string.str_detection_frequency_note_60s));
        ms60s.setTitleBold(true);
        // The row id is taken from map so that it matches the id VH searches for and the id the
        // click handler is registered on.
        builder.addSetting(ms60s, MapIntUtil.getValueOrZero(map, 60));

        builder.beginItem();
        ModelAppSetting ms30s = new ModelAppSetting();
        ms30s.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        ms30s.setSettingName("30s");
        ms30s.setSubtitle(ResourceUtils.getString(mFragmentActivity, R.string.str_detection_frequency_note_30s));
        ms30s.setTitleBold(true);
        builder.addSetting(ms30s, MapIntUtil.getValueOrZero(map, 30));

        builder.beginItem();
        ModelAppSetting ms0s = new ModelAppSetting();
        ms0s.setSettingType(ModelAppSetting.TYPE_SUBTITLE);
        ms0s.setSettingName("0s");
        ms0s.setSubtitle(ResourceUtils.getString(mFragmentActivity, R.string.str_detection_frequency_note_0s));
        ms0s.setTitleBold(true);
        builder.addSetting(ms0s, MapIntUtil.getValueOrZero(map, 0));

        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.bindTo(vh.vSettings);

        // Runs after bindTo so that the row views already exist under vSettings.
        vhDynamic.build(vh.vSettings);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItem60s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The device id is read at click time from the shared repository rather than
                // captured once when the handler is set.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(60, deviceId);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItem30s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(30, deviceId);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItem0s, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                setTimeInterval(0, deviceId);
            }
        });
    }

    @Override
    public void initData(FragmentActivity activity) {
        // The SDK read runs off the main thread, and its result reaches the UI only through the
        // hub's LiveData.
        ThreadExeUtil.execGlobal("getTimeInterval", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                getTimeInterval(deviceId);
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // getTimeInterval posts to the hub for the same device id, so the value it reads arrives
        // in this observer.
        TaskHubRegistry.getOrCreateHub(deviceId).timeInterval.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(Integer interval) {
                unSelectAll();
                // A value of -1 clears every row and selects nothing; a value that has no key in
                // map, such as 45, reaches select, which logs and returns.
                if (interval >= 0) {
                    select(interval);
                }
            }
        });

    }

    private void getTimeInterval(int deviceId) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        PwModAlarmTimeInterval timeInterval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
        // -1 means no known interval, nothing gets selected
        int result = -1;
        if (timeInterval != null) {
            // Mode 3 gives the 0s row and mode 2 carries the interval in its time field; for
            // example, mode 2 with time 30 posts 30, while any other mode, or a null result, posts
            // -1.
            int mode = timeInterval.getMode();
            if (mode == 3) {
                result = 0;
            } else if (mode == 2) {
                result = timeInterval.getTime();
            }
        }
        // postValue is used because this method runs on the worker thread started in initData.
        TaskHubRegistry.getOrCreateHub(deviceId).timeInterval.postValue(result);
        DialogProgressModal.getInstance().close();
    }

    private void setTimeInterval(int time, int deviceId) {
        DialogProgressModal.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("", new Runnable() {
            @Override
            public void run() {
                // This is the reverse of the mapping in getTimeInterval: 0 becomes mode 3 with
                // time 0, and 60 becomes mode 2 with time 60.
                PwModAlarmTimeInterval timeInterval = new PwModAlarmTimeInterval();
                if (time == 0) {
                    timeInterval.setMode(3);
                    timeInterval.setTime(0);
                } else {
                    timeInterval.setMode(2);
                    timeInterval.setTime(time);
                }

                boolean ret = PwSdk.PwModuleDevice.setAlarmSettingTimeInterval(deviceId, timeInterval);
                DialogProgressModal.getInstance().close();
                if (ret) {
                    // The icon changes go through runOnUiThread because this Runnable runs on a
                    // worker thread; the hub's LiveData is not updated here, so only these icons
                    // change.
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unSelectAll();
                            select(time);
                        }
                    });
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
                } else {
                    ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed));
                }
            }
        });
    }

    private void unSelect(int settingValue) {
        // Called only from unSelectAll with keys taken from map, so the lookup always finds an id
        // to unbox.
        int id = map.get(settingValue);
        View item = vhDynamic.getView(id);
        if (item == null) {
            return;
        }
        // A new holder wraps the existing row view each time, only to reach its icon; the selected
        // and unselected states differ only in the drawable.
        VhItemAppSettingSubtitle itemVh = new VhItemAppSettingSubtitle(item);
        itemVh.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    private void select(int settingValue) {
        // Kept as Integer because the value can come from the device and may have no key in map,
        // in which case unboxing would fail.
        Integer id = map.get(settingValue);
        if (id == null) {
            LogUtil.log("[" + TAG + "]select() key = [" + settingValue + "] not find.");
            return;
        }
        View item = vhDynamic.getView(id);
        if (item == null) {
            return;
        }
        VhItemAppSettingSubtitle itemVh = new VhItemAppSettingSubtitle(item);
        itemVh.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void unSelectAll() {
        // Walks the three interval keys, so every row is reset, including rows whose views were
        // not found, which unSelect skips.
        Set<Integer> keys = map.keySet();
        for (int settingValue : keys) {
            unSelect(settingValue);
        }
    }
}
