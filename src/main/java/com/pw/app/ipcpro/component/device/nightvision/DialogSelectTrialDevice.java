/*
 * Bottom popup listing TrialDevice items that reports the chosen device id to a Callback. setData
 * may be called at any time: it copies the list into mDataList, and pushes it to the adapter only
 * while mInited is true. mInited is true from onActivityCreated to onDestroyView, and
 * onActivityCreated pushes whatever data was stored before the view existed. onCreateDialog binds
 * the view holder from mView after the super call, then wires the close button and the item click
 * handler.
 */
package com.pw.app.ipcpro.component.device.nightvision;

import com.pw.sqlite.util.LogUtil;
import common.util.core.list.ListFormatUtil;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nexhthome.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.model.device.TrialDevice;
import com.pw.app.ipcpro.presenter.device.nightvision.AdapterSelectTrialDevice;
import com.pw.app.ipcpro.viewholder.VhDialogSelectTrialDevice;
import com.pw.rv.util.RecyclerUtils;
import com.un.utila.click.ThrottleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DialogSelectTrialDevice extends PopupDialogFragment {
    private static final String TAG = "DialogSelectTrialDevice";

    /**
     * This is the dialog's own copy of the latest data, kept apart from the adapter so that data
     * set before the view exists is not lost.
     */
    private final List<TrialDevice> mDataList = new ArrayList<>();
    private final AdapterSelectTrialDevice mAdapter = new AdapterSelectTrialDevice(null);
    private Callback mCallback;
    /**
     * Because the field is volatile, a write from the lifecycle methods is visible to setData even
     * when setData is called on another thread.
     */
    private volatile boolean mInited = false;
    private VhDialogSelectTrialDevice vh;

    public static DialogSelectTrialDevice newInstance() {
        DialogSelectTrialDevice df = new DialogSelectTrialDevice();
        df.setArgs(R.layout.layout_page_dialog_select_trial_device, Gravity.BOTTOM);
        return df;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mInited = true;
        mAdapter.replaceData(mDataList);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        vh = new VhDialogSelectTrialDevice(mView);
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        RecyclerUtils.setupRecycler(mView.getContext(), vh.vList, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The looked-up item may be null, as the check below allows. In that case the
                // dialog still dismisses, but no callback fires.
                TrialDevice item = ListFormatUtil.getItem(mAdapter.getData(), position);
                LogUtil.info("[" + TAG
                        + "]onItemClick()called. i = [" + position + "],item=[" + item + "]");
                // Dismissal comes before the callback, so the callback runs while the dialog is
                // already closing.
                dismissAllowingStateLoss();
                if (Objects.nonNull(mCallback) && Objects.nonNull(item)) {
                    mCallback.onSelect(DialogSelectTrialDevice.this, item.getDeviceId());
                }
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mInited = false;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setData(List<TrialDevice> deviceList) {
        mDataList.clear();
        // A null list leaves the data empty instead of failing.
        if (deviceList != null) {
            mDataList.addAll(deviceList);
        }
        // Before the view exists, only mDataList is updated, and onActivityCreated hands it to the
        // adapter later.
        if (mInited) {
            mAdapter.replaceData(mDataList);
        }
    }

    public interface Callback {
        void onSelect(DialogSelectTrialDevice df, int id);
    }
}
