/*
 * Bottom dialog that lists the supported video definitions and forwards the user's choice to the
 * shared playback view model. onCreate positions and rounds the window and gets the
 * activity-scoped VmPlay. onViewCreated builds the list adapter, whose callback compares the
 * choice with the current stream definition. A change is sent only when the current definition is
 * known and differs; in every case the dialog then closes.
 */
package com.pw.app.ipcpro.component.device.play;

import common.debug.log.core.DebugLogger;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.nexhthome.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.rv.helper.RecyclerViewHelper;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogVideoDefinationSelect;
import com.pw.sdk.core.constant.play.ConstantSupportDefinition;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

public class DialogVideoDefinitionSelect extends DialogFragmentPrompt {

    private VhDialogVideoDefinationSelect vh;
    private VmPlay vm;

    public static DialogVideoDefinitionSelect getInstance() {

        return new DialogVideoDefinitionSelect();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Anchors the dialog window to the bottom, sized from the current screen size.
        initDialogWindowSetting(activity, DisplayUtils.getScreenSize(activity.getWindowManager()), Gravity.BOTTOM);
        setDialogViewSetting(new DialogViewSettingRound());
        // Same VmPlay instance that other fragments of this activity receive.
        vm = new ViewModelProvider(getActivity()).get(VmPlay.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the view holder when the dialog is dismissed.
        vh = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogVideoDefinationSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The options shown are those returned by
        // ConstantSupportDefinition.getSupportDefinition().
        AdapterVideoDefinitionSelect adapter = new AdapterVideoDefinitionSelect(getActivity(), ConstantSupportDefinition.getSupportDefinition());
        RecyclerViewHelper.bindAdapter(getActivity(), vh.vList, adapter);
        adapter.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int def) {
                Integer tfRecord = vm.getCurrentStreamDefinition();
                DebugLogger.log("AdapterVideoDefinitionSelect, surpportDefinition clicked: " + def + " original tfRecord: " + tfRecord);
                // A null current definition sends nothing, and the null check also guards the
                // unboxing in the comparison. Picking the definition already in use, such as def 2
                // while tfRecord is 2, sends nothing either.
                if (tfRecord != null && def != tfRecord) {
                    vm.onUserChangedDefinition(def);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_video_defination_select;
    }
}
