/*
 * Drives a device light-control screen with three options: off, on and default. onInitView builds
 * one checkbox-style setting item per option, each tagged with a freshly generated view id; the
 * nested VH then looks those views up and resets every icon to unselected. Tapping an item shows a
 * modal progress dialog and hands the chosen state to a background task. That task asks the view
 * model to apply the state and posts a success or failure toast back to the UI thread. The map
 * from state constant to view id is the shared key for building the items, wiring clicks and
 * redrawing the selection icons.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import com.pw.sqlite.util.LogUtil;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhLightSettingM;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingM;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PresenterLightSettingM extends PresenterAndroidBase {
    static final String TAG = "PresenterLightSettingM";
    /**
     * State constants 0, 1 and 2; they are the keys of map and the values passed to the view
     * model's setDeviceLightState.
     */
    private final int ID_OFF = 0;
    private final int ID_ON = ID_OFF + 1;
    private final int ID_DEFAULT = ID_ON + 1;

    public interface IUnselectAll { void onResult(); }
    /**
     * Field initializers run in textual order before the constructor body, so this callback
     * already exists when vhDynamic is created further down and handed it. Moving vhDynamic above
     * this line would give VH a null callback, and build would then throw.
     */
    private final IUnselectAll iUnselectAll = () -> unSelectAll();
    private int deviceId;
    VhLightSettingM vh;
    VmLightSettingM vm;

    /**
     * Runs on the UI thread after a confirmed change; clearing every icon before marking the new
     * one keeps at most one option shown as selected.
     */
    private void showSetLightSuccess(int id) {
        unSelectAll();
        select(id);
        LogUtil.log(TAG + " setTrackWay is success !");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
    }

    private void showSetLightFailed() {
        LogUtil.log(TAG + " setTrackWay is failed !");
        ToastUtil.show(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
    }

    /**
     * Runs on the background task started by setLightState, so the view-model calls may block
     * here, and anything touching views is posted with runOnUiThread. The dialog is closed on
     * every branch, including when no state could be fetched, so it does not stay up after a
     * normal return.
     */
    private void applyLightState(int id) {
        // If no state is cached yet, it is fetched first; the fetch also gives the view model the
        // device that setDeviceLightState sends the chosen state to.
        if (vm.liveDataLightState.isNull()) {
            vm.requestGetDevLightState(mFragmentActivity, deviceId);
        }
        // Re-checked after the fetch: if the state is still null, nothing is sent and only a log
        // line is written.
        if (!vm.liveDataLightState.isNull()) {
            if (vm.setDeviceLightState(id)) {
                mFragmentActivity.runOnUiThread(() -> showSetLightSuccess(id));
            } else {
                mFragmentActivity.runOnUiThread(() -> showSetLightFailed());
            }
        } else {
            LogUtil.log(TAG + " setTrackWay liveDataMotionTracking is null !");
        }
        DialogProgressModal.getInstance().close();
    }

    /**
     * Translates a state constant into its item's view id, falling back to 0 for an unknown state.
     * Generated view ids are never 0, so the VH lookup then yields null. For example, getValue(5)
     * returns 0, getView(0) returns null, and select or unSelect return without doing anything.
     */
    private int getValue(int id) {
        Integer viewId = map.get(id);
        return viewId != null ? viewId : 0;
    }

    private void select(int id) {
        int value = getValue(id);
        View view = vhDynamic.getView(value);

        // Null before VH.build has run, or if the item was not found under the attached list.
        if (view == null) return;

        // Wraps the existing item view only to reach its icon; the holder is not kept.
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);

        vh.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void setLightState(int id) {
        // Shown here on the UI thread and closed at the end of applyLightState, so each tap keeps
        // the modal up until the request finishes.
        DialogProgressModal.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("setTrack", () -> {
            applyLightState(id);
        });
    }

    private void unSelect(int id) {
        int value = getValue(id);
        View view = vhDynamic.getView(value);

        if (view == null) return;

        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);

        vh.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    private void unSelectAll() {
        // Iterates over state constants, not view ids; unSelect converts each one through
        // getValue.
        Set<Integer> integers = map.keySet();
        Iterator<Integer> iterator = integers.iterator();
        while (iterator.hasNext()) {
            unSelect(iterator.next());
        }
    }

    /**
     * vhDynamic is already set by its field initializer when this body runs, so its generated ids
     * can be read here; map is final and built once per presenter.
     */
    public PresenterLightSettingM() {
        // Light state -> generated view id of its setting item
        map = new HashMap<Integer, Integer>() {
            {
                put(ID_OFF, vhDynamic.idItemLightOFF);
                put(ID_ON, vhDynamic.idItemLightON);
                put(ID_DEFAULT, vhDynamic.idItemLightDefault);
            }
        };
    }

    /**
     * Holds the three generated item ids and, after build, the views found under them. Until build
     * runs, mapVh is empty, so getView returns null and setViewOnClickEvent attaches nothing.
     */
    private static class VH {
        public int idItemLightOFF = View.generateViewId();
        public int idItemLightON = View.generateViewId();
        public int idItemLightDefault = View.generateViewId();
        private final Map<Integer, View> mapVh = new HashMap<>();
        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAll) {
            this.iUnselectAll = iUnselectAll;
        }

        /**
         * Must run after the items are attached to the given container, since findViewById
         * searches only that view and its descendants; a missing item is stored as null. Ends by
         * resetting every icon through the presenter's callback.
         */
        public void build(View view) {
            mapVh.put(idItemLightOFF, view.findViewById(idItemLightOFF));
            mapVh.put(idItemLightON, view.findViewById(idItemLightON));
            mapVh.put(idItemLightDefault, view.findViewById(idItemLightDefault));

            iUnselectAll.onResult();
        }

        public View getView(int idLightState) {
            return mapVh.get(idLightState);
        }

        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);

            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
    VH vhDynamic = new VH(iUnselectAll);

    private final Map<Integer, Integer> map;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        // Read once here; applyLightState uses it when the light state still has to be fetched.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vm.liveDataLightState.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer lightState) {

            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // These listeners are attached only if vhDynamic.build has already run in onInitView;
        // otherwise the views are missing and the item is left without a click handler.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightOFF, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_OFF);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightON, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_ON);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightDefault, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                setLightState(ID_DEFAULT);
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.endGroup();

        {
            ModelAppSetting setting = new ModelAppSetting();
            setting.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_off));
            setting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_off));
            setting.setDrawableResIds(null);
            setting.setItemPadding(16);
            setting.setTitleBold(true);
            setting.setIconRes(R.drawable.vector_light_m_off);
            setting.setContentTextSize(14f);
            setting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
            // Each item is registered under the view id from map, which is how VH.build and the
            // click wiring find it again after the list is attached.
            appSettingBuilder.add(setting, getValue(ID_OFF));
        }

        appSettingBuilder.endGroup();

        {
            ModelAppSetting setting = new ModelAppSetting();
            setting.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_on));
            setting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_sentance_light_control_always_on));
            setting.setDrawableResIds(null);
            setting.setItemPadding(16);
            setting.setTitleBold(true);
            setting.setIconRes(R.drawable.vector_light_m_on);
            setting.setContentTextSize(14f);
            setting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
            appSettingBuilder.add(setting, getValue(ID_ON));
        }

        appSettingBuilder.endGroup();

        {
            ModelAppSetting setting = new ModelAppSetting();
            // 灯光默认
            setting.setSettingName(ResourceUtils.getString2(mFragmentActivity, R.string.str_light_m_default));
            setting.setSubtitle(ResourceUtils.getString2(mFragmentActivity, R.string.str_ligt_default_intro));
            setting.setDrawableResIds(null);
            setting.setItemPadding(16);
            setting.setTitleBold(true);
            setting.setIconRes(R.drawable.vector_light_m_default);
            setting.setContentTextSize(14f);
            setting.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
            appSettingBuilder.add(setting, getValue(ID_DEFAULT));
        }

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);

        appSettingBuilder.setAdapter(adapter);
        appSettingBuilder.attachTo(vh.vSettings);

        // Must follow attachTo, because the item views only exist under vh.vSettings once the
        // builder has attached them.
        vhDynamic.build(vh.vSettings);
    }
}
