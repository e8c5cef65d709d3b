/*
 * A round-cornered prompt dialog that lists the user's own devices from DataRepoDevices and marks
 * the one matching selectDeviceId. Callers chain newInstance, setSelectDeviceId and
 * setSelectListener before showing it. onViewCreated then builds an AdapterDeviceSelect from those
 * values. Tapping a row closes the dialog and passes the dialog and the tapped device id to the
 * listener. The cancel button dismisses it without calling the listener.
 */
package com.pw.app.ipcpro.component.main.alarmlist;

import com.pw.sqlite.util.LogUtil;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.rv.util.RecyclerViewUtil;
import com.pw.sdk.android.ext.itf.OnIntResult;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.uicompenent.DialogViewSettingRound;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogDeviceSelect;
import com.pw.sdk.android.ext.widget.ItemDecorationDivider;
import com.pw.sdk.core.model.PwDevice;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.display.DisplayUtils;
import com.un.utila.click.ThrottleClickListener;

import java.util.List;

public class DialogDeviceSelect extends DialogFragmentPrompt {
    private static final String TAG = "DialogDeviceSelect";

    /**
     * -1 means no device is preselected. It is read only in onViewCreated, so it has to be set
     * before the view is created.
     */
    int selectDeviceId = -1;

    private OnDeviceSelectListener mSelectListener;

    private VhDialogDeviceSelect vh;

    /**
     * Returns the repository's own-device list as it is, with no further filtering here.
     */
    private List<PwDevice> getFilterDeviceList() {
        return DataRepoDevices.getInstance().getOwnDeviceList();
    }

    public static DialogDeviceSelect newInstance() {
        return new DialogDeviceSelect();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DialogViewSettingRound());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogDeviceSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });


        // On a display 2000 pixels tall, the half-height cap below works out to a maximum list
        // height of 1000 pixels.
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getActivity());

        // Limit the list to half of the screen height
        vh.vList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));

        List<PwDevice> deviceList = getFilterDeviceList();

        AdapterDeviceSelect adapterDeviceSelect = new AdapterDeviceSelect(getActivity(), deviceList);
        RecyclerViewUtil.setup(getActivity(), vh.vList, adapterDeviceSelect);
        vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        // The adapter only reads this id when rows bind, so it is passed before the list shows any
        // rows.
        adapterDeviceSelect.setSelectDeviceId(selectDeviceId);
        adapterDeviceSelect.setOnIntResult(new OnIntResult() {
            @Override
            public void onResult(int result) {
                LogUtil.log("[DialogDeviceSelect]onResult() called with: result = [" + result + "]");
                // The dialog is closed before the listener runs. The listener gets this dialog
                // instance along with the tapped id, and a null listener just means the tap only
                // closes the dialog.
                close();
                if (mSelectListener != null) {
                    mSelectListener.onDeviceSelected(DialogDeviceSelect.this, result);
                }
            }
        });
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public DialogDeviceSelect setSelectDeviceId(int selectDeviceId) {
        this.selectDeviceId = selectDeviceId;
        return this;
    }

    public DialogDeviceSelect setSelectListener(OnDeviceSelectListener selectListener) {
        mSelectListener = selectListener;
        return this;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_select;
    }

    /**
     * Receives the dialog that produced the choice and the device id of the tapped row.
     */
    public interface OnDeviceSelectListener {
        void onDeviceSelected(DialogDeviceSelect dialog, int deviceId);
    }
}
