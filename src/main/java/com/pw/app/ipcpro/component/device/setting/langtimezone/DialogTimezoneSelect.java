/*
 * Dialog that lists the supported timezones and applies the one the user taps. The list height is
 * capped at half the screen, rows come from ConstantSupportTimezone, and a tap converts the chosen
 * name to its timezone number and sends it to the device held in DataRepoDeviceSetting. On success
 * the shared VmAdvanceSetting is refreshed and the dialog closes; on failure a toast is shown and
 * the dialog stays open.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.itf.ItfOnTimezoneSelect;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogTimezoneSelect;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

public class DialogTimezoneSelect extends DialogFragmentPrompt {

    private VhDialogTimezoneSelect vh;
    private VmAdvanceSetting vm;

    public static DialogTimezoneSelect getInstance() {
        return new DialogTimezoneSelect();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_timezone_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
        // Activity-scoped so the adapter reads the same current timezone that refreshAll updates.
        vm = new ViewModelProvider(getActivity()).get(VmAdvanceSetting.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the holder so the dismissed dialog holds no view references.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogTimezoneSelect(view);
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getActivity().getWindowManager());
        // Caps the list at half the screen height; on a 1920 px tall display the list can grow to
        // 960 px before it scrolls.
        vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        AdapterTimezoneSelect adapterTimezoneSelect = new AdapterTimezoneSelect(getActivity(), ConstantSupportTimezone.getSupportTimezone());
        RecyclerViewUtil.bind(getActivity(), vh.vList, adapterTimezoneSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        adapterTimezoneSelect.setOnTimezoneSelect(new ItfOnTimezoneSelect() {
            @Override
            public void onTimezoneSelect(String timezone) {
                // The name is mapped back to its number with the same ConstantSupportTimezone that
                // produced the list, and the device call runs inside the click callback, its
                // boolean deciding the branch below.
                boolean succ = PwSdk.PwModuleDevice.setTimeZoneNo(DataRepoDeviceSetting.getInstance().getDeviceId(), ConstantSupportTimezone.getTimezoneNumber(timezone));
                if (succ) {
                    vm.refreshAll();
                    dismissAllowingStateLoss();
                } else {
                    // Keeps the dialog open so another timezone can be tried.
                    ToastUtil.show(getContext(), R.string.str_failed_timezone_sync);
                }

            }
        });
    }
}
