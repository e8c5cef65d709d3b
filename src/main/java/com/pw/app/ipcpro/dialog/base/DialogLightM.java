/*
 * Bottom popup listing three light-control modes (off, always on, default) as subtitle-checkbox
 * settings. Each mode index 0, 1 and 2 maps to a view ID generated by OptionViews.
 * setupSettingList builds the rows under those IDs, attaches them to the settings list, then has
 * OptionViews look the rows up, and its callback resets every row's icon to the unselected
 * drawable. onCreateDialog sizes the window, creates the view holder and runs these steps in
 * order; the cancel view dismisses the popup.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.nexhthome.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.viewholder.VhDialogLightM;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.sdk.android.ext.model.base.item.ModelAppSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.un.componentax.setting.builder.AppSettingBuilder;
import com.un.utila.click.ThrottleClickListener;
import com.un.utila.res.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class DialogLightM extends PopupDialogFragment {
    /**
     * Zero selects the fixed 1600-pixel layout in onCreateDialog; a non-zero value gives a
     * transparent, undimmed window of that height.
     */
    private int windowHeight;
    private FragmentActivity activity;
    private VhDialogLightM viewHolder;
    DialogLightM.OptionViews optionViews;
    /**
     * Field initializers run before the constructor body, so this callback already exists when the
     * constructor hands it to OptionViews.
     */
    private final ViewsBoundCallback refreshCallback = () -> refreshOptionIcons();
    /**
     * Maps mode index (0 off, 1 on, 2 default) to the generated row view ID; it is filled once in
     * the constructor.
     */
    private final Map<Integer, Integer> modeIdMap;

    public DialogLightM() {
        optionViews = new DialogLightM.OptionViews(refreshCallback);

        modeIdMap = new HashMap<Integer, Integer>() {{
            put(0, optionViews.offId);
            put(1, optionViews.onId);
            put(2, optionViews.defaultId);
        }};
    }

    /**
     * An unknown mode index gives 0, which is never one of the generated IDs, so lookups with it
     * find no view.
     */
    private int getOptionId(int option) {
        Integer optionId = modeIdMap.get(option);
        return optionId == null ? 0 : optionId;
    }

    /**
     * Returns without change when the row has not been bound yet or findViewById found no view for
     * its ID.
     */
    private void resetOptionIcon(int option) {
        int optionId = getOptionId(option);
        final View view = optionViews.getView(optionId);
        if (view == null) return;
        final VhItemAppSettingSubtitle itemView = new VhItemAppSettingSubtitle(view);
        itemView.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * Runs through the OptionViews callback after binding; HashMap key order is unspecified, which
     * does not matter because every row gets the same icon.
     */
    private void refreshOptionIcons() {
        for (Integer option : modeIdMap.keySet()) {
            resetOptionIcon(option);
        }
    }

    public void fetchDeviceId() {
        DataRepoDeviceSetting.getInstance().getDeviceId();
    }

    /**
     * Needs activity and viewHolder set first, as onCreateDialog does. Each row is added under its
     * mode's generated ID so that bindViews can look it up by that ID.
     */
    public void setupSettingList() {
        AppSettingBuilder appSettingBuilder = new AppSettingBuilder();
        appSettingBuilder.begin();
        // 常灭
        ModelAppSetting settingOff = new ModelAppSetting();
        settingOff.setSettingName(ResourceUtils.getString(activity, R.string.str_off));
        settingOff.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_off));
        settingOff.setDrawableResIds(null);
        settingOff.setItemPadding(16);
        settingOff.setTitleBold(true);
        settingOff.setIconRes(R.drawable.vector_light_m_off);
        settingOff.setContentTextSize(14.0F);
        settingOff.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        appSettingBuilder.addSetting(settingOff, getOptionId(0));
        // 常亮
        ModelAppSetting settingOn = new ModelAppSetting();
        settingOn.setSettingName(ResourceUtils.getString(activity, R.string.str_on));
        settingOn.setSubtitle(ResourceUtils.getString(activity, R.string.str_sentance_light_control_always_on));
        settingOn.setDrawableResIds(null);
        settingOn.setItemPadding(16);
        settingOn.setTitleBold(true);
        settingOn.setIconRes(R.drawable.vector_light_m_on);
        settingOn.setContentTextSize(14.0F);
        settingOn.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        appSettingBuilder.addSetting(settingOn, getOptionId(1));
        // 默认
        ModelAppSetting settingDefault = new ModelAppSetting();
        settingDefault.setSettingName(ResourceUtils.getString(activity, R.string.str_light_m_default));
        settingDefault.setSubtitle(ResourceUtils.getString(activity, R.string.str_ligt_default_intro));
        settingDefault.setDrawableResIds(null);
        settingDefault.setItemPadding(16);
        settingDefault.setTitleBold(true);
        settingDefault.setIconRes(R.drawable.vector_light_m_default);
        settingDefault.setContentTextSize(14.0F);
        settingDefault.setSettingType(ModelAppSetting.TYPE_SUBTITLE_CHECKBOX);
        appSettingBuilder.addSetting(settingDefault, getOptionId(2));

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(activity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        adapterDynamicItem.setPureBg();
        appSettingBuilder.setDynamicItem(adapterDynamicItem);
        appSettingBuilder.attachTo(viewHolder.vSettings);
        // Binding comes after attachTo so the lookups search the attached list; it ends by
        // resetting all icons through the callback.
        optionViews.bindViews(viewHolder.vSettings);
    }

    public void initViewEvent() {
        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                dismiss();
            }
        });
    }

    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        activity = getActivity();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With no height set, the window is full width and 1600 px tall, and the block below is
        // skipped.
        if (windowHeight == 0) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 1600);
        }

        Window window = dialog.getWindow();
        if (null != window && windowHeight != 0) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0.0f);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = windowHeight;
            window.setAttributes(lp);
        }
        // The view holder must exist before setupSettingList, which attaches the rows to its
        // settings list.
        viewHolder = new VhDialogLightM(mView);
        fetchDeviceId();
        setupSettingList();
        initViewEvent();
        initDataEvent(activity);
        return dialog;
    }

    /**
     * Holds this dialog's three generated row IDs and the views found for them;
     * View.generateViewId gives IDs that do not clash with resource IDs.
     */
    private static class OptionViews {
        DialogLightM.ViewsBoundCallback callback;
        public int offId = View.generateViewId();
        public int onId = View.generateViewId();
        public int defaultId = View.generateViewId();
        private final Map<Integer, View> viewMap = new HashMap<>();

        public OptionViews(DialogLightM.ViewsBoundCallback refreshCallback) {
            this.callback = refreshCallback;
        }

        /**
         * Looks up each ID under the given root and stores the result, or null when absent, then
         * fires the callback once.
         */
        public void bindViews(View view) {
            viewMap.put(offId, view.findViewById(offId));
            viewMap.put(onId, view.findViewById(onId));
            viewMap.put(defaultId, view.findViewById(defaultId));
            callback.onResult();
        }

        public View getView(int id) {
            return viewMap.get(id);
        }
    }

    public interface ViewsBoundCallback {
        void onResult();
    }
}
